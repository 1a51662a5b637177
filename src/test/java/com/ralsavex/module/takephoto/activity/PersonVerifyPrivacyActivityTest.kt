package com.ralsavex.module.takephoto.activity

import android.app.Activity
import android.widget.ImageButton
import app.auth.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PersonVerifyPrivacyActivityTest {

    @Test
    fun beginNeedsTheAgreementTickedThenReturnsOk() {
        val activity = Robolectric.buildActivity(PersonVerifyPrivacyActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(ViewIds.btn_begin)!!.performClick()
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        val agree = activity.findViewById<ImageButton>(ViewIds.imgBtn_click)!!
        agree.performClick()
        assertTrue(agree.isSelected)
        activity.findViewById<android.view.View>(ViewIds.btn_begin)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
