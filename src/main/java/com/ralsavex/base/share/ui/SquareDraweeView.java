/*
 * Image view that, unless a patch takes over measurement, is measured with its width spec in both
 * directions, so its height matches its width.
 */
package com.ralsavex.base.share.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

/**
 * 正方形的 SimpleDraweeView
 */
public class SquareDraweeView extends ZZSimpleDraweeView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SquareDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(height)}, this, changeQuickRedirect, false, 2549, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passing widthMeasureSpec as the height spec makes a 257-pixel-wide cell measure 257
        // pixels tall. The incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
