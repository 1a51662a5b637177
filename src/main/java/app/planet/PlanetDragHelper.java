/*
 * Drives a DragView that sends the user elsewhere when tapped. jumpToCallback reports an analytics
 * event and opens the configured callbackJumpUrl as a browsable view intent. If the URL is empty
 * or fails, it launches callbackPackageName instead, and in every case it then hides and detaches
 * the view. The static planetConfig is the shared input: it must be set before a tap is handled,
 * and hideDragView clears it once the view is removed from its parent. The constructor only
 * derives layout sizes from the screen width.
 */
package app.planet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.planet.DragView;
import com.ralsavex.base.planet.PlanetConfigRequest2;

import app.analytics.AnalyticsReporter;
import app.service.ResUtils;
import app.service.DeviceUtil;
import app.service.ServiceLocator;

public class PlanetDragHelper {
    /*
     * 按屏幕宽度计算
     * */
    public int screenOffset, thirdHeight, thirdHeightAlias;
    /**
     * Shared by every call and instance. jumpToCallback returns at once while this is null, so
     * after hideDragView clears it, a repeated tap does nothing.
     */
    public static PlanetConfigRequest2.Response planetConfig;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PlanetDragHelper() {
        // Example: a 1080-pixel-wide screen gives thirdHeight and thirdHeightAlias of 360 and
        // screenOffset of 1030, because the third is taken before 50 is subtracted.
        screenOffset = ((DeviceUtil) ServiceLocator.networkInfoProvider).getScreenWidth();
        thirdHeight = screenOffset / 3;
        thirdHeightAlias = thirdHeight;
        screenOffset = screenOffset - 50;
    }

    public static void launchApp(Activity activity, String packageName) {
        // Each static method here first asks PatchProxy whether a patch handles the call; when
        // isSupported is true, the body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, packageName}, null, changeQuickRedirect, true, 1324, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (activity == null || TextUtils.isEmpty(packageName)) return;
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // and then nothing starts; any exception while starting is caught and printed.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void jumpToCallback(DragView dragView) {
        if (PatchProxy.proxy(new Object[]{dragView}, null, changeQuickRedirect, true, 1323, new Class[]{DragView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (planetConfig == null) return;
        // The tap is reported before any jump, so it is counted even if neither the URL nor the
        // package opens anything.
        AnalyticsReporter.report(((ResUtils) ServiceLocator.resourceProvider).getContext(), "pageAppBack", "appBackBtnClick");
        if (!TextUtils.isEmpty(planetConfig.callbackJumpUrl)) {
            try {
                Uri uri = Uri.parse(planetConfig.callbackJumpUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // The browsable category limits matches to activities that accept links, and
                // clearing component and selector leaves the URI alone to decide the target;
                // NEW_TASK lets the activity start in a new task.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((ResUtils) ServiceLocator.resourceProvider).getActivity().startActivity(intent);
                // On success the view is hidden and the package fallback is skipped; a parse or
                // start exception drops through the empty catch to that fallback.
                hideDragView(dragView);
                return;
            } catch (Exception e) {
                // 跳转失败时改为拉起回调应用
            }
        }
        if (!TextUtils.isEmpty(planetConfig.callbackPackageName)) {
            launchApp(((ResUtils) ServiceLocator.resourceProvider).getActivity(), planetConfig.callbackPackageName);
        }
        // The view is hidden here whether or not a package was set or launched.
        hideDragView(dragView);
    }

    public synchronized static void removeDragView(ViewGroup subParent, DragView dragView) {
        if (PatchProxy.proxy(new Object[]{subParent, dragView}, null, changeQuickRedirect, true, 1326, new Class[]{ViewGroup.class, DragView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (subParent != null) {
            subParent.removeView(dragView);
        }
    }

    public synchronized static void hideDragView(DragView dragView) {
        if (PatchProxy.proxy(new Object[]{dragView}, null, changeQuickRedirect, true, 1325, new Class[]{DragView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dragView != null) {
            try {
                // The view goes GONE even when detached, but planetConfig is cleared only if there
                // is a parent to remove the view from. Both hide and remove lock the class, and
                // this nested call re-enters that lock.
                dragView.setVisibility(View.GONE);
                if (dragView.getParent() != null) {
                    planetConfig = null;
                    removeDragView((ViewGroup) dragView.getParent(), dragView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
