/*
 * Runnable that refreshes a video controller's seek bar and time labels from the player, then
 * calls VideoPlayerController.scheduleHide. It first decides whether to update at all: a static
 * hook and then an instance hook on the controller can answer. Otherwise the answer is player.i()
 * returning true with playback state 3. It shares recordPosition with SeekBarListener and fills it
 * with the first known duration.
 */
package app.preview.pager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
public class ProgressUpdater implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VideoPlayerController controller;
    public transient NBSRunnableInspect inspect;

    public ProgressUpdater(final VideoPlayerController controllerVar) {
        controller = controllerVar;
        inspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if(this.inspect != null) {
            this.inspect.preRunMethod();
        }
        // The update runs only when supported ends up true. The inspect pre and suf calls are
        // paired on each of the three return paths.
        boolean supported = false;
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2002,
                new Class[0],Void.TYPE).isSupported) {
            if(this.inspect != null) {
                this.inspect.sufRunMethod();
            }
            return;
        }
        // These hooks let a patch replace the controller's readiness check, static form first. The
        // player is queried directly only when neither hook handles the call.
        PatchProxyResult staticResult = PatchProxy.proxy(new Object[] {controller},null,VideoPlayerController.changeQuickRedirect,true,1997,
                new Class[]{VideoPlayerController.class},Boolean.TYPE);
        if(staticResult.isSupported){
            supported = (Boolean) staticResult.result;
        }
        else{
            PatchProxyResult instanceResult = PatchProxy.proxy(new Object[0],controller,VideoPlayerController.changeQuickRedirect,false,1992,
                    new Class[0],Boolean.TYPE);
            if(instanceResult.isSupported) {
                supported = (Boolean) instanceResult.result;
            } else if(controller.player.i() && controller.player.getPlaybackState() == 3) {
                supported = true;
            }
        }
        if(!supported) {
            if(this.inspect != null) {
                this.inspect.sufRunMethod();
            }
            return;
        }
        controller.seekBar.setSecondaryProgress(controller.player.a());
        long position = controller.player.getCurrentPosition();
        // A negative position skips every label and bar update, but scheduleHide below still runs.
        if(position >= 0) {
            controller.currentTimeText.setText(VideoPlayerController.formatPosition(controller, position));
            long duration = controller.player.getDuration();
            // Progress is stored as a percentage: 30000 ms into a 120000 ms clip gives 25.
            controller.seekBar.setProgress((int) (position * 100.0f / duration));
            // Filled only once, while still 0 and the duration is non-negative; the total-time
            // label is set at the same moment.
            if(controller.recordPosition == 0 && duration >= 0) {
                controller.recordPosition = duration;
                controller.totalTimeText.setText(VideoPlayerController.formatPosition(controller, duration));
            }
        }
        VideoPlayerController.scheduleHide(controller);
        if(this.inspect != null) {
            this.inspect.sufRunMethod();
        }
    }
}
