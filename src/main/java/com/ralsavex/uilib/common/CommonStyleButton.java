package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The shared-style button of the placeholder layouts (text, visibility and clicks of a button).
 */
public class CommonStyleButton extends AppCompatButton {
    public CommonStyleButton(Context context) {
        super(context);
    }

    public CommonStyleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
