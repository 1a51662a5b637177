/*
 * Network callback for the auth upload request that only logs the outcome. Success writes a debug
 * line, failure writes an error line with the error type, code and message, and start and finish
 * do nothing. The activity given to the constructor is not kept.
 */
package face.auth.guide;

import com.tencent.cloud.huiyansdkface.facelight.net.AuthUploadRequest;
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity;

import face.verify.sdk.core.log.util.Log2;
import face.verify.sdk.core.net.NetworkTask;

import java.io.IOException;

public class AuthUploadCallback implements NetworkTask.NetworkCallback {
    
    
    public AuthUploadCallback(FaceGuideActivity activity) {
    }
    
    @Override
    public void onStart(NetworkTask networkTask) {
        // do nothing!
    }
    
    @Override
    public void onFinish() {
        // do nothing!
    }
    
    @Override
    public void onSuccess(NetworkTask networkTask, Object o) {
        // The cast assumes the task delivers an AuthUploadResponse, and any other type throws
        // ClassCastException.
        AuthUploadRequest.AuthUploadResponse response = (AuthUploadRequest.AuthUploadResponse) o;
        Log2.debug("FaceGuideActivity", "upload auth success!");
    }
    
    @Override
    public void onFailure(NetworkTask networkTask, NetworkTask.NetworkErrorType errType,
                          int i,String s, IOException e) {
        
        Log2.error("FaceGuideActivity", "upload auth failed!errType=" + errType + "i=" + i + "s=" + s);
    }
}
