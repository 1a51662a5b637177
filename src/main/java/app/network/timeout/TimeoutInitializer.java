/*
 * IInitNetwork step that sets 20-second connect, read and write timeouts on the
 * OkHttpClient.Builder it is given.
 */
package app.network.timeout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TimeoutInitializer implements IInitNetwork {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(OkHttpClient.Builder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 8804, new Class[]{OkHttpClient.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // 设置超时时间:
        builder.connectTimeout(20, TimeUnit.SECONDS);
        // Read and write timeouts bound each single socket read or write, not the whole call, so a
        // slow but steady response can run past 20 s.
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
    }
}
