/*
 * Shows the privacyPolicyDialog type through DialogBuilder with two buttons and a
 * SecondDialogCallback whose lambdas record which one ran. The test checks that the title comes
 * from the args, and that a button press reports its result only after the dismiss delay, not on
 * the click itself.
 */
package app.privacy.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.base.DialogBuilder
import app.dialog.registry.DialogArgs
import app.privacy.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PrivacyInterruptDialogTest {
    @Test
    fun buttonsReportTheirResultAfterDismiss() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val builder = DialogBuilder.create()
        builder.type = "privacyPolicyDialog"
        builder.args = DialogArgs<Any>().apply {
            title = "用户协议与隐私政策"
            content = "正文"
            buttons = arrayOf("不同意", "同意")
        }
        // Not cancelable, so the buttons are the only way out of this dialog.
        builder.config = app.dialog.registry.DialogConfig().apply { cancelable = false }
        builder.listener = SecondDialogCallback({ calls += "negative" }, { calls += "positive" })
        builder.show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()

        val root = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("用户协议与隐私政策", root.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        root.findViewById<TextView>(R.id.tv_positive)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Right after the click nothing has been reported; the result waits until the dialog has
        // gone.
        assertEquals(emptyList<String>(), calls)
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        // Another 300 ms of looper time runs the positive lambda once, and the negative one never
        // runs.
        assertEquals(listOf("positive"), calls)
    }
}
