package app.network.retry;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import k.a0;
import k.e0;
import k.t;

public class RetryInterceptor implements t {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Retry 拦截器，5xx 响应最多重试 2 次
     * @param maxRetry 未使用
     */
    public RetryInterceptor(int maxRetry) {
    }

    @Override
    public e0 intercept(@NonNull t.a chain) throws IOException {
        // When a hot patch handles this method, its result is returned and the request is never
        // sent from here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 8803, new Class[]{t.a.class}, e0.class);
        if (proxyResult.isSupported) {
            return (e0) proxyResult.result;
        }
        // 1.取出request
        a0 request = chain.D();
        // The first attempt always runs, whatever its outcome.
        e0 response = chain.c(request);
        // 当前为第几次重试
        int retryNum = 0;
        // Sends the same request again only while response.c is within 500–599, at most twice
        // more, so at most three sends in total.
        while (response.c >= 500 && response.c <= 599 && retryNum < 2) {
            retryNum++;
            // Each retry replaces the previous response, so only the last one is returned.
            response = chain.c(request);
        }
        return response;
    }
}
