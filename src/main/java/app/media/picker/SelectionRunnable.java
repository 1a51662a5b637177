/*
 * Runnable that passes a folder index, wrapped by Selection.of, to the FolderView's current
 * SelectionListener, between NBSRunnableInspect pre-run and post-run hooks.
 */
package app.media.picker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.picker.ui.Selection;
import app.picker.ui.SelectionListener;

@NBSInstrumented
public class SelectionRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {

        // The pre-run hook runs before the PatchProxy check, and both exits call the post-run
        // hook, so every run is bracketed exactly once.
        NBSRunnableInspect preInspect = this.inspect;
        if(null != preInspect) {
            preInspect.preRunMethod();
        }

        if (PatchProxy.proxy(new Object[0], this
                , changeQuickRedirect, false, 14088, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInspect patchedInspect = this.inspect;
            if(null != patchedInspect) {
                patchedInspect.sufRunMethod();
            }
            return;
        }

        // The listener is read when run executes, not at construction; if it is null then, the
        // callback is skipped.
        SelectionListener listener = folderView.listener;
        if (listener != null) {
            listener.onSelected(Selection.of(index));
        }
        NBSRunnableInspect sufInspect = this.inspect;
        if(null != sufInspect) {
            sufInspect.sufRunMethod();
        }
    }

    public final FolderView folderView;
    public final int index;
    /**
     * transient leaves the inspector out of Java serialization; the constructor gives each
     * instance a new one.
     */
    public transient NBSRunnableInspect inspect;

    public SelectionRunnable(final FolderView folderView, final int index) {
        this.folderView = folderView;
        this.index = index;
        // 声明插桩
        this.inspect = new NBSRunnableInspect();
    }
}
