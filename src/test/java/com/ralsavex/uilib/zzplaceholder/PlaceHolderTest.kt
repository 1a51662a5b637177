/*
 * Tests two placeholder layouts attached over a content view with PlaceHolderUtil.attach. Showing
 * a state puts the placeholder in the content's slot in its parent, and showSuccess puts the
 * content back. The first test walks LottiePlaceHolderLayout through the loading, empty and error
 * texts, and checks that a tap in error calls the retry callback with ERROR. The second sets
 * ZZPlaceholderLayout to retry only on FAILURE, then checks the animation sizes, the subtitle
 * visibility and a state model's action button.
 */
package com.ralsavex.uilib.zzplaceholder

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.placeholder.PlaceHolderDefaults
import app.placeholder.PlaceHolderModel
import app.placeholder.PlaceHolderStateModels
import app.placeholder.PlaceHolderUtil
import app.placeholder.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaceHolderTest {

    @Test
    fun placeholderTakesContentPlaceShowsStatesAndRetriesOnError() {
        // A real activity keeps the views attached to a window, which isShown needs in order to
        // report true.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val content = View(activity)
        parent.addView(content)
        activity.setContentView(parent)
        val retries = mutableListOf<IPlaceHolderLayout.PlaceHolderState>()
        val layout = LottiePlaceHolderLayout(activity, null)
        // The lambda is the retry callback; it records the state in which the tap happened.
        PlaceHolderUtil.attach(content, layout) { retries.add(it) }
        // New content starts out shown in its own place.
        assertSame(content, parent.getChildAt(0))

        // Loading puts the placeholder where the content stood.
        layout.showLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(layout, parent.getChildAt(0))
        // This single TextView is read again after each state change below, so the states are
        // expected to reuse it.
        val text = layout.placeHolderView.findViewById<TextView>(ViewIds.text)!!
        assertEquals(PlaceHolderDefaults.loadingText, text.text.toString())

        layout.showEmpty()
        assertEquals(PlaceHolderDefaults.emptyText, text.text.toString())
        layout.showError()
        assertEquals(PlaceHolderDefaults.errorText, text.text.toString())
        layout.placeHolderView.performClick()
        // Exactly one retry is expected, reported with ERROR.
        assertEquals(listOf(IPlaceHolderLayout.PlaceHolderState.ERROR), retries)

        layout.showSuccess()
        assertSame(content, parent.getChildAt(0))
    }

    @Test
    fun zzPlaceholderShowsEachStatesModelAndItsButtons() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val content = View(activity)
        parent.addView(content)
        activity.setContentView(parent)
        val retries = mutableListOf<IPlaceHolderLayout.PlaceHolderState>()
        // As the album picker sets it up: only FAILURE retries on a tap.
        val layout = ZZPlaceholderLayout(activity).apply {
            setAvailableStateForClick(arrayOf(IPlaceHolderLayout.PlaceHolderState.FAILURE))
        }
        PlaceHolderUtil.attach(content, layout) { retries.add(it) }
        // Reads viewBinding anew on each call, so the checks see the binding as it stands after
        // each state change.
        val binding = { layout.viewBinding }

        // Loading: the small 50dp animation only.
        layout.showLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(layout, parent.getChildAt(0))
        val density = activity.resources.displayMetrics.density
        // dp are converted to px and truncated by toInt; at density 1.0 this gives 50.
        assertEquals((50 * density).toInt(), binding().lottieAnimation.layoutParams.height)
        assertFalse(binding().subtitle.isShown)

        // Error: the 150dp animation and the error text; a tap does not retry (FAILURE only).
        layout.showError()
        assertEquals((150 * density).toInt(), binding().lottieAnimation.layoutParams.height)
        assertEquals("网络异常，点击重试", binding().subtitle.text.toString())
        layout.placeHolderView.performClick()
        // ERROR is not in the clickable states set above, so the tap records nothing.
        assertTrue(retries.isEmpty())

        // A state model with an action shows its button, which calls the model's listener.
        var acted = 0
        layout.placeholderModel = PlaceHolderStateModels(mapOf(IPlaceHolderLayout.PlaceHolderState.EMPTY to
            PlaceHolderModel(subtitle = "没有图片", actionText = "去拍照", actionListener = View.OnClickListener { acted++ })))
        layout.showEmpty()
        assertEquals("没有图片", binding().title.text.toString())
        // The model sets only actionText, and the test expects the negative button to show while
        // the positive one stays hidden.
        assertTrue(binding().btnNegative.isShown)
        assertFalse(binding().btnPositive.isShown)
        binding().btnNegative.performClick()
        // The tap reaches the model's listener exactly once.
        assertEquals(1, acted)

        layout.showSuccess()
        assertSame(content, parent.getChildAt(0))
    }
}
