// Stand-in for MVICore's element types (com.badoo.mvicore.element: Actor, Reducer, PostProcessor,
// NewsPublisher, WishToAction, Bootstrapper), which are served in no version. Written from the app's
// features: they implement these as plain Kotlin function types (or pass Function2s and lambdas).
package com.badoo.mvicore.element

import io.reactivex.Observable

/** Turns the current state and an action into a stream of effects. */
typealias Actor<State, Action, Effect> = (State, Action) -> Observable<out Effect>

/** Folds one effect into the state and gives the new state. */
typealias Reducer<State, Effect> = (State, Effect) -> State

/** Runs after each reduced effect (with the new state); a non-null action is fed back to the actor. */
typealias PostProcessor<Action, Effect, State> = (Action, Effect, State) -> Action?

/** Runs after each reduced effect (with the new state); a non-null value is published as news. */
typealias NewsPublisher<Action, Effect, State, News> = (Action, Effect, State) -> News?

/** Maps a wish received by the feature to the action the actor runs. */
typealias WishToAction<Wish, Action> = (Wish) -> Action

/** Gives the actions a feature runs by itself as soon as it is created. */
typealias Bootstrapper<Action> = () -> Observable<Action>
