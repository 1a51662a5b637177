package com.ralsavex.module.takephoto.vo;

/**
 * The verification page's tip, as the server's auth-text call returns it.
 */
public class UserAuthTextVo {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
