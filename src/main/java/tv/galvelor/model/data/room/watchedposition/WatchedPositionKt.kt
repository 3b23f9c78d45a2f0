@file:JvmName("WatchedPositionKt")

package tv.galvelor.model.data.room.watchedposition

import tv.galvelor.util.Optional

/**
 * Resume offset: 0 when nothing was saved or playback reached the full duration.
 */
val Optional<WatchedPosition>.watchedPosition: Long get() {
    val watchedInfo = valueOrNull
    return if (watchedInfo == null || watchedInfo.isFinished(1.0)) {
        0L
    } else {
        watchedInfo.positionInMillis
    }
}
