/*
 * FragmentStatePagerAdapter whose pages and page count come from PatchProxy results. getItem casts
 * the proxied result to a Fragment, and getCount unboxes it from an Integer. The two methods use
 * separate ids, so each can be supplied independently.
 */
package com.ralsavex.uilib.homescroll;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public class RecyclerViewPagerWrapper$ViewPagerAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected RecyclerViewPagerWrapper$ViewPagerAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 15536, new Class[]{Integer.TYPE}, Fragment.class);
        if (!proxyResult.isSupported) {
            // 此处总会抛出 NullPointerException
            Objects.requireNonNull(null);
            throw null;
        }
        // A supplied result that is not a Fragment fails here with ClassCastException.
        return (Fragment) proxyResult.result;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15537, new Class[0], Integer.TYPE);
        if (!proxyResult.isSupported) {
            // 此处总会抛出 NullPointerException
            Objects.requireNonNull(null);
            throw null;
        }
        // Unboxing throws NullPointerException if the supplied result is null.
        return ((Integer) proxyResult.result).intValue();
    }
}
