package network;

import androidx.annotation.NonNull;

import java.io.IOException;

import k.a0;
import k.e0;
import k.t;

public class RetryInterceptor implements t {

	public RetryInterceptor(int maxRetry) {
	}

	@Override
	public e0 intercept(@NonNull t.a chain) throws IOException {
		a0 request = chain.D();
		e0 response = chain.c(request);
		int retryNum = 0;
		// 5xx 响应时最多重试2次
		while (response != null && response.c >= 500 && response.c <= 599 && retryNum++ < 2) {
			response = chain.c(request);
		}
		return response;
	}
}
