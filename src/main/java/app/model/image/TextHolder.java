/*
 * Mutable holder for a single public text value, alongside the patch redirect field.
 */
package app.model.image;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 文本数据持有Model
 */
public class TextHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String value;
}
