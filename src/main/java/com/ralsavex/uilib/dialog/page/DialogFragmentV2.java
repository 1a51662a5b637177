/*
 * Hosts a DialogModule's content inside a full-screen DialogFragment, placing it in one of several
 * containers of one shared layout and animating it in and out. Setup follows the fragment
 * lifecycle: onCreateView inflates the layout and calls initDialogContent, which picks a container
 * from displayMode and wires it to a DialogAnimator or a MiddleAnimator. onViewCreated then
 * adjusts the dialog window for soft input, the status bar and display cutouts. Closing goes
 * through close(), which dismisses at once, or collapse(), which plays the exit animation; both
 * set closing so onDestroy can tell an explicit close from a teardown it must finish itself.
 * Lifecycle callbacks are passed on to the module, and to its matching hooks when it is a
 * LifecycleModule.
 */
package com.ralsavex.uilib.dialog.page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.uilib.dialog.CoreDialog;
import com.ralsavex.uilib.dialog.ZZDialogFrameLayout;

import app.base.core.error.report.ErrorReporter;
import app.service.DeviceUtil;
import app.service.ServiceLocator;
import app.service.ResUtils;
import app.base.ui.dialog.BackKeyHandler;
import app.base.ui.dialog.animation.AnimationEndListener;
import app.base.ui.dialog.animation.DialogAnimator;
import app.base.ui.dialog.animation.MiddleAnimator;
import app.dialog.callback.ImageLoadCallback;
import app.base.ui.dialog.config.DefaultAnimations;
import app.base.ui.dialog.module.DialogModule;
import app.base.ui.dialog.module.LifecycleModule;
import app.popup.PopupMessage;
import app.popup.PopupWindowManager;
import app.base.ui.util.ImageLoader;
import app.build.outline.helper.ViewHelpers;
import app.infra.android.common.state.DialogShowState;
import app.log.Logger;
import com.ralsavex.uilib.R;

import java.util.List;

@NBSInstrumented
public class DialogFragmentV2 extends DialogFragment implements ImageLoadCallback, BackKeyHandler {
    /**
     * Passed to every PatchProxy.proxy guard in this class; the guard decides from it whether a
     * method's own body runs or a redirected result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The container fields are looked up in onCreateView; mode 3 uses topLayout, modes 0 and 5 use
     * middleLayout, mode 1 uses bottomLayout, mode 7 uses allLayout and mode 8 uses rightLayout.
     */
    public ViewGroup topLayout;
    public ViewGroup middleLayout;
    public ViewGroup bottomLayout;
    public ViewGroup rightLayout;
    public ViewGroup allLayout;
    /**
     * Inflated root. It receives the bottom inset padding and the hardware or grayscale layer, and
     * it is returned as the fragment's view.
     */
    public ViewGroup rootView;
    public ViewGroup bottomLayer2Layout;
    /**
     * Created in showView, so it exists for every mode that goes through showView; collapse
     * prefers it over middleAnimator.
     */
    public DialogAnimator dialogAnimator;
    /**
     * Set only by showMiddleStretchView, that is for mode 5.
     */
    public MiddleAnimator middleAnimator;
    /**
     * Background view from the layout. It receives cutoutRect, is given to both animators, and is
     * made transparent when backgroundEnabled is false.
     */
    public ZZDialogFrameLayout dialogBackground;
    // 需要显示的位置
    public int displayMode = 0;
    /**
     * enterAnimRes and exitAnimRes drive the background animation, not the content. Zero means use
     * DefaultAnimations.enterDefault or exitDefault, which initDefaultAnimations writes back into
     * these fields.
     */
    public int enterAnimRes;
    public int exitAnimRes;
    /**
     * Content animations. Zero lets the show method for the chosen mode fill in its own default;
     * for example, mode 1 stores DefaultAnimations.bottomEnter here. Once set, the value stays, so
     * a later show reuses it.
     */
    public int defaultEnterAnim;
    public int defaultExitAnim;
    /**
     * Set by close() and collapse() before dismissal. collapse returns early when it is already
     * true, and onDestroy removes fragments itself only while it is still false. volatile makes a
     * write from one thread visible to reads on another.
     */
    public volatile boolean closing = false;
    /**
     * When set, close() asks PopupWindowManager to poll the next message for this message's
     * position.
     */
    public PopupMessage popupMessage;
    /**
     * Copied to DialogAnimator in initDefaultAnimations and passed to the MiddleAnimator
     * constructor for mode 5.
     */
    public boolean cancelable = false;
    /**
     * When true, a back press runs collapse() and records 102 in backState.
     */
    public boolean dismissOnBack = true;
    /**
     * False makes onViewCreated replace dialogBackground's background with a transparent drawable.
     */
    public boolean backgroundEnabled = true;
    /**
     * Read only in showView, so mode 5 ignores it.
     */
    public boolean blockTouches = true;
    /**
     * -1 leaves the window's soft input mode as it is; any other value goes to
     * Window.setSoftInputMode in onViewCreated.
     */
    public int softInputMode = -1;
    /**
     * Both flags are copied to the DialogAnimator; animateOpen also decides whether the content
     * enter animation runs in showView.
     */
    public boolean animateOpen = true;
    public boolean animateClose = true;
    /**
     * Turns on the status bar and display cutout handling in onViewCreated.
     */
    public boolean cutoutEnabled = true;
    /**
     * Given to dialogBackground in onCreateView, and only when it is non-null.
     */
    public ZZDialogFrameLayout.CutoutRect cutoutRect;
    /**
     * The dialog window, taken in onViewCreated and used again in onStart. It stays null when
     * getDialog() returns null, and then all window handling is skipped.
     */
    public Window dialogWindow;
    /**
     * When true, onViewCreated sets light status bar mode on the dialog window.
     */
    public boolean statusBarLightMode = false;
    /**
     * Supplies the content view and receives the lifecycle calls. When it is null, no content view
     * is created and only log entries are written.
     */
    public DialogModule<?> module;
    /**
     * 是否展示灰色
     */
    public boolean grayscale = false;

