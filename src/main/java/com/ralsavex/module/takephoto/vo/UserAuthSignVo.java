package com.ralsavex.module.takephoto.vo;

/**
 * The sign the server issues for one face-verify run: its agreement number and the open-API sign.
 */
public class UserAuthSignVo {
    private String agreementNo;
    private String openApiSign;

    public String getAgreementNo() {
        return agreementNo;
    }

    public String getOpenApiSign() {
        return openApiSign;
    }
}
