/*
 * Shows a swipeable, full-screen preview of images and lets the user build an ordered selection of
 * them, which goes back to the caller when the page closes. onCreate reads the launch extras and
 * builds the pager and the horizontal strip of selected items. It then fills the selection from
 * the intent and loads the images to page through on an IO coroutine. selectedFiles is the shared
 * state: its change callbacks refresh the strip adapter and the title-bar checkbox, whose number
 * is the current image's position in the selection. Paging, strip taps and the select button all
 * work through currentImage, and finish() packs the selection and the submit flag into the result
 * unless the page is in template preview.
 */
package com.ralsavex.module.media.store.picker.business

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.module.media.store.base.MediaFile
import app.media2.WindowStyler
import com.ralsavex.module.media.store.base.widget.recyclerview.MediaStoreRectItemDecoration
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListChangedListener
import app.media.edit.PickerResultCache
import app.media.edit.ui.PreviewImageConfirmListener
import com.ralsavex.module.media.store.picker.R
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageSelectedAdapter
import com.ralsavex.module.media.store.picker.common.BasePortraitActivity
import com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityPreviewImageBinding
import media.picker.image.ImageResultIntent
import media.picker.image.MediaFileUriCache
import media.store.MediaDirectories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图片预览Activity
 *
 * 外部跳转此Activity时传递变量：
 *
 * key                    | value
 * ---------------------- | ------
 * templatePreview        | 是否是模版预览模式，true表示只预览、不可操作，默认false
 * currentImage           | PreviewImageActivity默认预览的一张图片，[MediaFile]
 * allImages              | PreviewImageActivity预览的图片列表，[ArrayList]<[MediaFile]>
 * isSupportEdit          | 是否需要编辑功能，true表示需要编辑功能，false表示不需要编辑功能，默认true
 * isSupportEditBrush     | 是否进入编辑页携带涂鸦功能，true表示进入编辑页携带涂鸦功能，false表示进入编辑页不携带涂鸦功能，默认true
 * isSupportBoxSelection  | 是否需要框选分类功能，true标识需要，false表示不需要，默认false
 * supportBoxSelectionJumpUrl | 进入框选分类跳转的webUrl
 *
 * 已选中的图片列表及是否点击了提交，均通过[ImageResultIntent]读写。
 */
