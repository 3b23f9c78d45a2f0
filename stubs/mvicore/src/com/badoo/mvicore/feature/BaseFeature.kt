// Stand-in for MVICore's BaseFeature (com.badoo.mvicore.feature.BaseFeature), served in no version.
// Written from the app's features (DefaultPlayerFeature, BracketPlayerFeature and, through
// ActorReducerFeature, the home/series/favorite features) and the bindings that observe them.
//
// wish -> wishToAction -> actor(state, action) effects; for each effect: state = reducer(state, effect),
// the new state is emitted (the current state is replayed to every new subscriber), news from
// newsPublisher(action, effect, state) is published on `news`, then an action from
// postProcessor(action, effect, state) is fed back to the actor.
// All of this runs serialised, one step at a time, on the thread that delivers the wish or effect
// (a step arriving while another thread is busy is run by that thread once it has finished); a step
// started from inside a subscriber waits until the current one is done, so subscribers see states
// in order.
package com.badoo.mvicore.feature

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.element.WishToAction
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class BaseFeature<Wish : Any, Action : Any, Effect : Any, State : Any, News : Any>(
    initialState: State,
    bootstrapper: Bootstrapper<Action>? = null,
    private val wishToAction: WishToAction<Wish, Action>,
    private val actor: Actor<State, Action, Effect>,
    private val reducer: Reducer<State, Effect>,
    private val postProcessor: PostProcessor<Action, Effect, State>? = null,
    private val newsPublisher: NewsPublisher<Action, Effect, State, News>? = null
) : Consumer<Wish>, ObservableSource<State>, Disposable {

    private val states = BehaviorSubject.createDefault(initialState)
    private val newsSubject = PublishSubject.create<News>()
    private val running = CompositeDisposable()
    private var state: State = initialState // read and written only inside a step
    private val pending = ArrayDeque<() -> Unit>()
    private var draining = false

    /** One-off events; only subscribers present when a news item is published receive it. */
    val news: ObservableSource<News> get() = newsSubject

    init {
        if (bootstrapper != null) {
            running.add(bootstrapper().subscribe({ step { execute(it) } }, RxJavaPlugins::onError))
        }
    }

    override fun accept(wish: Wish) {
        step { execute(wishToAction(wish)) }
    }

    override fun subscribe(observer: Observer<in State>) {
        states.subscribe(observer)
    }

    override fun dispose() {
        running.dispose()
    }

    override fun isDisposed(): Boolean = running.isDisposed

    private fun execute(action: Action) {
        if (running.isDisposed) return
        val observer = object : DisposableObserver<Effect>() {
            override fun onNext(effect: Effect) {
                step { if (!isDisposed) reduce(action, effect) }
            }

            override fun onError(e: Throwable) {
                running.delete(this)
                RxJavaPlugins.onError(e)
            }

            override fun onComplete() {
                running.delete(this)
            }
        }
        running.add(observer)
        actor(state, action).subscribe(observer)
    }

    private fun reduce(action: Action, effect: Effect) {
        if (running.isDisposed) return
        val newState = reducer(state, effect)
        state = newState
        states.onNext(newState)
        val next = postProcessor?.invoke(action, effect, newState)
        newsPublisher?.invoke(action, effect, newState)?.let { newsSubject.onNext(it) }
        if (next != null) execute(next)
    }

    /** Queues [task]; the first caller to find the queue idle runs every queued task in order. */
    private fun step(task: () -> Unit) {
        synchronized(pending) {
            pending.addLast(task)
            if (draining) return
            draining = true
        }
        while (true) {
            val next = synchronized(pending) {
                pending.removeFirstOrNull().also { if (it == null) draining = false }
            } ?: return
            try {
                next()
            } catch (t: Throwable) {
                synchronized(pending) { draining = false }
                throw t
            }
        }
    }
}
