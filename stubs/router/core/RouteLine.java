// Stand-in for the zzrouter library (the maker's router, not served by any registry): one
// registered route and its target class.
package router.core;

public final class RouteLine {
    /** The target is an Activity. */
    public static final int TYPE_ACTIVITY = 0;
    /** The target is a {@link common.platform.router.RouteJumper}. */
    public static final int TYPE_JUMPER = 1;

    public final String tradeLine;
    public final String pageType;
    public final String action;
    public final Class<?> targetClass;
    public final int type;

    public RouteLine(String tradeLine, String pageType, String action, Class<?> targetClass, int type) {
        this.tradeLine = tradeLine;
        this.pageType = pageType;
        this.action = action;
        this.targetClass = targetClass;
        this.type = type;
    }

    public String key() {
        return key(tradeLine, pageType, action);
    }

    /** Route keys ignore case: "core/web/jump" and "Core/Web/Jump" are one route. */
    public static String key(String tradeLine, String pageType, String action) {
        return (tradeLine + "/" + pageType + "/" + action).toLowerCase(java.util.Locale.ROOT);
    }
}
