/*
 * IInitNetwork step that adds a RetryInterceptor as an application interceptor, so each request is
 * sent again while the server answers 5xx, up to three sends in total.
 */
package app.network.retry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import okhttp3.OkHttpClient;

public class RetryInitializer implements IInitNetwork {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(OkHttpClient.Builder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 8802, new Class[]{OkHttpClient.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        builder.addInterceptor(new RetryInterceptor(2));
    }
}
