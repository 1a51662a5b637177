package push.notification.util;

/** The token upload's switches: the server address, and "always upload" when disabled is set. */
public final class PushConfig2 {
    public static boolean disabled = false;
    public static String serverUrl = "http://push.example/push/settokens";

    private PushConfig2() {
    }
}
