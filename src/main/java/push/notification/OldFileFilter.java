/*
 * Accepts a file when its name ends with "~" or when its last modification lies more than
 * 1209600000 ms before now; an active Robust patch redirect answers instead.
 */
package push.notification;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileFilter;

public class OldFileFilter implements FileFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean accept(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 9496, new Class[]{File.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        long lastModified = file.lastModified();
        long oldFileExistDayMillis = 1209600000L;// 14天之前的文件
        // File.lastModified() returns 0 for a file that does not exist, so such a file always
        // counts as old.
        return file.getName().endsWith("~") || System.currentTimeMillis() - lastModified > oldFileExistDayMillis;
    }
}
