/*
 * Wraps any Throwable from a bracket entry stream into a BracketEntryError effect.
 */
package tv.galvelor.ui.player

import io.reactivex.functions.Function
import tv.galvelor.ui.player.BracketPlayerFeature.Effect

internal object BracketEntryErrorMapper : Function<Throwable, Effect> {
    override fun apply(t: Throwable): Effect = Effect.BracketEntryError(t)
}
