/*
 * Holds only a static patch-redirect field under the NBSInstrumented annotation, with no methods.
 */
package app.media3;

import com.meituan.robust.ChangeQuickRedirect;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InstrumentationStub {

    public static ChangeQuickRedirect changeQuickRedirect;

}
