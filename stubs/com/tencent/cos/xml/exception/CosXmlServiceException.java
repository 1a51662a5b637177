// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android / qcloud-foundation), which the
// Maven registry reachable here does not serve; only the members the video upload calls.
package com.tencent.cos.xml.exception;

/** The storage service answered with an error status. */
public class CosXmlServiceException extends Exception {
    private final String errorCode;

    public CosXmlServiceException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
