/*
 * Base list model whose equality rests on its value field. equals requires the exact same runtime
 * class, so a subclass instance never equals a plain Model. hashCode follows value, so equal
 * models hash alike.
 */
package app.list.adapter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class Model {
    val value: Any? = null

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            131,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.java
        )
        if (result.isSupported) return result.result as Boolean
        if (this === other) return true
        // Comparing javaClass instead of using an is check keeps equals symmetric between a class
        // and its subclasses.
        if (javaClass != other?.javaClass) return false

        other as Model
        return value == other.value
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            132,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType!!
        )
        if (result.isSupported) return result.result as Int
        // A null value hashes to 0.
        return value?.hashCode() ?: 0
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
