/*
 * Builds a Retrofit instance from NetworkClientOptions and creates service interfaces from it. The
 * constructor completes the options' Retrofit.Builder with an OkHttpClient and a Gson converter,
 * filling in whatever the options leave null, then builds once. create(Class) delegates to that
 * Retrofit.
 */
package app.network.client;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.network.NetworkManager;
import app.network.client.options.NetworkClientOptions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理类
 */
public class NetworkClient {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final Retrofit retrofit;

    public NetworkClient(@NonNull NetworkClientOptions options) {
        // This is the builder instance held by the options, not a copy. Building here leaves the
        // client and converter added to it, so constructing a second client from the same options
        // appends another Gson converter.
        Retrofit.Builder builder = options.retrofitBuilder;
        // 处理okhttpclient
        OkHttpClient okHttpClient = options.okHttpClient != null ? options.okHttpClient
                : NetworkManager.getOkHttpClient();
        builder.client(okHttpClient);
        // 处理Converter gson
        GsonConverterFactory gsonConverter = options.gson != null ? GsonConverterFactory.create(options.gson)
                : GsonConverterFactory.create();
        // With no Gson in the options, GsonConverterFactory.create() supplies the converter instead.
        builder.addConverterFactory(gsonConverter);
        retrofit = builder.build();
    }

    /**
     * 创建 NetworkClient
     * @param options NetworkClientOptions
     * @return NetworkClient
     */
    public static NetworkClient create(NetworkClientOptions options) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{options}, null, changeQuickRedirect, true, 8810, new Class[]{NetworkClientOptions.class}, NetworkClient.class);
        if (proxyResult.isSupported) {
            return (NetworkClient) proxyResult.result;
        }
        return new NetworkClient(options);
    }

    /**
     * 创建Service
     * @param service clazz
     * @param <T> Service
     * @return Service
     */
    public <T> T create(Class<T> service) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 8811, new Class[]{Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // Retrofit returns a new proxy on each call, so services can be created repeatedly from
        // one client.
        return retrofit.create(service);
    }

}
