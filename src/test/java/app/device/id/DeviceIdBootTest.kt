package app.device.id

import app.bootstrap.AppConfigFactory
import app.bootstrap.DeviceIdInitializer
import app.lego.init.LegoInitializer
import app.privacy.auth.AuthState
import app.privacy.auth.PermissionAuthManager
import app.service.ServiceLocator
import app.track.TrackerHolder
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceIdBootTest {

    @Test
    fun grantedBootStoresTheDeviceIdAndHandsItToTheEventLog() {
        PermissionAuthManager.restore(AuthState.UNDETERMINED)
        // Before consent only the stored incognito id leaves, the same for every instance.
        val incognito = DeviceUniqueId().resolveUniqueId(true)!!
        assertTrue(incognito, incognito.matches(Regex("incognito_[0-9a-f]{22}")))
        assertEquals(incognito, DeviceUniqueId().getUniqueId())

        PermissionAuthManager.notifyGranted()
        // The granted stage's device-id and Lego tasks, as the boot runs them.
        val config = AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED)
        DeviceIdInitializer().execute(config)
        LegoInitializer().execute(config)

        // The id is an MD5, stored; the event-log client got it; a new provider reads the stored id.
        val id = WebPrerenderBridge.listener.uniqueId
        assertTrue(id, id.matches(Regex("[0-9A-F]{32}")))
        assertEquals(id, ServiceLocator.mapStore.getString("RALSAVEX_UNIQUE_ID", ""))
        assertEquals(id, TrackerHolder.tracker.client!!.getDeviceId())
        assertEquals(id, DeviceUniqueId().resolveUniqueId(false))
    }
}
