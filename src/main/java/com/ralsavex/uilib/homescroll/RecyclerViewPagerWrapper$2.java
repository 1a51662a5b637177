/*
 * Page-change listener for a ViewPager in which only onPageSelected has a body; the other two
 * callbacks are empty. onPageSelected is wrapped in NBSActionInstrumentation enter and exit calls.
 * Between those calls it offers the position to PatchProxy, so a patch can take over the selection
 * handling.
 */
package com.ralsavex.uilib.homescroll;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.service.ServiceRegistry;

import java.util.Objects;

@NBSInstrumented
public class RecyclerViewPagerWrapper$2 implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // The page index is boxed to match the Integer.TYPE entry in the Class array given to the
        // proxy.
        Object[] args = new Object[]{Integer.valueOf(position)};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15535, new Class[]{Integer.TYPE}, Void.TYPE);
        if(proxyResult.isSupported) {
        } else {
            ServiceRegistry.getCollectionUtils();
            // 此处总会抛出 NullPointerException
            Objects.requireNonNull(null);
            throw null;
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
