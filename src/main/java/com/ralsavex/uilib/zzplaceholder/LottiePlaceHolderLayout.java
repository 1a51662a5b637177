/*
 * Fills the placeholder with an image, a text and a Lottie animation. The animation plays while
 * loading; the empty and error states show an icon instead. Texts, icons and the animation path
 * come from a LoadingPlaceHolderConfig, which updateStateText creates on demand and fills with
 * non-empty text given for LOADING, EMPTY or ERROR. onPlaceHolderViewCreated caches the child
 * views and wires their taps to the retry callback. onStateChanged, called at the end of each
 * updateState, then sets them up for the new state, and attach and detach restart and stop the
 * loading animation.
 */
package com.ralsavex.uilib.zzplaceholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.service.ServiceLocator;
import app.placeholder.LoadingPlaceHolderConfig;
import app.placeholder.ViewIds;
import app.placeholder.LayoutIds;

/**
 * 使用lottie图当成loading的占位页
 */
public class LottiePlaceHolderLayout extends IPlaceHolderLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by onPlaceHolderViewCreated and null until the first non-success state inflates the
     * placeholder, which is why onStateChanged checks it.
     */
    public View placeHolderRoot;
    public ImageView placeHolderImage;
    public TextView placeHolderText;
    public LottieAnimationView lottieView;
    public LoadingPlaceHolderConfig placeHolderVo;
    /**
     * 600 in the layout editor and 200dp otherwise. Once the placeholder is inflated it is
     * replaced by imageLayout's layout-param width, then used as both width and height of the
     * image area for the empty and error states.
     */
    public int imageSize = isInEditMode() ? 600 : ServiceLocator.densityConverter.dpToPx(200.0F);
    public View imageLayout;


    public LottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据状态更新占位View的显示。
     *
     * @param state 状态
     */
    @Override
    public void onStateChanged(PlaceHolderState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 17280, new Class[]{PlaceHolderState.class}, void.class).isSupported) {
            return;
        }
        // Non-success states push the image area down by placeHolderTopMargin. The lookup needs
        // the inflated layout to contain that id, and the cast needs that view's parent to be a
        // ConstraintLayout.
        if (state != PlaceHolderState.SUCCESS) {
            // 非成功状态，设置图片区域的顶部间距
            if (placeHolderRoot != null) {
                FrameLayout imageLayout = placeHolderRoot.findViewById(ViewIds.imageLayout);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)imageLayout.getLayoutParams();
                layoutParams.topMargin = placeHolderTopMargin;
                imageLayout.setLayoutParams(layoutParams);
            }
        }
        // Each branch checks placeHolderInflated because the child views stay null until
        // onPlaceHolderViewCreated has run; FAILURE falls to default and leaves the views as they
        // were.
        switch (state) {
            case SUCCESS:
                if (placeHolderInflated) {
                    // Stops the animation when content is shown; showContentView has already
                    // hidden the placeholder itself.
                    lottieView.cancelAnimation();
                }
                break;
            case LOADING:
                if (placeHolderInflated) {
                    lottieView.setVisibility(VISIBLE);
                    placeHolderImage.setVisibility(GONE);
                    // The animation is reloaded from placeHolderVo each time LOADING is entered,
                    // so a changed config applies on the next loading call.
                    lottieView.setAnimation(placeHolderVo.loadingAnimationPath);
                    lottieView.playAnimation();
                    placeHolderText.setText(placeHolderVo.loadingText);
                }
                break;
            case EMPTY:
                if (placeHolderInflated) {
                    lottieView.setVisibility(GONE);
                    lottieView.cancelAnimation();
                    placeHolderImage.setVisibility(VISIBLE);
                    placeHolderImage.setImageResource(placeHolderVo.emptyIcon);

                    // Example: if imageLayout is 120px wide in the layout, imageSize is 120 and
                    // the area becomes 120 by 120 around the empty icon.
                    int size = imageSize;
                    if (imageLayout != null && imageLayout.getLayoutParams() != null) {
                        ViewGroup.LayoutParams params = imageLayout.getLayoutParams();
                        imageLayout.getLayoutParams().height = size;
                        params.width = size;
                        imageLayout.requestLayout();
                    }
                    placeHolderText.setText(placeHolderVo.emptyText);
                }
                break;
            case ERROR:
                if (placeHolderInflated) {
                    lottieView.setVisibility(GONE);
                    lottieView.cancelAnimation();
                    placeHolderImage.setVisibility(VISIBLE);
                    placeHolderImage.setImageResource(placeHolderVo.errorIcon);

                    // Same square sizing as the empty state, using the error icon and error text
                    // instead.
                    int size = imageSize;
                    if (imageLayout != null && imageLayout.getLayoutParams() != null) {
                        ViewGroup.LayoutParams params = imageLayout.getLayoutParams();
                        imageLayout.getLayoutParams().height = size;
                        params.width = size;
                        imageLayout.requestLayout();
                    }
                    placeHolderText.setText(placeHolderVo.errorText);
                }
                break;
            // 其它类型、不处理。
            default:
                break;
        }
    }

    /**
     * Called once, right after inflation and before placeHolderInflated is set. It caches the
     * child views that onStateChanged uses and gives the animation, image and text each a tap
     * handler.
     */
    @Override
    public void onPlaceHolderViewCreated(View placeHolderView) {
        if (PatchProxy.proxy(new Object[]{placeHolderView}, this, changeQuickRedirect, false, 17279, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        placeHolderRoot = placeHolderView;

        imageLayout = placeHolderRoot.findViewById(ViewIds.imageLayout);
        if (imageLayout != null && imageLayout.getLayoutParams() != null) {
            // Reading the layout width here means later EMPTY and ERROR states size the area as a
            // square of that width.
            imageSize = imageLayout.getLayoutParams().width;
        }
        placeHolderImage = placeHolderRoot.findViewById(ViewIds.img);
        placeHolderText = placeHolderRoot.findViewById(ViewIds.text);
        lottieView = placeHolderRoot.findViewById(ViewIds.animation);
        lottieView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Enter and exit calls are paired on every path, including the early return when
                // the patch takes over.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17285, new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // 控制是否触发重试逻辑
                if (isAvailableForClick() && placeHolderCallback != null) {
                    placeHolderCallback.onRetry(state);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Handled the same way as the animation's listener, so a tap on the icon also retries.
        placeHolderImage.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17286, new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // 控制是否触发重试逻辑
                if (isAvailableForClick() && placeHolderCallback != null) {
                    placeHolderCallback.onRetry(state);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Same retry handling again, so the text is a tap target too.
        placeHolderText.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17287, new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // 控制是否触发重试逻辑
                if (isAvailableForClick() && placeHolderCallback != null) {
                    placeHolderCallback.onRetry(state);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void updateStateText(PlaceHolderState state, String text) {
        if (PatchProxy.proxy(new Object[]{state, text}, this, changeQuickRedirect, false, 17281, new Class[]{PlaceHolderState.class, String.class}, void.class).isSupported) {
            return;
        }
        // Created lazily so that onStateChanged and getLottiePlaceHolderVo always find a config,
        // even when setLottiePlaceHolderVo was never called or was given null.
        if (placeHolderVo == null) {
            placeHolderVo = new LoadingPlaceHolderConfig();
        }
        // A null state or empty text leaves the stored texts unchanged, and text for SUCCESS or
        // FAILURE is dropped. Example: updateState(ERROR, "Network down") sets errorText, which
        // onStateChanged then shows because it runs later in the same updateState.
        if (state != null && !TextUtils.isEmpty(text)) {
            // 根据状态，设置对应的文案内容。
            if (state == PlaceHolderState.LOADING) {
                placeHolderVo.loadingText = text;
            } else if (state == PlaceHolderState.EMPTY) {
                placeHolderVo.emptyText = text;
            } else if (state == PlaceHolderState.ERROR) {
                placeHolderVo.errorText = text;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layout_place_holder_lottie;
    }

    public LoadingPlaceHolderConfig getLottiePlaceHolderVo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17282, new Class[]{}, LoadingPlaceHolderConfig.class);
        if (proxyResult.isSupported) {
            return (LoadingPlaceHolderConfig)proxyResult.result;
        }
        // 确保placeHolderVo已创建。
        updateStateText(null, null);
        return placeHolderVo;
    }

    public void setLottiePlaceHolderVo(LoadingPlaceHolderConfig placeHolderVo) {
        // The views pick up the new values only on the next onStateChanged, not immediately.
        this.placeHolderVo = placeHolderVo;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17283, new Class[0], void.class).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Resumes the animation that onDetachedFromWindow cancelled, but only while the state is
        // still LOADING.
        if (state == PlaceHolderState.LOADING) {
            lottieView.playAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17284, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow. A loading placeholder calls lottieView.cancelAnimation() when it leaves
        // the window and lottieView.playAnimation() again on reattach.
        if (state == PlaceHolderState.LOADING) {
            lottieView.cancelAnimation();
        }
    }
}
