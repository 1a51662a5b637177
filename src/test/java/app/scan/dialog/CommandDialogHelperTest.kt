/*
 * Points the shared tracker at a log client writing under its own directory, then checks what
 * CommandDialogHelper.showCommandDialog writes to marking.txt. Logging happens asynchronously. For
 * that reason the empty command gets a fixed 300 ms before the check, and the real command is
 * polled with waitFor.
 */
package app.scan.dialog

import app.testing.waitFor
import app.track.TrackerHolder
import app.track.LogConfigBuilder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CommandDialogHelperTest {

    @Test
    fun aScannedCommandIsLoggedAsTheCommandDialogAndAnEmptyOneIsNot() {
        val client = LogConfigBuilder(RuntimeEnvironment.getApplication()).apply { dirName = "lego_cmd" }.build()
        TrackerHolder.tracker.client = client
        val log = File(client.logDir, "marking.txt")

        CommandDialogHelper.showCommandDialog("")
        Thread.sleep(300)
        // An empty command leaves the log absent or empty.
        assertFalse(log.exists() && log.length() > 0)

        CommandDialogHelper.showCommandDialog("openShop", "shopId", "9")
        waitFor { log.exists() && log.readText().contains("openShop") }
        // Entries are URL-encoded, so the text is decoded before the test looks for the command
        // dialog's name, the command and the key.
        val text = java.net.URLDecoder.decode(log.readText(), "utf-8")
        assertTrue(text.contains("zzCmdDialog") && text.contains("openShop") && text.contains("shopId"))
    }
}
