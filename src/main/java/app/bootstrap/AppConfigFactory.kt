/*
 * Builds the ApplicationConfig that startup tasks receive: debug off, the application, an optional
 * stage, and fixed keyed values that later tasks read back by key, such as Lego4ApmModule reading
 * APP_LEGO_PRODUCTOR_ID.
 */
package app.bootstrap

import android.app.Application
import app.boot.ApplicationConfig
import com.ralsavex.module.core.boot.Stage

/**
 * 配置工厂
 * 
 * 用于构建 ApplicationConfig
 */
object AppConfigFactory {
    fun buildConfig(application: Application, stage: Stage?): ApplicationConfig {
        val builder = ApplicationConfig.builder()
        builder.debug = false
        // The stage is set only when non-null, so a null stage keeps the builder's own default.
        // The product id is put as a String, which matches the String? cast used where it is read.
        return builder
            .application(application).apply { if (stage != null) this.stage = stage }
            .put("APP_T", "243").put(
                "APP_CODE_NAME",
                "luxuryrecyclemerchant"
            )
            .put("VERSION_CODE", 2000000) // 版本号
            .put("VERSION_NAME", "2.0.0") // 版本名称
            .put(
                "APP_LEGO_PRODUCTOR_ID",
                "49"
            ) // lego 对应的 productorId
            .build()
    }
}
