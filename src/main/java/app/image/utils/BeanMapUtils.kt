/*
 * Turns an object's instance fields into a name-to-value map using reflection, and makes a
 * time-based nonce string. toMap reads the declared fields of the object's class and of its direct
 * superclass. It hands each field array to collectFields, which fills one shared map and drops
 * statics, nulls and values that count as unset. Each method first asks PatchProxy whether an
 * installed redirect handles the call; if so, the redirect's result is returned and the body is
 * skipped.
 */
package app.image.utils

import android.text.TextUtils
import android.util.Base64
import androidx.annotation.RestrictTo
import app.log.Logger
import app.upload.media.task.LogTags
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.HashMap
import kotlin.jvm.JvmStatic

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object BeanMapUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val TAG: String = LogTags.formatTag("Image-Utils")

    @JvmStatic
    fun toMap(javaBean: Any): Map<String, Any> {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(javaBean), null, changeQuickRedirect, true, 8702, arrayOf<Class<*>>(Any::class.java), Map::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as Map<String, Any>
        }
        val result = HashMap<String, Any>()
        try {
            // Superclass fields go in first, so a subclass field with the same name overwrites
            // them; fields of classes further up the chain are not read.
            val javaClass = Class.forName(javaBean.javaClass.name)
            val superclass: Class<*>? = javaClass.superclass
            if (superclass != null) {
                collectFields(javaBean, result, superclass.declaredFields)
            }
            collectFields(javaBean, result, javaClass.declaredFields)
        } catch (e: Exception) {
            Logger.error(30, TAG, e)
        }
        return result
    }

    // Base64 of the current time in milliseconds, reversed
    fun createNonce(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8704, arrayOf<Class<*>>(), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        // The decimal millisecond count is what gets encoded, so two calls in the same millisecond
        // give the same value; for example the text "123" encodes to "MTIz" and comes back as
        // "zITM".
        return Base64.encodeToString(System.currentTimeMillis().toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP).reversed()
    }

    @Throws(IllegalAccessException::class)
    fun collectFields(o: Any, result: MutableMap<String, Any>, declaredFields: Array<Field>) {
        if (PatchProxy.proxy(arrayOf<Any?>(o, result, declaredFields), this, changeQuickRedirect, false, 8703, arrayOf<Class<*>>(Any::class.java, MutableMap::class.java, Array<Field>::class.java), Void.TYPE).isSupported) {
            return
        }
        for (field in declaredFields) {
            if (Modifier.isStatic(field.modifiers)) continue
            // Without this, reading a private field throws IllegalAccessException, which aborts
            // the whole toMap call.
            field.isAccessible = true
            val key = field.name
            // Null values are skipped, so their key is absent rather than mapped to null; other
            // types such as Float or Boolean fall to the last branch and are stored whatever their
            // value.
            val value = field.get(o) ?: continue
            // Empty strings and -1 numbers are treated as unset and left out
            when (value) {
                is String -> if (!TextUtils.isEmpty(value)) result.put(key, value)
                is Int ->  if (value != -1) result.put(key, value)
                is Double ->  if (value != -1.0) result.put(key, value)
                is Long ->  if (value != -1L) result.put(key, value)
                else -> result.put(key, value)
            }
        }
    }
}
