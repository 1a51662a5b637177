/*
 * Runs one video upload to COS on the calling thread. It checks the local file, then fetches a
 * temporary token and a server-generated file name in blocking calls, then builds a COS service
 * for the token's region and hands one PutObjectRequest to the transfer service. Results arrive
 * later through listener callbacks, which report through notifyProgress, notifyError and
 * notifySuccess. Cancellation is checked after each blocking step and in every callback.
 */
package app.video.upload.cos

import android.net.Uri
import app.upload.media.task.LogTags
import app.upload.media.task.UploadException
import app.upload.media.task.UploadRequest
import app.upload.media.task.UploadResult
import app.upload.media.task.UploadTask
import activity.RefererProvider
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import com.tencent.cos.xml.transfer.COSUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferService
import app.log.Logger

/**
 * cos视频上传任务
 */
class VideoUploadTask(request: UploadRequest): UploadTask<UploadRequest, UploadResult>(request) {

    private val tag = LogTags.formatTag("Video-Cos")

    /**
     * Set under the lock when the transfer starts; it stays null if run() returns early, so
     * cancel() then only marks the task cancelled.
     */
    private var uploadTask : COSUploadTask ?= null
    private val lock = Any()

    override fun run() {
        // An interrupted thread is treated like a cancelled task and ends without any
        // notification.
        if (isCancelled() || Thread.currentThread().isInterrupted) {
            Logger.d(Logger.WARN, "$tag ---> is canceled")
            return
        }

        val file = request.file
        if (!file.isFile || !file.exists()) {
            notifyError(UploadException("-10000", "file not exist", null))
            return
        }

        // 同步获取临时密钥
        val token = MediaApiService.TokenFetcher.fetchToken()
        // Cancellation during the blocking fetch returns silently, with no error callback.
        if (isCancelled()) {
            return
        }
        if (token == null || !token.isValid()) {
            notifyError(UploadException("-10205", "get federation token failed", null))
            return
        }

        // 生成Cos对应的key
        val fileName = MediaApiService.TokenFetcher.fetchCosFileName(file)
        if (isCancelled()) {
            return
        }
        if (fileName.isNullOrEmpty()) {
            notifyError(UploadException("-10206", "generate remote file name failed", null))
            return
        }
        // The object key comes from generateCosPath on the token, which receives both the server's
        // file name and the local file.
        val cosKey = token.generateCosPath(fileName, file)

        val config = CosXmlServiceConfig.Builder().setRegion(token.region).isHttps(true)
            .addHeader("zzreferer", RefererProvider.buildReferer())
            .addHeader("referer", RefererProvider.buildReferer())
            .builder()
        // The provider is seeded with the same token, so the COS client reuses it while it stays
        // valid and fetches a fresh one otherwise.
        val service = CosXmlService(
            request.context, config, CosCredentialProvider(CredentialsConverter.toCredentials(token))
        )
        val transferService = TransferService(service, TransferConfig.Builder().build())
        // The same lock is held in cancel(), so either cancel() sees uploadTask and stops it, or
        // this block sees isCancelled() and never starts the upload.
        synchronized(lock) {
            if (isCancelled()) {
                return
            }
            uploadTask =
                transferService.upload(PutObjectRequest(token.bucket, cosKey, file.absolutePath))
        }

        // Listeners are attached after the lock is released, so they are set even on a transfer
        // that cancel() has already stopped.
        uploadTask?.setCosXmlProgressListener(UploadProgressListener(this))
        uploadTask?.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                if (isCancelled()) {
                    return
                }

                if (result.accessUrl.isNullOrEmpty()) {
                    notifyError(
                        UploadException(
                            "-10203",
                            "accessUrl is empty",
                            null
                        )
                    )
                    return
                }

                // Only the host of the access URL is swapped for the token's origin domain; if
                // either one is empty, the URL is reported as returned.
                val cosUrl = Uri.parse(result.accessUrl).host
                val originalDomain = token.originDomain
                if (!cosUrl.isNullOrEmpty() && !originalDomain.isNullOrEmpty()) {
                    // 替换下域名
                    val replacedUrl = result.accessUrl.replace(cosUrl, originalDomain)
                    notifySuccess(UploadResult(replacedUrl))
                } else {
                    Logger.d(Logger.WARN, "$tag ---> upload success, replace host: $cosUrl -> $originalDomain")
                    notifySuccess(UploadResult(result.accessUrl))
                }
            }

            override fun onFail(
                request: CosXmlRequest,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                if (isCancelled()) {
                    return
                }

                // The client exception's message takes precedence over the service exception's;
                // with neither, the message reads unknown.
                val message = clientException?.message ?: serviceException?.message ?: "unknown"
                notifyError(
                    CosUploadException(
                        "-10203",
                        message,
                        clientException,
                        serviceException
                    )
                )
            }
        })
    }

    /**
     * If run() has not yet reached the transfer, uploadTask is null and only the cancelled mark is
     * set here.
     */
    override fun cancel() {
        synchronized(lock) {
            super.cancel()
            uploadTask?.cancel()
        }
    }
}
