package com.ralsavex.takephoto.selectPic.vo;

/**
 * Answer of the secure photo upload: rst is what the page gets back for the uploaded photo.
 */
public class SecurityUploadVo {
    public String rst;
}
