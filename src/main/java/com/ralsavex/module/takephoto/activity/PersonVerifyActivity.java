/*
 * Hosts the real-person verification screen, whose whole UI is a fragment placed in the platform
 * content container rather than a layout of its own. On creation it reuses the fragment tagged
 * "verify_fragment" if one exists, and otherwise adds a new one. A single RealPersonAuthFlow is
 * created lazily and shared, and activity results carrying the authorization request code are
 * forwarded to it. Each patchable method first asks the patch proxy whether a replacement handled
 * the call, and returns early if so. The lifecycle overrides wrap the superclass calls with
 * tracing hooks.
 */
package com.ralsavex.module.takephoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralsavex.base.page.CheckLoginBaseActivity;
import com.ralsavex.module.takephoto.person.PersonVerifyFragment;
import com.ralsavex.zzrouter.annotation.Route;

import app.auth.flow.RealPersonAuthFlow;

/**
 * 真人认证。
 */
@Route(pageType = "realPersonAuth", action = "jump", tradeLine = "core")
@NBSInstrumented
public class PersonVerifyActivity extends CheckLoginBaseActivity {

	/**
	 * Only activity results with this request code are passed on to the auth flow.
	 */
	public static final int REQUEST_CODE_AUTHORIZE = 1;

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Created on the first getFaceVerifySdkManager call and reused after that, so callers and
	 * onActivityResult act on the same flow object.
	 */
	private RealPersonAuthFlow mFaceVerifySdkManager;


	public RealPersonAuthFlow getFaceVerifySdkManager() {
		// When a patch handles this call, its result is returned in place of the lazy instance,
		// and the field is left untouched.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10338, new Class[0],
				RealPersonAuthFlow.class);
		if (result.isSupported) {
			return (RealPersonAuthFlow) result.result;
		}

		if (mFaceVerifySdkManager == null) {
			mFaceVerifySdkManager = new RealPersonAuthFlow();
		}

		return mFaceVerifySdkManager;
	}

	@Override
	public void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10336, new Class[0], void.class).isSupported) {
			return;
		}
		super.init();
		// The UI comes from the fragment placed in android.R.id.content, so the base class flag
		// for setting its own content view is turned off.
		setmIsNeedSetContentView(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 10337,
				new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
			return;
		}
		// The superclass sees every result first; only the authorization request code reaches the
		// flow, and only the request and result codes are passed, not the Intent data.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_AUTHORIZE) {
			getFaceVerifySdkManager().onActivityResult(requestCode, resultCode);
		}
	}

	@Override
	public void realOnCreate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10335, new Class[0], void.class).isSupported) {
			return;
		}
		super.realOnCreate();
		// After recreation the fragment manager restores the tagged fragment, so looking it up by
		// tag keeps a second copy from being stacked on top.
		PersonVerifyFragment personVerifyFragment = (PersonVerifyFragment) getSupportFragmentManager().findFragmentByTag("verify_fragment");
		if(personVerifyFragment == null){
			personVerifyFragment = new PersonVerifyFragment();
			// Using commitAllowingStateLoss lets the commit go through even after state has been
			// saved, at the cost of the transaction not surviving a later restore.
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content,personVerifyFragment,"verify_fragment").commitAllowingStateLoss();
		}
	}

	//自动生成的代码，添加统计功能
	public NBSTraceUnit _nbs_trace;
	//自动生成的代码，添加统计功能
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the superclass creation work falls inside the
		// traced span.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
