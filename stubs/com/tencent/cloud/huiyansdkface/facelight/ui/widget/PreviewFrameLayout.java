// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.face.light.core.flow.ui.view.CoverView;

/** Camera preview frame: keeps the preview's aspect ratio; h is the blur overlay, i the cover. */
public class PreviewFrameLayout extends FrameLayout {
    /** Preview width and height. */
    public int d;
    public int e;
    public View h;
    public CoverView i;
    private final ImageView blur;
    private double ratio;

    public PreviewFrameLayout(Context context) {
        super(context);
        blur = new ImageView(context);
        addView(blur);
        h = new View(context);
        h.setVisibility(GONE);
        addView(h);
        i = new CoverView(context);
        addView(i);
    }

    /** Height over width of the frame; a ratio that is no number or not above 0 is ignored. */
    public void setAspectRatio(double ratio) {
        if (!(ratio > 0) || Double.isInfinite(ratio) || this.ratio == ratio) {
            return;
        }
        this.ratio = ratio;
        requestLayout();
    }

    public void setBlurImageView(Bitmap bitmap) {
        blur.setImageBitmap(bitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0 && width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
