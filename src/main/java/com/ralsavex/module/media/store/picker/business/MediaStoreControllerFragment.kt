/*
 * Connects the picker's shared view model to a list of selected media shown in a recycler view.
 * onCreateView builds a TemplateListController and then observes three LiveData streams: added
 * files go through addSelection, removed files go to the controller's onFileRemoved, and template
 * updates set autoEnterBox and customEditTip. When autoEnterBox is true, an added file is parked
 * in pendingFile and sent to an edit screen through the router. The edited path that comes back in
 * onActivityResult replaces the file's cached uri before the file is added to the list. Each
 * method first asks PatchProxy whether a patch handles the call, and if so returns at once with
 * the patch's result.
 */
package com.ralsavex.module.media.store.picker.business

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.picker.business.medialist.controller.TemplateListController
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaControllerBinding
import app.media2.UriPathResolver
import app.media.templatelist.callback.MediaFileCallback
import media.picker.image.MediaFileUriCache
import app.router.RouteBusFactory
import java.io.File

@NBSInstrumented
class MediaStoreControllerFragment : Fragment() {
    /**
     * This hook is shared by every instance, and each PatchProxy.proxy call in this class passes
     * it together with its own method index.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This is assigned in onCreateView, so before a view exists, additions, edits and removals
     * reach no list.
     */
    var listController: MediaFileCallback? = null
    /**
     * This mirrors the latest template's autoEnterBoxSelection and stays false until
     * templateMediaLiveData emits, so files picked earlier go straight to the list.
     */
    var autoEnterBox = false
    /**
     * This comes from the template's boxSelectionTipMessage and is passed to the edit screen as
     * the customEditTip extra.
     */
    var customEditTip: String? = null
    /**
     * This holds the file waiting for an edit result. Only one is kept, so a second addition
     * before the editor returns overwrites the first.
     */
    var pendingFile: MediaFile? = null

    /**
     * With autoEnterBox false, the file is added to the list at once. With it true, the file is
     * only stored in pendingFile; it reaches the list only after a successful edit result, and if
     * enableSort is false or title is null, no editor opens and this call never lists it.
     */
    private fun addSelection(file: MediaFile, viewModel: MediaPickerViewModel) {
        if (PatchProxy.proxy(
                arrayOf<Any>(file, viewModel), this,
                changeQuickRedirect, false, 7800,
                arrayOf<Class<*>>(
                    MediaFile::class.java,
                    MediaPickerViewModel::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (autoEnterBox) {
            pendingFile = file
            val config = viewModel.pickConfig.config
            if (!config.enableSort) {
                return
            }
            // The configured title serves as the route tag that picks the edit screen.
            config.title?.let {
                editImage(file, it)
            }
        } else {
            listController?.onFileAdded(file)
        }
    }

    private fun editImage(file: MediaFile, editTailTag: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(file, editTailTag), this,
                changeQuickRedirect, false, 7801,
                arrayOf<Class<*>>(
                    MediaFile::class.java,
                    String::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Nothing is launched when the fragment has no activity or when the uri cannot be resolved
        // to a file path.
        activity?.apply {
            val oriPath = UriPathResolver.getPathFromUri(
                this.contentResolver,
                file.uri,
            )
            oriPath?.let {
                val bus = RouteBusFactory.create(editTailTag).putExtra("editImagePath", it)
                    .putExtra("customEditTip", customEditTip)
                // This request code must match the check in onActivityResult, or the edited path
                // is never applied.
                bus.requestCode = 124
                bus.start(this@MediaStoreControllerFragment)
            }
        }
    }

    /**
     * A result is handled only when the request code is 124, the result is RESULT_OK and
     * customEditImagePath is present and not blank. A cancelled edit leaves pendingFile set but
     * never listed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf(requestCode, resultCode, data), this,
                changeQuickRedirect, false, 7802,
                arrayOf(
                    Integer.TYPE, Integer.TYPE, Intent::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        if (124 == requestCode && resultCode == Activity.RESULT_OK) {
            val editImagePath = data?.getStringExtra("customEditImagePath")
            if (editImagePath.isNullOrBlank()) {
                return
            }
            customEditImagePath(editImagePath)
        }
    }

    /**
     * The cached uri is replaced before onFileAdded, so the list controller receives the edited
     * file rather than the original.
     */
    private fun customEditImagePath(editImagePath: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(editImagePath), this,
                changeQuickRedirect, false, 7803,
                arrayOf<Class<*>>(String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        pendingFile?.let {
            MediaFileUriCache.replaceWithEdit(
                it, File(editImagePath)
            )
            listController?.onFileAdded(it)
        }
    }

    /**
     * This is fed by imageFileLiveData, which carries files the user deselected.
     */
    private fun onImageUnSelected(file: MediaFile) {
        if (PatchProxy.proxy(
                arrayOf<Any>(file), this,
                changeQuickRedirect, false, 7804,
                arrayOf<Class<*>>(MediaFile::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        listController?.onFileRemoved(file)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment",
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment", container)
        val result = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState), this,
            changeQuickRedirect, false, 7799,
            arrayOf(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ), View::class.java
        )
        if (result.isSupported) {
            val view = result.result as View
            NBSFragmentSession.fragmentOnCreateViewEnd(
                "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment",
                "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment"
            )
            return view
        }
        // The binding is inflated without attaching, because the fragment manager adds the
        // returned root to the container.
        val binding = MediaStoreFragmentMediaControllerBinding.inflate(inflater, container, false)
        // The new controller starts from an empty selection.
        listController = TemplateListController(
            requireActivity(), viewLifecycleOwner, binding.recyclerView
        ).apply {
            onSelectionCleared()
        }
        // The view model is scoped to the host activity, so these streams are shared with other
        // fragments of that activity.
        val viewModel =
            ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        // The observers are tied to viewLifecycleOwner, so they go away with the view, and a
        // recreated view registers fresh ones.
        viewModel.mediaFileLiveData.observe(viewLifecycleOwner) { file ->
            addSelection(file, viewModel)
        }
        viewModel.imageFileLiveData.observe(viewLifecycleOwner, ::onImageUnSelected)
        // 配置了头部文案时，已选列表下移 50dp
        val headerText = viewModel.pickConfig.config.headerText
        if (!headerText.isNullOrEmpty()) {
            val selectedContainer = binding.recyclerView
            val params = selectedContainer.layoutParams as FrameLayout.LayoutParams
            // The margin is converted from dp to pixels by truncation: a density of 2.0 gives 100
            // px, and 2.75 gives 137.5, stored as 137.
            params.topMargin = (binding.root.resources.displayMetrics.density * 50).toInt()
            selectedContainer.layoutParams = params
        }
        // Template changes affect only files added afterwards; files already handled by
        // addSelection keep their earlier routing.
        viewModel.templateMediaLiveData.observe(viewLifecycleOwner) {
            autoEnterBox = (it.template.autoEnterBoxSelection == true)
            customEditTip = it.template.boxSelectionTipMessage
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment",
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment"
        )
        return binding.root
    }


    /**
     * The lifecycle overrides below only bracket the super call with tracing session begin and end
     * calls and add no picker behaviour.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, this)
        super.onPause()
    }


    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment",
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment",
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment")
    }


    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment",
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment",
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment")
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,
            "com.ralsavex.module.media.store.picker.business.MediaStoreControllerFragment")
        super.setUserVisibleHint(isVisibleToUser)
    }

}
