package app.base.core.service.impl;

import android.content.res.Resources;

/**
 * dp to px.
 */
public class DensityConverter {
    public float convert(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
