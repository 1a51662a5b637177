package im.db.entity;

import com.meituan.robust.ChangeQuickRedirect;

/** A location message (type 5) seen through its reused fields, such as villageId. */
public class LastMessageWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Message2 message;

    public LastMessageWrapper(Message2 message) {
        this.message = message;
    }
}
