/*
 * Serializable holder for one client IP string; @Keep stops code shrinking from removing or
 * renaming the field.
 */
package com.ralsavex.uilib.image;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 客户端的ip信息
 */

public class ClientIpAdressInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Keep
    private String clientIp;

}
