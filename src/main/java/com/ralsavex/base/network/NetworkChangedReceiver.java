/*
 * Passes connectivity-change broadcasts on to registered listeners. onReceive ignores every other
 * action, reads the active network info once per broadcast and hands that same value to each
 * listener in list order.
 */
package com.ralsavex.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.device.probe.ProbeSwitch;
import app.device.info.NetworkHelper;
import app.device.info.PrivacyInfoMasker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化广播接收器
 *
 */
public final class NetworkChangedReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {

        @UiThread
        void onNetworkChanged(Context context, @Nullable NetworkInfo networkInfo);
    }

    /**
     * Copy-on-write, so listeners can be added or removed during a dispatch without disturbing the
     * loop already in progress, which iterates a snapshot.
     */
    public final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 783, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) return;
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 784, new Class[]{Context.class}, NetworkInfo.class);
            final NetworkInfo networkInfo;
            if (result.isSupported) {
                networkInfo = (NetworkInfo) result.result;
            } else {
                ChangeQuickRedirect probeRedirect = ProbeSwitch.changeQuickRedirect;
                PrivacyInfoMasker masker = PrivacyInfoMasker.INSTANCE;
                // Read once here, so all listeners of one broadcast see the same snapshot; the
                // interface marks the parameter @Nullable, so listeners must accept null.
                networkInfo = NetworkHelper.INSTANCE.getActiveNetworkInfo(context);
            }
            for (NetworkChangeListener listener : this.listeners) {
                try {
                    listener.onNetworkChanged(context, networkInfo);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static ChangeQuickRedirect changeQuickRedirect; // patch 静态加桩方案的class 使用名字唯一的静态变量

}
