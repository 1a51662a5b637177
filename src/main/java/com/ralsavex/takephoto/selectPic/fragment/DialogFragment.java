/*
 * Shows a presenter-supplied view as an overlay fragment on the activity, with placement and entry
 * animation chosen by an integer dialog type. create stores the Presenter and type, and show adds
 * the fragment over android.R.id.content with a back-stack entry while raising a global showing
 * flag in CoroutineUtils. onCreateView inflates a frame with top, middle and bottom slots;
 * onViewCreated asks the presenter for a view, puts it in the slot for the type, wraps it in an
 * animation helper and starts the entry animations. Closing goes through the back stack:
 * onCreateAnimation holds the fragment for 360 ms while helpers animate out, and onDestroy
 * detaches the layout, pauses the presenter and clears the shared flags.
 */
package com.ralsavex.takephoto.selectPic.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.uilib.dialog.ZZDialogFrameLayout;

import app.base.ui.anim.state.CoroutineUtils;
import app.picker.ui.AnimRes;
import app.picker.ui.LayoutRes;
import app.picker.ui.ModelBinder;
import app.picker.ui.PickerListener;
import app.picker.ui.Presenter;
import app.picker.ui.ResIds;
import app.popup.animation.AnimationStateListener;
import app.popup.animation.DialogController;
import app.popup.animation.FadeSlideController;
import app.popup.animation.FlagResetListener;
import app.popup.animation.ScaleStateListener;
import app.popup.animation.SlideAnimator;
import app.popup.animation.SlideDialogController;
import app.popup.animation.ResetStateListener;
import app.media3.AppResources;
import app.media3.LegacyConstants;
import app.dialog.dismiss.ClickDismissDialog;

/**
 * 弹窗
 */
