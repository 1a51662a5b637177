// Stand-in for the Robust hot-patch runtime (not served by any registry): the app-supplied
// strategy that finds, verifies and checks patches (app/hotfix/HotfixPatchManipulator extends it).
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    /** Answers the patches to apply; empty when there is none. */
    protected abstract List<Patch> fetchPatchList(Context context);

    /** Checks (and prepares) one patch file; false rejects the patch. */
    protected abstract boolean verifyPatch(Context context, Patch patch);

    /** Whether the patch's file is present. */
    protected abstract boolean ensurePatchExist(Patch patch);
}
