/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * MediaIntentReceiver: the names of the casting notification's actions, which the app lists in its
 * NotificationOptions. The stand-in posts no notification, so these are names only.
 */
package com.google.android.gms.cast.framework.media

class MediaIntentReceiver {

    companion object {
        const val ACTION_TOGGLE_PLAYBACK = "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK"
        const val ACTION_STOP_CASTING = "com.google.android.gms.cast.framework.action.STOP_CASTING"
    }
}
