package image.upload.task

import android.graphics.BitmapFactory
import app.network.NetworkManager
import app.upload.media.task.UploadException
import app.upload.media.task.UploadTask
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.security.MessageDigest

/**
 * Uploads one picture file to the picture-upload address as a multipart form and reports the
 * stored picture's address with the file's md5 and size.
 */
class ImageUploadTask(request: ImageUploadRequest) : UploadTask<ImageUploadRequest, ImageUploadDetail>(request) {

    override fun run() {
        if (isCancelled()) return
        val file = request.file
        if (!file.isFile) {
            notifyError(UploadException("-1", "image file not exist", null as Throwable?))
            return
        }
        try {
            notifyProgress(0.0)
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("image/*"), file))
                .build()
            val call = (NetworkManager.getOkHttpClient() ?: OkHttpClient()).newCall(
                Request.Builder().url("https://appeal.secondhand.example/upload?from=" + request.scene).post(body).build()
            )
            val text = call.execute().use { it.body()?.string() ?: "" }
            val data = JSONObject(text).optJSONObject("respData")
            val url = data?.optString("rst")?.takeIf { it.isNotEmpty() } ?: data?.optString("url")
            if (url.isNullOrEmpty()) {
                notifyError(UploadException("-2", "no picture address in the reply", null as Throwable?))
                return
            }
            val md5 = MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, bounds)
            notifyProgress(1.0)
            notifySuccess(ImageUploadDetail(url, md5, "", bounds.outWidth, bounds.outHeight, md5, "", bounds.outWidth, bounds.outHeight))
        } catch (e: Exception) {
            notifyError(UploadException("-1", "image upload failed", e))
        }
    }
}
