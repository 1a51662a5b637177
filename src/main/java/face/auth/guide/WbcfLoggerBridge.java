/*
 * Forwards each log level of the toolkit's IWbcfLoggerListener to the matching Log2 method,
 * passing tag and content through unchanged. This puts toolkit messages in the same log as the
 * rest of the code. The activity given to the constructor is not used.
 */
package face.auth.guide;

import com.tencent.cloud.huiyansdkface.facelight.ui.FaceVerifyActivity;
import com.tencent.kyc.toolkit.IWbcfLoggerListener;

import face.verify.sdk.core.log.util.Log2;

public class WbcfLoggerBridge implements IWbcfLoggerListener {
    
    public WbcfLoggerBridge(FaceVerifyActivity activity) {
    
    }
    
    @Override
    public void logD(String tag, String content) {
        Log2.debug(tag, content);
    }
    
    @Override
    public void logE(String tag, String content) {
        Log2.error(tag, content);
    }
    
    @Override
    public void logI(String tag, String content) {
        Log2.info(tag, content);
    }
    
    @Override
    public void logV(String tag, String content) {
        Log2.verbose(tag, content);
    }
    
    @Override
    public void logW(String tag, String content) {
        Log2.warn(tag, content);
    }
}
