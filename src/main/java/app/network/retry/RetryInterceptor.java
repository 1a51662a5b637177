package app.network.retry;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Retry 拦截器，5xx 响应最多重试 2 次
     * @param maxRetry 未使用
     */
    public RetryInterceptor(int maxRetry) {
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        // When a hot patch handles this method, its result is returned and the request is never
        // sent from here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 8803, new Class[]{Interceptor.Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        // 1.取出request
        Request request = chain.request();
        // The first attempt always runs, whatever its outcome.
        Response response = chain.proceed(request);
        // 当前为第几次重试
        int retryNum = 0;
        // Sends the same request again only while response.code() is within 500–599, at most twice
        // more, so at most three sends in total.
        while (response.code() >= 500 && response.code() <= 599 && retryNum < 2) {
            retryNum++;
            // Each retry replaces the previous response, so only the last one is returned.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
