/*
 * Repeats a request while its response has a 5xx status and returns the last response received.
 */
package network;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

	public RetryInterceptor(int maxRetry) {
	}

	@Override
	public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		int retryNum = 0;
		// 5xx 响应时最多重试2次
		while (response != null && response.code() >= 500 && response.code() <= 599 && retryNum++ < 2) {
			response.close();
			response = chain.proceed(request);
		}
		return response;
	}
}
