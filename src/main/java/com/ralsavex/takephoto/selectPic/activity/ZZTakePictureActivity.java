/*
 * Launches the system camera to capture one photo and hands the saved path back to the caller.
 * onCreate first checks that external storage is mounted and, if it is not, shows a single-button
 * tip dialog instead of opening the camera. Otherwise it picks a file path, registers it with
 * MediaStore as the capture output and starts the capture intent. photoPath is the shared state
 * that links onCreate, onSaveInstanceState and onActivityResult. Most methods first ask PatchProxy
 * whether a patch handles them and skip their own body when it does.
 */
package com.ralsavex.takephoto.selectPic.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.takephoto.selectPic.fragment.DialogFragment;
import com.ralsavex.uilib.dialog.ZZAlert;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.core.base.permission.PermissionBackListener;
import shared.platform.base.permission.PermissionItem;
import app.core.base.permission.PermissionLabels;
import app.core.base.permission.PermissionManager;
import shared.platform.base.permission.PermissionScene;
import app.core.base.permission.PermissionSettingsListener;
import app.core.base.permission.PermissionTipBuilder;
import app.core.guard.alert.PermissionAlertGuard;
import app.picker.ui.StringResources;
import app.picker.ui.SelectionListener;
import app.picker.ui.SingleButtonMenu;
import app.photo.save.ActivityCloser;
import app.photo.save.MediaStoreSaver;
import app.media3.AppResources;
import app.media3.StringUtils;
import app.base.ui.anim.state.CoroutineUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Declares the camera and storage permissions this screen's scene needs, grouped under the scene
 * id "album".
 */
@PermissionScene(sceneName = "选取或拍摄照片、视频", sceneId = "album", items = {@PermissionItem(description = Manifest.permission.CAMERA), @PermissionItem(description = Manifest.permission.WRITE_EXTERNAL_STORAGE)})
@NBSInstrumented
public class ZZTakePictureActivity extends BaseActivity {
    // Looked up by every PatchProxy call in this class; when a call reports isSupported, the patch
    // result is used instead of the code that follows.
    public static ChangeQuickRedirect changeQuickRedirect;
    // Absolute path the camera is asked to write to. It is set in onCreate, saved and restored
    // across recreation, and read in onActivityResult.
    public String photoPath;
    // Passed to startActivityForResult and compared in onActivityResult, so results from other
    // requests are ignored.
    public int requestCode = 100;

