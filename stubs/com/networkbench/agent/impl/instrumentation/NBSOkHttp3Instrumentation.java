// Stand-in for the NBS (tingyun) APM agent (not served by any registry): OkHttp client factory
// hooks. No interceptor or listener is added: builderInit builds the given builder as it is, and
// init answers a default client.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public final class NBSOkHttp3Instrumentation {
    private NBSOkHttp3Instrumentation() {
    }

    public static OkHttpClient init() {
        return new OkHttpClient();
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
