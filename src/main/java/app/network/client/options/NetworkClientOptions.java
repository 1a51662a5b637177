/*
 * Holds the settings NetworkClient needs: a Retrofit.Builder that already has the base URL and any
 * call adapter factories, an optional Gson and an OkHttpClient. Options are made only through
 * NetworkClientOptionsBuilder, whose build passes its own Retrofit.Builder on by reference.
 */
package app.network.client.options;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 网络请求参数
 */
public class NetworkClientOptions {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final Retrofit.Builder retrofitBuilder;

    public Gson gson;

    /**
     * build() always leaves this null, so NetworkClient uses NetworkManager.getOkHttpClient()
     * unless the field is assigned afterwards.
     */
    public OkHttpClient okHttpClient;

    private NetworkClientOptions(Retrofit.Builder retrofitBuilder) {
        this.retrofitBuilder = retrofitBuilder;
    }

    public static class NetworkClientOptionsBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;

        @NonNull
        public final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        public Gson gson;

        /**
         * Retrofit.Builder.baseUrl rejects a null or unparsable URL at once, so a bad base URL
         * fails here rather than at build time.
         */
        public NetworkClientOptionsBuilder(String baseUrl) {
            retrofitBuilder.baseUrl(baseUrl);
        }

        public NetworkClientOptionsBuilder addCallAdapterFactory(CallAdapter.Factory factory) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{factory}, this, changeQuickRedirect, false, 8820, new Class[]{CallAdapter.Factory.class}, NetworkClientOptions.NetworkClientOptionsBuilder.class);
            if (proxyResult.isSupported) {
                return (NetworkClientOptions.NetworkClientOptionsBuilder) proxyResult.result;
            }
            // A null factory throws NullPointerException with message "factory == null" instead of
            // being added. The order of these calls is the order in which Retrofit consults the
            // factories.
            retrofitBuilder.addCallAdapterFactory(Objects.requireNonNull(factory, "factory == null"));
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
            NetworkClientOptions networkClientOptions = new NetworkClientOptions(retrofitBuilder);
            // The builder's gson is a public field with no setter; if it stays null, NetworkClient
            // falls back to a default Gson.
            networkClientOptions.gson = gson;
            networkClientOptions.okHttpClient = null;
            return networkClientOptions;
        }
    }
}
