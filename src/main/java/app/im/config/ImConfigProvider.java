package app.im.config;

/** The IM client's settings for the logged-in user; {@link #uid} is set at login. */
public class ImConfigProvider {
    private static final ImConfigProvider INSTANCE = new ImConfigProvider();

    /** The uid the IM connection is logged in with. */
    public volatile long uid;

    public static ImConfigProvider getInstance() {
        return INSTANCE;
    }
}
