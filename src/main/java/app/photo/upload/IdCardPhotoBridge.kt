/*
 * Gets an ID-card photo for a web-page bridge call, either from a camera page or from a
 * one-picture album picker, and hands it to an upload listener as a JPEG data URI.
 * takePhotoOfIDCard stores the request and a TextHolder carrying its requestid. It then either
 * opens the picker or asks for camera permission before opening the capture page. The result comes
 * back through onActivityResult, which routes by request code to a handler that decodes the file
 * off the main thread, shrinks and encodes it, and then starts a background file write with a
 * listener from the main thread. Failures answer the stored request with "-1", and onDetach drops
 * that request so late callbacks do nothing.
 */
package app.photo.upload

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import app.media3.FileWriteLauncher
import app.model.image.TextHolder
import app.privacy.permission.config.PermissionDetails
import app.permission.request.PermissionHelper
import app.permission.request.PermissionItem
import app.permission.request.PermissionRequest2
import app.permission.scene.ResultCallback
import app.router.RouteBusFactory
import app.service.ServiceLocator
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.uilib.vo.ImageViewVo
import java.io.ByteArrayOutputStream
import java.io.File
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import webview.ability.AbilityActivityRequestCode
import webview.ability.ActivityResultAbility
import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.BridgeRequest

@BridgeHandlerAnnotation
class IdCardPhotoBridge : BridgeHandler(), ActivityResultAbility {

    /**
     * Both request codes carry the annotation. The value here is set as the navigation requestCode
     * and is also matched in onActivityResult, so the two uses must stay in step.
     */
    @AbilityActivityRequestCode
    private var TAKE_ID_CARD_RESULT_CODE = 0

    @AbilityActivityRequestCode
    private var TAKE_ID_CARD_FROM_ALBUM_RESULT_CODE = 0

    /**
     * Holds the pending bridge request. It is set by takePhotoOfIDCard, used with ?. by the async
     * failure paths and cleared in onDetach, so only the latest call is answered.
     */
    var mReq: BridgeRequest<TakePhotoOfIDCardParams>? = null
    /**
     * Keeps the requestid of the latest call so that activity results, which arrive without it,
     * can echo it back; each new call replaces it.
     */
    private var mPictureResultConfig: TextHolder? = null


