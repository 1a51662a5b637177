/*
 * Shows the album page of the media picker: a title bar naming the current folder, a file list
 * hosted in a child fragment, a placeholder for loading, empty or permission-denied states, and a
 * confirm button that shows a count. Its data lives in a MediaPickerViewModel scoped to the
 * activity, so that data outlives this fragment's view. The view is built in onCreateView, and
 * media loading starts on the first onResume after the storage permission check. A list callback
 * on selectedItems then switches the placeholder as folders arrive. Each entry point first asks
 * PatchProxy whether a redirect takes the call, and the lifecycle methods report begin and end
 * events to NBSFragmentSession.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.fragment

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.base.page.BaseFragment
import app.service.ServiceLocator
import com.ralsavex.module.media.store.base.MediaDirectory
import app.media2.PermissionRequester
import app.media2.WindowStyler
import com.ralsavex.module.media.store.base.widget.MediaStorePlaceholder
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListChangedListener
import com.ralsavex.module.media.store.picker.R
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.business.EditImageActivity
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaAlbumBinding
import app.permission.request.PermissionHelper
import app.permission.scene.PermissionDescriptionBuilder
import app.privacy.permission.config.PermissionDetails.PermissionGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NBSInstrumented
class MediaAlbumFragment : BaseFragment() {
    private var binding: MediaStoreFragmentMediaAlbumBinding? = null
    private var viewModel: MediaPickerViewModel? = null
    private var mediaDirsChangedListener: ObservableListChangedListener<MediaDirectory>? = null
    /**
     * One Failed state, shared by a denied permission request and by an empty list without
     * permission. Its message asks the user to tap to grant storage access, and tapping the
     * placeholder reruns checkAndLoadMedia.
     */
    private val permissionDeniedState = MediaStorePlaceholder.ViewState.Failed("读取相册信息需要您的存储权限，点击去授权")
    /**
     * Read from editCfg.needNextStep when the view is built; it decides whether the confirm button
     * shows the next-step label at wrapping width or the confirm label at a fixed 70 dp width.
     */
    private var useNextStep = true
    /**
     * Makes onResume start loading only once per fragment instance; later attempts come from the
     * placeholder click or the permission result.
     */
    private var isFirstResume = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Every return path of this method must close the session with fragmentOnCreateViewEnd,
        // which is why the redirected branch repeats the end call before it returns.
        NBSFragmentSession.fragmentOnCreateViewBegin(
            MediaAlbumFragment::class.java.name,
            "com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment",
            container
        )
        // When the redirect reports isSupported, its result is returned instead of the view built
        // below.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                inflater,
                container,
                savedInstanceState
            ), this, changeQuickRedirect, false, 8115,
            arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
            View::class.java
        )
        if (result.isSupported) {
            val view = result.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(
                MediaAlbumFragment::class.java.name,
                "com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment"
            )
            return view
        }
        // Sets this.binding as a side effect; if that method is taken by its redirect, binding
        // stays null and a null view is returned.
        initViewModelAndDataBinding(inflater, container)
        val view = this.binding?.root
        NBSFragmentSession.fragmentOnCreateViewEnd(
            MediaAlbumFragment::class.java.name,
            "com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment"
        )
        return view
    }

    private fun initViewModelAndDataBinding(inflater: LayoutInflater, container: ViewGroup?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    inflater,
                    container
                ), this, changeQuickRedirect, false, 8116,
                arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Scoped to the activity rather than the fragment, so the same instance, with its lists
        // and loading flag, survives this view being destroyed and recreated.
        val viewModel = ViewModelProvider(requireActivity()).get(MediaPickerViewModel::class.java)
        val binding =
            MediaStoreFragmentMediaAlbumBinding.inflate(inflater, container, false).apply {
                // Uses the view lifecycle, not the fragment's, so bound LiveData stops updating
                // once the view is destroyed.
                this.lifecycleOwner = this@MediaAlbumFragment.viewLifecycleOwner
                // Pushes the content down by the status bar height that WindowStyler reports for
                // this activity.
                this.root.setPadding(0, WindowStyler.statusBarHeight(requireActivity()), 0, 0)
                titleBarClose.setOnClickListener { viewModel.finishPick(requireActivity()) }
                // the folder name opens the folder list over the page once folders are loaded
                titleBarTitleContainer.setOnClickListener {
                    // The folder list is added over android.R.id.content with a back stack entry,
                    // so Back removes it and returns to this page.
                    if (viewModel.itemLiveData.value != null) requireActivity().supportFragmentManager.beginTransaction()
                        .add(android.R.id.content, MediaDirsFragment(), "MediaDirsFragment").addToBackStack(null).commitAllowingStateLoss()
                }
                nextStep.setOnClickListener { viewModel.confirmPick(requireActivity()) }

                // The bottom inset is 88 dp in pixels when hasSelection() is true, else 0. For
                // example, at a density of 3.0 it is 264 px, and it is applied to both the files
                // container and the placeholder so they share the same bottom edge.
                val bottomHeight =
                    (if (viewModel.hasSelection()) 88 else 0) * requireActivity().resources.displayMetrics.density
                filesContainer.setPadding(
                    filesContainer.paddingLeft,
                    filesContainer.paddingTop,
                    filesContainer.paddingRight,
                    bottomHeight.toInt()
                )
                contentPlaceholder.setPadding(
                    contentPlaceholder.paddingLeft,
                    contentPlaceholder.paddingTop,
                    contentPlaceholder.paddingRight,
                    bottomHeight.toInt()
                )
                // Tapping the placeholder reruns the whole check: idle if files exist, otherwise
                // the permission check and load.
                contentPlaceholder.setOnClickListener { checkAndLoadMedia() }
            }

        // Fires on every change of selectedItems, and only the first directory's file count
        // matters. Any files make the placeholder idle; no files show an empty tip when storage
        // permission is held, or the permission-denied state when it is not.
        val mediaDirsChangedListener = object : ObservableListChangedListener<MediaDirectory>() {
            override fun onChanged(sender: ObservableList<MediaDirectory>?) {
                val count = (sender?.firstOrNull()?.files?.size ?: 0)
                if (count > 0) {
                    binding.contentPlaceholder.setState(MediaStorePlaceholder.ViewState.IdleState)
                } else {
                    if (hasWritePermission()) {
                        // The tip text comes from the redirect when it takes the call, otherwise
                        // from the pick config below.
                        val emptyTipResult = PatchProxy.proxy(
                            arrayOf<Any>(), this@MediaAlbumFragment,
                            MediaAlbumFragment.changeQuickRedirect, false, 8122,
                            arrayOf<Class<*>>(), String::class.java
                        )
                        val emptyTip = if (emptyTipResult.isSupported) {
                            emptyTipResult.result as String
                        } else {
                            val pickConfig = this@MediaAlbumFragment.viewModel?.pickConfig
                            if (pickConfig != null) {
                                val hasEdit = pickConfig.editCfg.isEnabled
                                val hasCompress = pickConfig.compressCfg.isEnabled
                                // Edit on and compress off gives the no-photos tip, and edit off
                                // with compress on gives the no-videos tip. Both on, both off or a
                                // missing config give the photos-or-videos tip.
                                if (hasEdit && !hasCompress) {
                                    "相册中没有照片哦，快去拍照吧~"
                                } else if (!hasEdit && hasCompress) {
                                    "相册中没有视频哦，快去拍照吧~"
                                } else {
                                    "相册中没有照片或视频哦，快去拍照吧~"
                                }
                            } else {
                                "相册中没有照片或视频哦，快去拍照吧~"
                            }
                        }
                        binding.contentPlaceholder.setState(MediaStorePlaceholder.ViewState.Failed(emptyTip))
                    } else {
                        binding.contentPlaceholder.setState(permissionDeniedState)
                    }
                }
            }
        }

        // Assigned before the observers below are attached, because checkAndUpdateConfirmText
        // reads it whenever they deliver a count.
        useNextStep = viewModel.pickConfig.editCfg.needNextStep
        // The fields are set before the callback is registered and before loading can start, so
        // onChanged and checkAndLoadMedia find a non-null viewModel and binding.
        this.binding = binding
        this.viewModel = viewModel
        this.mediaDirsChangedListener = mediaDirsChangedListener

        // Removed again in onDestroyView; the list belongs to the activity-scoped view model, so
        // leaving the callback registered would keep this binding referenced after the view is
        // gone.
        viewModel.selectedItems.addOnListChangedCallback(mediaDirsChangedListener)
        viewModel.itemLiveData.observe(viewLifecycleOwner) { binding.titleBarTitle.text = it?.name }
        // The count source is fixed when the view is built: selectedMediaCount when hasSelection()
        // is true, otherwise the size of mediaFilesLiveData.
        if (viewModel.hasSelection()) {
            viewModel.selectedMediaCount.observe(viewLifecycleOwner) {
                checkAndUpdateConfirmText(it)
            }
        } else {
            viewModel.mediaFilesLiveData.observe(viewLifecycleOwner) {
                checkAndUpdateConfirmText(it.size)
            }
        }
        // Using replace rather than add keeps one files fragment in files_container even when the
        // view is rebuilt. commitAllowingStateLoss lets the transaction run even after state is
        // saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.files_container, MediaFilesFragment())
            .commitAllowingStateLoss()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            MediaAlbumFragment::class.java.name,
            "com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment"
        )
        // On the redirected path super.onResume is skipped, but the tracing end is still recorded.
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 8117,
                arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            NBSFragmentSession.fragmentSessionResumeEnd(
                MediaAlbumFragment::class.java.name,
                "com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment"
            )
            return
        }
        super.onResume()
        // Only the first resume triggers loading, so coming back to this page later does not
        // reload by itself.
        if (isFirstResume) {
            checkAndLoadMedia()
        }
        isFirstResume = false
        NBSFragmentSession.fragmentSessionResumeEnd(
            MediaAlbumFragment::class.java.name,
            "com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment"
        )
    }


    private fun checkAndLoadMedia() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 8118,
                arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Exits without effect once onDestroyView has cleared these fields, for example when a
        // permission result arrives after the view is gone.
        val viewModel = this.viewModel ?: return
        val binding = this.binding ?: return
        val placeholder = binding.contentPlaceholder
        // If files are already loaded in the first directory, there is nothing to fetch: the
        // placeholder goes idle and no permission check or load runs.
        val itemCount = viewModel.selectedItems.firstOrNull()?.files?.size ?: 0
        if (itemCount > 0) {
            placeholder.setState(MediaStorePlaceholder.ViewState.IdleState)
            return
        }
        // Loading is shown before the permission check, so it stays visible while a permission
        // request is pending.
        placeholder.setState(MediaStorePlaceholder.ViewState.LoadingState)
        var hasPermission = hasWritePermission()
        if (hasPermission) {
            // 按配置决定要加载的媒体类型
            val selectTypeResult = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 8121,
                arrayOf<Class<*>>(), Int::class.java
            )
            // The redirect may supply the type. Otherwise edit and compress both on gives 14, edit
            // only gives 12, compress only gives 2, neither gives 1, and a missing config gives
            // 14; for example, compress alone passes 2 to loadMediaDirs.
            val selectType = if (selectTypeResult.isSupported) {
                selectTypeResult.result as Int
            } else {
                val pickConfig = this.viewModel?.pickConfig
                if (pickConfig != null) {
                    val hasEdit = pickConfig.editCfg.isEnabled
                    val hasCompress = pickConfig.compressCfg.isEnabled
                    if (hasEdit && hasCompress) {
                        14
                    } else {
                        if (hasEdit) {
                            12
                        } else if (hasCompress) {
                            2
                        } else {
                            1
                        }
                    }
                } else {
                    14
                }
            }
            // A load starts only when the view model's redirect does not take the call and
            // loadingFlag is not yet set, so repeated taps or calls do not start parallel loads.
            if (!PatchProxy.proxy(
                    arrayOf<Any>(selectType), viewModel, MediaPickerViewModel.changeQuickRedirect, false, 8238,
                    arrayOf<Class<*>>(Int::class.java), Void.TYPE
                ).isSupported && !viewModel.loadingFlag.get()
            ) {
                // The flag is set on the calling thread before the launch, so a second call
                // arriving before the coroutine runs already sees it.
                viewModel.loadingFlag.set(true)
                // Runs on the IO dispatcher in viewModelScope, so the query is tied to the view
                // model's lifetime rather than to this view.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.loadMediaDirs(selectType)
                }
            }
        } else {
            val usageScene = viewModel.usageScene
            // The SDCARD scene gets the plain storage description; other scenes add a usage text
            // about viewing photos and videos on the device.
            val description = if (usageScene == PermissionGroup.SDCARD) {
                PermissionDescriptionBuilder.generateDescription(
                    "存储",
                    usageScene.sceneName
                )
            } else {
                PermissionDescriptionBuilder.generateDescriptionWithUsage(
                    "存储",
                    usageScene.sceneName,
                    "查看设备中的照片、视频"
                )
            }
            // On grant, the callback reruns the whole check, which now passes hasWritePermission
            // and can start loading; on denial, the placeholder shows the shared denied state.
            PermissionRequester
                .requestPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    usageScene,
                    description,
                    { granted: Boolean ->
                        if (granted) {
                            checkAndLoadMedia()
                        } else {
                            placeholder.setState(permissionDeniedState)
                        }
                    })
        }
    }

    private fun hasWritePermission(): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 8119,
            arrayOf<Class<*>>(), Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Without a view model there is no usage scene to check against, so the permission counts
        // as missing.
        val viewModel = this.viewModel ?: return false
        return PermissionHelper.isGranted(
            requireContext(),
            viewModel.usageScene.sceneId,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * The album's confirm button, as the capture page's submit: template slots are returned as
     * they are; with editing and sorting on the editor opens on the last file; otherwise the
     * selection is returned.
     */
    private fun MediaPickerViewModel.confirmPick(activity: Activity) {
        // templateFiles are returned as they are whenever hasSelection() is true, before any gif
        // or sort setting is looked at.
        if (hasSelection()) {
            finishWithMedia(activity, templateFiles)
            return
        }
        val config = pickConfig.config
        // The editor opens only when enableGif and enableSort are both set; otherwise the loaded
        // files are returned directly.
        if (config.enableGif && config.enableSort) {
            val files = mediaFilesLiveData.value
            // The start index is the last file, clamped at 0: 5 files give 4, and an empty or null
            // list gives 0, while files is still passed on unchanged.
            val index = maxOf((files?.size ?: 0) - 1, 0)
            EditImageActivity.start(activity, files, index, false, config.enableVideo, config.enableSort, config.title)
        } else {
            finishWithMedia(activity, mediaFilesLiveData.value)
        }
    }

    private fun checkAndUpdateConfirmText(itemCount: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(itemCount), this,
                changeQuickRedirect, false, 8120, arrayOf<Class<*>>(Int::class.java), Void.TYPE
            ).isSupported
        ) {
            return;
        }
        val binding = this.binding ?: return;
        val nextStep = binding.nextStep;
        // A count of zero or less hides the button. A positive count shows it with the count in
        // the label; for example, 3 gives either the next-step or the confirm label with 3,
        // depending on useNextStep.
        if (itemCount <= 0) {
            nextStep.visibility = View.GONE;
        } else {
            nextStep.visibility = View.VISIBLE;
            if (useNextStep) {
                nextStep.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                nextStep.text = "下一步($itemCount)"
            } else {
                // A fixed 70 dp width, converted through ServiceLocator.DIMENSION; the next-step
                // label instead sizes to its text.
                nextStep.layoutParams.width = ServiceLocator.DIMENSION.dipToPixel(70.0f);
                nextStep.text = "确定($itemCount)"
            }
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 8124,
                arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return;
        }
        super.onDestroyView()
        // Unregisters from the activity-scoped list before the references are dropped; this order
        // matters because the removal needs both viewModel and the listener.
        if (null != mediaDirsChangedListener) {
            viewModel?.selectedItems?.removeOnListChangedCallback(mediaDirsChangedListener!!)
        }
        // With binding cleared, later callbacks such as a late permission result return early in
        // checkAndLoadMedia and checkAndUpdateConfirmText.
        binding = null
        viewModel = null
        mediaDirsChangedListener = null
    }

    /**
     * This override and the ones after it carry no logic of their own; they wrap the superclass
     * calls with NBSTraceEngine and NBSFragmentSession events.
     */
    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracingInFragment(MediaAlbumFragment::class.java.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(MediaAlbumFragment::class.java.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(MediaAlbumFragment::class.java.name, this)
        super.onPause()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            MediaAlbumFragment::class.java.name,
            "com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment",
            this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            MediaAlbumFragment::class.java.name,
            "com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MediaAlbumFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        /**
         * Read by every PatchProxy.proxy call in this class, including those in nested callbacks
         * through MediaAlbumFragment.changeQuickRedirect.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
