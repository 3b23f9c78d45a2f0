/*
 * Builds playback data for one bracket episode. It combines a series lookup and an episode-list
 * lookup, picks the episode whose id matches, and then fetches match instructions from that
 * episode's game URL. The first instruction value is wrapped with the episode, its series and the
 * full episode list into EpisodePlaybackData. The second instruction value is returned alongside
 * it as the BracketMatch.
 */
package tv.galvelor.model.bracket

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.episode.EpisodePlaybackData
import tv.galvelor.model.episode.GetEpisodes
import tv.galvelor.model.series.GetSeries
import tv.galvelor.model.series.Series
import tv.galvelor.util.Optional

@Singleton
class GetBracketPlaybackData @Inject constructor(
    private val getBracketMatchInstructions: GetBracketMatchInstructions,
    private val getSeries: GetSeries,
    private val getEpisodes: GetEpisodes
) {
    fun execute(
        episodeId: String,
        seriesId: String,
        state: String = "",
        choiceId: String? = null
    ):
            Observable<Pair<EpisodePlaybackData, BracketMatch>> {

        // zip pairs the nth series emission with the nth episode list. If no episode has
        // episodeId, first throws NoSuchElementException, and the stream ends with that error.
        val episodeEpisodesAndSeries: Observable<Triple<Episode, List<Episode>, Optional<Series>>> =
            Observables.zip(
                getSeries.execute(seriesId),
                getEpisodes.execute(seriesId)
            ) { optionalSeries, episodes ->
                val episode = episodes.first { it.id == episodeId }
                Triple(episode, episodes, optionalSeries)
            }

        return episodeEpisodesAndSeries
            .flatMap {
                // state and choiceId pass through unchanged, so calling with the defaults sends an
                // empty state and a null choiceId.
                val bracketMatchEtc = getBracketMatchInstructions.execute(
                    url = it.first.gameUrl,
                    state = state,
                    choiceId = choiceId
                )
                // Wrapping the triple in a single-item Observable means the zip below produces at
                // most one result for each triple, using only the first instructions emission.
                val episodeEtc = Observable.just(
                    Triple(
                        it.first, // episode
                        it.second, // all episodes
                        it.third // series
                    )
                )

                // An empty series Optional throws IllegalArgumentException inside the zip
                // function, so the stream errors instead of emitting a result.
                Observables.zip(bracketMatchEtc, episodeEtc) { instructions, episodeEtc2 ->
                    Pair(
                        EpisodePlaybackData(
                            instructions.first,
                            episodeEtc2.first,
                            episodeEtc2.third.valueOrNull
                                ?: throw IllegalArgumentException("No series found for $seriesId"),
                            episodeEtc2.second
                        ),
                        instructions.second
                    )
                }
            }
    }
}
