/*
 * Shared page-visit state, plus a helper that builds a key for each activity.
 */
package app.trace

import android.app.Activity
import java.util.LinkedList

/**
 * 记录页面访问
 */
object PageTracker {
    var startTime: Long = 0L

    var enabled: Boolean = false

    // 页面访问栈
    val pageStack: LinkedList<String> = LinkedList()

    /**
     * Class simple name plus hash code, e.g. MainActivity_12345; a null activity gives null.
     */
    fun pageKey(activity: Activity?): String? =
        if (activity == null) null else activity.javaClass.simpleName + "_" + activity.hashCode()
}
