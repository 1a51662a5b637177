// Stand-in for the NBS (tingyun) APM agent (not served by any registry): page trace start hooks
// for activities and fragments. No-ops.
package com.networkbench.agent.impl.instrumentation;

public final class NBSTraceEngine {
    private NBSTraceEngine() {
    }

    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
