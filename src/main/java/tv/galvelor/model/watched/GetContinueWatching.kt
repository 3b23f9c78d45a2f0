/*
 * Builds the single continue-watching entry from the latest non-ignored watched position, adding
 * its series and episode. The first flatMap looks up the series and picks the position to show,
 * moving a finished one on to the next episode. The second flatMap loads that series' episodes and
 * matches the chosen position's episode id. A missing position, series, next episode or matching
 * episode makes the whole result Optional.None.
 */
package tv.galvelor.model.watched

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.episode.GetEpisodes
import tv.galvelor.model.series.GetSeries
import tv.galvelor.model.series.Series
import tv.galvelor.util.Optional
import tv.galvelor.util.asOptional

@Singleton
class GetContinueWatching @Inject constructor(private val getSeries: GetSeries,
                                              private val getEpisodes: GetEpisodes,
                                              private val getLatestWatchedPosition: GetLatestWatchedPosition) {

	/**
	 * Result handed to callers: the episode to resume, its series, and the position to start from.
	 */
	data class WatchedPositionEpisodeData(val episode: Episode,
	                                      val series: Series,
	                                      val watchedPosition: WatchedPosition)

	private data class WatchedPositionWithSeries(val series: Series, val watchedPosition: WatchedPosition)

	fun execute(): Observable<Optional<WatchedPositionEpisodeData>> {
		return getLatestWatchedPosition.execute().flatMap {
			val currentWatchedPosition = it.valueOrNull
			when (currentWatchedPosition) {
				null -> Observable.just(Optional.None)
				else -> getSeries.execute(currentWatchedPosition.seriesId).map { seriesOptional ->
					val series = seriesOptional.valueOrNull
					when (series) {
						// An unknown series maps to null, which asOptional then wraps as an empty
						// Optional.
						null -> null
						else -> when (currentWatchedPosition.isFinished(WatchedPositionConstants.PERCENTAGE_BEFORE_FINISHED)) {
							true -> {
								val currentEpisodeIndex = series.episodes.indexOfFirst {
									it == currentWatchedPosition.episodeId
								}
								// Only indices 0 to size-2 have a successor; with 5 episodes,
								// index 3 gives 4, while index 4 (the last) or -1 (id not in the
								// list) gives null, so nothing is offered.
								val nextEpisodeIndex = when (currentEpisodeIndex) {
									in 0..(series.episodes.size - 2) -> currentEpisodeIndex + 1
									else -> null
								}
								val nextEpisodeId = when (nextEpisodeIndex) {
									null -> null
									else -> series.episodes[nextEpisodeIndex]
								}

								// A finished episode continues with the start of the next one in the series
								val nextWatchedPosition = when (nextEpisodeId) {
									null -> null
									else -> WatchedPosition(nextEpisodeId,
											series.id,
											currentWatchedPosition.episodesString,
											1L,
											0L)
								}
								nextWatchedPosition?.let { WatchedPositionWithSeries(series, it) }
							}
							false -> WatchedPositionWithSeries(series, currentWatchedPosition)
						}
					}.asOptional()
				}
			}
		}.flatMap {
			// The episode comes from a fresh getEpisodes fetch, found by the chosen position's
			// episode id; if no episode matches, the result is empty.
			when (val watchedPositionWithSeries = it.valueOrNull) {
				null -> Observable.just(Optional.None)
				else -> {
					val series = watchedPositionWithSeries.series
					val watchedPosition = watchedPositionWithSeries.watchedPosition
					getEpisodes.execute(series.id).map { episodes ->
						val episode = episodes.find { it.id == watchedPosition.episodeId }
						(episode?.run { WatchedPositionEpisodeData(episode, series, watchedPosition) }).asOptional()
					}
				}
			}
		}
	}
}
