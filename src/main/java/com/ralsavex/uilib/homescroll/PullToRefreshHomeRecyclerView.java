/*
 * Pull-to-refresh container whose refreshable child is a HomeRecyclerView, pulled vertically and
 * only from the top. It overrides the PullToRefreshBaseFix hooks that build the child and decide
 * whether a pull may start or end. The start check picks its test by the type of the child's
 * LayoutManager, and the end check always refuses. Most methods first offer the call to Robust's
 * PatchProxy; when a patch reports the call as handled, its result is returned instead of running
 * the body.
 */
package com.ralsavex.uilib.homescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBaseFix;

import common.core.ui.ViewIds;

public class PullToRefreshHomeRecyclerView extends PullToRefreshBaseFix {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PullToRefreshHomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,attrs}, this, changeQuickRedirect, false, 15529, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A second patch point can replace only the construction, in which case the patched
        // HomeRecyclerView is returned without the id being set here.
        PatchProxyResult createProxy = PatchProxy.proxy(new Object[]{context,attrs}, this, changeQuickRedirect, false, 15527, new Class[]{Context.class, AttributeSet.class}, HomeRecyclerView.class);
        HomeRecyclerView recyclerView;
        if (createProxy.isSupported) {
            recyclerView = (HomeRecyclerView) createProxy.result;
        } else {
            recyclerView = new HomeRecyclerView(context,attrs);
            // Gives the list a fixed view id, so lookups by that id reach this child.
            recyclerView.setId(ViewIds.ui_lib_home_recycler);
        }
        return recyclerView;
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    public boolean isReadyForPullStart() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15528, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        RecyclerView.LayoutManager layoutManager = ((HomeRecyclerView) getRefreshableView()).getLayoutManager();
        LayoutManagerType type = LayoutManagerType.NONE;
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // take the LINEAR path.
        if (layoutManager instanceof GridLayoutManager) {
            type = LayoutManagerType.GRID;
        } else if (layoutManager instanceof LinearLayoutManager) {
            type = LayoutManagerType.LINEAR;
        } else if (layoutManager != null) {
            type = LayoutManagerType.DEFAULT;
        }

        switch (type) {
            case NONE:
                return false;
            case DEFAULT:
            case GRID:
                View firstChild = layoutManager.getChildAt(0);
                int childPosition = ((HomeRecyclerView) getRefreshableView()).getChildAdapterPosition(firstChild);
                // Ready only when the first attached child is adapter item 0, this container is
                // not scrolled, and that child's top is not above the list's top plus its top
                // padding; e.g. with list top 0 and padding 12, a child at top 12 passes and one
                // at 5 does not.
                return childPosition == 0  && getScrollY() == 0
                        && firstChild.getTop() >= ((HomeRecyclerView) getRefreshableView()).getTop() + ((HomeRecyclerView) getRefreshableView()).getPaddingTop();
            case LINEAR:
            default:
                // A linear list is at its top when it cannot scroll any further up, which is
                // direction -1.
                return !((HomeRecyclerView) getRefreshableView()).canScrollVertically(-1);
        }
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Pulling from the bottom is never offered.
        return false;
    }

    // 按 LayoutManager 的种类决定顶部判断方式
    enum LayoutManagerType {
        NONE, DEFAULT, GRID, LINEAR
    }
}
