/*
 * Declares tagged message and error logging; ServiceRegistry binds it to a proxy over EmptyLogger.
 */
package app.contract;

import androidx.annotation.NonNull;

/**
 * 统一日志抽象接口
 * <p>
 * 实现类在 ServiceRegistry 中绑定。
 */
@Deprecated
public interface Logger {
    @Deprecated
    void logMessage(@NonNull String tag, String message);

    @Deprecated
    void logError(@NonNull String tag, Throwable throwable);
}
