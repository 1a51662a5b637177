package app.core.service;

import android.app.Activity;

/**
 * The activity the user currently sees.
 */
public interface ActivityProvider {
    Activity currentActivity();
}
