package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import shared.face.sdk.core.verify.model.result.AuthRecognitionResult;

@NBSInstrumented
public class FinishTask implements Runnable {
    public transient NBSRunnableInspect inspect;
    public final DetectFragment detectFragment;
    public final AuthRecognitionResult authResult;

    public FinishTask(DetectFragment detectFragment, AuthRecognitionResult authResult) {
        // Inspect is transient and becomes null after deserialization, hence the null checks in
        // run.
        this.inspect = new NBSRunnableInspect();
        this.detectFragment = detectFragment;
        this.authResult = authResult;
    }

    @Override
    public void run() {
        if (inspect != null)
            inspect.preRunMethod();
        // This schedules the callback with a delay of 50 instead of finishing inline. It shares
        // this task's fragment and result.
        this.detectFragment.presenter.logMessages.postDelayed(50, new FinishCallback(this));
        if (inspect != null)
            inspect.sufRunMethod();
    }
}
