/*
 * Exposes the shared helpers as constant fields of an interface, so code can read them statically
 * or by implementing the interface. Many fields are aliases holding the same singleton, so state
 * reached through one name is the same through the others. Each SettingsStore field is its own
 * object bound to one preferences file. The static methods return the same singletons, and the
 * nested NumberUtil parses numbers and colours with defaults.
 */
package app.service;

import android.graphics.Color;

import app.service.activity.ActivityCallbackRegistry;
import app.service.activity.ActivityRegistryInterface;

/**
 * Where the app's code finds its shared helpers. Each helper is one object; the several names
 * below are the names callers know it by. Interfaces that hand out more shared objects extend this
 * one.
 */
public interface ServiceLocator {

    /**
     * Interface fields are implicitly public static final and are assigned once, when the
     * interface is first initialized. Every ResUtils name here is ResUtils.instance.
     */
    ResUtils app = ResUtils.instance;
    ResUtils appInfo = ResUtils.instance;
    ResUtils APP_INFO = ResUtils.instance;
    ResUtils appContext = ResUtils.instance;
    ResUtils appProvider = ResUtils.instance;
    ResUtils appUtil = ResUtils.instance;
    ResUtils contextProvider = ResUtils.instance;
    ResUtils storage = ResUtils.instance;
    ResUtils storageDirs = ResUtils.instance;
    ResUtils resources = ResUtils.instance;
    ResUtils resourceProvider = ResUtils.instance;
    /**
     * All three registry names hold the companion instance, typed either as the interface or as
     * the class.
     */
    ActivityRegistryInterface activityRegistry = ActivityCallbackRegistry.getInstance();
    ActivityRegistryInterface activityCallbacks = ActivityCallbackRegistry.getInstance();
    ActivityCallbackRegistry activityProvider = ActivityCallbackRegistry.getInstance();
    /** Fresco's caller context for image requests. */
    Object callerContext = "ServiceLocator";
    StringUtil stringUtil = StringUtil.instance;
    StringUtil strings = StringUtil.instance;
    StringUtil textUtil = StringUtil.instance;
    /**
     * featureSwitch, switchProvider and priceFormatHelper are also the StringUtil instance, so
     * they offer only its string and link checks.
     */
    StringUtil featureSwitch = StringUtil.instance;
    StringUtil switchProvider = StringUtil.instance;
    StringUtil priceFormatHelper = StringUtil.instance;
    DensityUtil densityConverter = DensityUtil.instance;
    DensityUtil density = DensityUtil.instance;
    DensityUtil dimenUtil = DensityUtil.instance;
    DensityUtil dimensionUtil = DensityUtil.instance;
    DensityUtil dimensions = DensityUtil.instance;
    DensityUtil dimens = DensityUtil.instance;
    DensityUtil DIMENSION = DensityUtil.instance;
    DeviceUtil device = DeviceUtil.instance;
    DeviceUtil deviceUtil = DeviceUtil.instance;
    DeviceUtil deviceInfo = DeviceUtil.instance;
    DeviceUtil deviceService = DeviceUtil.instance;
    DeviceUtil deviceChecker = DeviceUtil.instance;
    DeviceUtil display = DeviceUtil.instance;
    DeviceUtil screen = DeviceUtil.instance;
    DeviceUtil screenUtil = DeviceUtil.instance;
    DeviceUtil network = DeviceUtil.instance;
    DeviceUtil networkInfoProvider = DeviceUtil.instance;
    DeviceUtil statusBarUtil = DeviceUtil.instance;
    DeviceUtil statusBarHelper = DeviceUtil.instance;
    DeviceUtil batteryKey = DeviceUtil.instance;
    ListUtil listUtil = ListUtil.instance;
    ListUtil collectionUtils = ListUtil.instance;
    /**
     * mediaItems and daoSession hold the list helper, not data of their own.
     */
    ListUtil mediaItems = ListUtil.instance;
    ListUtil daoSession = ListUtil.instance;
    FileUtil fileHelper = FileUtil.instance;
    FileUtil fileStorage = FileUtil.instance;
    FileUtil fileDigester = FileUtil.instance;
    FileUtil digester = FileUtil.instance;
    FileUtil hasher = FileUtil.instance;
    /**
     * Both cache names refer to the same DownloadCache instance.
     */
    DownloadCache downloadCache = DownloadCache.instance;
    DownloadCache cache = DownloadCache.instance;
    /**
     * Each of these fields creates its own store, but the preferences are fetched only when a
     * method is called, so building the stores here needs no context.
     */
    SettingsStore settings = new SettingsStore("zz_settings");
    SettingsStore mapStore = new SettingsStore("zz_map_store");
    SettingsStore legacyStore = new SettingsStore("zz_legacy_store");
    /**
     * parseUtil, timeUtils and colorResolver all hold the nested NumberUtil below.
     */
    NumberUtil parseUtil = NumberUtil.INSTANCE;
    NumberUtil timeUtils = NumberUtil.INSTANCE;
    NumberUtil colorResolver = NumberUtil.INSTANCE;
    MathUtil mathUtil = MathUtil.instance;
    UriUtil uri = UriUtil.instance;
    UriUtil urlUtil = UriUtil.instance;

    /**
     * Static interface methods are called through the interface, as in ServiceLocator.appUtil().
     * Implementing classes do not inherit them.
     */
    static ResUtils appUtil() {
        return appUtil;
    }

    static ResUtils getResourceProvider() {
        return ResUtils.instance;
    }

    /**
     * Despite its name, this returns the StringUtil instance.
     */
    static StringUtil getJsonHelper() {
        return StringUtil.instance;
    }

    static DeviceUtil deviceInfo() {
        return deviceInfo;
    }

    static ListUtil listUtil() {
        return listUtil;
    }

    static FileUtil fileUtil() {
        return FileUtil.instance;
    }

    /**
     * Returns the same FileUtil instance as fileUtil.
     */
    static FileUtil imageUtil() {
        return FileUtil.instance;
    }

    /** Parsing of numbers and colours that falls back to a default. */
    final class NumberUtil {
        /**
         * A class nested in an interface is implicitly public and static, so this is reachable as
         * ServiceLocator.NumberUtil.INSTANCE.
         */
        public static final NumberUtil INSTANCE = new NumberUtil();

        public long parseLong(String value, long defValue) {
            try {
                // The value is trimmed before parsing, so " 12 " gives 12. "12.5", "" or an
                // out-of-range value gives defValue.
                return value == null ? defValue : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }

        public int parseInt(String value, int defValue) {
            try {
                return value == null ? defValue : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }

        /** A colour like "#7DB6B4"; the default when empty or unreadable. */
        public int resolveColor(String value, int defColor) {
            // Blank text returns defColor without trying to parse.
            if (value == null || value.trim().isEmpty()) {
                return defColor;
            }
            try {
                // Color.parseColor throws IllegalArgumentException for text it cannot read, such
                // as "#12", and that case gives defColor.
                return Color.parseColor(value.trim());
            } catch (IllegalArgumentException e) {
                return defColor;
            }
        }
    }
}
