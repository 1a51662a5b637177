// Stand-in for the NBS (tingyun) APM agent (not served by any registry): the type of the
// "_nbs_trace" field woven into activities. The tree only declares that field.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
