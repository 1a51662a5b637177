/*
 * An upload result that passes the url to UploadResult and keeps hashes and sizes for both the
 * sent and original images.
 */
package image.upload.task

import app.upload.media.task.UploadResult

class ImageUploadDetail(
    url: String, val md5: String, val phash: String, val width: Int, val height: Int,
    val originMd5: String, val originPHash: String, val originWidth: Int, val originHeight: Int
) : UploadResult(url)
