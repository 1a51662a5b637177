/*
 * Holds mutable capture progress: elapsed milliseconds and an integer flags value.
 */
package media.capture.model

import com.meituan.robust.ChangeQuickRedirect

class CaptureState {

  var elapsedMillis = 0L
  var flags = 0

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

}
