/*
 * Implements DebugMarker and holds only the static Robust patch hook.
 */
package app.service;

import com.meituan.robust.ChangeQuickRedirect;

import app.contract.DebugMarker;

@Deprecated
public class PatchBase implements DebugMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
}
