/*
 * Turns java.util.Observer notifications into typed callbacks. bind stores the Observable,
 * registers this object on it and calls onChanged(null) once. Each later update asks shouldUpdate,
 * registers again on the sender, then passes the data to onChanged. If handling a notification
 * fails, update ignores that notification.
 */
package photo.select;

import androidx.annotation.Nullable;

import app.popup.model.PopupData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Observable;
import java.util.Observer;

/**
 * 订阅 Observable，收到通过 shouldUpdate 判定的数据时回调 onChanged。
 * T = Observable
 * K = data
 */
public abstract class ObservableObserver<T extends Observable, K extends PopupData> implements Observer {

    public static ChangeQuickRedirect changeQuickRedirect;

    public T observable;

    public final void bind(T observable) {
        if (PatchProxy.proxy(new Object[]{observable}, this, changeQuickRedirect, false, 14116, new Class[]{Observable.class}, Void.TYPE).isSupported) {
            return;
        }

        setObservable(observable);
        // onChanged gets null here, before any notification has carried data, so implementations
        // must accept a null argument.
        onChanged(null);
    }

    public final void setObservable(T observable) {
        if (PatchProxy.proxy(new Object[]{observable}, this, changeQuickRedirect, false, 14115, new Class[]{Observable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.observable = observable;
        // java.util.Observable.addObserver skips an observer that is already registered, so
        // repeated calls from update do not add duplicate entries.
        observable.addObserver(this);
    }

    @Override
    public final void update(Observable obs, Object data) {
        if (PatchProxy.proxy(new Object[]{obs, data}, this, changeQuickRedirect, false, 14117, new Class[]{Observable.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (shouldUpdate((K) data)) {
                // Points the observable field at whichever Observable sent this notification, so
                // it tracks the most recent sender.
                setObservable((T) obs);
                onChanged((K) data);
            }
        } catch (Exception e) {
            // 数据类型不符或处理出错时忽略该事件
        }
    }

    /**
     * 判定是否触发。
     */
    public abstract boolean shouldUpdate(@Nullable K data);

    public abstract void onChanged(@Nullable K data);
}
