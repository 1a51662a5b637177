package im.db.entity;

/**
 * A chat message row of the MESSAGE_VO table. clientId is the row key; msgId is the server's id.
 */
public class Message2 {
    public Long clientId;
    public Long msgId;
    public Long targetUid;
    public Long time;
    public Integer type;
    public Boolean isReceived;
    public Integer sendStatus;
    public Integer readStatus;
    public String content;
    public Boolean isBackward;
    public Long triggerMsgId;
}
