// Stand-in for the zzrouter library (the maker's router, not served by any registry): the app's
// table of routes; a subclass registers them in registerRoutes(), which runs on first read.
package router;

import java.util.ArrayList;
import java.util.List;

import router.core.RouteAuth;
import router.core.RouteLine;

public abstract class RouteTable {

    private List<RouteLine> routeLines;
    private final List<RouteAuth> routeAuths = new ArrayList<>();

    /** The placeholder URL deep links are wrapped in. */
    public abstract String getJumpUrl();

    protected abstract void registerRoutes();

    protected final void registerRoute(String tradeLine, String pageType, String action, Class<?> target, int type) {
        routeLines.add(new RouteLine(tradeLine, pageType, action, target, type));
    }

    public final synchronized List<RouteLine> getRouteLines() {
        if (routeLines == null) {
            routeLines = new ArrayList<>();
            registerRoutes();
        }
        return routeLines;
    }

    public final List<RouteAuth> getRouteAuths() {
        getRouteLines();
        return routeAuths;
    }
}
