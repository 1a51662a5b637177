/*
 * Relative layout measured as a square: onMeasure hands the width spec to both dimensions, so the
 * height follows the width and children are laid out within that square.
 */
package com.ralsavex.takephoto.selectPic.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.common.ZZRelativeLayout;

public class SquareView extends ZZRelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SquareView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 14370, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Discarding heightMeasureSpec is what makes the layout square, so any height set in its
        // layout parameters is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
