/*
 * Opens the verification privacy page by route and checks its gate. Pressing begin without the
 * agreement ticked only shows a toast. Once the agreement button is selected, begin sets RESULT_OK
 * and finishes the page.
 */
package com.ralsavex.module.takephoto.activity

import android.app.Activity
import android.widget.ImageButton
import app.auth.ViewIds
import app.bootstrap.AppConfigFactory
import app.launch2.ZZRouterInitializer
import app.router.RouteBusFactory
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PersonVerifyPrivacyActivityTest {

    @Test
    fun beginNeedsTheAgreementTickedThenReturnsOk() {
        // opened the way RealPersonAuthFlow opens it: route core/realPersonAuthPrivacy/jump
        val app = RuntimeEnvironment.getApplication()
        // Initialises the router with a privacy-granted config before navigate is called.
        ZZRouterInitializer().execute(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        val bus = RouteBusFactory.create()
        bus.tradeLine = "core"
        bus.pageType = "realPersonAuthPrivacy"
        bus.action = "jump"
        bus.navigate(app)
        // The intent that navigate started is reused to build the activity, so the page sees
        // exactly what the route produced.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(PersonVerifyPrivacyActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(ViewIds.btn_begin)!!.performClick()
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast())
        // The refused begin leaves the page open.
        assertFalse(activity.isFinishing)

        val agree = activity.findViewById<ImageButton>(ViewIds.imgBtn_click)!!
        agree.performClick()
        // One click toggles the agreement button into its selected state, which begin then
        // accepts.
        assertTrue(agree.isSelected)
        activity.findViewById<android.view.View>(ViewIds.btn_begin)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
