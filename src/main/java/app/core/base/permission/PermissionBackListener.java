package app.core.base.permission;

import android.app.Activity;
import android.view.View;

import com.ralsavex.uilib.dialog.ZZAlert;

/**
 * "返回" button of the permission alert: closes the page that asked for the permission.
 */
public class PermissionBackListener implements ZZAlert.OnAlertClickListener {

    private final Activity activity;

    public PermissionBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, int which) {
        activity.finish();
    }
}
