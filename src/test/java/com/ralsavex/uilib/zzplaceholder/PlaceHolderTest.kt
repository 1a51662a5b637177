package com.ralsavex.uilib.zzplaceholder

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.placeholder.PlaceHolderDefaults
import app.placeholder.PlaceHolderUtil
import app.placeholder.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaceHolderTest {

    @Test
    fun placeholderTakesContentPlaceShowsStatesAndRetriesOnError() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val content = View(activity)
        parent.addView(content)
        activity.setContentView(parent)
        val retries = mutableListOf<IPlaceHolderLayout.PlaceHolderState>()
        val layout = LottiePlaceHolderLayout(activity, null)
        PlaceHolderUtil.attach(content, layout) { retries.add(it) }
        // New content starts out shown in its own place.
        assertSame(content, parent.getChildAt(0))

        // Loading puts the placeholder where the content stood.
        layout.showLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(layout, parent.getChildAt(0))
        val text = layout.placeHolderView.findViewById<TextView>(ViewIds.text)!!
        assertEquals(PlaceHolderDefaults.loadingText, text.text.toString())

        layout.showEmpty()
        assertEquals(PlaceHolderDefaults.emptyText, text.text.toString())
        layout.showError()
        assertEquals(PlaceHolderDefaults.errorText, text.text.toString())
        layout.placeHolderView.performClick()
        assertEquals(listOf(IPlaceHolderLayout.PlaceHolderState.ERROR), retries)

        layout.showSuccess()
        assertSame(content, parent.getChildAt(0))
    }
}
