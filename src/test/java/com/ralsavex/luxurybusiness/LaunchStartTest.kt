package com.ralsavex.luxurybusiness

import app.service.activity.ActivityCallbackRegistry
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bootstrap.AppInfoModule
import app.bootstrap.AppLifecycleCallbacks
import app.privacy.PrivacyUrls
import app.privacy.auth.PermissionAuthManager
import com.ralsavex.luxurybusiness.module.router.DoAppLaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LaunchStartTest {

    private fun find(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun launcherAsksForConsentAndAgreeingStartsTheApp() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is LuxuryApplication)
        PrivacyUrls.hasShown.set(false)
        ActivityCallbackRegistry.instance.install(app) // boot stages ran on an earlier test's app
        AppLifecycleCallbacks.appForeground = false // pages of earlier tests may have set it

        val launcher = Robolectric.buildActivity(DoAppLaunchActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, next.component!!.className)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val agree = find(dialog.window!!.decorView, "同意")!!
        agree.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        // Agreeing records the consent and runs the granted stage of the boot, then closes the
        // launch screen.
        assertTrue(PermissionAuthManager.isGranted())
        assertNotNull(AppInfoModule.application)
        assertTrue(launch.isFinishing)
    }
}
