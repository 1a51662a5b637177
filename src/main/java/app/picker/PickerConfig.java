/*
 * Holds one process-wide picker configuration with public mutable fields. It is created lazily on
 * first getInstance call through double-checked locking.
 */
package app.picker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Picker全局配置
 *
 */
public class PickerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile PickerConfig instance;

    public boolean locked = false;
    public boolean enabled;
    public String tag;

    public static PickerConfig getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13594, new Class[0], PickerConfig.class);
        if (proxy.isSupported) {
            return (PickerConfig) proxy.result;
        }
        if (instance == null) {
            synchronized (PickerConfig.class) {
                // The second check under the class lock stops two threads that both passed the
                // first check from each creating an instance. The volatile field makes the
                // finished object visible to other threads.
                if (instance == null) {
                    instance = new PickerConfig();
                }
            }
        }
        return instance;
    }
}
