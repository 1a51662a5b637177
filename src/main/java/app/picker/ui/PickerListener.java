package app.picker.ui;

import app.platform.widget.callback.ImageLoadCallback;

/**
 * Declares no methods of its own; all come from ImageLoadCallback.
 */
public interface PickerListener extends ImageLoadCallback {
}
