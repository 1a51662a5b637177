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

    // The session's preview and flags as the contact list shows them (not columns of CONTACTS_VO).
    public Message2 lastMessage;
    public ChangePayload lastSysMessage;
    public SmMessageVo lastSmMessage;
    public Boolean stickTop;
    public Boolean mute;
    public String relatedUid;
    public String relatedName;

    /** Makes the message the session's last one. */
    public void setContact(Message2 message) {
        lastMessage = message;
    }

    public void applyLastMessage(Message2 message) {
        lastMessage = message;
    }

    public void applyLastSysMessage(ChangePayload message) {
        lastSysMessage = message;
    }

    public void applyLastSmMessage(SmMessageVo message) {
        lastSmMessage = message;
    }
}
