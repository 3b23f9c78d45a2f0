package tv.galvelor.ui.cast

/**
 * A view of the current cast item, registered with [CastManager.addCastController], which shows
 * or hides it and passes it the episode, progress and player status.
 */
interface CastController {
    fun showCastController()
    fun hideCastController()
    fun updateCastEpisode(
        episodeTitle: String,
        seriesTitle: String,
        resolvedImageUrl: String,
        portraitImageUrlUnresolved: String,
        landscapeImageUrlUnresolved: String
    )
    fun updateCastProgress(progress: Long, duration: Long)
    fun updateCastStatus(playerState: Int, idleReason: Int)
}