    /**
     * Returns "" for a null or recycled bitmap. Otherwise it scales the image so the shorter side
     * is at most maxSize, then JPEG-encodes it at quality 100 and retries at 90, 80 and so on down
     * to 10 while the output is over 64 KB. The last attempt is returned even if it is still over
     * the limit. When no scaling is needed, createScaledBitmap can return the input itself, so
     * recycling the scaled copy here may also free the caller's bitmap.
     */
    private fun convertPicToBase64String(bitmap: Bitmap?, maxSize: Int): String {
        if (bitmap == null || bitmap.isRecycled) return ""
        val baos = ByteArrayOutputStream()
        var result: ByteArray
        val scaledBitmap = getScaledBitmap(bitmap, "" + maxSize)
        scaledBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        result = baos.toByteArray()
        var options = 100
        while (result.size > 64 * 1024 && options > 10) { //循环判断如果压缩后图片是否大于64kb,大于继续压缩
            options -= 10 //每次都减少10
            val tempBaos = ByteArrayOutputStream()
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, options, tempBaos); //这里压缩options%，把压缩后的数据存放到tempBaos中
            result = tempBaos.toByteArray()
        }
        if (scaledBitmap != null && !scaledBitmap.isRecycled) {
            scaledBitmap.recycle()
        }
        return "data:image/jpeg;base64," + Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * Keeps the aspect ratio and only shrinks when both sides exceed the limit; the shorter side
     * then becomes the limit. With 320, a 1000x2000 image gives scale 3.125 and becomes 320x640,
     * while a 300x2000 image keeps its size. An empty string falls back to 1080, an unparsable one
     * leaves 1080, and zero disables scaling.
     */
    private fun getScaledBitmap(rawBitmap: Bitmap, compressWidth: String?): Bitmap {
        var compressWidth = compressWidth
        if (compressWidth.isNullOrEmpty()) {
            compressWidth = "1080"
        }
        var maxSideSize = 1080
        try {
            maxSideSize = Integer.valueOf(compressWidth)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var width = rawBitmap.width
        var height = rawBitmap.height
        val scale: Float
        if (maxSideSize < width && maxSideSize < height && maxSideSize != 0) {
            if (width <= height) {
                scale = width * 1.0f / maxSideSize
                width = maxSideSize
                height = (height / scale).toInt()
            } else {
                scale = height * 1.0f / maxSideSize
                height = maxSideSize
                width = (width / scale).toInt()
            }
        }
        return Bitmap.createScaledBitmap(rawBitmap, width, height, true)
    }

    /**
     * Runs only for RESULT_OK with data and a pending requestid. It takes the first non-video
     * entry from the picker's "dataListWithData" list and ignores any others. Decoding uses
     * RGB_565, which takes half the memory of ARGB_8888, and runs on the io scheduler; the upload
     * with PhotoUploadListenerTwo is started on the main thread. An undecodable file answers the
     * request with the failure response.
     */
    private fun onTakeIDCardFromAlbumResult(intent: Intent?, resultCode: Int, resultConfig: TextHolder?) {
        if (intent != null && resultConfig != null && resultCode == Activity.RESULT_OK) {
            if (intent.hasExtra("dataListWithData")) {
                val selectImages = intent.getParcelableArrayListExtra<ImageViewVo>("dataListWithData")
                val selectedPathList = ArrayList<String>()
                if (selectImages != null) {
                    for (imgeVo in selectImages) {
                        if ("video" != imgeVo.type) {
                            selectedPathList.add(imgeVo.actualPath)
                        }
                    }
                }
                if (selectedPathList.size > 0) {
                    val path = selectedPathList[0]
                    val file = File(path)
                    Observable.just(path)
                            .map({ s ->
                                val options = BitmapFactory.Options()
                                options.inPreferredConfig = Bitmap.Config.RGB_565
                                val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                                if (bitmap == null) return@map null else {
                                    val base64 = convertPicToBase64String(bitmap, 320)
                                    recycleBitmap(bitmap)
                                    return@map base64
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ base64 ->
                                if (base64 != null) {
                                    FileWriteLauncher.writeInBackground(file, PhotoUploadListenerTwo(this, base64, resultConfig))
                                } else {
                                    mReq?.completeLegacyWithVarargs("-1", "上传失败", "requestId", resultConfig.value)
                                }
                            })
                }
            }
        }
    }

    private fun onTakeIDCardResult(intent: Intent?, resultCode: Int, resultConfig: TextHolder?) {
        // The capture page signals success with result code 100 rather than RESULT_OK and returns
        // the image path under "resultPathKey". The rest mirrors the album path but uses
        // PhotoUploadListener.
        if (intent != null && resultCode == 100 && resultConfig != null) {
            val path = intent.getStringExtra("resultPathKey")
            val file = File(path)
            Observable.just(path)
                    .map({ s ->
                        val options = BitmapFactory.Options()
                        options.inPreferredConfig = Bitmap.Config.RGB_565
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                        if (bitmap == null) return@map null else {
                            val base64 = convertPicToBase64String(bitmap, 320)
                            recycleBitmap(bitmap)
                            return@map base64
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ base64 ->
                        if (base64 != null) {
                            FileWriteLauncher.writeInBackground(file, PhotoUploadListener(this, base64, resultConfig))
                        } else {
                            mReq?.completeLegacyWithVarargs("-1", "上传失败", "requestId", resultConfig.value)
                        }
                    })
        }
    }

    /**
     * A failing recycle is only logged. Null or already recycled bitmaps are skipped, including
     * one already freed inside convertPicToBase64String.
     */
    private fun recycleBitmap(bitmap: Bitmap?) {
        if (bitmap == null || bitmap.isRecycled) return
        try {
            bitmap.recycle()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when there is no host fragment. Otherwise it opens the capture page with the
     * card side, tip, JPEG quality, width and camera switch, and the result returns to
     * onActivityResult under TAKE_ID_CARD_RESULT_CODE.
     */
    private fun startTakeIDCard(isFront: Boolean, tip: String?,
                                quality: Int, compressWidth: Int?,
                                type: String?, switchCamera: Boolean) {
        val fragment = hostFragment
        fragment ?: return
        val bus = RouteBusFactory.create()
        bus.tradeLine = "core"
        bus.pageType = "takeIDCard"
        bus.action = "jump"
        bus.flags = 16
        bus.requestCode = TAKE_ID_CARD_RESULT_CODE
        bus.putBoolean("isFront", isFront)
                .putString("tip", tip)
                .putInt("quality", quality)
                .setParam("width", compressWidth)
                .putString("type", type)
                .putBoolean("swithCamrea", switchCamera) //这个字段的大小写没错，原名就是这么拼错的
                .navigate(fragment)
    }

    /**
     * Request codes other than these two are ignored, and both handlers receive the requestid of
     * the latest call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            TAKE_ID_CARD_RESULT_CODE -> {
                onTakeIDCardResult(data, resultCode, mPictureResultConfig)
            }
            TAKE_ID_CARD_FROM_ALBUM_RESULT_CODE -> {
                onTakeIDCardFromAlbumResult(data, resultCode, mPictureResultConfig)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        mReq = null
    }

    /**
     * Bridge entry point. Flag fields count as true only when they equal "1"; any other value, or
     * null, means false.
     */
    @BridgeMethodAnnotation2(param = TakePhotoOfIDCardParams::class)
    fun takePhotoOfIDCard(req: BridgeRequest<TakePhotoOfIDCardParams>) {
        mReq = req
        val param = req.param
        // compressQuality is a fraction that gets multiplied by 100. For example, "0.8" gives 80,
        // a missing value falls back to "1" and so gives 100, and an unparsable value leaves 100.
        val compressQuality = if (!ServiceLocator.getJsonHelper().isEmpty(param.compressQuality)) param.compressQuality else "1"
        val tip = param.tip
        val isFront = "1" == param.isFront
        val switchCamera = "1" == param.switchCamera
        var qualitySize = 100.0
        if (!compressQuality.isNullOrEmpty()) {
            try {
                qualitySize *= compressQuality!!.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val quality = qualitySize.toInt()
        // A missing or non-numeric compressWidth becomes -1 and is passed on unchanged as the
        // capture page's width.
        val compressWidth = param.compressWidth?.toIntOrNull() ?: -1

        val type = param.type
        //异步结果回调参数
        val resultConfig = TextHolder()
        resultConfig.value = param.requestid
        param.callback
        // This must be stored before navigating, because the result handlers read it to echo the
        // requestid.
        mPictureResultConfig = resultConfig

        // When chooseAlbum is "1", the single-picture album picker opens with its own camera and
        // image editing turned off, and no camera permission is requested on this path.
        if ("1" == param.chooseAlbum) {
            val bus = RouteBusFactory.create()
            bus.tradeLine = "core"
            bus.pageType = "com/ralsavex/takephoto/selectPic"
            bus.action = "jump"
            val selectBus = bus.putInt("SIZE", 1)
                    .putString("key_max_pic_tip", "最多上传1张")
                    .putBoolean("key_can_click_btn_when_no_pic", false)
                    .putBoolean("SHOW_TIP_WIN", false)
                    .putBoolean("can_take_photo", false)
                    .putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
                    .putString("fromSource", "")
                    .putBoolean("key_for_image_edit", false)
            selectBus.requestCode = TAKE_ID_CARD_FROM_ALBUM_RESULT_CODE
            selectBus.navigate(hostFragment)
        } else {
            // The request context is cast to FragmentActivity for the permission request.
            val activity = req.getContext() as FragmentActivity
            PermissionHelper.requestPermissions(
                activity,
                PermissionRequest2.create()
                    .setUsageScene(PermissionDetails.realPersonAuth)
                    .addPermission(
                        PermissionItem(
                            Manifest.permission.CAMERA,
                            "为了在向您提供实人认证服务的过程中方便您拍摄并上传身份证照片，需要您开启相机权限。"
                        )
                    ),
                object : ResultCallback<Boolean> {
                    // A denied permission answers the request with the same failure response as an
                    // unreadable image; only a grant opens the capture page.
                    override fun onResult(result: Boolean) {
                        if (!result) {
                            mReq?.completeLegacyWithVarargs("-1", "上传失败", "requestId", resultConfig.value)
                            return
                        }
                        startTakeIDCard(isFront, tip, quality, compressWidth, type, switchCamera)
                    }
                }
            )
        }
    }

    /**
     * Every field arrives as a nullable string from the page. Flags use "1" for true, and the
     * numeric fields are parsed in takePhotoOfIDCard.
     */
    data class TakePhotoOfIDCardParams(
            val compressQuality: String?,
            val compressWidth: String?,
            val requestid: String?,
            val tip: String?,
            val isFront: String?,
            val type: String?,
            val chooseAlbum: String?,
            val switchCamera: String?
    ) : InvokeParam()

}
