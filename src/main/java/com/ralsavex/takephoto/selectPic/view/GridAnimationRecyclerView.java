/*
 * RecyclerView for grids that gives each child its row and column for
 * GridLayoutAnimationController by counting back from the last item, so the last item always takes
 * the bottom-right cell. setLayoutManager rejects any manager that is not a GridLayoutManager,
 * null included, with a ClassCastException.
 */
package com.ralsavex.takephoto.selectPic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.common.ZZRecyclerView;

/**
 * 这个recycleview
 * 覆盖了GridLayoutManager模式下{@link RecyclerView#attachLayoutAnimationParameters(View, ViewGroup.LayoutParams, int, int)}方法的逻辑。
 * 以让动画选中的column和row逻辑上一致
 * 除此之外还要注意使用GridLayoutAnimationController才有效
 */
public class GridAnimationRecyclerView extends ZZRecyclerView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public GridAnimationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridAnimationRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        if (PatchProxy.proxy(new Object[]{child, params, new Integer(index), new Integer(count)}, this, changeQuickRedirect, false, 14365, new Class[]{View.class, ViewGroup.LayoutParams.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if ((getAdapter() != null) && (getLayoutManager() instanceof GridLayoutManager)) {
            // Parameters already stored on the child's LayoutParams are reused, and new ones are
            // created only when none exist yet.
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }
            final int columns = ((GridLayoutManager) getLayoutManager()).getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // Integer division, so a row that is not completely filled is not counted.
            animationParams.rowsCount = count / columns;
            // With 9 items and 3 columns, index 0 has invertedIndex 8 and gets column 0, row 0,
            // while index 8 has invertedIndex 0 and gets column 2, row 2.
            final int invertedIndex = count - 1 - index;
            //按倒序计算column和row
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
        } else {
            // Without an adapter, or with another layout manager, the default placement from the
            // superclass is used.
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 14364, new Class[]{LayoutManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Enforced here because attachLayoutAnimationParameters reads the span count from the
        // manager as a GridLayoutManager.
        if (!(layout instanceof GridLayoutManager)) {
            throw new ClassCastException("You should only use a GridLayoutManager with GridAnimationRecyclerView.");
        }
        super.setLayoutManager(layout);
    }
}
