/*
 * OkHttp interceptor that rewrites the User-Agent and Cookie headers of every request it sees. It
 * then forwards the rebuilt request and returns the downstream response unchanged. When PatchProxy
 * reports a redirect as supported, that redirect's result replaces the matching step: either the
 * whole method at the top, or only the cookie value further down. The cookie is first sought from
 * WebCookieHelper redirect 12175, then from 12173, and is otherwise built from AppConfig.
 */
package app.network.cookie;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.webview.AppConfig;
import app.webcontainer.util.UserAgentHelper;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CookieInterceptor implements Interceptor {

    /**
     * Shared instance; intercept keeps no state in fields, so one object can serve every client it
     * is added to.
     */
    public static final CookieInterceptor instance = new CookieInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, null, WebCookieHelper.Interceptors.changeQuickRedirect, true, 12187,
                new Class[]{Interceptor.Chain.class}, Response.class);
        Response response;
        if (result.isSupported) {
            response = (Response) result.result;
        } else {
            // 优先使用系统UA，没有时取请求自带的UA
            String property = System.getProperty("http.agent");
            String userAgent = property == null ? chain.request().header("User-Agent") : property;
            Request request = chain.request();
            Objects.requireNonNull(request);
            Request.Builder builder = request.newBuilder();
            String newUserAgent = UserAgentHelper.INSTANCE.buildUserAgent(userAgent);
            // header() replaces any User-Agent already on the request. A null result from
            // buildUserAgent becomes an empty value, because OkHttp's builder rejects a null
            // header value.
            builder.header("User-Agent", newUserAgent == null ? "" : newUserAgent);
            WebCookieHelper cookieHelper = WebCookieHelper.INSTANCE;
            PatchProxyResult cookieResult = PatchProxy.proxy(new Object[]{cookieHelper}, null, WebCookieHelper.changeQuickRedirect, true, 12175,
                    new Class[]{WebCookieHelper.class}, String.class);
            String cookie;
            if (cookieResult.isSupported) {
                cookie = (String) cookieResult.result;
            } else {
                PatchProxyResult buildResult = PatchProxy.proxy(new Object[0], cookieHelper, WebCookieHelper.changeQuickRedirect, false, 12173,
                        new Class[0], String.class);
                if (buildResult.isSupported) {
                    cookie = (String) buildResult.result;
                } else {
                    // With tag "a" and version "2.1" this yields "t=a;v=2.1;", which replaces any
                    // Cookie header already on the request.
                    cookie = new StringBuilder("t=").append(AppConfig.getTag()).append(";v=")
                            .append(AppConfig.getVersionName()).append(';').toString();
                }
            }
            builder.header("Cookie", cookie);
            response = chain.proceed(builder.build());
        }
        return response;
    }
}
