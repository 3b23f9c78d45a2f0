/*
 * Runs a series search on the story service for the injected brand and query, and emits the found
 * summaries wrapped in an Optional.
 */
package tv.galvelor.model.search

import io.reactivex.Observable
import tv.galvelor.di.annotation.BrandId
import tv.galvelor.model.GalvelorAPI
import tv.galvelor.model.series.SeriesSearchSummary
import tv.galvelor.ui.ext.retryAfterDelayOnBadGateway
import tv.galvelor.ui.ext.throwIfError
import tv.galvelor.util.Optional
import tv.galvelor.util.asOptional
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetSearchResults @Inject constructor(private val galvelorApi: GalvelorAPI, @BrandId private val brandId: String?) {

    /**
     * Failures from the error check, the null-body check or the retry operator are all caught by
     * onErrorReturn, so subscribers get Optional.None instead of an error.
     */
    fun execute(query: String): Observable<Optional<List<SeriesSearchSummary>>> = galvelorApi.storyService.search(brandId, query)
            .map { it.throwIfError() }
            .map { requireNotNull(it.body()) }
            .retryAfterDelayOnBadGateway()
            .map { it.searchSummaries.asOptional() }
            .onErrorReturn { Optional.None }
}