@NBSInstrumented
public class DialogFragment extends BaseFragment implements PickerListener {
    /**
     * Redirect handle passed to the PatchProxy.proxy checks in this class; when a check reports
     * isSupported, its proxied result is used and the guarded body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the content view through createView and is paused on dismissal; only create assigns
     * it here, so a fragment built another way has none and shows no content.
     */
    public Presenter contentProvider;
    public ViewGroup rootLayout;
    public ViewGroup middleLayout;
    public ViewGroup bottomLayout;
    public ViewGroup topLayout;
    public ZZDialogFrameLayout dialogFrame;
    public ViewGroup bottomLayoutLayer2;
    /**
     * Selects the content setup in onViewCreated: 0 middle slot with FadeSlideController, 1 bottom
     * slot with SlideDialogController, 3 top slot with SlideAnimator, 5 middle slot with
     * ClickDismissDialog, 6 bottom slot with DialogController; 2 and 4 run only a proxy check and
     * add no view.
     */
    public int dialogType;
    /**
     * onViewCreated creates at most one of these five helpers, the one matching dialogType;
     * releaseHelpers clears the dismiss action on whichever is non-null.
     */
    public FadeSlideController middleHelper;
    public SlideDialogController bottomHelper;
    public ClickDismissDialog slideHelper;
    public SlideAnimator topHelper;
    /**
     * Window soft input mode saved in onViewCreated before it may be switched to adjust-resize,
     * and written back in onStop.
     */
    public int softInputMode;
    public DialogController sheetHelper;
    /**
     * Passed into the helpers for types 0, 1 and 5 as their tap-to-dismiss setting.
     */
    public boolean cancelable = true;
    /**
     * When true the root view is moved into the window's decor view instead of staying in the
     * fragment container, so onDestroy has to remove it itself and the status-bar margin step is
     * skipped.
     */
    public boolean decorAttached = false;
    /**
     * Handed to FadeSlideController for type 0 only.
     */
    public boolean animateIn = true;
    /**
     * When false, the end of onViewCreated disables the root and hides dialogFrame.
     */
    public boolean showContent = true;
    /**
     * When true, onViewCreated switches the window to SOFT_INPUT_ADJUST_RESIZE.
     */
    public boolean resizeOnInput = true;
    /**
     * Set by whichever of close or releaseHelpers runs first; nothing in this class clears it, so
     * their closing work runs once per instance. Volatile because it is read from lifecycle
     * callbacks and a posted Runnable.
     */
    public volatile boolean closing = false;
    @NonNull
    public static DialogFragment create(Presenter contentProvider, int dialogType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentProvider, new Integer(dialogType)}, null, changeQuickRedirect, true, 13858, new Class[]{Presenter.class, Integer.TYPE}, DialogFragment.class);
        if (proxyResult.isSupported) {
            return (DialogFragment) proxyResult.result;
        }
        DialogFragment dialog = new DialogFragment();
        dialog.contentProvider = contentProvider;
        dialog.dialogType = dialogType;
        return dialog;
    }

    /**
     * Pauses the presenter when there is one; reached through removeLayout and from onDestroy when
     * the view is not decor-attached.
     */
    public final void notifyDismissed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.contentProvider != null) {
            this.contentProvider.pause();
        }
    }

    /**
     * Returns without any change when the FragmentManager is already destroyed. The showing flag
     * is raised before the commit, so it is set while the transaction is still pending. The
     * back-stack entry lets a back press pop this fragment, which is how close dismisses it, and
     * commitAllowingStateLoss lets the add go through even after the activity state has been
     * saved.
     */
    public void show(FragmentManager fm) {
        if (PatchProxy.proxy(new Object[]{fm}, this, changeQuickRedirect, false, 13879, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fm.isDestroyed()) {
            return;
        }
        CoroutineUtils.dialogShowing = true;

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(android.R.id.content, this);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Detaches the root from whatever parent holds it, which matters in decor mode where the
     * fragment manager does not own that parent, then pauses the presenter.
     */
    public final void removeLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rootLayout != null && rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        notifyDismissed();
    }

    /**
     * Has no proxy check; clears both global flags so other code sees no dialog showing and no
     * close pending.
     */
    public final void resetFlags() {
        CoroutineUtils.dialogShowing = false;
        CoroutineUtils.pendingClose = false;
    }

    /**
     * The first call, or a prior close, sets closing and makes later calls return at once.
     * Clearing each non-null helper's dismiss action stops it from calling back into this fragment
     * while its exit animation finishes.
     */
    public final void releaseHelpers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (closing) {
            return;
        }
        closing = true;
        CoroutineUtils.dialogShowing = false;
        if (middleHelper != null) {
            middleHelper.setDismissAction(null);
        }

        if (slideHelper != null) {
            slideHelper.setDismissAction(null);
        }

        if (bottomHelper != null) {
            bottomHelper.setDismissAction(null);
        }

        if (sheetHelper != null) {
            sheetHelper.setDismissAction(null);
        }

        if (topHelper != null) {
            topHelper.setDismissAction(null);
        }
    }

    /**
     * Sets closing before the back press, so the releaseHelpers call made during the exit
     * animation returns early and the helpers keep their dismiss actions. The back press pops the
     * entry added by show. With no activity, only the flags change.
     */
    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (closing) {
            return;
        }
        closing = true;
        CoroutineUtils.pendingClose = false;
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
        CoroutineUtils.dialogShowing = false;
    }

    /**
     * Defers to the base class unless a proxy result takes over.
     */
    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13861, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
    }

    /**
     * For the exit transition, releases the helpers and returns a fully opaque to fully opaque
     * alpha animation, which changes nothing on screen but keeps the fragment's view in place for
     * its duration.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(transit), new Byte(enter ? (byte) 1 : (byte) 0), new Integer(nextAnim)}, this, changeQuickRedirect, false, 13880, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Animation.class);
        if (proxyResult.isSupported) {
            return (Animation) proxyResult.result;
        }
        if (!enter) {
            releaseHelpers();

            // keeps the fragment alive while the helpers run their exit animations
            AlphaAnimation animation = new AlphaAnimation(1, 1);
            // 360 ms equals the delay onDestroy posts before removing a decor-attached layout.
            animation.setDuration(360);
            return animation;
        }
        // The enter transition uses the base class animation.
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Inflates the dialog frame without attaching it to the container and caches its slot views
     * for onViewCreated. Each return path is bracketed by the NBS begin and end calls so the
     * instrumentation session always closes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.DialogFragment", container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13867, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View view1 = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.DialogFragment");
            return view1;
        }
        rootLayout = (ViewGroup) inflater.inflate(LayoutRes.fragment_dialog, container, false);

        middleLayout = (ViewGroup) rootLayout.findViewById(ResIds.middle_layout);
        bottomLayout = (ViewGroup) rootLayout.findViewById(ResIds.bottom_layout);
        topLayout = (ViewGroup) rootLayout.findViewById(ResIds.top_layout);

        // The background frame handed to every helper; showContent false hides it.
        dialogFrame = (ZZDialogFrameLayout) rootLayout.findViewById(ResIds.dialog_bg);
        bottomLayoutLayer2 = (ViewGroup) rootLayout.findViewById(ResIds.bottom_layout_layer_2);
        View rootLayout1 = rootLayout;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.DialogFragment");
        return rootLayout1;
    }

    /**
     * Chooses among three teardown paths by decorAttached and closing; every path ends with
     * resetFlags, either at once or in the posted Runnable.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (decorAttached) {
            if (!closing) {
                releaseHelpers();
                // remove the layout from the decor view once the exit animations are done
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public transient NBSRunnableInspect runInspect = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        if (runInspect != null)
                            runInspect.preRunMethod();
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13891, new Class[0], Void.TYPE).isSupported) {
                            if (runInspect != null)
                                runInspect.sufRunMethod();
                            return;
                        }
                        DialogFragment fragment = DialogFragment.this;
                        // The static proxy checks here and below wrap the removeLayout and
                        // resetFlags calls; a supported check skips that call.
                        if (!PatchProxy.proxy(new Object[]{fragment}, null, DialogFragment.changeQuickRedirect, true, 13889, new Class[]{DialogFragment.class}, Void.TYPE).isSupported) {
                            fragment.removeLayout();
                        }
                        DialogFragment fragment1 = DialogFragment.this;
                        if (!PatchProxy.proxy(new Object[]{fragment1}, null, DialogFragment.changeQuickRedirect, true, 13890, new Class[]{DialogFragment.class}, Void.TYPE).isSupported) {
                            fragment1.resetFlags();
                        }
                        if (runInspect != null)
                            runInspect.sufRunMethod();
                    }
                }, 360);
            } else {
                // closing is already set by close or an exit animation, so helpers were released
                // earlier and the layout is removed without waiting.
                removeLayout();
                resetFlags();
            }
        } else {
            // The view lives in the fragment container, which the fragment manager removes itself,
            // so only the presenter pause and flag reset remain.
            notifyDismissed();
            resetFlags();
        }
    }

    /**
     * Releases helpers if no close path has already done so; otherwise the call returns at once.
     */
    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        releaseHelpers();
    }

    /**
     * Restores the soft input mode captured in onViewCreated.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // getActivity is dereferenced directly, so this runs while the fragment is still attached.
        getActivity().getWindow().setSoftInputMode(softInputMode);
    }

    /**
     * Places the content, adjusts the window, starts entry animations and handles the status bar,
     * in that order.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13862, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // A null or non-ViewGroup view ends setup here, skipping content, status-bar and
        // showContent handling.
        if (view == null) {
            return;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        rootLayout = (ViewGroup) view;
        // Moves the root out of the fragment container into the decor view, so it covers the whole
        // window including system bar areas.
        if (decorAttached) {
            ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
            if (rootLayout.getParent() != null) {
                ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
            }
            decorView.addView(rootLayout);
        }

        // Captured before any change so onStop can restore it.
        softInputMode = getActivity().getWindow().getAttributes().softInputMode;
        if (resizeOnInput) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // This proxy check gates both the keyboard hide and all per-type content setup; the
        // status-bar and showContent steps below run either way.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13868, new Class[0], Void.TYPE).isSupported) {
            // hide the soft keyboard
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13869, new Class[0], Void.TYPE).isSupported && isAdded() && getView() != null) {
                ((InputMethodManager) AppResources.appContext.getSystemService("input_method"))
                        .hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
            // Type 3. A null view from the presenter closes the fragment instead of showing an
            // empty dialog.
            if (dialogType == 3 && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13874, new Class[0], Void.TYPE).isSupported) {
                if (contentProvider != null) {
                    View contentView = contentProvider.createView(topLayout);
                    if (contentView == null) {
                        close();
                    } else {
                        topLayout.setVisibility(View.VISIBLE);
                        topLayout.addView(contentView);

                        // The helper gets the slot, the background frame and this fragment as its
                        // listener; bindModel then hands it to the presenter.
                        topHelper = new SlideAnimator(topLayout, dialogFrame, this);
                        ((ModelBinder) contentProvider).bindModel(topHelper);
                        SlideAnimator top = topHelper;
                        // show: fade in the background, slide the content in from the top
                        if (!PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, top, SlideAnimator.changeQuickRedirect, false, 13635, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported
                                && top.backgroundView != null && top.slideView != null) {
                            if (!PatchProxy.proxy(new Object[0], top, SlideAnimator.changeQuickRedirect, false, 13636, new Class[0], Void.TYPE).isSupported) {
                                // The background receives a fixed color drawable before fading in;
                                // setFillAfter keeps both animations at their end state.
                                ColorDrawable drawable = new ColorDrawable(-1342177280);
                                top.backgroundView.setBackgroundDrawable(drawable);
                                Animation animation = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.popwindow_layout_alpha_in);
                                top.backgroundView.startAnimation(animation);
                                animation.setFillAfter(true);
                                // The listener is attached after startAnimation, but the animation
                                // only begins on the next drawing pass, so it still gets its
                                // callbacks.
                                animation.setAnimationListener(new ResetStateListener(top));
                            }
                            if (!PatchProxy.proxy(new Object[0], top, SlideAnimator.changeQuickRedirect, false, 13637, new Class[0], Void.TYPE).isSupported) {
                                Animation animation = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.slide_in_from_top);
                                top.slideView.startAnimation(animation);
                                animation.setFillAfter(true);
                            }
                        }
                    }
                }
            }
            // Type 0, the centered dialog with a background fade and an optional content
            // animation.
            if (dialogType == 0 && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13875, new Class[0], Void.TYPE).isSupported) {
                if (contentProvider != null) {
                    View contentView = contentProvider.createView(middleLayout);
                    if (contentView == null) {
                        close();
                    } else {
                        middleLayout.setVisibility(View.VISIBLE);
                        middleLayout.addView(contentView);

                        // animateIn reaches the helper here, and cancelable becomes its
                        // dismissOnClick setting.
                        middleHelper = new FadeSlideController(middleLayout, dialogFrame, this, animateIn);
                        middleHelper.dismissOnClick = cancelable;
                        ((ModelBinder) contentProvider).bindModel(middleHelper);
                        FadeSlideController middle = middleHelper;
                        // show: fade in the background, animate the content if enabled
                        if (!PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, middle, FadeSlideController.changeQuickRedirect, false, 13616, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported
                                && middle.container != null && middle.anchorView != null) {
                            if (!PatchProxy.proxy(new Object[0], middle, FadeSlideController.changeQuickRedirect, false, 13617, new Class[0], Void.TYPE).isSupported) {
                                ColorDrawable drawable = new ColorDrawable(-1342177280);
                                middle.container.setBackgroundDrawable(drawable);
                                // Unlike the other types, the fade and scale resources come from
                                // the helper's alphaIn and scaleIn fields.
                                Animation animation = AnimationUtils.loadAnimation(AppResources.appContext, middle.alphaIn);
                                middle.container.startAnimation(animation);
                                animation.setFillAfter(true);
                                animation.setAnimationListener(new FlagResetListener(middle));
                            }
                            // The content animation runs only when the helper's animateContent is
                            // true; otherwise the content appears at once over the fading
                            // background.
                            if (!PatchProxy.proxy(new Object[0], middle, FadeSlideController.changeQuickRedirect, false, 13618, new Class[0], Void.TYPE).isSupported
                                    && middle.animateContent) {
                                Animation animation = AnimationUtils.loadAnimation(AppResources.appContext, middle.scaleIn);
                                middle.anchorView.startAnimation(animation);
                                animation.setFillAfter(true);
                            }
                        }
                    }
                }
            }
            // Type 5 places the content in the middle slot with cancelable passed to the
            // constructor; this method starts no entry animation for it.
            if (dialogType == 5 && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13876, new Class[0], Void.TYPE).isSupported) {
                if (contentProvider != null) {
                    View contentView = contentProvider.createView(middleLayout);
                    if (contentView == null) {
                        close();
                    } else {
                        middleLayout.setVisibility(View.VISIBLE);
                        middleLayout.addView(contentView);

                        slideHelper = new ClickDismissDialog(middleLayout, dialogFrame, this, cancelable);
                        ((ModelBinder) contentProvider).bindModel(slideHelper);
                        ViewGroup background = slideHelper.container;
                    }
                }
            }
            // Type 1, the bottom sheet that slides up from the bottom edge.
            if (dialogType == 1 && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13872, new Class[0], Void.TYPE).isSupported) {
                if (contentProvider != null) {
                    View contentView = contentProvider.createView(bottomLayout);
                    if (contentView == null) {
                        close();
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomLayout.addView(contentView);
                        bottomHelper = new SlideDialogController(bottomLayout, dialogFrame, this);
                        // keepClickable is forced off, and popupCallback links the helper back to
                        // the same presenter after bindModel.
                        bottomHelper.closeOnClick = cancelable;
                        bottomHelper.keepClickable = false;
                        ((ModelBinder) contentProvider).bindModel(bottomHelper);
                        SlideDialogController bottom = bottomHelper;
                        bottom.popupCallback = contentProvider;
                        // show: fade in the background, slide the content in from the bottom
                        if (!PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, bottom, SlideDialogController.changeQuickRedirect, false, 13606, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported
                                && bottom.container != null && bottom.anchorView != null) {
                            if (!PatchProxy.proxy(new Object[0], bottom, SlideDialogController.changeQuickRedirect, false, 13607, new Class[0], Void.TYPE).isSupported) {
                                ColorDrawable drawable = new ColorDrawable(-1342177280);
                                bottom.container.setBackgroundDrawable(drawable);
                                Animation animation = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.popwindow_layout_alpha_in);
                                bottom.container.startAnimation(animation);
                                animation.setFillAfter(true);
                                animation.setAnimationListener(new AnimationStateListener(bottom));
                            }
                            if (!PatchProxy.proxy(new Object[0], bottom, SlideDialogController.changeQuickRedirect, false, 13608, new Class[0], Void.TYPE).isSupported) {
                                Animation animation = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.slide_in_from_bottom);
                                bottom.anchorView.startAnimation(animation);
                                animation.setFillAfter(true);
                            }
                        }
                    }
                }
            }
            // Type 6 uses the bottom slot but starts only the background fade, with no slide of
            // the content.
            if (dialogType == 6 && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13873, new Class[0], Void.TYPE).isSupported) {
                if (contentProvider != null) {
                    View contentView = contentProvider.createView(bottomLayout);
                    if (contentView == null) {
                        close();
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomLayout.addView(contentView);

                        sheetHelper = new DialogController(bottomLayout, dialogFrame, this);
                        ((ModelBinder) contentProvider).bindModel(sheetHelper);
                        DialogController sheet = sheetHelper;
                        // show: start the content, fade in the background
                        if (!PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, sheet, DialogController.changeQuickRedirect, false, 13626, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported
                                && sheet.container != null && sheet.anchorView != null) {
                            // popupCallback is not assigned in this method, so start runs only if
                            // the helper already holds a presenter when it is created or bound.
                            Presenter provider = sheet.popupCallback;
                            if (provider != null) {
                                provider.start();
                            }
                            if (!PatchProxy.proxy(new Object[0], sheet, DialogController.changeQuickRedirect, false, 13627, new Class[0], Void.TYPE).isSupported) {
                                ColorDrawable drawable = new ColorDrawable(-1342177280);
                                sheet.container.setBackgroundDrawable(drawable);
                                Animation animation = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.popwindow_layout_alpha_in);
                                sheet.container.startAnimation(animation);
                                animation.setFillAfter(true);
                                animation.setAnimationListener(new ScaleStateListener(sheet));
                            }
                        }
                    }
                }
            }
            // Types 2 and 4 run only their proxy check, whose result is discarded; no view is
            // added to any slot.
            if (dialogType == 2) {
                boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13870, new Class[0], Void.TYPE).isSupported;
            }
            if (dialogType == 4) {
                boolean isSupported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13871, new Class[0], Void.TYPE).isSupported;
            }
        }

        // Only when the view stays in the fragment container and the window has a translucent
        // status bar: the root is pulled up by the bar height and set to fit system windows, so it
        // starts under the bar. With a 72 px bar, topMargin becomes -72.
        if (!decorAttached && ((getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)) {
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // status bar height, cached after the first lookup
                int statusBarHeight;
                PatchProxyResult heightResult = PatchProxy.proxy(new Object[0], null, LegacyConstants.changeQuickRedirect, true, 14308, new Class[0], Integer.TYPE);
                if (heightResult.isSupported) {
                    statusBarHeight = (Integer) heightResult.result;
                } else {
                    // A negative cached value means the height has not been looked up; once
                    // stored, including 0 after a failed lookup, it is reused for the rest of the
                    // process.
                    if (LegacyConstants.defaultValue < 0) {
                        Context context = AppResources.appContext;
                        PatchProxyResult dimenResult = PatchProxy.proxy(new Object[]{context}, null, LegacyConstants.changeQuickRedirect, true, 14309, new Class[]{Context.class}, Integer.TYPE);
                        int height;
                        if (dimenResult.isSupported) {
                            height = (Integer) dimenResult.result;
                        } else {
                            try {
                                // Reads the status_bar_height resource id by reflection on the
                                // platform's internal dimension class, then converts it to pixels
                                // through the app context.
                                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                                Object dimen = dimenClass.newInstance();
                                int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
                                height = context.getResources().getDimensionPixelSize(resId);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On any reflection or resource failure the height is 0, so the
                                // margin becomes 0 and only fitsSystemWindows takes effect.
                                height = 0;
                            }
                        }
                        LegacyConstants.defaultValue = height;
                    }
                    statusBarHeight = LegacyConstants.defaultValue;
                }
                marginParams.topMargin = -statusBarHeight;
            }
            rootLayout.setFitsSystemWindows(true);
        }

        // A separate proxy check gates the showContent step.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialogFrame == null || rootLayout == null) {
            return;
        }
        // With showContent false the fragment stays in the back stack and keeps its helpers, but
        // its frame is hidden and the root disabled.
        if (!showContent) {
            rootLayout.setEnabled(false);
            dialogFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Brackets the base onCreate with NBS trace start and end calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Reports the pause to the NBS session before the base class handles it.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    /**
     * Brackets the base onResume with NBS resume begin and end calls.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.DialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.DialogFragment");
    }

    /**
     * Brackets the base onStart with NBS session start and end calls.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.DialogFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.DialogFragment");
    }

    /**
     * Reports the visibility hint to the NBS session before passing it to the base class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
