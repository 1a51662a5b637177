// Stand-in for the NBS (tingyun) APM agent (not served by any registry): per-Runnable timing
// probe woven into run() (preRunMethod at the start, sufRunMethod at the end). No-ops.
package com.networkbench.agent.impl.instrumentation;

public class NBSRunnableInspect {
    public NBSRunnableInspect() {
    }

    public void preRunMethod() {
    }

    public void sufRunMethod() {
    }
}
