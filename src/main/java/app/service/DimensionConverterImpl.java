/*
 * Converts dp values to pixels using the system display density.
 */
package app.service;

import app.contract.DimensionConverter;

public final class DimensionConverterImpl implements DimensionConverter {

    @Override
    public int dpToPx(float dp) {
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 1.55 gives
        // 15.5 + 0.5 = 16.0, so 16.
        return (int) (dp * density + 0.5f);
    }
}
