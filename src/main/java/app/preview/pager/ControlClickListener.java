/*
 * Click handler that takes a video page from its error tip back to the playback view. After the
 * patch hook and click tracking, it calls two player methods with the controller's media source,
 * hides the error tip, and makes the player view and all four playback controls visible. It reads
 * and changes only fields of the shared VideoPlayerController.
 */
package app.preview.pager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

@NBSInstrumented
public class ControlClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VideoPlayerController controller;

    public ControlClickListener(final VideoPlayerController controllerParam) {
        controller = controllerParam;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // When a patch takes over the click, the exit hook still runs before returning, so the
        // enter/exit pair opened above stays balanced.
        if(PatchProxy.proxy(new Object[] {view},this,changeQuickRedirect,false,2000,
                new Class[]{View.class},Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        controller.player.r(true);
        controller.player.K(controller.mediaSource, false, false);
        controller.errorTip.setVisibility(View.GONE);
        controller.playerView.setVisibility(View.VISIBLE);
        controller.playPauseButton.setVisibility(View.VISIBLE);
        controller.currentTimeText.setVisibility(View.VISIBLE);
        controller.seekBar.setVisibility(View.VISIBLE);
        controller.totalTimeText.setVisibility(View.VISIBLE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
