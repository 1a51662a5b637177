/*
 * Routes bridge log calls to Logger, formatting each as "#tag#msg". Info uses level 20, while warn
 * and error both use level 30, and error also passes the possibly null throwable. Debug goes
 * through printf without a level.
 */
package app.ui.action

import app.log.Logger
import app.hybrid.core.delegate.LogDelegate

class LogAdapterImpl : LogDelegate {
    override fun info(tag: String, msg: String) {
        Logger.log(20, "#%s#%s", tag, msg)
    }

    override fun debug(tag: String, msg: String) {
        Logger.printf("#%s#%s", tag, msg)
    }


    override fun warn(tag: String, msg: String) {
        Logger.log(30, "#%s#%s", tag, msg)
    }

    override fun error(tag: String, msg: String, error: Throwable?) {
        Logger.logThrowable(30, String.format("#%s#%s", tag, msg), error)
    }


}
