package com.ralsavex.base.share.vo;

/**
 * Body of the share-link request (getmsharecommon).
 */
public class ShareLinkContentVo {
    public String content;
}
