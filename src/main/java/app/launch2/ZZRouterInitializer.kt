/*
 * Startup task that configures the router at boot. It builds an AppRouteTable from the
 * APP_CODE_NAME config value and hands the application context to RouteBusFactory. It then copies
 * route lines into LineCenter and auths into AuthCenter, and finally stores the table's jump URL.
 * LineCenter is cleared first, so rerunning replaces its lines, while AuthCenter entries are only
 * added or overwritten.
 */
package app.launch2

import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task
import app.log.Logger
import router.core.AuthCenter
import router.core.LineCenter
import app.router.RouteBusFactory

@StartupTask(name = "ZZRouter")
class ZZRouterInitializer : Task {

    override fun execute(config: ModuleConfig) {
        // APP_CODE_NAME must be a non-null String; otherwise the !! or the cast throws and none of
        // the setup below runs.
        val codeName = config.getValue("APP_CODE_NAME")!! as String
        val routeTable = AppRouteTable(codeName)
        RouteBusFactory.appContext = config.context.applicationContext
        routeTable.routeLines.also { appLines ->
            LineCenter.lines.clear()
            appLines?.forEach { line ->
                if (line != null) {
                    // Null entries are skipped, and a later line with the same key overwrites an
                    // earlier one.
                    LineCenter.lines[line.key()] = line
                }
            }
        }.also { routeLines ->
            if (routeLines != null && Logger.isLoggable(10)) {
                Logger.debug(Logger.DEBUG, "[ZZRouter] LineCenter.init() Begin -------------")
                routeLines.forEach {
                    Logger.debug(Logger.DEBUG, "[ZZRouter] RouteLine: ${it.key()} class=${it.targetClass} type=${it.type}")
                }
                Logger.debug(Logger.DEBUG, "[ZZRouter] LineCenter.init() Finish -------------")
            }
        }
        routeTable.routeAuths.also { appAuths ->
            val authCenter = AuthCenter.instance
            appAuths?.forEach { auth ->
                if (auth != null) {
                    authCenter.auths[authCenter.authKey(auth)] = auth
                }
            }
        }.also { routeAuths ->
            if (routeAuths != null && Logger.isLoggable(10)) {
                Logger.debug(Logger.DEBUG, "[ZZRouter] AuthCenter.init() Begin -------------")
                routeAuths.forEach {
                    val authMap = java.lang.Long.toHexString(0L)
                    Logger.debug(Logger.DEBUG, "[ZZRouter] RouteAuth: ${it.key()} auth=0x$authMap")
                }
                Logger.debug(Logger.DEBUG, "[ZZRouter] AuthCenter.init() Finish -------------")
            }
        }
        RouteBusFactory.jumpUrl = routeTable.getJumpUrl()
    }
}
