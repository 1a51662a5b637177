/*
 * Reacts to the agreement checkbox changing state. It stores the new state in the activity's y
 * field, then calls e() and hides h when the box is checked, or calls f() when it is unchecked.
 */
package face.auth.guide;

import android.view.View;
import android.widget.CompoundButton;

import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import face.verify.sdk.core.log.util.Log2;

public class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    public final FaceGuideActivity activity;
    
    public ProtocolCheckListener(FaceGuideActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        
        AutoTrackClick.INSTANCE.autoTrackOnCheckedChanged(buttonView, isChecked);
        
        Log2.debug("FaceGuideActivity", "protocalCb onCheckedChanged");
        // y is written before e() or f() runs, so both see the new state.
        activity.y = isChecked;
        if (isChecked) {
            activity.e();
            activity.h.setVisibility(View.GONE);
        } else {
            activity.f();
            // h is shown again only while j is visible, so unchecking a hidden box never brings h
            // up.
            if (activity.j.getVisibility() == View.VISIBLE) {
                activity.h.setVisibility(View.VISIBLE);
            }
        }
        
        
    }
}
