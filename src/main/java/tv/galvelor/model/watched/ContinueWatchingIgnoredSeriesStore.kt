/*
 * Contract for storing series ids that continue-watching lookups skip.
 */
package tv.galvelor.model.watched

interface ContinueWatchingIgnoredSeriesStore {
	fun add(seriesId: String)

	fun remove(seriesId: String)

	fun getAll(): List<String>
}
