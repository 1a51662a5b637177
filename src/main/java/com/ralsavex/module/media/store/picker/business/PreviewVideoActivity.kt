/*
 * Shows a picked video in a full-screen pager preview with close and confirm buttons. onCreate
 * reads the launch id and the video from the intent, builds the layout, connects the pager to a
 * lazily created adapter, then puts that video in the shared list and moves the pager to it. A
 * page-change callback keeps currentVideo set to the list entry on screen. The two getters,
 * onCreate, initPreviewContainer and onPageSelected first offer the call to PatchProxy with their
 * own numeric id, and run the local code only when no result is supported.
 */
package com.ralsavex.module.media.store.picker.business

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewVideoAdapter
import com.ralsavex.module.media.store.picker.common.BasePortraitActivity
import com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityPreviewVideoBinding

import app.media2.WindowStyler
import app.media.edit.MediaStoreLayoutIds
import app.media.edit.PickerResultCache
import app.media.edit.ui.PreviewVideoBackListener
import app.media.edit.ui.PreviewVideoConfirmListener

@NBSInstrumented
class PreviewVideoActivity : BasePortraitActivity() {

    /**
     * Every PatchProxy call in this class receives this redirect object; JvmField exposes it as a
     * plain static field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Both values are built on first read through the getters below, so the adapter does not exist
     * until initPreviewContainer asks for it.
     */
    private val adapterLazy: Lazy<PreviewVideoAdapter> = lazy { PreviewVideoAdapter(this) }
    private val videoListLazy: Lazy<MutableList<VideoFile>> = lazy { ArrayList<VideoFile>() }
    /**
     * Set in onCreate from the launching intent; stays 0 until then.
     */
    var sourceId: Long = 0
    /**
     * Assigned only in the layout step of onCreate; because it is lateinit, reading it earlier
     * throws.
     */
    lateinit var viewDataBinding: MediaStoreActivityPreviewVideoBinding
    /**
     * Starts as the video passed in the intent and is then replaced by the entry of each selected
     * page; it stays null when the intent carries none.
     */
    var currentVideo: VideoFile? = null

    /**
     * Returns the patch result when id 7890 is supported, otherwise the single lazily built list
     * that every caller shares and changes.
     */
    val videoList: MutableList<VideoFile>
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7890,
                    arrayOf<Class<*>?>(), List::class.java)
            if (result.isSupported) {
                return result.result as MutableList<VideoFile>
            }
            return videoListLazy.value
        }

    val adapter: PreviewVideoAdapter
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7889,
                    arrayOf<Class<*>?>(), PreviewVideoAdapter::class.java)
            if (result.isSupported) {
                return result.result as PreviewVideoAdapter
            }
            return adapterLazy.value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the patch check so that the early return can still end the trace
        // with activityCreateEndIns.
        NBSTraceEngine.startTracing(PreviewVideoActivity::class.java.name)
        // Robust hot-fix hook: a loaded patch may take over this method.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this,
                changeQuickRedirect, false, 7891, arrayOf<Class<*>?>(Bundle::class.java),
                Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        sourceId = PickerResultCache.getLaunchUniqueId(intent)
        WindowStyler.applyWindow(window)
        // The video arrives as a Parcelable extra under the key currentVideo; a missing intent or
        // extra leaves it null, and the list then stays empty.
        currentVideo = intent?.extras?.getParcelable("currentVideo")
        // Building the layout is its own patchable step with id 7892, apart from filling the list
        // with id 7894.
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7892,
                arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            viewDataBinding = DataBindingUtil.setContentView(this, MediaStoreLayoutIds.media_store_activity_preview_video)
            viewDataBinding.lifecycleOwner = this
            // Top padding equal to the status bar height moves the content below the bar.
            viewDataBinding.root.setPadding(0, WindowStyler.statusBarHeight(this), 0, 0)
            viewDataBinding.closeButton.setOnClickListener(PreviewVideoBackListener(this))
            viewDataBinding.submitButton.setOnClickListener(PreviewVideoConfirmListener(this))
            // This must run after the binding exists, because it takes the pager from that
            // binding.
            initPreviewContainer(viewDataBinding.previewContainer)
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7894,
                arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            // With only one video added, the index found below is 0. For example, opening with
            // video V gives videoList [V], the adapter shows one page and the pager stays on page
            // 0.
            currentVideo?.let { video ->
                videoList.add(video)
                adapter.videoFiles = videoList
                adapter.notifyDataSetChanged()
                val selectedVideo = currentVideo
                if (!PatchProxy.proxy(arrayOf<Any?>(selectedVideo), this,
                        changeQuickRedirect, false, 7895, arrayOf<Class<*>?>(MediaFile::class.java),
                        Void.TYPE).isSupported && selectedVideo != null) {
                    // indexOf returns -1 when the video is absent, and the check below filters
                    // that out before the pager is moved.
                    val startPosition = videoList.indexOf(selectedVideo)
                    if (startPosition >= 0) {
                        // Passing false switches pages without the smooth scroll.
                        viewDataBinding.previewContainer.setCurrentItem(startPosition, false)
                    }
                }
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initPreviewContainer(previewContainer: ViewPager2) {
        if (PatchProxy.proxy(arrayOf<ViewPager2>(previewContainer), this, changeQuickRedirect, false, 7893,
                arrayOf<Class<*>?>(ViewPager2::class.java), Void.TYPE).isSupported) {
            return
        }
        // The adapter is attached while the list is still empty, so the pager shows nothing until
        // onCreate calls notifyDataSetChanged.
        previewContainer.adapter = adapter
        previewContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The list is indexed directly, so position must be a valid index; with the single
            // video only page 0 exists.
            override fun onPageSelected(position: Int) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                if (PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false,
                        7903, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onPageSelectedExit()
                    return
                }
                // Static patch hook guarding access to the activity's video list.
                val result = PatchProxy.proxy(arrayOf<Any?>(this@PreviewVideoActivity), null,
                        changeQuickRedirect, true, 7899,
                        arrayOf<Class<*>?>(PreviewVideoActivity::class.java), List::class.java)
                currentVideo = (if (result.isSupported) result.result as List<VideoFile> else videoList)[position]
                NBSActionInstrumentation.onPageSelectedExit()
            }
        })
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The gesture monitor sees each event before normal dispatch decides which view consumes
        // it.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PreviewVideoActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PreviewVideoActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // Start and stop report to the application state monitor before the superclass runs;
        // unlike onStart, onStop has no closing end call.
        NBSApplicationStateMonitor.getInstance().activityStarted(PreviewVideoActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PreviewVideoActivity::class.java.name)
        super.onStop()
    }

}
