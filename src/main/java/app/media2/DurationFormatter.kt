/*
 * Turns a millisecond duration into a zero-padded minutes:seconds string, rounding to the nearest
 * whole second.
 */
package app.media2

import androidx.annotation.RestrictTo
import java.util.Locale

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DurationFormatter {

	/**
	 * formatDuration
	 * 格式化时间
	 */
	fun formatDuration(durationMillis: Long): String {
		val duration: Long
		// Half-up rounding: 1499 ms gives 1 second and 1500 ms gives 2; minutes are not capped, so
		// 3,600,000 ms gives 60:00.
		duration = if (durationMillis % 1000 < 500) {
			durationMillis / 1000
		} else {
			durationMillis / 1000 + 1
		}
		val minute = duration / 60
		val second = duration - minute * 60
		return String.format(Locale.CHINESE, "%02d:%02d", minute, second)
	}

}
