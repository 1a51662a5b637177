/*
 * Implements LazyMarker with no methods and holds only the static Robust patch hook.
 */
package app.service;

import com.meituan.robust.ChangeQuickRedirect;

import app.contract.LazyMarker;

@Deprecated
public final class PatchStub implements LazyMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
}
