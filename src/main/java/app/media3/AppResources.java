/*
 * Static access to strings, colors and formatted strings through one shared application Context.
 * Each getter first offers its call to PatchProxy, and falls back to the Context's Resources only
 * when no patch reports the call as handled. appContext must be assigned before any getter runs.
 */
package app.media3;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public class AppResources {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static int getColorValue(@ColorRes int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color}, (Object)null, changeQuickRedirect, true, 14187, new Class[]{Integer.TYPE}, Integer.TYPE);
        return proxyResult.isSupported ? (Integer)proxyResult.result : appContext.getResources().getColor(color);
    }

    @NonNull
    public static String getStringRes(@StringRes int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resId}, (Object)null, changeQuickRedirect, true, 14185, new Class[]{Integer.TYPE}, String.class);
        return proxyResult.isSupported ? (String)proxyResult.result : appContext.getResources().getString(resId);
    }

    @NonNull
    public static String getFormattedString(@StringRes int resId, Object... args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resId, args}, (Object)null, changeQuickRedirect, true, 14186, new Class[]{Integer.TYPE, Object[].class}, String.class);
        // args go to Resources.getString as format arguments, so a resource "%1$d items" with args
        // {3} yields "3 items".
        return proxyResult.isSupported ? (String)proxyResult.result : appContext.getResources().getString(resId, args);
    }
}
