package com.ralsavex.module.takephoto.vo;

/**
 * The name and ID-card number already on file for the user, as the server's card-info call
 * returns them.
 */
public class UserCardInfoVo {
    private String userName;
    private String userCardNo;

    public String getUserName() {
        return userName;
    }

    public String getUserCardNo() {
        return userCardNo;
    }
}
