package com.tencent.cloud.huiyansdkface.facelight.ui.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import shared.face.sdk.core.res.R;
import face.verify.sdk.core.log.util.Log2;

/**
 * 封装对应的方法抽象类
 */
@NBSInstrumented
public abstract class BaseFragment2 extends Fragment implements View.OnClickListener {

    public LinearLayout contentLayout;
    public LayoutInflater inflater;

    public abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the measurement covers the
        // framework work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.tencent.cloud.huiyansdkface.facelight.ui.a.b", container);
        // Kept for subclasses, which may inflate their own views into contentLayout from initView.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.wbcf_base_fragment_layout, container, false);
        contentLayout = (LinearLayout) view.findViewById(R.id.wbcf_contain);
        // This runs only after contentLayout is assigned, so findView works inside initView.
        // Before onCreateView, contentLayout is null.
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.tencent.cloud.huiyansdkface.facelight.ui.a.b");
        return view;
    }

    @Override
    public void onPause() {
        // The pause is recorded before super.onPause, unlike resume and start, which wrap the
        // super call.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.tencent.cloud.huiyansdkface.facelight.ui.a.b");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.tencent.cloud.huiyansdkface.facelight.ui.a.b");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.tencent.cloud.huiyansdkface.facelight.ui.a.b", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.tencent.cloud.huiyansdkface.facelight.ui.a.b");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * This is an unchecked cast, so a wrong type fails at the caller's assignment. It searches
     * only contentLayout, not the whole fragment view.
     */
    public <T> T findView(int id) {
        return (T) contentLayout.findViewById(id);
    }

    /**
     * Resource lookup needs an attached fragment. When detached, this logs and returns an empty
     * string instead of throwing.
     */
    public String getStringById(int id) {
        if (isAdded()) {
            return getString(id);
        } else {
            Log2.warn("BaseFragment", "the faceRecordFragment is not attached to Activity");
            return "";
        }
    }

    /**
     * When detached, this returns 0 rather than throwing, so callers cannot tell it from a real
     * zero color.
     */
    public int getColorById(int id) {
        if (isAdded()) {
            return getResources().getColor(id);
        } else {
            Log2.warn("BaseFragment", "the faceRecordFragment is not attached to Activity");
            return 0;
        }
    }

}
