/*
 * A View subclass that adds only the two AttributeSet constructors, so layout inflation can create
 * it but a Context alone cannot.
 */
package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义 View
 */
public class ZZView extends View {

    public ZZView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
