/*
 * Wires the hybrid ServiceBridge with one delegate per concern, among them CookieProviderImpl for
 * cookies, LogAdapterImpl for logs, ErrorReporterImpl for errors and DefaultLocationProvider for
 * location. WebViewSetup passes an instance into its config.
 */
package app.ui.action

import app.hybrid.bridge.ServiceBridge
import app.ui.anim.utils.AppUtilsImpl

class DefaultBridgeConfig : ServiceBridge(
        toastDelegate = MessageLogger(),
        logDelegate = LogAdapterImpl(),
        exceptionDelegate = ErrorReporterImpl(),
        buryingPointDelegate = NoopTrackHandler(),
        webDelegate = AppUtilsBridge(AppUtilsImpl()),
        cookieDelegate = CookieProviderImpl(),
        ppuDelegate = WebTokenProvider(),
        locationDelegate = DefaultLocationProvider(),
        routeDelegate = RouteNavigator(),
        extraDelegate = HeaderMapProvider()
) {

}
