package ui.page.callback;

import app.face.light.core.R;
import app.face.light.core.flow.util.ActionTimer;
import face.verify.sdk.core.auth.support.AnalyticsTracker;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

/**
 * Shake-head prompt timer that does its work only on ticks, not at the end.
 */
public class ShakeHeadAction extends ActionTimer {
    public final a page;

    public ShakeHeadAction(a fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = fragment;
    }

    /**
     * Nothing happens at finish; the prompt just stops repeating.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Every tick shows the tip again and logs one event, so the event count grows with the
        // number of ticks.
        a.V(this.page, R.string.wbcf_shake_head);
        AnalyticsTracker.getInstance().trackEvent(this.page.getActivity(), "facepage_action_tips", "shakeHead", null);
    }
}