    /**
     * 记录backKey操作的值。 正常状态是103表示
     */
    public static int backState = 103;

    /**
     * 移除 FragmentManager里的所有DialogFragmentV2
     */
    private void removeDialogFragments() {
        // When the redirect reports support, this method's body is skipped; the same guard opens
        // every method in this class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Collects every DialogFragmentV2 in the manager, this one included, and removes all of
        // them in one transaction.
        List<Fragment> fragments = getFragmentManager().getFragments();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragmentV2) {
                ft.remove(fragment);
            }
        }
        // commitAllowingStateLoss lets this run while state is being restored in onCreate and
        // inside onDestroy, where a plain commit throws if the host's state has already been
        // saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * 在目标布局中展示弹窗内容
     *
     * @param targetLayout 目标布局
     * @param enterAnim    进场动效
     * @param exitAnim     离场动效
     */
    private void showView(ViewGroup targetLayout, int enterAnim, int exitAnim) {
        if (PatchProxy.proxy(new Object[]{targetLayout, enterAnim, exitAnim}, this, changeQuickRedirect, false, 15400, new Class[]{ViewGroup.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (module == null) {
            Logger.log(20, "DialogFragmentV2%s", "mModule为空");
            return;
        }
        // The module builds its view against the target container; a null view closes the dialog
        // at once through close().
        View commonView = module.createView(targetLayout);
        if (commonView == null) {
            close();
            Logger.log(20, "DialogFragmentV2%s", "commonView为空");
            return;
        }
        targetLayout.setVisibility(View.VISIBLE);
        targetLayout.addView(commonView);
        // A disabled but clickable view still consumes touch events. Touches on the container
        // therefore stop there and do not reach views beneath it.
        if (blockTouches) {
            targetLayout.setEnabled(false);
            targetLayout.setClickable(true);
        }
        // A new DialogAnimator is made for each show, wrapping the container, the background and
        // this fragment. initDefaultAnimations must run after this line because it writes into the
        // new animator.
        dialogAnimator = new DialogAnimator(targetLayout, dialogBackground, this);
        initDefaultAnimations();
        // Non-zero arguments replace the animator's own content animations. For example, mode 8
        // with defaultEnterAnim 0 passes DefaultAnimations.rightEnter here, and that value is used
        // if it is non-zero.
        if (enterAnim != 0) {
            dialogAnimator.enterAnim = enterAnim;
        }
        if (exitAnim != 0) {
            dialogAnimator.exitAnim = exitAnim;
        }
        // Module and animator are linked both ways: the module is given the animator, and the
        // animator keeps the module, which it starts below.
        module.setAnimator(dialogAnimator);
        DialogAnimator animator = dialogAnimator;
        animator.module = module;
        // 弹窗显示的处理：背景渐显，内容按进场动效出现
        if (!PatchProxy.proxy(new Object[0], animator, DialogAnimator.changeQuickRedirect, false, 15015, new Class[0], Void.TYPE).isSupported) {
            if (animator.parentView != null && animator.childView != null) {
                DialogModule startModule = animator.module;
                if (startModule != null) {
                    startModule.start();
                }
                if (!PatchProxy.proxy(new Object[0], animator, DialogAnimator.changeQuickRedirect, false, 15016, new Class[0], Void.TYPE).isSupported) {
                    // A color background is built for the parent view and animated with
                    // backgroundEnterAnim, which comes from enterAnimRes. fillAfter keeps the end
                    // state, and AnimationEndListener is notified when the animation ends.
                    ColorDrawable drawable = ViewHelpers.createColorBackground(animator.parentView, 0, -1342177280);
                    animator.parentView.setBackgroundDrawable(drawable);
                    // The context for loading animations comes from the ResUtils held in
                    // ServiceLocator.storageDirs, not from this fragment.
                    Animation animation = AnimationUtils.loadAnimation(((ResUtils) ServiceLocator.storageDirs).getContext(), animator.backgroundEnterAnim);
                    animator.parentView.startAnimation(animation);
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new AnimationEndListener(animator));
                }
                // The content enter animation plays only when animateOpen is true; otherwise the
                // content appears without motion.
                if (animator.animateOpen && !PatchProxy.proxy(new Object[0], animator, DialogAnimator.changeQuickRedirect, false, 15017, new Class[0], Void.TYPE).isSupported) {
                    Animation animation = AnimationUtils.loadAnimation(((ResUtils) ServiceLocator.storageDirs).getContext(), animator.enterAnim);
                    animator.childView.startAnimation(animation);
                    animation.setFillAfter(true);
                }
                Logger.log(20, animator.tag, "弹窗显示的处理");
            } else {
                Logger.log(30, animator.tag, "弹窗显示的处理: mParent or mSon is null");
            }
        }
    }


    /**
     * 初始化动效
     */
    private void initDefaultAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15401, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Does nothing until showView has created dialogAnimator; the mode 5 path never calls this
        // method.
        if (null != dialogAnimator) {
            dialogAnimator.cancelable = cancelable;
            // started is reset because a new animator is being prepared for this show.
            dialogAnimator.started = false;
            dialogAnimator.animateOpen = animateOpen;
            dialogAnimator.animateClose = animateClose;

            // Worked case: enterAnimRes 0 takes DefaultAnimations.enterDefault and stores it back
            // in the field. If that default is also 0, the animator keeps the backgroundEnterAnim
            // it already had.
            if (enterAnimRes == 0) {
                enterAnimRes = DefaultAnimations.enterDefault;
            }
            if (enterAnimRes != 0) {
                dialogAnimator.backgroundEnterAnim = enterAnimRes;
            }
            if (exitAnimRes == 0) {
                exitAnimRes = DefaultAnimations.exitDefault;
            }
            if (exitAnimRes != 0) {
                dialogAnimator.backgroundExitAnim = exitAnimRes;
            }
        }
    }

    /**
     * Mode 3: fills in missing content animations with the top defaults, then shows the module in
     * topLayout.
     */
    private void showTopView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (defaultEnterAnim == 0) {
            defaultEnterAnim = DefaultAnimations.topEnter;
        }
        if (defaultExitAnim == 0) {
            defaultExitAnim = DefaultAnimations.topExit;
        }
        showView(topLayout, defaultEnterAnim, defaultExitAnim);
    }

    /**
     * Mode 0: fills in missing content animations with the middle defaults, then shows the module
     * in middleLayout.
     */
    private void showMiddleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (defaultEnterAnim == 0) {
            defaultEnterAnim = DefaultAnimations.middleEnter;
        }
        if (defaultExitAnim == 0) {
            defaultExitAnim = DefaultAnimations.middleExit;
        }
        showView(middleLayout, defaultEnterAnim, defaultExitAnim);
    }

    /**
     * Mode 5 adds the module's view to middleLayout without going through showView. There is
     * therefore no DialogAnimator, no default animations and no blockTouches handling, and
     * MiddleAnimator receives cancelable directly.
     */
    private void showMiddleStretchView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (module == null) {
            Logger.log(20, "DialogFragmentV2%s", "mModule为空");
            return;
        }
        View middleView = module.createView(middleLayout);
        if (middleView == null) {
            close();
            Logger.log(20, "DialogFragmentV2%s", "middleView为空");
            return;
        }
        middleLayout.setVisibility(View.VISIBLE);
        middleLayout.addView(middleView);
        middleAnimator = new MiddleAnimator(middleLayout, dialogBackground, this, cancelable);
        module.setAnimator(middleAnimator);
    }

    /**
     * Mode 1: fills in missing content animations with the bottom defaults, then shows the module
     * in bottomLayout.
     */
    private void showBottomView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (defaultEnterAnim == 0) {
            defaultEnterAnim = DefaultAnimations.bottomEnter;
        }
        if (defaultExitAnim == 0) {
            defaultExitAnim = DefaultAnimations.bottomExit;
        }
        showView(bottomLayout, defaultEnterAnim, defaultExitAnim);
    }

    private void showDoubleModuleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log(20, "DialogFragmentV2%s", "mModule或mSecondModule为空");
    }

    private void showDoubleModuleLayerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log(20, "DialogFragmentV2%s", "mModule或mSecondModule为空");
    }

    /**
     * Mode 7 uses the bottom animations for allLayout.
     */
    private void showAllLayoutView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (defaultEnterAnim == 0) {
            defaultEnterAnim = DefaultAnimations.bottomEnter;
        }
        if (defaultExitAnim == 0) {
            defaultExitAnim = DefaultAnimations.bottomExit;
        }
        showView(allLayout, defaultEnterAnim, defaultExitAnim);
    }

    /**
     * Mode 8: fills in missing content animations with the right defaults, then shows the module
     * in rightLayout.
     */
    private void showRightView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (defaultEnterAnim == 0) {
            defaultEnterAnim = DefaultAnimations.rightEnter;
        }
        if (defaultExitAnim == 0) {
            defaultExitAnim = DefaultAnimations.rightExit;
        }
        showView(rightLayout, defaultEnterAnim, defaultExitAnim);
    }

    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips the call when the fragment is not added or has no activity window. It hides the
        // keyboard through the activity's decor view token, so any keyboard open behind the dialog
        // closes before the content appears.
        if (isAdded() && getActivity() != null && getActivity().getWindow() != null) {
            ((InputMethodManager) ((ResUtils) ServiceLocator.storageDirs).getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Puts a hardware layer on the root after the content is added; collapse removes it again
     * before the exit animation.
     */
    private void enableLayerType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rootView != null) {
            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    private void disableLayerType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rootView != null) {
            rootView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    private void enableGrayScale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rootView == null || !grayscale) {
            return;
        }
        // A saturation of 0 turns the color matrix into pure grayscale, and using it as the layer
        // paint renders the whole root in gray. It runs after enableLayerType, so this layer and
        // its paint replace the plain layer.
        Paint paint = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0F);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        rootView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * Called at the end of onCreateView, after every container has been looked up.
     */
    private void initDialogContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //  隐藏键盘
        hideKeyboard();
        // prepareFragment runs before any content view is created, so the module receives this
        // fragment first.
        if (module != null) {

            module.prepareFragment(this);
        }
        // 按显示位置展示内容
        if (displayMode == 3) {
            showTopView();
        } else if (displayMode == 0) {
            showMiddleView();
        } else if (displayMode == 5) {
            showMiddleStretchView();
        } else if (displayMode == 1) {
            showBottomView();
        } else if (displayMode == 2) {
            showDoubleModuleView();
        } else if (displayMode == 4) {
            showDoubleModuleLayerView();
        } else if (displayMode == 7) {
            showAllLayoutView();
        } else if (displayMode == 8) {
            showRightView();
        }
        enableLayerType();
        enableGrayScale();
        Logger.log(20, "DialogFragmentV2%s", "开始展示弹窗");
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // closing is set first so that later collapse calls return early and onDestroy sees an
        // explicit close and skips its own removal.
        closing = true;
        // Exceptions from dismissAllowingStateLoss are logged and reported instead of thrown, so
        // the popup queue below still advances.
        try {
            dismissAllowingStateLoss(); // 考虑容错处理
        } catch (Exception e) {
            Logger.log(30, "DialogFragmentV2%s", "弹窗关闭出错：" + e);
            ErrorReporter.instance.logError("弹窗关闭出错: ", e);
        }
        Logger.log(20, "DialogFragmentV2%s", "弹窗开始关闭");
        if (popupMessage != null) {
            PopupWindowManager.Companion.getInstance().pollMessageForPosition(popupMessage.getPosition());
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With dismissOnBack false, the dialog stays open, but the module is still told about the
        // back press below.
        if (dismissOnBack) {
            collapse();
            // backState is static, so the 102 recorded here reaches module.dismiss in onDestroy,
            // which then resets it to 103.
            backState = 102;
        }
        if (module != null) {
            module.onBackPressed();
        }
        Logger.log(20, "DialogFragmentV2%s", "触发物理返回键");
    }

    /**
     * 折叠关闭
     */
    private void collapse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns here after close() or an earlier collapse, so the exit animation starts only
        // once.
        if (closing) {
            return;
        }
        closing = true;
        disableLayerType();
        // dialogAnimator exists for modes that go through showView and middleAnimator for mode 5;
        // each hide call gets a null listener.
        if (dialogAnimator != null) {
            dialogAnimator.hide(null);
        } else if (middleAnimator != null) {
            middleAnimator.hide(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15379, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Each lifecycle override calls super first, then forwards to the matching LifecycleModule
        // hook when the module implements it.
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).activityCreated(savedInstanceState);
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15373, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // attachFragment(this) here pairs with attachFragment(null) in onDetach, so the module
        // holds this fragment only while it is attached.
        if (module != null) {
            module.attachFragment(this);
        }
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).attach(context);
        }
    }

    /**
     * 创建Dialog的事件处理
     *
     * @param savedInstanceState 保存信息
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before the redirect check, and fragmentOnCreateEnd is reported on both
        // exit paths so that each start has an end.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15374, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());

            return;
        }
        // When the fragment is recreated from saved state, existing DialogFragmentV2 entries are
        // removed before super.onCreate runs.
        if (savedInstanceState != null && getFragmentManager() != null) {
            // 恢复状态时先移除已有的DialogFragment
            removeDialogFragments();
        }
        super.onCreate(savedInstanceState);
        // The style is set here so that getTheme() returns it when onCreateDialog builds the
        // CoreDialog.
        setStyle(STYLE_NO_TITLE, R.style.dialog_style);
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).create(savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15376, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // CoreDialog receives this fragment and the theme set in onCreate; the module is given the
        // dialog before it is returned.
        CoreDialog dialog = new CoreDialog(getActivity(), getTheme(), this);
        if (module != null) {

            module.attachDialog(dialog);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As in onCreate, the view tracing end is reported on both exit paths.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2", container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15377, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View close = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");

            return close;
        }
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).createView(inflater, container, savedInstanceState);
        }

        // Inflated with the activity's inflater and attachToRoot false, because the fragment
        // attaches the returned view itself.
        rootView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.uilib_fragment_dialog, container, false);
        middleLayout = rootView.findViewById(R.id.middle_layout);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        topLayout = rootView.findViewById(R.id.top_layout);
        allLayout = rootView.findViewById(R.id.all_layout);
        rightLayout = rootView.findViewById(R.id.right_layout);
        dialogBackground = rootView.findViewById(R.id.dialog_bg);
        // cutoutRect reaches the background only if it was set before onCreateView runs.
        if (null != cutoutRect) {
            dialogBackground.cutoutRect = cutoutRect;
        }
        rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, insets}, this, changeQuickRedirect, false, 15409, new Class[]{View.class, WindowInsets.class}, WindowInsets.class);
                if (result.isSupported) {
                    return (WindowInsets) result.result;
                }
                int bottomInset;
                // API 30 and above reads the navigation bar inset directly. Older versions use the
                // bottom system window inset only when it fits within the navigation bar height.
                // For example, with a 126-pixel bar, an inset of 126 pads by 126, but an inset of
                // 900 (such as with the keyboard open) pads by 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    bottomInset = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                } else {
                    if (insets.getSystemWindowInsetBottom() <= ((DeviceUtil) ServiceLocator.networkInfoProvider).getNavigationBarHeight()) {
                        bottomInset = insets.getSystemWindowInsetBottom();
                    } else {
                        bottomInset = 0;
                    }
                }
                // Only bottom padding changes; the insets are returned as received.
                rootView.setPadding(0, 0, 0, bottomInset);
                return insets;
            }
        });
        bottomLayer2Layout = rootView.findViewById(R.id.bottom_layout_layer_2);
        // Content is shown only after every container lookup above, since displayMode may pick any
        // of them.
        initDialogContent();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");

        return rootView;
    }

    /**
     * 销毁事件处理
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).onDestroy();
        }
        // The module receives backState: 102 after a back-press collapse, otherwise the current
        // value, which is 103 after any earlier reset.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15407, new Class[0], Void.TYPE).isSupported) {
            if (module != null) {
                module.dismiss(backState);
            }
        }
        // DialogShowState.showing and backState are both static, so they are reset here for the
        // next dialog.
        DialogShowState.showing = false;
        backState = 103;
        // When the fragment is destroyed without close() or collapse(), it removes the
        // DialogFragmentV2 entries from the manager itself.
        if (!closing) {
            // 未主动关闭时，确保FragmentManager中的DialogFragment也被移除
            removeDialogFragments();
            Logger.log(20, "DialogFragmentV2%s", "手动移除DialogFragment");
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).destroyView();
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).onDetach();
        }
        // Clears the module's fragment reference after the lifecycle hook, matching
        // attachFragment(this) in onAttach.
        if (module != null) {
            module.attachFragment(null);
        }
    }

    @Override
    public void onPause() {
        // The pause is reported to tracing before the redirect check.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).onPause();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15381, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");

            return;
        }
        super.onResume();
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).onResume();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");

    }

    /**
     * Activity开始活跃时
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2", this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15380, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");

            return;
        }
        super.onStart();
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).onStart();
        }
        // dialogWindow is set in onViewCreated, which runs before onStart. The window gets a
        // transparent background and full-screen size, so the layout's own background and
        // containers decide what is seen.
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");

    }

    /**
     * Activity停止活跃时
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 15378, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (module instanceof LifecycleModule) {
            ((LifecycleModule) module).viewCreated(view, savedInstanceState);
        }
        // getDialog() is null when the fragment is used without a dialog; dialogWindow then stays
        // null and the window steps below are skipped.
        if (null != getDialog()) {
            dialogWindow = getDialog().getWindow();
        }
        if (softInputMode != -1 && dialogWindow != null) {
            // Any exception from setSoftInputMode is ignored, and the window keeps its previous
            // mode.
            try {
                dialogWindow.setSoftInputMode(softInputMode);
            } catch (Exception ignore) {
            }
        }
        if (statusBarLightMode && dialogWindow != null) {
            // When the redirect is unsupported, light status bar mode is set on the dialog window
            // through the DeviceUtil held in ServiceLocator.statusBarHelper.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogWindow, new Byte((byte) 1)}, null, ImageLoader.changeQuickRedirect, true, 16813, new Class[]{Window.class, boolean.class}, boolean.class);
            if (!result.isSupported) {
                ((DeviceUtil) ServiceLocator.statusBarHelper).setStatusBarLightMode(dialogWindow, true);
            }
        }
        //  处理刘海屏
        if (cutoutEnabled && dialogWindow != null) {
            DeviceUtil statusBarHelper = (DeviceUtil) ServiceLocator.statusBarHelper;
            // Light status bar mode is applied only if the window does not already report it.
            if (!statusBarHelper.hasStatusBarLightMode(dialogWindow)) {
                statusBarHelper.applyStatusBarLightMode(dialogWindow);
            }
            DeviceUtil infoProvider = (DeviceUtil) ServiceLocator.networkInfoProvider;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], infoProvider, DeviceUtil.changeQuickRedirect, false, 5925, new Class[0], boolean.class);
            boolean hasCutout;
            if (result.isSupported) {
                hasCutout = (Boolean) result.result;
            } else {
                try {
                    // Cutout detection reads the root insets of the activity from ResUtils, not
                    // this dialog's window. Null insets, a null cutout, no bounding rects or any
                    // exception all count as no cutout.
                    WindowInsets rootWindowInsets = ((ResUtils) ServiceLocator.storageDirs).getActivity().getWindow().getDecorView().getRootWindowInsets();
                    hasCutout = false;
                    if (rootWindowInsets != null) {
                        DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            List<Rect> boundingRects = displayCutout.getBoundingRects();
                            hasCutout = boundingRects != null && boundingRects.size() > 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hasCutout = false;
                }
            }
            // With a cutout present, the window may lay out into the cutout area on the short
            // edges, so the dialog also covers the region beside the cutout.
            if (hasCutout) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                dialogWindow.setAttributes(lp);
            }
        }
        // This step has its own redirect check; the background becomes transparent only when
        // backgroundEnabled is false and dialogBackground exists.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15387, new Class[0], Void.TYPE).isSupported
                && dialogBackground != null && !backgroundEnabled) {
            ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
            dialogBackground.setBackground(drawable);
        }
    }

    /**
     * 设置 fragment 是否可见
     *
     * @param isVisibleToUser fragment 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to the tracing session before the base class handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
