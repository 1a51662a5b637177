// Stand-in for the zzrouter library (the maker's router, not served by any registry): one
// navigation request -- the route (trade line / page type / action), its extras, flags, request
// code and callback -- and the navigation itself: the route is looked up in LineCenter, an
// Activity target is started with the extras, a RouteJumper target builds its own Intent.
package com.ralsavex.zzrouter.vo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import common.platform.router.RouteJumper;
import router.RouteCallback;
import router.core.LineCenter;
import router.core.RouteLine;

public class RouteBus {

    /** No route is registered under the bus's key. */
    public static final int ERR_NOT_FOUND = 404;
    /** The target could not be created or started. */
    public static final int ERR_START_FAILED = 500;
    /** Nothing to start from: no context and no application context. */
    public static final int ERR_NO_CONTEXT = 400;

    /** Used when a navigation is given no context; set at start (RouteBusFactory.appContext). */
    public static volatile Context defaultContext;

    public String tradeLine;
    public String pageType;
    public String action;
    /** -1: start without waiting for a result. */
    public int requestCode = -1;
    /** Intent flags; 0 keeps the Intent's own. */
    public int flags;
    public RouteCallback callback;
    /** The link this bus was parsed from, if any. */
    public Uri uri;
    public final Bundle extras = new Bundle();

    public RouteBus() {
    }

    public RouteBus(String tradeLine, String pageType, String action) {
        this.tradeLine = tradeLine;
        this.pageType = pageType;
        this.action = action;
    }

    /**
     * Reads a route link: {@code scheme://jump/tradeLine/pageType/action?k=v...}, or a bare
     * {@code tradeLine/pageType/action?k=v...}. Query parameters become string extras. An http(s)
     * link opens the web page route (core/web/jump) with the link as its "url" extra. Null or an
     * unreadable link gives a bus with no route, whose navigation fails with ERR_NOT_FOUND.
     */
    public static RouteBus parse(String link) {
        RouteBus bus = new RouteBus();
        if (link == null || link.trim().isEmpty()) {
            return bus;
        }
        String text = link.trim();
        Uri uri = Uri.parse(text.contains("://") ? text : "route://jump/" + text);
        bus.uri = uri;
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            bus.tradeLine = "core";
            bus.pageType = "web";
            bus.action = "jump";
            bus.extras.putString("url", text);
            return bus;
        }
        String path = uri.getPath();
        if (path != null) {
            path = path.startsWith("/") ? path.substring(1) : path;
            int first = path.indexOf('/');
            int last = path.lastIndexOf('/');
            if (first > 0 && last > first) {
                bus.tradeLine = path.substring(0, first);
                bus.pageType = path.substring(first + 1, last);
                bus.action = path.substring(last + 1);
            }
        }
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                bus.extras.putString(name, uri.getQueryParameter(name));
            }
        }
        return bus;
    }

    public static RouteBus parse(Uri uri) {
        return parse(uri == null ? null : uri.toString());
    }

    // ---- parameters ----

    /** Puts a value under its own type; null puts a null string. */
    public RouteBus setParam(String key, Object value) {
        if (value == null) {
            extras.putString(key, null);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            extras.putString(key, value.toString());
        }
        return this;
    }

    public RouteBus putParam(String key, Object value) {
        return setParam(key, value);
    }

    public RouteBus putExtra(String key, Object value) {
        return setParam(key, value);
    }

    public RouteBus putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteBus withString(String key, String value) {
        return putString(key, value);
    }

    public RouteBus putInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteBus withInt(String key, int value) {
        return putInt(key, value);
    }

    public RouteBus putBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Bundle getExtras() {
        return extras;
    }

    // ---- navigation ----

    public boolean navigate(Context context) {
        return go(context, null);
    }

    public boolean navigate(Fragment fragment) {
        return go(fragment == null ? null : fragment.getContext(), fragment);
    }

    public boolean navigateFromFragment(Fragment fragment) {
        return navigate(fragment);
    }

    public boolean navigation(Context context) {
        return navigate(context);
    }

    public boolean open(Context context) {
        return navigate(context);
    }

    public boolean start(Fragment fragment) {
        return navigate(fragment);
    }

    /** The Intent this bus would start from the given context, or null when there is none. */
    public Intent buildIntent(Context context) {
        RouteLine line = LineCenter.find(tradeLine, pageType, action);
        if (line == null || context == null) {
            return null;
        }
        Intent intent;
        if (line.type == RouteLine.TYPE_JUMPER) {
            try {
                RouteJumper jumper = (RouteJumper) line.targetClass.getDeclaredConstructor().newInstance();
                intent = jumper.jump(context, this);
            } catch (ReflectiveOperationException | ClassCastException e) {
                return null;
            }
            return intent;
        }
        intent = new Intent(context, line.targetClass);
        intent.putExtras(extras);
        if (flags != 0) {
            intent.setFlags(flags);
        }
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private boolean go(Context context, Fragment fragment) {
        if (context == null) {
            context = defaultContext;
        }
        if (context == null) {
            return fail(ERR_NO_CONTEXT);
        }
        if (LineCenter.find(tradeLine, pageType, action) == null) {
            return fail(ERR_NOT_FOUND);
        }
        Intent intent = buildIntent(context);
        if (intent == null) {
            return fail(ERR_START_FAILED);
        }
        try {
            Activity activity = findActivity(context);
            if (fragment != null && requestCode >= 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity != null && requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                if (activity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (RuntimeException e) {
            return fail(ERR_START_FAILED);
        }
        if (callback != null) {
            callback.onSuccess(this);
        }
        return true;
    }

    private boolean fail(int code) {
        if (callback != null) {
            callback.onFail(this, code);
        }
        return false;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public String toString() {
        return "RouteBus{" + tradeLine + "/" + pageType + "/" + action + ", requestCode=" + requestCode
                + ", flags=" + flags + ", extras=" + extras.keySet() + "}";
    }
}
