/*
 * Fresco SimpleDraweeView that clips itself to a rounded outline. The constructors read the corner
 * radius from the ZZSimpleCornerDraweeView styleable into the public cornerRadius field. Each
 * onDraw then installs a new CornerOutlineProvider built from the current value, so a change to
 * cornerRadius takes effect on the next draw.
 */
package com.ralsavex.uilib.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import common.core.ui.image.CornerOutlineProvider;
import com.ralsavex.uilib.R;
import app.res.dimen2.DpConverterKt;

public class ZZSimpleCornerDraweeView extends SimpleDraweeView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * With null attributes this raw value of 15 pixels stays; when attributes are given, the
     * fallback is instead dpToPx(15f).
     */
    public float cornerRadius = 15;

    public ZZSimpleCornerDraweeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ZZSimpleCornerDraweeView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public final void readAttributes(final AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 15582, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) return;
        if (null == attrs) {
            return;
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ZZSimpleCornerDraweeView, 0, 0);
        // getDimensionPixelSize returns whole pixels, so a radius read from XML is always integral
        // even though the field is a float.
        cornerRadius = array.getDimensionPixelSize(R.styleable.ZZSimpleCornerDraweeView_corner,DpConverterKt.dpToPx(15f));
        // recycle hands the TypedArray back to the framework, so it must not be used after this
        // line.
        array.recycle();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15583, new Class[]{Canvas.class}, Void.TYPE).isSupported) return;
        super.onDraw(canvas);
        // 按圆角裁剪视图轮廓
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15584, new Class[]{}, Void.TYPE).isSupported) {
            setClipToOutline(true);
            setOutlineProvider(new CornerOutlineProvider(cornerRadius));
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Adds only a patch hook; measuring is otherwise unchanged.
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 15585, new Class[]{int.class, int.class}, Void.TYPE).isSupported) return;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
