package app.video.upload.cos

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials

/**
 * COS凭证提供者
 */
class CosCredentialProvider(private val credentials: QCloudLifecycleCredentials): BasicLifecycleCredentialProvider() {
    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        // When isValid() holds, the given credentials are reused; otherwise each call fetches a new
        // token with a blocking network request.
        return if (credentials.isValid()) {
            credentials
        } else {
            // 同步获取临时密钥
            CredentialsConverter.toCredentials(MediaApiService.TokenFetcher.fetchToken())
        }
    }
}
