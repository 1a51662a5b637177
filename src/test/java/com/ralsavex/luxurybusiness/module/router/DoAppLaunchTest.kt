package com.ralsavex.luxurybusiness.module.router

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.bootstrap.AppLifecycleCallbacks
import app.login.state.UserStatusManager
import app.privacy.PrivacyPermissionStore
import app.privacy.PrivacyUrls
import app.privacy.R
import app.privacy.auth.AuthState
import app.privacy.auth.PermissionAuthManager
import app.service.activity.ActivityCallbackRegistry
import com.ralsavex.luxurybusiness.LaunchActivity
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import com.ralsavex.module.push.ZZPushReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DoAppLaunchTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The pages started since the last call, latest first, as (class, url). */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }
        .map { it.component!!.className to it.getStringExtra("url") }.toList()

    private fun launch(intent: Intent) = Robolectric.buildActivity(DoAppLaunchActivity::class.java, intent).setup()

    @After
    fun reset() {
        UserStatusManager.notifyUserLogout()
        AppLifecycleCallbacks.appForeground = false
        PermissionAuthManager.restore(AuthState.UNDETERMINED)
        PrivacyPermissionStore.saveAuthState(AuthState.UNDETERMINED)
    }

    @Test
    fun linkOpensItsPageAfterConsentAndLoginAndPushOpensItsPage() {
        // The boot's Core task made the registry follow the JVM's first Application only.
        ActivityCallbackRegistry.instance.install(app)
        PrivacyUrls.hasShown.set(false)
        reset()
        val web = WebContainerActivity::class.java.name
        val link = "https://m.market.example/order/7"
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val launchScreen = shadowOf(app).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, launchScreen.component!!.className)
        // Consent on the launch screen opens the home page only.
        Robolectric.buildActivity(LaunchActivity::class.java, launchScreen).setup()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.tv_positive)!!.performClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(listOf(web to LaunchActivity.HOME_URL), started())

        // The link waited for the login (the user info the web storage hands on), then opens its page.
        UserStatusManager.onUserInfoReceived("zzUserInfo", """{"zzuid":"7","zzppu":"p7"}""")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(web to link), started())

        // A tapped push opens the launch activity, which routes the push's url.
        val pushUrl = "https://m.market.example/push/9"
        app.sendBroadcast(Intent(ZZPushReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.packageName)
            .putExtra("content", """{"content":{"pushId":"p9","url":"$pushUrl"}}"""))
        ShadowLooper.idleMainLooper()
        launch(shadowOf(app).nextStartedActivity)
        assertEquals(web to pushUrl, started().first())
    }
}
