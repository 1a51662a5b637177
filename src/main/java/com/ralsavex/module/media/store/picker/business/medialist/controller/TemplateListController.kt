/*
 * Keeps a horizontal strip of template slots in step with a media picker, and posts a copy of the
 * slot list to the shared MediaPickerViewModel after each change. An added file fills the
 * adapter's selected slot. A removed file empties its slot, which then becomes selected.
 * onSelectionCleared builds the list, the adapter and the RecyclerView setup, and seeds slots from
 * the pick config when the view model has none. The other callbacks return early until that first
 * build has run, and setupCount stops observers from older builds from acting.
 */
package com.ralsavex.module.media.store.picker.business.medialist.controller

import android.app.Activity
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.media.templatelist.callback.MediaFileCallback
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.widget.recyclerview.MediaStoreRectItemDecoration
import com.ralsavex.module.media.store.picker.business.EditImageActivity
import com.ralsavex.module.media.store.picker.business.medialist.TemplateMediaData
import com.ralsavex.module.media.store.picker.business.medialist.TemplateSelectedAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel

class TemplateListController(
    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
    private val selectedContainer: RecyclerView,
) : MediaFileCallback {

    /**
     * The adapter's listChangedCallback is attached to this list, so adding to it updates the
     * strip.
     */
    private var items: ObservableArrayList<TemplateMediaData>? = null
    private var adapter: TemplateSelectedAdapter? = null

    /**
     * Taken from templateConfig.selectedIndex and passed to the adapter. It also picks which slot
     * is sent to setTemplateData after a build.
     */
    private var maxCount = 0

    /**
     * Each observer keeps the value from its own build and ignores updates once a newer build
     * exists, because observers from older builds stay registered.
     */
    private var setupCount = 0
    /**
     * Kept so that a rebuild removes the previous decoration before adding a new one, which stops
     * the spacing from stacking.
     */
    private var itemDecoration: MediaStoreRectItemDecoration? = null

    override fun onFileRemoved(imageFile: MediaFile) {
        val adapter = adapter ?: return
        val items = items ?: return
        val uri = imageFile.uri.toString()
        // A slot matches by its picked file, or by its template picture when no file is picked
        val index = adapter.items?.indexOfFirst { data ->
            val mediaFile = data.mediaFile
            if (mediaFile != null) mediaFile == imageFile else data.template.realPic == uri
        }
        // indexOfFirst returns -1 when nothing matches, and null means the adapter has no list; in
        // both cases only the posting below runs.
        if (index != null && index != -1) {
            // Rebinds the old selected slot before selectedIndex moves, so both the old and the
            // new slot are redrawn.
            adapter.notifyItemChanged(adapter.selectedIndex)
            adapter.getItem(index)?.let {
                it.mediaFile = null
                it.template.realPic = null
            }
            adapter.selectedIndex = index
            adapter.notifyItemChanged(index)
            adapter.onSelectItem(adapter.selectedIndex, adapter.getItem(adapter.selectedIndex)!!)
        }
        val viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        // Posts a snapshot rather than the live list; postValue delivers later on the main thread.
        viewModel.templateMediaData.postValue(ArrayList(items))
    }

    override fun onFileAdded(imageFile: MediaFile) {
        val list = adapter ?: return
        val dataList = items ?: return
        val position = list.selectedIndex
        // With no slot selected, the file is not placed, but the list is still posted.
        if (position != -1) {
            list.getItem(position)?.let {
                imageFile.text = it.template.text
                it.mediaFile = imageFile
                // Clearing realPic means onFileRemoved now matches this slot by its file.
                it.template.realPic = null
            }
            list.notifyItemChanged(list.selectedIndex)
            list.selectNextAvailable()
        }
        val viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        viewModel.templateMediaData.postValue(ArrayList(dataList))
    }

    override fun onSelectionCleared() {
        val setup = ++setupCount
        val viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        val config = viewModel.pickConfig
        val bean = config.templateConfig
        maxCount = bean.selectedIndex
        val items = ObservableArrayList<TemplateMediaData>()
        // When a slot with a real picture is tapped, EditImageActivity opens over the files of all
        // slots, starting at that one; any other slot becomes the template data.
        val adapter = TemplateSelectedAdapter(maxCount, { position, item ->
            if (item.hasRealPic()) {
                // index counts only slots that give a file: if only slots 0 and 2 do, a tap on
                // slot 2 gives index 1.
                val mediaFiles = items.map { it.toMediaFile() }.filterNotNull()
                val index = mediaFiles.indexOf(item.toMediaFile())
                EditImageActivity.start(
                    activity, mediaFiles, index,
                    templatePreview = true,
                    isSupportEditBrush = bean.enableVideo,
                    isSupportBoxSelection = bean.enableSort,
                    supportBoxSelectionJumpUrl = bean.title,
                    previewModel = bean.editOptions,
                )
            } else {
                viewModel.setTemplateData(item)
            }
        }, { position, item ->
            viewModel.templateMediaData.postValue(ArrayList(items))
            viewModel.setTemplateData(item)
        }, { position, item ->
            viewModel.setTemplateData(item)
        }).also {
            val itemAnimator = selectedContainer.itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                // With change animations off, notifyItemChanged rebinds a slot without a
                // cross-fade.
                itemAnimator.supportsChangeAnimations = false
            }
            selectedContainer.layoutManager = LinearLayoutManager(selectedContainer.context, RecyclerView.HORIZONTAL, false)
            selectedContainer.adapter = it
            selectedContainer.clipToPadding = false
            // Converts 2dp to pixels, rounded to the nearest: density 2.75 gives 5.5 + 0.5 = 6.0,
            // so 6px.
            val space = (selectedContainer.resources.displayMetrics.density * 2 + 0.5F).toInt()
            itemDecoration?.let { old -> selectedContainer.removeItemDecoration(old) }
            itemDecoration = MediaStoreRectItemDecoration(space, 0, space, 0).also { decoration ->
                selectedContainer.addItemDecoration(decoration)
            }
        }
        // Fill the template slots from the config when none are present yet
        val current = viewModel.templateMediaData.value
        if (current == null || current.isEmpty()) {
            val templates = viewModel.pickConfig.templateConfig.templates
            // Copied and reset so that appended slots start clean and the config's template is
            // left unchanged.
            viewModel.templateModel = templates?.firstOrNull { it.autoAdd == true }?.copy()?.also { it.reset() }
            if (templates != null) {
                viewModel.templateMediaData.value = templates.map { TemplateMediaData(it) }
            }
        }
        val dataList: List<TemplateMediaData>? = viewModel.templateMediaData.value
        if (dataList != null) {
            items.addAll(dataList)
            adapter.items = items

            // getOrNull passes null when maxCount is past the end, for example maxCount 3 with
            // three slots.
            viewModel.setTemplateData(dataList.getOrNull(maxCount))
        }
        items.addOnListChangedCallback(adapter.listChangedCallback)

        viewModel.selectedMediaCount.observe(activity as LifecycleOwner) { selectedCount ->
            if (setup != setupCount) return@observe
            // A slot is appended only when the count equals the slot count and is below cropRatio:
            // three filled slots with cropRatio 5 add a fourth.
            if (selectedCount < viewModel.pickConfig.templateConfig.cropRatio && selectedCount == viewModel.templateMediaData.value?.size) {
                viewModel.templateModel?.let { templateModel ->
                    TemplateMediaData(templateModel.copy()).also {
                        items.add(it)
                    }
                    adapter.selectNextAvailable()
                }
            }
        }
        this.items = items
        this.adapter = adapter
    }

    override fun onPreviewClosed() {
        val items = items ?: return
        // Refills the same instance, so the adapter and its callback stay attached.
        items.clear()
        val viewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        viewModel.templateMediaData.value?.let {
            items.addAll(it)
        }
    }

    // 资源释放
    override fun release() {
        // Afterwards onFileAdded and onFileRemoved return early, but onPreviewClosed still refills
        // items.
        this.adapter = null
    }
}
