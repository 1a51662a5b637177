/*
 * Starts the image editor screen and reads its result back through the AndroidX activity result
 * API. The API calls createIntent and parseResult, and each of them only forwards to buildIntent
 * or parseOutput. Those two hold the real work and can also be called directly. Every method first
 * offers its call to PatchProxy with its own id, and returns the patch's result when isSupported
 * is true, so the body below runs only when no patch takes over.
 */
package com.ralsavex.module.image.editor.api.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EditImageContract : ActivityResultContract<EditImageInput, EditImageOutput?>() {

    fun buildIntent(context: Context, input: EditImageInput): Intent {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any?>(context, input),
            this,
            changeQuickRedirect,
            false,
            6586,
            arrayOf<Class<*>>(Context::class.java, EditImageInput::class.java),
            Intent::class.java
        )
        if (patchRet.isSupported) {
            return patchRet.result as Intent
        }
        // The editor activity is looked up by name at run time, so it must be present in the app,
        // or Class.forName throws ClassNotFoundException and no intent is built.
        val clazzName = "com.ralsavex.module.image.editor.ui.EditImageActivity"
        // 通过类名加载编辑页
        val clazz: Class<*> = Class.forName(clazzName)
        return Intent(context, clazz).also {
            // The editor screen has to read the input back under this exact key.
            it.putExtra("key_edit_image_intput", input)
        }
    }

    fun parseOutput(resultCode: Int, intent: Intent?): EditImageOutput? {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any?>(resultCode, intent),
            this,
            changeQuickRedirect,
            false,
            6587,
            arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Intent::class.java),
            EditImageOutput::class.java
        )
        if (patchRet.isSupported) {
            return patchRet.result as EditImageOutput?
        }
        // A value comes back only when the result is RESULT_OK and the output extra is present; a
        // cancelled screen, a null intent or a missing extra all give null.
        return if (resultCode == Activity.RESULT_OK) {
            intent?.getParcelableExtra<EditImageOutput>("key_edit_image_output")
        } else {
            null
        }
    }

    override fun createIntent(context: Context, input: EditImageInput): Intent {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any?>(context, input),
            this,
            changeQuickRedirect,
            false,
            6588,
            arrayOf<Class<*>>(Context::class.java, Any::class.java),
            Intent::class.java
        )
        if (patchRet.isSupported) {
            return patchRet.result as Intent
        }
        return buildIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): EditImageOutput? {
        val patchRet = PatchProxy.proxy(
            arrayOf<Any?>(resultCode, intent),
            this,
            changeQuickRedirect,
            false,
            6589,
            arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Intent::class.java),
            Any::class.java
        )
        if (patchRet.isSupported) {
            return patchRet.result as EditImageOutput?
        }
        return parseOutput(resultCode, intent)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
