/*
 * Popup data that also carries a page index and a last index, both -1 until set.
 */
package app.picker.ui;

import com.meituan.robust.ChangeQuickRedirect;

import app.popup.model.PopupData;

public class ScrollState extends PopupData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int pageIndex = -1;
    public int lastIndex = -1;
}
