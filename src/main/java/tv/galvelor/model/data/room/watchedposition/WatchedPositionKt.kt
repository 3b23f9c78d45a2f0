/*
 * Derives a resume offset in milliseconds from an optional saved state.
 */
@file:JvmName("WatchedPositionKt")

package tv.galvelor.model.data.room.watchedposition

import tv.galvelor.model.watched.WatchedPositionConstants
import tv.galvelor.util.Optional

val Optional<WatchedPosition>.watchedPosition: Long get() {
    val watchedInfo = valueOrNull
    // Missing or finished episodes restart at 0, others resume at positionInMillis.
    return if (watchedInfo == null || watchedInfo.isFinished(WatchedPositionConstants.PERCENTAGE_BEFORE_FINISHED)) {
        0L
    } else {
        watchedInfo.positionInMillis
    }
}
