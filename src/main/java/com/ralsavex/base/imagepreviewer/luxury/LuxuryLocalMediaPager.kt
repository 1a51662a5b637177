/*
 * Shows a full-screen, swipeable preview of a list of MediaVo items as image, video and text
 * pages, optionally grouped under tabs, with zoom gestures, load progress and image editing with
 * upload. The outer FrameLayout inflates a ViewPager; the inner adapter inflates one view per
 * position by media type, binds it every time it is instantiated, and parks views it destroys in
 * recycledViews so the same position can reuse them. Image pages resolve a local, edited or
 * downloaded file and record their load status in the view's LoadTask, which click, retry and
 * stale download callbacks all read. onPageSelected is the hub of shared state: it updates
 * currentMedia, tabs and header buttons, syncs the newly selected video, then pauses the previous
 * one before moving selectedPosition. Fields such as templateType, luxuryTabVos and mode are read
 * when a page is bound or selected, so changing them later only affects pages bound afterwards.
 */
package com.ralsavex.base.imagepreviewer.luxury

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.imagepreviewer.common.LuxuryImageData
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData
import com.ralsavex.base.imagepreviewer.common.TopImageData
import com.ralsavex.base.imagepreviewer.common.ZoomableExoPlayerView
import com.ralsavex.base.imagepreviewer.luxury.data.LuxuryLocalMediaViewModel
import com.ralsavex.base.preview.VideoCacheView
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import com.ralsavex.module.image.editor.api.page.EditImageContract
import com.ralsavex.module.image.editor.api.page.EditImageInput
import com.ralsavex.module.image.editor.api.page.EditImageOutput
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView
import com.ralsavex.uilib.common.HackyViewPager
import com.ralsavex.uilib.common.ProgressWheel
import com.ralsavex.uilib.common.ZZRecyclerView
import com.ralsavex.uilib.common.ZZSwitchView
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.image.ZZImageView
import com.ralsavex.uilib.vo.MediaVo
import com.ralsavex.uilib.vo.VideoVo
import lib.app.base.preview.R
import app.imagepreview.zoom.MediaEvent
import app.imagepreview.luxury.EditImageClickListener
import app.imagepreview.luxury.ImageUploadCallback
import app.imagepreview.luxury.ImageUploadProgressListener
import app.imagepreview.luxury.FeedBackClickListener
import app.imagepreview.luxury.CloseButtonClickListener
import app.imagepreview.luxury.FlawSwitchClickListener
import app.imagepreview.luxury.SwitchStateListener
import app.imagepreview.luxury.VideoPreviewHolder
import app.imagepreview.luxury.LuxuryCallback
import app.imagepreview.luxury.PagerActionHandler
import app.imagepreview.luxury.PagerEventHandler
import app.imagepreview.luxury.MediaPagerListener
import app.imagepreview.luxury.LuxuryImageLoadListener
import app.imagepreview.luxury.ImgTopTipCloseListener
import app.imagepreview.luxury.ZoomPlayerListener
import app.analytics.AnalyticsReporter
import app.cache.callback.ImageDownloadManager
import app.platform.module.filetransfer.listener.DownloadListener
import image.upload.task.ImageUploadRequest
import image.upload.task.ImageUploadTask
import image.upload.task.ImageUploadDetail
import app.upload.media.task.UploadListener
import lib.app.core.util.api.TextSegment
import lib.app.ui.image.DraweeSizeListener
import app.service.ServiceLocator
import app.router.RouteBusFactory
import image.display.ImageLoadHelper
import app.image.listener.ProgressCallback
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastMaker
import app.ui.toast.ToastStyle
import app.log.Logger
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

/**
 * Serves as its own page-change listener, head-bar and image click listener and tab callback;
 * scroll and selection events are handled here first and then forwarded to pageChangeListener.
 */
