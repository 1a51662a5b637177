/*
 * Hosts the media picker as tabs in a ViewPager2 that users cannot swipe, built from the
 * MediaPickConfig held by MediaPickerViewModel. onCreate reads the launch id from the intent and
 * passes it to the view model. It then builds the tab list with createTabs and chooses the start
 * tab with resolveInitialTab. MediaStoreViewModel.currentIndex then decides which page shows and
 * how the template container is sized. Results with request codes 257, 258 and 259 either publish
 * the chosen files to PickerResultCache under the launch id and finish, or write the selection
 * back into the view model.
 */
package com.ralsavex.module.media.store.picker.business

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.ObservableList
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.ralsavex.module.media.store.base.MediaDirectory
import com.ralsavex.module.media.store.base.MediaFile
import app.media2.WindowStyler
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListChangedListener
import app.media.edit.MediaPickConfig
import app.media.edit.PickerResultCache
import com.ralsavex.module.media.store.picker.R
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.common.BasePortraitActivity
import media.picker.image.ImageResultIntent
import media.picker.image.MediaFileUriCache
import app.media.edit.ui.FragmentTabInfo
import media.capture.VideoCaptureFragmentRef

/**
 * 素材选择器
 */
class MediaStoreActivity : BasePortraitActivity() {

    /**
     * 素材选择业务 id
     */
    private var mediaSessionId: Long = 0

    /**
     * 素材选择 viewModel
     */
    private lateinit var mediaPickerViewModel: MediaPickerViewModel

    /**
     * 媒体目录列表变化监听
     */
    private val mediaDirChangedListener by lazy {
        // Built lazily so that the same listener instance is added in onCreate and removed in
        // onDestroy; a fresh object each time would make the removal miss.
        object : ObservableListChangedListener<MediaDirectory>() {
            override fun onChanged(sender: ObservableList<MediaDirectory>?) {
                // 检测到变化后更新持久化数据结构
                if (sender.isNullOrEmpty()) {
                    return
                }
                // Only the first directory is checked; when its id equals -9527 its files list is
                // assigned to MediaFileUriCache.selectedFiles, and any other first entry leaves
                // that cache unchanged.
                sender.firstOrNull()?.let {
                    // 目录 id 为 -9527 时记录其内容
                    if (it.id == -9527L) {
                        MediaFileUriCache.selectedFiles = it.files
                    }
                }
            }
        }
    }

    /**
     * 根据配置及指定的 tab 计算起始 tab
     *
     * @return 起始 tab
     */
    private fun resolveInitialTab(config: MediaPickConfig): Int {
        // Tab ids follow the same rules as createTabs: 1 when showCamera or keepExif is set, 2
        // when enableCrop is set, and 3 when trimSilence is set and a video capture fragment class
        // exists.
        val docEdit = config.editConfig
        val showCamera = docEdit.showCamera
        val imageKeepExif =
            config.compressConfig.keepExif
        val enableCrop = docEdit.enableCrop
        // Requiring the capture class here keeps tab 3 from being chosen when createTabs would not
        // add it.
        val trimSilence =
            config.compressConfig.trimSilence && VideoCaptureFragmentRef.captureFragmentClass != null
        val limit = config.limit
        // A limit wins only if its own tab would exist, and values outside 1 to 3 fall through.
        // For example, limit 2 with enableCrop false and showCamera true returns 1.
        if (limit != null) {
            return when {
                limit == 1 && (showCamera || imageKeepExif) -> limit

                limit == 2 && enableCrop -> limit

                limit == 3 && trimSilence -> limit

                else -> if (showCamera || imageKeepExif) 1 else if (enableCrop) 2 else if (trimSilence) 3 else 1
            }
        }
        // Without a limit, the first enabled tab in the order 1, 2, 3 is chosen, and 1 is the
        // fallback even when no flag is set.
        return if (showCamera || imageKeepExif) {
            1
        } else if (enableCrop) {
            2
        } else if (trimSilence) {
            3
        } else {
            1
        }
    }

