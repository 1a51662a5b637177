package media.picker.image

import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.media.store.base.MediaFile

/**
 * Extras of the picker pages' results and launches: the selected media and whether the user
 * submitted (rather than only went back).
 */
object ImageResultIntent {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val KEY_SELECTED_IMAGES = "selectedImages"
    private const val KEY_SUBMIT = "isSubmit"

    @JvmStatic
    fun putSelectedImages(intent: Intent, images: List<MediaFile>?) {
        intent.putParcelableArrayListExtra(KEY_SELECTED_IMAGES, images?.let { ArrayList(it) })
    }

    @JvmStatic
    fun getSelectedImages(intent: Intent?): List<MediaFile>? =
        intent?.getParcelableArrayListExtra<MediaFile>(KEY_SELECTED_IMAGES)

    @JvmStatic
    fun putSubmitFlag(intent: Intent, submit: Boolean) {
        intent.putExtra(KEY_SUBMIT, submit)
    }

    @JvmStatic
    fun isSubmit(intent: Intent?): Boolean = intent?.getBooleanExtra(KEY_SUBMIT, false) ?: false
}
