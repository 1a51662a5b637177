/*
 * Builds a general content dialog on top of BaseDialog, with a title, body text, up to two action
 * buttons and a close button. initView looks up these views in the layout from getLayoutId and
 * makes this class their click listener. bindData then fills them from the dialog's args, choosing
 * between plain and Spanned text and deciding which views to hide. onClick reports the pressed
 * control to callBack as a numeric code and closes the dialog according to autoDismiss.
 */
package app.dialog.common;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.lib.ui.dialog.DimenResources;
import app.lib.ui.dialog.DrawableResources;
import app.lib.ui.dialog.IdResources;
import app.lib.ui.dialog.LayoutResources;
import app.lib.ui.dialog.base.BaseDialog;
import app.service.ResUtils;
import app.service.ServiceLocator;
import app.service.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

/**
 * Description : 通用内容弹窗
 */
@NBSInstrumented
public class CommonDialog2 extends BaseDialog implements View.OnClickListener {
    /**
     * Static redirect slot passed to each PatchProxy.proxy call in this class; a method runs its
     * own body unless the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标题
     */
    public ZZTextView titleText;

    /**
     * 内容
     */
    public ZZTextView contentText;

    /**
     * 其中一个操作按钮
     */
    public ZZTextView operateOneButton;

    /**
     * 其中一个操作按钮
     */
    public ZZTextView operateTwoButton;

    /**
     * 关闭按钮
     */
    public ZZImageView closeButton;

    /**
     * 中间划线
     */
    public View middleDivider;

    /**
     * true：点击操作按钮后关闭弹窗
     * false：点击操作按钮后不关闭弹窗
     */
    public boolean autoDismiss = true;

    /**
     * initView looks up every view ID in this layout, so a layout returned here must define all of
     * them.
     */
    @Override
    public int getLayoutId() {
        return LayoutResources.uilib_common_dialog_layout_content;
    }

