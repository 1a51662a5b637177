package app.module.base.push.core;

/** The push SDK's switches: debug logging and the channel-type request of the push server. */
public final class Constants {
    public static boolean DEBUG = false;
    public static String serverUrl = "http://push.example/push/getchannel";

    private Constants() {
    }
}
