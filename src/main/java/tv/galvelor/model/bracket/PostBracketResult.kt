/*
 * Posts a bracket result for an episode. Only after that post completes without error does it save
 * the submitted name and email, or clear them, through SetSavedBracketInfo.
 */
package tv.galvelor.model.bracket

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.model.GalvelorAPI
import tv.galvelor.ui.ext.retryAfterDelayOnBadGateway
import tv.galvelor.ui.ext.throwIfError

@Singleton
class PostBracketResult @Inject constructor(
    private val galvelorAPI: GalvelorAPI,
    private val setSavedBracketInfo: SetSavedBracketInfo
) {
    /**
     * The response value is discarded once checked, so only completion or an error reaches
     * andThen. When rememberMe is false, the saved name and email become empty strings, erasing
     * any earlier values.
     */
    fun execute(
        episodeId: String,
        bracketResultBody: BracketResultBody,
        rememberMe: Boolean = false
    ) =
        galvelorAPI.episodeService.postBracketResult(episodeId, bracketResultBody)
            .map { it.throwIfError() }
            .retryAfterDelayOnBadGateway()
            .flatMapCompletable { Completable.complete() }
            .andThen(setSavedBracketInfo.execute(
                name = if (rememberMe) bracketResultBody.name else "",
                email = if (rememberMe) bracketResultBody.email else "",
                rememberMe = rememberMe
            ))
}
