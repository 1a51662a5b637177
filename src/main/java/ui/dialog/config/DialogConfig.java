/*
 * Gives every DialogConfig one shared, implicitly static final DialogDefaults instance.
 */
package ui.dialog.config;

import app.service.ServiceLocator;

public interface DialogConfig extends ServiceLocator {
    DialogDefaults defaults = new DialogDefaults();
}
