/*
 * Holds one calendar event's title, optional description, start and end times and reminder
 * minutes, and derives a content-based eventId from them; toString prints every field, including
 * that id, so calling it computes the hash.
 */
package app.calendar

import java.math.BigInteger
import java.security.MessageDigest

class CalendarEvent(
        val title: String,
        val description: String?,
        val beginTime: Long,
        val endTime: Long,
        val reminderMinutes: Int
) {
    /**
     * eventId 由「事件内容」（标题、描述、开始和结束时间）的 MD5 决定，
     * 内容完全一样的事件得到相同的 eventId；计算失败时为空字符串
     * */
    val eventId by lazy {
        // reminderMinutes is not part of the key, and a null description becomes nothing, so
        // events that differ only in reminder, or only in null versus empty description, share an
        // id.
        val source = "$title-${description ?: ""}-$beginTime-$endTime"
        try {
            val digest = MessageDigest.getInstance("MD5").digest(source.toByteArray(Charsets.UTF_8))
            // Signum 1 keeps the number positive, so no minus sign appears; leading zero hex
            // digits are dropped, so a digest whose first byte is 0x0a yields a 31-character
            // string instead of 32.
            BigInteger(1, digest).toString(16)
        } catch (t: Throwable) {
            ""
        }
    }

    override fun toString(): String {
        return "title='$title', description=$description, beginTime=$beginTime, endTime=$endTime, " +
                "reminderMinutes=$reminderMinutes, eventId='$eventId'"
    }
}
