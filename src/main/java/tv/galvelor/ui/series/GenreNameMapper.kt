/*
 * Maps a Genre to its name, for use as a plain (Genre) -> String function.
 */
package tv.galvelor.ui.series

import tv.galvelor.model.series.Genre

private object GenreNameMapper : (Genre) -> String {
    override fun invoke(genre: Genre) = genre.name
}
