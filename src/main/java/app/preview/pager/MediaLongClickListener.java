/*
 * Long-click handler for one media page. It passes the page's adapter position to the pager's
 * progress callback when one is set. The instrumentation enter and exit hooks wrap the whole call
 * and are closed on both return paths.
 */
package app.preview.pager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.preview.luxury.LuxuryLocalMediaPager;

import app.image.listener.ProgressCallback;

@NBSInstrumented
public class MediaLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; this is the value the callback receives, not anything read from the
     * clicked view.
     */
    public final int position;
    public final LuxuryLocalMediaPager.MediaPagerAdapterV2 pager;

    public MediaLongClickListener(final LuxuryLocalMediaPager.MediaPagerAdapterV2 pagerAdapterVar, final int positionVar) {
        pager = pagerAdapterVar;
        position = positionVar;
    }

    @Override
    public boolean onLongClick(View view) {
        NBSActionInstrumentation.onLongClickEventEnter(view, this);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,1977,
                new Class[]{View.class},Boolean.TYPE);
        if(result.isSupported){
            boolean bRet = (Boolean) result.result;
            NBSActionInstrumentation.onLongClickEventExit();
            return bRet;
        }
        // The callback is read from the pager at each long press, so it can be set or cleared
        // after this listener was created.
        ProgressCallback callback = pager.mediaPager.progressCallback;
        if(callback != null) {
            callback.onProgress(position);
        }
        NBSActionInstrumentation.onLongClickEventExit();
        // Returns true even when no callback is set, so the long press is always consumed and
        // Android fires no ordinary click after it.
        return true;
    }
}
