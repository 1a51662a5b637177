package com.ralsavex.uilib.image.zoomable.subscale;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.ralsavex.uilib.image.ZZSimpleDraweeView;

/**
 * A drawee that can be pinch-zoomed once its picture has loaded. The zoom is applied as a matrix
 * on the drawing, kept between 1x and 3x and centred on the fingers; it is off until
 * setEnableDraweeMatrix(true) (a failed picture stays fixed).
 */
public class ExcellentDraweeView extends ZZSimpleDraweeView {

    private static final float MAX_SCALE = 3f;

    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private boolean enableDraweeMatrix;
    private float scale = 1f;

    public ExcellentDraweeView(Context context) {
        this(context, null);
    }

    public ExcellentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = next / scale;
                scale = next;
                drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (scale == 1f) {
                    drawMatrix.reset();
                }
                invalidate();
                return true;
            }
        });
    }

    public void setEnableDraweeMatrix(boolean enable) {
        enableDraweeMatrix = enable;
        if (!enable) {
            scale = 1f;
            drawMatrix.reset();
            invalidate();
        }
    }

    /** The loaded picture's own size, which fixes its aspect ratio inside the view. */
    public void updateImageSize(int width, int height) {
        if (width > 0 && height > 0) {
            setAspectRatio(width / (float) height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableDraweeMatrix) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDraw(android.graphics.Canvas canvas) {
        int save = canvas.save();
        canvas.concat(drawMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
