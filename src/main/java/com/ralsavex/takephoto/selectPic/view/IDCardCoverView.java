/*
 * Camera overlay for photographing an identity card. It draws a centered rounded frame of fixed dp
 * size, dims the area around it, places a front or back hint picture inside, and writes an
 * instruction line beneath. frontSide chooses both the picture and the default text. The two hint
 * bitmaps follow the view's attachment: onDetachedFromWindow recycles them, onAttachedToWindow
 * decodes them again, and onDraw draws only one that is not recycled.
 */
package com.ralsavex.takephoto.selectPic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.picker.ui.ColorRes2;
import app.media.picker.core.DrawableRes;
import app.media3.AppResources;
import app.media3.DimenUtils;
import app.media3.StringUtils;

@NBSInstrumented
public class IDCardCoverView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Path clipPath = new Path();
    public Path maskPath = new Path();
    public Paint paint = new Paint();
    public RectF drawRect = new RectF();
    public Rect srcRect = new Rect();
    /**
     * When empty at draw time it is filled with the default for the current side. Once set it is
     * kept, so flipping frontSide later does not change the text unless tipText is emptied.
     */
    public String tipText;
    /**
     * The eight values are x and y radii for the four corners, all 14 dp, so every corner is
     * rounded alike.
     */
    public float[] cornerRadii = new float[]{
            DimenUtils.dpToPx(14.0F), DimenUtils.dpToPx(14.0F), DimenUtils.dpToPx(14.0F), DimenUtils.dpToPx(14.0F),
            DimenUtils.dpToPx(14.0F), DimenUtils.dpToPx(14.0F), DimenUtils.dpToPx(14.0F), DimenUtils.dpToPx(14.0F)};
    public boolean frontSide;
    /**
     * Both bitmaps are decoded with the instance, recycled on detach and decoded again when the
     * view is attached once more. onDraw skips any that is recycled.
     */
    public Bitmap peopleBitmap = NBSBitmapFactoryInstrumentation.decodeResource(AppResources.appContext.getResources(), DrawableRes.icon_authentication_bg_people);
    public Bitmap badgeBitmap = NBSBitmapFactoryInstrumentation.decodeResource(AppResources.appContext.getResources(), DrawableRes.icon_authentication_bg_badge);
    public Matrix matrix = new Matrix();

    public IDCardCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a recycled bitmap is decoded again; a null one stays null and is simply not drawn.
        if (peopleBitmap != null && peopleBitmap.isRecycled()) {
            peopleBitmap = NBSBitmapFactoryInstrumentation.decodeResource(AppResources.appContext.getResources(), DrawableRes.icon_authentication_bg_people);
        }
        if (badgeBitmap != null && badgeBitmap.isRecycled()) {
            badgeBitmap = NBSBitmapFactoryInstrumentation.decodeResource(AppResources.appContext.getResources(), DrawableRes.icon_authentication_bg_badge);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (peopleBitmap != null && !peopleBitmap.isRecycled()) {
            peopleBitmap.recycle();
        }
        if (badgeBitmap != null && !badgeBitmap.isRecycled()) {
            badgeBitmap.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14367, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        int viewHeight = getHeight();
        int viewWidth = getWidth();

        // The frame is 320 by 214 dp, centered in the view. Leftover space is split evenly with
        // integer division and goes negative when the view is smaller than the frame.
        int top = (viewHeight - DimenUtils.dpToPx(214.0F)) / 2;
        int left = (viewWidth - DimenUtils.dpToPx(320.0F)) / 2;
        int bottom = top + DimenUtils.dpToPx(214.0F);
        int right = left + DimenUtils.dpToPx(320.0F);

        drawRect.left = left;
        drawRect.top = top;
        drawRect.bottom = bottom;
        drawRect.right = right;

        clipPath.reset();
        // clipPath takes the frame shape now. drawRect is overwritten later for bitmap placement,
        // so the local left, top, right and bottom keep the frame bounds for the text.
        clipPath.addRoundRect(drawRect, cornerRadii, Path.Direction.CW);

        paint.setAntiAlias(true);
        paint.setColor(AppResources.getColorValue(ColorRes2.zzWhiteColorForBackground));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DimenUtils.dpToPx(0.5f));
        // The white hairline outline is drawn first, before clipPath is replaced below.
        canvas.drawPath(clipPath, paint);

        paint.setColor(AppResources.getColorValue(ColorRes2.black_alpha_40));
        paint.setStyle(Paint.Style.FILL);
        maskPath.reset();
        maskPath.addRect(0, 0, viewWidth, viewHeight, Path.Direction.CW);
        // REVERSE_DIFFERENCE keeps maskPath minus clipPath, which is the whole view with the
        // rounded frame cut out. It stores the result back in clipPath, and filling that with
        // translucent black leaves only the frame undimmed.
        clipPath.op(clipPath, maskPath, Path.Op.REVERSE_DIFFERENCE);
        canvas.drawPath(clipPath, paint);

        matrix.reset();

        // Front side: the people picture, 120 by 115 dp, sits with its right edge 20 dp inside the
        // frame and its bottom 58 dp above the frame bottom. Back side: the badge, 67 by 71 dp,
        // sits 16 dp in from the frame's top-left corner.
        if (frontSide) {
            if (peopleBitmap != null && !peopleBitmap.isRecycled()) {
                drawRect.right = right - DimenUtils.dpToPx(20.0F);
                drawRect.bottom = bottom - DimenUtils.dpToPx(58.0F);
                drawRect.left = drawRect.right - DimenUtils.dpToPx(120.0F);
                drawRect.top = drawRect.bottom - DimenUtils.dpToPx(115.0F);

                // The whole bitmap is the source and is stretched to fill drawRect, so its own
                // aspect ratio is not kept.
                srcRect.left = 0;
                srcRect.top = 0;
                srcRect.right = peopleBitmap.getWidth();
                srcRect.bottom = peopleBitmap.getHeight();

                canvas.drawBitmap(peopleBitmap, srcRect, drawRect, paint);
            }
        } else {
            if (badgeBitmap != null && !badgeBitmap.isRecycled()) {
                drawRect.left = DimenUtils.dpToPx(16.0F) + left;
                drawRect.top = DimenUtils.dpToPx(16.0F) + top;
                drawRect.right = drawRect.left + DimenUtils.dpToPx(67.0F);
                drawRect.bottom = drawRect.top + DimenUtils.dpToPx(71.0F);

                srcRect.left = 0;
                srcRect.top = 0;
                srcRect.right = badgeBitmap.getWidth();
                srcRect.bottom = badgeBitmap.getHeight();

                canvas.drawBitmap(badgeBitmap, srcRect, drawRect, paint);
            }
        }

        //添加文字
        if (StringUtils.isEmptyText(tipText)) {
            if (frontSide) {
                tipText = "将身份证正面置于此区域，拍摄身份证";
            } else {
                tipText = "将身份证反面置于此区域，拍摄身份证";
            }
        }
        paint.setColor(AppResources.getColorValue(ColorRes2.zzWhiteColorForText));
        paint.setTextSize(DimenUtils.dpToPx(15.0F));
        paint.setTextAlign(Paint.Align.CENTER);
        // Centered on the view's horizontal middle. The y value is the text baseline, 24 dp below
        // the frame's bottom edge.
        canvas.drawText(tipText, viewWidth / 2, bottom + DimenUtils.dpToPx(24.0F), paint);
    }
}
