// Stand-in for the NBS (tingyun) APM agent (not served by any registry): the WebViewClient base
// that instrumented clients extend. Adds nothing to android.webkit.WebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
    public NBSWebViewClient() {
    }
}
