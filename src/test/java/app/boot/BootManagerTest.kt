package app.boot

import app.bootstrap.AppConfigFactory
import app.module.service.registry.ClassRegistry
import app.res.dimen2.DensityCalculator
import app.res.dimen2.DensityState
import app.res.dimen2.dpToPx
import app.startup.task.StartupTask
import app.startup.task.Task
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
        // dp converts at the density that spans the 375 dp design over the screen's smallest-width
        // bucket: this 320 dp mdpi screen's is 320 dp.
        assertEquals(app.resources.configuration.smallestScreenWidthDp, DensityCalculator.smallestWidthDp)
        assertEquals(320f / 375, DensityCalculator.adapterDensity, 1e-4f)
        assertEquals(20, 24f.dpToPx())
        // A repeated stage is ignored and the first config stays.
        BootManager.init(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        assertEquals(Stage.PRIVACY_NOT_GRANTED, BootManager.moduleConfig.stage)
        // Every task of both stages succeeded: the only boot errors logged are repeated stages.
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("ModuleCore").map { it.msg }.filterNot { it.endsWith("已经初始化过") })
    }

    /** A start on each of two screens: the density task reads the width of the screen's bucket, and dp converts at it. */
    @Test
    fun densityAtStartFollowsTheScreensSmallestWidthBucket() {
        val app = RuntimeEnvironment.getApplication()
        val task = ClassRegistry.load(StartupTask::class.java).single { it.getAnnotation(StartupTask::class.java).name == "SmallestWidthDimensBoot" }
        fun start(qualifiers: String): Float {
            RuntimeEnvironment.setQualifiers(qualifiers)
            DensityState.initialized.set(false) // a new process on this screen
            (task.getDeclaredConstructor().newInstance() as Task).execute(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
            return DensityCalculator.adapterDensity
        }
        try {
            // 375 design dp over 360 dp at 2 px a dp, then over 411 dp at 3 px a dp (system density: 48 and 72 px).
            assertEquals(360 * 2f / 375, start("w360dp-h640dp-xhdpi"), 1e-4f)
            assertEquals(46, 24f.dpToPx())
            assertEquals(411 * 3f / 375, start("w411dp-h731dp-xxhdpi"), 1e-4f)
            assertEquals(79, 24f.dpToPx())
        } finally {
            start("w320dp-h470dp-mdpi") // the other tests' screen
        }
    }
}
