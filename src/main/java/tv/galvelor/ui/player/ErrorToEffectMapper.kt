/*
 * Turns a stream error into a player effect through the parent mapper's actor.
 */
package tv.galvelor.ui.player

import io.reactivex.functions.Function

internal class ErrorToEffectMapper(private val parent: WatchedPositionsMapper) : Function<Throwable, DefaultPlayerFeature.Effect> {
    override fun apply(throwable: Throwable) = parent.actor.getErrorEffect(throwable)
}
