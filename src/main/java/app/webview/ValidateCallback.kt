package app.webview

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.network.NetworkResponse
import host.http.ResultCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Hands the server's URL check to the waiting check: its result, or null when the call failed.
 */
class ValidateCallback(private val continuation: CancellableContinuation<ValidateResult?>) :
    ResultCallback<NetworkResponse<ValidateResult>?>() {
    override fun onSuccess(result: NetworkResponse<ValidateResult>?) {
        if (continuation.isActive) continuation.resume(if (result?.respCode == 0) result.respData else null)
    }

    override fun onFailure(e: Exception) {
        if (continuation.isActive) continuation.resume(null)
    }
}
