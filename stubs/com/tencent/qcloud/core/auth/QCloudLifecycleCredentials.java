// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android / qcloud-foundation), which the
// Maven registry reachable here does not serve; only the members the video upload calls.
package com.tencent.qcloud.core.auth;

/** Credentials that hold only for a time span. */
public interface QCloudLifecycleCredentials extends QCloudCredentials {
    /** "start;end" in seconds. */
    String getKeyTime();

    boolean isValid();
}
