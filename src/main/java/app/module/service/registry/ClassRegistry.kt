/*
 * Resolves a fixed list of class names once, on first use, and filters the resolved classes by
 * annotation on each call. Names that do not resolve are dropped rather than failing the lookup.
 */
package app.module.service.registry

/**
 * The classes of the program that carry a registry annotation, by class name. [load] answers those
 * of them that are in the build and carry the given annotation.
 */
object ClassRegistry {

    /**
     * load keeps this list's order in its result, and a class absent from this list is never
     * returned by load, however it is annotated.
     */
    private val classNames = listOf(
        // @StartupTask
        "app.bootstrap.CoreModule",
        "app.bootstrap.UtilsModule",
        "app.bootstrap.AppLifecycleCallbacks",
        "app.bootstrap.AppUpdateInitializer",
        "app.bootstrap.DeviceIdInitializer",
        "app.bootstrap.FaceSdkInitializer",
        "app.filetransfer.boot.FileTransferBootstrap",
        "app.bootstrap.FrescoInitializer",
        "app.bootstrap.HotfixInitializer",
        "app.bootstrap.ImModule",
        "app.bootstrap.Lego4ApmModule",
        "app.bootstrap.LoginModule",
        "app.bootstrap.MetricsModule",
        "app.bootstrap.NetworkLibModule",
        "app.bootstrap.NetworkNoPermissionModule",
        "app.bootstrap.PlaySoundImModule",
        "app.bootstrap.PushInitializer",
        "app.bootstrap.ZpmInitializer",
        "app.ipv6.IPv6Module",
        "app.launch2.ZZRouterInitializer",
        "app.lego.init.LegoInitializer",
        "app.login.state.LoginStateInitializer",
        "app.notice.popup.ImNoticeModule",
        "app.res.dimen2.SmallestWidthBootTask",
        "app.webstorage.CoreModule",
        "app.webview.WebViewInitializer",
        "app.webview.config.WebViewSetup",
        "bootstrap.RefererBootstrap",
        "g.t.h.s.a.b.fresco.FrescoEngineProvider",
        "app.permission.request.UsageSceneInitializer",
    )

    /**
     * Lazy, so the class lookups happen once, on the first load call, and later calls reuse the
     * same list; Kotlin's lazy is synchronized by default.
     */
    private val classes: List<Class<*>> by lazy {
        classNames.mapNotNull { name ->
            try {
                // Passing false for initialize loads the class without running its static
                // initializers; they run only when a caller later uses the class.
                Class.forName(name, false, ClassRegistry::class.java.classLoader)
            } catch (e: ClassNotFoundException) {
                // A file still left out of the build.
                null
            }
        }
    }

    /**
     * isAnnotationPresent only sees annotations with runtime retention, so a class whose
     * annotation is not kept at runtime is not returned.
     */
    @JvmStatic
    fun load(annotation: Class<out Annotation>): List<Class<*>> =
        classes.filter { it.isAnnotationPresent(annotation) }
}
