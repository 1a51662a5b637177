/*
 * Defines the loader that ImageRequest.load hands its target view and request to.
 */
package media.picker.image

import android.widget.ImageView

interface ImageLoader {

  fun display(into: ImageView, request: ImageRequest)

}
