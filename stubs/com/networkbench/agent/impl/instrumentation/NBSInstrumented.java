// Stand-in for the NBS (tingyun) APM agent (not served by any registry): the marker annotation
// the agent's bytecode weaver puts on classes it instrumented. Only placed on types.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
