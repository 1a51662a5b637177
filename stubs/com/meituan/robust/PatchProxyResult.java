// Stand-in for the Robust hot-patch runtime (not served by any registry): what PatchProxy.proxy
// answers. Callers read isSupported and, when it is true, return (cast) result instead of running
// their own body.
package com.meituan.robust;

public class PatchProxyResult {
    /** True when a patch handled the call; the caller then returns {@link #result}. */
    public boolean isSupported;
    /** The patched method's return value; meaningful only when {@link #isSupported} is true. */
    public Object result;
}
