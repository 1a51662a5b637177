/*
 * A plain holder for one public name string, with no behavior.
 */
package app.popup.model;

import com.meituan.robust.ChangeQuickRedirect;

public class PopupData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
}
