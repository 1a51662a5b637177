package com.ralsavex.base.imagepreviewer.common;

/**
 * A picture entry of the preview: its url.
 */
public class PicInfoVo {
    public String pic;
}
