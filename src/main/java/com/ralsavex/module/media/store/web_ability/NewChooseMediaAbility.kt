/*
 * Handles a WebView bridge call that opens a media picker for images and videos, then reports
 * upload progress and results back to the page. chooseMedia turns the request's ChooseMediaParam
 * into picker and compression configs. It wraps them in a MediaPickerCallback, which it keeps in
 * uploadHandlers. It stores that callback and the options in PickerResultCache under a time-based
 * key, then starts MediaStoreActivity carrying the key. chooseMediaReupload searches the kept
 * handlers for a failed upload by id and restarts it, so it only works while a handler from an
 * earlier chooseMedia is still held. onDetach drops callbacks, cancels work and empties the list,
 * and after that no retry can find anything.
 */
package com.ralsavex.module.media.store.web_ability

import android.content.Intent
import android.os.SystemClock
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.ralsavex.module.media.store.base.EditOptions
import com.ralsavex.module.media.store.base.TemplateModel
import com.ralsavex.module.media.store.picker.business.MediaStoreActivity
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.log.Logger
import app.media.edit.CompressConfig
import app.media.edit.MediaEditConfig
import app.media.edit.MediaPickConfig
import app.media.edit.PickerResultCache
import media.capture.VideoCaptureFragmentRef
import app.media.upload.MediaPickerCallback
import photo.watermark.WatermarkProcessor
import app.rn.bridge.BridgeRoute
import webview.ability.BridgeFieldAnnotation
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation
import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest

/**
 * 供 WebView 选择并上传图片、视频的 Ability
 */
@BridgeRoute
@BridgeHandlerAnnotation
class NewChooseMediaAbility : JsAbility() {

    /**
     * Holds the handler of every chooseMedia call made on this ability instance; entries are only
     * added one by one and are removed all at once in onDetach, so a reupload can target any
     * earlier pick.
     */
    private val uploadHandlers = ArrayList<MediaPickerCallback>()

