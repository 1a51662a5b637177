/*
 * Forwards web view errors to ApmReporter under "webview", sending the throwable's string form, or
 * null when none is given.
 */
package app.ui.action

import app.log.crash.apm.ApmReporter
import app.hybrid.core.delegate.ExceptionDelegate

class ErrorReporterImpl : ExceptionDelegate {
    override fun onError( message: String, throwable: Throwable?) {
        ApmReporter.report("webview",message,"throwable",throwable?.toString())
    }
}
