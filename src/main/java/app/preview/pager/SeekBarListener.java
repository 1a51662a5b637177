/*
 * Seek bar listener that acts only when the user releases the thumb. It turns the bar's percentage
 * progress into a time position, hands that to the controller's player, and shows it in the
 * current-time label. The other two callbacks are empty.
 */
package app.preview.pager;

import android.widget.SeekBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VideoPlayerController controller;

    public SeekBarListener(final VideoPlayerController controllerVar) {
        controller = controllerVar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(PatchProxy.proxy(new Object[]{seekBar},this,changeQuickRedirect,false,2001,
                new Class[]{SeekBar.class},Void.TYPE).isSupported) {
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackSeekBarOnStopTrackingTouch(seekBar);
        long duration = controller.player.getDuration();
        // When the player reports a negative duration, this falls back to the total that
        // ProgressUpdater recorded.
        if(duration < 0) {
            duration = controller.recordPosition;
        }
        // The arithmetic is done in long: progress 40 on a 90000 ms clip gives 40*90000/100 =
        // 36000.
        long targetPosition = seekBar.getProgress() * duration / 100;
        controller.player.b(targetPosition);
        controller.currentTimeText.setText(VideoPlayerController.formatPosition(controller, targetPosition));
    }
}
