// Stand-in for the NBS (tingyun) APM agent (not served by any registry): WebView load hook.
// The arguments after the view follow WebView.loadDataWithBaseURL; the call is made on the view
// unchanged when it is an android.webkit.WebView (otherwise nothing can be loaded and it is a no-op).
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public final class NBSWebLoadInstrument {
    private NBSWebLoadInstrument() {
    }

    public static void loadDataWithBaseURL(Object webView, String baseUrl, String data, String mimeType,
            String encoding, String historyUrl) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }
}
