/*
 * Forwards a long press on one pager page to the pager's longClickListener, with the page position
 * fixed at construction. The handling is wrapped in NBS action instrumentation enter and exit
 * calls.
 */
package app.preview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.preview.OriginalImagePager;

/***
 * 长按图片的监听
 */
@NBSInstrumented
public class PageLongClickListener implements View.OnLongClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	public final OriginalImagePager.MediaPagerAdapter adapter;
	public final int position;

	public PageLongClickListener(OriginalImagePager.MediaPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
        NBSActionInstrumentation.onLongClickEventEnter(view, this);
		// Every return path calls onLongClickEventExit after the enter call, which keeps the pair
		// balanced. A patch's result is returned as it is.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1835, new Class[]{View.class}, Boolean.TYPE);
		if (result.isSupported) {
            boolean handled = (Boolean) result.result;
            NBSActionInstrumentation.onLongClickEventExit();
			return handled;
        } else if (this.adapter.pager.longClickListener != null) {
			this.adapter.pager.longClickListener.onMediaLongClick(this.position);
        }
        NBSActionInstrumentation.onLongClickEventExit();
		// Returning false reports the long press as not consumed, even after the pager's listener
		// ran.
		return false;
	}
}
