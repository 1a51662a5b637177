/*
 * Exposes a web bridge method that starts a real-person face verification flow and reports the
 * outcome back through the bridge request's callback. startFaceVerify fills in empty defaults for
 * the parameters and lazily creates one RealPersonAuthFlow, kept in a field. It hands that flow
 * the host activity, the fragment, RESULT_CODE and a listener that turns each outcome into a code,
 * a message and a string map. onActivityResult forwards matching results to the same flow
 * instance, so start must have run on this object before a result can be routed.
 */
package app.auth

import android.content.Intent
import app.auth.flow.RealPersonAuthFlow
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.module.takephoto.vo.UserAuthCallbackVo
import com.ralsavex.module.takephoto.vo.UserAuthErrorToastVo
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import face.verify.sdk.core.auth.model.result.AuthLoginResult
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult
import webview.ability.AbilityActivityRequestCode
import webview.ability.ActivityResultAbility
import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.BridgeRequest
import java.util.HashMap

@BridgeHandlerAnnotation
class FaceVerifyPlugin : BridgeHandler(), ActivityResultAbility {

    /**
     * Request code passed to start and compared in onActivityResult; the two must agree for the
     * flow to receive the activity result.
     */
    @AbilityActivityRequestCode
    private var RESULT_CODE: Int = 0

    private var faceVerifySdkManager: RealPersonAuthFlow?= null

    /**
     * Returns the patched result when PatchProxy supports this call; otherwise creates the flow on
     * first use and reuses it, so onActivityResult reaches the flow that start was called on.
     */
    private fun getFaceVerifySdkManager(): RealPersonAuthFlow {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10324, arrayOfNulls(0), RealPersonAuthFlow::class.java)
        if (result.isSupported) {
            return result.result as RealPersonAuthFlow
        }
        if (this.faceVerifySdkManager == null) {
            this.faceVerifySdkManager = RealPersonAuthFlow()
        }
        return this.faceVerifySdkManager as RealPersonAuthFlow
    }

    @BridgeMethodAnnotation2(param = FaceVerifyParam::class)
    fun startFaceVerify(req: BridgeRequest<FaceVerifyParam>) {
        if (PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 10323, arrayOf(BridgeRequest::class.java), Void.TYPE).isSupported) {
            return
        }
        // A host that is not a BaseActivity ends the call without invoking the request callback,
        // so the web caller gets no reply.
        if (hostActivity !is BaseActivity) {
            return
        }
        val param = req.param
        // Each nullable field except customerLongTip goes through getOrDefault with an
        // empty-string default and is written back into the request's parameter object.
        param.name = param.run { name.getOrDefault("") }
        param.cardId = param.run { cardId.getOrDefault("") }
        param.sourceCode = param.run { sourceCode.getOrDefault("") }
        param.strategyId = param.run { strategyId.getOrDefault("") }
        param.authType = param.run { authType.getOrDefault("") }
        param.zljToken = param.run { zljToken.getOrDefault("") }
        getFaceVerifySdkManager().start(
            param.sourceCode,
            param.strategyId,
            param.name,
            param.cardId,
            param.authType,
            param.zljToken,
            param.isShowPrivacyPage,
            RESULT_CODE,
            param.customerLongTip,
            this.hostActivity as BaseActivity,
            this.hostFragment,
            object: RealPersonAuthFlow.ResultListener {
                // Failure before recognition always replies with code -1 and result 0, using the
                // login result's reason, or an empty string when loginResult is null.
                override fun onAuthFailed(loginResult: AuthLoginResult?, vo: UserAuthErrorToastVo?, agreementNo: String?) {
                    val desc = loginResult?.reason ?: ""

                    val replyData = HashMap<String, String?>()
                    replyData.put("errorMsg", desc)
                    replyData.put("agreementNo", agreementNo)
                    replyData.put("result", "0")
                    req.callbackWithData("-1", "调用人脸识别SDK失败", replyData)
                }

                override fun onAuthCallback(result: AuthRecognitionResult?, vo: UserAuthCallbackVo?, agreementNo: String) {
                    val error = result?.loginResult
                    // Empty when either the recognition result or its loginResult is null.
                    val verifyErrorMsg = if (result == null || error == null) "" else error.reason

                    // A missing vo or result is treated as a failure with code -1; otherwise the
                    // reply is code 0 even when recognition did not succeed, e.g. success false
                    // with a non-null vo gives code 0, result 0 and vo's jumpUrl.
                    if (vo == null || result == null) {
                        val replyData = HashMap<String, String?>()
                        replyData.put("errorMsg", verifyErrorMsg)
                        replyData.put("agreementNo", agreementNo)
                        replyData.put("result", "0")
                        req.callbackWithData("-1", "人脸识别失败，请再试一次", replyData)
                    } else {
                        val replyData = HashMap<String, String?>()

                        replyData.put("result", if (result.success) "1" else "0")
                        replyData.put("errorMsg", verifyErrorMsg)
                        replyData.put("agreementNo", agreementNo)
                        replyData.put("jumpUrl", vo.jumpUrl)
                        req.callbackWithData("0", "调用人脸识别SDK成功", replyData)
                    }
                }

            }
        )
    }

    /**
     * Only results whose request code equals RESULT_CODE are forwarded, and the flow gets just the
     * two codes, not the Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, 10325, arrayOf(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        if (requestCode == RESULT_CODE) {
            getFaceVerifySdkManager().onActivityResult(requestCode, resultCode)
        }
    }

    /**
     * Bridge parameters; customerLongTip is read-only and isShowPrivacyPage is non-null, so
     * startFaceVerify leaves both as received.
     */
    data class FaceVerifyParam(
        public var name: String?,
        public var cardId: String?,
        public var sourceCode: String?,
        public var strategyId: String?,
        public var authType: String?,
        public var zljToken: String?,
        public var isShowPrivacyPage: String,
        public val customerLongTip: String?
    ) : InvokeParam() {
    }

    companion object {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
