/*
 * Carries the data a dialog is shown with: plain and styled title and content text, button labels,
 * a typed data object, a tag, and a lazily made Bundle of string arguments that putArg writes and
 * getArg reads.
 */
package app.dialog.registry;

import android.os.Bundle;
import android.text.Spanned;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * DialogArgs 定义弹窗传输的数据。支持放置 title, content, buttons,
 * 以及自定义的泛型数据 data 和拓展 extras Bundle。
 */
public class DialogArgs<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String content;
    public String[] buttons;
    public Spanned titleText;
    public Spanned contentText;
    public T data;
    public Bundle extras;
    public String tag;

    public String getArg(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 15013,
                new Class[]{String.class}, String.class);
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body below.
        if (result.isSupported) {
            return (String) result.result;
        }
        // With no bundle the result is "", but a key missing from an existing bundle gives
        // Bundle.getString's null.
        return extras == null ? "" : extras.getString(key);
    }

    public DialogArgs putArg(String key, String val) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, val}, this, changeQuickRedirect, false, 15012,
                new Class[]{String.class, String.class}, DialogArgs.class);
        if (result.isSupported) {
            return (DialogArgs) result.result;
        }
        // The bundle is created on the first write, so extras stays null until then. Writing the
        // same key again replaces the earlier value.
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(key, val);
        return this;
    }
}
