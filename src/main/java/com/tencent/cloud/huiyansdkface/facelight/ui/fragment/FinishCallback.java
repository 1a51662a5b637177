package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import shared.face.sdk.core.verify.view.timer.GuideListeners.FinishListener;
import shared.host.face.auth.callback.HostRecognitionCallback;

public class FinishCallback implements FinishListener {
    public final FinishTask task;

    public FinishCallback(FinishTask finishTask) {
        this.task = finishTask;
    }

    @Override
    public void onFinish() {
        // The session is marked finished before the callback, and even when no callback is set.
        this.task.detectFragment.session.finished = true;
        if (this.task.detectFragment.session.resultCallback != null) {
            // The report is sent before the host callback. Without a callback nothing is reported,
            // but the flow still ends.
            this.task.detectFragment.session.report(this.task.detectFragment.getActivity(), "0", null);
            ((HostRecognitionCallback) this.task.detectFragment.session.resultCallback).onRecognized(this.task.authResult);
        }
        this.task.detectFragment.finishFlow();
    }
}
