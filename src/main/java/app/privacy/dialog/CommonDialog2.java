/*
 * Fills a popup from the caller's args. initViews finds the title, content, two buttons, close
 * button and divider in the inflated layout and routes their clicks here, and bindData then sets
 * or hides those views from args.title/titleText, content/contentText and buttons. initViews has
 * to run before bindData, because bindData dereferences the view fields it assigns. When only one
 * of title and content has text, that text is shown alone, centred, in the content view. Each
 * method first asks PatchProxy whether a patch handles the call, and returns early if one does.
 */
package app.privacy.dialog;

import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

import app.dialog.base.BaseDialog;
import app.service.ServiceLocator;
import app.service.ResUtils;
import app.privacy.R;

/**
 * Common popup window UI with a title, a content text and up to two buttons
 *
 */
@NBSInstrumented
public class CommonDialog2 extends BaseDialog implements View.OnClickListener {

    /**
     * Static patch hook passed to every PatchProxy.proxy call in this class; the normal body runs
     * only while no patch reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * title
     */
    public ZZTextView titleText;
    /**
     * main text
     */
    public ZZTextView contentText;
    /**
     * left or only button
     */
    public ZZTextView oneButton;
    /**
     * right button
     */
    public ZZTextView twoButton;
    /**
	 * 关闭按钮
	 */
    public ZZImageView closeButton;

    /**
     * Line separator in the middle of the button
     */
    public View middleDivider;

    /**
     * clicks on the button will close the popup window
     */
    public boolean dismissOnClick = true;


    /**
     * Matches the clicked view's id against the three ids wired in initViews; any other id posts
     * nothing and dismisses nothing.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9360, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The patched path also calls onClickEventExit, so every onClickEventEnter stays
            // paired with an exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // The left button posts 1001 and the right button posts 1002; each dismisses only while
        // dismissOnClick is true.
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            post(1001);
            if (dismissOnClick) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_operate_two_btn) {
            post(1002);
            if (dismissOnClick) {
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            // The close button posts 1000 and always dismisses, whatever dismissOnClick holds.
            post(1000);
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * @return the layout to be inflated
     */
    @Override
    public int getLayoutId() {
        return R.layout.uilib_common_dialog_layout_content;
    }

    @Override
    public void bindData() {
        // With a null args no view is touched, so the layout's default texts stay visible.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9358, new Class[0], Void.TYPE).isSupported || args == null) {
            return;
        }
        //Close button is not displayed
		closeButton.setVisibility(View.GONE);

// Title compatible with plain text and HTML text
        String title = args.title;
        Spanned titleTextSpanned = args.titleText;
// content compatible plain text and HTML content
        String content = args.content;
        Spanned contentTextSpanned = args.contentText;
// button text
        String[] buttons = args.buttons;

