/*
 * Robolectric tests that show two kinds of dialog through DialogBuilder on a FragmentActivity,
 * read the bound views from the host fragment's middle layout, tap a button and check the recorded
 * event codes and that the host fragment is gone. Before each test, setUp makes sure Fresco is
 * ready, installs the activity callback registry and builds a fresh activity. show() wires a
 * listener that appends each event code to the shared events list, which the tests read after
 * clicking. The main looper is drained after showing and after clicking, so that posted work such
 * as the fragment transaction has run before anything is asserted.
 */
package com.ralsavex.uilib.dialog.module

import app.service.activity.ActivityCallbackRegistry
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.base.BaseEventListener
import app.dialog.base.DialogBuilder
import app.dialog.event.PictureEvent
import app.dialog.registry.DialogArgs
import app.dialog.registry.DialogConfig
import app.image.config.PipelineConfigFactory
import com.facebook.drawee.backends.pipeline.Fresco
import com.ralsavex.uilib.R
import com.ralsavex.uilib.dialog.page.DialogFragmentV2
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewComerDialogsTest {
    /**
     * Filled only by the listener that show() installs. JUnit builds a new test instance per test
     * method, so the list starts empty in each test.
     */
    private val events = mutableListOf<Int>()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Fresco is process-wide and may already have been set up by an earlier test in the same
        // JVM, hence the guard.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app, PipelineConfigFactory.create(app, OkHttpClient()))
        ActivityCallbackRegistry.instance.install(app) // boot stages ran on an earlier test's app
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Shows a dialog of the given type with params as its data and records each event's code. It
     * then drains the main looper so that the fragment is attached and bound, and returns the
     * middle layout that holds the dialog's own views. The cast fails the test if builder.show
     * returns any other kind of fragment.
     */
    private fun show(type: String, params: Any): View {
        val builder = DialogBuilder.create()
        builder.type = type
        builder.args = DialogArgs<Any>().apply { data = params }
        builder.config = DialogConfig().apply { position = 0 }
        builder.listener = object : BaseEventListener<Any>() {
            override fun onEvent(event: PictureEvent) { events.add(event.code) }
        }
        val host = builder.show(activity.supportFragmentManager) as DialogFragmentV2
        shadowOf(Looper.getMainLooper()).idle()
        return host.middleLayout
    }

    /**
     * The !! makes a missing view id fail with a NullPointerException rather than passing on a
     * wrong text.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id)!!.text.toString()
    /**
     * True once no DialogFragmentV2 is left in the activity's fragment manager, which is how the
     * tests see that the dialog was dismissed.
     */
    private fun closed() = activity.supportFragmentManager.fragments.none { it is DialogFragmentV2 }

    @Test
    fun newComerShowsPriceInYuanCountsDownAndReportsTheLeftButton() {
        val root = show("newComerDialog", NewComerDialog.DialogParams().apply {
            title = "新人礼"
            text = "1100"
            remainTime = "90500"
            remainTimeSuffix = "后失效"
            buttonInfoList = listOf(NewComerDialog.DialogParams.ButtonVo())
        })
        assertEquals("新人礼", text(root, R.id.tv_new_comer_title))
        // The test expects the text field divided by 100 as the price: "1100" shows as "11".
        assertEquals("11", text(root, R.id.tv_new_comer_price))
        // The countdown text appears on its own timing, so this loop polls for up to 3 seconds of
        // wall-clock time. Each round sleeps 50 ms and drains the looper, and the loop stops as
        // soon as the text is non-empty.
        val deadline = System.currentTimeMillis() + 3000
        while (text(root, R.id.tv_new_comer_countdown).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // 90.5 s left counts down in whole seconds: 00:01:30, 00:01:29 ...
        assertTrue(text(root, R.id.tv_new_comer_countdown).matches(Regex("00:01:[23]\\d 后失效")))

        root.findViewById<View>(R.id.sdv_new_comer_btn_bg_left)!!.performClick()
        // One second of looper time lets delayed posts, such as the dismissal, run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Exactly one event, with code 1001, is expected; any extra event fails the list equality.
        assertEquals(listOf(1001), events)
        assertTrue(closed())
    }

    @Test
    fun luxuryV2ListsCouponsAndProductsAndReportsItsButton() {
        val root = show("luxuryNewComerDialogV2", LuxuryNewComerDialogV2.DialogParams().apply {
            title = "专享券"
            couponList = listOf(LuxuryNewComerDialogV2.DialogParams.CouponInfo(), LuxuryNewComerDialogV2.DialogParams.CouponInfo())
            recInfoList = listOf(LuxuryNewComerDialogV2.DialogParams.ProductInfo())
        })
        assertEquals("专享券", text(root, R.id.tv_luxury_title))
        // Each adapter's item count must match the list it was given: two coupons and one product.
        assertEquals(2, root.findViewById<RecyclerView>(R.id.rv_luxury_coupons)!!.adapter!!.itemCount)
        assertEquals(1, root.findViewById<RecyclerView>(R.id.rv_luxury_products)!!.adapter!!.itemCount)
        root.findViewById<View>(R.id.tv_luxury_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1004), events)
        assertTrue(closed())
    }
}
