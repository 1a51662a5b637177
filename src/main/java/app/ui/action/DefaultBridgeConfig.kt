package app.ui.action

import app.hybrid.bridge.ServiceBridge
import app.ui.anim.utils.AppUtilsImpl

/**
 * Wires the concrete delegates into ServiceBridge. Tracking is a no-op and location is always 0.0,
 * 0.0, so pages get neither real data.
 */
class DefaultBridgeConfig : ServiceBridge(
        logAdapter = MessageLogger(),
        logAdapterImpl = LogAdapterImpl(),
        errorReporterImpl = ErrorReporterImpl(),
        trackHandler = NoopTrackHandler(),
        appUtilsBindings = AppUtilsBridge(AppUtilsImpl()),
        cookieProvider = CookieProviderImpl(),
        tokenInfoProvider = WebTokenProvider(),
        locationProvider = DefaultLocationProvider(),
        navigatorProvider = RouteNavigator(),
        headerMapProvider = HeaderMapProvider()
) {

}
