/*
 * Runs a camera screen that captures an ID card or another kind of photo. onCreateView binds the
 * views, reads capture options from the fragment arguments and gives the camera's callbacks to
 * IdCardPhotoPresenter and IdCardCameraListener. updateTitleAndViews puts the screen into its
 * capture state, and the back, take, retake and switch buttons all go through onClick. The camera
 * preview runs only between onResume and onPause. Most methods first ask Robust's PatchProxy
 * whether a patch handles the call; if it does, they return its result and skip their own body,
 * while NBS calls wrap the lifecycle and click methods for tracing.
 */
package com.ralsavex.takephoto.selectPic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.takephoto.selectPic.view.IDCardCoverView;
import com.ralsavex.wizcamera.CameraView;

import app.text.StringBuilders;
import app.camera.capture.IdCardPhotoPresenter;
import app.camera.capture.IdCardCameraListener;
import app.log.Logger;
import app.media3.AppResources;
import app.media3.StringUtils;
import app.picker.ui.ResIds;
import app.picker.ui.LayoutRes;
import app.picker.ui.StringResources;
import app.dialog.registry.DialogArgs;
import app.dialog.registry.DialogConfig;
import app.dialog.base.DialogBuilder;
import app.dialog.base.BaseEventListener;
import app.dialog.event.PictureEvent;
import app.service.ServiceLocator;

import java.io.File;
import java.util.Objects;

