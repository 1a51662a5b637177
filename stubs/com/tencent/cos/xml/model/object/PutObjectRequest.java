// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android / qcloud-foundation), which the
// Maven registry reachable here does not serve; only the members the video upload calls.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

/** Stores the local file srcPath under cosPath in bucket. */
public class PutObjectRequest extends CosXmlRequest {
    private final String srcPath;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        super(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public String getSrcPath() {
        return srcPath;
    }
}
