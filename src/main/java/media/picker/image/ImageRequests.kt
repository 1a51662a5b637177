/*
 * Creates requests bound to an ImageView and holds the one ImageLoader that every
 * ImageRequest.load uses, so loader must be assigned before load or nothing is displayed.
 */
package media.picker.image

import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ImageRequests {

  var loader: ImageLoader? = null

  @JvmStatic
  fun createRequest(imageView: ImageView): ImageRequest {
    val patchRes = PatchProxy.proxy(arrayOf(imageView), null, changeQuickRedirect, true, 8321, arrayOf(android.widget.ImageView::class.java), ImageRequest::class.java)
    if (patchRes.isSupported) {
      return patchRes.result as ImageRequest
    }
    return ImageRequest(imageView, null)
  }

  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

}
