/*
 * Capture button that shows either a camera icon or the number of shots still left, and shrinks
 * slightly while pressed. The owner calls setMaxShoot and then setCaptureCount as shots are taken.
 * The remainder on screen is maxShoot minus the count at the moment of that call.
 */
package com.ralsavex.takephoto.selectPic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.picker.ui.LayoutRes;
import app.picker.ui.ResIds;

public class CapturePhotoView extends FrameLayout {

    /**
     * When PatchProxy reports a call as supported, the method returns at once and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView countText;
    public ImageView photoImage;
    public OvershootInterpolator interpolator;
    /**
     * Upper bound of shots; setCaptureCount reads it at call time, and changing it later does not
     * refresh text already shown.
     */
    public int maxShoot;

    public CapturePhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapturePhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14359, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The inflated layout must contain capture_count and capture_photo, since both views are
        // used later without null checks.
        inflate(context, LayoutRes.layout_capture_photo, this);
        interpolator = new OvershootInterpolator();
        countText = (TextView) findViewById(ResIds.capture_count);
        photoImage = (ImageView) findViewById(ResIds.capture_photo);
    }

    public void showPhotoMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        photoImage.setVisibility(VISIBLE);
        countText.setVisibility(GONE);
    }

    /**
     * Scales both axes together over 300 ms, and the overshoot interpolator carries it briefly
     * past the target before it settles.
     */
    public final void animateScale(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 14361, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        animate().scaleX(scale).scaleY(scale).setDuration(300).setInterpolator(interpolator).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14360, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A press shrinks the view to 88 percent, and release or cancel restores full size, so an
        // interrupted gesture does not leave it shrunk.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animateScale(0.88f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateScale(1);
                break;
        }
        // The super result is returned unchanged, so click handling stays that of a plain
        // FrameLayout.
        return super.onTouchEvent(event);
    }

    public void setCaptureCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 14363, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Zero shots shows the icon. Otherwise, with maxShoot 9 and count 3 the text reads 6 and
        // stays enabled, while at count 9 it reads 0 and is disabled.
        if (count == 0) {
            showPhotoMode();
        } else {
            photoImage.setVisibility(GONE);
            countText.setVisibility(VISIBLE);
            countText.setText(String.valueOf(maxShoot - count));
            countText.setEnabled(count != maxShoot);
        }
    }

    public void setMaxShoot(int maxShoot) {
        this.maxShoot = maxShoot;
    }

}
