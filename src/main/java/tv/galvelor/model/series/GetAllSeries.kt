/*
 * Fetches the series for the injected brand from the story service and emits the list taken from
 * the response body.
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
class GetAllSeries @Inject constructor(private val galvelorApi: GalvelorAPI, @BrandId private val brandId: String?) {

    /**
     * With no onErrorReturn, any failure, including a null body, reaches the subscriber as an
     * error.
     */
    fun execute(): Observable<List<Series>> = galvelorApi.storyService.getAllStories(brandId)
            .map { it.throwIfError() }
            .map { requireNotNull(it.body()) }
            .retryAfterDelayOnBadGateway()
            .map { it.series }
}
