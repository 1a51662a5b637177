package app.service

import android.graphics.Color
import app.service.activity.ActivityCallbackRegistry
import app.service.activity.ActivityRegistryInterface

/**
 * Where the app's code finds its shared helpers. Each helper is one object; the several names
 * below are the names callers know it by.
 */
object ServiceLocator {

    // ---- context, resources, activities ----
    @JvmField val app: ResUtils = ResUtils.instance
    @JvmField val appInfo: ResUtils = ResUtils.instance
    @JvmField val APP_INFO: ResUtils = ResUtils.instance
    @JvmField val appContext: ResUtils = ResUtils.instance
    @JvmField val appProvider: ResUtils = ResUtils.instance
    @JvmField val appUtil: ResUtils = ResUtils.instance
    @JvmField val contextProvider: ResUtils = ResUtils.instance
    @JvmField val storage: ResUtils = ResUtils.instance
    @JvmField val storageDirs: ResUtils = ResUtils.instance
    @JvmField val resources: ResUtils = ResUtils.instance
    @JvmField val resourceProvider: ResUtils = ResUtils.instance
    @JvmField val activityRegistry: ActivityRegistryInterface = ActivityCallbackRegistry.instance
    @JvmField val activityCallbacks: ActivityRegistryInterface = ActivityCallbackRegistry.instance
    @JvmField val activityProvider: ActivityCallbackRegistry = ActivityCallbackRegistry.instance

    /** Fresco's caller context for image requests. */
    @JvmField val callerContext: Any = "ServiceLocator"

    @JvmStatic fun appUtil(): ResUtils = appUtil

    @JvmStatic fun getResourceProvider(): ResUtils = ResUtils.instance

    @JvmStatic fun getJsonHelper(): StringUtil = StringUtil.instance

    // ---- strings ----
    @JvmField val stringUtil: StringUtil = StringUtil.instance
    @JvmField val strings: StringUtil = StringUtil.instance
    @JvmField val textUtil: StringUtil = StringUtil.instance
    @JvmField val featureSwitch: StringUtil = StringUtil.instance
    @JvmField val switchProvider: StringUtil = StringUtil.instance
    @JvmField val priceFormatHelper: StringUtil = StringUtil.instance

    // ---- sizes, screen, device ----
    @JvmField val densityConverter: DensityUtil = DensityUtil.instance
    @JvmField val density: DensityUtil = DensityUtil.instance
    @JvmField val dimenUtil: DensityUtil = DensityUtil.instance
    @JvmField val dimensionUtil: DensityUtil = DensityUtil.instance
    @JvmField val dimensions: DensityUtil = DensityUtil.instance
    @JvmField val dimens: DensityUtil = DensityUtil.instance
    @JvmField val DIMENSION: DensityUtil = DensityUtil.instance
    @JvmField val device: DeviceUtil = DeviceUtil.instance
    @JvmField val deviceUtil: DeviceUtil = DeviceUtil.instance
    @JvmField val deviceInfo: DeviceUtil = DeviceUtil.instance
    @JvmField val deviceService: DeviceUtil = DeviceUtil.instance
    @JvmField val deviceChecker: DeviceUtil = DeviceUtil.instance
    @JvmField val display: DeviceUtil = DeviceUtil.instance
    @JvmField val screen: DeviceUtil = DeviceUtil.instance
    @JvmField val screenUtil: DeviceUtil = DeviceUtil.instance
    @JvmField val network: DeviceUtil = DeviceUtil.instance
    @JvmField val networkInfoProvider: DeviceUtil = DeviceUtil.instance
    @JvmField val statusBarUtil: DeviceUtil = DeviceUtil.instance
    @JvmField val statusBarHelper: DeviceUtil = DeviceUtil.instance
    @JvmField val batteryKey: DeviceUtil = DeviceUtil.instance

    @JvmStatic fun deviceInfo(): DeviceUtil = deviceInfo

    // ---- lists ----
    @JvmField val listUtil: ListUtil = ListUtil.instance
    @JvmField val collectionUtils: ListUtil = ListUtil.instance
    @JvmField val mediaItems: ListUtil = ListUtil.instance
    @JvmField val daoSession: ListUtil = ListUtil.instance

    @JvmStatic fun listUtil(): ListUtil = listUtil

    // ---- files ----
    @JvmField val fileHelper: FileUtil = FileUtil.instance
    @JvmField val fileStorage: FileUtil = FileUtil.instance
    @JvmField val fileDigester: FileUtil = FileUtil.instance
    @JvmField val digester: FileUtil = FileUtil.instance
    @JvmField val hasher: FileUtil = FileUtil.instance
    @JvmField val downloadCache: DownloadCache = DownloadCache.instance
    @JvmField val cache: DownloadCache = DownloadCache.instance

    @JvmStatic fun fileUtil(): FileUtil = FileUtil.instance

    @JvmStatic fun imageUtil(): FileUtil = FileUtil.instance

    // ---- stores ----
    @JvmField val settings: SettingsStore = SettingsStore("zz_settings")
    @JvmField val mapStore: SettingsStore = SettingsStore("zz_map_store")
    @JvmField val legacyStore: SettingsStore = SettingsStore("zz_legacy_store")

    // ---- numbers, colours, links ----
    @JvmField val parseUtil: NumberUtil = NumberUtil
    @JvmField val timeUtils: NumberUtil = NumberUtil
    @JvmField val colorResolver: NumberUtil = NumberUtil
    @JvmField val mathUtil: MathUtil = MathUtil.instance
    @JvmField val uri: UriUtil = UriUtil.instance
    @JvmField val urlUtil: UriUtil = UriUtil.instance

    /** Parsing of numbers and colours that falls back to a default. */
    object NumberUtil {
        fun parseLong(value: String?, defValue: Long): Long = value?.trim()?.toLongOrNull() ?: defValue

        fun parseInt(value: String?, defValue: Int): Int = value?.trim()?.toIntOrNull() ?: defValue

        /** A colour like "#7DB6B4"; the default when empty or unreadable. */
        fun resolveColor(value: String?, defColor: Int): Int = try {
            if (value.isNullOrBlank()) defColor else Color.parseColor(value.trim())
        } catch (e: IllegalArgumentException) {
            defColor
        }
    }
}
