/*
 * Fetches the series that follows a given one from the story service, optionally scoped to a
 * category.
 */
package tv.galvelor.model.series

import io.reactivex.Observable
import tv.galvelor.di.annotation.BrandId
import tv.galvelor.model.GalvelorAPI
import tv.galvelor.ui.ext.retryAfterDelayOnBadGateway
import tv.galvelor.ui.ext.throwIfError
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetNextSeries @Inject constructor(
    private val galvelorAPI: GalvelorAPI,
    @BrandId private val brandId: String?
) {

    /**
     * A non-null category picks the getNextStory overload that takes a category, while a null one
     * falls through the elvis to the overload without it, and errors are passed on to the
     * subscriber.
     */
    fun execute(seriesId: String, category: String?): Observable<Series> = (
            category?.let { galvelorAPI.storyService.getNextStory(brandId, seriesId, category) }
                ?: galvelorAPI.storyService.getNextStory(brandId, seriesId)
            )
            .map { it.throwIfError() }
            .map { requireNotNull(it.body()) }
            .retryAfterDelayOnBadGateway()
}
