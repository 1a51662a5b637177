/*
 * A RecyclerView that adds nothing of its own: both constructors pass straight to RecyclerView, so
 * it behaves exactly like it.
 */
package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView.
 */
public class ZZRecyclerView extends RecyclerView {
    public ZZRecyclerView(Context context) {
        super(context);
    }

    public ZZRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
