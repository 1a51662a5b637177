/*
 * Converts dp to pixels and reads dimension resources; each method offers its call to PatchProxy
 * first and uses its own fallback when unpatched.
 */
package app.media3;

import androidx.annotation.DimenRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.service.ServiceLocator;

@Deprecated
public final class DimenUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dpToPx(float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dpValue}, (Object)null, changeQuickRedirect, true, 14213, new Class[]{Float.TYPE}, Integer.TYPE);
        // Unpatched, the conversion is left entirely to ServiceLocator.dimensions.
        return proxyResult.isSupported ? (Integer)proxyResult.result : ServiceLocator.dimensions.dpToPx(dpValue);
    }

    public static float getDimensionValue(@DimenRes int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, (Object)null, changeQuickRedirect, true, 14220, new Class[]{Integer.TYPE}, Float.TYPE);
        // Reads through AppResources.appContext, so that must already be set;
        // Resources.getDimension returns the value scaled to pixels as a float.
        return proxyResult.isSupported ? (Float)proxyResult.result : AppResources.appContext.getResources().getDimension(id);
    }
}
