/*
 * Converts the container's values to and from JSON with a single Gson instance.
 */
package app.webview.util

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON of the web container (Gson).
 */
object ParamSerializer {
    /**
     * Shared by every call below.
     */
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? = gson.fromJson<T>(json, type)

    /**
     * Passes the erased class, so generic arguments of T are lost.
     */
    inline fun <reified T> fromJson(json: String?): T? = fromJson(json, T::class.java)
}