    // NBS tracing starts here, and activityCreateEndIns is called on every path that does not
    // throw, including the early exits.
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // If a patch handles onCreate, super.onCreate is skipped and only the end-of-create trace
        // call runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13695, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
        } else {
            super.onCreate(savedInstanceState);
            boolean storageMounted;
            // A patched result decides whether storage counts as mounted, and the tip dialog below
            // is then never shown.
            PatchProxyResult storageResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13702, new Class[0], Boolean.TYPE);
            if (storageResult.isSupported) {
                storageMounted = (Boolean) storageResult.result;
            } else {
                // Only the exact "mounted" state counts. Read-only or removed storage leads to the
                // tip dialog.
                storageMounted = "mounted".equals(Environment.getExternalStorageState());
                if (!storageMounted) {
                    // No external storage: show a single-button tip dialog
                    FragmentManager fragmentManager = this.getSupportFragmentManager();
                    String[] tipTexts = {AppResources.getStringRes(StringResources.tip), AppResources.getStringRes(StringResources.no_sd_card_tip)};
                    String buttonText = AppResources.getStringRes(StringResources.i_know);
                    ActivityCloser closer = new ActivityCloser(this);
                    // The patched result is only stored and never shown, so a patch here replaces
                    // the whole dialog display.
                    PatchProxyResult dialogResult = PatchProxy.proxy(new Object[]{fragmentManager, tipTexts, buttonText, closer}, null, SingleButtonMenu.changeQuickRedirect, true, 13647, new Class[]{FragmentManager.class, String[].class, String.class, SelectionListener.class}, DialogFragment.class);
                    if (dialogResult.isSupported) {
                        DialogFragment patchedDialog = (DialogFragment) dialogResult.result;
                    } else if (fragmentManager != null && !CoroutineUtils.dialogShowing) {
                        DialogFragment fragment = DialogFragment.create(new SingleButtonMenu(tipTexts, buttonText, closer), 0);
                        // The dialog is added only if creation succeeded, no patch took over
                        // showing it, and the manager is not destroyed. Committing on a destroyed
                        // manager would throw.
                        if (fragment != null && !PatchProxy.proxy(new Object[]{fragmentManager}, fragment, DialogFragment.changeQuickRedirect, false, 13877, new Class[]{FragmentManager.class}, Void.TYPE).isSupported && !fragmentManager.isDestroyed()) {
                            fragment.decorAttached = true;
                            // Only one such dialog is shown at a time
                            CoroutineUtils.dialogShowing = true;
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.add(fragment, "DialogFragment");
                            transaction.addToBackStack(null);
                            // commitAllowingStateLoss lets the commit go through even after state
                            // was saved, at the cost of the dialog possibly not being restored.
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }
            }

            // Without storage the camera is never launched, and the activity stays open behind the
            // tip dialog.
            if (!storageMounted) {
                NBSAppInstrumentation.activityCreateEndIns();
            } else {
                // A fresh start launches the camera. On recreation the camera request is assumed
                // to be pending already, so only the path is restored.
                if (savedInstanceState == null) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    PatchProxyResult pathResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13703, new Class[0], String.class);
                    if (!pathResult.isSupported) {
                        // A non-empty "picture" extra from the caller wins. A missing or empty one
                        // falls through to a generated cache file.
                        if (this.getIntent() != null && this.getIntent().hasExtra("picture") && !StringUtils.isNullOrEmptyText(this.getIntent().getStringExtra("picture"))) {
                            this.photoPath = this.getIntent().getStringExtra("picture");
                        } else {
                            // The name is the current millisecond count plus ".jpg"; for example,
                            // 42 ms gives "42.jpg" inside the app's external "picture" files
                            // directory.
                            File pictureCache = new File(this.getExternalFilesDir("picture"), String.valueOf(System.currentTimeMillis()) + ".jpg");
                            this.photoPath = pictureCache.getAbsolutePath();
                        }
                    } else {
                        this.photoPath = (String) pathResult.result;
                    }

                    try {
                        // One column is enough because only the file path is registered.
                        ContentValues values = new ContentValues(1);
                        values.put("_data", this.photoPath);
                        // The returned content Uri goes into the "output" extra, so the camera app
                        // writes the full image to photoPath instead of returning a thumbnail.
                        Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra("output", uri);
                    } catch (Exception e) {
                        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                        // If inserting fails, an alert asks the user to grant storage, unless the
                        // guard suppresses alerts for this activity. The camera is still launched
                        // afterwards, without an output Uri.
                        if (!PermissionAlertGuard.getInstance().isAlertSuppressed(this)) {
                            ZZAlert.Builder alertBuilder = new ZZAlert.Builder(this);
                            alertBuilder.title = "温馨提示";
                            Objects.requireNonNull(PermissionManager.getInstance());
                            // The tip builder comes from the patch when one is supported,
                            // otherwise from the PermissionTipBuilder singleton.
                            PatchProxyResult tipBuilderResult = PatchProxy.proxy(new Object[0], null, PermissionManager.changeQuickRedirect, true, 1262, new Class[0], PermissionTipBuilder.class);
                            PermissionTipBuilder tipBuilder = tipBuilderResult.isSupported ? (PermissionTipBuilder) tipBuilderResult.result : PermissionTipBuilder.getInstance();
                            Objects.requireNonNull(tipBuilder);
                            PatchProxyResult tipResult = PatchProxy.proxy(new Object[]{permissions}, tipBuilder, PermissionTipBuilder.changeQuickRedirect, false, 1258, new Class[]{String[].class}, String.class);
                            String tip;
                            if (tipResult.isSupported) {
                                tip = (String) tipResult.result;
                            } else {
                                // The tip is assembled as: reasons, then the settings hint, then
                                // the permission labels joined by '、', then a closing phrase.
                                StringBuilder tipText = new StringBuilder();
                                for (int i = 0; i < permissions.length; i++) {
                                    String reason = PermissionLabels.tipMap.get(permissions[i]);
                                    // A reason is added only if the map has one and the same text
                                    // is not already present, so permissions sharing a reason add
                                    // it once.
                                    if (reason != null && tipText.indexOf(reason) < 0) {
                                        tipText.append(reason);
                                    }
                                }
                                // Text from here on is appended after the reasons, which is why
                                // the current length is recorded next.
                                tipText.append("请在\"设置-权限管理\"中开启");
                                // length marks where the label section starts, so duplicate checks
                                // on labels look only at text after it.
                                int length = tipText.length();
                                boolean appended = false;
                                for (int i = 0; i < permissions.length; i++) {
                                    String permission = permissions[i];
                                    // The label comes from a patch if one is supported, otherwise
                                    // from the switch below. Null or unknown permissions get an
                                    // empty label.
                                    PatchProxyResult labelResult = PatchProxy.proxy(new Object[]{permission}, null, PermissionLabels.changeQuickRedirect, true, 1250, new Class[]{String.class}, String.class);
                                    // Readable name of the permission
                                    String label;
                                    if (labelResult.isSupported) {
                                        label = (String) labelResult.result;
                                    } else if (permission != null) {
                                        // Both location permissions map to the same label, and the
                                        // duplicate check below keeps it from appearing twice.
                                        switch (permission) {
                                            case "android.permission.ACCESS_FINE_LOCATION":
                                            case "android.permission.ACCESS_COARSE_LOCATION":
                                                label = "定位";
                                                break;
                                            case "android.permission.READ_PHONE_STATE":
                                                label = "手机信息";
                                                break;
                                            case "android.permission.CALL_PHONE":
                                                label = "拨打电话";
                                                break;
                                            case "android.permission.CAMERA":
                                                label = "相机";
                                                break;
                                            case "android.permission.WRITE_CALENDAR":
                                                label = "日历";
                                                break;
                                            case "android.permission.WRITE_EXTERNAL_STORAGE":
                                                label = "存储";
                                                break;
                                            case "android.permission.RECORD_AUDIO":
                                                label = "录音";
                                                break;
                                            default:
                                                label = "";
                                                break;
                                        }
                                    } else {
                                        label = "";
                                    }
                                    // A label is added only if it is non-empty and not yet in the
                                    // label section. lastIndexOf below length means it occurs only
                                    // in the earlier reason text or not at all. For example, with
                                    // the single storage permission, its label is appended once,
                                    // followed by '、'.
                                    if (!label.isEmpty() && tipText.lastIndexOf(label) < length) {
                                        tipText.append(label);
                                        tipText.append('、');
                                        appended = true;
                                    }
                                }
                                // Removes the trailing '、' left after the last appended label.
                                // When nothing was appended, the text is left unchanged.
                                if (appended) {
                                    tipText.deleteCharAt(tipText.length() - 1);
                                }
                                // For the storage permission alone, the tip reads: reason (if
                                // mapped), settings hint, storage label, closing phrase.
                                tip = tipText.append("相关权限。").toString();
                            }
                            alertBuilder.message = tip;
                            PermissionBackListener backListener = new PermissionBackListener(this);
                            alertBuilder.negativeText = "返回";
                            alertBuilder.negativeListener = backListener;
                            PermissionSettingsListener settingsListener = new PermissionSettingsListener(this);
                            alertBuilder.positiveText = "设置";
                            alertBuilder.positiveListener = settingsListener;
                            alertBuilder.cancelable = false;
                            // The alert cannot be dismissed by tapping outside, so the user must
                            // choose return or settings.
                            alertBuilder.build().show();
                        }
                    }

                    intent.setFlags(32);

                    // If launching the camera fails, for example because no app handles the
                    // capture intent, the error is printed and this activity finishes.
                    try {
                        this.startActivityForResult(intent, this.requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.finish();
                    }
                } else {
                    // Restores the path saved under the same "picture" key used by
                    // onSaveInstanceState.
                    this.photoPath = savedInstanceState.getString("picture");
                }

                NBSAppInstrumentation.activityCreateEndIns();
            }
        }
    }

    // Saving photoPath matters because the activity may be destroyed while the camera app is in
    // front.
    public void onSaveInstanceState(Bundle outState) {
        if (!PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 13701, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            if (outState != null) {
                // A null Bundle is skipped but still passed to super.
                outState.putString("picture", this.photoPath);
            }

            super.onSaveInstanceState(outState);
        }
    }

    // The parent handler runs first. The rest only reacts to this activity's own request code,
    // unless a patch handles it.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 13696, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == this.requestCode && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13697, new Class[0], Void.TYPE).isSupported) {
                // A result with one ImageViewVo under "shootPhotoResult" is set only when the
                // capture succeeded and a path exists. Otherwise the activity finishes without it.
                if (resultCode == Activity.RESULT_OK && !StringUtils.isNullOrEmptyText(this.photoPath)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    ArrayList<ImageViewVo> list = new ArrayList();
                    ImageViewVo imageViewVo = new ImageViewVo();
                    imageViewVo.setActualPath(this.photoPath);
                    list.add(imageViewVo);
                    bundle.putParcelableArrayList("shootPhotoResult", list);
                    intent.putExtras(bundle);
                    // The result code is a fixed 111, not RESULT_OK, so callers must check for
                    // that value.
                    this.setResult(111, intent);
                }

                this.finish();
                // Saving runs after finish and only for a successful capture with a non-empty path.
                if (resultCode == Activity.RESULT_OK && !StringUtils.isNullOrEmptyText(this.photoPath) && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13699, new Class[0], Void.TYPE).isSupported) {
                    // The path is copied to a local before subscribing, so the saver receives the
                    // value held at this moment.
                    String path = this.photoPath;
                    Observable.just(path).subscribeOn(Schedulers.io()).subscribe(
                            new MediaStoreSaver(this)
                    );
                }
            }
        }
    }

    // Delegates key handling unchanged to the parent.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // Each touch is reported to NBS before normal dispatch.
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    // Wraps the parent call in begin and end tracing calls. onResume below does the same.
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    // The application state monitor is told about start and stop around the parent calls, so it
    // can follow this activity's visibility.
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    // Overrides a BaseActivity hook to always return false.
    public boolean shouldRememberTop() {
        return false;
    }

}
