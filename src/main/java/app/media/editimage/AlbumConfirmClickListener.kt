/*
 * Handles the album screen's confirm tap by choosing one of three outcomes: return the
 * direct-return list, open the image editor on the current selection, or return the selection
 * unchanged.
 */
package app.media.editimage

import android.view.View
import com.ralsavex.module.media.store.picker.business.EditImageActivity
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel

internal class AlbumConfirmClickListener(
    private val viewModel: MediaPickerViewModel,
    private val fragment: MediaAlbumFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Direct return is checked first, so the editor never opens while it applies, even with
        // editing enabled.
        if (viewModel.isDirectReturn()) {
            viewModel.deliverResult(fragment.requireActivity(), viewModel.directReturnList())
        } else if (fragment.editImageEnabled) {
            val editOptions = viewModel.config().editOptions
            // Opens the editor at position 0 of the selection, with the mode, style and scene
            // taken from the picker config.
            EditImageActivity.launch(
                fragment.requireActivity(),
                viewModel.selectedMedia().value,
                0,
                false,
                editOptions.editMode,
                editOptions.editStyle,
                editOptions.editScene
            )
        } else {
            viewModel.deliverResult(fragment.requireActivity(), viewModel.selectedMedia().value)
        }
    }
}
