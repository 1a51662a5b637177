package app.contract;

import android.os.IBinder;

/**
 * Binder 回调接口
 * <p>
 * 实现类在 ServiceRegistry 中绑定。
 */
@Deprecated
public interface BinderListener {
    /**
     * Bound to BinderListenerImpl; ServiceRegistry.getBinderListener() returns its proxy.
     */
    void onBinderConnected(IBinder binder);
}
