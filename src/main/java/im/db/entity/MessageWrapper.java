package im.db.entity;

import com.meituan.robust.ChangeQuickRedirect;

/** A goods message (type 6) seen through its reused fields: comBtnRaw in latitude, hunterRaw in zoom. */
public class MessageWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Message2 message;

    public MessageWrapper(Message2 message) {
        this.message = message;
    }
}
