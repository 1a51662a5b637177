package app.build.outline.helper;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

public class ViewHelpers {
    /**
     * A solid background of the given colour for the view; alpha 0..255 of the colour kept.
     */
    public static ColorDrawable createColorBackground(View view, int unused, int color) {
        return new ColorDrawable(color);
    }
}
