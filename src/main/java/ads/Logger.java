/*
 * Five static wrappers over android.util.Log, one for each priority from verbose to error. Each
 * passes the message through unchanged. The class has no state and cannot be instantiated, and
 * whether a line is printed is left to Log's own filtering.
 */
package ads;

import android.util.Log;

/** Log facade of the com.calldorado and ads code; a null tag is logged as "null". */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(String.valueOf(tag), msg);
    }

    public static void info(String tag, String msg) {
        Log.i(String.valueOf(tag), msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(String.valueOf(tag), msg);
    }

    public static void error(String tag, String msg) {
        Log.e(String.valueOf(tag), msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(String.valueOf(tag), msg);
    }
}