@NBSInstrumented
class PreviewImageActivity : BasePortraitActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * 媒体选择器的Session ID
     */
    var sessionId = 0L
    /**
     * View绑定
     */
    lateinit var viewDataBinding: MediaStoreActivityPreviewImageBinding
    /**
     * 当前预览的图片
     */
    var currentImage: MediaFile? = null
    /**
     * 预览图集合
     */
    private val mediaFiles by lazy { mutableListOf<MediaFile>() }
    /**
     * 预览图适配器
     */
    private val previewAdapter by lazy { PreviewImageAdapter(this).also { it.mediaFiles = mediaFiles } }
    /**
     * 已选中图片集合
     */
    internal val selectedFiles by lazy { ObservableArrayList<MediaFile>() }
    /**
     * 选中图片适配器
     */
    private val selectedAdapter by lazy {
        // Built lazily on first access, which is in initSelectedContainer, before initData sets
        // currentImage, so it starts with a null current image. A tap scrolls to the image, the
        // delete icon takes it out of the selection.
        PreviewImageSelectedAdapter(currentImage, { _, item -> scrollToFile(item) }, { _, item -> selectedFiles.remove(item) })
    }
    /**
     * 选中项间距
     */
    private val spacing by lazy { (2 * resources.displayMetrics.density + 0.5f).toInt() }
    /**
     * 是否需要编辑功能
     */
    var supportEdit = true
    /**
     * 编辑页是否携带涂鸦功能
     */
    var supportEditBrush = false
    /**
     * 是否需要框选分类功能
     */
    var supportBoxSelection = false
    /**
     * 框选分类跳转webUrl
     */
    var boxSelectionJumpUrl: String? = null
    /**
     * 是否已点击提交
     */
    var submitted = false
    /**
     * 是否是模版预览模式，不可操作按钮
     */
    var templatePreview = false

    /**
     * 生命周期-创建
     *
     * @param savedInstanceState [Bundle]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PreviewImageActivity::class.java.name)
        super.onCreate(savedInstanceState)
        sessionId = PickerResultCache.getLaunchUniqueId(intent)
        // templatePreview must be read before requestBase, because requestBase uses it to hide the
        // select button, the submit button and the selected strip.
        templatePreview = intent.getBooleanExtra("templatePreview", false)
        requestNaviBar()
        // requestBase has to run before initData. The addAll in initData fires the list callbacks,
        // which call updateCheckbox, and updateCheckbox reads the lateinit viewDataBinding that
        // only requestBase sets. With the order reversed, that access would throw.
        requestBase()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 关闭
     */
    override fun finish() {
        // In template preview setResult is never called, so the caller gets
        // Activity.RESULT_CANCELED with no data, which is the Android default.
        if (!templatePreview) {
            ImageResultIntent.run {
                val intent = Intent()
                // Both the submit flag and the whole current selection go back, even when the
                // selection is empty. A plain back press therefore still returns the edited
                // selection, with the flag false.
                putSubmitFlag(intent, submitted)
                putSelectedImages(intent, selectedFiles)
                // 设置完成结果
                setResult(Activity.RESULT_OK, intent)
            }
        }
        super.finish()
    }

    /**
     * 子页回传已选中的图片列表；若子页已点击提交按钮，则直接关闭当前页面
     *
     * @param requestCode 请求编码
     * @param resultCode 回调编码
     * @param data 回调数据
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 258 that came back as RESULT_OK are used. Any other code,
        // or a cancel, leaves the selection as it was.
        if (requestCode == 258
            && resultCode == Activity.RESULT_OK) {
            ImageResultIntent.run {
                val resultImages = getSelectedImages(data)
                // The child's list replaces the selection instead of merging with it. Clear and
                // addAll fire the list callbacks, so the strip and the checkbox follow. A null or
                // empty list from the child leaves the selection empty.
                this@PreviewImageActivity.selectedFiles.clear()
                if (!resultImages.isNullOrEmpty()) {
                    selectedFiles.addAll(resultImages)
                }
                // 点击了提交按钮，回传数据后，直接关闭当前页面
                submitted = isSubmit(data)
                // This finish() puts submitted true and the replaced selection into this page's
                // own result, so a submit made in the child passes up one more level.
                if (submitted) {
                    finish()
                }
            }
        }
    }

    /**
     * 生命周期-开始显示
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * 生命周期-停止显示
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    /**
     * 生命周期-获取焦点
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * 生命周期-恢复显示
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * 触摸事件分发
     *
     * @param ev [MotionEvent]
     * @return 是否消费了触摸事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 按键事件
     *
     * @param keyCode 按键编码
     * @param event 按键事件
     * @return 是否拦截按键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 设置窗口的系统栏
     */
    private fun requestNaviBar() {
        WindowStyler.applyWindowStyle(window)
    }

    /**
     * 请求基础组件
     */
    private fun requestBase() {
        // setContentView both inflates the layout and makes it the window content. Setting
        // lifecycleOwner lets any observable data bound in the layout follow this activity's
        // lifecycle.
        viewDataBinding = DataBindingUtil.setContentView(this, R.layout.media_store_activity_preview_image)
        viewDataBinding.lifecycleOwner = this
        // The top padding equals the status bar height, so the content begins below the status
        // bar.
        viewDataBinding.root.setPadding(0, WindowStyler.getStatusBarHeight(this), 0, 0)
        // 返回按钮
        viewDataBinding.closeButton.setOnClickListener { onBackPressed() }
        // 选中按钮
        viewDataBinding.titleBarSelectContainer.setOnClickListener {
            // With no current image the tap does nothing. Example: with selection [A, B] and
            // current image B, indexOf gives 1 and B is removed, leaving [A]. A second tap appends
            // B at the end again, so the checkbox shows 2.
            currentImage?.let {
                // 是否已被选中
                val index = selectedFiles.indexOf(it)
                if (index >= 0) {
                    // 已被选中的项-> 直接取消即可
                    selectedFiles.removeAt(index)
                } else {
                    // 未被选中的项 -> 将其添加到选中项末尾
                    selectedFiles.add(it)
                }
            }
        }
        // 提交按钮
        viewDataBinding.submitBtn.setOnClickListener(PreviewImageConfirmListener(this))
        // In template preview these controls are hidden, but their click listeners stay attached.
        viewDataBinding.titleBarSelectContainer.visibility = if(templatePreview) View.GONE else View.VISIBLE
        viewDataBinding.submitBtn.visibility = if(templatePreview) View.GONE else View.VISIBLE
        // 初始化预览图列表
        initPreviewContainer(viewDataBinding.previewContainer)
        // 初始化已选中列表
        initSelectedContainer(viewDataBinding.selectedContainer)
    }

    /**
     * 初始化预览图列表
     *
     * @param previewContainer [ViewPager2]
     */
    private fun initPreviewContainer(previewContainer: ViewPager2) {
        previewContainer.apply {
            adapter = previewAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this)
                    // Every page change goes through here to keep currentImage and the strip in
                    // step. That includes jumps made by scrollToFile through setCurrentItem.
                    onPreviewPageSelected(position)
                    NBSActionInstrumentation.onPageSelectedExit()
                }
            })
        }
    }

    /**
     * 初始化已选中列表
     *
     * @param selectedContainer [RecyclerView]
     */
    private fun initSelectedContainer(selectedContainer: RecyclerView) {
        selectedContainer.apply {
            visibility = if(templatePreview) View.GONE else View.VISIBLE
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = selectedAdapter
            clipToPadding = false
            // Spacing example: at density 3.0, 2 * 3 + 0.5 = 6.5, which truncates to 6 px on the
            // left and right of each item. clipToPadding false lets items scroll into the padding
            // area.
            addItemDecoration(MediaStoreRectItemDecoration(spacing, 0, spacing, 0))
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // 框选数量更新时，一同更新Check box信息
        selectedFiles.addOnListChangedCallback(selectedAdapter.listChangedCallback)
        // Both callbacks are registered before the initial addAll below, so the first fill of the
        // selection already updates the strip and the checkbox.
        selectedFiles.addOnListChangedCallback(object : ObservableListChangedListener<MediaFile>() {
            override fun onChanged(sender: ObservableList<MediaFile>) {
                updateCheckbox()
            }
        })

        // 数据注入
        currentImage = intent?.extras?.getParcelable("currentImage")
        // When the extras or the keys are missing, edit and brush default to on and box selection
        // to off.
        supportEdit = intent?.extras?.getBoolean("isSupportEdit", true) ?: true
        supportEditBrush = intent?.extras?.getBoolean("isSupportEditBrush", true) ?: true
        supportBoxSelection = intent?.extras?.getBoolean("isSupportBoxSelection") ?: false
        boxSelectionJumpUrl = intent?.extras?.getString("supportBoxSelectionJumpUrl", null)
        // Template preview overrides whatever the edit extra said and forces editing off.
        if(templatePreview){
            supportEdit = false
        }
        // 已选中列表 首次载入此页面时，为传入的初始值
        ImageResultIntent.getSelectedImages(intent)?.also { selectedFiles.addAll(it) }
        // 更新预览图
        updatePreviewImages()
    }

    /**
     * 异步更新预览图
     */
    private fun updatePreviewImages() {
        // 在后台线程读取数据，再回到UI线程刷新，避免阻塞UI线程
        GlobalScope.launch(Dispatchers.IO) {
            // The images of the album being shown (kept by the picker page), or else those of the
            // first album of the device's images and GIFs; nobody passes them in the intent.
            val images = MediaFileUriCache.selectedFiles?.filter { it.isImage() }
                ?: MediaDirectories.query(applicationContext, MediaDirectories.TYPE_IMAGE or MediaDirectories.TYPE_GIF)
                    .firstOrNull()?.files.orEmpty()
            // mediaFiles is changed only here, on the main thread, and the adapter is notified
            // right after. The pager never sees the list half-filled.
            withContext(Dispatchers.Main) {
                mediaFiles.clear()
                mediaFiles.addAll(images)
                previewAdapter.notifyDataSetChanged()
                // If currentImage is null or not in the loaded list, no jump happens and the pager
                // stays where it is. The checkbox is refreshed for currentImage in either case.
                scrollToFile(currentImage)
                updateCheckbox()
            }
        }
    }

    /**
     * 预览页切换时，同步当前图片与已选中列表
     *
     * @param position 当前预览页位置
     */
    private fun onPreviewPageSelected(position: Int) {
        // position comes from the pager, which is backed by mediaFiles, so it indexes the same
        // list.
        val current = mediaFiles[position]
        // The adapter's old current image is read before it is overwritten, so its row can be
        // redrawn without the highlight.
        val previous = selectedAdapter.currentImage
        // 刷新已选中列表中对应的项
        val notifySelectedItem: (MediaFile?) -> Unit = { image ->
            if (image != null) {
                val index = selectedFiles.indexOf(image)
                if (index >= 0) {
                    selectedAdapter.notifyItemChanged(index)
                }
            }
        }
        currentImage = current
        selectedAdapter.currentImage = current
        // A row is redrawn only if that image is in the selection, since an unselected image has
        // no row in the strip. Example: with selection [A, B, C], moving from A to C redraws rows
        // 0 and 2.
        notifySelectedItem(previous)
        notifySelectedItem(current)
        updateCheckbox()
    }

    /**
     * 更新多选框
     */
    @SuppressLint("SetTextI18n")
    private fun updateCheckbox() {
        viewDataBinding.titleBarCheckbox.run {
            // The number shown is the one-based position in the selection. If the current image is
            // the third selected one, index 2 gives the text "3". A null or unselected current
            // image gives -1, which clears the text and the selected state.
            val index = selectedFiles.indexOf(currentImage)
            if (index >= 0) {
                isSelected = true
                text = (index + 1).toString()
            } else {
                isSelected = false
                text = ""
            }
        }
    }

    /**
     * 滚动到指定媒体文件
     *
     * @param target [MediaFile]
     */
    private fun scrollToFile(target: MediaFile?) {
        target?.also {
            // The lookup uses MediaFile equality. The jump is made without smooth scrolling, so
            // the intermediate pages are skipped.
            val index = mediaFiles.indexOf(it)
            if (index >= 0) {
                viewDataBinding.previewContainer.setCurrentItem(index, false)
            }
        }
    }

    /**
     * 提交已选中的文件列表
     */
    private fun submitSelectedFiles() {
        // 点击提交按钮 -> 将已选择文件传递给外部消费
        submitted = true
        // submitted is set before finish(), so the result carries the submit flag as true together
        // with the selection.
        finish()
    }

}
