package im.db.entity;

import com.meituan.robust.ChangeQuickRedirect;

/** A video message (type 4) seen through its reused fields: the jump URL is kept in latitude. */
public class SystemMessageWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Message2 message;

    public SystemMessageWrapper(Message2 message) {
        this.message = message;
    }
}
