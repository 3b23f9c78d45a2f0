/*
 * Loads a series, its episodes paired with their watched positions, and a watch-next list of
 * series, then exposes the result as MVICore state. Wishes go to ActorImpl, which turns each one
 * into a stream of Effects. ReducerImpl then maps each Effect to the next State. A Load that
 * arrives while a load is already running is dropped. Resume only refreshes watched positions once
 * the state is Loaded, and it reuses the stored series and watch-next list. Work is subscribed on
 * the io scheduler and effects are observed on the ui scheduler.
 */
package tv.galvelor.ui.series

import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.episode.EpisodeWatchData
import tv.galvelor.model.episode.GetEpisodes
import tv.galvelor.model.series.GetNextSeriesList
import tv.galvelor.model.series.GetSeries
import tv.galvelor.model.series.Series
import tv.galvelor.model.watched.GetWatchedPosition
import tv.galvelor.util.Optional

class SeriesDetailRowListFeature @Inject constructor(
    rxSchedulers: RxSchedulers,
    getEpisodes: GetEpisodes,
    getWatchedPosition: GetWatchedPosition,
    getSeries: GetSeries,
    getNextSeriesList: GetNextSeriesList
) : ActorReducerFeature<SeriesDetailRowListFeature.Wish, SeriesDetailRowListFeature.Effect, SeriesDetailRowListFeature.State, Any>(
    initialState = SeriesDetailRowListFeature.State.Uninitialized,
    actor = SeriesDetailRowListFeature.ActorImpl(rxSchedulers, getEpisodes, getWatchedPosition, getSeries, getNextSeriesList),
    reducer = SeriesDetailRowListFeature.ReducerImpl()
) {

    fun loadEpisodes(seriesId: String) {
        accept(Wish.Load(seriesId))
    }

    /**
     * Only has an effect when the state is Loaded; in any other state the actor returns an empty
     * stream.
     */
    fun resume() {
        accept(Wish.Resume)
    }

    sealed class State {
        object Uninitialized : State()
        object Loading : State()

        /**
         * Replaced as a whole on every FinishedLoading, both after a Load and after a Resume
         * refresh.
         */
        data class Loaded(
            val episodeDataList: List<EpisodeWatchData>,
            val series: Series,
            val watchNextList: List<Series>
        ) : State()

        data class UnrecoverableError(val throwable: Throwable) : State()
    }

    sealed class Wish {
        data class Load(val seriesId: String) : Wish()
        object Resume : Wish()
    }

    sealed class Effect {
        object StartedLoading : Effect()
        data class FinishedLoading(val episodeDataList: List<EpisodeWatchData>, val series: Series, val watchNextList: List<Series>) : Effect()
        data class UnrecoverableError(val throwable: Throwable) : Effect()
    }

    class ActorImpl(
        val rxSchedulers: RxSchedulers,
        val getEpisodes: GetEpisodes,
        val getWatchedPosition: GetWatchedPosition,
        val getSeries: GetSeries,
        val getNextSeriesList: GetNextSeriesList
    ) : Function2<State, Wish, Observable<out Effect>> {

        /**
         * Receives the current state, so it can decide whether a wish needs work at all.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.Load -> {
                when (state) {
                    is State.Loading -> {
                        // A second Load during Loading is dropped, even when it carries a
                        // different seriesId.
                        Observable.empty()
                    }
                    else -> {
                        // Zip pairs the series and the watch-next list by their order of emission.
                        // StartedLoading comes only after both have emitted, so the previous state
                        // stays visible until then. An empty Optional becomes a null series.
                        Observable
                            .zip(
                                getSeries.execute(wish.seriesId),
                                getNextSeriesList.execute(wish.seriesId),
                                BiFunction<Optional<Series>,
                                    List<Series>,
                                    Pair<Series?, List<Series>>> { series, watchNextList ->
                                    series.valueOrNull to watchNextList
                                }
                            )
                            .flatMap { (series, watchNextList) ->
                                if (series != null) {
                                    // The episodes are expanded into one position lookup each.
                                    // flatMap merges the lookups, so the list follows the order in
                                    // which the positions arrive. toList emits only after every
                                    // lookup completes, and an empty episode list yields an empty
                                    // list.
                                    getEpisodes.execute(series.id)
                                        .flatMap { episodesList ->
                                            Observable.fromIterable(episodesList)
                                                .flatMap { episode ->
                                                    getWatchedPosition.execute(episode.id)
                                                        .map { EpisodeWatchData(episode, it) }
                                                }
                                                .toList()
                                                .toObservable()
                                                .map { it to series }
                                        }
                                        .map<Effect> { (episodeDataList, series) ->
                                            Effect.FinishedLoading(episodeDataList, series, watchNextList)
                                        }
                                        .startWith(Effect.StartedLoading)
                                        .onErrorReturn { Effect.UnrecoverableError(it) }
                                } else {
                                    // A missing series skips StartedLoading entirely, so the
                                    // reducer goes straight to UnrecoverableError.
                                    Observable
                                        .just(Effect.UnrecoverableError(
                                            IllegalStateException("No series found for ${wish.seriesId}")
                                        ))
                                }
                            }
                            .subscribeOn(rxSchedulers.ioScheduler)
                            .observeOn(rxSchedulers.uiScheduler)
                    }
                }
            }

            // For example, after playback the positions in the Loaded state may be stale. Resume
            // re-fetches them and emits FinishedLoading with the same series and watch-next list.
            Wish.Resume -> {
                when (state) {
                    // Refreshes the watched positions of the already loaded episodes
                    is State.Loaded -> {
                        // No StartedLoading is emitted on this path, so the loaded content stays
                        // on screen during the refresh.
                        Observable.fromIterable(state.episodeDataList)
                            .flatMap { episodeWatchData ->
                                getWatchedPosition.execute(episodeWatchData.episode.id)
                                    .map { EpisodeWatchData(episodeWatchData.episode, it) }
                            }
                            .toList()
                            .toObservable()
                            .subscribeOn(rxSchedulers.ioScheduler)
                            .observeOn(rxSchedulers.uiScheduler)
                            .map<Effect> { Effect.FinishedLoading(it, state.series, state.watchNextList) }
                            .onErrorResumeNext(Observable.empty())
                    }
                    else -> {
                        // Any errors from the refresh are swallowed, so a failed refresh keeps the
                        // old Loaded state rather than showing an error.
                        Observable.empty()
                    }
                }
            }
        }
    }

    /**
     * Ignores the incoming state, so each effect alone decides the next state. For example,
     * FinishedLoading always yields Loaded, whatever state came before it.
     */
    private class ReducerImpl : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.UnrecoverableError -> State.UnrecoverableError(effect.throwable)
            is Effect.StartedLoading -> State.Loading
            is Effect.FinishedLoading -> State.Loaded(effect.episodeDataList, effect.series, effect.watchNextList)
        }
    }
}
