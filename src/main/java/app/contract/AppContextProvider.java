/*
 * Declares the contract for app and activity context, activity liveness, package and process
 * names, and string, color, drawable and dimension lookup by resource id. ServiceRegistry binds it
 * to a proxy over AppEnvironment. getColor only forwards to getColor2, so implementations supply
 * the suffixed method alone.
 */
package app.contract;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * 应用级上下文和资源抽象接口
 * <p>
 * 用于获取应用上下文、资源字符串、颜色等，实现类在 ServiceRegistry 中绑定。
 */
@Deprecated
public interface AppContextProvider{
    boolean isActivityAlive(Activity activity);
    String getString2(int resId);
    String getFormattedString(int resId, Object... formatArgs);
    @ColorInt int getColor2(int resId);
    Drawable getDrawable2(int resId);
    float getDimension2(int resId);
    @NonNull Context getApplicationContext();
    Activity getActivity();
    @NonNull Context getContext();
    String getPackageName();
    String getProcessName();

    default int getColor(int resId) {
        return getColor2(resId);
    }
}
