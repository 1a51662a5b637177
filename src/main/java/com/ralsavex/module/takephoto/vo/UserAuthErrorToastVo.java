package com.ralsavex.module.takephoto.vo;

/**
 * The text the server gives for a failed face-verify sign-in.
 */
public class UserAuthErrorToastVo {
    private String copywriting;

    public String getCopywriting() {
        return copywriting;
    }
}
