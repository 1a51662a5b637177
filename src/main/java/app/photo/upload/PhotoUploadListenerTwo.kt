/*
 * Sends the same bridge replies as PhotoUploadListener, with the same codes, messages and names,
 * but reaches mReq through a safe-call apply block. When mReq is null nothing is sent. Each method
 * returns early when the redirect in changeQuickRedirect handles the call.
 */
package app.photo.upload

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.takephoto.selectPic.vo.SecurityUploadVo
import app.model.image.TextHolder
import app.upload.Uploader

class PhotoUploadListenerTwo(
  val mJsBridgeSession: IdCardPhotoBridge,
  val photoBase64: String,
  val request: TextHolder
): Uploader.UploadCallback {
  override fun onProgress(progress: Int) {
    if (PatchProxy.proxy(arrayOf(progress), this, changeQuickRedirect, false, 13690,
        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
      return
    }
    mJsBridgeSession.mReq?.apply {
      // "$progress" gives the same decimal text as progress.toString(), so 45 becomes "45".
      completeLegacyWithVarargs("0", "正在上传", "requestId", request.value,
        "progress", "$progress")
    }
  }

  override fun onSuccess(vo: SecurityUploadVo?) {
    if (PatchProxy.proxy(arrayOf(vo), this, changeQuickRedirect, false, 13688,
        arrayOf<Class<*>>(SecurityUploadVo::class.java), Void.TYPE).isSupported) {
      return
    }
    // A success with a null result is answered as a failure with code -1, matching onFailed.
    if (vo != null) {
      mJsBridgeSession.mReq?.apply {
        completeLegacyWithVarargs("0", "上传成功", "requestId", request.value,
          "photoString", vo.rst)
      }
    } else {
      mJsBridgeSession.mReq?.apply {
        completeLegacyWithVarargs("-1", "上传失败", "requestId", request.value)
      }
    }
  }

  override fun onFailed() {
    if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13689,
        arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
      return
    }
    mJsBridgeSession.mReq?.apply {
      completeLegacyWithVarargs("-1", "上传失败", "requestId", request.value)
    }
  }

  override fun onStart() {
    if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13687,
        arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
      return
    }
    mJsBridgeSession.mReq?.apply {
      // The start reply is the only one that includes photoBase64, and its progress is fixed at
      // "0".
      completeLegacyWithVarargs("0", "上传开始", "photoBase64", photoBase64,
        "progress", "0", "requestId", request.value)
    }
  }
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? =
      null
  }

}
