/*
 * Open base class for the parameters of a JS bridge call, holding the callback name.
 */
package com.ralsavex.module.webview.container.buz.bridge

import androidx.annotation.Keep
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

@Keep
open class InvokeParam {
    /**
     * The setter is private, and isCallbackInvalid treats both null and empty as invalid.
     */
    var callback: String? = null
        private set

    @Deprecated("请使用CallbackParam", ReplaceWith("CallbackParam"), DeprecationLevel.WARNING)
    open fun isCallbackInvalid() = callback.isNullOrEmpty()

    /**
     * Declared as a member extension, so it can only be called inside InvokeParam or its
     * subclasses.
     */
    fun <T> T?.getOrDefault(def: T) = this ?: def

}
