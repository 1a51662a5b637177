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
        BootManager.init(AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED))
        assertTrue(config.locked && config.enabled)
        assertEquals("com.example.luxurybusiness", config.tag)
        assertTrue(AppResources.appContext != null)
    }
}
