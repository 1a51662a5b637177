/*
 * Builds one shared OkHttp client by passing a single builder through an ordered list of network
 * initializers, then hands it out statically. init must run before getOkHttpClient returns
 * anything but null. getConfig lazily creates a default config when none was stored. Initializers
 * whose class was already applied are skipped. Duplicates are either thrown or logged, depending
 * on the config's initialized flag.
 */
package app.network;

import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;
import com.ralsavex.module.network.okhttpwrapper.init.InitManager;

import app.network.init.NetworkInitConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

@NBSInstrumented
public class NetworkManager {

    /**
     * This stays null until init reaches its last line, and it keeps its old value if init throws.
     */
    public static OkHttpClient okHttpClient;
    public static NetworkInitConfig config;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化
     */
    public static void init(@NonNull NetworkInitConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true,8752,new Class[]{NetworkInitConfig.class},Void.TYPE).isSupported) {
            return;
        }
        // This is stored before the getConfig calls below, so they read this config instead of
        // creating a default one.
        NetworkManager.config = config;

        // Order matters: the first initializer of each class wins, so the inner list takes
        // precedence over the other list, and both take precedence over those supplied in the
        // config.
        List<IInitNetwork> initNetworkList = new ArrayList<>();
        InitManager initManager = new InitManager();
        initNetworkList.addAll(initManager.innerInitList());
        initNetworkList.addAll(initManager.otherInitList());
        initNetworkList.addAll(getConfig().initNetworks);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Keyed by runtime class name, so two instances of one class count as a duplicate even if
        // they are configured differently.
        Map<String, Boolean> initFlagMap = new HashMap<>(16);
        boolean dev = getConfig().initialized;
        StringBuilder message = new StringBuilder();
        for (IInitNetwork initNetwork : initNetworkList) {
            if (initNetwork != null) {
                String canonicalName = initNetwork.getClass().getName();
                if (!initFlagMap.containsKey(canonicalName)) {
                    initNetwork.init(builder);
                    initFlagMap.put(canonicalName, true);
                    continue;
                }

                Log.w("ZZNetworkManager", "[duplicate init] " + canonicalName);
                // For example, if class A appears three times, A is appended twice, giving "A、A、"
                // before the trim below.
                message.append(canonicalName).append('、');
            }
        }

        if (message.length() > 0) {
            // Drops the trailing separator left by the loop.
            message.deleteCharAt(message.length() - 1);
            message = new StringBuilder("ModuleNetwork 初始化过程中存在 IInitNetwork 子类 ")
                    .append(message.toString())
                    .append(" 重复初始化");

            if (dev) {
                // Throwing here skips the client build below.
                throw new IllegalArgumentException(message.toString());
            } else {
                Log.w("ZZNetworkManager", message.toString());
            }
        }
        okHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
    }

    @NonNull
    public static NetworkInitConfig getConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,8756,new Class[0],NetworkInitConfig.class);
        if (proxy.isSupported) {
            return (NetworkInitConfig) proxy.result;
        }
        // The lazy default is created without locking, because getConfig is not synchronized.
        if (config == null) {
            PatchProxyResult createProxy = PatchProxy.proxy(new Object[]{}, null, NetworkInitConfig.changeQuickRedirect, true,8805,new Class[0],NetworkInitConfig.class);
            config = createProxy.isSupported ? (NetworkInitConfig) createProxy.result : new NetworkInitConfig();
        }
        return config;
    }

    public synchronized static OkHttpClient getOkHttpClient() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,8753,new Class[0],OkHttpClient.class);
        if (proxy.isSupported) {
            return (OkHttpClient) proxy.result;
        }
        // This only logs and never throws. The possibly null client is returned either way.
        if (getConfig().initialized) {
            if (okHttpClient == null) {
                // The exception is built only for its message text and is never thrown.
                Log.e("ZZNetworkManager", "" + new NullPointerException("ZZNetworkManager.getOkHttpClient() okHttpClient is NULL"));
            }
        }
        return okHttpClient;
    }
}
