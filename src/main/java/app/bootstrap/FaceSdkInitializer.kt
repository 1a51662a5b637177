/*
 * Startup task that turns on the picker SDK configuration using the application context. Two patch
 * checks guard the body, and PickerConfig's locked flag keeps a second run from changing it once
 * set.
 */
package app.bootstrap

import android.content.Context
import app.auth.PatchHolder
import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task
import app.picker.PickerConfig
import app.media3.AppResources
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Name：FaceSdkInitializer
 * Des：初始化 FaceSdk
 */
@StartupTask(name = "FaceSdkBoot", dependencies = [UtilsModule::class, NetworkLibModule::class])
class FaceSdkInitializer : Task {
    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf<Any?>(config), this, changeQuickRedirect, false, 5422,
                arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        // applicationContext is typed nullable here, and the null case is handled below.
        val context: Context? = config.application.applicationContext
        val booleanType: Class<*> = java.lang.Boolean.TYPE
        // Both patch hooks get the same arguments: the context, true as byte 1, a tag string and a
        // version string. Because of &&, if the PatchHolder hook handles the call, the
        // PickerConfig hook is never asked and nothing below runs.
        if (!PatchProxy.proxy(arrayOf<Any?>(context, 1.toByte(), "com.example.luxurybusiness", "2.0.0"), null,
                PatchHolder.changeQuickRedirect, true, 10334,
                arrayOf<Class<*>>(Context::class.java, booleanType, String::class.java, String::class.java),
                Void.TYPE).isSupported
                && !PatchProxy.proxy(arrayOf<Any?>(context, 1.toByte(), "com.example.luxurybusiness", "2.0.0"),
                null, PickerConfig.changeQuickRedirect, true, 13595,
                arrayOf<Class<*>>(Context::class.java, booleanType, String::class.java, String::class.java),
                Void.TYPE).isSupported) {
            // 初始化客户端识别SDK
            val pickerConfig = PickerConfig.getInstance()
            // Guard makes repeat runs a no-op once locked is set.
            if (!pickerConfig.locked) {
                // An existing AppResources.appContext is never overwritten.
                if (AppResources.appContext == null) {
                    AppResources.appContext = context
                }
                // With a null context, locked stays false, so a later run can retry.
                if (context != null) {
                    // enabled and tag are set before locked, and all three are set only with a
                    // non-null context.
                    pickerConfig.enabled = true
                    pickerConfig.tag = "com.example.luxurybusiness"
                    pickerConfig.locked = true
                }
            }
        }
    }

    /**
     * Robust patch slot for execute. While it is null, the body runs unpatched.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
