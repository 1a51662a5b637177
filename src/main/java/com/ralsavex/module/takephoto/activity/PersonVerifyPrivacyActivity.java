/*
 * Shows a consent screen that must be accepted before real-person verification continues. An image
 * button works as the agreement checkbox through its selected state. The begin button returns
 * RESULT_OK and closes the screen only while that box is ticked; otherwise it shows a prompt toast
 * and stays open. The reject button closes the screen without setting a result, so the caller gets
 * the platform default of RESULT_CANCELED. Two text links open the privacy policy pages through
 * the router. onCreate inflates the layout, then looks up the views, then attaches one shared
 * click listener, and it must keep that order.
 */
package com.ralsavex.module.takephoto.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

import app.auth.Layouts;
import app.auth.ViewIds;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;
import app.router.RouteBusFactory;

@Route(pageType = "realPersonAuthPrivacy", action = "jump", tradeLine = "core")
@NBSInstrumented
public class PersonVerifyPrivacyActivity extends BaseActivity implements View.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Its selected state records whether the user has agreed, and performBegin reads it.
	 */
	private ImageButton mImageButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10339,
				new Class[]{Bundle.class}, void.class).isSupported) {
			// The create-end hook also runs on the patched path, so the trace opened above is
			// closed whichever way onCreate returns.
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_person_verify_privacy);

		// initView must run before setListener, because setListener dereferences mImageButton.
		initView();
		setListener();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10340, new Class[0], void.class).isSupported) {
			return;
		}
		mImageButton = findViewById(ViewIds.imgBtn_click);
	}

	private void setListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10341, new Class[0], void.class).isSupported) {
			return;
		}
		// All five views share this activity as their listener, and onClick tells them apart by
		// view id.
		mImageButton.setOnClickListener(this);
		findViewById(ViewIds.tv_privacy).setOnClickListener(this);
		findViewById(ViewIds.btn_reject).setOnClickListener(this);
		findViewById(ViewIds.btn_begin).setOnClickListener(this);
		findViewById(ViewIds.tv_privacy_two).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The enter and exit hooks bracket the click, and the exit hook is also called on the
		// patched early return.
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10342, new Class[]{View.class},
				void.class).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		// The click is reported to auto-tracking before it is dispatched.
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// An id that matches none of the branches does nothing except reach the exit hook.
		int id = v.getId();
		if (id == ViewIds.imgBtn_click) {
			onImgBtnClicked();
		} else if (id == ViewIds.tv_privacy) {
			goPrivacyPage();
		} else if(id == ViewIds.tv_privacy_two){
			goPrivacyPageTwo();
		}
		else if (id == ViewIds.btn_reject) {
			// No setResult call happens here, so the caller sees RESULT_CANCELED.
			finish();
		} else if (id == ViewIds.btn_begin) {
			performBegin();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	private void goPrivacyPage() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10343, new Class[0], void.class).isSupported) {
			return;
		}
		// The router parses the web address and navigates from this activity to the first policy
		// page.
		RouteBusFactory.parseUrl("https://m.shop.example/activity/magic/privacy-policy/index.html?pageid=1")
				.navigate(this);
	}

	private void goPrivacyPageTwo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10344, new Class[0], void.class).isSupported) {
			return;
		}
		// Same as goPrivacyPage, but for the second policy page.
		RouteBusFactory.parseUrl("https://m.shop.example/activity/magic/privacy-policy-two/index.html?pageid=2")
				.navigate(this);
	}

	private void performBegin() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10346, new Class[0], void.class).isSupported) {
			return;
		}
		// An unticked box shows a prompt toast asking the user to read and tick the agreement, and
		// the screen stays open.
		if (!mImageButton.isSelected()) {
			ToastBuilder.make("请阅读并勾选协议", ToastStyle.PROMPT).show();
			return;
		}
		// The result is set before finish so that the caller's onActivityResult receives
		// RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}

	private void onImgBtnClicked() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10345, new Class[0], void.class).isSupported) {
			return;
		}
		// Each tap flips the state: an unticked box becomes ticked, and a second tap unticks it
		// again.
		mImageButton.setSelected(!mImageButton.isSelected());
	}
	//自动生成的代码，添加统计功能
	public NBSTraceUnit _nbs_trace;
	//自动生成的代码，添加统计功能
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture hook sees each touch event before normal dispatch.
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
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
		// The stop is reported to the state monitor before the superclass stop runs.
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
