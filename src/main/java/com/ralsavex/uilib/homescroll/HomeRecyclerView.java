package com.ralsavex.uilib.homescroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the home pull-to-refresh view.
 */
public class HomeRecyclerView extends RecyclerView {

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
