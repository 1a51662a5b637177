/*
 * Forwards COS progress to the task as a fraction, dropped once the task is cancelled; 512 of 2048
 * bytes reports 0.25.
 */
package app.video.upload.cos

import com.tencent.cos.xml.listener.CosXmlProgressListener

/**
 * cos的上传进度回调
 */
class UploadProgressListener(val task: VideoUploadTask): CosXmlProgressListener {
    override fun onProgress(complete: Long, target: Long) {
        if (task.isCancelled()) {
            return
        }
        /**
         * 通知对外 回调cos的上传进度
         */
        task.notifyProgress(1.0 * complete / target)
    }

}
