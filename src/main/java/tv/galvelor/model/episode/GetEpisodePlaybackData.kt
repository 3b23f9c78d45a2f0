/*
 * Builds the data for playing one episode by zipping three streams: its instruction groups, its
 * series and every episode of that series. Each set of emissions is combined into one
 * EpisodePlaybackData.
 */
package tv.galvelor.model.episode

import io.reactivex.Observable
import io.reactivex.functions.Function3
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.model.series.GetSeries

@Singleton
class GetEpisodePlaybackData @Inject constructor(
        private val getEpisodeInstructions: GetEpisodeInstructions,
        private val getSeries: GetSeries,
        private val getEpisodes: GetEpisodes) {

    fun execute(episodeId: String, seriesId: String) : Observable<EpisodePlaybackData> {
        val instructionsObservable = getEpisodeInstructions.execute(episodeId)
        val storyObservable = getSeries.execute(seriesId)
        val episodesObservable = getEpisodes.execute(seriesId)

        return Observable.zip(instructionsObservable, storyObservable, episodesObservable,
                Function3 { instructions, series, episodes ->
                    val episode = episodes.first { it.id == episodeId }
                    // A null series value is turned into an IllegalArgumentException.
                    EpisodePlaybackData(
                            instructions, episode, series.valueOrNull ?: throw IllegalArgumentException("No series found for $seriesId"),
                            episodes
                    )
                }
        )
    }
}
