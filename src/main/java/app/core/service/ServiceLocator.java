package app.core.service;

import android.app.Activity;

import app.base.core.service.impl.StorageDirs;

/**
 * Services looked up by the popup queue.
 */
public class ServiceLocator {
    private static final StorageDirs dirs = new StorageDirs();
    public static Object activityProvider = (ActivityProvider) dirs::getActivity;
}
