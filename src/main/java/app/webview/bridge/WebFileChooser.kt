/*
 * Routes a WebView file-input request to the first of three handlers that accepts it: image, then
 * video, then a catch-all file picker. Each handler returns at once and does its work in a
 * coroutine, where it may ask for runtime permissions, show an option dialog and start an external
 * activity. requestPermissions and startIntentForResult turn those callback-based Android calls
 * into suspend functions by parking their continuations in two maps keyed by request code. Each
 * continuation stays suspended until the entry stored under its code is resumed. Every path aims
 * to end by passing a Uri array or null to the page's ValueCallback.
 */
package app.webview.bridge

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.MimeTypeFilter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.web.resource.R
import app.webview.AppConfig
import app.webview.container.ui.DialogBuilder
import app.webview.container.ui.ItemSelectListener
import app.webview.container.ui.DialogItemVo
import com.ralsavex.module.webview.container.widget.InternalListContentDialog
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.random.Random
import java.io.File

private const val TAG = "WebContainer_WebFileChooser"

/**
 * 处理webView中Input的action事件
 *
 * */
internal class WebFileChooser(private val container: WebContainerLayout) {

    /**
     * Contract for one kind of file request. Returning true means the handler has taken ownership
     * of the callback and will answer it, usually later from a coroutine launched in the given
     * scope. Returning false passes the request on to the next handler.
     */
    interface ChooserHandler {
        /**
         * 返回true表示处理了当前触发现象
         * */
        fun handle(
            scope: CoroutineScope,
            callback: ValueCallback<Array<Uri>>,
            params: WebChromeClient.FileChooserParams
        ): Boolean
    }

    /**
     * The order matters: the first handler whose handle returns true wins, and FileChooserHandler
     * accepts everything, so it must stay last. Each handler is created only when the loop first
     * reaches it.
     */
    private val lazyHandlers: List<Lazy<ChooserHandler>> =
        listOf(
            lazy { ImageChooserHandler() },
            lazy { VideoChooserHandler() },
            lazy { FileChooserHandler() }
        )

