package com.ralsavex.base.page

import android.os.Looper
import app.api.route.registry.ApiRegistry
import app.login.state.UserStatusManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

class GatedPage : CheckLoginBaseActivity() {
    val created = AtomicInteger()
    override fun init() = setmIsNeedSetContentView(false)
    override fun realOnCreate() { super.realOnCreate(); created.incrementAndGet() }
}

@RunWith(RobolectricTestRunner::class)
class CheckLoginPageTest {

    // the login state the user-info sync would leave behind
    private fun loggedInAs(uid: String?) =
        UserStatusManager::class.java.getDeclaredField("userId").apply { isAccessible = true }.set(null, uid)

    private fun open(): Pair<GatedPage, AtomicInteger> {
        val controller = Robolectric.buildActivity(GatedPage::class.java).setup()
        // the isLogin handler runs on the main thread, its answer comes back on the router's executor
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(500)
        return controller.get() to controller.get().created
    }

    @Test
    fun setupRunsOnlyOnceTheLoginApiAnswersLoggedIn() {
        val key = "main/notification/notificationLoginResult"
        ApiRegistry.getInstance().apiMethods.remove(key) // pages of earlier tests were never destroyed
        loggedInAs("1001")
        val (page, created) = open()
        assertEquals(1, created.get())
        // the page's own action is registered while it lives and removed when it is destroyed
        assertEquals(1, ApiRegistry.getInstance().apiMethods[key]!!.size)
        page.onDestroy()
        assertNull(ApiRegistry.getInstance().apiMethods[key])

        loggedInAs(null)
        val (_, loggedOut) = open()
        assertEquals(0, loggedOut.get())
        assertTrue(ApiRegistry.getInstance().apiMethods.containsKey("mainApp/loginInfo/isLogin"))
    }
}
