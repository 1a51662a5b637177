/*
 * Wraps ItemTouchHelper and keeps the callback passed to the constructor in a public field, so
 * subclasses can reach it after the super call.
 */
package com.ralsavex.takephoto.selectPic.helper;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.meituan.robust.ChangeQuickRedirect;

public class DefaultItemTouchHelper extends ItemTouchHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Callback callback;

    public DefaultItemTouchHelper(Callback callback) {
        super(callback);
        this.callback = callback;
    }
}
