/*
 * Drawee image view measured as a square: onMeasure passes the width measure spec as the height
 * spec as well, so the height follows the width.
 */
package com.ralsavex.takephoto.selectPic.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public class SquareDraweeView extends ZZSimpleDraweeView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SquareDraweeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SquareDraweeView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 14369, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The incoming height spec is discarded, so a fixed or wrap_content layout height has no
        // effect on the measured size.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