    @BridgeMethodAnnotation(param = ChooseMediaParam::class)
    fun chooseMedia(req: JsBridgeRequest<ChooseMediaParam>) {
        // region 获取Activity
        val host = hostActivity
        // Without a host activity there is no context to start the picker, so the request is
        // completed with -1 at once.
        if (host == null) {
            req.complete(-1, "宿主Activity为空")
            return
        }
        // endregion
        // region 解析
        val params = req.invokeParam
        val imageParam = params.images
        val videoParam = params.videos
        // 隐私相关
        val privacyAuth: ChooseMediaParam.PrivacyAuth? = params.privacyAuth?.values?.firstOrNull {
            !it.authScene.isNullOrEmpty() && !it.authSceneName.isNullOrEmpty()
        }
        val defaultTab = params.extends?.defaultTab
        // 是否需要每个资源都要进度回调，默认是有的
        val needImgProgress: Boolean = params.extends?.needProgress ?: true
        val autoPopUp: Boolean = params.extends?.autoPopUp ?: false
        val needCover = params.extends?.retryDialog
        // endregion
        // region 校验
        // 相册和相机入口
        if (imageParam != null && imageParam.supportCapture == false && imageParam.supportAlbum == false
            && videoParam?.supportAlbum == false && videoParam?.supportRecord == false
        ) {
            // 都不支持，不能启动上传入口
            req.complete(-100, "相册，拍照，视频必须显示一个")
            return
        }
        // endregion
        // region 图片处理
        val imgEditConfig = MediaEditConfig.newBuilder().apply {
            // Each option falls back to a default when images or that field is missing; for
            // example, with no images object the selectable count becomes 12, previewRatioType 2
            // and headerType 0.
            showCamera = imageParam?.supportAlbum ?: true // supportAlbum：相册入口
            enableCrop = imageParam?.supportCapture ?: true // supportCapture：相机入口
            cropRatio = imageParam?.maxSelectedCount ?: 12 // 最大可选择数

            // 编辑需要字段
            enableGif = imageParam?.supportEdit ?: true // supportEdit：可编辑
            enableVideo = imageParam?.supportEditBrush ?: false // supportEditBrush：可进行涂改
            enableSort = imageParam?.supportBoxSelection ?: false // supportBoxSelection：显示框选
            title = imageParam?.supportBoxSelectionJumpUrl ?: "" // supportBoxSelectionJumpUrl：框选说明的跳转链接
            pageSize = imageParam?.previewRatioType ?: 2 // previewRatioType：图片裁切比例
            showPreview = imageParam?.isOpenGestureZoom ?: true // isOpenGestureZoom : 是否响应手势缩放
            templates = imageParam?.templates?.templatesList // templates : 模板列表
            selectedIndex = imageParam?.templates?.selectedIndex ?: 0 // selectedIndex ： 默认选中的模板索引

            enableFilter = autoPopUp // autoPopUp
            editOptions = imageParam?.editOptions // editOptions ： 对应编辑阶段的文本配置
            maxSize = imageParam?.headerType ?: 0 // headerType
            caption = imageParam?.description ?: "" // description：描述文案

            // saveToAlbum is copied only when images was sent; otherwise the builder's value is
            // left untouched.
            if (imageParam != null) {
                allowMultiple = imageParam.saveToAlbum // saveToAlbum： 保存图片到相册
            }
        }.build()
        // endregion
        // region 视频处理
        val videoCompressConfig = CompressConfig.newBuilder().apply {
            keepExif = videoParam?.supportAlbum ?: true // 相册入口
            // The elvis operator binds tighter than &&, so this is (supportRecord ?: false) &&
            // class present: true only when recording was asked for and a capture fragment class
            // is registered.
            trimSilence = videoParam?.supportRecord ?: false && VideoCaptureFragmentRef.captureFragmentClass != null // 相机入口，需要录制页面可用

            // Missing video fields fall back to 100, 30, 2, 4 and 9600 respectively, e.g. a page
            // that sends only supportAlbum gets maxSizeMB 100 and maxDurationSeconds 30.
            quality = videoParam?.maxSizeMB ?: 100 // maxSizeMB：最大可选的视频大小
            frameRate = videoParam?.maxDurationSeconds ?: 30 // maxDurationSeconds：最大可选的视频时长
            audioChannels = videoParam?.minDurationSeconds ?: 2 // minDurationSeconds：最小视频时长
            stripMetadata = videoParam?.needCompress ?: false // needCompress：是否进行视频压缩
            threadCount = videoParam?.minCompressSize ?: 4 // minCompressSize
            bitrate = videoParam?.bitrate ?: (9_600) // bitrate：视频编码比特率
            template = videoParam?.templates // templates：视频的模板信息

            // aspectRatioType (default 3) and saveToAlbum are applied only when a videos object
            // was sent.
            if (videoParam != null) {
                retryCount = videoParam.aspectRatioType // aspectRatioType：录制视频宽高比类型
                enableHdr = videoParam.saveToAlbum // saveToAlbum： 保存视频到相册
            }
        }.build()
        // endregion
        // region 通用
        val entity = MediaPickConfig.newBuilder().apply {
            editConfig = imgEditConfig
            compressConfig = videoCompressConfig
            if (privacyAuth != null) {
                // The non-null assertions hold because the filter that chose privacyAuth already
                // required both strings to be non-empty.
                usageScene = UsageScene(privacyAuth.authScene!!, privacyAuth.authSceneName!!)
            }
            // The picker's limit is only set when the page supplied defaultTab.
            defaultTab?.let {
                limit = it
            }
        }.build()
        // 时间水印
        val timeProcessors = ArrayList<WatermarkProcessor>().apply {
            // needTimeWatermark ： 是否添加时间水印  true 需要 false 不需要
            if (imageParam?.needTimeWatermark == true) {
                // A watermark processor is added only when needTimeWatermark is explicitly true;
                // otherwise the list passed to the callback is empty.
                add(WatermarkProcessor(host))
            }
        }
        // endregion
        // JS上传总控制回调
        // 用于通知WebView端结果以及相关信息
        val uploadCallbackObj = MediaPickerCallback(
            req.jsContainer.getContext(), params.requestId,
            imageParam?.maxBoundary,
            videoCompressConfig,
            needImgProgress,
            imageParam?.needCompress ?: true,
            imageParam?.maxSizeWithoutCompressMB ?: 32,
            needCover ?: false,
            timeProcessors,
            url,
            UploadCallback(host, req),
        )
        // Kept so chooseMediaReupload can find this handler's failed uploads and onDetach can
        // cancel its work later.
        uploadHandlers.add(uploadCallbackObj)
        // 启动
        val launchUniqueId = SystemClock.elapsedRealtimeNanos()
        // The same elapsedRealtimeNanos key indexes both cache maps, and the key is put into the
        // intent so the started picker can look up its callback and options.
        PickerResultCache.callbackMap[launchUniqueId] = uploadCallbackObj
        PickerResultCache.optionsMap[launchUniqueId] = entity
        // If building or starting the intent throws, the cached entry for this key is cancelled;
        // the handler stays in uploadHandlers and the JS request is not completed here.
        try {
            Logger.log("[MediaPicker] -> launchMediaPicker launchUniqueId=$launchUniqueId")
            val intent = Intent(host, MediaStoreActivity::class.java)
            PickerResultCache.putLaunchUniqueId(intent, launchUniqueId)
            host.startActivity(intent)
        } catch (ignore: Throwable) {
            PickerResultCache.cancelCallback(launchUniqueId)
        }
    }

