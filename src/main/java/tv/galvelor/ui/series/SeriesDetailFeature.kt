/*
 * Loads one series for a detail screen as an MVICore actor-reducer feature that starts in
 * Uninitialized. The load, loadFromDeeplink and retry methods wrap an id in a wish. The actor
 * turns each wish into a stream of effects, and the reducer turns each effect into the next state.
 * A load begins with StartedLoading and ends with FinishedLoading, which carries a summary and the
 * series itself, or with one error effect if the fetch fails. For plain and retried loads, the
 * error effect depends on whether the network monitor reports a connection at the moment of
 * failure.
 */
package tv.galvelor.ui.series

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.Artist
import tv.galvelor.model.episode.Type
import tv.galvelor.model.series.Genre
import tv.galvelor.model.series.GetSeries
import tv.galvelor.model.series.Series
import tv.galvelor.util.NetworkMonitor

/**
 * The three injected dependencies go only to the actor, because the reducer needs none.
 */
class SeriesDetailFeature @Inject constructor(
    rxSchedulers: RxSchedulers,
    getSeries: GetSeries,
    networkMonitor: NetworkMonitor
) : ActorReducerFeature<SeriesDetailFeature.Wish, SeriesDetailFeature.Effect, SeriesDetailFeature.State, Any>(
    initialState = State.Uninitialized,
    actor = ActorImpl(rxSchedulers, getSeries, networkMonitor),
    reducer = ReducerImpl()
) {

    // Wishes

    sealed class Wish {
        /**
         * If this load fails, the result is NoNetworkError when offline and UnrecoverableError
         * otherwise.
         */
        data class LoadById(val seriesId: String) : Wish()
        /**
         * Any failure here becomes UnrecoverableErrorFromDeeplink whatever the connectivity, so
         * the state records that the failed load came from a deeplink.
         */
        data class LoadFromDeeplink(val seriesId: String) : Wish()
        /**
         * Reaches the same fetch as LoadById, but only after a two-second delay.
         */
        data class RetryLoadById(val seriesId: String) : Wish()
    }

    /**
     * Each of these three methods only hands a wish to accept, and the actor does the work.
     */
    fun load(seriesId: String) {
        accept(Wish.LoadById(seriesId))
    }

    fun loadFromDeeplink(seriesId: String) {
        accept(Wish.LoadFromDeeplink(seriesId))
    }

    fun retry(seriesId: String) {
        accept(Wish.RetryLoadById(seriesId))
    }

    // Actor

    class ActorImpl(
        val rxSchedulers: RxSchedulers,
        val getSeries: GetSeries,
        val networkMonitor: NetworkMonitor
    ) : Actor<State, Wish, Effect> {
        /**
         * The effects are chosen by the wish type alone. Each onErrorReturn sits after the fetch,
         * so a failure ends the stream with one error effect instead of reaching the feature as an
         * error.
         */
        override operator fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.LoadById -> loadById(wish.seriesId).onErrorReturn {
                    // Connectivity is checked when the error arrives, not when the load starts. A
                    // request that fails after the device goes offline therefore yields
                    // NoNetworkError.
                    if (networkMonitor.hasConnection()) {
                        Effect.UnrecoverableError(it)
                    } else {
                        Effect.NoNetworkError
                    }
                }

                is Wish.LoadFromDeeplink -> loadById(wish.seriesId).onErrorReturn {
                    Effect.UnrecoverableErrorFromDeeplink(it)
                }

                is Wish.RetryLoadById ->{
                    // Wait two seconds before loading again
                    Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .observeOn(rxSchedulers.uiScheduler)
                        .flatMap { loadById(wish.seriesId) }
                        .startWith(Effect.StartedLoading)
                        .onErrorReturn {
                            // StartedLoading is emitted at once, before the timer, so Loading
                            // covers the wait. loadById then emits StartedLoading a second time
                            // when the fetch begins. Errors get the same connectivity check as
                            // LoadById.
                            if (networkMonitor.hasConnection()) {
                                Effect.UnrecoverableError(it)
                            } else {
                                Effect.NoNetworkError
                            }
                        }
                }
            }
        }

        /**
         * getSeries runs on the io scheduler and results are delivered on the ui scheduler.
         * startWith emits StartedLoading as soon as the stream is subscribed, before any result.
         */
        private fun loadById(seriesId: String): Observable<Effect> {
            return getSeries.execute(seriesId)
                .subscribeOn(rxSchedulers.ioScheduler)
                .observeOn(rxSchedulers.uiScheduler)
                .map<Effect> {
                    // Anything thrown here ends the stream as an error that invoke's onErrorReturn
                    // maps to an error effect.
                    val series = it.valueOrThrow
                    // Both payloads come from the same series. The summary copies fields out of
                    // it, and the series itself serves as the detail data.
                    Effect.FinishedLoading(
                        SeriesSummaryData(series),
                        series
                    )
                }
                .startWith(Effect.StartedLoading)
        }
    }

    /**
     * Series implements this type, so the loaded series is passed to FinishedLoading as it is.
     */
    interface SeriesDetailData {
        val cast: List<Artist>
        val directors: List<Artist>
        val genres: List<Genre>
        val writers: List<Artist>
    }

    /**
     * This is a plain class, not a data class, so it compares by identity. The data-class effects
     * and states that hold it are equal only when they share the same instance.
     */
    class SeriesSummaryData(
        val seriesId: String,
        val seriesName: String,
        val featuredArtUrl: String,
        val featuredArtLandscapeUrl: String?,
        val posterArtUrl: String,
        val logoUrl: String,
        val seriesColor: String,
        val description: String,
        val year: String,
        val types: List<Type>
    ) {
        /**
         * Fields map by position. The background image URLs become the featured art URLs, and
         * hexColor becomes seriesColor.
         */
        constructor(series: Series) : this(
            series.id,
            series.name,
            series.backgroundImageUrl,
            series.backgroundImageLandscapeUrl,
            series.posterUrl,
            series.logoUrl,
            series.hexColor,
            series.description,
            series.year,
            series.types
        )

        /**
         * imageUrl always returns featuredArtUrl, which is the series background image.
         */
        val imageUrl: String get() = featuredArtUrl
    }


    /**
     * The new state depends only on the effect, never on the previous state. A later effect
     * therefore replaces whatever came before, so an error after Loading simply becomes the error
     * state.
     */
    private class ReducerImpl : Reducer<State, Effect> {
        override operator fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.UnrecoverableError -> State.UnrecoverableError(effect.throwable)
                is Effect.UnrecoverableErrorFromDeeplink -> State.UnrecoverableErrorFromDeeplink(effect.throwable)
                is Effect.NoNetworkError -> State.NoNetworkError
                is Effect.StartedLoading -> State.Loading
                is Effect.SummaryFinishedLoading -> {
                    State.SummaryLoaded(effect.seriesSummaryData)
                }
                is Effect.FinishedLoading -> {
                    State.LoadingFinished(
                        effect.seriesSummaryData,
                        effect.seriesDetailData
                    )
                }
            }
        }
    }

    // Effects

    sealed class Effect {
        data class UnrecoverableError(val throwable: Throwable) : SeriesDetailFeature.Effect()
        data class UnrecoverableErrorFromDeeplink(val throwable: Throwable) : SeriesDetailFeature.Effect()
        object NoNetworkError : Effect()
        object StartedLoading : Effect()
        data class SummaryFinishedLoading(val seriesSummaryData: SeriesSummaryData) : Effect()
        data class FinishedLoading(
            val seriesSummaryData: SeriesSummaryData,
            val seriesDetailData: SeriesDetailData
        ) : Effect()
    }

    // State

    sealed class State {
        /**
         * Each error state keeps its throwable, taken from the matching effect.
         */
        data class UnrecoverableError(val throwable: Throwable) : SeriesDetailFeature.State()
        data class UnrecoverableErrorFromDeeplink(val throwable: Throwable) : SeriesDetailFeature.State()
        object NoNetworkError : State()
        /**
         * This is only the initial state, and no effect leads back to it.
         */
        object Uninitialized : State()
        object Loading : State()
        data class SummaryLoaded(val seriesSummary: SeriesSummaryData) : State()
        data class LoadingFinished(
            val seriesSummaryData: SeriesSummaryData,
            val seriesDetailData: SeriesDetailData
        ) : State()
    }
}
