/*
 * Shows the current album's media in a four-column grid and sends taps either to a preview screen
 * or to selection changes, all through the activity-scoped MediaPickerViewModel. onCreateView
 * builds the adapter and an ObservableArrayList whose change callback drives it. itemLiveData
 * replaces the list contents, while either templateMediaData or mediaFilesLiveData supplies the
 * current selection, and only rows whose selection changed are redrawn. mediaList keeps the
 * previous selection for that comparison, and onDestroyView unhooks the callback and drops both
 * view-bound references.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.VideoFile
import app.media.edit.PickerResultCache
import com.ralsavex.module.media.store.picker.business.PreviewImageActivity
import com.ralsavex.module.media.store.picker.business.PreviewVideoActivity
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaFileAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaFilesBinding
import media.picker.image.ImageResultIntent
import kotlinx.coroutines.launch

class MediaFilesFragment : BaseFragment() {

    private var adapter: MediaFileAdapter? = null
    /**
     * Same list the adapter listens to, kept so onDestroyView can remove the adapter's callback
     * from it.
     */
    private var fileList: ObservableArrayList<MediaFile>? = null
    /**
     * Selection seen on the previous observer call, compared with the next one to find rows that
     * need redrawing.
     */
    private var mediaList: List<MediaFile>? = null
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val density = resources.displayMetrics.density
        // Half a dp, rounded: density 3 gives 0.5*3+0.5 = 2.0, so 2 px; density 2 gives 1.5, so 1
        // px.
        val space = (.5f * density + .5f).toInt()
        val viewModel = ViewModelProvider(requireActivity()).get(MediaPickerViewModel::class.java)
        val adapter = MediaFileAdapter(
            viewModel,
            ::onClickItem,
            ::onClickItemCheckBox
        )
        val mediaFileList = ObservableArrayList<MediaFile>()
        val binding: MediaStoreFragmentMediaFilesBinding =
            MediaStoreFragmentMediaFilesBinding.inflate(
                inflater, container, false
            )
        // Screen width minus six gaps, split four ways: with a width of 1080 and space 2, (1080 -
        // 12) / 4 = 267.
        adapter.thumbSize =
            (resources.displayMetrics.widthPixels - space * 2 * 3) / 4

        binding.lifecycleOwner = viewLifecycleOwner

        //取消动画
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // Selection toggles call notifyItemChanged often, so change animations are switched
            // off for those redraws.
            supportsChangeAnimations = false
        }
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = adapter
        
        val spaceItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Positions 0 to 3 form the first row and get no top gap. Later rows add space on
                // top, and the row above already adds space below, so rows sit 2 * space apart.
                val top = if (parent.getChildAdapterPosition(view) >= 4) {
                    space
                } else {
                    0
                }
                outRect.set(space, top, space, space)
            }
        }
        
        binding.recyclerView.addItemDecoration(spaceItemDecoration)
        
        // Each clear and addAll fires the list callback registered below, which is how the adapter
        // sees a new album.
        viewModel.itemLiveData.observe(viewLifecycleOwner){ item ->
            mediaFileList.clear()
            mediaFileList.addAll(item.files)
        }

        // The mode is fixed once per view: template slots are watched when hasSelection is true,
        // otherwise the plain selected-file list.
        if (viewModel.hasSelection()){
            viewModel.templateMediaData.observe(viewLifecycleOwner) { templateList ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Refresh the items whose selection state changed
                    val selectedFiles = templateList.orEmpty().mapNotNull { it.mediaFile }
                    // Union of old and new selection. For old [A, B] and new [B, C] this gives [A,
                    // B, C], so deselected A and newly picked C are both redrawn. indexOf matches
                    // by equals.
                    val changedFiles = (mediaList.orEmpty() + selectedFiles).distinct()
                    mediaList = selectedFiles
                    changedFiles.forEach { file ->
                        val position = mediaFileList.indexOf(file)
                        if (position >= 0) {
                            // Goes through the field, which is null after onDestroyView, so a
                            // coroutine that runs late does nothing.
                            this@MediaFilesFragment.adapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        }else{
            viewModel.mediaFilesLiveData.observe(viewLifecycleOwner) { files ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Refresh the items whose selection state changed
                    val changedFiles = (mediaList.orEmpty() + files.orEmpty()).distinct()
                    mediaList = files
                    changedFiles.forEach { file ->
                        val position = mediaFileList.indexOf(file)
                        if (position >= 0) {
                            this@MediaFilesFragment.adapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        }

        // Hooked up last; onDestroyView removes it with the same callback instance.
        mediaFileList.addOnListChangedCallback(adapter.listChangedCallback)
        this.adapter = adapter
        this.fileList = mediaFileList
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.let {
            fileList?.removeOnListChangedCallback(it.listChangedCallback)
        }
        adapter = null
        fileList = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Redraws every row on each resume, whatever changed while the fragment was paused.
        adapter?.notifyDataSetChanged()
    }

    private fun onClickItem(mediaFile: MediaFile?) {
        val activity = requireActivity()
        val viewModel = ViewModelProvider(activity).get(MediaPickerViewModel::class.java)
        // Read before the null check; for images this list is passed on to the preview as the
        // current selection.
        val selectImages = viewModel.mediaFilesLiveData.value
        if (mediaFile == null) {
            return
        }
        if (mediaFile.isVideo()) {
            // A video opens only while nothing is in mediaFilesLiveData; otherwise the tap on a
            // video does nothing.
            if (selectImages.isNullOrEmpty()) {
                val videoFile = mediaFile as VideoFile
                val intent = Intent(activity, PreviewVideoActivity::class.java)
                PickerResultCache.putLaunchUniqueId(intent, viewModel.bizId)
                intent.putExtra("currentVideo", videoFile)
                activity.startActivityForResult(intent, 259)
            }
        } else {
            val config = viewModel.pickConfig.previewConfig
            val intent = Intent(activity, PreviewImageActivity::class.java)
            PickerResultCache.putLaunchUniqueId(intent, viewModel.bizId)
            intent.putExtra("currentImage", mediaFile)
            ImageResultIntent.putSelectedImages(intent, selectImages)
            intent.putExtra("isSupportEdit", config.enableGif)
            intent.putExtra("isSupportEditBrush", config.enableVideo)
            // Tells the image preview whether the picker is in template-slot mode.
            intent.putExtra("templatePreview", viewModel.hasSelection())
            intent.putExtra("isSupportBoxSelection", config.enableSort)
            intent.putExtra("supportBoxSelectionJumpUrl", config.title)
            activity.startActivityForResult(intent, 257)
        }
    }


    private fun onClickItemCheckBox(mediaFile: MediaFile?, selected: Boolean) {
        val activity = requireActivity()
        val viewModel = ViewModelProvider(activity).get(MediaPickerViewModel::class.java)
        if (viewModel.hasSelection()) {
            if (mediaFile == null) {
                return
            }
            // Despite its name, true means the change may go ahead: the file already fills a slot,
            // or not every slot is taken. When slots are full, onSelectionFull is called and false
            // is returned. A null slot list also lets it proceed.
            val isFull = viewModel.templateMediaData.value?.let { list ->
                val selectedFiles = list.filter { (it.mediaFile == null).not() || it.template.realPic.isNullOrEmpty().not() }.map { it.mediaFile }
                if (!selectedFiles.contains(mediaFile) && viewModel.isSelectedFull()) {
                    viewModel.onSelectionFull()
                    false
                } else {
                    true
                }
            } ?: true
            if (isFull) {
                // Checked calls setMediaFile and unchecked calls setImageFile. Both cast to
                // ImageFile.
                if (selected) {
                    viewModel.setMediaFile(mediaFile as ImageFile)
                } else {
                    viewModel.setImageFile(mediaFile as ImageFile)
                }
            }
        } else {
            val selectFiles = viewModel.mediaFilesLiveData.value.orEmpty()
            if (mediaFile == null) {
                return
            }
            val isFull = viewModel.mediaFilesLiveData.value.let { list ->
                if (list?.contains(mediaFile) != false || viewModel.isMediaFilesFull().not()) {
                    true
                } else {
                    viewModel.onSelectionFull()
                    false
                }
            }
            if (isFull){
                // Toggles membership in a fresh ArrayList. With [A, B], tapping B gives [A] and
                // tapping C gives [A, B, C].
                val newFiles = if (selectFiles.contains(mediaFile)) {
                    ArrayList(selectFiles.filter { it != mediaFile })
                } else {
                    ArrayList(selectFiles).apply {
                        add(mediaFile)
                    }
                }
                // postValue delivers later on the main thread. The observer above then redraws the
                // rows that changed.
                viewModel.mediaFilesLiveData.postValue(newFiles)
            }
        }
    }
}