    /**
     * Returns false, without touching the callback, when any argument is null or no handler takes
     * the request. The caller can then fall back to the WebView's default handling.
     */
    fun handleFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        params: WebChromeClient.FileChooserParams?
    ): Boolean {
        var callback = filePathCallback ?: return false
        val chooserParams = params ?: return false
        val webViews = webView ?: return false
        // 宿主 Fragment 不可用时使用主线程作用域
        val scope = container.host?.getFragment()?.lifecycleScope
            ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        // Example: acceptTypes ["video/mp4"] fails the image check, passes the video check, and
        // the loop stops there. ["application/pdf"] falls through to FileChooserHandler.
        for (handler in lazyHandlers) {
            val result = try {
                handler.value.handle(scope, callback, chooserParams)
            } catch (err: Throwable) {
                AppConfig.report(TAG, err)
                false
            }
            if (result) {
                return true
            }
        }
        return false
    }

    /**
     * Resolves true at once if every permission is already granted, and shows no prompt in that
     * case. Otherwise it prompts only for the missing ones and suspends until the continuation
     * stored under the random code is resumed.
     */
    private suspend fun requestPermissions(permissions: Array<String>): Boolean {
        return suspendCancellableCoroutine { cont ->
            try {
                // With no host activity, `!!` throws. The catch below reports it and resumes
                // false, so callers see a denial rather than an exception.
                val activity = container.host?.getActivity()!!
                val filter = permissions.filter { permission ->
                    ContextCompat.checkSelfPermission(activity, permission) !=
                            PackageManager.PERMISSION_GRANTED
                }.toTypedArray()
                if (filter.isEmpty()) {
                    cont.resume(true)
                    return@suspendCancellableCoroutine
                }
                // Random.nextInt(1, 10000) yields a code from 1 to 9999. It doubles as the key for
                // the result continuation.
                val requestCode = Random.nextInt(1, 10000)
                ActivityCompat.requestPermissions(activity, filter, requestCode)
                permissionCallbacks[requestCode] = cont
            } catch (e: Throwable) {
                AppConfig.report("WebFileChooser", e)
                cont.resume(false)
            }
        }
    }

    /**
     * Resumes with (0, null) when there is no host fragment or no activity can handle the intent.
     * 0 is Activity.RESULT_CANCELED, so parseResult turns this into a null answer. Other
     * exceptions are not caught here.
     */
    private suspend fun startIntentForResult(intent: Intent): Pair<Int, Intent?> {
        return suspendCancellableCoroutine { cont ->
            try {
                val code = Random.nextInt(1, 10000)
                val fragment = container.host?.getFragment()
                if (fragment == null) {
                    cont.resume(0 to null)
                    return@suspendCancellableCoroutine
                }
                fragment.startActivityForResult(intent, code)
                activityResultCallbacks[code] = cont
            } catch (e: ActivityNotFoundException) {
                cont.resume(0 to null)
            }
        }
    }

    /**
     * Both maps are public and mutable. Each entry holds a suspended caller until something
     * resumes the continuation stored under that request code.
     */
    val permissionCallbacks = mutableMapOf<Int, CancellableContinuation<Boolean>>()
    val activityResultCallbacks =
        mutableMapOf<Int, CancellableContinuation<Pair<Int, Intent?>>>()

    inner class ImageChooserHandler : ChooserHandler {

        override fun handle(
            scope: CoroutineScope,
            callback: ValueCallback<Array<Uri>>,
            params: WebChromeClient.FileChooserParams
        ): Boolean {
            val types = params.acceptTypes
            // 仅仅处理图像类型
            if (!types.any { MimeTypeFilter.matches(it, "image/*") }) {
                return false
            }
            scope.launch {
                // A capture hint skips the dialog and goes straight to the camera.
                if (params.isCaptureEnabled) {
                    launchCameraCapture(callback)
                } else {
                    val fm = container.host?.getFragment()?.parentFragmentManager
                    if (fm == null) {
                        callback.onReceiveValue(null)
                    } else {
                        // The flag stops onDismiss from answering null when dismissal follows a
                        // selection, since the chosen action answers the callback itself.
                        var selectedImage = false
                        showChooserDialog(
                            fm,
                            arrayOf(
                                DialogItemVo("选择照片"),
                                DialogItemVo("拍照")
                            ),
                            onDismiss = {
                                // 未选择任何一项时返回空值
                                if (!selectedImage) {
                                    callback.onReceiveValue(null)
                                }
                            },
                            onSelect = {
                                selectedImage = true
                                when (it) {
                                    // onSelect is a plain callback, not a suspend function, so
                                    // each choice needs its own coroutine to call the suspending
                                    // launchers. Index 0 is the first dialog item (pick a photo)
                                    // and 1 the second (take a photo).
                                    0 -> scope.launch { launchImageChooser(callback, params) }
                                    1 -> scope.launch { launchCameraCapture(callback) }
                                    else -> callback.onReceiveValue(null)
                                }
                            })
                    }
                }
            }
            return true
        }

        /**
         * 发拉起图像选择器
         * */
        private suspend fun launchImageChooser(
            callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams
        ) {
            try {
                // 启动Image Chooser
                val intent = params.createIntent()
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // 等待选择结果返回
                val (result, data) = startIntentForResult(intent)
                data?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // parseResult yields null for a non-OK result or missing data, so a cancelled
                // picker reaches the page as null.
                val uris = WebChromeClient.FileChooserParams.parseResult(result, data)
                callback.onReceiveValue(uris)
            } catch (err: Throwable) {
                AppConfig.report(TAG, err)
                callback.onReceiveValue(null)
            }
        }

        /**
         * 拉起拍照
         * */
        private suspend fun launchCameraCapture(callback: ValueCallback<Array<Uri>>): Boolean {
            // Every requested permission must be granted. Any refusal answers the page with null.
            val allowed =
                requestPermissions(
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Below Android Q the camera flow also asks for WRITE_EXTERNAL_STORAGE.
                        // From Q on, it asks for CAMERA only.
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        arrayOf(Manifest.permission.CAMERA)
                    }
                )
            if (!allowed) {
                callback.onReceiveValue(null)
                return false
            }
            // The photo is written into the app cache as a file named after the current
            // millisecond time.
            val application = AppConfig.application()
            // 采用FileProvider的方式向外部输出共享缓存路径
            val tempFile = File(application.cacheDir, "${System.currentTimeMillis()}.jpg")
            val intent = Intent()
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.action = MediaStore.ACTION_IMAGE_CAPTURE
            // The authority must match a FileProvider declared by the app, and the cache path must
            // be covered by its path config. Otherwise getUriForFile throws.
            val uri =
                FileProvider.getUriForFile(
                    application,
                    application.packageName + ".webview-file-provider",
                    tempFile
                )
            // The camera writes straight into this Uri, so the result intent's data is ignored and
            // only the result code is checked.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            val result = startIntentForResult(intent).first
            if (uri != null && result == Activity.RESULT_OK) {
                callback.onReceiveValue(arrayOf(uri))
            } else {
                callback.onReceiveValue(null)
            }
            // Returns false only on permission refusal. The shown callers ignore the return value.
            return true
        }

    }

    /**
     * Accepts every request and never inspects accept types, which is why it sits last in
     * lazyHandlers.
     */
    inner class FileChooserHandler : ChooserHandler {

        override fun handle(
            scope: CoroutineScope,
            callback: ValueCallback<Array<Uri>>,
            params: WebChromeClient.FileChooserParams
        ): Boolean {
            // 调用系统的文件选择器
            scope.launch {
                try {
                    // 启动文件选择器
                    val intent = params.createIntent()
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // 等待选择结果返回
                    val (result, data) = startIntentForResult(intent)
                    data?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val uris = WebChromeClient.FileChooserParams.parseResult(result, data)
                    callback.onReceiveValue(uris)
                } catch (err: Throwable) {
                    AppConfig.report(TAG, err)
                    callback.onReceiveValue(null)
                }
            }
            return true
        }

    }

    inner class VideoChooserHandler : ChooserHandler {

        override fun handle(
            scope: CoroutineScope,
            callback: ValueCallback<Array<Uri>>,
            params: WebChromeClient.FileChooserParams
        ): Boolean {
            val types = params.acceptTypes
            // 仅仅处理视频类型
            if (!types.any { MimeTypeFilter.matches(it, "video/*") }) {
                return false
            }
            scope.launch {
                if (params.isCaptureEnabled) {
                    launchVideoCapture(callback)
                } else {
                    val fm = container.host?.getFragment()?.parentFragmentManager
                    if (fm == null) {
                        callback.onReceiveValue(null)
                    } else {
                        var selectedImage = false
                        showChooserDialog(
                            fm,
                            arrayOf(DialogItemVo("选择视频"), DialogItemVo("录像")),
                            onDismiss = {
                                // 未选择任何一项时返回空值
                                if (!selectedImage) {
                                    callback.onReceiveValue(null)
                                }
                            },
                            onSelect = {
                                selectedImage = true
                                when (it) {
                                    0 -> scope.launch { launchVideoChooser(callback, params) }
                                    1 -> scope.launch { launchVideoCapture(callback) }
                                    else -> callback.onReceiveValue(null)
                                }
                            })
                    }
                }
            }
            return true
        }

        private suspend fun launchVideoChooser(
            callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams
        ) {
            try {
                // 启动视频选择器
                val intent = params.createIntent()
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // 等待选择结果返回
                val (result, data) = startIntentForResult(intent)
                data?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val uris = WebChromeClient.FileChooserParams.parseResult(result, data)
                callback.onReceiveValue(uris)
            } catch (err: Throwable) {
                AppConfig.report(TAG, err)
                callback.onReceiveValue(null)
            }
        }

        /**
         * Asks for WRITE_EXTERNAL_STORAGE on every SDK level, unlike the photo path, and needs
         * both permissions granted.
         */
        private suspend fun launchVideoCapture(callback: ValueCallback<Array<Uri>>) {
            val allowed =
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            if (!allowed) {
                callback.onReceiveValue(null)
                return
            }
            // 录制视频
            val cameraIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            // 等待录制结果返回
            val (result, data) = startIntentForResult(cameraIntent)
            // A null Uri covers three cases: cancellation, missing data, or a recorder that
            // returned OK without a data Uri. All three reach the page as null.
            val uri = if (data != null && result == Activity.RESULT_OK) {
                data.data
            } else {
                null
            }
            if (uri == null) {
                callback.onReceiveValue(null)
            } else {
                callback.onReceiveValue(arrayOf(uri))
            }
        }

    }

    /**
     * The index passed to onSelect is the position of the tapped item in the items array. The
     * dismiss listener fires on any dismissal, including one that follows a selection.
     */
    private fun showChooserDialog(
        fm: FragmentManager,
        items: Array<DialogItemVo>,
        onDismiss: () -> Unit,
        onSelect: (index: Int) -> Unit
    ) {
        val builder = DialogBuilder.create<Array<DialogItemVo>>()
        builder.extra = items
        builder.dismissListener = DialogInterface.OnDismissListener { onDismiss() }
        builder.itemListener = ItemSelectListener { index -> onSelect(index) }
        val dialog = InternalListContentDialog(builder)
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.webcontainer_base_dialog_theme)
        // The dialog is shown through the host fragment's parent FragmentManager under a fixed
        // tag.
        dialog.show(fm, "chooseFileDialog")
    }

}
