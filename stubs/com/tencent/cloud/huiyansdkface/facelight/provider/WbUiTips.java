// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.provider;

/** Texts of the SDK's pages, default Chinese. */
public class WbUiTips {
    public String kyc_internet_error = "网络异常";
    public String kyc_try_again = "再试一次";
    public String kyc_no_more = "退出";
}
