/*
 * Configures the Cast framework for the app through the OptionsProvider hook. It builds, in order,
 * the media notification options, the media options that wrap them, and the top-level CastOptions
 * that wrap the media options. Both the notification tap target and the expanded controller point
 * to CastControllerActivity. The receiver is the default media receiver.
 */
package tv.galvelor.ui.cast

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // The index array picks which actions show in the compact notification. Here indices 0 and
        // 1 select both the toggle-playback and stop-casting actions.
        val notificationOptions = NotificationOptions.Builder()
                .setActions(
                        listOf(
                                MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                                MediaIntentReceiver.ACTION_STOP_CASTING
                        ),
                        intArrayOf(0, 1)
                )
                .setTargetActivityClassName(CastControllerActivity::class.java.name)
                .build()

        val mediaOptions = CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(CastControllerActivity::class.java.name)
                .build()

        return CastOptions.Builder()
                .setCastMediaOptions(mediaOptions)
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .build()
    }

    /**
     * Returning null registers no session providers beyond the built-in Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
