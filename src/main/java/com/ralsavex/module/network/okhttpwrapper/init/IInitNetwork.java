package com.ralsavex.module.network.okhttpwrapper.init;

import okhttp3.OkHttpClient;

/**
 * One setup step of the shared OkHttp client: NetworkManager hands each step the builder before
 * the client is built.
 */
public interface IInitNetwork {

    void init(OkHttpClient.Builder builder);
}
