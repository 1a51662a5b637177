package ui.dialog.config;

import app.log.storage.ServiceLocator;

public interface DialogConfig extends ServiceLocator {
    /**
     * Interface fields are implicitly public static final, so all implementers share this one
     * instance.
     */
    DialogDefaults defaults = new DialogDefaults();
}
