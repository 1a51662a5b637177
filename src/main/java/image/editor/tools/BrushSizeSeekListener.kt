/*
 * Turns seek bar movement into a brush stroke width and applies it to the editor, and reports the
 * end of each drag to click tracking. Each progress change rewrites the width on the activity's
 * current toolHelper and registers it again through addBrushSetting, so the bar has no effect
 * until a shape tool has set toolHelper. Both handlers first let PatchProxy take the call and
 * return early if it does.
 */
package image.editor.tools

import android.widget.SeekBar
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.image.editor.ui.EditImageActivity

class BrushSizeSeekListener(
    private val activity: EditImageActivity,
) : SeekBar.OnSeekBarChangeListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (PatchProxy.proxy(arrayOf(seekBar, progress, if (fromUser) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 6911, arrayOf(SeekBar::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) return
        activity.toolHelper?.let {
            // The width is half the progress, kept as a float so odd values keep their half:
            // progress 10 gives 5.0 and 7 gives 3.5.
            it.strokeWidth = 1.0f * progress / 100 * 50
            activity.photoEditor.addBrushSetting(it)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (PatchProxy.proxy(arrayOf(seekBar), this, changeQuickRedirect, false, 6912, arrayOf(SeekBar::class.java), Void.TYPE).isSupported) return
        AutoTrackClick.autoTrackSeekBarOnStopTrackingTouch(seekBar)
    }
}
