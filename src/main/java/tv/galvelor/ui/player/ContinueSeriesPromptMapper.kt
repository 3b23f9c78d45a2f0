/*
 * Decides whether the player offers to resume an unfinished episode of another series or to move
 * on to a next series. It is an RxJava Function that maps the list of all watched positions to an
 * Observable emitting one Effect. Positions of the series now playing are ignored. The remaining
 * series are walked in list order for the first episode that has no record or is not finished.
 * That series and episode are then loaded through the actor's getSeriesAndEpisode use case and
 * emitted as a continue-series prompt. When nothing qualifies, or the load fails, a next-series
 * prompt for the current series is emitted instead.
 */
package tv.galvelor.ui.player

import io.reactivex.Observable
import io.reactivex.functions.Function
import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.model.watched.WatchedPositionConstants
import tv.galvelor.ui.player.DefaultPlayerFeature.DefaultPlayerState
import tv.galvelor.ui.player.DefaultPlayerFeature.Effect
import tv.galvelor.ui.player.DefaultPlayerFeature.PlayerActor

private class ContinueSeriesPromptMapper(
  private val actor: PlayerActor,
  private val state: DefaultPlayerState
) : Function<List<WatchedPosition>, Observable<Effect>> {
  override fun apply(
    allWatchedPositions: List<WatchedPosition>
  ): Observable<Effect> {
    // The cast throws ClassCastException for any other state, so this mapper works only while the
    // state is Playback.
    val playback = state as DefaultPlayerState.Playback
    // Both the outer walk and the per-episode lookup below use this filtered list, so positions
    // from the current series never count.
    val watchedPositionsOfNotCurrentSeries = allWatchedPositions.filter {
      it.seriesId != playback.episodeData.series.id
    }
    return if (watchedPositionsOfNotCurrentSeries.isEmpty()) {
      Effect.StartShowingNextSeriesPrompt(
        currentSeriesId = playback.episodeData.series.id
      ).toObservable()
    } else {
      // These four values are set together, so a non-null episode id means the series id and both
      // numbers are set too.
      var firstUnfinishedEpisodeId: String? = null
      var firstUnfinishedEpisodeSeriesId: String? = null
      var firstUnfinishedEpisodeProgressMilliseconds = 0L
      var firstUnfinishedEpisodeDurationMilliseconds = 0L
      
      // The labelled run lets return@loop leave the outer forEach once a match exists. The inner
      // forEach has no such exit, so its remaining ids are skipped by the null check.
      run loop@{
        watchedPositionsOfNotCurrentSeries.forEach { seriesWatchedPosition ->
          if (firstUnfinishedEpisodeId != null) {
            return@loop
          }
          
          seriesWatchedPosition.getEpisodeIds().forEach { episodeId ->
            if (firstUnfinishedEpisodeId == null) {
              // This searches the positions of all other series, not only this one, for a record
              // of the episode.
              val episodeWatchedPosition = watchedPositionsOfNotCurrentSeries.firstOrNull {
                it.episodeId == episodeId
              }
              
              when {
                // Example: ids e1, e2, e3 where e1 is finished and e2 has no record picks e2 with
                // 0 ms progress and 0 ms duration.
                episodeWatchedPosition == null -> {
                  firstUnfinishedEpisodeId = episodeId
                  firstUnfinishedEpisodeSeriesId = seriesWatchedPosition.seriesId
                  firstUnfinishedEpisodeProgressMilliseconds = 0L
                  firstUnfinishedEpisodeDurationMilliseconds = 0L
                }
                episodeWatchedPosition.isFinished(WatchedPositionConstants.PERCENTAGE_BEFORE_FINISHED) -> {
                  // do nothing, keep searching for unfinished episode id
                }
                else -> {
                  // If e2 instead stood at 300000 of 1200000 ms and is not finished by the
                  // threshold, it is picked with those two numbers.
                  firstUnfinishedEpisodeId = episodeId
                  firstUnfinishedEpisodeSeriesId = seriesWatchedPosition.seriesId
                  firstUnfinishedEpisodeProgressMilliseconds = episodeWatchedPosition.positionInMillis
                  firstUnfinishedEpisodeDurationMilliseconds = episodeWatchedPosition.durationInMillis
                }
              }
            }
          }
        }
      }
      
      if (firstUnfinishedEpisodeId != null) {
        // The not-null assertions are needed because these vars are changed inside lambdas, which
        // blocks smart casts. The series id is always set whenever the episode id is.
        actor.getSeriesAndEpisode.execute(firstUnfinishedEpisodeSeriesId!!, firstUnfinishedEpisodeId!!)
          .flatMap { (optionalSeries, optionalEpisode) ->
            Effect.StartShowingContinueSeriesPrompt(
              series = optionalSeries.valueOrThrow,
              episode = optionalEpisode.valueOrThrow,
              positionMs = firstUnfinishedEpisodeProgressMilliseconds,
              durationMs = firstUnfinishedEpisodeDurationMilliseconds
            ).toObservable()
          }
          .onErrorReturn {
            // Any error from the lookup or from building the prompt falls back to the same prompt
            // used when nothing is unfinished.
            Effect.StartShowingNextSeriesPrompt(
              currentSeriesId = playback.episodeData.series.id
            )
          }
      } else {
        // This is reached when every listed episode is finished or getEpisodeIds yields no ids.
        Effect.StartShowingNextSeriesPrompt(
          currentSeriesId = playback.episodeData.series.id
        ).toObservable()
      }
    }
  }
}
