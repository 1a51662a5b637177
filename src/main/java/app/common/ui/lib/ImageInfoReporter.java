package app.common.ui.lib;

import com.ralsavex.uilib.R;

/**
 * Style ids of the alert dialog.
 */
public class ImageInfoReporter {
    public static final int alert_style = R.style.alert_style;
}
