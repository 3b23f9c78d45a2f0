/*
 * Maps an Artist to its name, so it can be passed anywhere a plain (Artist) -> String function is
 * expected.
 */
package tv.galvelor.ui.series

import tv.galvelor.model.Artist

private object ArtistNameMapper : (Artist) -> String {
    override fun invoke(artist: Artist): String = artist.name
}
