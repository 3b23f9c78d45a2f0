/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * CastMediaControlIntent: the receiver application id the app asks for, and the MediaRouter control category
 * built from a receiver application id. The simulated receiver's route carries that category and the cast
 * button's route selector asks for it, which is how the app's route chooser finds the receiver.
 */
package com.google.android.gms.cast

import java.util.Locale

object CastMediaControlIntent {

    /** Id of the plain media player application of the simulated receiver (no custom receiver app needed). */
    const val DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "DEFAULTMEDIARECEIVER"

    private const val CATEGORY_PREFIX = "com.google.android.gms.cast.CATEGORY_CAST/"

    /** The MediaRouter control category of receivers that run the given receiver application. */
    @JvmStatic
    fun categoryForCast(applicationId: String): String {
        require(applicationId.isNotBlank()) { "applicationId must not be empty" }
        return CATEGORY_PREFIX + applicationId.trim().uppercase(Locale.ROOT)
    }
}
