/*
 * Shows a loading dialog configured by a DialogConfig. initViews looks up six child views into
 * fields. bindData then either shows the normal layout with a gif, background color and text, or
 * hides that layout and shows one screen-width image when imageUrl is set. Closing through the
 * close icon or by cancelling both post -1 and then dismiss. Every view field is null-checked, so
 * a layout without one of the IDs skips that part.
 */
package app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.dialog.base.BaseDialog;
import app.dialog.registry.DialogArgs;
import app.ui.anim.IdRes;
import app.ui.anim.LayoutRes;
import app.service.ServiceLocator;
import image.display.ImageLoadHelper;
import image.display.ImageLoader;

/**
 * 网页加载弹窗：未配置整图时显示 gif 与文案，否则显示整图
 */
@NBSInstrumented
public class LoadingDialog extends BaseDialog<DialogConfig> implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These view fields are filled by initViews and read by bindData; until initViews runs they
     * stay null, and bindData skips each one that is missing.
     */
    public FrameLayout loadingBg;
    public SimpleDraweeView giftIcon;
    public SimpleDraweeView closeIcon;
    public TextView messageText;
    public View layoutNormal;
    public SimpleDraweeView fullImage;

    /**
     * Cancelling posts the same -1 as the close icon, so a listener cannot tell the two ways of
     * closing apart.
     */
    @Override
    public void onDialogCancel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5648, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        post(-1);
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5647, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        post(-1);
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.webview_loading_dialog;
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5646, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Moves the close icon below the status bar; the cast needs the icon's parent to supply
        // MarginLayoutParams, otherwise a ClassCastException is thrown.
        if (closeIcon != null) {
            closeIcon.setOnClickListener(this);
            ((ViewGroup.MarginLayoutParams) closeIcon.getLayoutParams()).topMargin = ImageLoader.getStatusBarHeight();
        }

        // When args or args.data is null nothing is bound, and the views keep their layout
        // defaults.
        DialogArgs<DialogConfig> args = this.args;
        if (args != null) {
            DialogConfig data = args.data;
            if (data != null) {
                // An empty imageUrl selects the gif layout; any non-empty value selects the full
                // image, and gifUrl, text and the colors are then ignored.
                if (ServiceLocator.stringUtil.isEmpty(data.imageUrl, false)) {
                    if (layoutNormal != null) {
                        layoutNormal.setVisibility(View.VISIBLE);
                    }
                    if (fullImage != null) {
                        fullImage.setVisibility(View.GONE);
                    }
                    if (giftIcon != null) {
                        // The gif URL is passed to resizeImageUrl with 0 as the width, while the
                        // full image passes the screen width; autoplay starts the animation once
                        // it loads.
                        PipelineDraweeControllerBuilder draweeRequestBuilder = Fresco.newDraweeControllerBuilder().setUri(ImageLoadHelper.resizeImageUrl(args.data.gifUrl, 0));
                        draweeRequestBuilder.setAutoPlayAnimations(true);
                        AbstractDraweeController controller = draweeRequestBuilder.build();
                        giftIcon.setController(controller);
                    }
                    if (loadingBg != null) {
                        // backgroundColor and textColor are applied without checks; an unset field
                        // is 0, which as a ColorInt is fully transparent.
                        loadingBg.setBackgroundColor(args.data.backgroundColor);
                    }
                    if (messageText != null) {
                        // Blank text leaves the layout's own text in place, but the text color is
                        // applied either way.
                        if (!ServiceLocator.stringUtil.isBlank(args.data.text, false)) {
                            messageText.setText(args.data.text);
                        }
                    }
                    if (messageText != null) {
                        messageText.setTextColor(args.data.textColor);
                    }
                } else {
                    if (layoutNormal != null) {
                        layoutNormal.setVisibility(View.GONE);
                    }
                    if (fullImage != null) {
                        fullImage.setVisibility(View.VISIBLE);
                        PipelineDraweeControllerBuilder draweeRequestBuilder = Fresco.newDraweeControllerBuilder().setUri(ImageLoadHelper.resizeImageUrl(data.imageUrl, ServiceLocator.device.getScreenWidth()));
                        draweeRequestBuilder.setAutoPlayAnimations(true);
                        // setOldController lets Fresco reuse the full image's existing controller
                        // when the dialog is bound again.
                        draweeRequestBuilder.setOldController(fullImage.getController());
                        AbstractDraweeController controller = draweeRequestBuilder.build();
                        fullImage.setController(controller);
                    }
                }
            }
        }
    }

    @Override
    public void initViews(BaseDialog dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 5645, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        layoutNormal = view.findViewById(IdRes.layout_normal);
        closeIcon = view.findViewById(IdRes.left_close_icon);
        giftIcon = view.findViewById(IdRes.middle_gif_icon);
        loadingBg = view.findViewById(IdRes.web_view_loading_bg);
        messageText = view.findViewById(IdRes.middle_text);
        fullImage = view.findViewById(IdRes.sdv_full);
    }
}
