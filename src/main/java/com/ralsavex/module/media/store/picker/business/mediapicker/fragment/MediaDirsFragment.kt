/*
 * Shows the media directories as a panel that slides in over the picker, and reports the chosen
 * directory through the activity-scoped MediaPickerViewModel. The adapter reads
 * model.selectedItems and stays in sync through a list-changed callback that is registered when
 * the view is created and removed when it is destroyed. A tapped row arrives in onIndexedResult,
 * which records the directory and pops the back stack. Only when the view is destroyed is the
 * choice posted to itemLiveData, and only if it differs from the current value. On exit, custom
 * animations run on the panel's own views while a placeholder animation keeps the fragment on
 * screen.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.fragment

import app.media.editimage.DirsBackClickListener
import app.media.editimage.DirsCancelClickListener
import app.media.editimage.MediaDirsClickListener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.media.store.base.MediaDirectory
import g.t.h.s.a.a.callback.BiResultCallback
import app.media2.WindowStyler
import com.ralsavex.module.media.store.picker.R
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaDirAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaDirViewHolder
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaDirsBinding

@NBSInstrumented
class MediaDirsFragment : BaseFragment(), BiResultCallback<MediaDirectory?, MediaDirViewHolder> {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    private var binding: MediaStoreFragmentMediaDirsBinding? = null
    private var viewModel: MediaPickerViewModel? = null
    private var adapter: MediaDirAdapter? = null
    /**
     * Set by the first popBackStack, so repeated taps pop only one entry.
     */
    private var popped = false
    /**
     * Makes sure the slide-out and fade start only once, even if onCreateAnimation is called again
     * for exit.
     */
    private var exitAnimated = false
    /**
     * Held until onDestroyView, where it is handed to the view model.
     */
    private var selectedDir: MediaDirectory? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val adapter: MediaDirAdapter = MediaDirAdapter(this)
        // Scoped to the activity, so the same instance is shared with the other screens of that
        // activity.
        val model: MediaPickerViewModel = ViewModelProvider(requireActivity()).get(MediaPickerViewModel::class.java)
        adapter.items = model.selectedItems
        // Unless it is removed in onDestroyView, this callback keeps the model notifying a
        // discarded adapter.
        model.selectedItems.addOnListChangedCallback(adapter.listChangedCallback)
        this.adapter = adapter
        this.viewModel = model
        val binding = MediaStoreFragmentMediaDirsBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner

        binding.root.setOnClickListener(MediaDirsClickListener.INSTANCE)
        binding.titleBar.setPadding(0, WindowStyler.getStatusBarHeight(requireActivity()), 0, 0)
        binding.titleBarTitleContainer.setOnClickListener(DirsBackClickListener(this))
        binding.titleBarClose.setOnClickListener(DirsCancelClickListener(this))
        // Shows the current directory name, or empty text when itemLiveData has no value yet.
        binding.titleBarTitle.text = model.itemLiveData.value?.name
        val itemAnimator: RecyclerView.ItemAnimator? = binding.mediaDirsContainer.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Rows that are rebound update in place instead of crossfading.
            itemAnimator.supportsChangeAnimations = false
        }
        binding.mediaDirsContainer.layoutManager = LinearLayoutManager(context)
        binding.mediaDirsContainer.adapter = adapter

        // Cancelling any running animation lets the slide-in start from its first frame.
        if (binding.mediaDirsContainer.animation != null) {
            binding.mediaDirsContainer.animation.cancel()
        }
        binding.mediaDirsContainer.startAnimation(
            AnimationUtils.loadAnimation(getContext(), R.anim.media_store_slide_in_from_top)
        )
        binding.mediaDirsBackground.startAnimation(
            AnimationUtils.loadAnimation(getContext(), R.anim.media_store_alpha_enter)
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.apply {
            adapter?.let {
                selectedItems.removeOnListChangedCallback(it.listChangedCallback)
            }
            selectedDir?.let { selected ->
                if (itemLiveData.value != selected) {
                    // postValue delivers on the main thread later, so observers see the new
                    // directory after this panel is gone; a reselected current directory posts
                    // nothing.
                    itemLiveData.postValue(selected)
                }
            }
        }
        viewModel = null
        adapter = null
        binding = null
        popped = false
        exitAnimated = false
        selectedDir = null
    }

    fun popBackStack() {
        if (popped) return
        popped = true
        // Does nothing when the fragment is not attached to an activity.
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Enter falls back to the default, because the enter effects start in onCreateView. For exit,
     * the list slides out and the background fades on their own views. The returned AlphaAnimation
     * from 1 to 1 changes nothing visible but lasts 360 ms, which keeps the fragment's view
     * attached while those effects play.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter) {
            return super.onCreateAnimation(transit, true, nextAnim)
        }
        if (!exitAnimated) {
            exitAnimated = true
            binding?.apply {
                if (mediaDirsContainer.animation != null) {
                    mediaDirsContainer.animation.cancel()
                }
                mediaDirsContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.media_store_slide_out_to_top))
                mediaDirsBackground.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.media_store_alpha_exit))
            }
        }
        return AlphaAnimation(1f, 1f).apply { duration = 360L }
    }

    override fun onIndexedResult(index: Int, item: MediaDirectory?, viewHolder: MediaDirViewHolder) {
        // A null item is ignored, so nothing is selected and nothing is popped.
        if (item == null) return
        selectedDir = item
        popBackStack()
    }
}
