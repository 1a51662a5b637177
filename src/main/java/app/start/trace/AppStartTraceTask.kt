/*
 * Reports the pending app-start trace once, after a delay. run suspends for state.delayMillis and
 * then, on the main dispatcher, sends traceParams to LegoReporter as "AppStart"/"Launch" and
 * clears traceParams and traceStartTime. With no pending parameters, nothing is reported.
 */
package app.start.trace

import app.trace.LegoReporter
import com.meituan.robust.ChangeQuickRedirect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap

class AppStartTraceTask(private val state: AppStartState) {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Trace of APPStart
    suspend fun run() {
        state.logTrace("trace before Delay")
        delay(state.delayMillis)
        state.logTrace("trace after Delay")
        withContext(Dispatchers.Main) {
            state.traceParams?.let {
                state. logTrace("trace after Delay, before trace")
                // The LinkedHashMap copy keeps the key order and detaches the reported map from
                // the state's map before that field is cleared.
                val params = LinkedHashMap<String, Any>(it)
                LegoReporter.reportMap("AppStart", "Launch", params)
                state.traceParams = null
                state.traceStartTime = 0
                state. logTrace("trace after Delay, after trace")
            }
        }
    }
}
