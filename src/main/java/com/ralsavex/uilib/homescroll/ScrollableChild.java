/*
 * Abstract fragment type: every concrete subclass must supply the RecyclerView that scroll
 * handling should act on, and it adds no instance state.
 */
package com.ralsavex.uilib.homescroll;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.page.BaseFragment;

/**
 * 可滚动的子视图，提供需要滚动处理的recyclerview
 */

public abstract class ScrollableChild extends BaseFragment{

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 每个fragment返回自己对应的recyclerview
     */
    public abstract RecyclerView getRecyclerView();
}
