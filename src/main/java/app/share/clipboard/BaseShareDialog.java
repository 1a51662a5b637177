package app.share.clipboard;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import app.core.base.share.model.ShareParams;
import app.dialog.base.BaseDialog2;
import app.share.page.PageShareHandler;

/**
 * Base of the share sheets: holds the share data from the dialog args, the page's share handler
 * and the channel actions. The channel list is loaded once the views are bound.
 */
public abstract class BaseShareDialog extends BaseDialog2<ShareParams> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PageShareHandler pageShareHandler = new PageShareHandler();

    public abstract void shareToWeixin();

    public abstract void shareToWeixinZone();

    public abstract void shareToWeibo();

    public abstract void loadShareChannels();

    @Override
    public void bindData() {
        loadShareChannels();
    }

    public ShareParams getShareParams() {
        return args == null ? null : args.data;
    }

    public PageShareHandler getPageShareHandler() {
        return pageShareHandler;
    }

    /**
     * The share's text followed by its link; "" without share data.
     */
    public String getShareText() {
        ShareParams params = getShareParams();
        if (params == null) {
            return "";
        }
        String text = params.content == null ? "" : params.content;
        if (TextUtils.isEmpty(params.url)) {
            return text;
        }
        return text.isEmpty() ? params.url : text + " " + params.url;
    }

    public void dismiss() {
        dismissDialog();
    }
}
