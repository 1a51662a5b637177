package im.db.entity;

/**
 * The chat message as the stores and handlers hand it around; the same MESSAGE_VO row as Message2.
 */
public class MessageVo extends Message2 {
}
