/*
 * Rounds the current local time down to the start of its minute interval and returns it in epoch
 * milliseconds, so every call within one interval returns the same value.
 */
package tv.galvelor.ui.images.ext

import com.bumptech.glide.signature.MediaStoreSignature
import java.util.Calendar
import kotlin.reflect.KClass

fun <T> KClass<MediaStoreSignature>.lastTtlMark(minuteIncrement: Int): Long {
    val currentTime = Calendar.getInstance()
    val minute = currentTime.get(Calendar.MINUTE)
    // Integer division floors the minute: minute 37 with increment 10 gives 37 / 10 * 10 = 30.
    val minuteIncrementOffset = minute / minuteIncrement * minuteIncrement
    currentTime.set(Calendar.MINUTE, minuteIncrementOffset)
    currentTime.set(Calendar.SECOND, 0)
    currentTime.set(Calendar.MILLISECOND, 0)
    return currentTime.timeInMillis
}