    @BridgeMethodAnnotation(param = ReuploadParam::class)
    fun chooseMediaReupload(req: JsBridgeRequest<ReuploadParam>) {
        // A null id skips the search entirely and ends in the -1 result below.
        val id = req.invokeParam.id
        var reloaded = false
        if (id != null) {
            for (uploadHandler in uploadHandlers) {
                Logger.log("MediaPickerCallbackAndUploadHandler - retryOnceFailedUpload -> id=$id")
                // remove takes the state out of the handler, so one failure record is retried at
                // most once; handlers that do not hold the id give null, which maps to false, and
                // the loop moves on.
                reloaded = when (val uploadTask = uploadHandler.uploadStates.remove(id)) {
                    is MediaPickerCallback.UploadState.Image -> {
                        Logger.log("MediaPickerCallbackAndUploadHandler - retryOnceFailedUpload -> Found image task ${uploadTask.image}")
                        // 通知UI开始进入
                        val needImgProgress = req.invokeParam.needProgress ?: true
                        // With needProgress true, the page first gets status 2 with progress "0"
                        // and fromReupload "1", so it can show the item restarting before the
                        // upload begins.
                        if (needImgProgress) {
                            uploadTask.entity.toMap().let {
                                // 保证能够通知UI开始上传
                                it["progress"] = "0"
                                it["fromReupload"] = "1"
                                // Only image states carry a templateId, and it is added to the
                                // status map only when non-empty.
                                if (!uploadTask.templateId.isNullOrEmpty()) {
                                    it["templateId"] = uploadTask.templateId
                                }
                                uploadHandler.notifyStatus(2, info = it)
                            }
                        }
                        // 进行上传操作
                        uploadHandler.uploadImage(uploadTask.entity, uploadTask.image, uploadTask.templateId,  true)
                        true
                    }
                    is MediaPickerCallback.UploadState.Video -> {
                        Logger.log("MediaPickerCallbackAndUploadHandler - retryOnceFailedUpload -> Found video task ${uploadTask.video}")
                        // 通知UI开始进入
                        if (req.invokeParam.needProgress ?: true) {
                            uploadTask.entity.toMap().let {
                                // 保证能够通知UI开始上传
                                it["progress"] = "0"
                                it["fromReupload"] = "1"
                                uploadHandler.notifyStatus(2, info = it)
                            }
                        }
                        uploadHandler.uploadVideo(uploadTask.entity, uploadTask.video, true)
                        true
                    }
                    else -> false
                }
                // The first handler that held the id ends the search, so later handlers are not
                // examined.
                if (reloaded) {
                    break
                }
            }
        }
        // Code 0 only means a retry was started; a list emptied by onDetach or an id no handler
        // holds gives -1.
        if (reloaded) {
            req.complete(0, "上传进度和结果通过原来的 chooseMedia callback回调")
        } else {
            req.complete(-1, "上传失败，找不到要上传失败记录")
        }
    }

    /**
     * Bound to one chooseMedia request, so every status of that pick, including progress,
     * completes that same request object.
     */
    class UploadCallback(
        private val activity: FragmentActivity,
        private val req: JsBridgeRequest<ChooseMediaParam>,
    ) : MediaPickerCallback.UploadResultCallback {

        override fun onStatus(status: Int, debugMsg: String, params: Map<String, Any?>?) {
            // Runs in the activity's lifecycle scope on the main dispatcher, so statuses arriving
            // from background work reach the bridge on the main thread and are dropped once that
            // scope is cancelled with the activity.
            activity.lifecycle.coroutineScope.launch(Dispatchers.Main) {
                req.complete(status, debugMsg, params)
            }
        }

    }

    /**
     * Bridge parameters of chooseMedia; every nested object is optional, and a missing one makes
     * all its defaults in chooseMedia apply.
     */
    class ChooseMediaParam : InvokeParam() {
        @BridgeFieldAnnotation
        lateinit var requestId: String

        var images: ImageParam? = null
        var videos: VideoParam? = null
        /**
         * Only the values of this map are examined when choosing the privacy scene.
         */
        var privacyAuth: Map<String, PrivacyAuth>? = null

