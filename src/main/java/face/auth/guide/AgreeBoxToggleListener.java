/*
 * Flips the agreement checkbox j on alternate clicks and ignores clicks while j is gone. The count
 * sits in the activity's t_2 field, so this listener and any other that increments t_2 share one
 * parity.
 */
package face.auth.guide;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

@NBSInstrumented
public class AgreeBoxToggleListener implements View.OnClickListener {
    
    public final FaceGuideActivity activity;
    
    public AgreeBoxToggleListener(FaceGuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        
        // odd clicks check the agreement box, even clicks uncheck it
        if (activity.j.getVisibility() == View.GONE) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A hidden box leaves t_2 unchanged, so the next visible click still follows on from the
        // last counted one; for example, t_2 going from 2 to 3 checks j.
        activity.t_2++;
        
        if (activity.t_2 % 2 == 1) {
            activity.j.setChecked(true);
        } else {
            activity.j.setChecked(false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
