// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android / qcloud-foundation), which the
// Maven registry reachable here does not serve; only the members the video upload calls.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

/** Starts transfers on the service. */
public class TransferService {
    private final CosXmlService service;

    public TransferService(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Starts storing the file at once; the returned task reports progress and the result. */
    public COSUploadTask upload(PutObjectRequest request) {
        COSUploadTask task = new COSUploadTask(service, request);
        task.start();
        return task;
    }
}
