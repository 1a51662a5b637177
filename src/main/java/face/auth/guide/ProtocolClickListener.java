/*
 * Click handler that only reports the click to the two tracking hooks and writes a debug log. It
 * changes no state, and the activity passed to the constructor is not kept.
 */
package face.auth.guide;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import face.verify.sdk.core.log.util.Log2;

@NBSInstrumented
public class ProtocolClickListener implements View.OnClickListener {
    
    
    public ProtocolClickListener(FaceGuideActivity activity) {
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        
        Log2.debug("FaceGuideActivity", "protocalCb OnClickListener");
        NBSActionInstrumentation.onClickEventExit();
    }
}
