/*
 * Carries a smaller set of series fields for search results, decoded from JSON using the same key
 * mappings as the full series.
 */
package tv.galvelor.model.series

import com.google.gson.annotations.SerializedName

import tv.galvelor.model.episode.Type

data class SeriesSearchSummary(
    val id: String = "",
    val name: String = "",
    @SerializedName("chapters")
    val episodes: List<String> = emptyList(),
    @SerializedName("poster_image_url")
    val posterUrl: String = "",
    val types: List<Type> = emptyList()
) {
    /**
     * The same check as the full series: true only if types includes INTERACTIVE.
     */
    val isInteractive: Boolean
        get() = types.contains(Type.INTERACTIVE)
}
