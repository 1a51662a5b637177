/*
 * Runs once per request. It returns at once if the task is already cancelled and fails with code
 * -1 when the path is not a regular file. Otherwise it calls run on an Uploader and maps its
 * callbacks onto the task's progress, error and success notifications.
 */
package image.upload.task

import android.graphics.BitmapFactory
import app.upload.Uploader
import app.upload.media.task.UploadException
import app.upload.media.task.UploadTask
import com.ralsavex.takephoto.selectPic.vo.SecurityUploadVo
import app.service.FileUtil

/**
 * Uploads one picture file through the picture upload (`app.upload.Uploader`) and reports the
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
        Uploader(file, object : Uploader.UploadCallback {
            override fun onStart() = notifyProgress(0.0)

            // Percent becomes a fraction: a reported 50 is passed on as 0.5.
            override fun onProgress(progress: Int) = notifyProgress(progress / 100.0)

            override fun onFailed() = notifyError(UploadException("-1", "image upload failed", null as Throwable?))

            override fun onSuccess(data: SecurityUploadVo) {
                val url = data.rst
                if (url.isNullOrEmpty()) {
                    // Code -2 marks a reply without an address, apart from the -1 of a failed
                    // transfer.
                    notifyError(UploadException("-2", "no picture address in the reply", null as Throwable?))
                    return
                }
                val md5 = FileUtil.instance.getFileMd5(file)
                // inJustDecodeBounds reads only the header to fill outWidth and outHeight, so no
                // pixel memory is allocated.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.absolutePath, bounds)
                // The same address, md5 and size fill both groups of the detail. The remaining
                // text fields are empty strings.
                notifySuccess(ImageUploadDetail(url, md5, "", bounds.outWidth, bounds.outHeight, md5, "", bounds.outWidth, bounds.outHeight))
            }
        }).run()
    }
}
