package app.core.im.sdk.client;

import app.core.im.sdk.client.login.LoginParams;
import app.socket.api.ReloginTrigger;
import im.unread.cache.UnreadLoadTask;

/** The IM client as the app's login code uses it: log in with the user's params, log out. */
public class ContactCache {
    private static final ContactCache INSTANCE = new ContactCache();

    public static ContactCache getInstance() {
        return INSTANCE;
    }

    public void load(LoginParams params, UnreadLoadTask.LoginCallback callback) {
        ReloginTrigger.ReloginTriggerHolder.instance.login(params, callback);
    }

    /** The chat type a contact is stored with; this client has one-to-one chats only (type 0). */
    public int getChatType(Long uid) {
        return 0;
    }

    public void cancel() {
        ReloginTrigger.ReloginTriggerHolder.instance.logout();
    }
}
