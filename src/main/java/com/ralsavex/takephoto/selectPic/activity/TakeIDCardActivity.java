/*
 * Hosts the camera fragment used to photograph an ID card or take a photo. In onCreate, route
 * parameters are injected into the fields, packed into a Bundle and given to a new
 * TakeIDCardFragment. That fragment is placed over android.R.id.content under the tag
 * take_id_card. A fragment already held under that tag is reused instead of being rebuilt. Back
 * presses go to the fragment's onBackClick unless the back stack has entries. The lifecycle
 * overrides wrap their super calls with NBS tracing hooks.
 */
package com.ralsavex.takephoto.selectPic.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.takephoto.selectPic.fragment.TakeIDCardFragment;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import shared.platform.base.permission.PermissionItem;
import shared.platform.base.permission.PermissionScene;
import app.media3.StringUtils;
import app.router.RouteBusFactory;

/**
 * Function : 自定义相机拍照
 */
@NBSInstrumented
@Route(action = "jump",pageType = "takeIDCard",tradeLine = "core")
@RouteParam
@PermissionScene(sceneId = "realPersonAuth",sceneName = "实人认证",items = @PermissionItem(description = Manifest.permission.CAMERA))
public class TakeIDCardActivity extends BaseActivity {

    /**
     * Default value of type; TAKE_PHOTO is the other value declared here.
     */
    public static final String TAKE_ID_CARD = "1";

    public NBSTraceUnit _nbs_trace;

    @RouteParam(name = "isFront")
    private boolean isFront;

    @RouteParam(name = "tip")
    private String tip;

    @RouteParam(name = "path")
    private String path;

    /**
     * Forwarded only when it lies in 1..100; 0 or any out-of-range value leaves the quality key
     * out of the fragment arguments.
     */
    @RouteParam(name = "quality")
    private int quality;

    /**
     * Stays -1 when the route supplies no width, and unlike path and quality it is always
     * forwarded.
     */
    @RouteParam(name = "width")
    private int width = -1;

    @RouteParam(name = "type")
    private String type = TAKE_ID_CARD;

    /**
     * The route key is spelled swithCamrea, so callers must send that exact name; the fragment
     * receives the value under switchCamera.
     */
    @RouteParam(name = "swithCamrea")
    private boolean switchCamera;

    /**
     * Set in onCreate, either found by tag or newly built; onBackPressed falls back to the default
     * handling when it is null.
     */
    public TakeIDCardFragment takeIdCardFragment;
    public static final String TAKE_PHOTO = "2";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean needSlideBack() {
        return false;
    }

    @Override
    public void onBackPressed() {

        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13694,new Class[0],void.class).isSupported){
            return;
        }
        // With entries on the back stack the default pops one; otherwise the camera fragment
        // handles back itself.
        if (getSupportFragmentManager().getBackStackEntryCount()>0) {
            super.onBackPressed();
        }else {
           if (takeIdCardFragment!=null) {
               // If the redirect on the fragment is supported, it replaces the onBackClick call.
               if (!PatchProxy.proxy(new Object[0], takeIdCardFragment, TakeIDCardFragment.changeQuickRedirect, false,
                       13985, new Class[0], void.class).isSupported) {
                   takeIdCardFragment.onBackClick();
               }
           }
           else super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,13693,new Class[]{Bundle.class},void.class).isSupported){
            // The trace begun by startTracing is still ended on this early return.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);



        // This must run before the Bundle is built, because the Bundle reads these fields; a
        // missing intent passes null extras instead of throwing.
        RouteBusFactory.injectParams(this, null == getIntent() ? null : getIntent().getExtras());

        // After recreation the FragmentManager restores the fragment under this tag, so the lookup
        // avoids adding a second copy.
        takeIdCardFragment = (TakeIDCardFragment) getSupportFragmentManager().findFragmentByTag("take_id_card");
        if (takeIdCardFragment == null) {
            // A static redirect can supply the fragment instead; the booleans are boxed as bytes 1
            // or 0 for the call.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isFront ? (byte) 1 : (byte) 0), tip, new Integer(quality),
                            new Integer(width), path, type, new Byte(switchCamera ? (byte) 1 : (byte) 0)},
                    null, TakeIDCardFragment.changeQuickRedirect, true, 13983,
                    new Class[]{boolean.class, String.class, int.class, int.class, String.class, String.class, boolean.class},
                    TakeIDCardFragment.class);
            if (proxy.isSupported) {
                takeIdCardFragment = (TakeIDCardFragment) proxy.result;
            } else {
                // 构建拍照页面参数
                Bundle arguments = new Bundle();
                arguments.putBoolean("isFront", isFront);
                arguments.putString("tip", tip);
                // An empty path is left out, so the fragment sees no path key at all.
                if (StringUtils.isNotEmptyText(path)) {
                    arguments.putString("path", path);
                }
                if (quality > 0 && quality <= 100) {
                    arguments.putInt("quality", quality);
                }
                arguments.putInt("width", width);
                arguments.putString("type", type);
                arguments.putBoolean("switchCamera", switchCamera);
                takeIdCardFragment = new TakeIDCardFragment();
                takeIdCardFragment.setArguments(arguments);
            }
            // commitAllowingStateLoss lets the transaction run even after state has been saved,
            // but the change may then be missing when state is restored.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, takeIdCardFragment, "take_id_card").commitAllowingStateLoss();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture hook sees each touch before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onRestart() {
        // The begin and end hooks bracket super, so the timing covers the base lifecycle work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override public void onStart() {
        // onStart reports to the application state monitor before super and ends its trace after
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override public void onStop() {
        // onStop only notifies the state monitor and has no matching end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
