package im.db.entity;

import com.meituan.robust.ChangeQuickRedirect;

/** A business-card message (type 11) seen through its reused fields (image, location and video ones). */
public class ContactWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Message2 message;

    public ContactWrapper(Message2 message) {
        this.message = message;
    }
}
