/*
 * Report type whose name is the fixed string nullreportgeneral, unless a Robust patch supplies
 * another name through PatchProxy.
 */
package app.scan.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.BaseReport;

public class GeneralReport extends BaseReport {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getReportName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17164, new Class[0],
                String.class);
        // isSupported means a patch ran, and its result is returned as the name.
        if (result.isSupported) {
            return (String) result.result;
        }
        return "nullreportgeneral";
    }
}
