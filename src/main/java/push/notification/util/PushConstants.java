package push.notification.util;

/** The push SDK's log prefix. */
public final class PushConstants {
    public static final String tag = "[ZZPush] ";

    private PushConstants() {
    }
}
