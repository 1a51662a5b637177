// Stand-in for the zzrouter library (the maker's router, not served by any registry): the routes
// known to the process, by RouteLine.key().
package router.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LineCenter {
    public static final Map<String, RouteLine> lines = new ConcurrentHashMap<>();

    private LineCenter() {
    }

    public static RouteLine find(String tradeLine, String pageType, String action) {
        return lines.get(RouteLine.key(tradeLine, pageType, action));
    }
}
