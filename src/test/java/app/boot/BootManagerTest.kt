package app.boot

import app.bootstrap.AppConfigFactory
import app.res.dimen2.DensityState
import com.ralsavex.luxurybusiness.LuxuryApplication
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BootManagerTest {

    @Test
    fun applicationBootsFirstStageAndGrantedStageRunsItsTasks() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is LuxuryApplication)
        // The Application ran the stage before consent; its config is the one kept.
        assertEquals(Stage.PRIVACY_NOT_GRANTED, BootManager.moduleConfig.stage)
        assertEquals("243", BootManager.moduleConfig.get("APP_T"))
        assertFalse(BootManager.isDebug())

        // Consent: the granted stage runs its tasks (the density task among them).
        BootManager.init(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        assertTrue(DensityState.initialized.get())
        // A repeated stage is ignored and the first config stays.
        BootManager.init(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        assertEquals(Stage.PRIVACY_NOT_GRANTED, BootManager.moduleConfig.stage)
        // Every task of both stages succeeded: the only boot error logged is the repeated stage.
        assertEquals(listOf("Stage PRIVACY_GRANTED 已经初始化过"), ShadowLog.getLogsForTag("ModuleCore").map { it.msg })
    }
}
