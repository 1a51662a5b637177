/*
 * Drives a camera-based QR scanner screen and also decodes images the user picks from storage.
 * setHost must come first: it stores the host, hooks the surface callback onto the preview
 * SurfaceView and prepares the beep player. initCamera then opens the camera and builds a
 * DecodeHandler, and releaseCamera tears both down in reverse. A picked image's content URI is
 * resolved to a file path in onActivityResult and handed to the same DecodeHandler through
 * sendPendingImage. Almost every method starts by asking PatchProxy.proxy whether to run a
 * registered replacement, and returns at once when isSupported is true.
 */
package app.media


import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.os.Message
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.SurfaceHolder
import android.widget.Toast
import androidx.annotation.RestrictTo
import app.log.Logger
import app.media.util.UriResolver
import app.device.probe.ProbeSwitch
import app.permission.request.PermissionHelper
import app.permission.request.PermissionItem
import app.permission.request.PermissionRequest2
import app.permission.scene.ResultCallback
import app.scanner.DecodeMessages
import app.scanner.camera.CameraManager
import app.scanner.camera.CameraUtil
import app.scanner.decode.DecodeHandler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.scanner.CommonDialog
import com.ralsavex.module.scanner.QRCodeScanner
import com.ralsavex.module.scanner.QRCodeScannerActivity

