package app.channel;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 渠道信息缓存：APK 中读出的渠道信息，进程内只读一次（AppEnvironment.getPackageName 填写）。
 */
public final class ChannelRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Process-wide cache of the channel read from the APK; null until the first read. */
    public static ChannelInfo channelInfo;

    private ChannelRegistry() {
    }
}
