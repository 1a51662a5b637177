package app.router

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.ralsavex.zzrouter.annotation.RouteParam
import com.ralsavex.zzrouter.vo.RouteBus
import java.lang.reflect.Field

/**
 * Entry of the app's router: makes [RouteBus]es (empty, or read from a route link) and fills
 * [RouteParam] fields from the extras a page was started with.
 */
object RouteBusFactory {

    /** Context navigations fall back to when given none; set at start by the router task. */
    @JvmStatic
    var appContext: Context?
        get() = RouteBus.defaultContext
        set(value) {
            RouteBus.defaultContext = value
        }

    /** The placeholder link deep links are wrapped in (schema://jump/.../...?url=). */
    @JvmStatic
    var jumpUrl: String? = null

    @JvmStatic
    fun create(): RouteBus = RouteBus()

    @JvmStatic
    fun create(link: String?): RouteBus = RouteBus.parse(link)

    @JvmStatic
    fun parse(link: String?): RouteBus = RouteBus.parse(link)

    @JvmStatic
    fun parseUrl(link: String?): RouteBus = RouteBus.parse(link)

    @JvmStatic
    fun fromUrl(link: String?): RouteBus = RouteBus.parse(link)

    @JvmStatic
    fun from(link: String?): RouteBus = RouteBus.parse(link)

    @JvmStatic
    fun build(link: String?): RouteBus = RouteBus.parse(link)

    @JvmStatic
    fun route(link: String?): RouteBus = RouteBus.parse(link)

    @JvmStatic
    fun getInstance(link: String?): RouteBus = RouteBus.parse(link)

    @JvmStatic
    fun fromUri(uri: Uri?): RouteBus = RouteBus.parse(uri)

    @JvmStatic
    fun inject(target: Any?, extras: Bundle?) = injectParams(target, extras)

    /**
     * Sets each [RouteParam] field of [target] (its class and superclasses) from the extra of the
     * same name. Link parameters arrive as strings and are converted to the field's type; a
     * missing extra, or one that does not convert, leaves the field as it is.
     */
    @JvmStatic
    fun injectParams(target: Any?, extras: Bundle?) {
        if (target == null || extras == null) return
        var clazz: Class<*>? = target.javaClass
        while (clazz != null && clazz != Any::class.java) {
            for (field in clazz.declaredFields) {
                val param = field.getAnnotation(RouteParam::class.java) ?: continue
                val key = param.name.ifEmpty { field.name }
                if (!extras.containsKey(key)) continue
                @Suppress("DEPRECATION")
                val value = convert(extras.get(key), field) ?: continue
                try {
                    field.isAccessible = true
                    field.set(target, value)
                } catch (e: Exception) {
                    // a value the field cannot take leaves it unchanged
                }
            }
            clazz = clazz.superclass
        }
    }

    private fun convert(value: Any?, field: Field): Any? {
        if (value == null) return null
        val type = field.type
        if (type.isInstance(value)) return value
        val text = value.toString()
        return try {
            when (type) {
                String::class.java, CharSequence::class.java -> text
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> text.trim().toInt()
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> text.trim().toLong()
                Float::class.javaPrimitiveType, Float::class.javaObjectType -> text.trim().toFloat()
                Double::class.javaPrimitiveType, Double::class.javaObjectType -> text.trim().toDouble()
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType ->
                    text.trim().equals("true", true) || text.trim() == "1"
                else -> null
            }
        } catch (e: NumberFormatException) {
            null
        }
    }
}
