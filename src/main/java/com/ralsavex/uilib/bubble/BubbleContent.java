package com.ralsavex.uilib.bubble;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.modules.widget.bubble.content.TipContent;

/**
 * A tip bubble: a rounded box that shows one content view, with its arrow on the side
 * arrowPosition names.
 */
public class BubbleContent extends LinearLayout {

    public enum ArrowPosition { TOP, BOTTOM, LEFT, RIGHT }

    public ArrowPosition arrowPosition = ArrowPosition.TOP;

    public int bubbleStyle;

    public BubbleContent(Context context) {
        this(context, null);
    }

    public BubbleContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#CC333333"));
    }

    /** Replaces what the bubble shows with the content's view. */
    public void setRootViewManual(TipContent content) {
        removeAllViews();
        addView(content.createView(getContext()));
    }
}
