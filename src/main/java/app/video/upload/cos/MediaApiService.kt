/*
 * Declares two form-encoded POST endpoints that each take a hand-built JSON string in the
 * condition field: one returns a temporary federation token and the other a generated remote file
 * name. TokenFetcher wraps each endpoint in a blocking execute() call for worker threads and
 * unwraps respData from the body. It turns any Throwable into a logged warning and a null result,
 * so callers only need to test for null.
 */
package app.video.upload.cos

import androidx.annotation.WorkerThread
import app.network.call.NetworkCall
import app.network.call.NetworkClientHolder
import com.ralsavex.module.media.upload.video.cos.CosFileName
import com.ralsavex.module.media.upload.video.cos.FederationToken
import app.log.Logger
import java.io.File

/**
 * 媒体API服务
 */
interface MediaApiService {

    /**
     * 获取临时密钥
     */
    @retrofit2.http.POST("/zzopen/media_logic/getTmpFederationToken")
    @retrofit2.http.FormUrlEncoded
    fun fetchFederationToken(@retrofit2.http.Field("condition") condition: String): NetworkCall<FederationToken>

    /**
     * 生成cos文件名
     */
    @retrofit2.http.POST("/zzopen/media_logic/generateFileName")
    @retrofit2.http.FormUrlEncoded
    fun generateCosFileName(@retrofit2.http.Field("condition") condition: String): NetworkCall<CosFileName>

    object TokenFetcher {

        /**
         * 同步获取临时密钥
         */
        @WorkerThread
        fun fetchToken(): FederationToken? {
            try {
                val condition = """{"pathSign":"1UMshEKfyQU"}"""
                // create() builds a new service proxy from the shared client on every call, and a
                // missing body or respData also ends as null.
                return NetworkClientHolder.client.create(MediaApiService::class.java)
                    .fetchFederationToken(condition)
                    .execute()
                    .body()
                    ?.respData
            } catch (t: Throwable) {
                Logger.e(Logger.WARN, "VideoUploader -> ZZMediaApiService fetchFederationToken err", t)
            }

            return null
        }

        /**
         * 生成cos对应文件名称
         */
        @WorkerThread
        fun fetchCosFileName(file: File): String? {

            try {
                // The file name is inserted without escaping; for a 2048-byte clip.mp4 the
                // condition reads {"fileName":"clip.mp4","size":2048}.
                val condition = """{"fileName":"${file.name}","size":${file.length()}}"""
                val response = NetworkClientHolder.client.create(MediaApiService::class.java)
                    .generateCosFileName(condition)
                    .execute()

                return response?.body()?.respData?.fileName
            } catch (t: Throwable) {
                Logger.e(Logger.WARN, "VideoUploader -> ZZMediaApiService fetchCosFileNameAsync err", t)
            }

            return null
        }
    }
}
