package im.db.entity;

/**
 * A system message row of the SYSTEM_MESSAGE_VO table, keyed by msgId and grouped by groupId.
 */
public class ChangePayload {
    public Long msgId;
    public Integer type;
    public Long time;
    public Integer readStatus;
    public String content;
    public Long groupId;
}
