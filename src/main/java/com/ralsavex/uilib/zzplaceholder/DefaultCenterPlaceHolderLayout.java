/*
 * Shows a centred icon with a caption for the loading, empty and error states, and loading shows
 * the caption alone. After the inflated view arrives, onPlaceHolderViewCreated binds the image and
 * text views and makes both tappable for retry, and onStateChanged fills them from the shared
 * PlaceHolderConfig. updateStateText and the getter create that config on demand and edit its
 * captions, which reach the screen only at the next state change.
 */
package com.ralsavex.uilib.zzplaceholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.placeholder.PlaceHolderConfig;
import app.placeholder.LayoutIds;
import app.placeholder.ViewIds;

/**
 * 居中显示图标与文案的占位图，布局中需要 img 与 text 两个 id。
 */
public class DefaultCenterPlaceHolderLayout extends IPlaceHolderLayout {
    /**
     * Passed to each PatchProxy.proxy call; a supported result makes the method return before its
     * own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DefaultCenterPlaceHolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultCenterPlaceHolderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Source of icons and captions; while it is null, onStateChanged leaves every view untouched.
     */
    public PlaceHolderConfig defaultPlaceHolderVo;
    public ImageView imageView;
    public TextView textView;

    @Override
    public void onPlaceHolderViewCreated(View inflatedView) {
        if (PatchProxy.proxy(new Object[]{inflatedView}, this, changeQuickRedirect, false, 17239,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        imageView = inflatedView.findViewById(ViewIds.img);
        textView = inflatedView.findViewById(ViewIds.text);
        imageView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Enter and exit bracket both the early PatchProxy return and the normal path, so
                // the instrumentation calls stay paired.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17243,
                        new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Retry fires only when clicks are allowed and a callback exists, and it passes
                // the inherited state as it is at tap time.
                if (isAvailableForClick() && placeHolderCallback != null) {
                    placeHolderCallback.onRetry(state);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The caption is never hidden here, so it stays a retry target even in LOADING, when the
        // icon is GONE.
        textView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17244,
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
        // Layout resource for this variant; it must contain the img and text ids looked up above.
        return LayoutIds.layout_place_holder_default_center;
    }

    @Override
    public void onStateChanged(PlaceHolderState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 17240,
                new Class[]{PlaceHolderState.class}, void.class).isSupported) {
            return;
        }
        // Each branch needs both inflation and a config; if either is missing, that state change
        // does nothing.
        switch (state) {
            case LOADING:
                if (placeHolderInflated && defaultPlaceHolderVo != null) {
                    imageView.setVisibility(GONE);
                    // Resource id 0 clears the previous drawable, so a hidden icon does not keep
                    // the old empty or error image.
                    imageView.setImageResource(0);
                    textView.setText(defaultPlaceHolderVo.loadingText);
                }
                break;
            case EMPTY:
                if (placeHolderInflated && defaultPlaceHolderVo != null) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(defaultPlaceHolderVo.emptyIcon);
                    textView.setText(defaultPlaceHolderVo.emptyText);
                }
                break;
            case ERROR:
                if (placeHolderInflated && defaultPlaceHolderVo != null) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(defaultPlaceHolderVo.errorIcon);
                    textView.setText(defaultPlaceHolderVo.errorText);
                }
                break;
            // SUCCESS and any other state leave the icon and caption as they were.
            default:
                break;
        }
    }

    @Override
    public void updateStateText(PlaceHolderState state, String text) {
        if (PatchProxy.proxy(new Object[]{state, text}, this, changeQuickRedirect, false, 17241,
                new Class[]{PlaceHolderState.class, String.class}, void.class).isSupported) {
            return;
        }
        // Created on demand even when nothing gets written, so getDefaultPlaceHolderVo can call
        // this with null arguments just to get a config.
        if (defaultPlaceHolderVo == null) {
            defaultPlaceHolderVo = new PlaceHolderConfig();
        }
        // For example, updateStateText(ERROR, "Try later") sets errorText. A null state, null or
        // empty text, or any other state changes nothing, and the TextView is not updated until
        // the next onStateChanged(ERROR).
        if (state != null && !TextUtils.isEmpty(text)) {
            if (state == PlaceHolderState.LOADING) {
                defaultPlaceHolderVo.loadingText = text;
            } else if (state == PlaceHolderState.EMPTY) {
                defaultPlaceHolderVo.emptyText = text;
            } else if (state == PlaceHolderState.ERROR) {
                defaultPlaceHolderVo.errorText = text;
            }
        }
    }

    public PlaceHolderConfig getDefaultPlaceHolderVo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17242,
                new Class[0], PlaceHolderConfig.class);
        if (result.isSupported) {
            return (PlaceHolderConfig) result.result;
        }
        // With null arguments, updateStateText runs only its creation step, so the result is
        // non-null unless PatchProxy supplies it.
        updateStateText(null, null);
        return defaultPlaceHolderVo;
    }

    public void setDefaultPlaceHolderVo(PlaceHolderConfig defaultPlaceHolderVo) {
        // Does not refresh the views. Passing null makes onStateChanged skip its updates until a
        // config is set again.
        this.defaultPlaceHolderVo = defaultPlaceHolderVo;
    }
}
