/*
 * Drives the home screen's loading lifecycle as an MVICore actor-reducer feature. The public
 * methods turn calls into wishes. The actor maps each wish, together with the current state, to a
 * stream of effects, and the reducer maps each effect onto exactly one state. Loading checks
 * connectivity first, then emits StartingToLoad ahead of the fetched content and turns failures
 * into error effects. Resume and ignore act only on an existing Loaded state, rebuilding
 * HomeContent from the stored content with some fields replaced.
 */
package tv.galvelor.ui.home

import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.home.GetHomeContent
import tv.galvelor.model.home.GetHomeContent.HomeContent
import tv.galvelor.model.home.GetHomeResumeContent
import tv.galvelor.model.watched.IgnoreSeriesForContinueWatching
import tv.galvelor.util.NetworkMonitor
import tv.galvelor.util.Optional
import tv.galvelor.util.exceptions.KillSwitchException
import tv.galvelor.util.exceptions.ServerMaintenanceException

/**
 * Starts Uninitialized with no bootstrapper, so nothing is fetched until load() is called. The
 * news type is Nothing, so the feature publishes no one-off events, only states.
 */
class HomeFeature @Inject constructor(
    rxSchedulers: RxSchedulers,
    getHomeContent: GetHomeContent,
    getHomeResumeContent: GetHomeResumeContent,
    ignoreSeriesForContinueWatching: IgnoreSeriesForContinueWatching,
    networkMonitor: NetworkMonitor
) :
    ActorReducerFeature<HomeFeature.Wish, HomeFeature.Effect, HomeFeature.State, Nothing>(
        initialState = State.Uninitialized,
        bootstrapper = null,
        actor = ActorImpl(
            rxSchedulers,
            getHomeContent,
            getHomeResumeContent,
            ignoreSeriesForContinueWatching,
            networkMonitor
        ),
        reducer = ReducerImpl()
    ) {

    sealed class Wish {
        object Load : Wish()
        object RetryLoad : Wish()
        object Resume : Wish()
        object IgnoreContinueWatching : Wish()
    }

    sealed class Effect {
        object NoNetworkError : Effect()
        data class UnrecoverableError(val throwable: Throwable) : Effect()
        data class KillSwitchError(val throwable: Throwable) : Effect()
        object ServerMaintenanceError : Effect()
        object StartingToLoad : Effect()
        data class LoadSuccessful(val homeContent: HomeContent) : Effect()
    }

    sealed class State {
        object NoNetworkError : State()
        data class UnrecoverableError(val throwable: Throwable) : State()
        data class KillSwitchError(val throwable: Throwable) : State()
        object ServerMaintenanceError : State()
        object Uninitialized : State()
        object Loading : State()
        data class Loaded(val homeContent: HomeContent) : State()
    }

    fun load() {
        accept(Wish.Load)
    }

    fun retry() {
        accept(Wish.RetryLoad)
    }

    fun resume() {
        accept(Wish.Resume)
    }

    fun ignoreContinueWatching() {
        accept(Wish.IgnoreContinueWatching)
    }

    private class ActorImpl(
        val rxSchedulers: RxSchedulers,
        val getHomeContent: GetHomeContent,
        val getHomeResumeContent: GetHomeResumeContent,
        val ignoreSeriesForContinueWatching: IgnoreSeriesForContinueWatching,
        val networkMonitor: NetworkMonitor
    ) : Function2<State, Wish, Observable<out Effect>> {
        /**
         * Effects from Load, RetryLoad and Resume are observed on the UI scheduler.
         * IgnoreContinueWatching emits synchronously through Observable.just.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.Load -> getLoadObservable().observeOn(rxSchedulers.uiScheduler)
                is Wish.RetryLoad -> {
                    // StartingToLoad is emitted at once, so the UI shows Loading during the 2000
                    // ms wait. getLoadObservable later emits StartingToLoad again, which reduces
                    // to the same Loading state.
                    Observable.timer(2000, TimeUnit.MILLISECONDS).flatMap { getLoadObservable() }
                        .observeOn(rxSchedulers.uiScheduler).startWith(Effect.StartingToLoad)
                }
                is Wish.Resume -> {
                    // Resume refreshes only the favorites and the watched item, keeping the
                    // featured list and categories from the loaded state. In any other state it
                    // emits nothing, so the state stays as it is.
                    if (state is State.Loaded) {
                        getHomeResumeContent.execute().observeOn(rxSchedulers.uiScheduler).map {
                            HomeContent(
                                state.homeContent.featuredSeriesList,
                                it.favoriteSeriesList,
                                state.homeContent.categories,
                                it.watchedOptional
                            )
                        }.map { Effect.LoadSuccessful(it) as Effect }
                            .onErrorReturn { getErrorEffect(it) }
                    } else {
                        Observable.empty()
                    }
                }
                Wish.IgnoreContinueWatching -> {
                    if (state is State.Loaded) {

                        // The ignore call is launched in GlobalScope without being awaited. Its
                        // outcome does not change the effect below, which clears the watched item
                        // right away.
                        state.homeContent.watchedOptional.valueOrNull?.let {
                            GlobalScope.launch {
                                ignoreSeriesForContinueWatching.invoke(it.series.id)
                            }
                        }

                        Observable.just(
                            Effect.LoadSuccessful(
                                HomeContent(
                                    state.homeContent.featuredSeriesList,
                                    state.homeContent.favoriteSeriesList,
                                    state.homeContent.categories,
                                    Optional.None
                                )
                            )
                        )
                    } else {
                        // Reaching here outside a Loaded state moves the feature to
                        // UnrecoverableError.
                        Observable.just(Effect.UnrecoverableError(IllegalStateException("We should be in a Loaded state or the user wouldn't be in a position to ignore.")))
                    }

                }
            }

        private fun getLoadObservable(): Observable<Effect> {
            // When offline, nothing is fetched and no StartingToLoad is emitted. The stream is
            // just NoNetworkError.
            return if (networkMonitor.hasConnection()) {
                getHomeContent.execute().map { Effect.LoadSuccessful(it) as Effect }
                    .startWith(Effect.StartingToLoad).onErrorReturn {
                        when {
                            it is KillSwitchException -> Effect.KillSwitchError(it)
                            it is ServerMaintenanceException -> Effect.ServerMaintenanceError
                            else -> getErrorEffect(it)
                        }
                    }
            } else {
                Observable.just(Effect.NoNetworkError)
            }
        }

        /**
         * Connectivity is checked at the moment of failure rather than from the error type. For
         * example, a timeout while offline becomes NoNetworkError, while the same timeout online
         * becomes UnrecoverableError.
         */
        private fun getErrorEffect(throwable: Throwable) =
            if (networkMonitor.hasConnection()) Effect.UnrecoverableError(throwable) else Effect.NoNetworkError
    }

    private class ReducerImpl : Function2<State, Effect, State> {
        /**
         * The result depends only on the effect; the previous state is ignored, so each effect
         * fully replaces the state.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                Effect.StartingToLoad -> State.Loading
                Effect.NoNetworkError -> State.NoNetworkError
                is Effect.UnrecoverableError -> State.UnrecoverableError(effect.throwable)
                is Effect.ServerMaintenanceError -> State.ServerMaintenanceError
                is Effect.KillSwitchError -> State.KillSwitchError(effect.throwable)
                is Effect.LoadSuccessful -> State.Loaded(effect.homeContent)
            }
    }
}
