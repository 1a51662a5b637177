// Stand-in for the zzrouter library (the maker's router, not served by any registry): a route
// target that builds the Intent itself (route type 1) instead of being an Activity (type 0).
package common.platform.router;

import android.content.Context;
import android.content.Intent;

import com.ralsavex.zzrouter.vo.RouteBus;

public interface RouteJumper {
    /** The Intent to start for this route, or null when nothing is to be started. */
    Intent jump(Context context, RouteBus bus);
}
