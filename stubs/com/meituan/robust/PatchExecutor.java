// Stand-in for the Robust hot-patch runtime (not served by any registry): the thread that
// app/bootstrap/HotfixInitializer starts. It runs the manipulator's fetch / exist / verify steps and
// reports each through the callback, but applies nothing: there is no patch runtime here, so every
// patch is reported as not applied (onPatchApplied(false, patch)). No throwable escapes run().
package com.meituan.robust;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class PatchExecutor extends Thread {
    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        super("PatchExecutor");
        this.context = context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        List<Patch> patches;
        try {
            patches = patchManipulate.fetchPatchList(context);
        } catch (Throwable t) {
            exceptionNotify(t, "PatchExecutor.fetchPatchList");
            return;
        }
        if (patches == null) {
            patches = Collections.emptyList();
        }
        try {
            robustCallBack.onPatchListFetched(true, true, patches);
        } catch (Throwable t) {
            exceptionNotify(t, "PatchExecutor.onPatchListFetched");
        }
        for (Patch patch : patches) {
            if (patch == null) {
                continue;
            }
            try {
                boolean exists = patchManipulate.ensurePatchExist(patch);
                robustCallBack.onPatchFetched(exists, true, patch);
                if (!exists) {
                    continue;
                }
                boolean verified = patchManipulate.verifyPatch(context, patch);
                robustCallBack.logNotify("patch " + patch.getName() + " verified=" + verified
                        + ", not applied: no patch runtime in this build", "PatchExecutor.run");
                robustCallBack.onPatchApplied(false, patch);
            } catch (Throwable t) {
                exceptionNotify(t, "PatchExecutor.run");
            }
        }
    }

    private void exceptionNotify(Throwable t, String where) {
        try {
            robustCallBack.exceptionNotify(t, where);
        } catch (Throwable ignored) {
            // The callback itself failed; nothing else to report to.
        }
    }
}
