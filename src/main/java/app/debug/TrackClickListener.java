/*
 * Handles a click on the debug page by reporting it through AutoTrackClick and then throwing an
 * ArithmeticException from an integer division by zero, using one shared INSTANCE.
 */
package app.debug;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.luxurybusiness.module.debug.DebugPageActivity;

/**
 * 调试页点击：上报埋点后主动触发崩溃
 */
public final class TrackClickListener implements View.OnClickListener {

    public static final TrackClickListener INSTANCE = new TrackClickListener();

    @Override
    public final void onClick(View v) {
        // Each path out of onClick has to reach onClickEventExit after this enter, so the two
        // calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(v);
        // When the patch redirect held by DebugPageActivity reports the call as supported, both
        // the tracking and the division are skipped.
        if (PatchProxy.proxy(new Object[]{v}, null, DebugPageActivity.changeQuickRedirect, true, 5464, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // 除零，用于测试崩溃
            int i = 213 / 0;
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