        var extends: ExtendsParam? = null

        @Keep
        class ImageParam {
            /* supportAlbum：相册入口 */
            var supportAlbum: Boolean? = null

            /* supportCapture：相机入口 */
            var supportCapture: Boolean? = null

            /* maxSelectedCount：最大可选择数量 */
            var maxSelectedCount: Int? = null

            /* maxBoundary：上传图片的最大边 */
            var maxBoundary: Int? = null

            /**
             * 是否需要时间水印
             *  true 需要 false 不需要
             */
            internal var needTimeWatermark: Boolean? = null

            /** 是否需要压缩 */
            internal var needCompress: Boolean? = null

            /** 超过多大进行自动压缩 */
            internal var maxSizeWithoutCompressMB: Int? = null

            internal var isShowUltraWideCamera: String? = null

            /** supportEdit ：可编辑 */
            var supportEdit: Boolean? = null

            /** supportEditBrush：可进行涂改 */
            var supportEditBrush: Boolean? = null

            /** supportBoxSelection：显示框选 */
            var supportBoxSelection: Boolean = false

            /** supportBoxSelectionJumpUrl：框选说明的跳转链接 */
            var supportBoxSelectionJumpUrl: String? = null

            /** previewRatioType：图片裁切比例。 */
            internal var previewRatioType: Int? = null

            /** isOpenGestureZoom：是否响应手势缩放 */
            internal var isOpenGestureZoom: Boolean? = null

            /** saveToAlbum： 保存图片到相册 */
            var saveToAlbum: Boolean = false

            /** headerType：头部类型 */
            internal var headerType: Int = 0

            /** editOptions ： 对应编辑阶段的文本配置 */
            internal var editOptions: EditOptions? = null

            /** description：描述文案 */
            internal var description: String? = null

            /** templates : 模板列表 */
            internal var templates: TemplatesParam? = null
        }

        @Keep
        class TemplatesParam {
            /** selectedIndex ： 默认选中的模板索引 */
            var selectedIndex: Int = 0
            /**
             * When null, the image edit config receives null templates while selectedIndex still
             * defaults to 0.
             */
            var templatesList: List<TemplateModel>? = null
        }

        @Keep
        class VideoParam {
            /* supportAlbum：相册入口 */
            var supportAlbum: Boolean? = null

            /* supportRecord：相机录制入口 */
            var supportRecord: Boolean? = null

            /** minCompressSize */
            internal var minCompressSize: Int? = null

            /** maxSizeMB：最大可选的视频大小。*/
            var maxSizeMB: Int? = null

            /** minDurationSeconds：最小视频时长。*/
            var minDurationSeconds: Int? = null

            /** maxDurationSeconds：最大可选的视频时长 */
            var maxDurationSeconds: Int? = null

            /** 视频的模板信息 */
            internal var templates: TemplateModel? = null
            /** 是否进行视频压缩 */
            internal var needCompress: Boolean? = null
            /** bitrate：视频编码比特率 */
            internal var bitrate: Int? = null

            /** 是否保存视频到相册 */
            var saveToAlbum: Boolean = false

            /** 录制视频宽高比类型 */
            internal var aspectRatioType: Int = 3
        }

        @Keep
        class PrivacyAuth {
            var authScene: String? = null
            var authSceneName: String? = null
            var authAlertTitle: String? = null
            var authAlertContent: String? = null
        }

        @Keep
        class ExtendsParam {
            var needProgress: Boolean? = null
            var defaultTab: Int? = null
            var autoPopUp: Boolean? = null
            /**
             * Passed to MediaPickerCallback as needCover; an explicit null is treated as false as
             * well.
             */
            var retryDialog: Boolean? = false
        }
    }

    class ReuploadParam : InvokeParam() {
        @BridgeFieldAnnotation
        var id: String? = null

        /**
         * Defaults to true, and an explicit null is also read as true by chooseMediaReupload.
         */
        var needProgress: Boolean? = true
    }

    override fun onDetach() {
        super.onDetach()
        // 释放回调并取消未完成的上传任务
        uploadHandlers.forEach {
            // Clearing the callback first stops handlers from reporting further statuses to the
            // detached page.
            it.callback = null
            it.scope.cancel()
            // The finished flag is set and every pending request is cancelled while holding the
            // handler's own lock.
            synchronized(it.lock) {
                it.finished.set(true)
                it.requests.forEach { task -> task.cancel() }
            }
        }
        // After clearing, chooseMediaReupload completes every request with -1.
        uploadHandlers.clear()
    }
}
