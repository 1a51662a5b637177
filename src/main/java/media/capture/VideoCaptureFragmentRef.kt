/*
 * Resolves a video capture fragment class by reflection on first use, or null if the lookup fails.
 */
package media.capture

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.base.page.BaseFragment

object VideoCaptureFragmentRef {

  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

  val captureFragmentClass = try {
    Class.forName("com.ralsavex.module.media.store.videocapture.txcloud.VideoCaptureFragment") as Class<out BaseFragment>
  } catch (e: Exception) {
    e.printStackTrace()
    null
  }

}
