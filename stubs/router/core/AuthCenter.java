// Stand-in for the zzrouter library (the maker's router, not served by any registry): the route
// conditions known to the process, by route key.
package router.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthCenter {
    public static final AuthCenter instance = new AuthCenter();

    public final Map<String, RouteAuth> auths = new ConcurrentHashMap<>();

    private AuthCenter() {
    }

    public String authKey(RouteAuth auth) {
        return auth.key();
    }
}
