/*
 * Wraps the chapters JSON array as the episodes list.
 */
package tv.galvelor.model.episode

import com.google.gson.annotations.SerializedName

data class EpisodeList(
    @SerializedName("chapters") val episodes: List<Episode>
)
