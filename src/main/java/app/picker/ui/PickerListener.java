/*
 * Marker type that adds no methods to ImageLoadCallback.
 */
package app.picker.ui;

import app.dialog.callback.ImageLoadCallback;

public interface PickerListener extends ImageLoadCallback {
}
