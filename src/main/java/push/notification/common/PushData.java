package push.notification.common;

import java.util.Map;

/**
 * A push message that the SDK shows as its own notification: the texts, the images and what the
 * notification does. Read from the message's JSON under the field names below.
 */
public class PushData {
    /** The notification's id: a message with the same id replaces the shown one. */
    public int id;
    public String title;
    public String description;
    /** The banner image's address. */
    public String image;
    /** The name of an app layout to show the message in. */
    public String layout;
    /** The broadcast action a tap sends to the app. */
    public String action;
    /** Whether the notification plays the default sound. */
    public boolean sound;
    /** The notification's priority (NotificationCompat.PRIORITY_*). */
    public int priority;
    /** The notification channel's id; empty for the app's default channel. */
    public String channel;
    /** The intent a tap sends, as an intent URI. */
    public String clickUrl;
    /** The intent sent when the notification is swiped away, as an intent URI; empty for none. */
    public String deleteUrl;
    /** 1 shows the layout also when the notification is expanded. */
    public int style;
    /** The layout's image views by id name, each to the address of its image. */
    public Map<String, String> extras;

    public Map<String, String> getExtras() {
        return extras;
    }
}
