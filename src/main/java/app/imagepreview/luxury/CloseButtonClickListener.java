/*
 * Handles a click on the feedback close button: it hides the feedback layout, turns feedback off
 * on the pager, and, when the pager has a feedback listener, posts a feedbackClickClose MediaEvent
 * through that listener's view and reports a clickClose analytics event. Both exit paths call
 * NBSActionInstrumentation.onClickEventExit, pairing with the enter call made first.
 */
package app.imagepreview.luxury;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import app.analytics.AnalyticsReporter;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;

import app.common.util.event.ObservableValue;
import app.imagepreview.zoom.MediaEvent;

/**
 * 关闭按钮点击监听器
 */
@NBSInstrumented
public class CloseButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaPager pager;
    public final ConstraintLayout layout;

    public CloseButtonClickListener(LuxuryLocalMediaPager pager, ConstraintLayout layout) {
        this.pager = pager;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 487, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // The layout is hidden before any listener work, so it closes even when no feedback
        // listener is set.
        layout.setVisibility(View.GONE);
        pager.setFeedbackEnabled(false);

        PagerActionHandler feedBackListener = pager.feedBackListener;
        if (feedBackListener != null) {
            // The pager's feedBackListener must be a FeedbackCloseCallback; any other
            // PagerActionHandler would make this cast throw ClassCastException.
            FeedbackCloseCallback callback = (FeedbackCloseCallback) feedBackListener;
            if (!PatchProxy.proxy(new Object[0], callback, FeedbackCloseCallback.changeQuickRedirect, false, 689, new Class[0], Void.TYPE).isSupported) {
                ObservableValue<MediaEvent> eventCallback = callback.view.listener;
                if (eventCallback != null) {
                    MediaEvent event = new MediaEvent();
                    event.action = "feedbackClickClose";
                    eventCallback.setValue(event);
                }
            }
            // Analytics runs only when a feedback listener exists and pageId is set, whether or
            // not the event above was posted.
            if (pager.pageId != null) {
                AnalyticsReporter.report(view.getContext(), "clickClose", pager.pageId, "sectionId", "433", "sortId", "0");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
