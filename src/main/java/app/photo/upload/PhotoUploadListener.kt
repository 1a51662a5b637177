/*
 * Turns upload callbacks into replies on the bridge's pending request mReq, and each reply carries
 * requestId from the TextHolder. Start sends the photo string with progress 0, progress sends the
 * current value, and success sends the result's rst. Failure or a null result sends code -1. Every
 * reply is dropped without notice when mReq is null, and each method returns early when the
 * redirect in changeQuickRedirect handles the call.
 */
package app.photo.upload

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.takephoto.selectPic.vo.SecurityUploadVo
import app.model.image.TextHolder
import app.upload.Uploader

class PhotoUploadListener(
  val mJsBridgeSession: IdCardPhotoBridge,
  val photoBase64: String,
  val request: TextHolder
) : Uploader.UploadCallback {
    override fun onProgress(progress: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(progress), this, changeQuickRedirect, false, 13684,
                arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // The local name shadows the request property, so the id is read through this.request.
        val request = mJsBridgeSession.mReq ?: return
        request.completeLegacyWithVarargs("0", "正在上传", "requestId", this.request.value,
            "progress", progress.toString() + "")
    }

    override fun onSuccess(vo: SecurityUploadVo?) {
        if (PatchProxy.proxy(arrayOf(vo), this, changeQuickRedirect, false, 13682,
                arrayOf<Class<*>?>(
                    SecurityUploadVo::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null result is reported the same way as onFailed, with code -1 and no photoString.
        if (vo != null) {
            val request = mJsBridgeSession.mReq ?: return
            request.completeLegacyWithVarargs("0", "上传成功", "requestId", this.request.value,
                "photoString", vo.rst)
        } else {
            val request = mJsBridgeSession.mReq ?: return
            request.completeLegacyWithVarargs("-1", "上传失败", "requestId", this.request.value)
        }
    }

    override fun onFailed() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13683,
                arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        val request = mJsBridgeSession.mReq ?: return
        request.completeLegacyWithVarargs("-1", "上传失败", "requestId", this.request.value)
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13681,
                arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        val request = mJsBridgeSession.mReq ?: return
        // Only this reply echoes photoBase64 back, and its progress is fixed at "0".
        request.completeLegacyWithVarargs("0", "上传开始", "photoBase64", photoBase64, "progress",
            "0", "requestId", this.request.value)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =
            null
    }

}
