/*
 * Countdown action whose every tick passes the page and the wbcf_blinking string to a.V and tracks
 * a "facepage_action_tips" event with value "blink"; the end of the countdown triggers nothing.
 */
package ui.page.callback;

import app.face.light.core.R;
import app.face.light.core.flow.util.ActionTimer;
import face.verify.sdk.core.auth.support.AnalyticsTracker;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

public class BlinkAction extends ActionTimer {
    public final a page;

    public BlinkAction(a fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = fragment;
    }

    /**
     * Empty, so the end of the countdown makes no call and tracks no event.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        a.V(this.page, R.string.wbcf_blinking);
        // Tracked once per tick, so a timer that ticks three times records three "blink" events.
        AnalyticsTracker.getInstance().trackEvent(this.page.getActivity(), "facepage_action_tips", "blink", null);
    }
}
