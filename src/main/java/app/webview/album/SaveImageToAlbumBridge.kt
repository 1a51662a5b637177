/*
 * Handles a web page's bridge call to save an image into the device photo album. The request first
 * goes through a storage permission prompt, whose usage scene and text come from the page's
 * optional scene data or from defaults. On grant, work moves to an IO coroutine that picks a DCIM
 * subfolder, builds a unique file name, and then either downloads a URL or decodes an inline data
 * image. Every outcome reaches the page through callbackJs, which posts a code ("0" for success,
 * "-1" for failure) and a message on the main dispatcher.
 */
package app.webview.album

import android.Manifest
import android.content.Context
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64

import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.webview.common.model.SceneAuthForWeb
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.BridgeFieldAnnotation
import webview.ability.BridgeRequest
import app.device.probe.ProbeSwitch
import app.permission.request.PermissionItem
import app.permission.request.PermissionRequest2
import app.permission.request.PermissionHelper
import app.permission.scene.ResultCallback
import app.webview.image.ImageSaver
import app.webview.image.ImageSaveListener
import app.webview.image.ImageSourceUtil
import app.log.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File
import java.text.SimpleDateFormat

import kotlin.io.writeBytes
import kotlin.text.split
import kotlin.text.contains

@BridgeHandlerAnnotation
class SaveImageToAlbumBridge : BridgeHandler() {
    companion object {
        private const val DEFAULT_SCENE_ID = "album"
        private const val DEFAULT_SCENE_NAME = "选取或拍摄照片、视频"
        private const val DEFAULT_STORAGE_PERMISSION_DESCRIPTION = "我们需要您的“存储”权限，以便为您提供保存图片到相册的功能"
    }

    /**
     * Bridge entry point. The page's alert text replaces the default description only when
     * authAlertContent is non-null. A denied or unavailable permission ends the call with code
     * "-1", and saving is never attempted.
     */
    @BridgeMethodAnnotation2(param = SaveImageParam::class)
    fun saveImageToAlbum(req: BridgeRequest<SaveImageParam>) {
        val albumSceneAuth = req.param.albumSceneAuth
        val albumContent = albumSceneAuth?.authAlertContent
            ?: DEFAULT_STORAGE_PERMISSION_DESCRIPTION
        requestPermission(
            getPermissionScene(albumSceneAuth),
            albumContent,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) {
            if (it) {
                realSaveImageToAlbum(req)
            } else {
                callbackJs(req, "-1", "无存储权限")
            }
        }
    }

    /**
     * When the probe switch is off, the generic scene is used whatever the page sends. Otherwise
     * the page's scene is used only when both its id and its name are non-empty, so a page that
     * supplies only one of them gets the album defaults. The !! operators below rely on these
     * checks.
     */
    private fun getPermissionScene(sceneAuth: SceneAuthForWeb?): UsageScene {
        if (!ProbeSwitch.isEnabled()) {
            return UsageScene.DEFAULT
        }
        return if (sceneAuth == null || sceneAuth.authScene.isNullOrEmpty() || sceneAuth.authSceneName.isNullOrEmpty()) {
            UsageScene(DEFAULT_SCENE_ID, DEFAULT_SCENE_NAME)
        } else {
            UsageScene(sceneAuth.authScene!!, sceneAuth.authSceneName!!)
        }
    }

    private fun realSaveImageToAlbum(req: BridgeRequest<SaveImageParam>) {
        // Saving runs on the IO dispatcher because it may create directories, write files or start
        // a download. Both listener callbacks route back through callbackJs.
        launch(Dispatchers.IO) {
            saveImage(
                req.getContext(),
                req.param.imageUrl,
                object : ImageSaveListener {
                    override fun onSuccess(filePath: String) {
                        callbackJs(req, "0", "图片保存在$filePath")
                    }

                    override fun onError(message: String) {
                        callbackJs(req, "-1", message)
                    }
                }
            )
        }
    }

