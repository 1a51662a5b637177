package app.ui.anim

object AppConfig {
    /** 延迟加载的 "APP_T" 值 */
    val appType: String by lazy {
        "APP_T"
    }
}
