package app.common.ui.lib;

import android.widget.Button;

import com.ralsavex.uilib.dialog.ZZAlert;

import rx.Subscriber;

/**
 * Shows the seconds left on a ZZAlert button ("label (Ns)"); when the countdown ends the button
 * gets its label back, is enabled again and the alert's countdown listener is told.
 */
public class LogMessages extends Subscriber<Integer> {
    public final ZZAlert alert;
    public final Button button;
    public final int which;
    public final String buttonText;

    public LogMessages(ZZAlert alert, Button button, int which, String buttonText) {
        this.alert = alert;
        this.button = button;
        this.which = which;
        this.buttonText = buttonText;
    }

    @Override
    public void onNext(Integer left) {
        button.setText(String.format(alert.countdownFormat, buttonText, left));
    }

    @Override
    public void onCompleted() {
        button.setText(buttonText);
        button.setEnabled(true);
        if (alert.buttonClickListener != null) {
            alert.buttonClickListener.onCountdownFinish(button, which, 0);
        }
    }

    @Override
    public void onError(Throwable e) {
        button.setText(buttonText);
        button.setEnabled(true);
    }
}
