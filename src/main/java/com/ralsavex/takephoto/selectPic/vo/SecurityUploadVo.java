package com.ralsavex.takephoto.selectPic.vo;

/**
 * The upload server's reply ("respData") for an uploaded picture: rst is the stored picture's
 * address.
 */
public class SecurityUploadVo {
    private String rst;

    public String getRst() {
        return rst;
    }
}
