package app.core.base.share.model;

import com.meituan.robust.ChangeQuickRedirect;

import app.share.callback.ShareChannel;

/**
 * One entry of a share sheet's channel grid: the channel, its label and its icon.
 */
public class ShareChannelItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ShareChannel channel;
    public String title;
    public int iconRes;

    public ShareChannelItem(ShareChannel channel, String title, int iconRes) {
        this.channel = channel;
        this.title = title;
        this.iconRes = iconRes;
    }
}
