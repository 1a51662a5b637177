/*
 * Shows an icon and caption inside a container for the loading, empty and error states, with the
 * container background colour and the icon top margin taken from configuration.
 * onPlaceHolderViewCreated binds the image, text and container views and makes the icon and
 * caption tappable for retry. onStateChanged first sets the icon's top margin to
 * placeHolderTopMargin for every state but SUCCESS. It then fills the icon, caption and background
 * from the shared PlaceHolderConfig, which updateStateText and the getter create on demand.
 */
package com.ralsavex.uilib.zzplaceholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.placeholder.PlaceHolderConfig;
import app.placeholder.LayoutIds;
import app.placeholder.ViewIds;

/**
 * 显示图标与文案的占位图，布局中需要 img、text 与 place_holder 三个 id。
 */
public class DefaultPlaceHolderLayout extends IPlaceHolderLayout {
    /**
     * Passed to each PatchProxy.proxy call; a supported result skips the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DefaultPlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultPlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplies icons, captions and the background colour. While it is null the state branches make
     * no view changes, although the top margin is still applied.
     */
    public PlaceHolderConfig defaultPlaceHolderVo;
    public ImageView imageView;
    public TextView textView;
    /**
     * Only its background colour is ever changed, set from backgroundColor in each handled state.
     */
    public LinearLayout container;

    @Override
    public void onPlaceHolderViewCreated(View inflatedView) {
        if (PatchProxy.proxy(new Object[]{inflatedView}, this, changeQuickRedirect, false, 17245,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        imageView = inflatedView.findViewById(ViewIds.img);
        textView = inflatedView.findViewById(ViewIds.text);
        // The container is looked up for its background only; just the icon and the caption get
        // retry listeners.
        container = inflatedView.findViewById(ViewIds.place_holder);
        imageView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Enter and exit bracket both the early PatchProxy return and the normal path, so
                // the instrumentation calls stay paired.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17249,
                        new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Retry needs isAvailableForClick and a callback, and it receives the inherited
                // state as it is at tap time.
                if (isAvailableForClick() && placeHolderCallback != null) {
                    placeHolderCallback.onRetry(state);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The caption stays visible in LOADING, when the icon is GONE, so it remains a retry
        // target there.
        textView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17250,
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
        // Layout resource for this variant; it must contain the img, text and place_holder ids.
        return LayoutIds.layout_place_holder_default;
    }

    @Override
    public void onStateChanged(PlaceHolderState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 17246,
                new Class[]{PlaceHolderState.class}, void.class).isSupported) {
            return;
        }
        // This step runs outside the inflation check, so imageView must already be bound. The cast
        // also requires the icon's parent in the layout to be a LinearLayout. For example, with
        // placeHolderTopMargin 120, every non-SUCCESS change sets the icon's topMargin to 120 px.
        if (state != PlaceHolderState.SUCCESS) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.topMargin = placeHolderTopMargin;
            // The params are set back on the view so that the new margin triggers a relayout.
            imageView.setLayoutParams(params);
        }
        switch (state) {
            case LOADING:
                if (placeHolderInflated && defaultPlaceHolderVo != null) {
                    imageView.setVisibility(GONE);
                    // Resource id 0 clears the old icon so it is not kept while hidden during
                    // loading.
                    imageView.setImageResource(0);
                    textView.setText(defaultPlaceHolderVo.loadingText);
                    // backgroundColor is applied again in every handled state, so a changed config
                    // shows at the next state change.
                    container.setBackgroundColor(defaultPlaceHolderVo.backgroundColor);
                }
                break;
            case EMPTY:
                if (placeHolderInflated && defaultPlaceHolderVo != null) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(defaultPlaceHolderVo.emptyIcon);
                    textView.setText(defaultPlaceHolderVo.emptyText);
                    container.setBackgroundColor(defaultPlaceHolderVo.backgroundColor);
                }
                break;
            case ERROR:
                if (placeHolderInflated && defaultPlaceHolderVo != null) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(defaultPlaceHolderVo.errorIcon);
                    textView.setText(defaultPlaceHolderVo.errorText);
                    container.setBackgroundColor(defaultPlaceHolderVo.backgroundColor);
                }
                break;
            // SUCCESS and any other state keep the current icon, caption and background.
            default:
                break;
        }
    }

    @Override
    public void updateStateText(PlaceHolderState state, String text) {
        if (PatchProxy.proxy(new Object[]{state, text}, this, changeQuickRedirect, false, 17247,
                new Class[]{PlaceHolderState.class, String.class}, void.class).isSupported) {
            return;
        }
        // Created on demand even when nothing gets written, which is all the getter's
        // null-argument call relies on.
        if (defaultPlaceHolderVo == null) {
            defaultPlaceHolderVo = new PlaceHolderConfig();
        }
        // For example, updateStateText(LOADING, "Loading…") sets loadingText. A null state, null
        // or empty text, or any other state changes nothing, and the views are not touched until
        // the next onStateChanged.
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17248,
                new Class[0], PlaceHolderConfig.class);
        if (result.isSupported) {
            return (PlaceHolderConfig) result.result;
        }
        // With null arguments, updateStateText only creates the config, so the result is non-null
        // unless PatchProxy supplies it.
        updateStateText(null, null);
        return defaultPlaceHolderVo;
    }

    public void setDefaultPlaceHolderVo(PlaceHolderConfig defaultPlaceHolderVo) {
        // Does not refresh the views; passing null makes the state branches skip until a config is
        // set again.
        this.defaultPlaceHolderVo = defaultPlaceHolderVo;
    }
}
