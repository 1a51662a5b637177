// Stand-in for the NBS (tingyun) APM agent (not served by any registry): touch-event hook called
// from Activity.dispatchTouchEvent before super. No-op; the event is not touched.
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;

public final class NBSGestureInstrument {
    private NBSGestureInstrument() {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
