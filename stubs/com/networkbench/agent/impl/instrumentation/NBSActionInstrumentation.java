// Stand-in for the NBS (tingyun) APM agent (not served by any registry): user-action hooks
// (click, long click, page selected) woven into listeners. All are no-ops.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public final class NBSActionInstrumentation {
    private NBSActionInstrumentation() {
    }

    public static void onClickEventEnter(View view) {
    }

    public static void onClickEventExit() {
    }

    /** @param listener the OnLongClickListener being run */
    public static void onLongClickEventEnter(View view, Object listener) {
    }

    public static void onLongClickEventExit() {
    }

    /** @param listener the page-change callback being run */
    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }
}
