// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.cloud.huiyansdkface.facelight.ui.base.StatusBarActivity;

import app.face.detect.AuthContext;
import face.auth.guide.AgreeBoxToggleListener;
import face.auth.guide.GuideBackListener;
import face.auth.guide.ProtocolCheckListener;
import face.auth.guide.ProtocolClickListener;
import face.auth.guide.ProtocolConfirmListener;
import face.verify.sdk.core.auth.model.result.AuthLoginResult;
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult;
import face.verify.sdk.core.auth.support.CountDownTimer;

/** Guide page: the user ticks the agreement and confirms before the face check. */
public class FaceGuideActivity extends StatusBarActivity {
    public AuthContext b;
    /** Loading hint shown when a query takes long. */
    public View g_3;
    /** "Please agree first" hint. */
    public View h;
    public CheckBox j;
    public Button confirm;
    public TextView protocolLink;
    public CountDownTimer v;
    /** Times the page was stopped. */
    public int z;
    public boolean y;
    public int t_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = AuthContext.current;
        if (b == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(new GuideBackListener(this));
        root.addView(back);
        TextView title = new TextView(this);
        title.setText("人脸核身");
        root.addView(title);
        LinearLayout agreeRow = new LinearLayout(this);
        j = new CheckBox(this);
        j.setOnCheckedChangeListener(new ProtocolCheckListener(this));
        j.setOnClickListener(new ProtocolClickListener(this));
        agreeRow.addView(j);
        TextView agreeText = new TextView(this);
        agreeText.setText("我已阅读并同意");
        agreeText.setOnClickListener(new AgreeBoxToggleListener(this));
        agreeRow.addView(agreeText);
        protocolLink = new TextView(this);
        protocolLink.setText("《人脸核身服务协议》");
        protocolLink.setOnClickListener(view -> startActivity(new Intent(this, FaceProtocalActivity.class)));
        agreeRow.addView(protocolLink);
        root.addView(agreeRow);
        TextView hint = new TextView(this);
        hint.setText("请先阅读并同意协议");
        h = hint;
        root.addView(h);
        confirm = new Button(this);
        confirm.setText("开始验证");
        confirm.setOnClickListener(new ProtocolConfirmListener(this));
        root.addView(confirm);
        TextView loading = new TextView(this);
        loading.setText("加载中…");
        loading.setVisibility(View.GONE);
        g_3 = loading;
        root.addView(g_3);
        setContentView(root);
        f();
    }

    @Override
    protected void onStop() {
        super.onStop();
        z++;
    }

    /** Query done: stop the loading timer and hide the hint. */
    public void c() {
        if (v != null) {
            v.cancel();
            v = null;
        }
        g_3.setVisibility(View.GONE);
    }

    /** Agreement ticked: confirm is enabled. */
    public void e() {
        confirm.setEnabled(true);
    }

    /** Agreement not ticked: confirm is disabled. */
    public void f() {
        confirm.setEnabled(false);
    }

    /** Ends the run with an error. */
    public static void b(FaceGuideActivity activity, String msg) {
        AuthRecognitionResult result = new AuthRecognitionResult();
        result.success = false;
        result.data = activity.b.createResult();
        AuthLoginResult error = new AuthLoginResult();
        error.domain = "WBFaceErrorDomainGetInfo";
        error.code = "41101";
        error.desc = "获取核身结果失败";
        error.reason = msg;
        result.loginResult = error;
        activity.b.finish(result);
        activity.finish();
    }

    /** Goes on to the face check. */
    public static void d(FaceGuideActivity activity) {
        activity.startActivity(new Intent(activity, FaceVerifyActivity.class));
        activity.finish();
    }
}