@NBSInstrumented
public class TakeIDCardFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Patch slot that PatchProxy.proxy checks in each guarded method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These view references stay null until onCreateView binds them, and the click, title and
     * lifecycle methods all use them.
     */
    public CameraView cameraView;
    /**
     * Stays null when the fragment has no arguments; updateTitleAndViews treats null or blank the
     * same as "1", the ID-card mode.
     */
    public String cardType;

    public ImageView switchCameraButton;
    public SimpleDraweeView idCardPreview;
    public View takeButton;
    public TextView retakeButton;
    public TextView completeView;
    public IDCardCoverView coverView;
    public TextView titleText;

    /**
     * Read from the isFront and switchCamera arguments, and both stay false when there are no
     * arguments.
     */
    public boolean isFront;
    public boolean switchCameraEnabled;

    /**
     * Computed when the fragment is constructed, then replaced by the path argument when arguments
     * exist.
     */
    public String savePath = getDefaultPath();
    /**
     * These defaults match the fallbacks used when the quality and width arguments are absent.
     */
    public int quality = 100;
    public int width = -1;

    public final String getDefaultPath() {
        // If a patch handles this call, its value is returned and the whole cache lookup below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13977, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        // Each AppResources helper has its own patch point, so a patch can supply the whole cache
        // dir, only the external one, or only the internal one.
        PatchProxyResult cacheDirProxy = PatchProxy.proxy(new Object[0], null, AppResources.changeQuickRedirect, true, 14184, new Class[0], String.class);
        String cacheDir;
        if (cacheDirProxy.isSupported) {
            cacheDir = (String) cacheDirProxy.result;
        } else {
            // Prefer the external cache dir, fall back to the internal one below
            PatchProxyResult externalProxy = PatchProxy.proxy(new Object[0], null, AppResources.changeQuickRedirect, true, 14183, new Class[0], String.class);
            if (externalProxy.isSupported) {
                cacheDir = (String) externalProxy.result;
            } else {
                boolean mounted = false;
                boolean removable;
                try {
                    mounted = "mounted".equals(Environment.getExternalStorageState());
                    removable = Environment.isExternalStorageRemovable();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("sdcardMounted", e.toString());
                    removable = false;
                }
                // The external cache is tried when storage is mounted or is not removable;
                // removable storage that is not mounted leaves cacheDir null.
                if (mounted || !removable) {
                    try {
                        File externalCacheDir = AppResources.appContext.getExternalCacheDir();
                        if (externalCacheDir != null) {
                            cacheDir = externalCacheDir.getPath();
                        } else {
                            cacheDir = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        cacheDir = null;
                    }
                } else {
                    cacheDir = null;
                }
            }
            // A null or empty external result falls back to the app's internal cache dir; with no
            // app context the directory part becomes an empty string.
            if (StringUtils.isEmptyText(cacheDir)) {
                PatchProxyResult internalProxy = PatchProxy.proxy(new Object[0], null, AppResources.changeQuickRedirect, true, 14182, new Class[0], String.class);
                if (internalProxy.isSupported) {
                    cacheDir = (String) internalProxy.result;
                } else {
                    Context context = AppResources.appContext;
                    cacheDir = context != null ? context.getCacheDir().getPath() : "";
                }
            }
        }
        // The cache dir, File.separator and "images" are concatenated, so a cache dir c gives
        // c/images on Android.
        return StringBuilders.concat(builder.append(cacheDir), File.separator, "images");
    }

    /**
     * When the preview is missing or not shown, the host activity finishes at once. Otherwise a
     * non-cancelable two-button dialog with the cancel-photo text must be answered first.
     */
    public final void onBackClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13986, new Class[0], Void.TYPE).isSupported) {
            ImageView imageView = this.idCardPreview;
            if (imageView == null || !imageView.isShown()) {
                if (getActivity() != null) {
                    getActivity().finish();
                    return;
                }
                return;
            }
            DialogBuilder create = DialogBuilder.create();
            create.type = "titleContentLeftAndRightTwoBtnType";
            DialogArgs args = new DialogArgs<>();
            args.content = AppResources.getStringRes(StringResources.cancel_obtain_photos);
            args.buttons = new String[]{
                    AppResources.getStringRes(StringResources.confirm),
                    AppResources.getStringRes(StringResources.cancel)
            };
            create.args = args;
            DialogConfig config = new DialogConfig();
            config.dimBackground = false;
            config.cancelable = false;
            config.themeRes = 0;
            create.config = config;
            create.listener = new BaseEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEvent(PictureEvent event) {
                    // Only an event with code 1001 finishes the activity; any other code leaves
                    // the screen as it is.
                    if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13995, new Class[]{PictureEvent.class}, Void.TYPE).isSupported && event.code == 1001 && TakeIDCardFragment.this.getActivity() != null) {
                        TakeIDCardFragment.this.getActivity().finish();
                    }
                }
            };

            create.show(getFragmentManager());
        }
    }

    /**
     * Returns the screen to its capture state. It runs on first creation and again after Retake,
     * which hides the shown preview.
     */
    public final void updateTitleAndViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13979, new Class[0], Void.TYPE).isSupported) {
            // A null or blank type, or type "1", selects ID-card mode with the card outline
            // overlay and the ID-card title. Any other type, such as "2", hides the overlay and
            // uses the generic photo title.
            if (ServiceLocator.getJsonHelper().isBlank(this.cardType, true) || "1".equals(this.cardType)) {
                this.coverView.setVisibility(View.VISIBLE);
                titleText.setText("拍摄身份证");
            } else {
                this.coverView.setVisibility(View.GONE);
                titleText.setText("拍摄照片");
            }
            cameraView.setVisibility(View.VISIBLE);
            idCardPreview.setVisibility(View.GONE);
            retakeButton.setVisibility(View.GONE);
            takeButton.setVisibility(View.VISIBLE);
            completeView.setVisibility(View.GONE);
            // The switch button appears only when the switchCamera argument was true.
            switchCameraButton.setVisibility(switchCameraEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Enter and exit tracing bracket the whole handler, so the exit call runs even when a
        // patch handles the click.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13984, new Class[]{View.class}, Void.TYPE).isSupported) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            int viewId = v.getId();
            if (viewId == ResIds.back_view) {
                onBackClick();
            } else if (viewId == ResIds.re_take) {
                updateTitleAndViews();
            } else if (viewId == ResIds.take_button) {
                // setBusy is called right after the capture request, so the screen is marked busy
                // while the camera listener set in onCreateView handles the picture.
                cameraView.captureImage();
                setBusy(true, false);
            } else if (viewId == ResIds.switch_camera) {
                // Flips between the front and back camera; this button is only visible when
                // switchCameraEnabled is true.
                cameraView.toggleFacing();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Begin and end tracing are called on both return paths, including the one taken when a
        // patch handles the call.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.TakeIDCardFragment", container);
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13975, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            View result = (View) proxy.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.TakeIDCardFragment");
            return result;
        }
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned view.
        View view = inflater.inflate(LayoutRes.fragment_take_id_card, container, false);
        // A second patch point can replace the whole binding step, while inflation still happens
        // here.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13976, new Class[]{View.class}, Void.TYPE).isSupported) {
            view.findViewById(ResIds.back_view).setOnClickListener(this);
            this.retakeButton = view.findViewById(ResIds.re_take);
            this.takeButton = view.findViewById(ResIds.take_button);
            this.completeView = view.findViewById(ResIds.complete);
            this.switchCameraButton = view.findViewById(ResIds.switch_camera);
            takeButton.setOnClickListener(this);
            retakeButton.setOnClickListener(this);
            switchCameraButton.setOnClickListener(this);
            this.cameraView = view.findViewById(ResIds.camera);
            // The presenter and the error listener both receive this fragment, so they can reach
            // its public views and capture settings.
            cameraView.setCameraListener(new IdCardPhotoPresenter(this));
            cameraView.setErrorListener(new IdCardCameraListener(this));
            this.idCardPreview = view.findViewById(ResIds.id_card_preview);
            this.coverView = view.findViewById(ResIds.cover_layout);
            titleText = view.findViewById(ResIds.tv_title_content);

            Bundle args = getArguments();
            // Without arguments every option keeps its field default and cardType stays null.
            if (args != null) {
                this.isFront = args.getBoolean("isFront");
                this.switchCameraEnabled = args.getBoolean("switchCamera");
                IDCardCoverView cover = this.coverView;
                // The side is passed to the proxy as a byte, 1 for front and 0 for back, and
                // turned back into a boolean when no patch handles it.
                int frontFlag = this.isFront ? 1 : 0;
                String tip = args.getString("tip");
                // Throws NullPointerException if the layout has no cover_layout view.
                Objects.requireNonNull(cover);
                if (!PatchProxy.proxy(new Object[]{new Byte((byte) frontFlag), tip}, cover, IDCardCoverView.changeQuickRedirect, false, 14366, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
                    cover.frontSide = frontFlag != 0;
                    cover.tipText = tip;
                    // requestLayout makes the cover lay itself out again with the new side and
                    // tip.
                    cover.requestLayout();
                }
                // Each getter falls back to the same default as its field, so a missing key
                // behaves like the no-arguments case. The exception is type, which becomes "1"
                // here instead of null, and both of these select ID-card mode.
                savePath = args.getString("path", getDefaultPath());
                quality = args.getInt("quality", 100);
                width = args.getInt("width", -1);
                cardType = args.getString("type", "1");
            }
        }

        // Runs after the arguments are read, so the title, overlay and switch button reflect them.
        updateTitleAndViews();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.TakeIDCardFragment");
        return view;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13982, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            // Stopping here and starting in onResume keeps the camera running only while the
            // fragment is resumed.
            cameraView.stop();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.TakeIDCardFragment");
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13981, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            cameraView.start();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.TakeIDCardFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only tracing is wrapped around the default creation; this method has no patch point.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        // Tracing brackets the default start and adds no logic of its own.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.TakeIDCardFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.TakeIDCardFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to tracing before the default handling.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
