package app.core.base.permission;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * Why the app needs a permission, by permission name; the tip shows each reason once before the
 * settings hint.
 */
public final class PermissionLabels {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Map<String, String> tipMap = new HashMap<>();

    static {
        tipMap.put("android.permission.CAMERA", "拍摄照片需要使用相机，");
        tipMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "保存照片需要使用存储空间，");
    }

    private PermissionLabels() {
    }
}
