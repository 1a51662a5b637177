/*
 * Drives the image editor screen end to end under Robolectric. A blank 40×30 PNG is written to the
 * cache and handed to the screen through the contract's intent, together with a brush width. The
 * test feeds a synthetic down-move-up gesture straight to the drawing view, then clicks undo and
 * redo to check that their enabled states swap. It then clicks save and parses the screen's result
 * back through the same contract, so both directions of the contract and the file the result names
 * are covered.
 */
package com.ralsavex.module.image.editor.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.testing.waitFor
import com.ralsavex.module.image.editor.R
import com.ralsavex.module.image.editor.api.page.EditImageContract
import com.ralsavex.module.image.editor.api.page.EditImageInput
import com.ralsavex.module.image.editor.logic.PhotoEditorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditImageActivityTest {

    /**
     * Builds a MotionEvent whose down time and event time are both now, with no meta state, and
     * dispatches it to the view itself, so the drawing view's own touch handling runs without any
     * parent hit-testing.
     */
    private fun touch(view: android.view.View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun drawsUndoesRedoesAndSavesThroughTheContract() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val source = File(context.cacheDir, "photo.png")
        // An all-transparent 40×30 ARGB bitmap is enough, because the test checks only that a
        // decodable PNG comes back, not its pixels.
        source.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val contract = EditImageContract()
        // The source path and brush width 20 travel in the intent that the contract builds, which
        // is the same route a real caller uses.
        val intent = contract.createIntent(context, EditImageInput(source.absolutePath, 20))

        val activity = Robolectric.buildActivity(EditImageActivity::class.java, intent).setup().get()
        // Draining the main looper runs work the screen posted during setup, so the brush bar and
        // shape selection are settled before they are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // brush width 20 px maps to progress 40; the shape views are clicked so the rect ends selected
        assertEquals(40, activity.brushSizeBar.progress)
        assertTrue(activity.findViewById<android.view.View>(R.id.img_shape_rect).isSelected)

        val drawing = activity.findViewById<PhotoEditorView>(R.id.photoEditorView).drawingView
        touch(drawing, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(drawing, MotionEvent.ACTION_MOVE, 60f, 50f)
        touch(drawing, MotionEvent.ACTION_UP, 60f, 50f)
        // One down-move-up stroke must leave exactly one path on the first side of drawingPath,
        // which is the side undo takes from.
        assertEquals(1, drawing.drawingPath.first.size)
        assertTrue(activity.undoView.isEnabled)

        // Undo moves the only path away, so nothing is left to undo and redo becomes available;
        // redo then restores the first state.
        activity.undoView.performClick()
        assertFalse(activity.undoView.isEnabled)
        assertTrue(activity.redoView.isEnabled)
        activity.redoView.performClick()
        assertTrue(activity.undoView.isEnabled)
        assertFalse(activity.redoView.isEnabled)

        activity.findViewById<android.view.View>(R.id.tv_bar_save).performClick()
        // Saving completes asynchronously, so the test waits for the screen to finish before it
        // reads the result the shadow recorded.
        waitFor { activity.isFinishing }
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        // parseResult reads the output back from the result code and intent; a null here would
        // mean the screen finished without a usable output.
        val output = contract.parseResult(shadow.resultCode, shadow.resultIntent)
        assertNotNull(output)
        val saved = File(output!!.filePath)
        // The saved file gets its own generated name with a fixed prefix and a .png suffix instead
        // of overwriting the source photo.
        assertTrue(saved.name.startsWith("photo_editor_") && saved.name.endsWith(".png"))
        assertNotNull(BitmapFactory.decodeFile(saved.absolutePath))
    }
}
