/*
 * When subscribed, stores an "allow" AppInfo entry for one geolocation permission key through
 * AppInfoDaoUtil's insertOrReplace.
 */
package app.ui.action;

import com.meituan.robust.PatchProxy;
import com.ralsavex.storagelibrary.dao.AppInfo;
import com.ralsavex.storagelibrary.dao.AppInfoDaoUtil;

/**
 * 缓存地理位置授权信息
 */
public final class GeoPermissionAction implements rx.Observable.OnSubscribe {
    public final String permissionKey;

    public GeoPermissionAction(String permissionKey) {
        this.permissionKey = permissionKey;
    }

    @Override
    public final void call(Object data) {
        // A supported patch redirect skips the database write entirely.
        if (PatchProxy.proxy(new Object[]{permissionKey, data}, null, GeoDialogCallback.changeQuickRedirect, true, 5622, new Class[]{String.class, rx.Subscriber.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stored key is the fixed prefix plus permissionKey, so "abc" gives
        // key_geolocation_permissions_showabc, and a null permissionKey appends the text "null".
        AppInfoDaoUtil.getInstance().insertOrReplace(new AppInfo("key_geolocation_permissions_show" + permissionKey, "allow"));
    }
}
