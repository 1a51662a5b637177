/*
 * Finds the boot task whose StartupTask name is LocalStorage through ClassRegistry. It seeds
 * StorageManager's table with one item last used 91 days ago and one used 89 days ago. It then
 * runs the task with a privacy-granted config and waits until the old item is gone. The recent
 * item must remain, which places the purge cutoff between 89 and 91 days.
 */
package app.webstorage

import app.bootstrap.AppConfigFactory
import app.module.service.registry.ClassRegistry
import app.startup.task.StartupTask
import app.testing.waitFor
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LocalStorageTaskTest {

    @Test
    fun bootTaskOpensTheDatabaseAndPurgesItemsUnusedFor90Days() {
        val task = ClassRegistry.load(StartupTask::class.java).single { it.getAnnotation(StartupTask::class.java).name == "LocalStorage" }
        val app = RuntimeEnvironment.getApplication()
        StorageManager.init(app)
        val now = System.currentTimeMillis()
        StorageManager.dao!!.insert(
            WebLocalStorageItemEntity(0, "old", "a", now - TimeUnit.DAYS.toMillis(91)),
            WebLocalStorageItemEntity(0, "recent", "b", now - TimeUnit.DAYS.toMillis(89)),
        )
        (task.getDeclaredConstructor().newInstance() as CoreModule).execute(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        waitFor { StorageManager.dao!!.findByKey("old") == null }
        assertNull(StorageManager.dao!!.findByKey("old"))
        assertEquals("b", StorageManager.dao!!.findByKey("recent")!!.value)
    }
}
