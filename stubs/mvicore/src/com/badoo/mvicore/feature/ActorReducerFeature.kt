// Stand-in for MVICore's ActorReducerFeature (com.badoo.mvicore.feature.ActorReducerFeature), served
// in no version. Written from HomeFeature, SeriesDetailFeature, SeriesDetailRowListFeature and
// FavoriteFeature: a BaseFeature whose wishes are the actions themselves, with no post-processor and
// no news.
package com.badoo.mvicore.feature

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.Reducer

open class ActorReducerFeature<Wish : Any, Effect : Any, State : Any, News : Any>(
    initialState: State,
    bootstrapper: Bootstrapper<Wish>? = null,
    actor: Actor<State, Wish, Effect>,
    reducer: Reducer<State, Effect>
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = bootstrapper,
    wishToAction = { it },
    actor = actor,
    reducer = reducer
)
