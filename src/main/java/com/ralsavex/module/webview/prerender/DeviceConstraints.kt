/*
 * Describes one device by optional app version, SDK level, brand and model, and tests whether the
 * running device fits it. Each null or empty field acts as a wildcard, so callers check isValid
 * before isMatch, since a constraint with every field empty would otherwise match any device.
 */
package com.ralsavex.module.webview.prerender

import android.content.Context
import android.os.Build

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import app.track.upload.LegoClient

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class DeviceConstraints(
    val appVer: String? = null,
    val osVer: String? = null,
    val brand: String? = null,
    val model: String? = null
) {

    fun isMatch(context: Context): Boolean {
        // If PatchProxy reports a supported replacement, its result is returned and the built-in
        // check below is skipped.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 12269, arrayOf<Class<*>>(Context::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // App version must match exactly, and SDK level is compared as text, so osVer "29" matches
        // API 29 but "29.0" never does; brand and model ignore case.
        return (appVer.isNullOrEmpty() || LegoClient.getAPPVersionCodeForWeb(context) == appVer)
                && (osVer.isNullOrEmpty() || osVer == Build.VERSION.SDK_INT.toString())
                && (brand.isNullOrEmpty() || brand.equals(Build.BRAND, ignoreCase = true))
                && (model.isNullOrEmpty() || model.equals(Build.MODEL, ignoreCase = true))
    }

    fun isValid(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12268, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return !(appVer.isNullOrEmpty() && osVer.isNullOrEmpty() && brand.isNullOrEmpty() && model.isNullOrEmpty())
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
