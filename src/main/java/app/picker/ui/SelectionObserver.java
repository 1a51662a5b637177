/*
 * Contract for receiving an ImageSelectModel to observe.
 */
package app.picker.ui;

import app.model.image.ImageSelectModel;

public interface SelectionObserver {
    void observe(ImageSelectModel model);
}
