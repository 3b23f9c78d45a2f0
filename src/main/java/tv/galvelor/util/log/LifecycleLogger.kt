/*
 * Logs each lifecycle event of the given owner to Timber at debug level, tagged with the owner's
 * class name.
 */
package tv.galvelor.util.log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import timber.log.Timber

class LifecycleLogger constructor(private val lifecycleOwner: LifecycleOwner) : LifecycleObserver {
    init {
        // Registering in init means creating the logger is enough. A newly added observer also
        // receives the events the owner has already passed, so onCreate is logged even when the
        // logger is created later.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * The annotation, not the method name, decides which event calls each method.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() = log("onCreate")

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() = log("onStart")

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() = log("onResume")

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() = log("onPause")

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() = log("onStop")

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        log("onDestroy")
    }

    private fun log(eventName: String) {
        // Only the simple class name is logged, so two owners of the same class produce identical
        // lines.
        Timber.d("Lifecycle Event: ${lifecycleOwner.javaClass.simpleName} : $eventName")
    }
}
