/*
 * Keeps one shared map, in insertion order, from an activity to its RedirectHolder;
 * PlanetBackFragment reads it for its host activity.
 */
package app.planet

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import java.util.LinkedHashMap

class ActivityRegistry {

    companion object {
        /**
         * 包含该类的所有静态方法的class替换对象
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val fragmentsByActivity: MutableMap<Activity, RedirectHolder> = LinkedHashMap()
    }
}
