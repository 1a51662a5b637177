/*
 * Supplies thread names through the HashProvider interface: the first argument is formatted into a
 * name that starts with "LaunchThread-", and that name is passed through FileUtils.sanitizeName.
 */
package app.download.task;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.platform.module.filetransfer.FileUtils;
import app.platform.module.filetransfer.HashProvider;

public class LaunchThreadNamer implements HashProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 线程管理
     */
    @Override
    public String getThreadName(String x, @Nullable String spec) {
        // When an installed Robust patch reports the call as supported, its string is returned as
        // is. Otherwise x = "42", for example, becomes sanitizeName("LaunchThread-42").
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, spec}, this, changeQuickRedirect, false, 6382,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 返回 线程名称
        return FileUtils.sanitizeName(String.format("LaunchThread-%s", x));
    }
}
