/*
 * Both Logger methods only pass their arguments to Robust's PatchProxy and ignore its result, so
 * nothing is written unless an installed patch handles the call.
 */
package app.service;

import androidx.annotation.NonNull;

import app.contract.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 空实现的日志类，不做任何输出
 */
@Deprecated
public final class EmptyLogger implements Logger {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // app.contract.Logger
    public void logError(@NonNull String tag, Throwable ex) {
        // The proxy result is discarded, so even a supported patch cannot change what the caller
        // gets back.
        PatchProxy.proxy(new Object[]{tag, ex}, this, changeQuickRedirect, false, 17380, new Class[]{String.class, Throwable.class}, Void.TYPE);
    }

    @Override // app.contract.Logger
    public void logMessage(@NonNull String tag, String msg) {
        PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 17379, new Class[]{String.class, String.class}, Void.TYPE);
    }
}
