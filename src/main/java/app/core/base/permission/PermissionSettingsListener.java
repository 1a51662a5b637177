package app.core.base.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.ralsavex.uilib.dialog.ZZAlert;

/**
 * "设置" button of the permission alert: opens this app's page in the system settings, then
 * closes the page that asked for the permission.
 */
public class PermissionSettingsListener implements ZZAlert.OnAlertClickListener {

    private final Activity activity;

    public PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