        // realTitle and realTitleSpanned hold the single text to show when exactly one of title
        // and content is non-empty; otherwise both stay empty.
        String realTitle = null;
        Spanned realTitleSpanned;
        //If the title is empty, but the content is not empty, only the content is shown
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(titleTextSpanned) && (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(contentTextSpanned))) {
            //Plain text compatible HTML text
            realTitle = content;
            realTitleSpanned = contentTextSpanned;
        } else {
            realTitleSpanned = null;
        }

        //If the content is empty, but the title is not empty, only the title is shown
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(contentTextSpanned) && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(titleTextSpanned))) {
            //Plain text compatible HTML text
            realTitle = title;
            // The two checks exclude each other, because the first needs an empty title and the
            // second an empty content. For example, title "Done" with no content gives realTitle
            // "Done".
            realTitleSpanned = titleTextSpanned;
        }


        // In single-text mode the text goes into contentText, not titleText, with margins from
        // dimen resources and horizontal centring, replacing the left gravity set in initViews.
        if (!TextUtils.isEmpty(realTitle) || !TextUtils.isEmpty(realTitleSpanned)) {
            // The single text is shown centered in the content view
            titleText.setVisibility(View.GONE);
            // If contentText's layout params are not MarginLayoutParams, no text is written at
            // all, yet titleText is still hidden.
            if (contentText != null && contentText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                // A plain string takes precedence over a Spanned when both are present.
                if (!TextUtils.isEmpty(realTitle)) {
                    contentText.setText(realTitle);
                } else if (!TextUtils.isEmpty(realTitleSpanned)) {
                    contentText.setText(realTitleSpanned);
                }
                contentText.setIncludeFontPadding(false);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
                layoutParams.topMargin = (int) ServiceLocator.resources.getDimension(R.dimen.common_dialog_content_margin_top);
                layoutParams.bottomMargin = (int) ServiceLocator.resources.getDimension(R.dimen.common_dialog_content_margin_bottom);
                contentText.setGravity(Gravity.CENTER_HORIZONTAL);
                // requestLayout makes the new margins apply; editing the params object alone does
                // not re-measure the view.
                contentText.requestLayout();
            }
        } else {
            // Optional title
            if (!ServiceLocator.strings.isEmpty(title, false)) {
                // Both texts use the same order: plain string first, then a non-null Spanned. With
                // neither, titleText keeps its layout text.
                titleText.setText(title);
            } else if (titleTextSpanned != null) {
                titleText.setText(titleTextSpanned);
            }

            // main text
            if (!ServiceLocator.strings.isEmpty(content, false) || contentTextSpanned != null) {
				if (!ServiceLocator.strings.isEmpty(content,false)) {
					contentText.setText(content);
				} else if (contentTextSpanned != null) {
					contentText.setText(contentTextSpanned);
				}
            } else {
                contentText.setVisibility(View.GONE);
            }
        }

        // Buttons follow the array length: one or two entries configure the views, null or zero
        // entries hide both buttons and leave the divider as laid out, and more than two only show
        // a toast.
        if (buttons != null && buttons.length != 0) {

            if (1 == buttons.length) {
                //Only one button is displayed
                twoButton.setVisibility(View.GONE);
                // With one entry twoButton is always hidden. An empty label also hides oneButton
                // and the divider, so no button remains.
                if (!ServiceLocator.strings.isEmpty(buttons[0], false)) {
                    oneButton.setText(buttons[0]);
                    oneButton.setBackgroundResource(R.drawable.common_dialog_bottom_button_background);
                    middleDivider.setVisibility(View.GONE);
				} else {
                    oneButton.setVisibility(View.GONE);
                    middleDivider.setVisibility(View.GONE);
				}

            } else if (2 == buttons.length) {
				//show two buttons
                if(!ServiceLocator.strings.isEmpty(buttons[0], false) && !ServiceLocator.strings.isEmpty(buttons[1], false)) {
                    // Two non-empty labels fill both buttons. When exactly one is empty, the other
                    // gets the lone-button background and the divider is hidden. When both are
                    // empty, no branch matches and the views stay as laid out.
                    oneButton.setText(buttons[0]);
                    twoButton.setText(buttons[1]);
                } else if(!ServiceLocator.strings.isEmpty(buttons[0], false) && ServiceLocator.strings.isEmpty(buttons[1], false)){
                    oneButton.setText(buttons[0]);
                    oneButton.setBackgroundResource(R.drawable.common_dialog_bottom_button_background);
                    middleDivider.setVisibility(View.GONE);
                    twoButton.setVisibility(View.GONE);
                } else if(ServiceLocator.strings.isEmpty(buttons[0], false) && !ServiceLocator.strings.isEmpty(buttons[1], false)) {
                    twoButton.setText(buttons[1]);
                    twoButton.setBackgroundResource(R.drawable.common_dialog_bottom_button_background);
                    middleDivider.setVisibility(View.GONE);
                    oneButton.setVisibility(View.GONE);
                }
			} else {
				// Three or more labels bring up a short toast saying at most two buttons are
				// supported, and the button views are left unchanged.
				Toast.makeText(ServiceLocator.resources.getContext(), "参数异常，最多只支持两个button", Toast.LENGTH_SHORT).show();
			}
        } else {
			//button-free times
			oneButton.setVisibility(View.GONE);
			twoButton.setVisibility(View.GONE);
        }
    }

    /**
     * contentText starts left-aligned with a LinkMovementMethod, so links inside Spanned content
     * can be tapped.
     */
    @Override
    public void initViews(BaseDialog baseDialog, @NonNull View dialogContentLayout) {
        if (PatchProxy.proxy(new Object[]{baseDialog, dialogContentLayout}, this, changeQuickRedirect, false, 9357, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleText = dialogContentLayout.findViewById(R.id.common_dialog_title_text);
        contentText = dialogContentLayout.findViewById(R.id.common_dialog_content_text);
        contentText.setGravity(Gravity.LEFT);
        contentText.setMovementMethod(new LinkMovementMethod());
        oneButton = dialogContentLayout.findViewById(R.id.common_dialog_operate_one_btn);
        oneButton.setOnClickListener(this);
        twoButton = dialogContentLayout.findViewById(R.id.common_dialog_operate_two_btn);
        twoButton.setOnClickListener(this);
        // Casts ServiceLocator.resources to ResUtils to read the colour, so that object must be a
        // ResUtils or this throws ClassCastException.
        twoButton.setTextColor(((ResUtils) ServiceLocator.resources).getColor(R.color.common_dialog_btn_color_black));
        closeButton = dialogContentLayout.findViewById(R.id.common_dialog_close_btn);
        closeButton.setOnClickListener(this);
        // bindData hides it again, and nothing in this class makes it visible.
        closeButton.setVisibility(View.GONE);
        middleDivider = dialogContentLayout.findViewById(R.id.common_dialog_btn_middle_divider);
    }
}
