// Stand-in for the Robust hot-patch runtime (not served by any registry): the guard every
// instrumented method calls first. No patch runtime is present, so no call is ever claimed:
// proxy answers isSupported=false and the method's own body runs.
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    /**
     * @param args        the method's arguments (primitives boxed)
     * @param thisObj     the receiver, or null for a static method
     * @param redirect    the class's changeQuickRedirect field (normally null)
     * @param isStatic    whether the guarded method is static
     * @param methodNumber the method's number in the patch map
     * @param paramTypes  the declared parameter types
     * @param returnType  the declared return type (void.class / Void.TYPE for void)
     * @return a fresh result with isSupported=false and result=null
     */
    public static PatchProxyResult proxy(Object[] args, Object thisObj, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
