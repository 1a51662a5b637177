// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.cloud.huiyansdkface.facelight.ui.base.StatusBarActivity;

import app.face.detect.AuthContext;
import face.auth.guide.ProtocalBackListener;
import face.verify.sdk.core.auth.model.result.AuthLoginResult;
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult;

/** Protocol page of the face check, shown in a WebView. */
public class FaceProtocalActivity extends StatusBarActivity {
    private static String protocolUrl = "about:blank";
    public WebView f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(new ProtocalBackListener(this));
        root.addView(back);
        f = new WebView(this);
        root.addView(f);
        setContentView(root);
        f.loadUrl(protocolUrl);
    }

    /** The user left the SDK from the protocol page: the run ends as cancelled. */
    public void b() {
        AuthContext context = AuthContext.current;
        if (context == null) {
            return;
        }
        context.exited = true;
        AuthRecognitionResult result = new AuthRecognitionResult();
        result.success = false;
        AuthLoginResult error = new AuthLoginResult();
        error.domain = "WBFaceErrorDomainNativeProcess";
        error.code = "41000";
        error.desc = "用户取消";
        error.reason = "协议页返回：用户授权中取消";
        result.loginResult = error;
        context.finish(result);
    }
}
