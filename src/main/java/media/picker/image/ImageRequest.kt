/*
 * Describes one image load into an ImageView. Callers get a request from
 * ImageRequests.createRequest, may set uri, placeholder and size, then call load, which passes the
 * view and this request to the shared ImageRequests.loader. Each method first asks PatchProxy, and
 * when a patch handles the call, its result is returned and the body is skipped.
 */
package media.picker.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ImageRequest internal constructor(imageView: ImageView, context: Context?) {

  var uri: Uri? = null
  var placeholder: Drawable? = null
  val target: ImageView?
  var width: Int? = null
  var height: Int? = null

  init {
    this.target = imageView
    // No-op bitmap callback; not kept by the request
    val onBitmapLoaded: (Bitmap) -> Unit = NoopBitmapCallback
  }

  /**
   * Returns this so setSize can be chained before load; the values are stored as given.
   */
  fun setSize(width: Int, height: Int): ImageRequest {
    val patchRes = PatchProxy.proxy(arrayOf(width, height), this, changeQuickRedirect, false, 8317, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), ImageRequest::class.java)
    if (patchRes.isSupported) {
      return patchRes.result as ImageRequest
    }
    this.width = width
    this.height = height
    return this
  }

  fun load() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8318, arrayOf(), Void.TYPE).isSupported) {
      return
    }
    val target = target ?: return
    // With no loader registered, nothing happens.
    ImageRequests.loader?.display(target, this)
  }

  object NoopBitmapCallback : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
      PatchProxy.proxy(arrayOf<Any>(bitmap), this, changeQuickRedirect, false, 8320, arrayOf<Class<*>>(Any::class.java), Any::class.java)
    }

  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

  }

}
