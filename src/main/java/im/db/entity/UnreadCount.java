package im.db.entity;

/**
 * A row of the UNREAD_COUNT table.
 */
public class UnreadCount {
    public Long id;
    public Integer count;
    public Long serverMsgId;
}
