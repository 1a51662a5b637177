package com.ralsavex.base.planet;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The floating back button that leads to the calling app; removed once the jump is done.
 */
public class DragView extends FrameLayout {

    public DragView(Context context) {
        super(context);
    }
}
