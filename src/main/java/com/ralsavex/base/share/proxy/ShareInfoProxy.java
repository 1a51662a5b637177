package com.ralsavex.base.share.proxy;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * What a share carries: its title, text and link, and the log parameter the share handlers send
 * with their events.
 */
public class ShareInfoProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String content;
    public String url;
    public String logParam;
}
