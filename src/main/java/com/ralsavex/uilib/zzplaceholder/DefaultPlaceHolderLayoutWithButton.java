/*
 * Adds a button to the icon-and-caption placeholder; the button's text follows the empty and error
 * states and its taps go to a button-aware callback. Each override runs the parent's setup or
 * state handling first, then binds or relabels the button.
 */
package com.ralsavex.uilib.zzplaceholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.placeholder.PlaceHolderButtonCallback;
import app.placeholder.LayoutIds;
import app.placeholder.ViewIds;

/**
 * 增加一个 button 的状态
 */
public class DefaultPlaceHolderLayoutWithButton extends DefaultPlaceHolderLayout {
    /**
     * Passed to each PatchProxy.proxy call; a supported result skips the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DefaultPlaceHolderLayoutWithButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultPlaceHolderLayoutWithButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Button button;

    @Override
    public void onPlaceHolderViewCreated(View inflatedView) {
        if (PatchProxy.proxy(new Object[]{inflatedView}, this, changeQuickRedirect, false, 17251,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The parent binds the image, text and container views and their retry listeners first;
        // the button is then added on top.
        super.onPlaceHolderViewCreated(inflatedView);
        button = inflatedView.findViewById(ViewIds.button);
        button.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17255,
                        new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // This tap does not check isAvailableForClick. It acts only when the callback
                // implements PlaceHolderButtonCallback, which receives the button and the state at
                // tap time.
                if (placeHolderCallback instanceof PlaceHolderButtonCallback) {
                    ((PlaceHolderButtonCallback) placeHolderCallback).bindButton(button, state);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this variant; beyond the parent's ids, it must contain the button
        // id.
        return LayoutIds.layout_place_holder_default_with_button;
    }

    @Override
    public void onStateChanged(PlaceHolderState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 17252,
                new Class[]{PlaceHolderState.class}, void.class).isSupported) {
            return;
        }
        // The parent applies the margin, icon, caption and background first, so only the button
        // text is handled here.
        super.onStateChanged(state);
        switch (state) {
            case EMPTY:
                // This reads defaultPlaceHolderVo directly, so a config must be set before an
                // EMPTY or ERROR change once the view is inflated. LOADING, SUCCESS and any other
                // state keep the button's current text.
                if (placeHolderInflated) {
                    button.setText(defaultPlaceHolderVo.blankText);
                }
                break;
            case ERROR:
                if (placeHolderInflated) {
                    button.setText(defaultPlaceHolderVo.defaultErrorText);
                }
                break;
        }
    }
}
