/*
 * Passes playback position updates to every registered listener. As an injected singleton, the
 * publisher and all listeners share one instance.
 */
package tv.galvelor.util

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PositionWatcher @Inject constructor() {
	/**
	 * As a set, it notifies a listener added twice only once. It is not synchronized.
	 */
	private val positionWatchers = mutableSetOf<Listener>()

	fun addPositionWatcher(listener: Listener) {
		positionWatchers.add(listener)
	}

	fun removePositionWatcher(listener: Listener) {
		positionWatchers.remove(listener)
	}

	fun onPositionUpdated(episodeId: String, seriesId: String, episodes: List<String>, durationInMillis: Long, positionInMillis: Long) {
		// Removing a listener from inside its own callback changes the set during iteration and
		// throws ConcurrentModificationException.
		for (positionWatcher in positionWatchers) {
			positionWatcher.onPositionUpdated(episodeId, seriesId, episodes, durationInMillis, positionInMillis)
		}
	}

	interface Listener {
		fun onPositionUpdated(episodeId: String, seriesId: String, episodes: List<String>, durationInMillis: Long, positionInMillis: Long)
	}
}
