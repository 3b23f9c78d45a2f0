/*
 * Wraps the search summaries that JSON delivers under the stories key.
 */
package tv.galvelor.model.series

import com.google.gson.annotations.SerializedName

data class SeriesSearchSummaryList(
    @SerializedName("stories")
    val searchSummaries: List<SeriesSearchSummary>
)
