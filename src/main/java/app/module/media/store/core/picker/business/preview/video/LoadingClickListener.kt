package app.module.media.store.core.picker.business.preview.video

import android.view.View

/**
 * Set on the loading overlay of the video preview so that taps while loading reach nothing below.
 */
class LoadingClickListener private constructor() : View.OnClickListener {
    override fun onClick(view: View) {
    }

    companion object {
        @JvmField
        val INSTANCE = LoadingClickListener()
    }
}
