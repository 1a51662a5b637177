/*
 * Every logging overload ends in write. write drops messages below the shared volatile minLevel,
 * maps the numeric level to an android.util.Log priority and prints under one fixed tag, adding a
 * stack trace when one is given. Overloads with format arguments first go through format. format
 * runs String.format and uses usedArgs to find which arguments the specifiers consumed, so the
 * rest can be appended.
 */
package app.log;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's log facade. Levels are numbers: 10 debug, 20 info, 30 warn, 40 and above error.
 * Messages with format arguments are formatted with String.format; arguments a message has no
 * place for are appended.
 */
public final class Logger {

    /**
     * write sorts any int level by threshold, so in-between values also work. 25 prints at info
     * priority and 45 at error, while 5 is dropped as long as minLevel stays at 10.
     */
    public static final int DEBUG = 10;
    public static final int INFO = 20;
    public static final int WARN = 30;
    public static final int ERROR = 40;

    /**
     * All output shares this logcat tag. d(String, String) puts its own tag into the message text
     * instead.
     */
    private static final String TAG = "ZZLog";

    /**
     * The groups are: 1, an explicit index such as "2$"; 2, the flags (a '<' reuses the previous
     * argument); 3, the width; 4, the precision; 5, the date/time prefix; 6, the conversion
     * character.
     */
    private static final Pattern SPEC = Pattern.compile("%(\\d+\\$)?([-#+ 0,(<]*)?(\\d+)?(\\.\\d+)?([tT])?([a-zA-Z%])");

    /** Patch hook slot, as every patchable class of the app has. */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /** Messages below this level are not written. */
    public static volatile int minLevel = DEBUG;

    /** For callers that report through an instance. */
    public static final Logger instance = new Logger();

    private Logger() {
    }

    public static boolean isLoggable(int level) {
        return level >= minLevel;
    }

    /**
     * Returns the highest argument position the text refers to. For example, "%s then %1$s and %d"
     * gives ordinary 1, then explicit 1, then ordinary 2, so the result is 2.
     */
    private static int usedArgs(String text) {
        Matcher m = SPEC.matcher(text);
        int ordinary = 0;
        int max = 0;
        while (m.find()) {
            char conv = m.group(6).charAt(0);
            // %% and %n print literal text and take no argument.
            if (conv == '%' || conv == 'n') {
                continue;
            }
            String index = m.group(1);
            if (index != null) {
                // The trailing '$' is cut and the rest parsed, so "2$" becomes 2. Explicit indices
                // do not advance the ordinary counter.
                max = Math.max(max, Integer.parseInt(index.substring(0, index.length() - 1)));
            } else if (m.group(2) == null || m.group(2).indexOf('<') < 0) {
                // This is reached only when the flags hold no '<', because that flag reuses the
                // previous argument instead of taking a new one.
                max = Math.max(max, ++ordinary);
            }
        }
        return max;
    }

