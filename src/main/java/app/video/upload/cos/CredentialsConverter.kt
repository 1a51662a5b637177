package app.video.upload.cos

import com.ralsavex.module.media.upload.video.cos.FederationToken
import g.r.b.a.a.m_2

object CredentialsConverter {
    /**
     * A null token yields null strings and zero start and expiry times.
     */
    fun toCredentials(token: FederationToken?): m_2 {
        return m_2(
            token?.tmpSecretId,
            token?.tmpSecretKey,
            token?.token,
            token?.startTime ?: 0,
            token?.expiredTime ?: 0
        )
    }
}
