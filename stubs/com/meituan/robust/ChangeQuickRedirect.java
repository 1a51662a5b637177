// Stand-in for the Robust hot-patch runtime (not served by any registry): the type of the
// static "changeQuickRedirect" field that instrumented classes declare. Callers only declare,
// copy and pass that field to PatchProxy.proxy; nothing in the tree implements it or calls it.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