    static String format(String msg, Object... args) {
        // With no arguments the message is returned as it is, and a null message becomes "null".
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        String text = String.valueOf(msg);
        // Without a '%', String.format is skipped and every argument is appended: format("done",
        // 1, 2) gives "done 1 2".
        if (text.contains("%")) {
            try {
                // String.format ignores surplus arguments, so usedArgs is needed to find them. For
                // example, format("id=%d", 5, "x") gives "id=5 x".
                String formatted = String.format(text, args);
                int used = usedArgs(text);
                if (used >= args.length) {
                    return formatted;
                }
                StringBuilder extra = new StringBuilder(formatted);
                for (int i = used; i < args.length; i++) {
                    extra.append(' ').append(args[i]);
                }
                return extra.toString();
            } catch (IllegalFormatException ignored) {
                // falls through to appending
            }
        }
        // This is also reached when String.format throws. For example, format("%s %s", "a") lacks
        // an argument and yields "%s %s a", keeping the raw text.
        StringBuilder sb = new StringBuilder(text);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    private static void write(int level, String msg, Throwable t) {
        if (!isLoggable(level)) {
            return;
        }
        // The thresholds are checked from the top: 40 or more is error, 30-39 warn, 20-29 info and
        // anything lower debug.
        int priority = level >= ERROR ? Log.ERROR : level >= WARN ? Log.WARN : level >= INFO ? Log.INFO : Log.DEBUG;
        Log.println(priority, TAG, t == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(t));
    }

    // ---- level + message (+ format arguments) ----
    public static void log(String msg) { write(INFO, msg, null); }
    public static void log(Object msg) { write(INFO, String.valueOf(msg), null); }
    public static void log(String msg, Object... args) { write(INFO, format(msg, args), null); }
    public static void log(int level, String msg, Object... args) { write(level, format(msg, args), null); }
    /**
     * The context argument is not used, and the message always goes out at error level.
     */
    public static void log(Object context, String msg, Throwable t) { write(ERROR, msg, t); }
    public static void logWithLevel(int level, String msg) { write(level, msg, null); }
    public static void logWithPriority(int level, String msg, Object... args) { write(level, format(msg, args), null); }
    public static void logFormat(int level, String msg, Object... args) { write(level, format(msg, args), null); }
    public static void logFormat(String msg, Object... args) { write(INFO, format(msg, args), null); }
    public static void logFormatted(String msg, Object... args) { write(INFO, format(msg, args), null); }
    public static void formatLog(String msg, Object... args) { write(INFO, format(msg, args), null); }
    public static void logf(String msg, Object... args) { write(INFO, format(msg, args), null); }
    public static void printf(String msg, Object... args) { write(INFO, format(msg, args), null); }
    public static void printf(int level, String msg, Object... args) { write(level, format(msg, args), null); }
    public static void println(int level, Object msg) { write(level, String.valueOf(msg), null); }
    public static void print(String msg) { write(INFO, msg, null); }
    public static void logCheckpoint(String msg) { write(INFO, msg, null); }

    // ---- debug ----
    public static void d(String msg) { write(DEBUG, msg, null); }
    public static void d(String tag, String msg) { write(DEBUG, tag + ' ' + msg, null); }
    /**
     * Despite the name, the level is used as given, so d(40, x) prints at error priority.
     */
    public static void d(int level, Object msg) { write(level, String.valueOf(msg), null); }
    public static void debug(String msg) { write(DEBUG, msg, null); }
    public static void debug(String msg, Object... args) { write(DEBUG, format(msg, args), null); }
    public static void debug(int level, String msg) { write(level, msg, null); }
    public static void logDebug(int level, String msg) { write(level, msg, null); }
    public static void appenderDebug(int level, String msg) { write(level, msg, null); }

    // ---- info ----
    public static void info(String msg) { write(INFO, msg, null); }
    public static void info(Object msg) { write(INFO, String.valueOf(msg), null); }
    public static void info(String msg, Object... args) { write(INFO, format(msg, args), null); }
    public static void infoFormat(String msg, Object... args) { write(INFO, format(msg, args), null); }
    public static void infof(String msg, Object... args) { write(INFO, format(msg, args), null); }
    public static void logInfo(int level, String msg, Object... args) { write(level, format(msg, args), null); }

    // ---- warn ----
    public static void warn(String msg) { write(WARN, msg, null); }
    public static void warn(String msg, Throwable t) { write(WARN, msg, t); }
    public static void warn(int level, String msg) { write(level, msg, null); }

    // ---- error ----
    public static void error(String msg) { write(ERROR, msg, null); }
    public static void error(String msg, Throwable t) { write(ERROR, msg, t); }
    public static void error(String msg, Object... args) { write(ERROR, format(msg, args), null); }
    /**
     * Raises the level to at least WARN, so error(10, "x") writes at warn priority instead of
     * debug.
     */
    public static void error(int level, String msg) { write(Math.max(level, WARN), msg, null); }
    public static void error(int level, String msg, Throwable t) { write(Math.max(level, WARN), msg, t); }
    public static void error(int level, String msg, Object... args) { write(Math.max(level, WARN), format(msg, args), null); }
    public static void error(Object context, String msg, Throwable t) { write(ERROR, msg, t); }
    public static void e(int level, String msg, Throwable t) { write(Math.max(level, WARN), msg, t); }
    /**
     * Unlike the error overloads that take a level, these pass the level unchanged, so level 10
     * prints at debug priority.
     */
    public static void errorWithLevel(int level, String msg, Throwable t) { write(level, msg, t); }
    public static void logError(int level, String msg, Throwable t) { write(level, msg, t); }
    public static void logE(int level, String msg, Throwable t) { write(level, msg, t); }
    public static void logE(int level, String msg, Object... args) { write(level, format(msg, args), null); }
    public static void logThrowable(int level, String msg, Throwable t) { write(level, msg, t); }
    public static void logException(String msg, Throwable t) { write(ERROR, msg, t); }
    public static void logException(int level, String msg, Throwable t) { write(level, msg, t); }
    public static void appenderError(int level, String msg, Throwable t) { write(level, msg, t); }

    public void reportException(String msg, Throwable t) {
        write(ERROR, msg, t);
    }
}
