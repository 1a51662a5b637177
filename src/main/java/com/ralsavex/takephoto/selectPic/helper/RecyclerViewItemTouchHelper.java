/*
 * Builds an item-touch helper whose callback is a RecyclerViewItemTouchHelpCallback made from the
 * given action listener, and keeps that callback with its concrete type in touchCallback.
 */
package com.ralsavex.takephoto.selectPic.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.takephoto.selectPic.Callback.RecyclerViewItemTouchHelpCallback;

public class RecyclerViewItemTouchHelper extends DefaultItemTouchHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerViewItemTouchHelpCallback touchCallback;

    public RecyclerViewItemTouchHelper(RecyclerViewItemTouchHelpCallback.TouchActionListener actionListener) {
        super(new RecyclerViewItemTouchHelpCallback(actionListener));
        // The cast always succeeds, because the parent's field holds the callback created in the
        // super call just above.
        touchCallback = (RecyclerViewItemTouchHelpCallback) callback;
    }
}