    /**
     * 根据配置生成 tab 列表
     */
    private fun createTabs(config: MediaPickConfig): List<FragmentTabInfo> {
        val docEdit = config.editConfig
        val showCamera = docEdit.showCamera
        val imageKeepExif =
            config.compressConfig.keepExif
        val enableCrop = docEdit.enableCrop
        val trimSilence =
            config.compressConfig.trimSilence
        // Tabs are added in id order, so a tab's position differs from its id whenever an earlier
        // tab is missing. With only enableCrop and trimSilence set, id 2 sits at position 0 and id
        // 3 at position 1.
        val tabs = ArrayList<FragmentTabInfo>()
        if (showCamera || imageKeepExif) {
            tabs.add(FragmentTabInfo(1, MediaAlbumFragment::class.java))
        }
        if (enableCrop) {
            tabs.add(FragmentTabInfo(2, ImageCaptureFragment::class.java))
        }
        val videoCaptureFragment = VideoCaptureFragmentRef.captureFragmentClass
        // trimSilence alone is not enough, because the video capture class must also be available
        // from VideoCaptureFragmentRef.
        if (trimSilence && videoCaptureFragment != null) {
            tabs.add(FragmentTabInfo(3, videoCaptureFragment))
        }
        return tabs
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(
            requestCode, resultCode, data
        )
        // Results with no data or a result code other than OK are ignored, and the current
        // selection stays as it is.
        if (data != null) {
            if (Activity.RESULT_OK == resultCode) {
                when (requestCode) {
                    257, 258 -> {
                        val isSubmit = ImageResultIntent.isSubmit(data)
                        val selectedImageList = ImageResultIntent.getSelectedImages(data)
                        // Submit with files publishes them under the launch id and finishes. A
                        // null or empty list clears the view model selection, even on submit.
                        // Otherwise the returned list replaces the selection and the screen stays
                        // open.
                        if (isSubmit && !selectedImageList.isNullOrEmpty()) {
                            // 已经点击了提交，先发结果，再关闭界面
                            PickerResultCache.notifyResult(
                                applicationContext, mediaSessionId, selectedImageList
                            )
                            finish()
                            return
                        } else if (selectedImageList.isNullOrEmpty()) {
                            // 未返回选中文件，清空已选中文件
                            mediaPickerViewModel.mediaFilesLiveData.value = emptyList()
                        } else {
                            mediaPickerViewModel.mediaFilesLiveData.value = selectedImageList
                        }
                    }

                    259 -> {
                        val isSubmit = ImageResultIntent.isSubmit(data)
                        // Videos come from the "selectedVideos" list in the extras; unlike 257 and
                        // 258, a result without submit leaves the view model untouched.
                        val selectedVideos = data.extras?.getParcelableArrayList<MediaFile>("selectedVideos")
                        if (isSubmit && !selectedVideos.isNullOrEmpty()) {
                            // 已经点击了提交，先发结果，再关闭界面
                            PickerResultCache.notifyResult(
                                applicationContext, mediaSessionId, selectedVideos
                            )
                            finish()
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * 返回键取消回调分发
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // Cancellation for this launch id is reported after the default back handling has run.
        PickerResultCache.cancelCallback(mediaSessionId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Must run before the view model is fetched below, because the id is copied into its bizId
        // and used for every result notification and cancel.
        mediaSessionId = PickerResultCache.getLaunchUniqueId(intent)

        WindowStyler.applyWindowStyle(
            window
        )

        setContentView(R.layout.media_store_activity)

        mediaPickerViewModel = ViewModelProvider(this).get(MediaPickerViewModel::class.java)
            .also { model -> model.bizId = mediaSessionId }

        // Registered here and removed in onDestroy using the same lazy instance.
        with(mediaPickerViewModel.selectedItems) {
            addOnListChangedCallback(
                mediaDirChangedListener
            )
        }

        val vpMediaTabs = findViewById<ViewPager2>(R.id.content_container)!!
        // Swiping is off, so the page changes only through currentIndex.
        vpMediaTabs.isUserInputEnabled = false
        vpMediaTabs.offscreenPageLimit = 1

        val tabs = createTabs(
            mediaPickerViewModel.pickConfig
        )

        vpMediaTabs.adapter = MediaStorePagerAdapter(
            this, tabs
        )

        // Jumps without animation to the list position of the start tab id, not to the id itself.
        vpMediaTabs.setCurrentItem(
            tabs.indexOfFirst { it.tabIndex == resolveInitialTab(mediaPickerViewModel.pickConfig) }, false
        )
        // Scoped to this activity, so updateTemplateContainer gets this same instance.
        val viewModel = ViewModelProvider(this).get(MediaStoreViewModel::class.java)
        // 监听 checkedIndex 的变化并更新 ViewPager2
        viewModel.currentIndex.observe(this) { checkedIndex ->
            // 映射 checkedIndex 到对应的 Fragment 索引
            val fragmentPosition = tabs.indexOfFirst { it.tabIndex == checkedIndex }
            vpMediaTabs.setCurrentItem(fragmentPosition, false)
            if (mediaPickerViewModel.hasSelection()) {
                updateTemplateContainer()
            }
        }

        // 加载模版区容器
        if (mediaPickerViewModel.hasSelection()) {
            updateTemplateContainer()
            // Each change of selectedCountInput resizes the container, since on tab 2 that value
            // is used as its height.
            mediaPickerViewModel.selectedCountInput.observe(this) {
                updateTemplateContainer()
            }

            supportFragmentManager.beginTransaction().replace(
                R.id.template_media_container, MediaStoreControllerFragment()
            ).commitAllowingStateLoss()
        } else {
            findViewById<FrameLayout>(R.id.template_media_container)!!.visibility = View.GONE
        }

        // 加载导航栏容器
        supportFragmentManager.beginTransaction().replace(
            R.id.tabs_container, MediaTabsFragment()
        ).commitAllowingStateLoss()

        // postValue delivers on the main thread after onCreate returns, so the observer above runs
        // with the start tab and syncs both the page and the container.
        viewModel.currentIndex.postValue(resolveInitialTab(mediaPickerViewModel.pickConfig))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the listener from writing to MediaFileUriCache once the activity is
        // gone, since the view model's list can outlive it across configuration changes.
        mediaPickerViewModel.selectedItems.removeOnListChangedCallback(
            mediaDirChangedListener
        )
    }

    private fun updateTemplateContainer() {
        // update visibility
        val fl = findViewById<FrameLayout>(R.id.template_media_container)!!
        val currentIndex =
            ViewModelProvider(this).get(MediaStoreViewModel::class.java).currentIndex.value
        // Tab 3 hides the container. Tab 1 wraps its content, and tab 2 takes its height from
        // selectedCountInput, or WRAP_CONTENT when that is null. Any other value, including null,
        // leaves the container visible with its last height.
        if (currentIndex == 3) {
            fl.visibility = View.GONE
        } else {
            fl.visibility = View.VISIBLE
        }

        if (currentIndex == 1) {
            val layoutParams = fl.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            fl.layoutParams = layoutParams
        } else if (currentIndex == 2) {
            val layoutParams = fl.layoutParams
            layoutParams.height =
                mediaPickerViewModel.selectedCountInput.value ?: ViewGroup.LayoutParams.WRAP_CONTENT
            fl.layoutParams = layoutParams
        }
    }

}