    private fun saveImage(context: Context, imageUrlOrData: String, listener: ImageSaveListener) {
        Logger.info("saveImageToAlbum imageUrlOrData=$imageUrlOrData")
        // The target is DCIM/<folder>: for example, DCIM/BidHall for one mapped package, or
        // DCIM/<packageName> for any unmapped package.
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath +
                File.separator + getAlbumFolderName(context)
        )
        // A mkdirs failure is only logged. The exists check below decides whether to continue, so
        // a folder that is already present still works.
        try {
            dir.mkdirs()
        } catch (e: Throwable) {
            Logger.error("saveImageToAlbum mkdirs error", e)
        }
        if (!dir.exists()) {
            listener.onError("文件操作异常")
            return
        }
        val destFile = File(dir, createImageFileName(imageUrlOrData))
        Logger.info("saveImageToAlbum destFile=$destFile")
        // The order of checks matters: HTTP URLs are tested first, then any string containing
        // "data:image". Every remaining string is appended to a fixed image host base URL as a
        // relative path.
        if (ImageSourceUtil.isHttpUrl(imageUrlOrData)) {
            ImageSaver.downloadImage(context, imageUrlOrData, destFile, listener)
        } else if (isBase64Image(imageUrlOrData)) {
            saveImageByBase64(context, imageUrlOrData, destFile, listener)
        } else {
            // Anything else is treated as a path relative to the image host
            ImageSaver.downloadImage(context, "https://pic1.imagecdn.example/images/$imageUrlOrData", destFile, listener)
        }
    }

    // Album folder under DCIM, chosen by the host app's package name
    private fun getAlbumFolderName(context: Context): String {
        val packageName = context.packageName
        return when (packageName) {
            "com.dortefen.ralsavex" -> "marketplace"
            "com.ralsavex.luxurybusiness" -> "BidHall"
            "com.huodao.hdphone" -> "phonemart"
            "com.ralsavex.luxuryappraiser" -> "CheckPro"
            "com.ralsavex.luxury" -> "ResalePro"
            else -> packageName
        }
    }

    /**
     * Combines wall-clock time to the millisecond, the absolute hash of the source string and the
     * elapsed-realtime nanoseconds, so two saves of the same image in the same millisecond still
     * get distinct names. Every file gets a .png extension whatever the source format.
     */
    private fun createImageFileName(imageUrlOrData: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS")
        return "IMG_${format.format(System.currentTimeMillis())}_${Math.abs(imageUrlOrData.hashCode())}_${SystemClock.elapsedRealtimeNanos()}.png"
    }

    private fun isBase64Image(imageUrlOrData: String): Boolean {
        // This is a substring test, not a prefix test, so the marker may appear anywhere in the
        // string.
        return !TextUtils.isEmpty(imageUrlOrData) && imageUrlOrData.contains("data:image")
    }

    private fun saveImageByBase64(context: Context, imageUrlOrData: String, destFile: File, listener: ImageSaveListener) {
        try {
            // Takes the second comma-separated part, so "data:image/png;base64,AAAA" yields
            // "AAAA". A string without a comma makes the index throw, and the catch then reports
            // failure.
            val bytes = Base64.decode(imageUrlOrData.split(",").toTypedArray()[1], Base64.DEFAULT)
            destFile.writeBytes(bytes)
            // The media scan is requested after the bytes are written, so the gallery can index
            // the new file before success is reported.
            ImageSaver.notifyMediaScanner(context, destFile.absolutePath)
            listener.onSuccess(destFile.absolutePath)
        } catch (e: Throwable) {
            Logger.error("saveImageToAlbum saveImageByBase64 error", e)
            listener.onError("图片保存失败")
        }
    }

    private fun requestPermission(
        scene: UsageScene,
        description: String,
        permission: String,
        onResult: (grant: Boolean) -> Unit
    ) {
        // A missing, finishing or destroyed host activity counts as a denial, because the prompt
        // needs a live activity to show on.
        val hostActivity = hostActivity
        if (hostActivity == null || hostActivity.isFinishing || hostActivity.isDestroyed ) {
            onResult(false)
            return
        }

        val permissionRequest = PermissionRequest2.obtain()
            .setUsageScene(scene)
            .addPermission(PermissionItem(permission, description))

        PermissionHelper.requestPermissions(hostActivity, permissionRequest, object :
            ResultCallback<Boolean> {
            override fun onResult(grant: Boolean) {
                onResult.invoke(grant)
            }
        })
    }

    private fun callbackJs(req: BridgeRequest<SaveImageParam>, code: String, msg: String) {
        Logger.info("saveImageToAlbum code=$code msg=$msg")
        // The page callback is posted to the main dispatcher, since results can arrive from the IO
        // coroutine or from download callbacks.
        launch(Dispatchers.Main) {
            req.callback(code, msg)
        }
    }

    /**
     * Only imageUrl carries the bridge field annotation. albumSceneAuth is nullable, and when it
     * is absent the defaults are used.
     */
    class SaveImageParam(
        @field:BridgeFieldAnnotation val imageUrl: String,
        val albumSceneAuth: SceneAuthForWeb?
    ) : InvokeParam()
}
