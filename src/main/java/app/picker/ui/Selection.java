/*
 * Holds one index value. The factory of() returns a new Selection with the given index on every
 * call, so two calls with the same index give distinct objects.
 */
package app.picker.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 选项
 *
 */
public class Selection {
    public int index;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Selection of(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 13645, new Class[]{Integer.TYPE}, Selection.class);
        if (proxy.isSupported) {
            return (Selection) proxy.result;
        }
        Selection selection = new Selection();
        selection.index = index;
        return selection;
    }
}
