/*
 * On/off switch drawn as a rounded track with a round knob. setChecked and setOpened both store
 * the state, redraw and then hand the state and the animate flag to the listener, which is told
 * even when the state did not change.
 */
package com.ralsavex.uilib.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. Changing the state tells the listener set with setOnCheckedChangeListener2.
 */
public class ZZSwitchView extends View {

    public interface OnStateChangeListener {
        void setSwitchState(boolean checked, boolean animate);
    }

    public boolean opened;
    private OnStateChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZZSwitchView(Context context) {
        this(context, null);
    }

    public ZZSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener2(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void setOpened(boolean opened, boolean animate) {
        this.opened = opened;
        invalidate();
        if (listener != null) {
            listener.setSwitchState(opened, animate);
        }
    }

    public void setChecked(boolean checked, boolean animate) {
        setOpened(checked, animate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        paint.setColor(opened ? 0xFFFF5A1F : 0xFF888888);
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // Knob radius is half the height minus 2, centred at the right end when opened and the
        // left end when closed: width 100, height 40 gives x 80 or 20, radius 18.
        canvas.drawCircle(opened ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
