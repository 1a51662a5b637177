/*
 * Turns a possibly null federation token into session credentials; a null token yields null secret
 * fields and zero start and expiry times.
 */
package app.video.upload.cos

import com.ralsavex.module.media.upload.video.cos.FederationToken
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

object CredentialsConverter {
    fun toCredentials(token: FederationToken?): SessionQCloudCredentials {
        return SessionQCloudCredentials(
            token?.tmpSecretId,
            token?.tmpSecretKey,
            token?.token,
            token?.startTime ?: 0,
            token?.expiredTime ?: 0
        )
    }
}
