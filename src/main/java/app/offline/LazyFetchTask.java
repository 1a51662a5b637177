/*
 * Runnable that OfflinePackageManager keeps as its refresh task. Each run logs and then calls
 * prepareAndUpdate, with NBS preRunMethod and sufRunMethod wrapped around the work.
 */
package app.offline;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import logging.WebResourceLog;

/**
 * 延迟刷新任务
 */
@NBSInstrumented
public class LazyFetchTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

    public LazyFetchTask(OfflinePackageManager offlinePackageManager) {
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // When the patch redirect handles run, the body is skipped, but sufRunMethod is still
        // called so the earlier preRunMethod gets its matching close.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12570, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInspect patchedInspect = this.runnableInspect;
            if (patchedInspect != null) {
                patchedInspect.sufRunMethod();
            }
            return;
        }

        // Logged under the ZZWebResource tag before any work, so each run leaves a trace even when
        // prepareAndUpdate returns early.
        WebResourceLog.info("ZZWebResource", "mLazyFetchRunnable run");

        // 准备离线包根目录，开始更新离线包与文件
        OfflinePackageManager.prepareAndUpdate();

        NBSRunnableInspect finishedInspect = this.runnableInspect;
        if (finishedInspect != null) {
            finishedInspect.sufRunMethod();
        }
    }
}
