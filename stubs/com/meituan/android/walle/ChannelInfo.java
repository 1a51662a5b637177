// Stand-in for Walle's ChannelInfo (the APK-channel library, not served by Maven Central):
// the channel name read from the APK (the other key/values written beside it are handed in too,
// but nothing reads them).
package com.meituan.android.walle;

import java.util.Map;

public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
