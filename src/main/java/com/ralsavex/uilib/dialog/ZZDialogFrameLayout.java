/*
 * A FrameLayout that paints a dim layer over its whole area at a level tied to its alpha, draws
 * its children on top, and then erases a rounded rectangle from that layer. All drawing goes into
 * an offscreen layer, so the erase removes both the dim and the children inside the rectangle, but
 * not what lies beneath the view. setAlpha sets the dim level that draw uses. With the default
 * Paint colour the dim is black.
 */
package com.ralsavex.uilib.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.service.ServiceLocator;

/**
 * ZZDialogFrameLayout
 */
public class ZZDialogFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Dim level from 0 to 200, set by setAlpha. It is 0 until setAlpha is called, so at first the
     * dim is fully transparent.
     */
    public int alpha;
    public Paint cutPaint = new Paint();
    public Paint bgPaint = new Paint();
    /**
     * DST_OUT keeps the destination only where the source is transparent, so an opaque shape
     * clears whatever lies under it in the layer.
     */
    public PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public static class CutoutRect {
    }

    public CutoutRect cutoutRect = new CutoutRect();


    public ZZDialogFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZDialogFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取矩形的左边
     * @return
     */
    private float getNoBgRectLeft() {
        // With all four edges at 0, the erased rectangle in draw has no area.
        return 0.0F;
    }

    /**
     * 获取矩形的上边
     * @return
     */
    private float getNoBgRectTop() {
        return 0.0F;
    }

    /**
     * 获取矩形的右边
     * @return
     */
    private float getNoBgRectRight() {
        return 0.0F;
    }

    /**
     * 获取矩形的下边
     * @return
     */
    private float getNoBgRectBottom() {
        return 0.0F;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15001, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null cutoutRect draws the children plainly, with no dim layer and no erase.
        if (cutoutRect == null) {
            super.draw(canvas);
            return;
        }
        // saveLayer over the view's bounds isolates the dim, the children and the erase.
        // restoreToCount then composites the result onto the canvas.
        int layerId = canvas.saveLayer(0.0F, 0.0F, (float) getWidth(), (float) getHeight(), (Paint) null, Canvas.ALL_SAVE_FLAG);
        bgPaint.setAlpha(alpha);
        canvas.drawPaint(bgPaint);
        super.draw(canvas);
        cutPaint.setXfermode(clearMode);
        // setColor below includes alpha 0xff and overrides this value, so the erase is drawn fully
        // opaque.
        cutPaint.setAlpha(1);
        cutPaint.setColor(0xffff0000);

        // Both corner radii are 2 passed through ServiceLocator's density converter.
        canvas.drawRoundRect(getNoBgRectLeft(), getNoBgRectTop(), getNoBgRectRight(), getNoBgRectBottom(),
        ServiceLocator.densityConverter.convert(2.0F), ServiceLocator.densityConverter.convert(2.0F), cutPaint);
        canvas.restoreToCount(layerId);
    }

    @Override
    public void setAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 15002, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setAlpha(alpha);
        // Scales 0 to 1 onto 0 to 200: an alpha of 0.5 gives 100 and an alpha of 1 gives 200.
        // invalidate then redraws with the new dim level.
        this.alpha = (int) (200 * alpha);
        invalidate();
    }
}
