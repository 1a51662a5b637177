/*
 * Walks LaunchActivity's first-launch consent flow. A first dialog asks for agreement, and
 * declining brings up a second one. The answer is saved through PrivacyPermissionStore and held in
 * PermissionAuthManager. reset runs before and after every test and clears the shown flag, the
 * stored and in-memory auth states, and the record of killed processes, so one test's consent
 * cannot hide the next test's dialog. Button presses go through click, which idles the main looper
 * past a 300 ms delay so that work posted after a dialog closes has run before the asserts.
 */
package app.privacy

import android.content.Intent
import android.os.Process
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.privacy.auth.AuthState
import app.privacy.auth.PermissionAuthManager
import com.ralsavex.luxurybusiness.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PrivacyConsentTest {
    @Before
    @After
    fun reset() {
        // Cleared so every test starts with the first dialog still to be shown.
        PrivacyUrls.hasShown.set(false)
        PrivacyPermissionStore.saveAuthState(AuthState.UNDETERMINED)
        PermissionAuthManager.restore(AuthState.UNDETERMINED)
        ShadowProcess.clearKilledProcesses()
    }

    /**
     * Presses a button in the latest dialog, moves the main looper 300 ms ahead, then drains
     * whatever is due now.
     */
    private fun click(id: Int) {
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(id)!!.performClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        ShadowLooper.idleMainLooper()
    }

    private fun title() =
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.tv_title)!!.text.toString()

    @Test
    fun agreeGrantsSavesAndStartsApp() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("用户协议与隐私政策", title())
        // Until the user answers, the activity starts nothing.
        assertEquals(null, shadowOf(launch).nextStartedActivity)
        click(R.id.tv_positive)
        assertTrue(PermissionAuthManager.isGranted())
        // the app's first page waited for the consent
        assertEquals(LaunchActivity.HOME_URL, shadowOf(launch).nextStartedActivity.getStringExtra("url"))
        // The stored value is the state's code under this key; -1 would mean nothing was stored.
        assertEquals(AuthState.GRANTED.code, PrivacyPermissionStore.getSettings().getInt("key_privacy_policy_auth_state", -1))
        assertTrue(PrivacyPermissionStore.getGrantedTimestamp() > 0)
        // the next start finds the consent and shows no dialog
        PrivacyUrls.hasShown.set(false)
        // Only the in-memory state is reset. The stored GRANTED value remains, and the second
        // start picks it up without asking.
        PermissionAuthManager.restore(AuthState.UNDETERMINED)
        // Counting the dialogs shown so far lets the test prove that the second start adds none.
        val dialogs = ShadowDialog.getShownDialogs().size
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertTrue(PermissionAuthManager.isGranted())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun disagreeTwiceRefusesAndFinishes() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        click(R.id.tv_negative)
        // The first refusal only swaps to the second dialog. The second refusal saves REFUSED and
        // finishes the activity.
        assertEquals("温馨提示", title())
        click(R.id.tv_negative)
        assertEquals(AuthState.REFUSED, PermissionAuthManager.authState)
        assertEquals(AuthState.REFUSED.code, PrivacyPermissionStore.getSettings().getInt("key_privacy_policy_auth_state", -1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun agreeOnTheSecondDialogGrants() {
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        click(R.id.tv_negative)
        click(R.id.tv_positive)
        assertTrue(PermissionAuthManager.isGranted())
    }

    /** Refused on an earlier start: agreeing now grants and restarts the app. */
    @Test
    fun agreeAfterAnEarlierRefusalRestartsTheApp() {
        // Stored before the activity starts, so the launch sees an earlier refusal.
        PrivacyPermissionStore.saveAuthState(AuthState.REFUSED)
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        click(R.id.tv_positive)
        // Another 300 ms lets the restart handler posted after the grant run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertTrue(PermissionAuthManager.isGranted())
        // the restart handler ran (it ends the process after starting the launcher)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    /** Tapping a policy title in either dialog's text opens that policy's page. */
    @Test
    fun policyLinksOpenTheirPages() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        fun opened(): List<String?> {
            val content = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.tv_content)!!
            val text = content.text as Spanned
            // Spans are clicked in the order they appear in the text. Each click must start an
            // ACTION_VIEW intent, and its data string is collected.
            return text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
                it.onClick(content)
                shadowOf(activity).nextStartedActivity.also { i -> assertEquals(Intent.ACTION_VIEW, i.action) }.dataString
            }
        }
        assertEquals(listOf(PrivacyUrls.userAgreementUrl, PrivacyUrls.privacyPolicyUrl, PrivacyUrls.thirdPartyUrl), opened())
        click(R.id.tv_negative)
        // After one refusal the second dialog's text links the privacy policy first and has no
        // third-party link.
        assertEquals(listOf(PrivacyUrls.privacyPolicyUrl, PrivacyUrls.userAgreementUrl), opened())
    }
}
