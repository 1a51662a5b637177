package app.common.ui.lib;

import com.ralsavex.uilib.dialog.ZZAlert;

import rx.functions.Func1;

/**
 * Turns the tick count of a countdown into the seconds left.
 */
public class CountdownTickFunction implements Func1<Long, Integer> {
    public final ZZAlert alert;
    public final int timeCount;

    public CountdownTickFunction(ZZAlert alert, int timeCount) {
        this.alert = alert;
        this.timeCount = timeCount;
    }

    @Override
    public Integer call(Long tick) {
        return timeCount - tick.intValue();
    }
}
