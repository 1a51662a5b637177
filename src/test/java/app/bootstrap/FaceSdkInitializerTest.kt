package app.bootstrap

import app.boot.BootManager
import app.media3.AppResources
import app.picker.PickerConfig
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FaceSdkInitializerTest {
    @Test
    fun grantedStageSetsUpThePickerConfig() {
        val config = PickerConfig.getInstance()
        val app = RuntimeEnvironment.getApplication()
        BootManager.init(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        assertTrue(config.locked && config.enabled)
        assertEquals("com.example.luxurybusiness", config.tag)
        assertTrue(AppResources.appContext != null)
        // the ID-card capture builds its FileProvider uri under tag + ".file-provider": the manifest declares it
        // (resolved, not getUriForFile: FileProvider caches paths per authority across tests)
        val provider = app.packageManager.resolveContentProvider(config.tag + ".file-provider", 0)
        assertEquals("androidx.core.content.FileProvider", provider?.name)
    }
}
