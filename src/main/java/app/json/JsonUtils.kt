package app.json

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * JSON reading and writing on one shared Gson.
 */
object JsonUtils {
    @JvmField
    val gson = Gson()

    @JvmField
    val instance = this

    /** The object read from [json], or null when it is empty or not valid JSON for [type]. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun <T> changeJsonToBean(json: JsonElement?, type: Class<T>): T = gson.fromJson(json, type)

    @JvmStatic
    fun toJson(value: Any?): String? = if (value == null) null else gson.toJson(value)
}
