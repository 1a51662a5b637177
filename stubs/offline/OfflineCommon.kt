// Stand-in for the offline-package library's JSON helper (app.offline.common.util; no registry
// serves the library).
package app.offline.common.util

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtil {
    private val gson = Gson()

    /** [json] read as [type]; null for an empty text. */
    @JvmStatic
    fun fromJson(json: String?, type: Type): Any? = if (json.isNullOrEmpty()) null else gson.fromJson(json, type)
}
