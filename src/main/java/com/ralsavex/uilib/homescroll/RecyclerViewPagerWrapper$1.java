/*
 * Scroll listener for a RecyclerView whose two callbacks each hand their arguments to Robust's
 * PatchProxy first, each under its own id. When a patch reports the call as handled, the callback
 * returns without doing anything else. Because the ids differ, onScrolled and onScrollStateChanged
 * can be replaced independently.
 */
package com.ralsavex.uilib.homescroll;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public class RecyclerViewPagerWrapper$1 extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dx and dy are boxed because PatchProxy takes arguments as an Object array, matched
        // against the Class array of primitive int types.
        Object[] args = new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15534, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if(proxyResult.isSupported) {
        } else {
            super.onScrolled(recyclerView, dx, dy);
            // 此处总会抛出 NullPointerException
            Objects.requireNonNull(null);
            throw null;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Object[] args = new Object[]{recyclerView, Integer.valueOf(newState)};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15533, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
        if(proxyResult.isSupported) {
        } else {
            // 此处总会抛出 NullPointerException
            Objects.requireNonNull(null);
            throw null;
        }
    }
}
