/*
 * Holds injected GetSeries and GetEpisodes, and defines no operations of its own.
 */
package tv.galvelor.model.series

import tv.galvelor.model.episode.GetEpisodes
import javax.inject.Inject

class GetSeriesAndEpisodes @Inject constructor(private val getSeries: GetSeries, private val getEpisodes: GetEpisodes)
