/*
 * Wraps the app Logger and prefixes each message with a bracketed tag, so create("Auth") yields
 * lines like "[AppPrivacy-Auth] msg".
 */
package app.privacy.log

import app.log.Logger

/**
 * 一个简单的对Logger进行代理的类。
 */
class PrivacyLogger private constructor(private val tag: String) {
    companion object {
        /**
         * 创建Logger。
         *
         * @param name Logger的名称。
         * @return Logger。
         */
        fun create(name: String): PrivacyLogger {
            return PrivacyLogger("AppPrivacy-$name")
        }
    }

    /**
     * 打印info日志。
     */
    fun info(msg: String) {
        Logger.info("[$tag] $msg")
    }

    /**
     * 记录错误日志。
     */
    fun error(msg: String, throwable: Throwable?) {
        // Errors are logged at Logger.WARN level together with the throwable.
        Logger.error(Logger.WARN, "[$tag] $msg", throwable)
    }
}
