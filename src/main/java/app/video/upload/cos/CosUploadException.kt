package app.video.upload.cos

import app.upload.media.task.UploadException
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException

/**
 * cos的上传异常
 */
class CosUploadException(code: String, message: String, val clientException: CosXmlClientException?, val serviceException: CosXmlServiceException?): UploadException(code, message, clientException ?: serviceException)
