/*
 * Shows a centred placeholder that plays a Lottie animation while loading and switches to a static
 * icon for the empty and error states, with a caption under either one. Once the inflated view is
 * handed in, onPlaceHolderViewCreated binds the animation, image and text views and makes all
 * three tappable for retry. onStateChanged then chooses whether the animation or the icon is
 * visible, and reads the animation path, icons and captions from the shared
 * LoadingPlaceHolderConfig. updateStateText edits only that config, so new text appears at the
 * next state change. Attaching to or detaching from a window restarts or stops the loading
 * animation.
 */
package com.ralsavex.uilib.zzplaceholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.placeholder.LoadingPlaceHolderConfig;
import app.placeholder.LayoutIds;
import app.placeholder.ViewIds;

/**
 * 使用 Lottie 配置居中显示的占位图
 */
public class CenterLottiePlaceHolderLayout extends IPlaceHolderLayout {
    /**
     * Passed to each PatchProxy.proxy call below; when the result reports isSupported, the method
     * returns at once and the rest of its body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CenterLottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterLottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View rootView;
    /**
     * Holds the animation path, icons and captions. The LOADING, EMPTY and ERROR branches of
     * onStateChanged read it directly after inflation, so it must be non-null by then;
     * setLottiePlaceHolderVo, updateStateText or getLottiePlaceHolderVo can supply it.
     */
    public LoadingPlaceHolderConfig lottiePlaceHolderVo;
    public ImageView imageView;
    public TextView textView;
    public LottieAnimationView animationView;

    @Override
    public void onPlaceHolderViewCreated(View inflatedView) {
        if (PatchProxy.proxy(new Object[]{inflatedView}, this, changeQuickRedirect, false, 17199,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        rootView = inflatedView;
        // The layout must contain the img, text and animation ids, because each looked-up view has
        // a listener set on it straight away.
        imageView = inflatedView.findViewById(ViewIds.img);
        textView = inflatedView.findViewById(ViewIds.text);
        animationView = inflatedView.findViewById(ViewIds.animation);
        animationView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Enter and exit bracket both the early PatchProxy return and the normal path, so
                // every instrumentation enter is matched by exactly one exit.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17205,
                        new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // state is the inherited field as it stands at tap time, which tells the callback
                // which placeholder was tapped. The tap is dropped when isAvailableForClick is
                // false or no callback is set.
                if (isAvailableForClick() && placeHolderCallback != null) {
                    placeHolderCallback.onRetry(state);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The icon replaces the animation in EMPTY and ERROR, so it carries the same retry
        // handling to stay tappable in those states.
        imageView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17206,
                        new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (isAvailableForClick() && placeHolderCallback != null) {
                    placeHolderCallback.onRetry(state);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The caption is never hidden by this class, so it can trigger a retry whichever state is
        // showing.
        textView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17207,
                        new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (isAvailableForClick() && placeHolderCallback != null) {
                    placeHolderCallback.onRetry(state);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this variant; whatever it names must hold the three ids looked up in
        // onPlaceHolderViewCreated.
        return LayoutIds.layout_place_holder_lottie_center;
    }

    @Override
    public void onStateChanged(PlaceHolderState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 17200,
                new Class[]{PlaceHolderState.class}, void.class).isSupported) {
            return;
        }
        // Every branch checks placeHolderInflated, so a state change that arrives before inflation
        // touches no view.
        switch (state) {
            case LOADING:
                if (placeHolderInflated) {
                    animationView.setVisibility(VISIBLE);
                    imageView.setVisibility(GONE);
                    // The composition is loaded from loadingAnimationPath before playAnimation, so
                    // playback starts on the new animation rather than the previous one.
                    animationView.setAnimation(lottiePlaceHolderVo.loadingAnimationPath);
                    animationView.playAnimation();
                    textView.setText(lottiePlaceHolderVo.loadingText);
                }
                break;
            case EMPTY:
                if (placeHolderInflated) {
                    animationView.setVisibility(GONE);
                    // Cancelling as well as hiding keeps the animation from running while it is
                    // GONE; the icon and the empty caption take its place.
                    animationView.cancelAnimation();
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(lottiePlaceHolderVo.emptyIcon);
                    textView.setText(lottiePlaceHolderVo.emptyText);
                }
                break;
            case ERROR:
                if (placeHolderInflated) {
                    animationView.setVisibility(GONE);
                    animationView.cancelAnimation();
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(lottiePlaceHolderVo.errorIcon);
                    textView.setText(lottiePlaceHolderVo.errorText);
                }
                break;
            // Any state other than these three leaves visibility, image and caption as they were.
            default:
                // 其余状态中只有序号为 4 的状态需要停止动画
                if (state.ordinal() == 4 && placeHolderInflated) {
                    animationView.cancelAnimation();
                }
                break;
        }
    }

    @Override
    public void updateStateText(PlaceHolderState state, String text) {
        if (PatchProxy.proxy(new Object[]{state, text}, this, changeQuickRedirect, false, 17201,
                new Class[]{PlaceHolderState.class, String.class}, void.class).isSupported) {
            return;
        }
        // The config is created on demand even when nothing is written afterwards, which lets
        // getLottiePlaceHolderVo call this method just for this step.
        if (lottiePlaceHolderVo == null) {
            lottiePlaceHolderVo = new LoadingPlaceHolderConfig();
        }
        // A null state or null or empty text changes nothing, and only these three states have a
        // caption slot. For example, updateStateText(EMPTY, "No data") sets emptyText, and the
        // TextView shows it only at the next onStateChanged(EMPTY).
        if (state != null && !TextUtils.isEmpty(text)) {
            if (state == PlaceHolderState.LOADING) {
                lottiePlaceHolderVo.loadingText = text;
            } else if (state == PlaceHolderState.EMPTY) {
                lottiePlaceHolderVo.emptyText = text;
            } else if (state == PlaceHolderState.ERROR) {
                lottiePlaceHolderVo.errorText = text;
            }
        }
    }

    public LoadingPlaceHolderConfig getLottiePlaceHolderVo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17202,
                new Class[0], LoadingPlaceHolderConfig.class);
        if (result.isSupported) {
            return (LoadingPlaceHolderConfig) result.result;
        }
        // With null arguments, updateStateText runs only its creation step, so the getter returns
        // a non-null config unless PatchProxy supplies the result.
        updateStateText(null, null);
        return lottiePlaceHolderVo;
    }

    public void setLottiePlaceHolderVo(LoadingPlaceHolderConfig lottiePlaceHolderVo) {
        // Replaces the config without refreshing any view; the new values show at the next
        // onStateChanged.
        this.lottiePlaceHolderVo = lottiePlaceHolderVo;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17203, new Class[0],
                void.class).isSupported) {
            return;
        }
        // super runs first. Then a LOADING placeholder restarts the animation that
        // onDetachedFromWindow cancelled; in other states the animation is hidden and is left
        // stopped.
        super.onAttachedToWindow();
        if (state == PlaceHolderState.LOADING) {
            animationView.playAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17204, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Stops the loading animation while the view is off-window; onAttachedToWindow starts it
        // again if the state is still LOADING.
        if (state == PlaceHolderState.LOADING) {
            animationView.cancelAnimation();
        }
    }
}
