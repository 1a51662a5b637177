// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android / qcloud-foundation), which the
// Maven registry reachable here does not serve; only the members the video upload calls.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    /** The stored object's address. */
    public String accessUrl;
    public String eTag;
}
