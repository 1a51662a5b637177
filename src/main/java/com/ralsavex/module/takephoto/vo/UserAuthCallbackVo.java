package com.ralsavex.module.takephoto.vo;

/**
 * The server's answer to a face-verify result: where the page goes next.
 */
public class UserAuthCallbackVo {
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }
}
