package app.network.client.options;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

import k.w;

import n.c_2;
import n.o_2;

/**
 * 网络请求参数
 */
public class NetworkClientOptions {

    /**
     * Instances come only from NetworkClientOptionsBuilder, because the constructor is private.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final o_2.b_2 retrofitBuilder;

    public Gson gson;

    public w okHttpClient;

    /**
     * Shares the builder passed in rather than copying it.
     */
    private NetworkClientOptions(o_2.b_2 retrofitBuilder) {
        this.retrofitBuilder = retrofitBuilder;
    }

    public static class NetworkClientOptionsBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Created once per options builder; every build() from the same builder shares this one
         * object.
         */
        @NonNull
        public final o_2.b_2 retrofitBuilder = new o_2.b_2();

        public Gson gson;

        /**
         * The base URL is applied at construction, before any factory is added.
         */
        public NetworkClientOptionsBuilder(String baseUrl) {
            retrofitBuilder.a(baseUrl);
        }

        public NetworkClientOptionsBuilder addCallAdapterFactory(c_2.a factory) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{factory}, this, changeQuickRedirect, false, 8820, new Class[]{c_2.a.class}, NetworkClientOptions.NetworkClientOptionsBuilder.class);
            if (proxyResult.isSupported) {
                return (NetworkClientOptions.NetworkClientOptionsBuilder) proxyResult.result;
            }
            // A null factory throws a NullPointerException with "factory == null" and nothing is
            // added.
            retrofitBuilder.e.add( Objects.requireNonNull(factory, "factory == null"));
            return this;
        }

        /**
         * 生成 NetworkClientOptions 实例
         * @return NetworkClientOptions
         */
        public NetworkClientOptions build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8822, new Class[0], NetworkClientOptions.class);
            if (proxyResult.isSupported) {
                return (NetworkClientOptions) proxyResult.result;
            }
            // The options and this builder share retrofitBuilder, so later changes through either
            // affect both.
            NetworkClientOptions networkClientOptions = new NetworkClientOptions(retrofitBuilder);
            networkClientOptions.gson = gson;
            // Always null here, which makes NetworkClient fall back to the NetworkManager client
            // unless the field is set afterwards.
            networkClientOptions.okHttpClient = null;
            return networkClientOptions;
        }
    }
}
