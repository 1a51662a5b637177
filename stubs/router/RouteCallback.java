// Stand-in for the zzrouter library (the maker's router, not served by any registry): told
// whether a navigation found its page.
package router;

import com.ralsavex.zzrouter.vo.RouteBus;

public interface RouteCallback {
    void onSuccess(RouteBus routeBus);

    void onFail(RouteBus routeBus, int errCode);
}
