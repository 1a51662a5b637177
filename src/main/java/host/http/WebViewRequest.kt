/*
 * Sends backend requests for the WebView layer and hands back parsed results. postRequest builds a
 * GET request, or a POST when there is a body, carrying the User-Agent from getUserAgent, a t
 * cookie from AppConfig.token and the entries of AppConfig.headers. It then enqueues the request
 * on OkHttpClientHolder.client. OkHttpCallback reads the body, asks resolveCallbackType for the
 * callback's generic argument and deserialises the body into NetworkResponse with ParamSerializer
 * before calling onSuccess or onFailure. userAgent is cached in a shared field after the first
 * successful computation.
 */
package host.http

import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import app.webview.AppConfig
import app.webview.util.ParamSerializer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.network.NetworkResponse
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * Desc: 用于与webview交互的请求
 */
object WebViewRequest {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Holds the cleaned agent string. It stays null if computing it threw, so the next
     * getUserAgent call tries again.
     */
    @JvmField
    var userAgent: String? = null

    fun getUserAgent(): String {
        val patch = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 11717, arrayOfNulls<Class<*>?>(0), String::class.java)
        return if (patch.isSupported) {
            patch.result as String
        } else {
            if (userAgent == null) {
                val sb = StringBuilder()
                try {
                    var property = System.getProperty("http.agent")
                    if (TextUtils.isEmpty(property)) {
                        // Falls back to the WebView's default agent string when the http.agent
                        // system property is empty or missing.
                        property = WebView(AppConfig.application()).settings.userAgentString
                    }
                    val length = property!!.length
                    var i = 0
                    while (i < length) {
                        var codePoint = property!!.codePointAt(i)
                        if (codePoint <= 31 || codePoint >= 127) {
                            // 控制字符及非ASCII字符替换为'?'
                            val buffer = Buffer()
                            buffer.writeUtf8(property, 0, i)
                            buffer.writeUtf8CodePoint('?'.code)
                            var j = i + Character.charCount(codePoint)
                            while (j < length) {
                                codePoint = property.codePointAt(j)
                                buffer.writeUtf8CodePoint(if (codePoint > 31 && codePoint < 127) codePoint else '?'.code)
                                j += Character.charCount(codePoint)
                            }
                            property = buffer.readUtf8()
                            buffer.clear()
                            // The inner loop has already rewritten the whole tail, so the outer
                            // scan stops here.
                            break
                        }
                        i += Character.charCount(codePoint)
                    }
                    userAgent = sb.append(property).toString()
                    if (AppConfig.isDebug) {
                        AppConfig.log("NetworkRequest", "userAgent:$userAgent")
                    }
                } catch (e: Throwable) {
                    // The error is reported but not rethrown, so userAgent stays null and an empty
                    // string is returned.
                    AppConfig.report("getUserAgent", e)
                }
            }
            userAgent ?: ""
        }
    }


    /**
     * 解析[callback]中的泛型参数<T>类型
     */
    private fun resolveCallbackType(callback: ResultCallback<*>?): Type {
        val patch = PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 11718, arrayOf<Class<*>?>(ResultCallback::class.java), Type::class.java)
        return if (patch.isSupported) {
            patch.result as Type
        } else when {
            callback == null ->
                Any::class.java
            else -> {
                val typePatch = PatchProxy.proxy(arrayOfNulls(0), callback, ResultCallback.changeQuickRedirect, false, 11724, arrayOfNulls<Class<*>?>(0), Type::class.java)
                val classType = if (typePatch.isSupported) {
                    typePatch.result as Type?
                } else {
                    (callback.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.get(0)
                }
                // classType is the first type argument of the callback's direct generic
                // superclass, so the callback must be a subclass that fixes T. For example, object
                // : ResultCallback<NetworkResponse<String>?>() yields NetworkResponse<String>. A
                // superclass that is not parameterized makes the cast throw ClassCastException,
                // and a null argument throws IllegalStateException.
                classType ?: throw IllegalStateException("callback:$callback#泛型参数不正确")
            }
        }
    }

    /**
     * 请求后台接口, [body]不为空时使用POST方式
     *
     * @param callback 此处的泛型需要带上接口真实的返回类型, 示例如下:
     *
     * object : ResultCallback<NetworkResponse<String>?>() {
     *
     *      override fun onSuccess(result: NetworkResponse<String>?) {
     *      }
     *
     *      override fun onFailure(e: Exception) {
     *
     *      }
     * }
     */
    fun <T> postRequest(url: String, body: RequestBody?, callback: ResultCallback<NetworkResponse<T>?>) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(url, body, callback), this, changeQuickRedirect, false, 11719, arrayOf<Class<*>?>(String::class.java, RequestBody::class.java, ResultCallback::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }

        val requestBuilder: Request.Builder = Request.Builder()
        requestBuilder.url(url)

        // post才有的方法
        if (body != null) {
            // Without a body the builder keeps OkHttp's default GET method.
            requestBuilder.method("POST", body)
        }

        // Each header source has its own try, so one failing source does not stop the request from
        // being sent.
        try {
            requestBuilder.header("User-Agent", getUserAgent())
        } catch (e: Throwable) {
            Log.w("WebView_doRequest", "getUserAgent失败", e)
        }

        try {
            // header replaces any earlier value with the same name. An AppConfig.headers entry
            // named Cookie or User-Agent therefore overrides these values.
            requestBuilder.header("Cookie", "t=" + AppConfig.token)
        } catch (e: Throwable) {
            Log.w("WebView_doRequest", "t失败", e)
        }
        run {
            val headers = AppConfig.headers
            if (headers != null) {
                for (entry in headers.entries) {
                    try {
                        // A null or invalid name or value makes header throw. That entry is logged
                        // and skipped, and the loop continues.
                        requestBuilder.header(entry?.key, entry?.value)
                    } catch (e: Throwable) {
                        Log.w("WebView_doRequest", "header异常 " + entry?.key + "=" + entry?.value, e)
                    }
                }
            }
        }

        val request: Request = requestBuilder.build()
        // enqueue runs the call asynchronously, so OkHttpCallback and the caller's callback run on
        // an OkHttp worker thread.
        OkHttpClientHolder.client.newCall(request).enqueue(OkHttpCallback(callback, request))
    }

    /**
     * 接口返回数据解析
     */
    class OkHttpCallback<T>(private val callback: ResultCallback<NetworkResponse<T>?>, private val request: Request): Callback {
        /**
         * Parse errors, including a callback whose generic type cannot be resolved, go to the
         * outer catch and become a single onFailure. Exceptions thrown inside callback.onSuccess
         * or callback.onFailure in the inner try are only reported, so they never trigger a second
         * onFailure.
         */
        override fun onResponse(call: Call, response: Response) {
            val patch = PatchProxy.proxy(arrayOf<Any>(call, response), this, changeQuickRedirect, false, 11723, arrayOf<Class<*>?>(Call::class.java, Response::class.java), Void.TYPE)
            if (patch.isSupported) {
                return
            } // 接口返回的数据
            val ret: String
            try {
                // string() reads the whole body and closes it. A missing body becomes an empty
                // string that is still handed to the parser.
                ret = response.body()?.string() ?: ""
                AppConfig.log("NetworkRequest", "[onResponse] url:" + request.url() + " code:" + response.code() + " response:" + ret)
                val obj = ParamSerializer.fromJson<NetworkResponse<T>>(ret, WebViewRequest.resolveCallbackType(callback))
                try {
                    if (obj != null) {
                        callback.onSuccess(obj)
                    } else {
                        callback.onFailure(Exception("response为空"))
                    }
                } catch (e: Throwable) {
                    AppConfig.report("处理接口返回数据异常, url:" + request.url(), e)
                }
            } catch (e: Throwable) {
                AppConfig.report("接口数据解析失败", e)
                callback.onFailure(Exception("接口数据解析失败", e))
                return
            }
        }

        /**
         * IOExceptions from the call, such as timeouts past the 20-second limits, are passed to
         * the callback unchanged and then logged.
         */
        override fun onFailure(call: Call, e: IOException) {
            val patch = PatchProxy.proxy(arrayOf<Any>(call, e), this, changeQuickRedirect, false, 11722, arrayOf<Class<*>?>(Call::class.java, IOException::class.java), Void.TYPE)
            if (patch.isSupported) {
                return
            }
            callback.onFailure(e)
            AppConfig.log("NetworkRequest", "[onFailure] error:" + e.message)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