    /**
     * The three clickable views are dereferenced right away and the other three in bindData, so a
     * missing ID throws; bindData and onClick read these fields, so this must run before them.
     */
    @Override
    public void initView(BaseDialog dialog, @NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{dialog, rootView}, this, changeQuickRedirect, false, 15145,
                new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleText = rootView.findViewById(IdResources.common_dialog_title_text);
        contentText = rootView.findViewById(IdResources.common_dialog_content_text);
        operateOneButton = rootView.findViewById(IdResources.common_dialog_operate_one_btn);
        operateOneButton.setOnClickListener(this);
        operateTwoButton = rootView.findViewById(IdResources.common_dialog_operate_two_btn);
        operateTwoButton.setOnClickListener(this);
        closeButton = rootView.findViewById(IdResources.common_dialog_close_btn);
        closeButton.setOnClickListener(this);
        // Starts hidden, and bindData hides it again on every bind.
        closeButton.setVisibility(View.GONE);
        middleDivider = rootView.findViewById(IdResources.common_dialog_btn_middle_divider);
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without args nothing is bound, and the views keep the text and visibility they got from
        // the layout and initView.
        if (args == null) {
            return;
        }
        // Reset on every bind so a reused dialog starts with the close button hidden; autoDismiss
        // keeps what the caller set.
        closeButton.setVisibility(View.GONE);
        String title = args.title;
        Spanned titleSpanned = args.titleText;
        String content = args.content;
        Spanned contentSpanned = args.contentText;
        String[] butonNames = args.buttons;
        // Both stay null unless exactly one of title and content has text, which sends binding to
        // the single-text path below.
        Spanned specialContentSpanned = null;
        String specialContent = null;
        // 只有标题或只有内容时，统一放到内容控件中居中显示
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(titleSpanned) &&
                (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(contentSpanned))) {
            specialContent = content;
            specialContentSpanned = contentSpanned;
        }
        // Example: title "Notice" with null content and contentSpanned fails the first test and
        // passes this one, so specialContent becomes "Notice" and the title view is hidden below.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(contentSpanned) &&
                (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(titleSpanned))) {
            specialContent = title;
            specialContentSpanned = titleSpanned;
        }
        // Normal path, taken when both title and content have text or neither does; a plain string
        // wins over its Spanned twin when both are given.
        if (TextUtils.isEmpty(specialContent) && TextUtils.isEmpty(specialContentSpanned)) {
            if (!((StringUtil) ServiceLocator.strings).isEmpty(title, false)) {
                titleText.setText(title);
            } else if (titleSpanned != null) {
                titleText.setText(titleSpanned);
            }
            //内容为空且内容占位符没有内容时，去掉内容控件
            if (((StringUtil) ServiceLocator.strings).isEmpty(content, false) && contentSpanned == null) {
                contentText.setVisibility(View.GONE);
            } else if (!((StringUtil) ServiceLocator.strings).isEmpty(content, false)) {
                contentText.setText(content);
            } else if (contentSpanned != null) {
                contentText.setText(contentSpanned);
            }
        } else {
            // Single-text path: the title view goes away and the one remaining text is shown in
            // the content view with its own margins and centering.
            titleText.setVisibility(View.GONE);
            // Text, margins and centering are all applied only when the layout params are
            // MarginLayoutParams, because the cast below needs that type.
            if (contentText != null && contentText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                if (!TextUtils.isEmpty(specialContent)) {
                    contentText.setText(specialContent);
                } else if (!TextUtils.isEmpty(specialContentSpanned)) {
                    contentText.setText(specialContentSpanned);
                }
                // Font padding is turned off so that only the top and bottom margins from the
                // dimension resources space the text.
                contentText.setIncludeFontPadding(false);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
                layoutParams.topMargin = (int) ((ResUtils) ServiceLocator.resources)
                        .getDimension(DimenResources.common_dialog_content_margin_top);
                layoutParams.bottomMargin = (int) ((ResUtils) ServiceLocator.resources)
                        .getDimension(DimenResources.common_dialog_content_margin_bottom);
                contentText.setGravity(Gravity.CENTER_HORIZONTAL);
                // The layout params were changed in place, and that takes effect only after a new
                // layout pass.
                contentText.requestLayout();
            }
        }
        // The number of names decides the button layout; a null or empty array hides both buttons.
        if (butonNames == null || butonNames.length == 0) {
            operateOneButton.setVisibility(View.GONE);
            operateTwoButton.setVisibility(View.GONE);
        } else {
            // With one name only the first button is used: it gets the bottom background and the
            // divider is hidden, or it is hidden as well when the name is empty.
            if (1 == butonNames.length) {
                operateTwoButton.setVisibility(View.GONE);
                if (!((StringUtil) ServiceLocator.strings).isEmpty(butonNames[0], false)) {
                    operateOneButton.setText(butonNames[0]);
                    operateOneButton.setBackgroundResource(DrawableResources.common_dialog_bottom_button_background);
                    middleDivider.setVisibility(View.GONE);
                } else {
                    operateOneButton.setVisibility(View.GONE);
                    middleDivider.setVisibility(View.GONE);
                }
            } else if (2 == butonNames.length) {
                // With two names and one of them empty, the non-empty one is shown alone with the
                // bottom background, and the other button and the divider are hidden; for example
                // {"OK", ""} keeps only the first button, labelled "OK".
                if (((StringUtil) ServiceLocator.strings).isEmpty(butonNames[0], false)
                        || ((StringUtil) ServiceLocator.strings).isEmpty(butonNames[1], false)) {
                    if (!((StringUtil) ServiceLocator.strings).isEmpty(butonNames[0], false)
                            && ((StringUtil) ServiceLocator.strings).isEmpty(butonNames[1], false)) {
                        operateOneButton.setText(butonNames[0]);
                        operateOneButton.setBackgroundResource(DrawableResources.common_dialog_bottom_button_background);
                        middleDivider.setVisibility(View.GONE);
                        operateTwoButton.setVisibility(View.GONE);
                    } else if (((StringUtil) ServiceLocator.strings).isEmpty(butonNames[0], false)
                            && !((StringUtil) ServiceLocator.strings).isEmpty(butonNames[1], false)) {
                        operateTwoButton.setText(butonNames[1]);
                        operateTwoButton.setBackgroundResource(DrawableResources.common_dialog_bottom_button_background);
                        middleDivider.setVisibility(View.GONE);
                        operateOneButton.setVisibility(View.GONE);
                    }
                } else {
                    // Both names present: each button keeps its layout background and the divider
                    // stays between them.
                    operateOneButton.setText(butonNames[0]);
                    operateTwoButton.setText(butonNames[1]);
                }
            } else {
                // More than two names only shows a short toast and leaves the buttons as they
                // were.
                Toast.makeText(((ResUtils) ServiceLocator.resources).getContext(),
                        "参数异常，最多只支持两个button", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Codes sent to callBack are 1001 for the first button, 1002 for the second and 1000 for
     * close. The callback always fires before closeDialog, autoDismiss governs only the two action
     * buttons, and close always closes. Each return path pairs the instrumentation enter call with
     * an exit call.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15148, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Click tracking runs only when the redirect did not take over the call.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v.getId() == IdResources.common_dialog_operate_one_btn) {
            callBack(1001);
            if (autoDismiss) {
                closeDialog();
            }
        } else if (v.getId() == IdResources.common_dialog_operate_two_btn) {
            callBack(1002);
            if (autoDismiss) {
                closeDialog();
            }
        } else if (v.getId() == IdResources.common_dialog_close_btn) {
            callBack(1000);
            closeDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
