package app.boot

import app.bootstrap.AppConfigFactory
import app.res.dimen2.DensityCalculator
import app.res.dimen2.DensityState
import app.res.dimen2.dpToPx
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
        // Without the smallest-width dimens library, dp converts at the screen's own density.
        assertEquals(app.resources.configuration.smallestScreenWidthDp, DensityCalculator.smallestWidthDp)
        assertEquals(Math.round(24 * app.resources.displayMetrics.density), 24f.dpToPx())
        // A repeated stage is ignored and the first config stays.
        BootManager.init(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        assertEquals(Stage.PRIVACY_NOT_GRANTED, BootManager.moduleConfig.stage)
        // Every task of both stages succeeded: the only boot errors logged are repeated stages.
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("ModuleCore").map { it.msg }.filterNot { it.endsWith("已经初始化过") })
    }
}
