/*
 * Executor that starts a new thread for each non-null runnable and ignores null, so tasks run off
 * the caller's thread at once, with no pooling, queueing or limit on concurrent threads.
 */
package app.imagepreview.luxury;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

import java.util.concurrent.Executor;

/**
 * 线程执行器
 */
public class ThreadExecutor implements Executor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThreadExecutor(LuxuryLocalMediaView view) {
    }

    @Override
    public void execute(@Nullable Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 676, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (runnable != null) {
                new Thread(runnable).start();
            }
    }
}
