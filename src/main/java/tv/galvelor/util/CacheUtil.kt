/*
 * Rounds the current local time down to the latest minute that is a multiple of minuteIncrement,
 * for cache expiry marks.
 */
package tv.galvelor.util

import java.util.Calendar

class CacheUtil {

	companion object {

		fun lastTtlMark(minuteIncrement: Int): Long {
			val calendar = Calendar.getInstance()
			// For example, an increment of 15 at 10:37:42 gives 10:30:00.000. An increment of zero
			// throws ArithmeticException.
			calendar.set(Calendar.MINUTE, (calendar.get(Calendar.MINUTE) / minuteIncrement) * minuteIncrement)
			calendar.set(Calendar.SECOND, 0)
			calendar.set(Calendar.MILLISECOND, 0)

			return calendar.timeInMillis
		}
	}
}
