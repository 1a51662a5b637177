/*
 * Edits one card message's fields by rewriting the JSON text in place. Each setter parses the
 * current text, sets one key and writes the whole object back, so changes build up across calls.
 * The wrapper holds no copy of its own.
 */
package im.db.entity;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A card message (type 10: WeChat or contact card); the card's fields are kept as JSON in the
 * message's nickNameRaw.
 */
public class GroupEntityWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Message2 message;

    public GroupEntityWrapper(Message2 message) {
        this.message = message;
    }

    /** The wrapper of a type-10 message, else null. */
    public static GroupEntityWrapper forGroupEntity(Message2 message) {
        // type is a boxed Integer, so it is checked for null before the comparison unboxes it.
        if (message != null && message.type != null && message.type == 10) {
            return new GroupEntityWrapper(message);
        }
        return null;
    }

    public void setRemark(String value) {
        put("remark", value);
    }

    public void setTitle(String value) {
        put("title", value);
    }

    public void setAnnouncement(String value) {
        put("announcement", value);
    }

    public void setAvatarUrl(String value) {
        put("avatarUrl", value);
    }

    public void setNotice(String value) {
        put("notice", value);
    }

    private void put(String key, String value) {
        try {
            // Null or empty text starts a fresh object, so a first setTitle("x") leaves
            // {"title":"x"}.
            JSONObject json = message.nickNameRaw == null || message.nickNameRaw.isEmpty()
                    ? new JSONObject() : new JSONObject(message.nickNameRaw);
            // In org.json, putting a null value removes the key instead of storing null.
            json.put(key, value);
            message.nickNameRaw = json.toString();
        } catch (JSONException e) {
            // Text that does not parse as JSON is cleared, so the next setter starts from an empty
            // object.
            message.nickNameRaw = null;
        }
    }
}
