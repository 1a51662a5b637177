/*
 * Implements ReleaseMarker with no methods, carries an instrumentation annotation, and holds only
 * the static Robust patch hook.
 */
package app.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.contract.ReleaseMarker;

@Deprecated
@NBSInstrumented
public final class PatchHolder implements ReleaseMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
}
