/*
 * Loads one episode by id and unwraps its Retrofit response.
 */
package tv.galvelor.model.episode

import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Singleton

import tv.galvelor.model.GalvelorAPI
import tv.galvelor.ui.ext.retryAfterDelayOnBadGateway
import tv.galvelor.ui.ext.throwIfError

@Singleton
class GetEpisode @Inject constructor(private val galvelorAPI: GalvelorAPI) {

    /**
     * A null body fails the stream with IllegalArgumentException; retryAfterDelayOnBadGateway sits
     * last, so any retry covers the request and both checks.
     */
    fun execute(episodeId: String): Observable<Episode> =
        galvelorAPI.episodeService.getEpisode(episodeId)
            .map { it.throwIfError() }
            .map { requireNotNull(it.body()) }
            .retryAfterDelayOnBadGateway()
}
