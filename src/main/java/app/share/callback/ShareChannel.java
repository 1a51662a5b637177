/*
 * Lists the thirteen destinations and save actions a share can target, from WeChat and QQ to copy,
 * poster and video or picture saving.
 */
package app.share.callback;

import com.meituan.robust.ChangeQuickRedirect;

public enum ShareChannel {
    WEIXIN_ZONE,
    WEIXIN,
    SINA_WEIBO,
    Q_ZONE,
    QQ,
    COPY,
    Contact,
    SAVE_VIDEO,
    SAVE_PIC,
    POSTER_SHARE,
    LIST_SHARE,
    CUSTOM_POST_SHARE,
    WEIBO_SUPERGROUP;

    public static ChangeQuickRedirect changeQuickRedirect;
}
