/*
 * Handles the click by reading the activity-scoped MediaPickerViewModel and choosing one of three
 * outcomes. With a selection, it finishes with the template files; when both GIF and sort are
 * enabled, it opens EditImageActivity on the last picked item; otherwise it finishes with the
 * picked media. Two nested redirects can take over before those branches run: one for the whole
 * body and one for the edit-page step.
 */
package app.imagecapture.ui.listeners

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.media.edit.MediaEditConfig
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.EditImageActivity
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel

class EditImageClickListener(
        @JvmField val fragment: ImageCaptureFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf(fragment,view), null, ImageCaptureFragment.changeQuickRedirect, true, 7933, arrayOf(ImageCaptureFragment::class.java,View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return@onClick
        }
        AutoTrackClick.autoTrackOnClick(view)
        if (!PatchProxy.proxy(arrayOf<Any>(), fragment, ImageCaptureFragment.changeQuickRedirect, false, 7926, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // ViewModelProvider keyed on the activity returns the instance shared across that
            // activity. The selection and config read here are therefore the picker's current
            // state.
            val mediaPickerViewModel = ViewModelProvider(
                    fragment.requireActivity()
            )[MediaPickerViewModel::class.java]
            if (mediaPickerViewModel.hasSelection()) {
                mediaPickerViewModel.finishWithMedia(fragment.requireActivity(), mediaPickerViewModel.templateFiles)
            } else {
                val config = mediaPickerViewModel.pickConfig.config
                if (config.enableGif && config.enableSort) {
                    val selectMediaData = mediaPickerViewModel.mediaFilesLiveData
                    // 开启gif编辑排序的才跳转到编辑页
                    if (!PatchProxy.proxy(arrayOf(selectMediaData,config), fragment, ImageCaptureFragment.changeQuickRedirect, false, 7927, arrayOf(MutableLiveData::class.java,MediaEditConfig::class.java), Void.TYPE).isSupported) {
                        val file = selectMediaData.value
                        // Index of the last picked item: 3 files give 2, while a null or empty
                        // list gives 0.
                        var index = file?.size ?: 0
                        if (index > 0) {
                            index -= 1
                        } else {
                            index = 0
                        }
                        // The nullable activity is used here, so a detached fragment skips the
                        // edit page instead of throwing as requireActivity would.
                        val activity = fragment.activity
                        if (activity != null) {
                            EditImageActivity.start(
                                    activity, selectMediaData.value, index,
                                    false, config.enableVideo, config.enableSort, config.title
                            )
                        }
                    }
                } else {
                    // The value may be null when nothing has been set on mediaFilesLiveData; it is
                    // passed on as is.
                    mediaPickerViewModel.finishWithMedia(
                            fragment.requireActivity(), mediaPickerViewModel.mediaFilesLiveData.value
                    )
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

}
