/*
 * Checks that booting with privacy granted installs FrescoImageBinder as the image loader, and
 * that loading a request through ImageRequests stores a DraweeHolder on the target view under a
 * view tag.
 */
package g.t.h.s.a.b.fresco

import android.net.Uri
import android.widget.ImageView
import app.boot.BootManager
import app.bootstrap.AppConfigFactory
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.DraweeHolder
import com.ralsavex.module.core.boot.Stage
import media.picker.image.ImageRequests
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FrescoEngineProviderTest {
    @Test
    fun grantedBootInstallsFrescoLoaderThatBindsAHolder() {
        val app = RuntimeEnvironment.getApplication()
        BootManager.init(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        assertTrue(ImageRequests.loader is FrescoImageBinder)

        // Fresco itself is started by the boot's FrescoInitializer (core part)
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app, null, null, false)
        val view = ImageView(app)
        // The file need not exist: the test checks only that loading binds a holder to the view.
        ImageRequests.createRequest(view).apply { uri = Uri.parse("file:///sdcard/a.jpg") }.setSize(100, 100).load()
        // The is check fails on a null tag as well as on a tag of another type.
        assertTrue(view.getTag(R.id.media_store_fresco_drawee_holder) is DraweeHolder<*>)
    }
}
