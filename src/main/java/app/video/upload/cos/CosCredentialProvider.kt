package app.video.upload.cos

import g.r.b.a.a.g_2

/**
 * COS凭证提供者
 */
class CosCredentialProvider(private val credentials: g_2): g.r.b.a.a.a() {
    override fun c(): g_2 {
        // When a() holds, the given credentials are reused; otherwise each call fetches a new
        // token with a blocking network request.
        return if (credentials.a()) {
            credentials
        } else {
            // 同步获取临时密钥
            CredentialsConverter.toCredentials(MediaApiService.TokenFetcher.fetchToken())
        }
    }
}
