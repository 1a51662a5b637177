package app.base.core.service.impl;

/**
 * Services the dialog host and its background view look up: context, navigation bar, status bar
 * and density.
 */
public class ServiceLocator {
    public static Object storageDirs = new StorageDirs();
    public static Object networkInfoProvider = new NetworkInfoProvider();
    public static Object statusBarHelper = new DeviceChecker();
    public static DensityConverter densityConverter = new DensityConverter();
}
