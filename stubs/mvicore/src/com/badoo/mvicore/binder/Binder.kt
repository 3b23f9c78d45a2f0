// Stand-in for MVICore's Binder (com.badoo.mvicore.binder.Binder), served in no version. Written from
// HomeActivity, SeriesDetailActivity and PlayerActivity: `Binder(lifecycle).bind(source to consumer)`.
// Each binding is connected (source subscribed, every value handed to the consumer) while the
// lifecycle is active and disconnected when it ends; it is connected again if the lifecycle begins
// again. Used from the main thread, as the lifecycle events are.
package com.badoo.mvicore.binder

import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import io.reactivex.plugins.RxJavaPlugins

/** The span in which a [Binder]'s bindings are connected: [observe] reports each begin and end. */
interface BinderLifecycle {
    fun observe(onBegin: () -> Unit, onEnd: () -> Unit)
}

class Binder(lifecycle: BinderLifecycle) {

    private val bindings = ArrayList<Binding<*>>()
    private var active = false

    init {
        lifecycle.observe(onBegin = {
            if (!active) {
                active = true
                bindings.forEach { it.connect() }
            }
        }, onEnd = {
            if (active) {
                active = false
                bindings.forEach { it.disconnect() }
            }
        })
    }

    fun <T> bind(connection: Pair<ObservableSource<out T>, Consumer<in T>>) {
        val binding = Binding(connection.first, connection.second)
        bindings.add(binding)
        if (active) binding.connect()
    }

    private class Binding<T>(val source: ObservableSource<out T>, val consumer: Consumer<in T>) {
        private var connection: Disposable? = null

        fun connect() {
            val observer = object : DisposableObserver<T>() {
                override fun onNext(value: T) {
                    if (!isDisposed) consumer.accept(value)
                }

                override fun onError(e: Throwable) = RxJavaPlugins.onError(e)

                override fun onComplete() {}
            }
            connection = observer
            source.subscribe(observer)
        }

        fun disconnect() {
            connection?.dispose()
            connection = null
        }
    }
}
