/*
 * Click listener for the video preview page's confirm button. It validates the current video in
 * order: a resolvable file path, the mp4 suffix, maximum duration, minimum duration and maximum
 * size. It stops at the first failure, showing at most one toast. A video that passes is returned
 * to the caller as an Intent carrying a submit flag and a one-item selectedVideos list, and then
 * the activity finishes. Each return path calls onClickEventExit.
 */
package app.media.edit.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.picker.business.PreviewVideoActivity
import app.media.edit.MediaStoreStrings
import app.media.edit.PickerResultCache
import app.media2.UriPathResolver
import media.picker.image.ImageResultIntent
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle

/**
 * The [View.OnClickListener] for page-preview layout selection completion.
 *
 *
 * 页面预览布局，选择完成按钮的[android.view.View.OnClickListener]
 *
 * @see PreviewVideoBackListener
 */
class PreviewVideoConfirmListener(@JvmField val activity: PreviewVideoActivity) : View.OnClickListener {
    /**
     * Click action.
     *
     *
     * 点击操作。
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(
            arrayOf<Any?>(
                activity,
                v
            ), null, PreviewVideoActivity.changeQuickRedirect, true, 7897,
                arrayOf<Class<*>>(PreviewVideoActivity::class.java, View::class.java), Void.TYPE
        ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.autoTrackOnClick(v);
        // No current video means nothing to submit, so the click ends silently.
        val video = activity.currentVideo ?: run {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        val videoPath = UriPathResolver
            .getPathFromUri(activity.getContentResolver(), video.uri)
        // An unresolvable URI also ends the click silently, without a toast.
        if (videoPath == null) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // The suffix test is case-sensitive, so a path ending in .MP4 is rejected with the
        // mp4-only toast.
        if (!videoPath.endsWith(".mp4")) {
            ToastBuilder.make("仅支持mp4格式", ToastStyle.DEFAULT).show()
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        val videoOptions = PickerResultCache.getFileInfo(
            activity.sourceId
        ).videoOptions
        // Duration is divided by 1000 to compare against the seconds limits; for an integer
        // duration this truncates, so 15999 becomes 15 and passes a 15-second maximum.
        val videoDuration = video.duration / 1000
        // The limit is exclusive: a duration equal to maxDurationSeconds is accepted.
        if (videoDuration > videoOptions.maxDurationSeconds) {
            val context = activity.getApplicationContext()
            val sourceId = activity.sourceId
            // Only the toast sits behind this patch check; the early return below happens whether
            // or not a patch handled it. The message re-reads the limit through
            // getFileInfo(sourceId).
            if (!PatchProxy.proxy(
                    arrayOf<Any>(context, sourceId), PickerResultCache, PickerResultCache.changeQuickRedirect, false, 7673,
                    arrayOf<Class<*>>(Context::class.java, Long::class.java), Void.TYPE
                ).isSupported
            ) {
                val text = context.resources.getString(
                    MediaStoreStrings.media_store_video_max_duration_limit,
                    PickerResultCache.getFileInfo(sourceId).videoOptions.maxDurationSeconds
                )
                ToastBuilder.make(text, ToastStyle.DEFAULT).show()
            }
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // This check is also strict, so a duration equal to minDurationSeconds passes.
        if (videoDuration < videoOptions.minDurationSeconds) {
            val context = activity.getApplicationContext()
            val sourceId = activity.sourceId
            if (!PatchProxy.proxy(
                    arrayOf<Any>(context, sourceId), PickerResultCache, PickerResultCache.changeQuickRedirect, false, 7674,
                    arrayOf<Class<*>>(Context::class.java, Long::class.java), Void.TYPE
                ).isSupported
            ) {
                val text = context.resources.getString(
                    MediaStoreStrings.media_store_video_min_duration_limit,
                    PickerResultCache.getFileInfo(sourceId).videoOptions.minDurationSeconds
                )
                ToastBuilder.make(text, ToastStyle.DEFAULT).show()
            }
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // The megabyte limit is turned into bytes before comparing, so maxSizeMB 50 gives
        // 52428800, and a file of exactly that size is accepted.
        if (video.sizeInBytes > (videoOptions.maxSizeMB * 1024 * 1024).toLong()) {
            val context = activity.getApplicationContext()
            val sourceId = activity.sourceId
            if (!PatchProxy.proxy(
                    arrayOf<Any>(context, sourceId), PickerResultCache, PickerResultCache.changeQuickRedirect, false, 7675,
                    arrayOf<Class<*>>(Context::class.java, Long::class.java), Void.TYPE
                ).isSupported
            ) {
                val text = context.resources.getString(
                    MediaStoreStrings.media_store_video_max_size_limit,
                    PickerResultCache.getFileInfo(sourceId).videoOptions.maxSizeMB
                )
                ToastBuilder.make(text, ToastStyle.DEFAULT).show()
            }
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        val data = Intent()
        // The submit flag is set before the patch check, so it is present even when a patch
        // replaces the list packing.
        ImageResultIntent.putSubmitFlag(data, true)
        val videos = listOf(video)
        if (!PatchProxy.proxy(
                arrayOf<Any>(data, videos), ImageResultIntent, ImageResultIntent.changeQuickRedirect, false, 8342,
                arrayOf<Class<*>>(Intent::class.java, List::class.java), Void.TYPE
            ).isSupported
        ) {
            // putParcelableArrayListExtra needs an ArrayList, so the one-item list is copied into
            // one.
            val selectedVideos = ArrayList<VideoFile>()
            selectedVideos.addAll(videos)
            data.putParcelableArrayListExtra("selectedVideos", selectedVideos)
        }
        // setResult comes before finish so the caller receives RESULT_OK with this data.
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
        NBSActionInstrumentation.onClickEventExit()
    }
}
