package im.db.entity;

/**
 * A row of the SM_MESSAGE_VO table, keyed by clientId.
 */
public class SmMessageVo {
    public Long clientId;
    public Long msgId;
    public Long uid;
    public Long time;
    public String content;
}
