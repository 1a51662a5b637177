/*
 * Builds the picker's tab bar of image, video and mixed tabs and keeps it in step with the
 * activity-scoped MediaPickerViewModel and MediaStoreViewModel. onCreateView inflates the binding
 * and sets each tab's visibility from the pick config. It also shows or hides the whole bar from
 * the media list and the extra flag, passes each current tab index to TabCountUpdater, and sends
 * tab clicks to listeners that hold the store view model. Each method first offers its arguments
 * to PatchProxy and returns that result instead when it is marked supported. The lifecycle
 * callbacks wrap their super calls in NBS session tracing.
 */
package com.ralsavex.module.media.store.picker.business

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.media.edit.MediaPickConfig as PickConfig
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaTabsBinding
import app.media.edit.ui.ImageTabClickListener
import app.media.edit.ui.MixedTabClickListener
import app.media.edit.ui.VideoTabClickListener

@NBSInstrumented
class MediaTabsFragment : Fragment() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This begin call must be matched by fragmentOnCreateViewEnd, so both the early return
        // below and the normal return call it.
        NBSFragmentSession.fragmentOnCreateViewBegin(MediaTabsFragment::class.java.name, "com.ralsavex.module.media.store.picker.business.MediaTabsFragment", container)
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 7815, arrayOf<Class<*>?>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        // When the proxy reports supported, its result is returned as the view, and none of the
        // observers or click listeners below are set up.
        if (proxyResult.isSupported) {
            val patchedView = proxyResult.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(MediaTabsFragment::class.java.name, "com.ralsavex.module.media.store.picker.business.MediaTabsFragment")
            return patchedView
        }
        val binding = MediaStoreFragmentMediaTabsBinding.inflate(inflater, container, false)

        // Scoping the provider to the activity gives this fragment the same view model instances
        // as other fragments of that activity; requireActivity throws if the fragment is detached,
        // which it is not during onCreateView.
        val globalVmProvider = ViewModelProvider(requireActivity())
        val viewModel = globalVmProvider.get<MediaPickerViewModel>()
        val storeViewModel = globalVmProvider.get<MediaStoreViewModel>()

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not collect a second one.
        viewModel.mediaFilesLiveData.observe(viewLifecycleOwner) {
            // hasSelection 时列表非空才显示, 否则列表为空才显示
            binding.root.setViewVisible(viewModel.hasSelection() xor !it.orEmpty().isNotEmpty())
            // Converts the template entries to media files so they can be compared with the new
            // list.
            val selectedSet = viewModel.templateMediaData.value.orEmpty().map { it.toMediaFile() }
            // Only a size mismatch triggers reconciliation. With selected [a, b, c] and list [a,
            // b], subtract yields {c}, and c is passed to setImageFile. Equal sizes with different
            // contents are left alone, and filterNotNull skips null entries.
            if (selectedSet.size != it.size) {
                selectedSet.subtract(it.toSet()).filterNotNull().forEach { item -> viewModel.setImageFile(item) }
            }
        }
        // Both observers write the root's visibility, so whichever emits last decides it; a true
        // extra hides the bar.
        viewModel.extra.observe(viewLifecycleOwner) {
            binding.root.setViewVisible(!it)
        }

        val pickConfig = viewModel.pickConfig

        // The config is read once per view creation, so tab visibility is not recomputed by later
        // emissions.
        binding.showMediaTabsControllerConfig(pickConfig)

        // TabCountUpdater is itself a function type and is wrapped into an Observer. LiveData also
        // hands it the current index on observe if one is already set.
        storeViewModel.currentIndex.observe(viewLifecycleOwner, Observer(TabCountUpdater(binding, this)))

        // Each listener receives only the store view model, not this fragment or the binding.
        binding.imageTab.setOnClickListener(ImageTabClickListener(storeViewModel))
        binding.videoTab.setOnClickListener(VideoTabClickListener(storeViewModel))
        binding.mixTab.setOnClickListener(MixedTabClickListener(storeViewModel))
        val root = binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(MediaTabsFragment::class.java.name, "com.ralsavex.module.media.store.picker.business.MediaTabsFragment")
        return root
    }

    /**
     * Shows with VISIBLE or hides with GONE, so a hidden bar takes no layout space. The property
     * is written only when the state actually changes, and the flag is passed to PatchProxy as
     * byte 1 or 0.
     */
    private fun View.setViewVisible(visibility: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, (if (visibility) 1 else 0).toByte()), this@MediaTabsFragment, changeQuickRedirect, false, 7816, arrayOf<Class<*>?>(View::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (visibility) {
            if (this.visibility != View.VISIBLE) {
                this.visibility = View.VISIBLE
            }
        } else {
            if (this.visibility != View.GONE) {
                this.visibility = View.GONE
            }
        }
    }

    /**
     * Each tab is set explicitly to VISIBLE or GONE, overriding the layout default. videoTab
     * follows editConfig.enableCrop, mixTab follows compressConfig.trimSilence, and imageTab shows
     * if either showCamera or keepExif is set. For example, showCamera false with keepExif true
     * still shows imageTab.
     */
    private fun MediaStoreFragmentMediaTabsBinding.showMediaTabsControllerConfig(pickerConfig: PickConfig) {
        // 配置 tab 可见性
        if (PatchProxy.proxy(arrayOf<Any?>(this, pickerConfig), this@MediaTabsFragment, changeQuickRedirect, false, 7817, arrayOf<Class<*>?>(MediaStoreFragmentMediaTabsBinding::class.java, PickConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        val enableCamera = pickerConfig.editConfig.showCamera
        val keepExif = pickerConfig.compressConfig.keepExif
        val hasImage = pickerConfig.editConfig.enableCrop
        val hasVideo = pickerConfig.compressConfig.trimSilence
        videoTab.visibility = if (hasImage) View.VISIBLE else View.GONE
        mixTab.visibility = if (hasVideo) View.VISIBLE else View.GONE
        imageTab.visibility = if (enableCamera || keepExif) View.VISIBLE else View.GONE
    }

    /**
     * Returns the view's left edge in screen pixels: getLocationOnScreen fills the array with x
     * then y, and only x is kept.
     */
    internal fun View.getLocationX(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(this), this@MediaTabsFragment, changeQuickRedirect, false, 7820, arrayOf<Class<*>?>(View::class.java), Int::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location[0]
    }

    /**
     * Tracing starts before super.onCreate so the callback's own work falls inside the traced
     * span.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(MediaTabsFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(MediaTabsFragment::class.java.name)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(MediaTabsFragment::class.java.name, "com.ralsavex.module.media.store.picker.business.MediaTabsFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(MediaTabsFragment::class.java.name, "com.ralsavex.module.media.store.picker.business.MediaTabsFragment")
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(MediaTabsFragment::class.java.name, "com.ralsavex.module.media.store.picker.business.MediaTabsFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(MediaTabsFragment::class.java.name, "com.ralsavex.module.media.store.picker.business.MediaTabsFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(MediaTabsFragment::class.java.name, this)
        super.onPause()
    }

    /**
     * The hint is reported to NBS before super stores it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MediaTabsFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
