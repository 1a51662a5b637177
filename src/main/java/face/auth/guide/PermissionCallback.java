/*
 * Callback of type a_2 created by FaceVerifyActivity with a rationale flag and the arrays from a
 * permission request. Both methods first dismiss the activity's c when it is set. a() logs that
 * permissions were not opened and passes the stored permissions and grant results to the
 * activity's h. b() calls the static d when showRationale is true and g otherwise.
 */
package face.auth.guide;

import com.tencent.cloud.huiyansdkface.facelight.ui.FaceVerifyActivity;
import com.tencent.cloud.huiyansdkface.facelight.ui.widget.a.a_2;

import face.verify.sdk.core.log.util.Log2;

public class PermissionCallback implements a_2 {
    
    public final FaceVerifyActivity activity;
    public final boolean showRationale;
    public final String[] permissions;
    public final int[] grantResults;
    
    public PermissionCallback(FaceVerifyActivity activity, boolean showRationale,
                               String[] permissions, int[] grantResults) {
        this.activity = activity;
        this.showRationale = showRationale;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
    
    @Override
    public void a() {
        Log2.error("FaceVerifyActivity", "user didnt open permissions!");
        // c may be null here, so it is checked before dismiss in both methods.
        if (activity.c != null) {
            activity.c.dismiss();
        }
        activity.h(permissions, grantResults);
    }
    
    @Override
    public void b() {
        if (activity.c != null) {
            activity.c.dismiss();
        }
        // showRationale is fixed when this object is built, so b() always takes the branch chosen
        // at that moment.
        if (showRationale) {
            FaceVerifyActivity.d(activity);
        } else {
            FaceVerifyActivity.g(activity);
        }
    }
}
