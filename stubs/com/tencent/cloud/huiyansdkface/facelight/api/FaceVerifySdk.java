// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity;

import app.face.detect.AuthContext;
import face.verify.sdk.core.auth.callback.AuthSignListener;
import face.verify.sdk.core.auth.callback.RecognitionCallback;
import face.verify.sdk.core.auth.model.result.AuthLoginResult;

/** Entry of the face check: checks the sign-in parameters, then opens the guide page. */
public final class FaceVerifySdk {
    private FaceVerifySdk() {
    }

    public static void start(Activity activity, String orderNo, String sign,
                             AuthSignListener loginListener, RecognitionCallback callback) {
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(sign)) {
            AuthLoginResult error = new AuthLoginResult();
            error.domain = "WBFaceErrorDomainParams";
            error.code = "11000";
            error.desc = "传入参数有误";
            error.reason = TextUtils.isEmpty(orderNo) ? "orderNo is empty" : "sign is empty";
            loginListener.onLoginFail(error);
            return;
        }
        AuthContext context = new AuthContext();
        context.resultListener = callback;
        context.params.orderNo = orderNo;
        context.params.sign = sign;
        context.callback = callback;
        AuthContext.current = context;
        // the SDK loads its grade config before its first page
        context.startCheck(activity, () -> activity.startActivity(new Intent(activity, FaceGuideActivity.class)));
    }
}
