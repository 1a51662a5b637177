/*
 * An image upload request that passes context, scene and file to UploadRequest. It adds an
 * optional scale and extra parameter, plus mutable keepOriginal, quality and format settings that
 * stay null until set.
 */
package image.upload.task

import android.content.Context
import app.upload.media.task.UploadRequest
import com.ralsavex.module.media.upload.image.entity.ImageUploadExtraParam
import java.io.File

class ImageUploadRequest @JvmOverloads constructor(
    context: Context, uploadScene: String, uploadFile: File,
    val scale: Float? = null, val extraParam: ImageUploadExtraParam? = null
) : UploadRequest(context = context, uploadScene = uploadScene, uploadFile = uploadFile) {
    var keepOriginal: Boolean? = null

    var quality: Int? = null

    var format: String? = null
}
