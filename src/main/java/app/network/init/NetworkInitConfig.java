/*
 * Carries a list of IInitNetwork steps and an initialized flag, built through
 * NetworkInitConfigBuilder. IInitNetwork implementations such as RetryInitializer and
 * TimeoutInitializer each take an OkHttpClient.Builder in init and configure it.
 */
package app.network.init;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import java.util.ArrayList;
import java.util.List;

public class NetworkInitConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final boolean initialized;

    public final List<IInitNetwork> initNetworks;

    /**
     * Default config: initialized is false and the list is a new, empty one of its own, never
     * null.
     */
    public NetworkInitConfig() {
        this.initialized = false;
        this.initNetworks = new ArrayList<IInitNetwork>();
    }

    private NetworkInitConfig(NetworkInitConfig.NetworkInitConfigBuilder builder) {
        this.initialized = builder.initialized;
        // The builder's list is shared, not copied, so adding to the builder after build also
        // changes this config's list.
        this.initNetworks = builder.initNetworks;
    }

    public static class NetworkInitConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean initialized = false;

        public List<IInitNetwork> initNetworks = null;

        /**
         * 添加初始化
         * @param initNetwork
         * @return NetworkInitConfigBuilder
         */
        public NetworkInitConfigBuilder addInitNetwork(IInitNetwork initNetwork) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{initNetwork}, this, changeQuickRedirect, false, 8806, new Class[]{IInitNetwork.class}, NetworkInitConfig.NetworkInitConfigBuilder.class);
            if (proxyResult.isSupported) {
                return (NetworkInitConfig.NetworkInitConfigBuilder) proxyResult.result;
            }
            // Created on the first add, so a builder that never adds still gets a list in build.
            // The same step may be added twice and then appears twice.
            if (null == initNetworks) {
                initNetworks = new ArrayList<IInitNetwork>();
            }
            initNetworks.add(initNetwork);
            return this;
        }

        /**
         * 构建生成 NetworkInitConfig
         * @return NetworkInitConfig
         */
        public NetworkInitConfig build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8807, new Class[0], NetworkInitConfig.class);
            if (proxyResult.isSupported) {
                return (NetworkInitConfig) proxyResult.result;
            }
            // Guarantees the built config's initNetworks is non-null even when nothing was added.
            if (null == initNetworks) {
                initNetworks = new ArrayList<IInitNetwork>();
            }
            return new NetworkInitConfig(this);
        }
    }

}
