// Stand-in for the zzrouter library (the maker's router, not served by any registry): the
// conditions (a bit set) a route needs before it may be opened.
package router.core;

public final class RouteAuth {
    public final String tradeLine;
    public final String pageType;
    public final String action;
    public final long auth;

    public RouteAuth(String tradeLine, String pageType, String action, long auth) {
        this.tradeLine = tradeLine;
        this.pageType = pageType;
        this.action = action;
        this.auth = auth;
    }

    public String key() {
        return RouteLine.key(tradeLine, pageType, action);
    }
}
