/*
 * An Rx Action0 that switches the given button off when invoked, so it cannot be tapped until
 * something enables it again.
 */
package app.common.ui.lib;

import android.widget.Button;

import com.ralsavex.uilib.dialog.ZZAlert;

import rx.functions.Action0;

/**
 * Disables a ZZAlert button while its countdown runs.
 */
public class ImageLoader implements Action0 {
    public final ZZAlert alert;
    public final Button button;

    public ImageLoader(ZZAlert alert, Button button) {
        this.alert = alert;
        this.button = button;
    }

    @Override
    public void call() {
        button.setEnabled(false);
    }
}
