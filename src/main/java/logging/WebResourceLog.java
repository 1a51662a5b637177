/*
 * Sends formatted log lines to the LogFacade logger under the fixed tag "ZZWebResource", and debug
 * messages go out through warn.
 */
package logging;

import app.offline.common.util.ArgsUtil;
import app.offline.core.LogFacade;

public class WebResourceLog {

    public static void info(String format, Object... args) {
        try {
            // String.format runs only when args is non-empty, so a message with a literal '%' and
            // no args passes through unchanged; any throwable from formatting or the logger is
            // printed, not rethrown.
            LogFacade.logger().info(
                    "ZZWebResource",
                    ArgsUtil.isEmpty(args) ? format : String.format(format, args));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void error(String msg, Throwable tr) {
        try {
            LogFacade.logger().error("ZZWebResource", msg, tr);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void debug(String format, Object... args) {
        try {
            LogFacade.logger().warn(
                    "ZZWebResource",
                    ArgsUtil.isEmpty(args) ? format : String.format(format, args));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
