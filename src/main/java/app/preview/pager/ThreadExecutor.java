/*
 * Runs each submitted task on a new thread of its own, with no pool or queue, and ignores a null
 * task. The media view passed to the constructor is not kept.
 */
package app.preview.pager;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.luxury.LuxuryLocalMediaView;

import java.util.concurrent.Executor;

public class ThreadExecutor implements Executor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ThreadExecutor(LuxuryLocalMediaView mediaView){
    }

    @Override
    public void execute(@Nullable Runnable command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 2065, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if(null != command){
            new Thread(command).start();
        }
    }
}