open class LuxuryLocalMediaPager : FrameLayout, ViewPager.OnPageChangeListener,
    View.OnClickListener, LuxuryTabView.TabCallback {
    /**
     * Adapter for image, video and text pages. Page views are created once per position and kept
     * in recycledViews until the list is replaced.
     */
    inner class MediaPagerAdapterV2 : PagerAdapter(), View.OnClickListener {
        /** The pager this adapter belongs to. */
        @JvmField
        val pager: LuxuryLocalMediaPager = this@LuxuryLocalMediaPager

        /**
         * Holds a copy of the list given to setMediaList, but only its size is read (getCount),
         * while instantiateItem indexes the outer images list, so the two must keep the same
         * length and order.
         */
        @JvmField
        var mediaList: MutableList<MediaVo?>? = null
        @JvmField
        var itemClickListener: View.OnClickListener? = null
        /**
         * Position handed to onPageSelected right after every setMediaList; written through
         * setFirstPosition.
         */
        @JvmField
        var firstPosition = 0
        /**
         * Bottom margin that layoutSourceInfo gives the source text view in both of its layouts.
         */
        @JvmField
        var defaultBottomMargin =
            ServiceLocator.dimenUtil.dp2px(210f)
        /**
         * Bottom margin of the info card in the normal template when both corner labels are set;
         * initialized to the same 210dp as defaultBottomMargin.
         */
        @JvmField
        var alternateBottomMargin =
            ServiceLocator.dimenUtil.dp2px(210f)

        /**
         * A view lands here only in destroyItem (outside list replacement); instantiateItem looks
         * up the same position first and binds the reused view again, and setWhiteDotAnim also
         * reads it.
         */
        @JvmField
        val recycledViews = SparseArray<View>()
        /**
         * Every image view from an image page inflation is appended here; onDetachedFromWindow
         * recycles all of them and empties the list.
         */
        @JvmField
        val scaleImageViews = ArrayList<ZZSubsamplingScaleImageView>()
        /**
         * True only for the duration of the notifyDataSetChanged call inside setMediaList; it
         * makes getItemPosition drop every page and stops destroyItem from caching the dropped
         * views.
         */
        private var replacingList = false

        /**
         * Reuses the existing list object when present. The order is required: the cache is
         * cleared before notifying so no view of the old list is reused, the flag is raised only
         * around the notify, and refreshPositions is emptied afterwards because every page was
         * rebuilt anyway. onPageSelected is then called directly for firstPosition so header, tabs
         * and video state match the new list; the pager's current item itself is not moved here.
         */
        fun setMediaList(list: List<MediaVo?>?) {
            val current = mediaList
            if (current == null) {
                mediaList = ArrayList()
            } else {
                current.clear()
            }
            if (list != null) {
                // mediaList is non-null at this point because the branch above either created or
                // cleared it.
                mediaList!!.addAll(list)
            }
            recycledViews.clear()
            replacingList = true
            notifyDataSetChanged()
            replacingList = false
            this@LuxuryLocalMediaPager.refreshPositions?.clear()
            this@LuxuryLocalMediaPager.onPageSelected(firstPosition)
        }

        override fun getCount(): Int {
            return if (mediaList == null) 0 else mediaList!!.size
        }

        /**
         * ViewPager asks this for each live page after notifyDataSetChanged; POSITION_NONE makes
         * it destroy the page and instantiate it again. A refresh position is removed on its first
         * match, so one request rebuilds a page once: after setRefreshPage(2), only the next
         * notify recreates page 2, and later notifies keep it.
         */
        override fun getItemPosition(obj: Any): Int {
            if (replacingList) return PagerAdapter.POSITION_NONE
            // The tag holds the position written at the end of instantiateItem.
            val index = (obj as View).tag as Int
            // 索引不小于0且在刷新集合里时，需要重新创建该页
            if (index >= 0
                && this@LuxuryLocalMediaPager.refreshPositions != null
                && this@LuxuryLocalMediaPager.refreshPositions!!.contains(index)
            ) {
                this@LuxuryLocalMediaPager.refreshPositions!!.remove(index)
                return PagerAdapter.POSITION_NONE
            }
            return super.getItemPosition(obj)
        }

        /**
         * Finds a cached view for the position or inflates one by media type, adds it to the
         * container, then binds it on every call, so a reused or refreshed page always shows
         * current data such as an edited image. description is the mediaDescriptions entry at the
         * same position and may be null.
         */
        override fun instantiateItem(containerView: ViewGroup, position: Int): Any {
            // Indexes images, not mediaList; a null entry throws here, so the list must not
            // contain nulls once it reaches the adapter.
            val mediaVo = images!![position]!!
            val description: String? = ServiceLocator.listUtil.getItem(mediaDescriptions, position)
            // Only views parked by destroyItem are found; a position that was never destroyed gets
            // a fresh inflation.
            var mediaView = recycledViews[position]
            if (mediaView == null) {
                val type = mediaVo.type
                // Type 1 takes the video layout, type 4 the text layout, and every other type the
                // image layout; the same split is repeated below for binding.
                if (type != 1) {
                    if (type != 4) {
                        mediaView = this@LuxuryLocalMediaPager.layoutInflater!!.inflate(
                            R.layout.image_previewer_original_image_item,
                            containerView,
                            false
                        )
                        val view =
                            mediaView.findViewById<View>(R.id.image_pager_item_photoview)
                        // Registered so onDetachedFromWindow can recycle its bitmap.
                        if (view is ZZSubsamplingScaleImageView) {
                            scaleImageViews.add(view)
                        }
                    } else {
                        // 文字类型
                        mediaView = this@LuxuryLocalMediaPager.layoutInflater!!.inflate(
                            R.layout.image_previewer_original_text_item,
                            containerView, false
                        )
                    }
                } else {
                    mediaView = this@LuxuryLocalMediaPager.layoutInflater!!.inflate(
                        R.layout.image_previewer_original_video_item,
                        containerView, false
                    )

                    // prepare video player for pager
                    val vcv = VideoCacheView(mediaView)
                    vcv.setMediaVo(mediaVo)
                    // Each video inflation stores its VideoCacheView under the page position;
                    // onPageSelected uses it to resync the page and refreshMediaState to pause the
                    // previously selected one.
                    this@LuxuryLocalMediaPager.videoCacheViews[position] = vcv
                    val content = mediaVo.content
                    // Content may be a VideoVo already or, after generic Gson parsing, a
                    // LinkedTreeMap; the map is written back to JSON and parsed as VideoVo. Null
                    // content, any other type, or a failed conversion leaves videoVo null and the
                    // holder is built without video data.
                    val videoVo: VideoVo? = when {
                        content == null -> null
                        content is VideoVo -> content
                        // 处理 LinkedTreeMap 的情况（Gson 反序列化后的数据）
                        content is LinkedTreeMap<*, *> -> {
                            try {
                                val gson = Gson()
                                gson.fromJson(gson.toJson(content), VideoVo::class.java)
                            } catch (e: Exception) {
                                Logger.logException("LuxuryLocalMediaPager: Failed to convert LinkedTreeMap to VideoVo", e)
                                null
                            }
                        }
                        else -> null
                    }
                    // Writing the converted object back means later reads of content
                    // (bindVideoItem, refreshMediaState, getExtendParams) see a VideoVo instead of
                    // the map.
                    if (videoVo != null) mediaVo.content = videoVo
                    // The holder is kept as a tag under id_player so bindVideoItem and
                    // refreshMediaState can reach the player from the page view alone.
                    val videoPlayer = VideoPreviewHolder(
                        mediaView, videoVo, false, this@LuxuryLocalMediaPager.backButton,
                        this@LuxuryLocalMediaPager.pageId
                    )
                    // Attach videoPlayer to mediaView
                    mediaView.setTag(R.id.id_player, videoPlayer)

                    // 缩放结束监听
                    val zoomableView = mediaView.findViewById<ZoomableExoPlayerView>(R.id.zoomable_player_container)
                    // The scale-end listener gets the adapter and this page's position.
                    if (zoomableView != null) {
                        zoomableView.setOnScaleEndListener(ZoomPlayerListener(this, position))
                    }

                    // 每天首次展示视频时提示长按倍速播放
                    val prefs = this@LuxuryLocalMediaPager.context.getSharedPreferences(
                        "luxury_media_pager_prefs",
                        Context.MODE_PRIVATE
                    )
                    // The day key is a yyyy-MM-dd string in the default locale. The tip shows when
                    // it differs from the stored key, and the new key is saved before showing, so
                    // at most one tip appears per calendar day. It is checked only when a video
                    // page is inflated, not when a cached view is reused.
                    val today = SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.getDefault()
                    ).format(Date())
                    val showTip = !today.equals(prefs.getString("last_tip_date", ""))
                    if (showTip) {
                        prefs.edit().putString("last_tip_date", today).apply()
                    }
                    if (showTip) {
                        val tipType = ToastStyle.TIP
                        val tipText = "\u957f\u6309\u89c6\u9891\u53ef\u500d\u901f\u64ad\u653e"
                        val toast = if (tipType == ToastStyle.SUCCESS) {
                            ToastMaker.make(ServiceLocator.appUtil.getApplicationContext(), tipText, 3000, 1)
                        } else if (tipType == ToastStyle.ERROR) {
                            ToastMaker.make(ServiceLocator.appUtil.getApplicationContext(), tipText, 3000, 2)
                        } else if (tipType == ToastStyle.TIP) {
                            ToastMaker.make(ServiceLocator.appUtil.getApplicationContext(), tipText, 3000, 4)
                        } else if (tipType == ToastStyle.WARNING) {
                            ToastMaker.make(ServiceLocator.appUtil.getApplicationContext(), tipText, 3000, 5)
                        } else if (tipType == ToastStyle.LOADING) {
                            ToastMaker.make(ServiceLocator.appUtil.getApplicationContext(), tipText, 3000, 6)
                        } else {
                            ToastMaker.make(ServiceLocator.appUtil.getApplicationContext(), tipText, 3000, 3)
                        }
                        toast.show()
                    }
                }
            }
            // Added at index 0 of the container, for new and reused views alike.
            containerView.addView(mediaView, 0)
            // Binding runs on every instantiation, so data changed since the view was cached, such
            // as edited paths or updated video state, is applied.
            val type = mediaVo.type
            if (type != 1) {
                if (type != 4) {
                    bindPageItem(mediaView, mediaVo, description, position)
                } else if (mediaVo.content is LuxuryMediaData) {
                    val luxuryMediaData = mediaVo.content as LuxuryMediaData
                    val textContentVo = luxuryMediaData.textContentVo
                    if (textContentVo != null) {
                        bindTextContent(mediaView, textContentVo)
                    }
                }
            } else {
                // Only the play flag depends on whether this page is the last selected one; mute
                // state, seek position and labels are synced for every video page.
                bindVideoItem(
                    mediaView,
                    mediaVo,
                    this@LuxuryLocalMediaPager.selectedPosition == position
                )
            }

            // Set after binding; getItemPosition reads it back as the page position.
            mediaView.tag = position
            return mediaView
        }

        /**
         * Fills a text page: an optional tip line with a colored prefix, an optional title, then
         * either the first evaluation item (signal "1") or a list of all items (signal "2"); any
         * other signal hides both areas. Title and item views are only ever made visible here,
         * never hidden, so an empty field relies on the layout's default visibility.
         */
        private fun bindTextContent(mediaView: View, textContentVo: TextContentVo) {
            // 顶部
            val textTip = mediaView.findViewById<ZZTextView>(R.id.text_tip)
            val textTitle = mediaView.findViewById<ZZTextView>(R.id.text_title)
            val lvContainer = mediaView.findViewById<ConstraintLayout>(R.id.lv_container)

            val lvTextContent = mediaView.findViewById<ConstraintLayout>(R.id.lv_text_content)
            val rvTextContent = mediaView.findViewById<ZZRecyclerView>(R.id.rv_text_content)

            // 顶部温馨提示
            if (textTip != null && !TextUtils.isEmpty(textContentVo.topTip)) {
                // The prefix literal is five characters, so the first span covers exactly the
                // prefix (0 until 5) and the second colors the tip text after it up to the end.
                val tip = "温馨提示：${textContentVo.topTip}"
                val spannableTip = SpannableStringBuilder(tip)
                spannableTip.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF483C")),
                    0,
                    5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableTip.setSpan(
                    ForegroundColorSpan(Color.parseColor("#111111")),
                    5,
                    tip.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textTip.text = spannableTip
                textTip.visibility = View.VISIBLE
            } else if (textTip != null) {
                textTip.visibility = View.GONE
            }

            // 标题不为空时才设置并显示
            if (textTitle != null && !TextUtils.isEmpty(textContentVo.title)) {
                textTitle.text = textContentVo.title
                textTitle.visibility = View.VISIBLE
            }

            // signal = "1"：单条内容；signal = "2"：列表
            val type = textContentVo.signal
            // Single-item mode uses 95.5dp/95dp vertical padding and shows only
            // evaluationItems[0]; any further items are ignored.
            if ("1" == type) {
                val padding = ServiceLocator.dimenUtil
                lvContainer.setPadding(
                    0,
                    padding.dp2px(95.5f),
                    0,
                    padding.dp2px(95.0f)
                )

                val textContentTitle = mediaView.findViewById<ZZTextView>(R.id.text_content_title)
                val textContentContent = mediaView.findViewById<ZZTextView>(R.id.text_content_content)

                if (lvTextContent != null) {
                    lvTextContent.visibility = View.VISIBLE
                    val evaluationItems = textContentVo.evaluationItems
                    if (evaluationItems != null && !evaluationItems.isEmpty()) {
                        val evaluationItem = evaluationItems[0]
                        if (textContentTitle != null && !TextUtils.isEmpty(evaluationItem.title)) {
                            textContentTitle.text = evaluationItem.title
                            textContentTitle.visibility = View.VISIBLE
                        }

                        if (textContentContent != null && !TextUtils.isEmpty(evaluationItem.content)) {
                            textContentContent.text = evaluationItem.content
                            textContentContent.visibility = View.VISIBLE
                        }
                    }
                }

                // 隐藏列表
                rvTextContent?.visibility = View.GONE
            } else if ("2" == type) {
                // List mode uses 24dp/24.5dp padding and a vertical LinearLayoutManager with one
                // row per evaluation item. With a null or empty list the RecyclerView is still
                // made visible but no adapter is set.
                val padding = ServiceLocator.dimenUtil
                lvContainer.setPadding(
                    0,
                    padding.dp2px(24.0f),
                    0,
                    padding.dp2px(24.5f)
                )

                if (rvTextContent != null) {
                    rvTextContent.visibility = View.VISIBLE
                    val evaluationItems = textContentVo.evaluationItems
                    if (evaluationItems != null && !evaluationItems.isEmpty()) {
                        val adapter = TextEvaluationAdapter(evaluationItems)
                        rvTextContent.layoutManager = LinearLayoutManager(this@LuxuryLocalMediaPager.context)
                        rvTextContent.adapter = adapter
                    }
                }

                // 隐藏单条内容布局
                lvTextContent?.visibility = View.GONE
            } else {
                // 隐藏所有布局
                lvTextContent?.visibility = View.GONE
                rvTextContent?.visibility = View.GONE
            }
        }

        /**
         * Syncs a video page with the state saved in its LuxuryMediaData attachment and lays out
         * the labels. Content that is not a VideoVo is treated as having no saved state.
         */
        fun bindVideoItem(mediaView: View, mediaVo: MediaVo, syncPlaying: Boolean) {
            val videoVo = mediaVo.content as? VideoVo
            val videoData = videoVo?.getAttachment(
                LuxuryMediaData::class.java
            )
            val videoPlayer = mediaView.getTag(R.id.id_player) as VideoPreviewHolder?

            // 状态同步：视频播放状态
            val playing = videoData?.isVideoPlaying() ?: true // 默认为播放
            // The player is touched only when the flag differs. Without saved data the desired
            // state is playing, so a freshly selected video starts when syncPlaying is true; pages
            // bound with syncPlaying false keep their current flag.
            if (syncPlaying && videoPlayer != null && playing != videoPlayer.isPlayWhenReady()) {
                videoPlayer.setPlayWhenReady(playing)
            }

            // 状态同步：声音静音状态
            if (videoData != null && videoPlayer != null && videoPlayer.isMuted() != videoData.isVideoMute()) {
                // toggleMute flips the current state, so it is called only when the player and the
                // saved flag disagree.
                videoPlayer.toggleMute(false)
            }

            // 状态同步：播放进度
            if (videoData != null && videoPlayer != null && Math.abs(videoPlayer.getCurrentPosition() - videoData.videoCurrentTime) > 100L) {
                // Seeks only when player and saved videoCurrentTime differ by more than 100, in
                // the same unit as getCurrentPosition which refreshMediaState stores: saved 5000
                // against current 4950 is left alone, against 4800 it seeks.
                videoPlayer.seekTo(videoData.videoCurrentTime, true)
            }

            // 视频描述
            val videoTip = mediaView.findViewById<TextView>(R.id.video_tip)
            // The text is cleared as well as hidden so a reused view never keeps an earlier
            // video's description.
            if (videoTip != null) {
                if (videoData != null) {
                    if (!ServiceLocator.stringUtil.isEmpty(videoData.videoDesc)) {
                        videoTip.text = videoData.videoDesc
                        videoTip.visibility = View.VISIBLE
                    } else {
                        videoTip.text = ""
                        videoTip.visibility = View.GONE
                    }
                } else {
                    videoTip.text = ""
                    videoTip.visibility = View.GONE
                }
            }

            // 视频静音按钮
            val layoutSeek = mediaView.findViewById<LinearLayout>(R.id.layout_seek)
            // With the mute button hidden the seek layout sits 16dp from the right edge; with the
            // button shown it sits 44dp from it. The layout must contain layout_seek and img_mute.
            val params = layoutSeek.layoutParams as ViewGroup.MarginLayoutParams
            if (videoData != null && videoData.isHiddenMute()) {
                params.rightMargin = ServiceLocator.dimenUtil.dp2px(16f)
                layoutSeek.layoutParams = params

                mediaView.findViewById<View>(R.id.img_mute).visibility =
                    View.GONE
            } else {
                params.rightMargin = ServiceLocator.dimenUtil.dp2px(44f)
                layoutSeek.layoutParams = params

                mediaView.findViewById<View>(R.id.img_mute).visibility =
                    View.VISIBLE
            }

            // 图标标签
            val layoutFunctionLabels =
                mediaView.findViewById<LinearLayout>(R.id.layout_function_labels)
            val ivFunctionIcon = mediaView.findViewById<ImageView>(R.id.iv_function_icon)
            val flexboxFunctionLabels =
                mediaView.findViewById<FlexboxLayout>(R.id.flexbox_function_labels)
            val layoutAppearanceLabels =
                mediaView.findViewById<LinearLayout>(R.id.layout_appearance_labels)
            val ivAppearanceIcon =
                mediaView.findViewById<ImageView>(R.id.iv_appearance_icon)
            val flexboxAppearanceLabels =
                mediaView.findViewById<FlexboxLayout>(R.id.flexbox_appearance_labels)

            // Each label group shows its icon only for a non-empty imageUrl, and the group itself
            // only when bindDeviceLabels added at least one label; an icon alone does not make the
            // group visible. Without saved data both groups are hidden.
            if (videoData != null) {
                val functionLabelsInfo = videoData.functionLabelsInfo
                if (functionLabelsInfo != null) {
                    if (!ServiceLocator.stringUtil.isEmpty(functionLabelsInfo.imageUrl)) {
                        ivFunctionIcon.visibility = View.VISIBLE
                        loadLabelImage(ivFunctionIcon, functionLabelsInfo.imageUrl)
                    } else {
                        ivFunctionIcon.visibility = View.GONE
                    }
                    flexboxFunctionLabels.removeAllViews()
                    if (functionLabelsInfo.descList != null && !functionLabelsInfo.descList!!.isEmpty()) {
                        bindDeviceLabels(
                            functionLabelsInfo.descList!!,
                            flexboxFunctionLabels
                        ).let { if (it) View.VISIBLE else View.GONE }.let { layoutFunctionLabels.visibility = it }
                    } else {
                        layoutFunctionLabels.visibility = View.GONE
                    }
                } else {
                    layoutFunctionLabels.visibility = View.GONE
                }
                val appearanceLabelsInfo = videoData.appearanceLabelsInfo
                if (appearanceLabelsInfo != null) {
                    if (!ServiceLocator.stringUtil.isEmpty(appearanceLabelsInfo.imageUrl)) {
                        ivAppearanceIcon.visibility = View.VISIBLE
                        loadLabelImage(ivAppearanceIcon, appearanceLabelsInfo.imageUrl)
                    } else {
                        ivAppearanceIcon.visibility = View.GONE
                    }
                    flexboxAppearanceLabels.removeAllViews()
                    if (appearanceLabelsInfo.descList != null && !appearanceLabelsInfo.descList!!.isEmpty()) {
                        bindDeviceLabels(
                            appearanceLabelsInfo.descList!!,
                            flexboxAppearanceLabels
                        ).let { if (it) View.VISIBLE else View.GONE }.let { layoutAppearanceLabels.visibility = it }
                    } else {
                        layoutAppearanceLabels.visibility = View.GONE
                    }
                } else {
                    layoutAppearanceLabels.visibility = View.GONE
                }
            } else {
                layoutFunctionLabels.visibility = View.GONE
                layoutAppearanceLabels.visibility = View.GONE
            }
            // Appearance labels sit 98dp from the bottom when they are the only visible group and
            // 117dp when function labels are also visible; when appearance labels are gone the
            // margin is left unchanged.
            if (layoutFunctionLabels.visibility == View.GONE
                && layoutAppearanceLabels.visibility == View.VISIBLE
            ) {
                val lp =
                    layoutAppearanceLabels.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = ServiceLocator.dimenUtil.dp2px(98f)
                layoutAppearanceLabels.layoutParams = lp
            } else if (layoutFunctionLabels.visibility == View.VISIBLE) {
                val lp =
                    layoutAppearanceLabels.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = ServiceLocator.dimenUtil.dp2px(117f)
                layoutAppearanceLabels.layoutParams = lp
            }
        }

        /**
         * Binds an image page: finds the tab and the index within it, lays out the source text or
         * info card for the template, chooses the image (edited file, local path or downloaded
         * cache file), then installs load, click, gesture and long-press handlers. Nothing is
         * bound when luxuryTabVos is null or empty, and the method stops before loading when
         * content is neither a String nor a LuxuryImageData. A retry after a failed load calls it
         * again.
         */
        fun bindPageItem(mediaView: View, mediaVo: MediaVo, description: String?, position: Int) {
            if (luxuryTabVos == null || luxuryTabVos!!.isEmpty()) {
                return
            }
            // 获取当前展示的选项卡vo
            var index = position
            var currentTabVo: LuxuryTabItemVo? = null
            for (tabVo in luxuryTabVos!!) {
                val size = tabVo.imgListSize()
                if (index < size) {
                    currentTabVo = tabVo
                    break
                }
                index -= size
            }

            // 顶部图片
            val topImageLayout: ConstraintLayout = mediaView.findViewById(R.id.cl_top_img)
            val topImageView: SimpleDraweeView = mediaView.findViewById(R.id.sdv_top_image)
            val whiteDotView: ImageView = mediaView.findViewById(R.id.iv_white_dot)

            // 图片描述
            val description2: ZZTextView = mediaView.findViewById(R.id.image_pager_item_description)
            // 隐藏描述信息
            description2.text = null
            description2.visibility = View.GONE

            // 反馈
            val clFeedback = mediaView.findViewById<ConstraintLayout>(R.id.cl_feedback)
            val ivFeedbackClose =
                mediaView.findViewById<ImageView>(R.id.iv_feedback_close)
            val tvFeedbackText = mediaView.findViewById<ZZTextView>(R.id.tv_feedback_text)
            val tvFeedbackBtn = mediaView.findViewById<ZZTextView>(R.id.tv_feedback_btn)

            // 绑定反馈入口
            if (currentTabVo != null && feedbackEnabled) {
                val feedBack = currentTabVo.feedBack
                if (feedBack == null) {
                    clFeedback.visibility = View.GONE
                    feedbackLayouts.remove(position)
                } else {
                    clFeedback.visibility = View.VISIBLE
                    feedbackLayouts[position] = clFeedback
                    clFeedback.setOnClickListener(FeedBackClickListener(this@LuxuryLocalMediaPager, feedBack))
                    ivFeedbackClose.setOnClickListener(CloseButtonClickListener(this@LuxuryLocalMediaPager, clFeedback))
                    tvFeedbackText.text = feedBack.text
                    tvFeedbackBtn.text = feedBack.btnText
                }
            } else {
                clFeedback.visibility = View.GONE
                feedbackLayouts.remove(position)
            }

            val imageSourceTitle = mediaView.findViewById<ZZTextView>(R.id.image_source_title)
            val imageSourceDescScrollView = mediaView.findViewById<ScrollView>(R.id.sv_source_desc)
            val imageSourceDesc = mediaView.findViewById<ZZTextView>(R.id.image_source_desc)
            val imageSourceDescDivider = mediaView.findViewById<View>(R.id.image_source_desc_divider)
            val imageSourceDescMore =
                mediaView.findViewById<ZZTextView>(R.id.image_source_desc_more)
            val imageSourceFlawBtn =
                mediaView.findViewById<ConstraintLayout>(R.id.image_source_flaw_btn)
            val imageSourceFlawBtnSwitch =
                mediaView.findViewById<ZZSwitchView>(R.id.image_source_flaw_btn_switch)
            val imageSourceFlawBtnText =
                mediaView.findViewById<ZZTextView>(R.id.image_source_flaw_btn_text)
            val imageSourceFlawTitle = mediaView.findViewById<ZZTextView>(R.id.image_source_flaw_title)
            // Scrolls back to the top so a reused view does not keep the previous description's
            // scroll offset.
            imageSourceDescScrollView.scrollTo(0, 0)

            // for index ui
            val imageSourceLayout = mediaView.findViewById<ZZTextView>(R.id.image_source)

            // 顶部图片小 tip
            val imgTopTipContainer = mediaView.findViewById<View>(R.id.layout_img_top_tip)
            val imgTopTip = mediaView.findViewById<TextView>(R.id.tv_img_top_tip)
            // 加载中环形loading
            val progressWheel = mediaView.findViewById<ProgressWheel>(R.id.progress_wheel)
            // 图片View
            val photoView = mediaView.findViewById<ZZSubsamplingScaleImageView>(R.id.image_pager_item_photoview)

            // for luxury template
            // 信息卡
            val layoutSourceCard = mediaView.findViewById<ConstraintLayout>(R.id.cl_image_preview_info_new)

            val isLuxuryTemplate: Boolean = isLuxuryTemplate()

            val imgUrl: String?
            val useContentIsUrl: Boolean
            // Luxury template: the source area always goes through layoutSourceInfo, and there is
            // no flaw switch, top image, top tip or feedback-related rebinding beyond what is
            // above.
            if (isLuxuryTemplate) { // luxury template
                layoutSourceInfo(
                    mediaView as ConstraintLayout,
                    layoutSourceCard,
                    imageSourceLayout,
                    currentTabVo,
                    index
                ) // layout source
                if (mediaVo.content is String) {
                    setPageTitleText(currentTabVo, index, imageSourceLayout) // set title
                    val resolved = this@LuxuryLocalMediaPager.resolveImageSource(mediaVo.content as String)
                    useContentIsUrl = resolved.isLocalPath
                    imgUrl = resolved.url
                    mediaVo.content = imgUrl
                    imageSourceTitle.visibility = View.GONE
                    imageSourceDesc.visibility = View.GONE
                } else if (mediaVo.content is LuxuryImageData) {
                    val imageData = mediaVo.content as LuxuryImageData
                    // The local/network test runs on the URL before convertUrl2 may change it. The
                    // source line prefers imageTitle, then flawTitle, and hides itself when both
                    // are empty.
                    useContentIsUrl = isValidUrl(imageData.url)
                    imageData.convertUrl2()
                    imgUrl = imageData.url
                    imageSourceTitle.visibility = View.GONE
                    imageSourceDesc.visibility = View.GONE
                    val flawTitle = imageData.flawTitle
                    val flawDesc = imageData.imageTitle
                    if (!ServiceLocator.stringUtil.isEmpty(flawDesc)) {
                        imageSourceLayout.text = flawDesc
                        imageSourceLayout.visibility = View.VISIBLE
                    } else if (!ServiceLocator.stringUtil.isEmpty(flawTitle)) {
                        imageSourceLayout.text = flawTitle
                        imageSourceLayout.visibility = View.VISIBLE
                    } else {
                        imageSourceLayout.text = ""
                        imageSourceLayout.visibility = View.GONE
                    }
                    imageSourceLayout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    topImageLayout.visibility = View.GONE
                    bindBottomTips(currentTabVo, imageSourceDescMore, imageSourceDesc, imageSourceDescDivider)
                } else {
                    return
                }
            } else { // normal template
                // The info card is used only when both corner labels are non-empty. Its tag is set
                // to the MediaVo so updateHeaderViews knows to restore it after zooming;
                // layoutSourceInfo in the other branch hides the card and clears the tag.
                val imageSourceConfigured =
                    !ServiceLocator.stringUtil.isEmpty(topRightLabel) && !ServiceLocator.stringUtil.isEmpty(bottomRightLabel)
                if (imageSourceConfigured) {
                    val constraintLayout = mediaView as ConstraintLayout
                    val lp = layoutSourceCard.layoutParams as ViewGroup.MarginLayoutParams
                    lp.bottomMargin = alternateBottomMargin
                    layoutSourceCard.visibility = View.VISIBLE
                    layoutSourceCard.tag = mediaVo
                    imageSourceLayout.visibility = View.GONE
                    // Moves the title and the flaw title to start 16dp below the info card instead
                    // of below the source text.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)
                    constraintSet.connect(
                        R.id.image_source_title,
                        ConstraintSet.TOP,
                        R.id.cl_image_preview_info_new,
                        ConstraintSet.BOTTOM,
                        ServiceLocator.dimenUtil.dp2px(16f)
                    )
                    constraintSet.connect(
                        R.id.image_source_flaw_title,
                        ConstraintSet.TOP,
                        R.id.cl_image_preview_info_new,
                        ConstraintSet.BOTTOM,
                        ServiceLocator.dimenUtil.dp2px(16f)
                    )
                    constraintSet.applyTo(constraintLayout)
                    setPageTitleText(
                        currentTabVo,
                        index,
                        layoutSourceCard.findViewById<TextView>(R.id.tv_left)
                    )
                    val topRight =
                        layoutSourceCard.findViewById<TextView>(R.id.keep_tv_right_top)
                    val bottomRight =
                        layoutSourceCard.findViewById<TextView>(R.id.keep_tv_right_bottom)
                    topRight.text = this@LuxuryLocalMediaPager.topRightLabel
                    bottomRight.text = this@LuxuryLocalMediaPager.bottomRightLabel
                } else {
                    layoutSourceInfo(
                        mediaView as ConstraintLayout,
                        layoutSourceCard,
                        imageSourceLayout,
                        currentTabVo,
                        index
                    ) // layout source
                }

                if (mediaVo.content is String) {
                    setPageTitleText(currentTabVo, index, imageSourceLayout) // set title
                    val resolved = this@LuxuryLocalMediaPager.resolveImageSource(mediaVo.content as String)
                    useContentIsUrl = resolved.isLocalPath
                    imgUrl = resolved.url
                    mediaVo.content = imgUrl
                    imageSourceTitle.visibility = View.GONE
                    imageSourceDesc.visibility = View.GONE
                } else if (mediaVo.content is LuxuryImageData) {
                    val imageData = mediaVo.content as LuxuryImageData
                    // resolveFlaw chooses the flaw image when one exists (and shows the switch) or
                    // the original URL, then resolves it like a plain string.
                    val resolved = resolveFlaw(
                        this@LuxuryLocalMediaPager,
                        photoView,
                        progressWheel,
                        imageSourceFlawBtn,
                        imageSourceFlawBtnSwitch,
                        imageSourceFlawBtnText,
                        imageSourceFlawTitle,
                        imageSourceTitle,
                        imageData
                    )

                    useContentIsUrl = resolved.isLocalPath
                    imgUrl = resolved.url

                    // 图片标题介绍
                    val flawTitle = imageData.flawTitle
                    if (ServiceLocator.stringUtil.isEmpty(flawTitle)) {
                        imageSourceTitle.visibility = View.GONE
                        imageSourceTitle.text = null
                    } else {
                        imageSourceTitle.visibility = View.VISIBLE
                        imageSourceTitle.text = flawTitle
                    }

                    // 描述文字
                    val flawDesc = imageData.flawDesc
                    if (ServiceLocator.stringUtil.isEmpty(flawDesc)) {
                        imageSourceDesc.visibility = View.GONE
                        imageSourceDesc.text = null
                    } else {
                        imageSourceDesc.visibility = View.VISIBLE
                        imageSourceDesc.text = flawDesc
                    }

                    // 按瑕疵 UI 类型设置样式
                    applyFlawStyle(imageData.flawUIType, imageSourceTitle, imageSourceDesc,
                        imageSourceDescScrollView, imageSourceLayout, layoutSourceCard, flawDesc)

                    // 顶部图片数据
                    val topImageData = imageData.topImageData
                    // topUiType "1" always hides the top image. Otherwise the layout tag holds the
                    // TopImageData, which setWhiteDotAnim and updateHeaderViews read; a null tag
                    // keeps the area hidden.
                    if ("1" == topUiType) {
                        topImageLayout.visibility = View.GONE
                    } else {
                        if (topImageData != null && topImageData.valid()) {
                            topImageLayout.tag = topImageData

                            ImageLoadHelper.setUrlWithListener(
                                topImageView, ImageLoadHelper.getScaledUrl(topImageData.img, 0),
                                LuxuryImageLoadListener(this, mediaVo, whiteDotView)
                            )
                            // The white dot is placed by constraint bias from poiX and poiY (0 is
                            // the start edge, 1 the end) and stays invisible until whiteDotAnim
                            // starts.
                            val params = whiteDotView.layoutParams as ConstraintLayout.LayoutParams
                            params.horizontalBias = topImageData.poiX
                            params.verticalBias = topImageData.poiY
                            whiteDotView.layoutParams = params
                            whiteDotView.visibility = View.INVISIBLE
                        } else {
                            topImageLayout.tag = null
                            topImageLayout.visibility = View.GONE
                        }
                    }

                    // 绑定顶部小标签
                    bindTopTip(mediaView, currentTabVo)
                    // 绑定底部tips
                    bindBottomTips(currentTabVo, imageSourceDescMore, imageSourceDesc, imageSourceDescDivider)
                } else {
                    return
                }
            }

            // 最大缩放倍数
            val maxScale = this@LuxuryLocalMediaPager.maxScale
            // Scale limits are applied only when set on the pager; a null value keeps whatever the
            // view already has.
            if (maxScale != null) {
                photoView.setMaxScale(maxScale)
            }
            // 最小缩放倍数
            val minScale = this@LuxuryLocalMediaPager.minScale
            if (minScale != null) {
                photoView.setMinScale(minScale)
            }

            // 因为Item会复用，需要区分当前的bitmap是否已经加载过
            var imageLoadTask = photoView.getImageLoadTask()
            // The LoadTask is keyed by URL: a reused view that already shows or loads the same URL
            // keeps its bitmap and task, while a different URL recycles the bitmap and starts a
            // new task.
            if (!imageLoadTask.isSameId(imgUrl)) {
                photoView.recycle()
                imageLoadTask = ZZSubsamplingScaleImageView.LoadTask(imgUrl)
                photoView.setImageLoadTask(imageLoadTask)
            }

            // Records the URL bound for each media item.
            this@LuxuryLocalMediaPager.urlsByMedia[mediaVo] = imgUrl
            // 优先处理编辑后的图片
            val editedImagePath = this@LuxuryLocalMediaPager.editedPaths[mediaVo]
            // An edited file from the image editor takes priority over every other source; the
            // task still stores the original URL as its file path.
            if (editedImagePath != null) {
                photoView.setImage(ImageSource.uri("file://$editedImagePath"))

                imageLoadTask.setImageFilePath(imgUrl)
                progressWheel.visibility = View.GONE
            } else if (useContentIsUrl) {
                photoView.setImage(ImageSource.uri(imgUrl!!))
                imageLoadTask.setImageFilePath(imgUrl)
                progressWheel.visibility = View.GONE
            } else {
                // Network image: the wheel restarts at 0, the task's file path points at the
                // download cache file for the URL, and the listener is stored on the task as well
                // as passed to the downloader.
                progressWheel.visibility = View.VISIBLE
                progressWheel.setProgress(0)
                progressWheel.setText("0%")
                val downloader = ImageDownloadManager.instance
                val file = downloader.fileCache.getCacheFile(imgUrl!!)
                imageLoadTask.setImageFilePath(file.absolutePath)
                val downloadListener = object : DownloadListener() {
                    /**
                     * 下载成功
                     */
                    override fun onSuccess(model: LaunchDownloadModel) {
                        // Every callback first checks that the view still belongs to this URL, so
                        // a reused view now bound to another image ignores late results.
                        if (!photoView.getImageLoadTask().isSameId(imgUrl)) return
                        progressWheel.visibility = View.GONE
                        photoView.setImage(ImageSource.uri(file.absolutePath))
                        // Status 2 marks a successful load; the click and long-press handlers test
                        // for it.
                        photoView.getImageLoadTask().setImageStatus(2)
                    }

                    /**
                     * 下载中
                     */
                    override fun onDownloading(model: LaunchDownloadModel) {
                        if (!photoView.getImageLoadTask().isSameId(imgUrl)) return
                        // Progress is the downloaded fraction: 512 of 2048 gives 0.25, a wheel
                        // value of 90 out of 360 and the text 25%. With totalLength 0 the float
                        // division gives NaN or infinity, which Math.round turns into 0 or
                        // Int.MAX_VALUE.
                        val percent =
                            (model.currentLength * 1f / model.totalLength)
                        val loaded360 = Math.round(360f * percent)
                        val loadedPercent = Math.round(percent * 100f)
                        progressWheel.setProgress(loaded360)
                        progressWheel.setText("$loadedPercent%")
                    }

                    /**
                     * 下载失败
                     */
                    override fun onError(model: LaunchDownloadModel, e: Exception?, errorCode: Int) {
                        if (!photoView.getImageLoadTask().isSameId(imgUrl)) return
                        progressWheel.visibility = View.GONE
                        photoView.setImage(ImageSource.resource(R.drawable.publish_fail))
                        // Status 3 marks failure; clicking the image then retries.
                        photoView.getImageLoadTask().setImageStatus(3)
                        // The failure toast appears only for the page at currentPosition, so
                        // neighbouring pages preloading in the background fail silently.
                        if (position == this@LuxuryLocalMediaPager.currentPosition) {
                            ToastBuilder.makeToast("\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25", ToastStyle.FAIL).show()
                        }
                    }
                }
                // The listener is kept on the task so it stays tied to this load.
                imageLoadTask.setImageDownloadListener(downloadListener)
                downloader.download(imgUrl, downloadListener)
            }

            // 绑定状态监听器
            photoView.setOnImageEventListener(
                ImageEventListener(
                    this,
                    progressWheel,
                    description,
                    description2,
                    photoView,
                    imageSourceLayout,
                    layoutSourceCard,
                    imageSourceTitle,
                    imageSourceDesc,
                    topImageLayout,
                    imgTopTipContainer
                )
            )

            // 点击事件
            photoView.setOnClickListener(View.OnClickListener { v: View ->
                AutoTrackClick.autoTrackOnClick(v)
                // The click depends on load status: 2 passes the click to itemClickListener (the
                // pager itself, set in the constructor); 3 cancels any download of the URL and
                // rebinds the page to retry; any other status, such as still loading, is ignored.
                val status: Int = photoView.getImageLoadTask().getImageStatus()
                if (status != 2) {
                    if (status == 3) {
                        // 加载失败时点击重新加载
                        ImageDownloadManager.instance.cancel(imgUrl!!)
                        if (photoView.getImageLoadTask().isSameId(imgUrl)) {
                            // 重试
                            photoView.recycle()
                            photoView.invalidate()
                            // The full bind runs again, so a network image starts a new download
                            // with a fresh progress wheel.
                            bindPageItem(mediaView, mediaVo, description, position)
                        }
                    }
                } else {
                    itemClickListener?.onClick(photoView)
                }
            })
            // 手势控制头部内容的消失和出现
            val detector = GestureDetector(photoView.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    if (photoView.isReady) {
                        val isHeadVisible: Boolean = photoView.scale >= photoView.maxScale
                        updateHeaderViews(
                            isHeadVisible,
                            imageSourceLayout,
                            imageSourceTitle,
                            imageSourceFlawTitle,
                            imageSourceDescScrollView,
                            imageSourceDesc,
                            clFeedback,
                            layoutSourceCard,
                            topImageLayout,
                            imgTopTipContainer,
                            imgTopTip,
                            imageSourceFlawBtn,
                            imageSourceFlawBtnSwitch,
                            position
                        )
                        // Double taps and the end of a pinch report the current scale for
                        // analytics.
                        reportImageScale(position, photoView.scale)
                    }
                    return super.onDoubleTap(e)
                }

                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    if (photoView.isReady) {
                        val isHeadVisible: Boolean = photoView.scale <= photoView.minScale
                        updateHeaderViews(
                            isHeadVisible,
                            imageSourceLayout,
                            imageSourceTitle,
                            imageSourceFlawTitle,
                            imageSourceDescScrollView,
                            imageSourceDesc,
                            clFeedback,
                            layoutSourceCard,
                            topImageLayout,
                            imgTopTipContainer,
                            imgTopTip,
                            imageSourceFlawBtn,
                            imageSourceFlawBtnSwitch,
                            position
                        )
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    if (photoView.isReady) {
                        val isHeadVisible: Boolean = photoView.scale <= photoView.minScale
                        // A single tap passes null for the flaw button, so taps never change that
                        // button's visibility.
                        updateHeaderViews(
                            isHeadVisible,
                            imageSourceLayout,
                            imageSourceTitle,
                            imageSourceFlawTitle,
                            imageSourceDescScrollView,
                            imageSourceDesc,
                            clFeedback,
                            layoutSourceCard,
                            topImageLayout,
                            imgTopTipContainer,
                            imgTopTip,
                            null,
                            imageSourceFlawBtnSwitch,
                            position
                        )
                    }
                    return super.onSingleTapUp(e)
                }
            })
            val scaleGestureDetector = ScaleGestureDetector(photoView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScaleBegin(detector1: ScaleGestureDetector): Boolean {
                    if (photoView.isReady) {
                        photoView.scale
                    }
                    return true
                }

                override fun onScaleEnd(detector1: ScaleGestureDetector) {
                    if (photoView.isReady) {
                        val scale: Float = photoView.scale
                        reportImageScale(position, scale)
                    }
                }
            })
            // Both detectors see every touch. The returned value is the gesture detector's, and
            // when it is false the image view's own touch handling still runs.
            photoView.setOnTouchListener { _, event ->
                scaleGestureDetector.onTouchEvent(event)
                detector.onTouchEvent(event)
            }

            // 支持长按：显式开启，或未设置时处于预览模式，或处于仅预览媒体模式
            if ((this@LuxuryLocalMediaPager.supportLongPress == -1 && "REVIEW_MODE" == this@LuxuryLocalMediaPager.mode) ||
                this@LuxuryLocalMediaPager.supportLongPress == 1 ||
                "REVIEW_ONLY_MEDIA_MODE" == this@LuxuryLocalMediaPager.mode
            ) {
                // Long press reaches the listener only after a successful load (status 2) and
                // always consumes the event, so no click follows it.
                photoView.setOnLongClickListener(View.OnLongClickListener { _ ->
                    if (photoView.getImageLoadTask().getImageStatus() == 2) {
                        val listener: ProgressCallback? = this@LuxuryLocalMediaPager.imageLongClickListener
                        listener?.onProgress(position)
                    }
                    return@OnLongClickListener true
                })
            }
        }

        /**
         * Shows the tab's tip over the image with {…} sections highlighted. Braces are valid only
         * when at least one pair exists and they never nest or close unopened: "a{b}c" yields
         * plain "a", highlighted "b", plain "c", while "a{b", "a}b" and "abc" become one plain
         * segment.
         */
        private fun bindTopTip(mediaView: View, currentTabVo: LuxuryTabItemVo?) {
            // 顶部小 tip
            val imgTopTipContainer = mediaView.findViewById<View>(R.id.layout_img_top_tip)
            if (currentTabVo == null) {
                imgTopTipContainer.visibility = View.GONE
            } else {
                val imgTopTip = mediaView.findViewById<TextView>(R.id.tv_img_top_tip)
                val imgTipClose = mediaView.findViewById<View>(R.id.iv_img_top_tip_close)
                // 绑定 top tip
                val tip = currentTabVo.imgTopTip
                if (!ServiceLocator.stringUtil.isEmpty(tip)) {
                    imgTopTipContainer.visibility = View.VISIBLE
                    // 解析 {} 包裹的高亮片段，格式不合法时整段按普通文字处理
                    val tipText: String? = currentTabVo.imgTopTip
                    val segments: List<TextSegment>?
                    if (tipText == null) {
                        segments = null
                    } else {
                        var isValidFormat = false
                        if (!tipText.isBlank()) {
                            var hasBrace = false
                            var isOpen = false
                            var isBroken = false
                            for (ch in tipText) {
                                if (ch == '{') {
                                    if (isOpen) {
                                        isBroken = true
                                        break
                                    }
                                    hasBrace = true
                                    isOpen = true
                                } else if (ch == '}') {
                                    if (!isOpen) {
                                        isBroken = true
                                        break
                                    }
                                    isOpen = false
                                }
                            }
                            if (!isBroken && hasBrace) {
                                isValidFormat = !isOpen
                            }
                        }
                        if (!isValidFormat) {
                            segments = listOf(TextSegment(0, tipText))
                        } else {
                            val list = ArrayList<TextSegment>()
                            var remaining: String = tipText
                            // Each pass takes the text before the first '{', the text up to the
                            // next '}', and continues after that '}'; whatever remains after the
                            // last pair is always appended, even when empty.
                            while (remaining.contains("{") && remaining.contains("}")) {
                                val start = remaining.indexOf("{")
                                val end = remaining.indexOf("}")
                                list.add(TextSegment(0, remaining.substring(0, start)))
                                list.add(TextSegment(1, remaining.substring(start + 1, end)))
                                remaining = remaining.substring(end + 1)
                            }
                            list.add(TextSegment(0, remaining))
                            segments = list
                        }
                    }
                    val highlightText: CharSequence?
                    if (segments == null) {
                        highlightText = null
                    } else {
                        val builder = SpannableStringBuilder()
                        for (segment in segments) {
                            builder.append(segment.text)
                            // 高亮片段用橙色，其余为白色
                            val color = if (segment.type == 1) -22016 else -1
                            // Each span covers exactly the segment just appended: from the builder
                            // length minus the segment length to the new length.
                            builder.setSpan(
                                ForegroundColorSpan(color),
                                builder.length - segment.text.length, builder.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        highlightText = builder
                    }
                    imgTopTip.text = highlightText
                    imgTipClose.setOnClickListener(ImgTopTipCloseListener(this, imgTopTipContainer, currentTabVo)) // 点击关闭事件
                } else {
                    imgTopTipContainer.visibility = View.GONE
                }
            }
        }

        /**
         * Styles the flaw title and description for flawUIType "1" (centered white 16dp text), "2"
         * (grey left-aligned text with bullet items) or anything else (grey left-aligned text
         * without bullets). Every branch sets gravity, color, size, margins and line spacing
         * because page views are reused across items of different types.
         */
        private fun applyFlawStyle(imageFlawUIType: String?, imageSourceTitle: ZZTextView, imageSourceDesc: ZZTextView, imageSourceDescScrollView: ScrollView, imageSourceLayout: ZZTextView, layoutSourceCard: ConstraintLayout, mageDesc: String?) {
            if ("1" == imageFlawUIType) {
                imageSourceTitle.gravity = Gravity.CENTER
                imageSourceTitle.setTextColor(Color.WHITE)
                imageSourceTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                imageSourceDesc.setTextColor(Color.WHITE)
                imageSourceDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                val descLp = imageSourceDesc.layoutParams as ViewGroup.MarginLayoutParams
                descLp.marginStart = 0
                descLp.marginEnd = 0
                imageSourceDesc.layoutParams = descLp
                // 行间距设为正常(1.0)
                imageSourceDesc.setLineSpacing(0f, 1.0f)
                val scrollLp =
                    imageSourceDescScrollView.layoutParams as ViewGroup.MarginLayoutParams
                scrollLp.topMargin = ServiceLocator.dimenUtil.dp2px(8.0f)
                imageSourceDescScrollView.layoutParams = scrollLp
                // 布局完成后检查说明行数：单行居中，多行左对齐
                imageSourceDesc.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself on its first layout pass, so the line count
                        // is checked once per bind; more than one line aligns to the start, a
                        // single line centers.
                        imageSourceDesc.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (imageSourceDesc.lineCount > 1) {
                            // 多行，左对齐
                            imageSourceDesc.gravity = Gravity.START
                        } else {
                            // 单行，居中
                            imageSourceDesc.gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }
                })
            } else if ("2" == imageFlawUIType) {
                // 样式 2（含列表项）
                imageSourceTitle.gravity = Gravity.START
                imageSourceTitle.setTextColor(
                    Color.parseColor("#BABABA")
                )
                imageSourceTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                imageSourceDesc.gravity = Gravity.START
                imageSourceDesc.setTextColor(
                    Color.parseColor("#BABABA")
                )
                imageSourceDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                val dimen = ServiceLocator.dimenUtil
                val descLp = imageSourceDesc.layoutParams as ViewGroup.MarginLayoutParams
                descLp.marginStart = dimen.dp2px(5f)
                descLp.marginEnd = dimen.dp2px(5f)
                imageSourceDesc.layoutParams = descLp
                // 设置行间距
                imageSourceDesc.setLineSpacing(dimen.dp2px(4f).toFloat(), 1.0f)
                // 根据是否有标题、是否有信息卡调整 ScrollView 的 topMargin
                val scrollLp =
                    imageSourceDescScrollView.layoutParams as ViewGroup.MarginLayoutParams
                // The scroll view's top margin depends on what sits above it: -10dp when the
                // source text is empty, 20dp when the info card is visible, otherwise 10dp.
                if (TextUtils.isEmpty(imageSourceLayout.text)) {
                    scrollLp.topMargin = -dimen.dp2px(10f)
                } else if (layoutSourceCard.visibility == View.VISIBLE) {
                    scrollLp.topMargin = dimen.dp2px(20f)
                } else {
                    scrollLp.topMargin = dimen.dp2px(10f)
                }
                imageSourceDescScrollView.layoutParams = scrollLp
                // 按字面量 \n 拆分为列表项，并添加项目符号
                if (!ServiceLocator.stringUtil.isEmpty(mageDesc) && mageDesc!!.contains("\\n")) {
                    val items =
                        mageDesc.split("\\\\n".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    val spannableBuilder = SpannableStringBuilder()

                    // 项目符号半径
                    val bulletRadius = dimen.dp2px(1f)
                    // 项目符号与文字的间距
                    val bulletGap = dimen.dp2px(9f)
                    val textColor = Color.parseColor("#BABABA")

                    for (i in items.indices) {
                        if (i > 0) {
                            spannableBuilder.append("\n")
                        }

                        val start = spannableBuilder.length
                        spannableBuilder.append(items[i])

                        spannableBuilder.setSpan(
                            BulletSpan(
                                bulletGap,
                                textColor,
                                bulletRadius
                            ), start, spannableBuilder.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    imageSourceDesc.text = spannableBuilder
                }
            } else {
                // 默认样式：不设置列表样式
                imageSourceTitle.gravity = Gravity.START
                imageSourceTitle.setTextColor(
                    Color.parseColor("#BABABA")
                )
                imageSourceTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                imageSourceDesc.gravity = Gravity.START
                imageSourceDesc.setTextColor(
                    Color.parseColor("#BABABA")
                )
                imageSourceDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                val descLp = imageSourceDesc.layoutParams as ViewGroup.MarginLayoutParams
                descLp.marginStart = 0
                descLp.marginEnd = 0
                imageSourceDesc.layoutParams = descLp
                // 默认行间距
                imageSourceDesc.setLineSpacing(0f, 1.0f)
                // ScrollView 与文本控件间距 8
                val scrollLp =
                    imageSourceDescScrollView.layoutParams as ViewGroup.MarginLayoutParams
                scrollLp.topMargin = ServiceLocator.dimenUtil.dp2px(8.0f)
                imageSourceDescScrollView.layoutParams = scrollLp
            }
        }

        /**
         * Only LuxuryMediaData can carry a flaw image; plain LuxuryImageData always uses its url.
         * The one-element array holds the currently chosen URL, and the same array instance is
         * handed to SwitchStateListener together with both URLs.
         */
        private fun resolveFlaw(
            _this: LuxuryLocalMediaPager,
            photoView: ZZSubsamplingScaleImageView,
            progressWheel: ProgressWheel,
            imageSourceFlawBtn: ConstraintLayout, imageSourceFlawBtnSwitch: ZZSwitchView,
            imageSourceFlawBtnText: ZZTextView, imageSourceFlawTitle: ZZTextView,
            imageSourceTitle: ZZTextView?, imageData: LuxuryImageData
        ): ResolvedSource {
            val originUrl: String?
            val flawUrl: String?
            val hasFlawUrl: Boolean
            var flawImageDesc: String? = null
            if (imageData is LuxuryMediaData) {
                hasFlawUrl = imageData.hasFlawUrl()
                flawUrl = imageData.flawUrl
                flawImageDesc = imageData.flawImageTitle
                originUrl = imageData.url
            } else {
                originUrl = imageData.url
                hasFlawUrl = false
                flawUrl = null
            }
            val imageSource = arrayOfNulls<String>(1)
            if (!ServiceLocator.stringUtil.isEmpty(flawImageDesc)) {
                imageSourceFlawTitle.text = flawImageDesc
                imageSourceFlawTitle.visibility = View.VISIBLE
                imageSourceFlawTitle.setTextColor(Color.WHITE)
                imageSourceFlawTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            } else {
                imageSourceFlawTitle.visibility = View.GONE
            }

            // With a flaw URL the flaw image is chosen first, so the switch starts checked and its
            // label turns dark.
            if (hasFlawUrl) {
                imageSource[0] = flawUrl
                imageSourceFlawBtn.visibility = View.VISIBLE
                imageSourceFlawBtnSwitch.setChecked(true, false)
                imageSourceFlawBtnText.setTextColor(
                    Color.parseColor("#111111")
                )
                // 设置标题字重为 300 (light)
                if (imageSourceTitle != null) {
                    // This evaluates to 300: the smaller of 300 and 1000, raised to at least 1.
                    // The typeface is rebuilt only when its weight differs, and an existing italic
                    // style is kept.
                    val clampedWeight = Math.max(1, Math.min(300, 1000))
                    val typeface = imageSourceTitle.typeface
                    if (typeface == null) {
                        imageSourceTitle.typeface = Typeface.create(null as Typeface?, clampedWeight, false)
                    } else if (typeface.weight != clampedWeight) {
                        imageSourceTitle.typeface = Typeface.create(
                            typeface, clampedWeight,
                            typeface.isItalic
                        )
                    }
                }
                imageSourceFlawBtn.setOnClickListener(FlawSwitchClickListener(_this, imageSourceFlawBtnSwitch))
                imageSourceFlawBtnSwitch.setOnCheckedChangeListener2(
                    SwitchStateListener(
                        _this, imageSource,
                        flawUrl, originUrl, imageSourceFlawBtnText,
                        photoView, progressWheel
                    )
                )
            } else {
                imageSource[0] = originUrl
                imageSourceFlawBtn.visibility = View.GONE
            }
            return _this.resolveImageSource(imageSource[0])
        }

        /**
         * Shows the source text instead of the info card and clears the card's tag so
         * updateHeaderViews will not restore it. Index UI places the title directly under the
         * source text and passes a null tab, which clears the text; the other layout puts the flaw
         * button 29dp above and the title 16dp below the source text and writes the tab name with
         * the page number.
         */
        fun layoutSourceInfo(mediaView: ConstraintLayout, layoutSourceCard: ConstraintLayout, imageSourceLayout: ZZTextView, currentTabVo: LuxuryTabItemVo?, index: Int) {
            layoutSourceCard.visibility = View.GONE
            layoutSourceCard.tag = null

            if (isIndexUiType()) {
                // index ui type
                imageSourceLayout.visibility = View.VISIBLE
                val constraintSet = ConstraintSet()
                constraintSet.clone(mediaView)
                constraintSet.connect(
                    R.id.image_source_title,
                    ConstraintSet.TOP, R.id.image_source, ConstraintSet.BOTTOM, 0
                )
                constraintSet.applyTo(mediaView)
                val lp =
                    imageSourceLayout.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = defaultBottomMargin
                // set text
                setPageTitleText(null, index, imageSourceLayout)
            } else {
                imageSourceLayout.visibility = View.VISIBLE
                val constraintSet3 = ConstraintSet()
                constraintSet3.clone(mediaView)
                constraintSet3.connect(
                    R.id.image_source_flaw_btn,
                    ConstraintSet.BOTTOM, R.id.image_source, ConstraintSet.TOP,
                    ServiceLocator.dimenUtil.dp2px(29f)
                )
                constraintSet3.connect(
                    R.id.image_source_title,
                    ConstraintSet.TOP, R.id.image_source, ConstraintSet.BOTTOM,
                    ServiceLocator.dimenUtil.dp2px(16f)
                )
                constraintSet3.applyTo(mediaView)
                val lp =
                    imageSourceLayout.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = defaultBottomMargin
                // set text
                setPageTitleText(currentTabVo, index, imageSourceLayout)
            }
        }

        /**
         * Luxury template hides the description, the extra tips and the divider. Otherwise the
         * tips text joins all non-empty tip texts in order, bolding those whose isBold is true.
         * The divider reads imageSourceMageDesc's visibility, so the caller must set that first.
         */
        fun bindBottomTips(
            currentTabVo: LuxuryTabItemVo?,
            imageSourceDescMore: ZZTextView, imageSourceMageDesc: ZZTextView,
            imageSourceDescDivider: View
        ) {
            if (isLuxuryTemplate()) {
                // luxury template
                imageSourceMageDesc.visibility = View.GONE
                imageSourceDescMore.visibility = View.GONE
                imageSourceDescDivider.visibility = View.GONE
            } else {
                val bottomTips = currentTabVo?.bottomTips
                // 绑定底部提示
                if (bottomTips != null && !bottomTips.isEmpty()) {
                    imageSourceDescMore.visibility = View.VISIBLE
                    val spb = SpannableStringBuilder()
                    for (tipVo in bottomTips) {
                        val content = tipVo.text
                        if (content != null && !content.isEmpty()) {
                            spb.append(content)
                            if (tipVo.isBold()) {
                                spb.setSpan(
                                    StyleSpan(Typeface.BOLD), spb.length - content.length,
                                    spb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }
                    imageSourceDescMore.text = spb
                } else {
                    imageSourceDescMore.visibility = View.GONE
                }

                // 如果两个文本字段都有数据，显示分割线
                if (imageSourceMageDesc.visibility == View.VISIBLE && imageSourceDescMore.visibility == View.VISIBLE) {
                    // The divider appears only when both the description and the tips text are
                    // visible.
                    imageSourceDescDivider.visibility = View.VISIBLE
                } else {
                    imageSourceDescDivider.visibility = View.GONE
                }
            }
        }

        /**
         * Formats the tab name, two spaces, the 1-based index, a slash and the tab size: a tab
         * named X with 5 images and index 1 gives "X  2/5". A null tab clears the text.
         */
        fun setPageTitleText(currentTabVo: LuxuryTabItemVo?, index: Int, view: TextView) {
            if (currentTabVo != null) {
                val pageTitle = StringBuilder()
                    .append(currentTabVo.name)
                    .append("  ")
                    .append(index + 1)
                    .append("/")
                    .append(currentTabVo.imgListSize())
                    .toString()
                view.text = pageTitle
            } else {
                view.text = null
            }
        }

        /**
         * 单行展示标签，放不下的标签不再展示，返回是否添加了标签
         */
        fun bindDeviceLabels(labels: List<String>?, flexboxLayout: FlexboxLayout): Boolean {
            if (labels == null || labels.isEmpty()) {
                return false
            }
            flexboxLayout.removeAllViews()
            flexboxLayout.flexWrap = 0
            flexboxLayout.justifyContent = 0
            flexboxLayout.alignItems = 2
            // Available width is the screen width minus 67dp.
            val maxWidth = ServiceLocator.screenUtil.getScreenWidth() - ServiceLocator.dimenUtil.dp2px(67f)
            val validLabels = ArrayList<String>()
            for (label in labels) {
                if (!ServiceLocator.stringUtil.isEmpty(label)) {
                    validLabels.add(label)
                }
            }
            val labelWidths = ArrayList<Int>()
            val dimen = ServiceLocator.dimenUtil
            val dividerWidth = dimen.dp2px(0.5f)
            // The gap matches what each divider takes up later: dp2px(0.5) width plus 4dp margin
            // on each side, counted as dp2px(8) + dp2px(0.5).
            val labelGap = dimen.dp2px(8.0f) + dividerWidth
            // These views are inflated and measured unconstrained only to learn each label's
            // natural width; they are never added.
            for (label in validLabels) {
                val labelView = this@LuxuryLocalMediaPager.layoutInflater!!.inflate(
                    R.layout.layout_device_label_item, flexboxLayout, false
                ) as TextView
                labelView.text = label
                labelView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                labelWidths.add(labelView.measuredWidth)
            }
            var totalWidth = 0
            var visibleCount = 0
            // The gap is added after every label but the last, and counting stops at the first
            // label that overflows. Widths 100, 120 and 90 with gap 10 and maxWidth 300 give
            // running totals 110, 240, 330, so two labels are shown.
            for (i in validLabels.indices) {
                totalWidth += labelWidths[i] + (if (i < validLabels.size - 1) labelGap else 0)
                if (totalWidth > maxWidth) {
                    break
                }
                visibleCount++
            }
            var i = 0
            var added = false
            // Labels are inflated again for display, with a divider only between shown labels, so
            // n labels get n - 1 dividers.
            while (i < visibleCount) {
                val labelView = this@LuxuryLocalMediaPager.layoutInflater!!.inflate(
                    R.layout.layout_device_label_item, flexboxLayout, false
                ) as TextView
                labelView.text = validLabels[i]
                flexboxLayout.addView(labelView)
                if (i < visibleCount - 1) {
                    // 标签之间的竖向分割线
                    val divider = View(this@LuxuryLocalMediaPager.context)
                    divider.setBackgroundColor(-2565928)
                    val params = FlexboxLayout.LayoutParams(dimen.dp2px(0.5f), dimen.dp2px(6.0f))
                    params.setMargins(dimen.dp2px(4.0f), 0, dimen.dp2px(4.0f), 0)
                    params.alignSelf = 2
                    divider.layoutParams = params
                    flexboxLayout.addView(divider)
                }
                i++
                added = true
            }
            return added
        }

        /**
         * The view is kept for reuse at the same position unless the list is being replaced. Its feedback
         * entry is removed because the view is off screen.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            Log.w("mpwtest", "destroyItem $position")
            val view = obj as View
            container.removeView(view)
            // During setMediaList the view belongs to the old list, so it is dropped instead of
            // cached.
            if (!replacingList) {
                recycledViews.put(position, view)
            }
            this@LuxuryLocalMediaPager.feedbackLayouts.remove(position)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Forwards adapter-level clicks to itemClickListener, which the constructor sets to the
         * pager.
         */
        override fun onClick(view: View) {
            AutoTrackClick.autoTrackOnClick(view)
            val listener = itemClickListener
            if (listener != null) {
                listener.onClick(view)
            }
        }

        /**
         * ViewPager calls this when the primary page is set; the head bar is shown when the image
         * has no scale yet (0 or less) or is at or below its minimum scale. Video and text pages
         * have no such view and leave the head bar unchanged.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            val view = (obj as View).findViewById<SubsamplingScaleImageView>(R.id.image_pager_item_photoview)
            if (view != null) {
                if (view.scale <= 0f) {
                    setHeadBarVisible(true)
                } else {
                    setHeadBarVisible(view.scale <= view.minScale)
                }
            }
        }

        override fun finishUpdate(container: View) {}

        /**
         * The adapter keeps no state of its own: restoreState ignores its input and saveState
         * returns null.
         */
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

        override fun saveState(): Parcelable? {
            return null
        }

        override fun startUpdate(container: View) {}
    }

    /**
     * Carries no methods; onClick casts it to MediaPagerListener to dismiss, so any listener set
     * here must be of that type.
     */
    interface DismissListener

    class ResolvedSource(@JvmField var url: String?, @JvmField var isLocalPath: Boolean)

    @JvmField
    var feedbackJumpFragment: WeakReference<Fragment>? = null
    /**
     * Analytics reports are skipped while this is null, and setPageId never sets it back to null.
     */
    @JvmField
    var pageId: String? = null
    @JvmField
    var jsSource: String? = null
    @JvmField
    var imageTopTipListener: PagerEventHandler? = null
    @JvmField
    var aiFlawButtonListener: LuxuryCallback? = null
    /**
     * Applied to each image view when its page is bound, if non-null; minScale below works the
     * same way.
     */
    @JvmField
    var maxScale: Float? = null
    @JvmField
    var minScale: Float? = null
    @JvmField
    var activityResultLauncher: ActivityResultLauncher<EditImageInput>? = null
    /**
     * "1" hides the top image on normal-template pages.
     */
    @JvmField
    var topUiType: String? = null
    /**
     * "luxury" selects the luxury template in isLuxuryTemplate; any other value means the normal
     * template.
     */
    @JvmField
    var templateType: String? = null
    /**
     * "1" selects the index layout in isIndexUiType.
     */
    @JvmField
    var indexUiType: String? = null
    /**
     * Written by updateTabSelection; download failure toasts appear only for this position.
     */
    @JvmField
    var currentPosition = 0
    /**
     * Applied by setTransparentHeader; when true the pager is no longer laid out below the head
     * bar.
     */
    @JvmField
    var transparentHeader = false
    /**
     * Positions to rebuild on the next notifyDataSetChanged; getItemPosition removes each one as
     * it matches.
     */
    @JvmField
    var refreshPositions: MutableList<Int>? = null
    /**
     * The list given to setMedia; instantiateItem, onPageSelected and getExtendParams index into
     * it.
     */
    @JvmField
    var images: List<MediaVo?>? = null
    @JvmField
    var mediaDescriptions: List<String>? = null
    /**
     * Both corner labels must be non-empty for the normal template to show the info card.
     */
    @JvmField
    var topRightLabel: String? = null
    @JvmField
    var bottomRightLabel: String? = null
    /**
     * Read with !! in onClick and updateBackButtonVisibility, so setMode must run before those are
     * reached.
     */
    @JvmField
    var mode: String? = null
    @JvmField
    var imageLongClickListener: ProgressCallback? = null
    @JvmField
    var pageChangeListener: ViewPager.OnPageChangeListener? = null
    @JvmField
    var dismissListener: DismissListener? = null
    @JvmField
    var luxuryTabVos: List<LuxuryTabItemVo>? = null
    @JvmField
    var feedBackListener: PagerActionHandler? = null
    @JvmField
    var currentMedia: MediaVo? = null
    /**
     * -1 until setSupportLongPress writes 1 (on) or 0 (off); while -1, long press follows the
     * mode.
     */
    @JvmField
    var supportLongPress = -1
    /**
     * Keyed by page position and filled when video pages are inflated.
     */
    @JvmField
    val videoCacheViews: WeakHashMap<Int, VideoCacheView> =
        WeakHashMap<Int, VideoCacheView>()
    /**
     * Int.MIN_VALUE until setFeedbackRequestCode is called.
     */
    @JvmField
    var feedbackRequestCode = Int.MIN_VALUE
    @JvmField
    var feedbackEnabled = true
    /**
     * Positions whose feedback entry is currently shown, mapped to that entry's layout.
     */
    @JvmField
    val feedbackLayouts: MutableMap<Int, ConstraintLayout?> = HashMap<Int, ConstraintLayout?>()
    /**
     * -1 until the first onPageSelected; while onPageSelected runs it still holds the previous
     * selection, which refreshMediaState relies on.
     */
    @JvmField
    var selectedPosition = -1
    /**
     * Edited file path per media item, written by the edit result callback and preferred over
     * every other image source when binding.
     */
    @JvmField
    var editedPaths: HashMap<MediaVo, String?> =
        HashMap<MediaVo, String?>()
    /**
     * URL bound for each image item by bindPageItem.
     */
    @JvmField
    var urlsByMedia = HashMap<MediaVo, String?>()
    /**
     * Upload task started for each edited media item.
     */
    @JvmField
    internal var uploadTasks = HashMap<MediaVo?, ImageUploadTask?>()
    /**
     * Set only by the two-argument constructor; every inflation in the adapter dereferences it
     * with !!.
     */
    @JvmField
    var layoutInflater: LayoutInflater? = null
    @JvmField
    var viewPager: HackyViewPager? = null
    @JvmField
    var pagerAdapter: MediaPagerAdapterV2? = null
    @JvmField
    var headBar: ConstraintLayout? = null
    @JvmField
    var backButton: ZZImageView? = null
    @JvmField
    var actionButton0: ZZTextView? = null
    @JvmField
    var actionButton1: ZZTextView? = null
    @JvmField
    var tabView: LuxuryTabView? = null
    /**
     * Activity-scoped view model; its inputData supplies the upload bound and its viewState
     * receives upload events.
     */
    @JvmField
    var viewModel: LuxuryLocalMediaViewModel? = null

    /**
     * Stores the list and, when the adapter exists, replaces the adapter's contents with
     * getConvertMediaVos, which rewrites image URLs on the same MediaVo objects.
     */
    fun setMedia(list: List<MediaVo?>?) {
        Logger.logWithLevel(Logger.DEBUG, "LocalImagePager setImages arg[1]")
        var index = 0
        if (list != null) {
            while (index < list.size) {
                if (list[index] == null || list[index]!!.type != 0
                ) {
                    index++
                    continue
                }
                break
            }
        }
        this.images = list
        if (pagerAdapter != null) {
            pagerAdapter!!.setMediaList(getConvertMediaVos())
        }
    }

    /**
     * Stores list as images and rebuilds every page exactly as setMedia does.
     */
    fun updateMedia(list: List<MediaVo?>?, otherList: List<MediaVo?>?, position: Int) {
        var index = 0
        if (list != null) {
            while (index < list.size) {
                if (list[index] == null || list[index]!!.type != 0
                ) {
                    index++
                    continue
                }
                break
            }
        }
        this.images = list
        if (pagerAdapter != null) {
            pagerAdapter!!.setMediaList(getConvertMediaVos())
        }
    }

    fun getImages(): List<MediaVo?>? {
        return images
    }

    fun getItemViewList(): WeakHashMap<Int, VideoCacheView> {
        return videoCacheViews
    }

    fun setImageLongClickListener(imageLongClickListener: ProgressCallback?) {
        this.imageLongClickListener = imageLongClickListener
    }

    /**
     * Only the two-argument constructor inflates the layout and sets up the pager; after this one
     * viewPager, pagerAdapter, the head bar views and layoutInflater remain null.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    /**
     * Inflates the pager layout into this view, wires adapter, listeners and head bar, styles the
     * tab bar, and looks up the view model from the hosting activity; the context must be a
     * ComponentActivity or the final cast throws.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutInflater = LayoutInflater.from(context)
        layoutInflater!!.inflate(
            R.layout.image_previewer_original_fragment_view_pager,
            this
        )
        viewPager =
            findViewById<HackyViewPager>(R.id.image_pager_viewpager)
        // The pager reports page changes to this class, which forwards them to pageChangeListener
        // after its own handling.
        viewPager!!.setOnPageChangeListener(this)
        pagerAdapter = MediaPagerAdapterV2()
        viewPager!!.setAdapter(pagerAdapter)
        viewPager!!.setCurrentItem(0)
        // Clicks on a loaded image reach onClick through this.
        pagerAdapter!!.itemClickListener = this

        // 透明颜色状态栏
        if (this.transparentHeader && viewPager!!.layoutParams is RelativeLayout.LayoutParams) {
            val params =
                viewPager!!.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.BELOW, 0)
        }

        // head bar
        headBar =
            findViewById<ConstraintLayout>(R.id.image_pager_headlayout)
        val statusInsetView = findViewById<View>(R.id.status_bar_inset_view)
        // Sizes the inset view to the status bar height so the head bar starts below the status
        // bar.
        statusInsetView.layoutParams.height = ServiceLocator.statusBarUtil.getStatusBarHeight()
        headBar!!.setOnClickListener(this)
        backButton =
            findViewById<ZZImageView>(R.id.back_btn)
        actionButton0 =
            findViewById<ZZTextView>(R.id.action_btn_0)
        actionButton1 =
            findViewById<ZZTextView>(R.id.action_btn_1)
        tabView = findViewById<LuxuryTabView>(R.id.tab_view)
        val tabUnSelColor = Color.parseColor("#80FFFFFF")
        tabView!!.unselectedTextColor = tabUnSelColor
        tabView!!.selectedTextColor = Color.WHITE
        tabView!!.tabTextSelSize = 17
        tabView!!.tabTextUnSelSize = 14
        tabView!!.setBold(true)
        tabView!!.setTabPadding(ServiceLocator.dimenUtil.dp2px(12f))
        tabView!!.callback = this

        viewModel = ViewModelProvider(getContext() as ComponentActivity).get(
            LuxuryLocalMediaViewModel::class.java
        )
    }

    /**
     * Registers the editor result handler on the fragment; as with any registerForActivityResult
     * call, this must happen before the fragment reaches STARTED. A result for an image item saves
     * the edited path, rebuilds the selected page to show it, and starts uploading the file.
     */
    fun setActivityResultLauncher(fragment: Fragment) {
        activityResultLauncher = fragment.registerForActivityResult<EditImageInput, EditImageOutput>(EditImageContract()) {
            output: EditImageOutput? ->
            if (output != null) {
                // currentMedia at result time decides which item receives the edit, so it must
                // still be the image that was sent to the editor.
                if (this.currentMedia != null && this.currentMedia!!.type == 0
                ) {
                    this.editedPaths.put(this.currentMedia!!, output.filePath)
                    if (this.pagerAdapter != null) {
                        this.setRefreshPage(this.selectedPosition)
                        this.pagerAdapter!!.notifyDataSetChanged()
                        // 上传编辑后的图片
                        val uploadPosition = this.selectedPosition
                        val uploadMedia = this.currentMedia
                        val editedUrlForMedia: String? = output.filePath
                        val model = this.viewModel!!
                        val inputData = model.inputData
                        val viewState = model.viewState
                        var imageUploadMaxBoundary = 0
                        if (inputData != null) {
                            imageUploadMaxBoundary = inputData.imageUploadMaxBoundary
                        }
                        // The bound defaults to 1280 when input data is missing or its value is 0
                        // or less: 0 gives 1280, 2000 stays 2000.
                        val maxBoundary = if (imageUploadMaxBoundary <= 0) 1280 else imageUploadMaxBoundary

                        val data = ImageUploadRequest(context, "jssdk_browserLuxuryImages", File(editedUrlForMedia), maxBoundary * 1.0f)

                        val uploadTask = ImageUploadTask(data)
                        uploadTask.addProgressListener(ImageUploadProgressListener(this, viewState, uploadPosition, uploadMedia))
                        uploadTask.addListener(ImageUploadCallback(this, uploadMedia, viewState, uploadPosition) as UploadListener<ImageUploadRequest, ImageUploadDetail>)
                        uploadTask.start()
                        // The task is stored per media item so it can be looked up after it
                        // starts.
                        this.uploadTasks[uploadMedia] = uploadTask
                        if (viewState != null) {
                            // Announces the start through viewState with the position, the item's
                            // URL (string content or LuxuryImageData url) and an empty progress
                            // object.
                            val imageUploadStart = MediaEvent()
                            imageUploadStart.action = "imageModifiedUploadStart"
                            imageUploadStart.position = uploadPosition
                            if (uploadMedia != null) {
                                if (uploadMedia.content is String) {
                                    imageUploadStart.url = uploadMedia.content as String
                                } else if (uploadMedia.content is LuxuryImageData) {
                                    imageUploadStart.url = (uploadMedia.content as LuxuryImageData).url
                                }
                            }
                            imageUploadStart.progress = MediaEvent.ProgressInfo()
                            viewState.setValue(imageUploadStart)
                        }
                    }
                }
            }
        }
    }

    fun setSupportLongPress(support: Boolean) {
        this.supportLongPress = if (support) 1 else 0
    }

    fun setFeedbackJumpFragment(_this: WeakReference<Fragment>?) {
        feedbackJumpFragment = _this
    }

    fun setFeedbackRequestCode(feedbackRequestCode: Int) {
        this.feedbackRequestCode = feedbackRequestCode
    }

    fun setOnPageChangeListener(pageChangeListener: ViewPager.OnPageChangeListener?) {
        this.pageChangeListener = pageChangeListener
    }

    fun setOnDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    /**
     * Out-of-range positions and a missing list are ignored. currentMedia and the tab selection
     * are set here directly, so they are updated even when the pager is already on that item.
     */
    fun setImagePosition(position: Int) {
        if (viewPager == null || position < 0 || images == null || images!!.size <= position) {
            return
        }
        currentMedia = images!![position]
        viewPager!!.setCurrentItem(position, false)
        updateTabSelection(position)
    }

    fun setOnImageTopTipListener(imageTopTipListener: PagerEventHandler?) {
        this.imageTopTipListener = imageTopTipListener
    }

    fun setOnAIFlawButtonListener(aiFlawButtonListener: LuxuryCallback?) {
        this.aiFlawButtonListener = aiFlawButtonListener
    }

    /**
     * When true the pager's BELOW rule is cleared so it extends under the head bar; when false it
     * is placed below the head bar. It has effect only when the pager uses RelativeLayout params.
     */
    fun setTransparentHeader(isTransparentHeader: Boolean) {
        this.transparentHeader = isTransparentHeader
        if (viewPager == null || viewPager!!.layoutParams !is RelativeLayout.LayoutParams) {
            return
        }
        val params = viewPager!!.layoutParams as RelativeLayout.LayoutParams
        if (this.transparentHeader) {
            params.addRule(RelativeLayout.BELOW, 0)
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.image_pager_headlayout)
        }
        viewPager!!.requestLayout()
    }

    fun setMode(hideTitleInReviewMode: String?) {
        this.mode = hideTitleInReviewMode

        updateBackButtonVisibility()
    }

    fun setIndexUIType(indexUIType: String?) {
        this.indexUiType = indexUIType
    }

    /**
     * Hides the back button only when mode is REVIEW_ONLY_MEDIA_MODE; every other mode leaves its
     * visibility untouched, so nothing here shows it again. Throws when mode is null.
     */
    fun updateBackButtonVisibility() {
        val mode = this.mode!!
        if (mode != "SELECT_MODE" && mode != "DELETE_MODE" && mode != "EDIT_MODE" && mode != "REVIEW_MODE"
            && mode != "COVER_EDIT_MODE" && "REVIEW_ONLY_MEDIA_MODE" == mode
        ) {
            backButton!!.visibility = View.GONE
        }
    }

    fun setTopUiType(topUiType: String?) {
        this.topUiType = topUiType
    }

    /**
     * 样式
     */
    fun setTemplateType(templateType: String?) {
        this.templateType = templateType
    }

    fun setOnFeedBackListener(feedBackListener: PagerActionHandler?) {
        this.feedBackListener = feedBackListener
    }

    /**
     * Disabling hides every recorded entry at once and forgets them; enabling only affects pages
     * bound afterwards.
     */
    fun setFeedbackEnabled(enabled: Boolean) {
        this.feedbackEnabled = enabled
        if (!this.feedbackEnabled) {
            // 批量隐藏已显示的feedback布局
            for (layout in feedbackLayouts.values) {
                layout?.visibility = View.GONE
            }
            // 清空记录的布局映射
            feedbackLayouts.clear()
        }
    }

    fun isLuxuryTemplate(): Boolean {
        return "luxury" == this.templateType
    }

    fun isIndexUiType(): Boolean {
        return "1" == this.indexUiType
    }

    /**
     * The close event is tracked on each back button click when a page id exists.
     */
    fun setOnBackClickListener(onClickListener: View.OnClickListener?) {
        // A null listener leaves any earlier back listener in place. With a page id, each click
        // reports a close event before the listener runs.
        if (onClickListener != null) {
            backButton!!.setOnClickListener { v ->
                val pageId = this.pageId
                if (pageId != null) {
                    AnalyticsReporter.report(context, "clickClose", pageId, "sectionId", "431", "sortId", "0")
                }
                onClickListener.onClick(v)
            }
        }
    }

    /**
     * The tab bar appears only when there is more than one tab; the list is kept in every case for
     * page binding and header buttons.
     */
    fun setLuxuryTabVo(luxuryTabVos: List<LuxuryTabItemVo>?) {
        this.luxuryTabVos = luxuryTabVos
        if (ServiceLocator.listUtil.getSize(luxuryTabVos) > 1) {
            tabView!!.setTabs(luxuryTabVos, pageId)
            tabView!!.visibility = View.VISIBLE
        } else {
            tabView!!.visibility = View.GONE
        }
    }

    fun setFirstPosition(position: Int) {
        pagerAdapter!!.firstPosition = position
    }

    /**
     * A null id is ignored, so an id already set survives.
     */
    open fun setPageId(pageId: String?) {
        if (pageId != null) {
            this.pageId = pageId
        }
    }

    fun setJsSource(jsSource: String?) {
        this.jsSource = jsSource
    }

    fun setMediaDescription(mediaDescription: List<String>?) {
        this.mediaDescriptions = mediaDescription
    }

    /**
     * Replaces any pending refresh set with this single position; it takes effect on the next
     * notifyDataSetChanged.
     */
    fun setRefreshPage(position: Int) {
        val positions = refreshPositions
        if (positions == null) {
            refreshPositions = ArrayList()
        } else {
            positions.clear()
        }
        refreshPositions!!.add(position)
    }

    /**
     * Replaces the pending set with the given positions; null leaves it empty.
     */
    fun setRefreshPage(list: List<Int>?) {
        val positions = refreshPositions
        if (positions == null) {
            refreshPositions = ArrayList()
        } else {
            positions.clear()
        }
        if (list != null) {
            refreshPositions!!.addAll(list)
        }
    }

    /**
     * Dismisses only for the image view in REVIEW_MODE or REVIEW_ONLY_MEDIA_MODE. Head bar clicks
     * also arrive here and do nothing; mode must be non-null.
     */
    override fun onClick(view: View) {
        AutoTrackClick.autoTrackOnClick(view)
        if (view.id == R.id.image_pager_item_photoview
            && (this.mode!!.equals("REVIEW_MODE") || this.mode!!.equals("REVIEW_ONLY_MEDIA_MODE"))
        ) {
            val listener = this.dismissListener
            if (listener != null) {
                (listener as MediaPagerListener).view.dismiss()
            }
        }
    }

    /**
     * Sent only with a page id, under section 431 and sort 100, with the button text as sortName
     * and a null text sent as empty.
     */
    private fun reportLuxuryButtonJump(text: String?, jumpUrl: String?) {
        val pageId = this.pageId
        if (pageId != null) {
            val params: MutableMap<String, String?> = LinkedHashMap()
            params["sectionId"] = "431"
            params["sortId"] = 100.toString()
            params["sortName"] = text
            AnalyticsReporter.report(context, "zpmclick", pageId, params.mapValues { it.value ?: "" })
        }
    }

    /**
     * Fills up to two header buttons for the page: a tab's actionButton takes precedence, then an
     * actionButtonWithIndex entry whose imgIndex equals the position within the tab (the last
     * match wins), else an edit button for image items when the input data allows editing. Buttons
     * beyond the collected texts are hidden.
     */
    private fun setHeaderActionButton(position: Int) {
        var position = position
        val actionButtons: MutableList<TextView?> = ArrayList<TextView?>()
        val actionTexts: MutableList<String?> = ArrayList<String?>()
        val clickListeners: MutableList<View.OnClickListener?> = ArrayList<View.OnClickListener?>()

        actionButtons.add(this.actionButton0)
        actionButtons.add(this.actionButton1)

        // 查找当前位置对应的选项卡
        var currentTabVo: LuxuryTabItemVo? = null
        if (this.luxuryTabVos != null) {
            for (tabVo in this.luxuryTabVos!!) {
                val size = tabVo.imgListSize()
                if (position < size) {
                    currentTabVo = tabVo
                    break
                }
                // After the loop position is relative to the found tab, which is what imgIndex is
                // compared against.
                position -= size
            }
        }
        var currentActionButton: LuxuryTabItemVo.ActionButton? = null
        if (currentTabVo != null) {
            if (currentTabVo.actionButton != null) {
                currentActionButton = currentTabVo.actionButton
            } else if (currentTabVo.actionButtonWithIndex != null) {
                for (buttonWithIndex in currentTabVo.actionButtonWithIndex) {
                    if (buttonWithIndex.imgIndex == position) {
                        currentActionButton = buttonWithIndex
                    }
                }
            }
        }
        val actionButton = currentActionButton
        if (actionButton != null) {
            if (!ServiceLocator.stringUtil.isEmpty(actionButton.jumpUrl)) {
                clickListeners.add(View.OnClickListener { v ->
                    AutoTrackClick.autoTrackOnClick(v)
                    RouteBusFactory.build(actionButton.jumpUrl).navigate(getContext())
                    reportLuxuryButtonJump(actionButton.text, actionButton.jumpUrl)
                })
            }
            actionTexts.add(actionButton.text)
        } else if (currentMedia != null && currentMedia!!.type == 0 && this.getContext() is ComponentActivity) {
            val inputData = ViewModelProvider(this.getContext() as ComponentActivity).get(
                LuxuryLocalMediaViewModel::class.java
            ).inputData
            if (inputData != null && inputData.imageSupportEdit == true) {
                actionTexts.add("\u7f16\u8f91")
                clickListeners.add(EditImageClickListener(this))
            }
        }

        // set view
        for (i in actionButtons.indices) {
            // Texts and listeners are paired by index, so button i gets text i and listener i.
            val text: String? = ServiceLocator.listUtil.getItem(actionTexts, i)
            if (text != null) {
                actionButtons.get(i)!!.visibility = View.VISIBLE
                actionButtons.get(i)!!.text = text
                actionButtons.get(i)!!.setOnClickListener(ServiceLocator.listUtil.getItem(clickListeners, i))
            } else {
                actionButtons.get(i)!!.visibility = View.GONE
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (pageChangeListener != null) pageChangeListener!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (pageChangeListener != null) pageChangeListener!!.onPageScrollStateChanged(state)
    }

    /**
     * Order matters: state of the new page (currentMedia, tabs, header buttons, white dot, video
     * sync) is applied first, then refreshMediaState pauses the video at selectedPosition, which
     * still names the previous page, and only then does selectedPosition move. Moving that
     * assignment earlier would pause the newly selected video instead. Returns early when images
     * is empty.
     */
    override fun onPageSelected(position: Int) {
        if (ServiceLocator.listUtil.isEmpty(images)) {
            return
        }
        currentMedia = images!![position]
        updateTabSelection(position)
        setHeaderActionButton(position)
        setWhiteDotAnim(position)
        AnalyticsReporter.report(context, "pageImageBrowse", "topBigPhotoSlide")
        val type = currentMedia!!.type
        if (type != 0) {
            if (type == 1 && pagerAdapter != null) {
                // 同步视频播放器状态
                val mediaVo: MediaVo? = ServiceLocator.listUtil.getItem(images, position)
                if (mediaVo != null) {
                    val vcv = videoCacheViews[position]
                    if (vcv != null && vcv.view != null) {
                        // Syncs the new video page with its saved state and lets its play flag
                        // change (syncPlaying true).
                        pagerAdapter!!.bindVideoItem(vcv.view, mediaVo, true)
                    }
                }
            }
        } else {
            // Image pages re-check the back button against the current mode.
            updateBackButtonVisibility()
        }
        // Pauses the previously selected video and saves its state.
        refreshMediaState()
        if (pageChangeListener != null) pageChangeListener!!.onPageSelected(position)
        selectedPosition = position
    }

    /**
     * 暂停上一个选中的视频，并把播放状态记录到视频数据中
     */
    fun refreshMediaState(): LuxuryMediaData? {
        val view = videoCacheViews[this.selectedPosition]
        if (view == null || view.view == null) {
            return null
        }
        var videoData: LuxuryMediaData? = null

        val mediaVo = view.mediaVo
        if (mediaVo != null && mediaVo.content is VideoVo) {
            videoData =
                (mediaVo.content as VideoVo).getAttachment(
                    LuxuryMediaData::class.java
                )
        }

        val videoPlayer = view.view.getTag(R.id.id_player) as VideoPreviewHolder?
        if (videoPlayer != null) {
            // playState is true only when the video was playing and has just been paused, so
            // bindVideoItem later resumes only videos that were playing. The method returns null
            // when the previous page has no video view.
            var playState = false
            if (videoPlayer.isPlayWhenReady()) {
                videoPlayer.setPlayWhenReady(false)
                playState = true
            }

            if (videoData != null) {
                videoData.setVideoPlaying(playState)
                videoData.setVideoMute(videoPlayer.isMuted())
                videoData.videoCurrentTime = videoPlayer.getCurrentPosition()
            }
        }

        return videoData
    }

    /**
     * Records the position, then selects the tab whose cumulative image count passes it: counts 3
     * and 5 with position 4 select tab 1, and the page number is 4 - 3 + 1 = 2, using imgIndex
     * left by the first loop as the tab's start. If no tab contains the position, no tab is
     * selected.
     */
    fun updateTabSelection(position: Int) {
        currentPosition = position
        val tabView = this.tabView
        if (tabView == null || tabView.tabCount <= 0) {
            return
        }
        // Without tab data only currentPosition changes.
        val vos = luxuryTabVos ?: return
        var imgIndex = 0
        var index = 0
        for (tabVo in vos) {
            if (imgIndex + tabVo.imageCount > position) {
                // 找到了当前位置的选项卡
                tabView.setSelectTab(index)
                break
            }
            imgIndex += tabVo.imageCount
            index++
        }

        // 仅当是luxury模板或者是index UI的时候才setText，否则使用默认文本
        if (isLuxuryTemplate() || isIndexUiType()) {
            var offset = 0
            for (i in vos.indices) {
                val tabItemVo = vos[i]
                val tabItemView = tabView.getTabView(i)
                if (tabItemView != null) {
                    if (position >= offset && position < offset + tabItemVo.imageCount) {
                        tabItemView.text = tabItemVo.getTitleWithPageNum(position - imgIndex + 1)
                    } else {
                        tabItemView.text = tabItemVo.title
                    }
                }
                offset += tabItemVo.imageCount
            }
        }
    }

    fun resolveImageSource(originUrl: String?): ResolvedSource {
        val isValidUrl = isValidUrl(originUrl)
        val imageUrl = if (isValidUrl) (if (originUrl!!.startsWith("file://")) originUrl else "file://$originUrl") else if (originUrl != null) ImageLoadHelper.getScaledUrl(originUrl, 0) else ""
        return ResolvedSource(imageUrl, isValidUrl)
    }

    /**
     * Recycles the bitmaps of every image view created so far and empties the list; requires the
     * adapter from the two-argument constructor.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // recycle bitmap
        for (i in 0 until pagerAdapter!!.scaleImageViews.size) {
            val imageView = pagerAdapter!!.scaleImageViews[i]
            imageView.recycle()
        }
        pagerAdapter!!.scaleImageViews.clear()
    }

    /**
     * Changes visibility only when it differs from the requested state.
     */
    private fun setHeadBarVisible(visible: Boolean) {
        val headerView = headBar ?: return
        if (visible && headerView.visibility != View.VISIBLE) {
            headBar!!.visibility = View.VISIBLE
        } else if (!visible && headBar!!.visibility != View.GONE) {
            headBar!!.visibility = View.GONE
        }
    }

    /**
     * Requires a page id. extendParams come from the item's LuxuryMediaData, either the content
     * itself or a VideoVo attachment, and an absent value is sent as empty.
     */
    fun reportImageScale(position: Int, scale: Float) {
        val pageId = this.pageId ?: return
        val extendParams = getExtendParams(position)
        AnalyticsReporter.report(
            context, "picturePreview", pageId, "sectionId", "434", "sortId", "0", "sortName",
            "\u56fe\u7247\u653e\u7f29", "extendParams", extendParams ?: ""
        )
        Log.i("zzylf", "reportImageScale: position=$position, scale=$scale, extendParams=$extendParams")
    }

    /**
     * Out-of-range positions, null items or content of other types give null.
     */
    private fun getExtendParams(position: Int): String? {
        val list = images
        if (list != null && position >= 0 && position < list.size) {
            val mediaVo = list[position]
            if (mediaVo != null && mediaVo.content != null) {
                val content = mediaVo.content
                if (content is VideoVo) {
                    val attachment = content.getAttachment(LuxuryMediaData::class.java)
                    return attachment?.extendParams
                } else if (content is LuxuryMediaData) {
                    return content.extendParams
                }
            }
        }
        return null
    }

    /**
     * Only SimpleDraweeView targets load; other image views are left untouched. Passing the old
     * controller lets the view swap images in place, and DraweeSizeListener is attached to the new
     * one. An empty scaled URL gives a null URI.
     */
    private fun loadLabelImage(view: ImageView, url: String?) {
        if (!ServiceLocator.stringUtil.isEmpty(url) && view is SimpleDraweeView) {
            val imageUrl = ImageLoadHelper.getScaledUrl(url, 0)
            val uri: Uri? = if (!ServiceLocator.stringUtil.isEmptyUrl(imageUrl, true)) Uri.parse(imageUrl) else null
            val builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
            builder.setControllerListener(DraweeSizeListener(view))
            builder.setOldController(view.controller)
            builder.setAutoPlayAnimations(true)
            ImageLoadHelper.setRequestUri(uri, builder)
            view.controller = builder.build()
        }
    }

    // 根据缩放状态显示或隐藏头部及图片上的信息
    private fun updateHeaderViews(
        isHeadVisible: Boolean, imageSourceLayout: ZZTextView,
        imageSourceTitle: ZZTextView, imageSourceFlawTitle: ZZTextView, subtitleScrollView: ScrollView,
        imageSourceDesc: ZZTextView, clFeedback: ConstraintLayout, layoutSourceInfo: ConstraintLayout,
        topImageLayout: ConstraintLayout, imgTopTipContainer: View,
        imgTopTip: TextView, imageSourceFlawBtn: ConstraintLayout?, imageSourceFlawBtnSwitch: ZZSwitchView, position: Int
    ) {
        // Source text and top tip follow the header in both templates; the remaining overlays only
        // in the normal template, each shown again only when it has content or a recorded reason
        // (info card and top image tags, a feedback entry for the position, a flaw button not
        // GONE).
        setHeadBarVisible(isHeadVisible)
        setViewVisibleIf(
            imageSourceLayout,
            isHeadVisible,
            !TextUtils.isEmpty(imageSourceLayout.text)
        )
        setViewVisibleIf(
            imgTopTipContainer,
            isHeadVisible,
            !TextUtils.isEmpty(imgTopTip.text)
        )
        if (!isLuxuryTemplate()) {
            setViewVisibleIf(layoutSourceInfo, isHeadVisible, layoutSourceInfo.tag != null)
            setViewVisibleIf(topImageLayout, isHeadVisible, topImageLayout.tag != null)
            setViewVisibleIf(
                imageSourceFlawTitle,
                isHeadVisible,
                !TextUtils.isEmpty(imageSourceFlawTitle.text)
            )
            setViewVisibleIf(
                imageSourceTitle,
                isHeadVisible,
                !TextUtils.isEmpty(imageSourceTitle.text)
            )
            // The description scroll view has no content condition, so it always follows the
            // header.
            setViewVisibleIf(
                subtitleScrollView,
                isHeadVisible,
                true
            )
            // 反馈
            setViewVisibleIf(
                clFeedback, isHeadVisible,
                feedbackLayouts.containsKey(position)
            )
            // 瑕疵切换按钮
            setViewVisibleIf(
                imageSourceFlawBtn,
                isHeadVisible, imageSourceFlawBtn != null && imageSourceFlawBtn.visibility != View.GONE
            )
        }
    }

    /**
     * Shows the view when both conditions hold, turns a VISIBLE view INVISIBLE when condition1 is
     * false, and leaves it alone when only condition2 is false. Hiding uses INVISIBLE rather than
     * GONE, so the flaw button hidden by a gesture still passes its visibility != GONE check and
     * comes back, while one that binding set GONE stays gone.
     */
    fun setViewVisibleIf(
        view: View?,
        condition1: Boolean,
        condition2: Boolean
    ) {
        if (view == null) {
            return
        }

        if (condition1 && condition2) {
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        } else if (!condition1) {
            if (view.visibility == View.VISIBLE) {
                view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Rewrites the MediaVo objects in images: a network string URL on a type-0 item has /tiny/
     * replaced by /big/, and LuxuryImageData runs its own replacement. Returns a new list holding
     * the same objects; a null entry throws at item!!.
     */
    private fun getConvertMediaVos(): List<MediaVo?>? {
        if (images == null) {
            return null
        }
        // 地址转换
        val list: MutableList<MediaVo?> = ArrayList<MediaVo?>()
        for (item in images!!) {
            val mediaVo = item!!
            if (mediaVo.type == 0) {
                if (mediaVo.content is String) {
                    var content = (mediaVo.content as String)
                    content = if (ServiceLocator.urlUtil.isNetworkUrl(content)) content.replace(
                        "/tiny/",
                        "/big/"
                    ) else content
                    mediaVo.content = content
                } else if (mediaVo.content is LuxuryImageData) {
                    val imageData = mediaVo.content as LuxuryImageData
                    imageData.urlReplaceTinyToBig()
                }
            }
            list.add(mediaVo)
        }
        return list
    }

    /**
     * Plays only when recycledViews has a view for the position and its top image area carries a
     * valid TopImageData tag.
     */
    private fun setWhiteDotAnim(position: Int) {
        val itemView = pagerAdapter!!.recycledViews[position]
        if (itemView == null) {
            return
        }
        val topImageLayout = itemView.findViewById<View?>(R.id.cl_top_img)
        if (topImageLayout == null) {
            return
        }
        val topImageData = topImageLayout.tag
        if (topImageData !is TopImageData) {
            return
        }
        if (!topImageData.valid()) return

        val whiteDotView = itemView.findViewById<ImageView?>(R.id.iv_white_dot)
        if (whiteDotView != null) {
            whiteDotAnim(whiteDotView)
        }
    }

    /**
     * Holds the progress wheel, description and image view weakly, so a page torn down before the
     * callback is not kept alive by it; each callback does nothing when a view it needs is gone.
     */
    internal class ImageEventListener(
        adapter: MediaPagerAdapterV2, progressWheel: ProgressWheel,
        details: String?, description: ZZTextView,
        photoView: ZZSubsamplingScaleImageView?, imageSourceLayout: ZZTextView,
        layoutSourceInfo: ConstraintLayout, imageSourceTitle: ZZTextView,
        imageSourceDesc: ZZTextView, topImageLayout: ConstraintLayout?, imgTopTipContainer: View
    ) : SubsamplingScaleImageView.DefaultOnImageEventListener() {
        private val progressWheelWeakReference: WeakReference<ProgressWheel> = WeakReference<ProgressWheel>(progressWheel)
        private val descriptionWeakReference: WeakReference<ZZTextView?> = WeakReference<ZZTextView?>(description)
        private val details: String? = details
        private val photoViewWeakReference: WeakReference<ZZSubsamplingScaleImageView?> =
            WeakReference<ZZSubsamplingScaleImageView?>(photoView)

        /**
         * A failed download shows a placeholder image that also fires onReady; the status-3 check
         * keeps such a page marked failed so a click still retries.
         */
        override fun onReady() {
            val progressWheel = this.progressWheelWeakReference.get()
            val description = this.descriptionWeakReference.get()
            val photoView = this.photoViewWeakReference.get()
            if (progressWheel != null && photoView != null &&
                photoView.getImageLoadTask().getImageStatus() != 3
            ) {
                progressWheel.visibility = View.GONE
                if (!TextUtils.isEmpty(this.details) && description != null) {
                    description.text = details
                    description.visibility = View.VISIBLE
                }
                // 设置为加载成功
                photoView.getImageLoadTask().setImageStatus(2)
            }
        }

        /**
         * The placeholder replaces the image; status 3 is set only when the image never loaded
         * successfully.
         */
        override fun onImageLoadError(e: Exception) {
            val progressWheel = this.progressWheelWeakReference.get()
            val photoView = this.photoViewWeakReference.get()
            if (progressWheel != null && photoView != null) {
                progressWheel.visibility = View.GONE
                photoView.setImage(ImageSource.resource(R.drawable.publish_fail))
                // 已经加载成功过时不再标记为失败
                if (photoView.getImageLoadTask().getImageStatus() != 2) {
                    photoView.getImageLoadTask().setImageStatus(3)
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * 白点放大再还原的动画
         */
        @JvmStatic
        fun whiteDotAnim(whiteDotView: ImageView) {
            // Scales the dot to 1.6 over 700 ms, then back to 1.0 over another 700 ms. Any running
            // animation is cancelled first; its listener sees the cancel and skips its scale-back,
            // so runs never overlap. The dot becomes visible when the animation starts, because
            // binding left it invisible.
            val scaleAnimationTime: Long = 700

            whiteDotView.clearAnimation()
            whiteDotView.animate().cancel()

            whiteDotView.animate()
                .scaleX(1.6f)
                .scaleY(1.6f)
                .setDuration(scaleAnimationTime)
                .setListener(object : AnimatorListenerAdapter() {
                    private var isCancelled = false

                    override fun onAnimationStart(animation: Animator) {
                        whiteDotView.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (isCancelled) {
                            return
                        }
                        whiteDotView.clearAnimation()
                        whiteDotView.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(scaleAnimationTime)
                            .setListener(null)
                            .start()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        isCancelled = true
                    }
                }).start()
        }

        /**
         * 非空且不是网络地址时视为本地路径
         */
        @JvmStatic
        fun isValidUrl(url: String?): Boolean {
            // True means a local path: /sdcard/a.jpg gives true, a network URL false, and null or
            // empty false.
            return !TextUtils.isEmpty(url) && !ServiceLocator.urlUtil.isNetworkUrl(url)
        }
    }
}
