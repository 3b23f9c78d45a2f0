/*
 * Fetches a series' episodes, throwing on error responses or a null body, and emits the episode
 * list.
 */
package tv.galvelor.model.episode

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.model.GalvelorAPI
import tv.galvelor.ui.ext.retryAfterDelayOnBadGateway
import tv.galvelor.ui.ext.throwIfError

@Singleton
class GetEpisodes @Inject constructor(private val galvelorAPI: GalvelorAPI) {
    fun execute(seriesId: String): Observable<List<Episode>> {
        val items = galvelorAPI.storyService
            .getEpisodes(seriesId)
            .map { it.throwIfError() }
            .map { requireNotNull(it.body()) }
        // The retry wrapper covers the error checks above.
        return items.retryAfterDelayOnBadGateway()
            .map { it.episodes }
    }
}
