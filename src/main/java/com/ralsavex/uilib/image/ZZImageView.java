/*
 * ImageView subclass that adds no behavior: both constructors pass their arguments straight to
 * ImageView, so it lays out and draws exactly as one.
 */
package com.ralsavex.uilib.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZZImageView extends ImageView {

    public ZZImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
