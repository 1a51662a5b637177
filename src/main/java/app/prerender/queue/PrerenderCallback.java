/*
 * WebView ValueCallback singleton that logs the bind_prerender_arguments result string through
 * PrerenderLogger.logError under the WebPrerender tag.
 */
package app.prerender.queue;

import android.webkit.ValueCallback;

import com.meituan.robust.PatchProxy;

public final class PrerenderCallback implements ValueCallback {
	public static final PrerenderCallback instance = new PrerenderCallback();

	private static final String WebPrerender_Tag = "WebPrerender";

	@Override
	public final void onReceiveValue(final Object o) {
		// The value is cast to String, so a non-null value of any other type throws
		// ClassCastException here.
		final String s = (String) o;
		if (PatchProxy.proxy(new Object[]{s}, null, WebPrerenderManager.changeQuickRedirect, true, 12491, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		PrerenderLogger.INSTANCE.logError(WebPrerender_Tag, "bind_prerender_arguments result=" + s, null);
	}
}
