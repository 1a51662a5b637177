/*
 * Shows one MediaFile as a zoomable image in a subsampling image view and loads it either from a
 * network URL or from local storage. onCreate reads the MediaFile from the arguments, onCreateView
 * inflates the binding and sets up the decoders, and each onResume calls loadImage. loadImage
 * keeps one LoadTask on the view, keyed by the URI string, and uses the imageUri field to skip a
 * load it has already started. Http(s) URIs go through ImageDownloadManager into a cache file.
 * Other URIs go through resolveAndDisplay, which may write a mirror-corrected copy on the IO
 * dispatcher before an ImageLoadRunnable is posted to the main thread.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.cache.callback.ImageDownloadManager
import app.media.picker.click.ImageDetailRetryClickListener
import app.media.picker.click.ImageDownloadListener
import app.media.picker.click.ImageLoadRunnable
import app.media.picker.click.PreviewImageEventListener
import media.picker.image.MediaFileUriCache
import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageRegionDecoder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentPreviewImageBinding
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView.LoadTask
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

@NBSInstrumented
class PreviewImageDetailFragment : Fragment() {

    /**
     * Null until onCreate reads it from the arguments; while it is null, loadImage does nothing.
     */
    private var mediaFile: MediaFile? = null
    /**
     * The URI the current view last started loading; comparing against it turns repeat onResume
     * calls into no-ops.
     */
    internal var imageUri: Uri? = null
    /**
     * Null before onCreateView; loadImage reads the image view and progress wheel through it and
     * returns early while it is null.
     */
    internal var binding: MediaStoreFragmentPreviewImageBinding? = null
    /**
     * True from onResume until onPause.
     */
    internal var resumed: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(PreviewImageDetailFragment::class.java.getName())
        // When the proxy reports the call as supported, the body is skipped, but the trace session
        // is still closed so that each start has a matching end.
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                8033,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(PreviewImageDetailFragment::class.java.getName())
            return
        }
        super.onCreate(savedInstanceState)
        // From API 33 the typed overload is used and older releases use the untyped one; both give
        // null when there are no arguments or no "media_file" entry.
        mediaFile = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("media_file", MediaFile::class.java)
        } else {
            arguments?.getParcelable("media_file")
        }
        NBSFragmentSession.fragmentOnCreateEnd(PreviewImageDetailFragment::class.java.getName())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            PreviewImageDetailFragment::class.java.getName(),
            "com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment",
            container
        )
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(
                inflater,
                container,
                savedInstanceState
            ), this, changeQuickRedirect, false, 8035, arrayOf<Class<*>>(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ), View::class.java
        )
        // A supported proxy call supplies the view itself, and no layout is inflated.
        if (patchResult.isSupported) {
            val patchedView = patchResult.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(
                PreviewImageDetailFragment::class.java.getName(),
                "com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment"
            )
            return patchedView
        }

        binding = MediaStoreFragmentPreviewImageBinding.inflate(inflater, container, false)
        binding?.imageView?.apply {
            // Full-image decoding and tile decoding both use ARGB_8888.
            setBitmapDecoderFactory(CompatDecoderFactory(SkiaImageDecoder::class.java, Bitmap.Config.ARGB_8888))
            setRegionDecoderFactory(CompatDecoderFactory(SkiaImageRegionDecoder::class.java, Bitmap.Config.ARGB_8888))
            // Its parent is the page's FrameLayout, which measures children with margin params.
            layoutParams = android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setOrientation(-1)
        }
        // Safe to force here because binding was assigned just above.
        val root = binding!!.root
        NBSFragmentSession.fragmentOnCreateViewEnd(
            PreviewImageDetailFragment::class.java.getName(),
            "com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment"
        )
        return root
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            PreviewImageDetailFragment::class.java.getName(),
            "com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment"
        )
        // Like the other lifecycle hooks, a supported proxy call returns before super and before
        // any loading.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8034, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentSessionResumeEnd(
                PreviewImageDetailFragment::class.java.getName(),
                "com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment"
            )
            return
        }
        super.onResume()
        // Loading runs on every resume, so going back to this page goes through loadImage again,
        // where the task-id and imageUri checks stop duplicate work.
        resumed = true
        loadImage()
        NBSFragmentSession.fragmentSessionResumeEnd(
            PreviewImageDetailFragment::class.java.getName(),
            "com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment"
        )
    }


    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(
            PreviewImageDetailFragment::class.java.getName(),
            this
        )
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8036, arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) return
        super.onPause()
        resumed = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view starts empty, so its first loadImage must load again.
        imageUri = null
    }


    fun loadImage() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8037,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported) return
        // Returns silently before onCreateView or when no media file was passed.
        val imageView: ZZSubsamplingScaleImageView = binding?.imageView ?: return
        val file = mediaFile ?: return
        val newUri = MediaFileUriCache.resolveUri(file)

        // 初始化 LoadTask
        val loadTask = Ref.ObjectRef<LoadTask>()
        // Held in a Ref.ObjectRef so that the ImageLoadRunnable posted later gets the same holder,
        // including any replacement made below.
        loadTask.element = imageView.imageLoadTask
        val newId = newUri.toString()
        // A task whose id already equals the URI string is kept; otherwise the view is recycled
        // and a new task for this URI is installed, so the view never keeps tiles of another
        // image.
        if (!loadTask.element!!.isSameId(newId)) {
            imageView.recycle()
            loadTask.element = LoadTask(newId)
            imageView.imageLoadTask = loadTask.element!!
        }
        // Runs after the task check, so a task swap can happen even when this load ends up
        // skipped; the field is cleared again in onDestroyView.
        if (imageUri == newUri) return
        imageUri = newUri

        // "http" as a prefix matches both http and https; a URI with no scheme counts as local.
        val isCloudUrl = newUri.scheme?.startsWith("http") ?: false
        if (isCloudUrl) {
            // 设置加载状态
            binding?.progressWheel?.visibility = View.VISIBLE

            // 创建图片下载监听器
            loadImageByCloudUrl(newId, loadTask.element!!, imageView)
        } else {
            // The callback runs on lifecycleScope's main dispatcher, and posting to the main
            // Handler moves the display work to a later turn of the loop. A null processedUri
            // means no corrected copy was made.
            binding?.progressWheel?.visibility = View.GONE
            resolveAndDisplay(newUri, binding?.root?.context) { processedUri ->
                val handler = Handler(Looper.getMainLooper())
                handler.post(ImageLoadRunnable(this, newUri, imageView, processedUri, loadTask, newId))
            }
        }
    }

    /**
     * The cache path is fixed on the task before the download begins, so it is known however the
     * download ends. The listener is stored on the task and also passed to the download. The
     * view's event and click listeners are set again on each call.
     */
    private fun loadImageByCloudUrl(newId: String, loadTask: LoadTask, imageView: ZZSubsamplingScaleImageView) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    newId,
                    loadTask,
                    imageView
                ),
                this,
                changeQuickRedirect,
                false,
                8041,
                arrayOf<Class<*>>(
                    String::class.java,
                    LoadTask::class.java,
                    ZZSubsamplingScaleImageView::class.java
                ),
                Void.TYPE
            ).isSupported) {
            return
        }
        // 获取下载后的文件路径
        val file = ImageDownloadManager.instance.fileCache.getCacheFile(newId)
        val filePath = file.absolutePath
        loadTask.setImageFilePath(filePath)
        // 创建下载监听器
        val imageDownloadListener = ImageDownloadListener(imageView, newId, this, file)
        loadTask.setImageDownloadListener(imageDownloadListener)
        ImageDownloadManager.instance.download(newId, imageDownloadListener)
        imageView.setOnImageEventListener(PreviewImageEventListener(this, imageView))
        imageView.setOnClickListener(ImageDetailRetryClickListener(imageView, newId, this))
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            PreviewImageDetailFragment::class.java.getName(),
            "com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment",
            this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            PreviewImageDetailFragment::class.java.getName(),
            "com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment"
        )
    }


    /**
     * 读取 EXIF：若为镜像方向，则生成水平翻转后的缓存副本并回调其 URI，否则回调 null
     */
    fun resolveAndDisplay(uri: Uri, context: android.content.Context?, callback: (Uri?) -> Unit) {
        // Ends in one of two ways: the callback gets a corrected copy's URI, or it gets null (no
        // fix needed, or a failure). It is never called when the coroutine is cancelled.
        if (PatchProxy.proxy(
                arrayOf<Any?>(uri, context, callback),
                this,
                changeQuickRedirect,
                false,
                8038,
                arrayOf<Class<*>>(
                    Uri::class.java,
                    Context::class.java,
                    Function1::class.java
                ),
                Void.TYPE
            ).isSupported) return
        // lifecycleScope cancels this coroutine when the fragment is destroyed, which stops a late
        // callback into a dead fragment.
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    val patchResult = PatchProxy.proxy(
                        arrayOf<Any?>(uri, context),
                        this@PreviewImageDetailFragment,
                        changeQuickRedirect,
                        false,
                        8040,
                        arrayOf<Class<*>>(
                            Uri::class.java,
                            Context::class.java
                        ),
                        Uri::class.java
                    )
                    // A supported proxy call supplies the result for the whole IO block.
                    if (patchResult.isSupported) {
                        return@withContext patchResult.result as Uri?
                    }

                    // Only uri.path is read, so the source must be a readable file path; a URI
                    // whose path is not on disk gives null.
                    val path = uri.path ?: return@withContext null
                    val file = java.io.File(path)
                    if (!file.exists()) return@withContext null

                    // Reading EXIF from the path opens the file from disk.
                    val exif = ExifInterface(path)
                    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

                    // 只处理带镜像的方向
                    val needFix = orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL ||
                            orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL ||
                            orientation == ExifInterface.ORIENTATION_TRANSPOSE ||
                            orientation == ExifInterface.ORIENTATION_TRANSVERSE

                    // Orientations without a mirror, and a missing context, give null, so the view
                    // shows the original file.
                    if (!needFix || context == null) return@withContext null

                    // 缓存目录中的预览副本
                    val tempFile = java.io.File(context.cacheDir, "preview_" + file.absolutePath.hashCode() + "_" + file.name)

                    // 缓存命中校验：如果存在且修改时间晚于或等于源图时间，说明是最新已处理版本
                    if (tempFile.exists() && tempFile.lastModified() >= file.lastModified()) {
                        // The copy's name joins the source's absolute-path hash and its file name,
                        // so same-named files in different folders get different copies. If the
                        // source is edited later than the copy, the copy is rebuilt.
                        return@withContext Uri.fromFile(tempFile)
                    }

                    // 缓存垃圾清理 (10分钟内只触发一次扫描，删除1小时以前的 preview_ 副本)
                    if (!PatchProxy.proxy(
                            arrayOf<Any>(context),
                            this@PreviewImageDetailFragment,
                            changeQuickRedirect,
                            false,
                            8039,
                            arrayOf<Class<*>>(
                                Context::class.java
                            ),
                            Void.TYPE
                        ).isSupported) {
                        // lastCleanupTime is a companion field shared by all instances. Example:
                        // last scan at 1,000,000 ms and now 1,500,000 ms gives a gap of 500,000,
                        // which is below 600,000, so no scan runs. Deletion failures are only
                        // logged, and the flip still goes ahead.
                        try {
                            val now = System.currentTimeMillis()
                            if (now - PreviewImageDetailFragment.lastCleanupTime >= 600_000L) {
                                PreviewImageDetailFragment.lastCleanupTime = now
                                context.cacheDir?.listFiles()?.forEach { cached ->
                                    if (cached.name.startsWith("preview_") && (now - cached.lastModified()) > 3600_000L) {
                                        cached.delete()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Declared outside the try so the finally block can recycle whichever bitmaps
                    // were created.
                    var originalBitmap: Bitmap? = null
                    var flippedBitmap: Bitmap? = null
                    try {
                        // Decodes the whole source at full resolution in memory, without
                        // subsampling.
                        originalBitmap = NBSBitmapFactoryInstrumentation.decodeFile(path)
                        if (originalBitmap == null) return@withContext null

                        val matrix = Matrix().apply {
                            // 水平镜像对调
                            postScale(-1f, 1f)
                        }
                        // The -1 x-scale mirrors the image left to right; filter=true smooths the
                        // resample.
                        flippedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)

                        // Saved as JPEG at quality 100 whatever the source format was; the EXIF
                        // tag is added only after the stream is closed.
                        tempFile.outputStream().use { out ->
                            flippedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, out)
                            out.flush()
                        }

                        // 写入去掉镜像后对应的 Orientation
                        val newExif = ExifInterface(tempFile.absolutePath)
                        // Bitmap.compress writes no EXIF, so the orientation left after the
                        // left-right flip is written back explicitly; 2→1, 4→3, 5→8, 7→6 in tag
                        // values.
                        val correctOrientation = when (orientation) {
                            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> ExifInterface.ORIENTATION_NORMAL // 2
                            ExifInterface.ORIENTATION_TRANSVERSE -> ExifInterface.ORIENTATION_ROTATE_90 // 7
                            ExifInterface.ORIENTATION_FLIP_VERTICAL -> ExifInterface.ORIENTATION_ROTATE_180 // 4
                            ExifInterface.ORIENTATION_TRANSPOSE -> ExifInterface.ORIENTATION_ROTATE_270    // 5
                            else -> ExifInterface.ORIENTATION_NORMAL // fallback 1
                        }
                        newExif.setAttribute(ExifInterface.TAG_ORIENTATION, correctOrientation.toString())
                        newExif.saveAttributes()

                        // The last expression of the try is the value that withContext returns.
                        Uri.fromFile(tempFile)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } finally {
                        // Runs on every path, including the early null return after a failed
                        // decode, and only after the JPEG has been written.
                        originalBitmap?.recycle()
                        flippedBitmap?.recycle()
                    }
                }
                // Called on the main dispatcher once the IO work is done.
                callback(result)
            } catch (e: Exception) {
                // Cancellation is thrown again so the coroutine ends instead of reporting null;
                // any other failure calls the callback with null.
                if (e is kotlinx.coroutines.CancellationException) throw e
                e.printStackTrace()
                // 出错时回调 null
                callback(null)
            }
        }
    }


    /**
     * Passes the hint to the trace session and then to the fragment; no proxy check is made here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(
            isVisibleToUser,
            PreviewImageDetailFragment::class.java.getName()
        )
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        /**
         * Shared by every instance and checked at the start of each proxied method.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Kept only in process memory, so after the process starts again the first copy that needs
         * writing triggers a scan right away.
         */
        private var lastCleanupTime = 0L
    }
}
