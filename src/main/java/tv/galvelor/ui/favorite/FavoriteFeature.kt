/*
 * Tracks whether one series is a favorite as an MVICore feature. Wishes go to the actor, which
 * runs the matching IsFavorite, AddFavorite or RemoveFavorite call on the io scheduler and turns
 * its outcome into effects observed on the ui scheduler. The reducer maps each effect to the next
 * state. No bootstrapper is passed, so the state stays Uninitialized until a caller accepts
 * Wish.Initialize. The news type is Any, and nothing emits news.
 */
package tv.galvelor.ui.favorite

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable

import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.favorites.AddFavorite
import tv.galvelor.model.favorites.IsFavorite
import tv.galvelor.model.favorites.RemoveFavorite

/**
 * The seriesId is fixed for the lifetime of an instance, so every wish acts on that one series.
 */
internal class FavoriteFeature(
    seriesId: String,
    rxSchedulers: RxSchedulers,
    isFavorite: IsFavorite,
    addFavorite: AddFavorite,
    removeFavorite: RemoveFavorite) :
        ActorReducerFeature<FavoriteFeature.Wish,
                FavoriteFeature.Effect,
                FavoriteFeature.State,
                Any>(
            initialState = State.Uninitialized,
            actor = ActorImpl(seriesId, rxSchedulers, isFavorite, addFavorite, removeFavorite),
            reducer = ReducerImpl()
        ) {

    internal sealed class State {
        object Uninitialized : State()
        object Error : State()
        object AddingFavorite : State()
        object IsFavorite : State()
        object RemovingFavorite : State()
        object IsNotFavorite : State()

        /**
         * An add that is still running already counts as favorite, and a running remove does not.
         * So Toggle during AddingFavorite removes, and Toggle during RemovingFavorite adds.
         * Uninitialized and Error count as not favorite, so Toggle from either one adds.
         */
        val isFavorite: Boolean get() = this == IsFavorite || this == AddingFavorite
    }

    internal sealed class Wish {
        object Initialize : Wish()
        object AddFavorite : Wish()
        object RemoveFavorite : Wish()
        object Toggle : Wish()
    }

    /**
     * Only add and remove have helpers; Initialize and Toggle must be sent through accept.
     */
    fun addFavorite() = accept(Wish.AddFavorite)

    fun removeFavorite() = accept(Wish.RemoveFavorite)

    private class ActorImpl(
        val seriesId: String,
        val rxSchedulers: RxSchedulers,
        val isFavorite: IsFavorite,
        val addFavorite: AddFavorite,
        val removeFavorite: RemoveFavorite) : Actor<State, Wish, Effect> {

        // Only Toggle reads the current state, so a second AddFavorite or RemoveFavorite arriving
        // while one is running starts another call alongside it.
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            // Each branch emits its in-progress effect first through startWith, then the result.
            // Because onErrorReturn comes last, a failed call ends the stream with
            // ErrorEncountered instead of an error, and the feature keeps accepting wishes.
            return when (wish) {
                is Wish.Initialize -> isFavorite.execute(seriesId)
                    .subscribeOn(rxSchedulers.ioScheduler)
                    .observeOn(rxSchedulers.uiScheduler)
                    .map { if (it) Effect.IsFavorite else Effect.IsNotFavorite }
                    .onErrorReturn { Effect.ErrorEncountered }
                    .startWith(Effect.Initializing)
                is Wish.AddFavorite -> addFavorite.execute(seriesId)
                    .subscribeOn(rxSchedulers.ioScheduler)
                    .observeOn(rxSchedulers.uiScheduler)
                    .andThen(Observable.just<Effect>(Effect.FinishedAddingFavorite))
                    .onErrorReturn { Effect.ErrorEncountered }
                    .startWith(Effect.AddingFavorite)
                is Wish.RemoveFavorite -> removeFavorite.execute(seriesId)
                    .subscribeOn(rxSchedulers.ioScheduler)
                    .observeOn(rxSchedulers.uiScheduler)
                    .andThen(Observable.just<Effect>(Effect.FinishedRemovingFavorite))
                    .onErrorReturn { Effect.ErrorEncountered }
                    .startWith(Effect.RemovingFavorite)
                is Wish.Toggle -> invoke(state, if (state.isFavorite) Wish.RemoveFavorite else Wish.AddFavorite)
            }
        }
    }

    private class ReducerImpl : Reducer<State, Effect> {
        /**
         * The previous state is ignored and the latest effect alone decides the state. For
         * example, Toggle from IsNotFavorite emits AddingFavorite and then FinishedAddingFavorite,
         * which gives the states AddingFavorite and then IsFavorite.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.Initializing -> State.Uninitialized
            is Effect.ErrorEncountered -> State.Error
            is Effect.AddingFavorite -> State.AddingFavorite
            is Effect.FinishedAddingFavorite -> State.IsFavorite
            is Effect.RemovingFavorite -> State.RemovingFavorite
            is Effect.FinishedRemovingFavorite -> State.IsNotFavorite
            is Effect.IsFavorite -> State.IsFavorite
            is Effect.IsNotFavorite -> State.IsNotFavorite
        }
    }

    internal sealed class Effect {
        object Initializing : Effect()
        object AddingFavorite: Effect()
        object FinishedAddingFavorite: Effect()
        object RemovingFavorite: Effect()
        object FinishedRemovingFavorite: Effect()
        object IsFavorite : Effect()
        object IsNotFavorite : Effect()
        object ErrorEncountered : Effect()
    }
}