/**
 * Built from two permission configurations, storage for the image picker and camera for the live
 * preview; from is stored but not read in this class.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class QRCodeScannerPresenter(
    private val storagePermissionConf: QRCodeScanner.PermissionConf,
    internal val cameraPermissionConf: QRCodeScanner.PermissionConf,
    internal val from: String,
) : ScannerController {
    /**
     * changeQuickRedirect is the redirect object handed to every PatchProxy.proxy call in this
     * class; while it is null, the method bodies below run as written.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Adapts a plain Kotlin (Boolean) -> Unit lambda to the permission library's ResultCallback so
     * requestPermission can take a lambda.
     */
    private class PickerResultCallback(private val callback: (ok: Boolean) -> Unit) : ResultCallback<Boolean> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * The outcome is offered to PatchProxy twice, first boxed and then as a byte (1 for true,
         * 0 for false) with a boolean signature; the lambda runs only when neither check is
         * supported.
         */
        override fun onResult(result: Boolean) {
            val isSupported = PatchProxy.proxy(
                arrayOf<Any?>(result),
                this,
                changeQuickRedirect,
                false,
                10213,
                arrayOf<Class<*>?>(Any::class.java),
                Void.TYPE
            ).isSupported
            if (isSupported) {
                return
            }
            val granted = result
            if (PatchProxy.proxy(
                    arrayOf<Any?>((if (granted) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    10212,
                    arrayOf<Class<*>?>(java.lang.Boolean.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // The lambda gets the raw grant outcome; any toast or follow-up action for a refusal
            // is left to the caller's lambda.
            callback(granted)
        }
    }

    /**
     * Starts as true and is not changed anywhere in this class.
     */
    internal var active = true
    /**
     * lateinit, so any method that touches view before setHost has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var view: ScannerHost
    /**
     * Non-null only between initCamera and releaseCamera; sendPendingImage silently does nothing
     * while it is null.
     */
    internal var captureHandler: DecodeHandler? = null
    /**
     * Set to true by sendPendingImage when an image decode request has been posted; nothing here
     * resets it.
     */
    internal var decodePending = false
    /**
     * Replaced on every initCamera call and closed by releaseCamera, but the reference itself is
     * kept after release.
     */
    private var cameraManager: CameraManager? = null
    /**
     * Stays null when the ringer is not in normal mode or when preparing the player fails, so
     * every use must check for null.
     */
    internal var beepPlayer: MediaPlayer? = null
    /**
     * Holds a resolved image path from onActivityResult until sendPendingImage posts it and clears
     * it.
     */
    private var pendingImagePath: String? = null

    // surface参数, 用于处理SurfaceView.Viewholder的回调
    private val surfaceCallbackLazy: Lazy<PreviewSurfaceCallback> = lazy {
        // Created on first access only, so the same callback instance is registered for the
        // presenter's whole life; a supported patch result replaces it.
        val isWithBetterApi = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            10215,
            emptyArray(),
            Any::class.java
        )
        if (isWithBetterApi.isSupported) {
            return@lazy isWithBetterApi.result as PreviewSurfaceCallback
        }
        val isWithPatcher = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            10214,
            emptyArray(),
            PreviewSurfaceCallback::class.java
        )
        if (isWithPatcher.isSupported) {
            return@lazy isWithPatcher.result as PreviewSurfaceCallback
        }
        PreviewSurfaceCallback(
            this
        )
    }

    /**
     * One ScanActionsImpl per presenter, shared by the CameraManager and the DecodeHandler so that
     * both report to the same decode target.
     */
    private val decoderLazy: Lazy<ScanActionsImpl> = lazy {
        val isWithBetterApi = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            10196,
            emptyArray(),
            Any::class.java
        )
        if (isWithBetterApi.isSupported) {
            return@lazy isWithBetterApi.result as ScanActionsImpl
        }
        val isWithPatcher = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            10195,
            emptyArray(),
            ScanActionsImpl::class.java
        )
        if (isWithPatcher.isSupported) {
            return@lazy isWithPatcher.result as ScanActionsImpl
        }
        // Takes the presenter itself so that decode results can reach back into its state.
        ScanActionsImpl(
            this
        )
    }

    /**
     * Called with the preview surface; must run after setHost because it reads view.hostActivity
     * for the permission check, the camera and the error dialog.
     */
    internal fun initCamera(surfaceHolder: SurfaceHolder) {
        // This first check passes the presenter as an argument with a null receiver and the static
        // flag set, and the second check is the usual instance form; either one can stop the
        // method.
        val isWithBetterApi = PatchProxy.proxy(
            arrayOf<Any?>(
                this,
                surfaceHolder
            ),
            null,
            changeQuickRedirect,
            true,
            10188,
            arrayOf<Class<*>?>(
                QRCodeScannerPresenter::class.java,
                SurfaceHolder::class.java
            ),
            Void.TYPE
        )
        if (isWithBetterApi.isSupported) {
            return
        }
        if (PatchProxy.proxy(
                arrayOf<Any?>(surfaceHolder),
                this,
                changeQuickRedirect,
                false,
                10179,
                arrayOf<Class<*>?>(SurfaceHolder::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The camera check uses the same UsageScene rule as the permission request, so a disabled
        // ProbeSwitch checks against UsageScene.DEFAULT.
        val usageScene = buildUsageScene(cameraPermissionConf)
        val cameraPermissionReady =
            PermissionHelper.isGranted(view.hostActivity, usageScene.sceneId, "android.permission.CAMERA")
        // With permission the camera is really opened; without it only an unopened manager and a
        // decode handler are built, which still lets a picked image be decoded.
        if (cameraPermissionReady) {
            try {
                // Any previous handler and camera are torn down first so that two decode threads
                // or two open cameras never exist at once.
                releaseCamera()
                val cameraManager = CameraManager.create(
                    view.hostActivity, getDecoder()
                )
                // The flash is forced off right after opening, so a new preview always starts with
                // the light off.
                cameraManager.open(surfaceHolder)
                cameraManager.closeFlash()
                val activity = view.hostActivity
                // The orientation step is skipped when a patch takes over this CameraManager
                // entry; otherwise a RuntimeException from setDisplayOrientation is only printed
                // and setup continues.
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(activity),
                        cameraManager,
                        CameraManager.changeQuickRedirect,
                        false,
                        17092,
                        arrayOf<Class<*>?>(Activity::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    try {
                        cameraManager.camera.setDisplayOrientation(CameraManager.getDisplayOrientation(activity))
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                    }
                }
                // The field is stored only after open succeeded; if open throws, the field keeps
                // its old value and no new handler is made.
                this.cameraManager = cameraManager
                // The null second argument and the utf-8 charset are passed straight to
                // DecodeHandler, which also gets the camera manager so releaseCamera can reach the
                // camera through it.
                this.captureHandler = DecodeHandler(
                    getDecoder(),
                    null,
                    "utf-8",
                    cameraManager
                )
                // keep the screen on while scanning
                view.hostActivity.getWindow().addFlags(128)
            } catch (e: Throwable) {
                // Any failure in the camera path (permission race, camera busy, surface gone)
                // lands here instead of crashing the activity.
                Logger.e(
                    30,
                    "QRCodeScanner -> initCamera error",
                    e
                )
                // The dialog text comes from string resources and DismissScanDialogLambda handles
                // the button; it is shown under a fixed fragment tag.
                val errorDialog = CommonDialog.newInstance(
                    view.hostActivity.getString(R.string.scanner_qrcode_init_camera_error),
                    view.hostActivity.getString(R.string.scanner_qrcode_init_camera_error_tips),
                    view.hostActivity.getString(R.string.scanner_qrcode_init_camera_error_ok),
                    false,
                    17,
                    DismissScanDialogLambda
                )
                errorDialog.show(view.hostActivity.getSupportFragmentManager(), "scanner_qrcode_init_camera_error")
            }
        } else {
            // Same teardown as in the granted branch, then a camera manager that is never opened
            // on the surface.
            releaseCamera()
            cameraManager =
                CameraManager.create(view.hostActivity, getDecoder())
            captureHandler = DecodeHandler(
                getDecoder(), null, "utf-8", cameraManager
            )
        }
        // The flash control on the host is enabled exactly when the camera permission was granted,
        // even if opening the camera then failed.
        view.setFlashEnabled(cameraPermissionReady)
    }

    /**
     * Returns the patch result when supported, otherwise the single lazily built ScanActionsImpl.
     */
    private fun getDecoder(): ScanActionsImpl {
        val isWithPatcher = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            10171,
            arrayOfNulls<Class<*>?>(0),
            ScanActionsImpl::class.java
        )
        return if (isWithPatcher.isSupported) {
            isWithPatcher.result as ScanActionsImpl
        } else decoderLazy.value
    }

    /**
     * In spite of its name this only switches the flashlight on: it sets flashOn and applies the
     * flash mode, and does nothing while no camera manager exists.
     */
    override fun startCamera() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                10173,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The field is copied to a local so the null check and the calls use the same instance.
        val cameraManager = this.cameraManager
        if (cameraManager != null && !PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                cameraManager,
                CameraManager.changeQuickRedirect,
                false,
                17078,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            cameraManager.flashOn = true
            cameraManager.applyFlashMode()
        }
    }

    /**
     * In spite of its name this opens the system image picker once storage permission is granted;
     * the camera is not touched.
     */
    override fun stopCamera() {
        val isSupported = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            10175,
            arrayOfNulls<Class<*>?>(0),
            Void.TYPE
        ).isSupported
        if (isSupported) {
            return
        }
        // A null description becomes an empty string, because requestPermission takes a non-null
        // String.
        requestPermission(
            buildUsageScene(storagePermissionConf),
            if (storagePermissionConf.description == null) "" else storagePermissionConf.description!!,
            "android.permission.WRITE_EXTERNAL_STORAGE"
        ) { ok: Boolean ->
            val isWithPatcher =
                PatchProxy.proxy(arrayOf<Any?>(ok), this, changeQuickRedirect, false, 10194, arrayOf<Class<*>?>(Any::class.java), Any::class.java)
            if (isWithPatcher.isSupported) {
                return@requestPermission
            }
            if (PatchProxy.proxy(
                    arrayOf<Any?>((if (ok) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    10193,
                    arrayOf<Class<*>?>(java.lang.Boolean.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return@requestPermission
            }
            if (ok) {
                val intent = Intent("android.intent.action.GET_CONTENT")
                intent.type = "image/*"
                view.startActivityForResult(intent, 123)
            } else {
                // On refusal only a short toast is shown and no picker is opened.
                Toast.makeText(view.hostActivity, "相册未授权", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Must be the first call on the presenter: it sets view, which nearly every other method
     * reads.
     */
    override fun setHost(view: ScannerHost) {
        val isWithPatcher = PatchProxy.proxy(
            arrayOf<Any?>(
                view
            ),
            this,
            changeQuickRedirect,
            false,
            10172,
            arrayOf<Class<*>?>(
                ScannerHost::class.java
            ),
            Void.TYPE
        )
        if (isWithPatcher.isSupported) {
            return
        }
        this.view = view
        // The host must actually be a QRCodeScannerActivity, since the cast throws
        // ClassCastException for any other ScannerHost.
        val qrCodeScannerActivity = view as QRCodeScannerActivity
        val surfaceView = qrCodeScannerActivity.getSurfaceView()
        val surfaceHolder = surfaceView.holder
        val callbackResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            10170,
            arrayOfNulls<Class<*>?>(0),
            PreviewSurfaceCallback::class.java
        )
        // Adding the callback here means surface creation and destruction events reach the
        // presenter's PreviewSurfaceCallback from now on.
        surfaceHolder.addCallback(
            if (callbackResult.isSupported) callbackResult.result as PreviewSurfaceCallback else surfaceCallbackLazy.value
        )
        // SurfaceHolder.setType has been deprecated since API 11 and is ignored on later versions;
        // it only matters on very old devices.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        // The beep is prepared once, when the host is attached, and not when each scan happens.
        initBeepSound()
    }

    /**
     * Prepares a short beep only when the phone ringer is in normal mode, so silent and vibrate
     * modes get no sound.
     */
    private fun initBeepSound() {
        val isWithPatcher =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 10185, arrayOfNulls<Class<*>?>(0), Void.TYPE)
        if (isWithPatcher.isSupported) {
            return
        }
        // Kept nullable so that a failed getSystemService lookup simply skips the beep setup.
        var audioManager: AudioManager? = null
        try {
            audioManager = view.hostActivity.getSystemService("audio") as AudioManager
        } catch (e: Throwable) {
            Logger.e(
                30,
                "QRCodeScanner -> initBeepSound getAudioManager error",
                e
            )
        }
        // 铃声模式  是铃声模式 && beepPlayer为空
        if (audioManager != null && audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL && beepPlayer == null) {
            // Pointing the volume keys at the music stream matches the stream the player uses
            // below.
            view.hostActivity.volumeControlStream = AudioManager.STREAM_MUSIC
            try {
                val tmpPlayer = MediaPlayer()
                tmpPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                tmpPlayer.setOnCompletionListener(RestartOnCompletion.INSTANCE)
                // Both channels are set to 0.1 of full volume.
                tmpPlayer.setVolume(0.1f, 0.1f)
                val file =
                    view.hostActivity.getResources().openRawResourceFd(R.raw.scanner_beep)
                // The raw resource descriptor is closed right after setDataSource, which has
                // already taken what it needs from it.
                tmpPlayer.setDataSource(file.fileDescriptor, file.startOffset, file.length)
                file.close()
                // prepare() is synchronous, so the player is ready to start as soon as it is
                // stored; if anything throws, beepPlayer stays null.
                tmpPlayer.prepare()
                beepPlayer = tmpPlayer
            } catch (e: Throwable) {
                Logger.e(
                    30,
                    "QRCodeScanner -> initBeepSound initMediaPlayer error",
                    e
                )
            }
        }
    }

    /**
     * With ProbeSwitch disabled every config maps to UsageScene.DEFAULT; otherwise a null
     * sceneName or sceneId becomes an empty string, e.g. name "scan", id null gives
     * UsageScene("scan", "").
     */
    internal fun buildUsageScene(conf: QRCodeScanner.PermissionConf): UsageScene {
        val isWithPatcher = PatchProxy.proxy(
            arrayOf<Any?>(
                conf
            ),
            this,
            changeQuickRedirect,
            false,
            10183,
            arrayOf<Class<*>?>(
                QRCodeScanner.PermissionConf::class.java
            ),
            UsageScene::class.java
        )
        if (isWithPatcher.isSupported) {
            return isWithPatcher.result as UsageScene
        }
        return if (!ProbeSwitch.isEnabled()) UsageScene.DEFAULT else UsageScene(
            if (conf.sceneName == null) "" else conf.sceneName!!, if (conf.sceneId == null) "" else conf.sceneId!!
        )
    }

    /**
     * Only turns the flash off; the preview and the decode thread keep running.
     */
    override fun pauseCamera() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10174, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        if (this.cameraManager != null) {
            this.cameraManager!!.closeFlash()
        }
    }

    /**
     * Only results for request code 123 with RESULT_OK and non-null data are handled; any other
     * result is ignored without feedback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isWithPatcher = PatchProxy.proxy(
            arrayOf<Any?>(
                requestCode,
                resultCode,
                data
            ),
            this,
            changeQuickRedirect,
            false,
            10178,
            arrayOf<Class<*>?>(
                Integer.TYPE,
                Integer.TYPE,
                Intent::class.java
            ),
            Void.TYPE
        )
        if (isWithPatcher.isSupported) {
            return
        }
        if (requestCode == 123 && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            if (uri != null) {
                // resolve the picked image uri to a file path
                val resolver = UriResolver.Companion
                val activity = view.hostActivity
                var path: String? = null
                // The resolver is tried in this order: document URIs by provider authority, then
                // plain content URIs, then file URIs; each authority test can be replaced by a
                // patch result.
                val resolveResult = PatchProxy.proxy(
                    arrayOf<Any?>(activity, uri),
                    resolver,
                    UriResolver.Companion.changeQuickRedirect,
                    false,
                    10266,
                    arrayOf<Class<*>?>(Context::class.java, Uri::class.java),
                    String::class.java
                )
                if (resolveResult.isSupported) {
                    path = resolveResult.result as String?
                } else if (DocumentsContract.isDocumentUri(activity, uri)) {
                    val externalResult = PatchProxy.proxy(
                        arrayOf<Any?>(uri),
                        resolver,
                        UriResolver.Companion.changeQuickRedirect,
                        false,
                        10262,
                        arrayOf<Class<*>?>(Uri::class.java),
                        java.lang.Boolean.TYPE
                    )
                    val isExternalStorage = if (externalResult.isSupported) externalResult.result as Boolean
                    else "com.android.externalstorage.documents" == uri.authority
                    // External storage IDs look like "primary:DCIM/a.jpg"; only the primary volume
                    // maps to a path, giving the external storage directory plus "/DCIM/a.jpg",
                    // and other volumes leave path null.
                    if (isExternalStorage) {
                        val docId = DocumentsContract.getDocumentId(uri)
                        val split = docId.split(":").toTypedArray()
                        if ("primary".equals(split[0], ignoreCase = true)) {
                            path = StringBuilder()
                                .append(Environment.getExternalStorageDirectory()?.absolutePath)
                                .append('/')
                                .append(split[1])
                                .toString()
                        }
                    } else {
                        // For the downloads provider the document ID is parsed as a number and
                        // appended to the public downloads URI before querying its data column.
                        val downloadsResult = PatchProxy.proxy(
                            arrayOf<Any?>(uri),
                            resolver,
                            UriResolver.Companion.changeQuickRedirect,
                            false,
                            10263,
                            arrayOf<Class<*>?>(Uri::class.java),
                            java.lang.Boolean.TYPE
                        )
                        val isDownloads = if (downloadsResult.isSupported) downloadsResult.result as Boolean
                        else "com.android.providers.downloads.documents" == uri.authority
                        if (isDownloads) {
                            val id = DocumentsContract.getDocumentId(uri)
                            // A non-numeric ID throws NumberFormatException, which is caught, so
                            // path stays null and nothing is decoded.
                            if (!TextUtils.isEmpty(id)) {
                                try {
                                    val contentUri = ContentUris.withAppendedId(
                                        Uri.parse("content://downloads/public_downloads"),
                                        java.lang.Long.valueOf(id)
                                    )
                                    path = resolver.getDataColumn(activity, contentUri, null, null)
                                } catch (e: NumberFormatException) {
                                }
                            }
                        } else {
                            val mediaResult = PatchProxy.proxy(
                                arrayOf<Any?>(uri),
                                resolver,
                                UriResolver.Companion.changeQuickRedirect,
                                false,
                                10264,
                                arrayOf<Class<*>?>(Uri::class.java),
                                java.lang.Boolean.TYPE
                            )
                            val isMedia = if (mediaResult.isSupported) mediaResult.result as Boolean
                            else "com.android.providers.media.documents" == uri.authority
                            // Media IDs look like "image:42"; the prefix selects the Images, Video
                            // or Audio table and 42 is matched against _id, while any other prefix
                            // leaves path null.
                            if (isMedia) {
                                val docId = DocumentsContract.getDocumentId(uri)
                                val split = docId.split(":").toTypedArray()
                                val type = split[0]
                                if ("image" == type) {
                                    path = resolver.getDataColumn(
                                        activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(split[1])
                                    )
                                } else if ("video" == type) {
                                    path = resolver.getDataColumn(
                                        activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(split[1])
                                    )
                                } else if ("audio" == type) {
                                    path = resolver.getDataColumn(
                                        activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(split[1])
                                    )
                                }
                            }
                        }
                    }
                } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                    val photosResult = PatchProxy.proxy(
                        arrayOf<Any?>(uri),
                        resolver,
                        UriResolver.Companion.changeQuickRedirect,
                        false,
                        10265,
                        arrayOf<Class<*>?>(Uri::class.java),
                        java.lang.Boolean.TYPE
                    )
                    val isGooglePhotos = if (photosResult.isSupported) photosResult.result as Boolean
                    else "com.google.android.apps.photos.contentprovider" == uri.authority
                    // URIs from the Photos content provider are not queried, so such picks end
                    // with a null path; other content URIs are asked for their data column
                    // directly.
                    if (!isGooglePhotos) {
                        path = resolver.getDataColumn(activity, uri, null, null)
                    }
                } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                    // A file URI already carries the path.
                    path = uri.path
                }
                // A null path ends the flow silently; a found path is queued and sent at once.
                if (path != null) {
                    pendingImagePath = path
                    sendPendingImage()
                }
            }
        }
    }

    /**
     * Posts the queued image path to the decode handler as a decode_img message.
     */
    internal fun sendPendingImage() {
        val isWithPatcher =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 10181, arrayOfNulls<Class<*>?>(0), Void.TYPE)
        if (isWithPatcher.isSupported) {
            return
        }
        // Both a non-empty path and a live handler are required; if the handler is null the path
        // stays queued for a later call.
        if (!TextUtils.isEmpty(pendingImagePath) && captureHandler != null) {
            decodePending = true
            captureHandler!!.obtainMessage(DecodeMessages.decode_img, pendingImagePath).sendToTarget()
            // Cleared after posting so the same image is not decoded twice.
            pendingImagePath = null
        }
    }

    /**
     * Tears down in order: stop the decode handler and preview, stop the decode thread, drop
     * queued results, then release the camera hardware.
     */
    internal fun releaseCamera() {
        val isWithPatcher = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            10180,
            arrayOfNulls<Class<*>?>(0),
            Void.TYPE
        )
        if (isWithPatcher.isSupported) {
            return
        }
        val dh = captureHandler
        // Marking the handler DONE first means any result still in flight is seen as belonging to
        // a finished session.
        if (dh != null && !PatchProxy.proxy(arrayOfNulls<Any>(0), dh, DecodeHandler.changeQuickRedirect, false, 17107, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            dh.state = DecodeHandler.State.DONE
            val handlerCamera = dh.cameraManager
            if (!PatchProxy.proxy(arrayOfNulls<Any>(0), handlerCamera, CameraManager.changeQuickRedirect, false, 17086, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
                val camera = handlerCamera.camera
                // Preview cleanup runs only if a camera exists and is previewing; the preview
                // callback is removed only when one-shot callbacks are not in use.
                if (camera != null && handlerCamera.previewing) {
                    if (!handlerCamera.useOneShotPreviewCallback) {
                        camera.setPreviewCallback(null)
                    }
                    handlerCamera.camera.stopPreview()
                    val previewCallback = handlerCamera.previewCallback
                    // Clearing handler and message on both callbacks stops late preview frames and
                    // focus events from being posted to the old handler.
                    previewCallback.handler = null
                    previewCallback.message = 0
                    val autoFocusCallback = handlerCamera.autoFocusCallback
                    autoFocusCallback.handler = null
                    autoFocusCallback.message = 0
                    handlerCamera.previewing = false
                }
            }
            // The quit message goes to the decode thread's own handler, and join() then blocks
            // until that thread exits; an interrupt just ends the wait early.
            Message.obtain(dh.decodeThread.getHandler(), DecodeMessages.quit).sendToTarget()
            try {
                dh.decodeThread.join()
            } catch (e: InterruptedException) {
            }
            // Success and failure messages already queued on the handler are removed so they are
            // not delivered after release.
            dh.removeMessages(DecodeMessages.decode_succeeded)
            dh.removeMessages(DecodeMessages.decode_failed)
        }
        // Set to null even when no handler existed, so sendPendingImage will queue instead of
        // posting until a new initCamera.
        captureHandler = null
        if (cameraManager != null) {
            cameraManager!!.closeFlash()
        }
        val manager = cameraManager
        // The hardware release step runs only when a camera is actually open, and it sets camera
        // to null so a second call is harmless.
        if (manager != null && !PatchProxy.proxy(arrayOfNulls<Any>(0), manager, CameraManager.changeQuickRedirect, false, 17084, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported && manager.camera != null) {
            // switch the flashlight off before releasing the camera
            if (!PatchProxy.proxy(arrayOfNulls<Any>(0), null, CameraUtil.changeQuickRedirect, true, 17100, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported &&
                !PatchProxy.proxy(arrayOf<Any?>(0.toByte()), null, CameraUtil.changeQuickRedirect, true, 17101, arrayOf<Class<*>?>(java.lang.Boolean.TYPE), Void.TYPE).isSupported
            ) {
                // The flashlight is switched off through CameraUtil's reflected flashMethod on
                // hardwareService, and only if that service was found.
                val service = CameraUtil.hardwareService
                if (service != null) {
                    CameraUtil.invoke(CameraUtil.flashMethod, service, false)
                }
            }
            // After release the manager has no camera, but the manager object itself stays in the
            // cameraManager field.
            manager.camera.release()
            manager.camera = null
        }
    }

    /**
     * Detaches the completion listener before releasing the player, so no callback fires on a
     * released player.
     */
    override fun onDestroy() {
        val isWithPatcher =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 10177, arrayOfNulls<Class<*>?>(0), Void.TYPE)
        if (isWithPatcher.isSupported) {
            return
        }
        // Both steps are skipped when the beep player was never prepared.
        if (beepPlayer != null) {
            beepPlayer!!.setOnCompletionListener(null)
        }
        if (beepPlayer != null) {
            beepPlayer!!.release()
        }
    }

    /**
     * Requests a single permission with its description under the given usage scene, and delivers
     * the outcome to function through PickerResultCallback.
     */
    internal fun requestPermission(
        usageScene: UsageScene,
        description: String,
        permission: String,
        function: (Boolean) -> Unit
    ) {
        val isWithPatcher = PatchProxy.proxy(
            arrayOf<Any?>(
                usageScene,
                description,
                permission,
                function
            ),
            this,
            changeQuickRedirect,
            false,
            10182,
            arrayOf<Class<*>?>(
                UsageScene::class.java,
                java.lang.String::class.java,
                java.lang.String::class.java,
                Function1::class.java
            ),
            Void.TYPE
        )
        if (isWithPatcher.isSupported) {
            return
        }
        // No request is made for a finishing or destroyed activity, and in that case function is
        // never called.
        if (!view.hostActivity.isFinishing() && !view.hostActivity.isDestroyed()) {
            PermissionHelper.requestPermissions(
                view.hostActivity,
                PermissionRequest2.obtain()
                    .setUsageScene(usageScene)
                    .addPermission(PermissionItem(permission, description)),
                PickerResultCallback(function))
        }
    }
}
