/*
 * Immutable value holding an episode's and series' ids, an episodes string list, title and
 * subtitle, resolved and unresolved image URLs, and a duration.
 */
package tv.galvelor.ui.cast

data class CastItem(
        val episodeId: String,
        val seriesId: String,
        val episodes: List<String>,
        val title: String,
        val subtitle: String,
        val resolvedImageUrl: String,
        val portraitImageUrlUnresolved: String,
        val landscapeImageUrlUnresolved: String,
        val duration: Long
)
