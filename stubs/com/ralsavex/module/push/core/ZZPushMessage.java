// Stand-in for the push SDK's message (the maker's multi-vendor push SDK, which no registry
// serves): the payload text, the business tag and the vendor channel it came through.
package com.ralsavex.module.push.core;

public class ZZPushMessage {
    public String content;
    public String biz;
    public String channel;

    public String getContent() {
        return content;
    }

    public String getBiz() {
        return biz;
    }

    public String getChannel() {
        return channel;
    }
}
