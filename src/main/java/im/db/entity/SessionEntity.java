package im.db.entity;

/**
 * A chat session (contact) row of the CONTACTS_VO table, keyed by the peer's uid.
 */
public class SessionEntity {
    public Long uid;
    public Integer type;
    public Integer unreadCount;
    public Long time;
    public String draft;
}
