// Stand-in for the NBS (tingyun) APM agent (not served by any registry): OkHttp client factory
// hooks. No interceptor or listener of the agent is added: builderInit builds the given builder,
// and init answers a default client. Both pass the builder through stubserver.LocalHosts, which
// points the app's hosts at the stand-in server while that setting is on.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public final class NBSOkHttp3Instrumentation {
    private NBSOkHttp3Instrumentation() {
    }

    public static OkHttpClient init() {
        return stubserver.LocalHosts.apply(new OkHttpClient.Builder()).build();
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return stubserver.LocalHosts.apply(builder).build();
    }
}
