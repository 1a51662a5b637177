import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.widget.TextView
import app.bootstrap.AppLifecycleCallbacks
import app.privacy.PrivacyPermissionStore
import app.privacy.PrivacyUrls
import app.privacy.R
import app.privacy.auth.AuthState
import app.privacy.auth.PermissionAuthManager
import app.permission.request.UsageRecorder
import com.ralsavex.luxurybusiness.LaunchActivity
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.ImStandInServer
import stubserver.StandInServer
import view.WebContainerFragment
import java.util.concurrent.TimeUnit
import app.web.resource.R as WebR

/**
 * Walks from the program's start, as StartApp starts it, along every way in within three touches on a
 * 360x740 dp phone: the consent dialog (its links, 不同意, 同意), the interrupt dialog (its links and
 * buttons), and the web home page (title bar back/close, the error widget's reload). Each control the
 * code uses is checked to be shown, not 0 px, inside the screen and the topmost view at its centre,
 * then touched with a real DOWN/UP at that point, dispatched to its window's root.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class StartWalkTest {

    @Test
    fun everyControlWithinThreeTouchesIsShownAndAnswersATouch() {
        // 1. consent dialog: its three links open their pages, 不同意 swaps in the interrupt dialog
        var launch = start()
        val consent = dialog("用户协议与隐私政策")
        assertEquals(listOf(PrivacyUrls.userAgreementUrl, PrivacyUrls.privacyPolicyUrl, PrivacyUrls.thirdPartyUrl), touchLinks(consent, launch))
        touch(consent.find(R.id.tv_negative))
        assertFalse(consent.isShowing)
        val interrupt = dialog("温馨提示")
        assertEquals(listOf(PrivacyUrls.privacyPolicyUrl, PrivacyUrls.userAgreementUrl), touchLinks(interrupt, launch))
        // the interrupt dialog's 不同意 refuses and leaves
        touch(interrupt.find(R.id.tv_negative))
        assertEquals(AuthState.REFUSED, PermissionAuthManager.authState)
        assertTrue(launch.isFinishing)

        // 2. 不同意 then the interrupt dialog's 同意 grants and opens the home page
        launch = start()
        touch(dialog("用户协议与隐私政策").find(R.id.tv_negative))
        touch(dialog("温馨提示").find(R.id.tv_positive))
        assertTrue(PermissionAuthManager.isGranted())
        assertEquals(WebContainerActivity::class.java.name, shadowOf(launch).nextStartedActivity.component!!.className)

        // 3. 同意 opens the web home; its renderer dies, the error widget's reload brings a new page
        var home = openHome(start())
        val layout = home.container()
        val page = layout.webView!!
        check(layout.find(WebR.id.titlebar_back_btn))
        (home.supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment).setTitle("首页")
        check(layout.find(WebR.id.titlebar_title))
        assertTrue(shadowOf(page).webViewClient.onRenderProcessGone(page, Gone))
        shadowOf(Looper.getMainLooper()).idle()
        check(layout.find(WebR.id.error_message))
        check(layout.find(WebR.id.error_close))
        touch(layout.find(WebR.id.error_reload))
        assertEquals(View.GONE, layout.find(WebR.id.error_widget).visibility)
        assertNotSame(page, layout.webView)

        // 4. after the page went on to another, back steps back and shows close, which closes the page
        home = openHome(start())
        // the page's history, as a link in the page leaves it
        shadowOf(home.container().webView!!).apply { pushEntryToHistory(LaunchActivity.HOME_URL); pushEntryToHistory("https://m.market.example/next") }
        touch(home.container().find(WebR.id.titlebar_back_btn))
        assertFalse(home.isFinishing)
        touch(home.container().find(WebR.id.titlebar_close_btn))
        assertTrue(home.isFinishing)
    }

    private object Gone : RenderProcessGoneDetail() {
        override fun didCrash() = true
        override fun rendererPriorityAtExit() = 0
    }

    /** Starts the program as StartApp does: the launcher intent, then each started activity in turn. */
    private fun start(): Activity {
        reset()
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var intent: Intent? = main.setClassName(app, app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name)
        var top: Activity? = null
        while (intent != null) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
            settle()
            if (!activity.isFinishing) top = activity
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        return top!!
    }

    /** Touches 同意 on the consent dialog and opens the page it starts. */
    private fun openHome(launch: Activity): WebContainerActivity {
        touch(dialog("用户协议与隐私政策").find(R.id.tv_positive))
        val intent = shadowOf(launch).nextStartedActivity
        return Robolectric.buildActivity(WebContainerActivity::class.java, intent).setup().get().also { settle() }
    }

    private fun WebContainerActivity.container() =
        (supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment).containerLayout!!

    /** The shown dialog, checked to carry [title] and its content text. */
    private fun dialog(title: String): Dialog {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(title, (check(dialog.find(R.id.tv_title)) as TextView).text.toString())
        check(dialog.find(R.id.tv_content))
        return dialog
    }

    /** Touches each link in the dialog's content, in order, and returns the pages they opened. */
    private fun touchLinks(dialog: Dialog, activity: Activity): List<String?> {
        val content = dialog.find(R.id.tv_content) as TextView
        val text = content.text as Spanned
        return text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
            val middle = (text.getSpanStart(it) + text.getSpanEnd(it)) / 2
            val layout = content.layout
            val line = layout.getLineForOffset(middle)
            val x = content.totalPaddingLeft + (layout.getPrimaryHorizontal(middle) + layout.getPrimaryHorizontal(middle + 1)) / 2
            val y = content.totalPaddingTop + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
            touch(content, x, y)
            shadowOf(activity).nextStartedActivity!!.also { i -> assertEquals(Intent.ACTION_VIEW, i.action) }.dataString
        }
    }

    private fun Dialog.find(id: Int): View = window!!.decorView.findViewById(id)
    private fun WebContainerLayout.find(id: Int): View = findViewById(id)

    /** [view] is shown, has a size and a word (a text view), lies in the screen and is the topmost view at its centre. */
    private fun <V : View> check(view: V, x: Float = view.width / 2f, y: Float = view.height / 2f): V {
        val name = view.resources.getResourceEntryName(view.id)
        val screen = view.resources.displayMetrics
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        assertTrue("$name is not shown", view.isShown)
        assertTrue("$name is ${view.width}x${view.height} px", view.width > 0 && view.height > 0)
        assertTrue("$name at ${at.toList()} ${view.width}x${view.height} is off the screen",
            at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= screen.widthPixels && at[1] + view.height <= screen.heightPixels)
        if (view is TextView && view !is android.widget.Button) assertTrue("$name has no text", view.text.isNotEmpty())
        val win = IntArray(2).also { view.getLocationInWindow(it) }
        val top = topmost(view.rootView, win[0] + x, win[1] + y)
        assertTrue("$name is covered by $top", generateSequence(top) { it.parent as? View }.contains(view))
        return view
    }

    /** The deepest shown view at window point ([x], [y]), the last drawn child first. */
    private fun topmost(view: View, x: Float, y: Float): View {
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) {
            val child = view.getChildAt(i)
            val at = IntArray(2).also { child.getLocationInWindow(it) }
            if (child.visibility == View.VISIBLE && x >= at[0] && x < at[0] + child.width && y >= at[1] && y < at[1] + child.height)
                return topmost(child, x, y)
        }
        return view
    }

    /** A real finger: DOWN and UP at ([x], [y]) in [view] (its centre by default), sent to its window's root. */
    private fun touch(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        check(view, x, y)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, at[0] + x, at[1] + y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        settle()
    }

    private fun settle() = repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS) }

    @After
    fun reset() {
        AppLifecycleCallbacks.appForeground = false
        PrivacyUrls.hasShown.set(false)
        PrivacyPermissionStore.saveAuthState(AuthState.UNDETERMINED)
        PermissionAuthManager.restore(AuthState.UNDETERMINED)
        UsageRecorder.initialized.set(false) // the boot's scene records would decide later tests' grants
    }

    companion object {
        /** The stand-in servers answer the program's hosts, as in StartApp. */
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            StandInServer.start()
            ImStandInServer.start()
        }
    }
}
