/*
 * Clips a text view to rounded corners through its outline: setRoundLayoutRadius stores the
 * radius, installs an outline provider and turns clipping on only for a positive radius.
 */
package com.ralsavex.uilib.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose background and content are clipped to a rounded rectangle.
 */
public class RoundTextView extends AppCompatTextView {
    private int roundLayoutRadius;

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRoundLayoutRadius() {
        return roundLayoutRadius;
    }

    /** The corner radius in pixels; 0 gives square corners. */
    public void setRoundLayoutRadius(int radius) {
        roundLayoutRadius = radius;
        // The provider reads the field and the view's size each time the outline is asked for, so
        // later size changes keep the rounding.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundLayoutRadius);
            }
        });
        setClipToOutline(radius > 0);
        invalidateOutline();
    }
}
