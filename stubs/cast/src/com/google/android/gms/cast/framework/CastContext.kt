/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * CastContext: the shared entry point. On first use it reads the app's OptionsProvider class name from the
 * manifest (application meta-data com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME, through
 * PackageManager), creates the provider and takes its CastOptions, then publishes the one simulated receiver
 * device to androidx MediaRouter (MediaRouter.addProvider with a ReceiverRouteProvider whose route has the
 * control category CastMediaControlIntent.categoryForCast(receiverApplicationId)). Sessions with it are kept
 * by the SessionManager.
 * One instance per application object: when another application object asks (as under Robolectric, one per
 * test), the previous instance's listeners are dropped and a new instance is made. androidx MediaRouter keeps
 * its global state (bound to the first application object) from one Robolectric test to the next while
 * Robolectric resets the framework's router under it, so tests call MediaRouter.resetGlobalRouter() in @After.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastMediaControlIntent

class CastContext private constructor(private val applicationContext: Context, options: CastOptions) {

    val sessionManager = SessionManager()

    /** The selector of the simulated receiver's route; CastButtonFactory gives it to the cast button. */
    internal val routeSelector: MediaRouteSelector

    private val receiver: ReceiverRouteProvider

    init {
        val category = CastMediaControlIntent.categoryForCast(options.receiverApplicationId)
        routeSelector = MediaRouteSelector.Builder().addControlCategory(category).build()
        receiver = ReceiverRouteProvider(applicationContext, category, sessionManager)
        publishReceiver()
    }

    /** Adds the receiver to MediaRouter, again if MediaRouter was reset since (MediaRouter.resetGlobalRouter). */
    private fun publishReceiver() {
        val router = MediaRouter.getInstance(applicationContext)
        if (router.providers.none { it.providerInstance === receiver }) {
            router.addProvider(receiver)
        }
    }

    /** Another application object took over (under Robolectric: a new test): the old listeners are dropped. */
    private fun retire() {
        sessionManager.detachListeners()
    }

    companion object {
        private const val OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"

        private var sharedInstance: CastContext? = null

        /** Must be called on the main thread. */
        @JvmStatic
        fun getSharedInstance(context: Context): CastContext {
            check(Looper.myLooper() == Looper.getMainLooper()) {
                "CastContext.getSharedInstance must be called on the main thread"
            }
            val applicationContext = context.applicationContext ?: context
            val existing = sharedInstance
            if (existing != null && existing.applicationContext === applicationContext) {
                existing.publishReceiver()
                return existing
            }
            existing?.retire()
            return CastContext(applicationContext, readOptions(applicationContext)).also { sharedInstance = it }
        }

        private fun readOptions(applicationContext: Context): CastOptions {
            val info = try {
                applicationContext.packageManager
                    .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
                throw IllegalStateException("Cannot read the application's meta-data", e)
            }
            val className = info.metaData?.getString(OPTIONS_PROVIDER_KEY)
            check(!className.isNullOrEmpty()) {
                "The manifest's <application> has no meta-data $OPTIONS_PROVIDER_KEY naming an OptionsProvider class"
            }
            val provider = try {
                Class.forName(className, true, applicationContext.classLoader)
                    .getDeclaredConstructor().newInstance() as OptionsProvider
            } catch (e: ReflectiveOperationException) {
                throw IllegalStateException("Cannot create the OptionsProvider $className", e)
            } catch (e: ClassCastException) {
                throw IllegalStateException("$className is not an OptionsProvider", e)
            }
            return provider.getCastOptions(applicationContext)
        }
    }
}
