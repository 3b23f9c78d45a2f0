// Stand-in for MVICore's Android binder lifecycles (com.badoo.mvicore.android.lifecycle:
// CreateDestroyBinderLifecycle, StartStopBinderLifecycle), served in no version. Written from
// HomeActivity/SeriesDetailActivity (create-destroy) and PlayerActivity (start-stop): they turn an
// androidx Lifecycle's events into the begin/end of a Binder's bindings.
package com.badoo.mvicore.android.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.badoo.mvicore.binder.BinderLifecycle

abstract class AndroidBinderLifecycle(
    private val lifecycle: Lifecycle,
    private val beginOn: Lifecycle.Event,
    private val endOn: Lifecycle.Event
) : BinderLifecycle {
    override fun observe(onBegin: () -> Unit, onEnd: () -> Unit) {
        // addObserver also delivers the events the lifecycle has already passed
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                beginOn -> onBegin()
                endOn -> onEnd()
                else -> Unit
            }
        })
    }
}

/** Bindings connected from ON_CREATE to ON_DESTROY. */
class CreateDestroyBinderLifecycle(lifecycle: Lifecycle) :
    AndroidBinderLifecycle(lifecycle, Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_DESTROY)

/** Bindings connected from each ON_START to the next ON_STOP. */
class StartStopBinderLifecycle(lifecycle: Lifecycle) :
    AndroidBinderLifecycle(lifecycle, Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP)
