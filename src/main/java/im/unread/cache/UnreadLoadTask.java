package im.unread.cache;

/** How an IM login ends: the callback it reports to and the failure it gives. */
public class UnreadLoadTask {
    public interface LoginCallback {
        void onSuccess();

        void onFailure(LoginException e);
    }

    /** A login or connection failure with its code (-23: kicked out by another login). */
    public static class LoginException extends Exception {
        public final int code;

        public LoginException(int code) {
            super("im login failed, code=" + code);
            this.code = code;
        }

        public LoginException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
