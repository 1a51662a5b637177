/*
 * A DetectEngine start callback that only logs on success and ignores failures along with their
 * code, message and detail; the page argument is not kept.
 */
package ui.page.callback;

import app.face.light.core.flow.engine.DetectEngine;
import face.verify.sdk.core.log.util.Log2;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

public class StartSuccessCallback implements DetectEngine.StartCallback {
    public StartSuccessCallback(a fragment) {
    }

    @Override
    public void onSuccess() {
        String tag = a.c;
        Log2.info(a.c, "start success!");
    }

    @Override
    public void onFailed(int code, String message, String detail) {
    }
}
