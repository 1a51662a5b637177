// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.provider;

/** Texts of the SDK's pages in one language (the grade JSON's languageSet may replace them). */
public class WbUiTips {
    public String kyc_internet_error = "网络异常";
    public String kyc_try_again = "重试";
    public String kyc_no_more = "退出";

    @Override
    public String toString() {
        return "WbUiTips{" + kyc_internet_error + "," + kyc_try_again + "," + kyc_no_more + "}";
    }
}
