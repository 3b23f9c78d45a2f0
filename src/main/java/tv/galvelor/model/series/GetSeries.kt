/*
 * Looks up one series by id and emits it wrapped in an Optional, turning any error into
 * Optional.None.
 */
package tv.galvelor.model.series

import io.reactivex.Observable
import tv.galvelor.model.GalvelorAPI
import tv.galvelor.ui.ext.retryAfterDelayOnBadGateway
import tv.galvelor.ui.ext.throwIfError
import tv.galvelor.util.Optional
import tv.galvelor.util.asOptional
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetSeries @Inject constructor(private val galvelorApi: GalvelorAPI) {

    /**
     * Only the series id is sent, with no brand id, and requireNotNull throws on a null body,
     * which onErrorReturn then turns into Optional.None.
     */
    fun execute(seriesId: String): Observable<Optional<Series>> = galvelorApi.storyService.getStory(seriesId)
            .map { it.throwIfError() }
            .map { requireNotNull(it.body()) }
            .retryAfterDelayOnBadGateway()
            .map { it.asOptional() }
            .onErrorReturn { Optional.None }
}
