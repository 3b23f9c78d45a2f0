/*
 * Wraps the list of series that JSON delivers under the stories key.
 */
package tv.galvelor.model.series

import com.google.gson.annotations.SerializedName

data class SeriesList(
    @SerializedName("stories")
    val series: List<Series>
)
