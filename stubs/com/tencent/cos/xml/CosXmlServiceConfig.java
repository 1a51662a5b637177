// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android / qcloud-foundation), which the
// Maven registry reachable here does not serve; only the members the video upload calls.
package com.tencent.cos.xml;

import java.util.LinkedHashMap;
import java.util.Map;

/** Region, scheme and extra headers of the storage service. */
public class CosXmlServiceConfig {
    private final String region;
    private final boolean https;
    private final Map<String, String> headers;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
        this.headers = new LinkedHashMap<>(builder.headers);
    }

    public boolean isHttps() {
        return https;
    }

    public Map<String, String> getCommonHeaders() {
        return headers;
    }

    /** The bucket's host, e.g. media.cos.ap-shanghai.myqcloud.com. */
    public String getHost(String bucket) {
        return bucket + ".cos." + region + ".myqcloud.com";
    }

    public static class Builder {
        private String region;
        private boolean https = true;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
