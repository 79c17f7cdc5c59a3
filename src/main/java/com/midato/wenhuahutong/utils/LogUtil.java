/*
 * Wraps android.util.Log with a global on/off switch and a minimum level, both held in static
 * fields. Logging is off by default until setEnabled(true) is called. Each public method compares
 * logLevel with the matching Log priority constant. It then hands off to a private writer that
 * prefixes the caller's thread, file, line and method to the message. The writer emits the text in
 * pieces of at most 4000 characters and stops after 10 pieces.
 */
package com.midato.wenhuahutong.utils;

import android.util.Log;

public class LogUtil {

    /**
     * The tag used by the one-argument info and error overloads.
     */
    private static String TAG = "LogMkd";
    /**
     * Compared against Log.DEBUG (3), INFO (4), WARN (5) and ERROR (6). The default 2 lets every
     * level through; setLogLevel(5) would let only warn and error through.
     */
    private static int logLevel = 2;
    private static boolean enabled = false;
    private static final int LOG_MAXLENGTH = 4000;

    public static void setEnabled(boolean debuggable) {
        LogUtil.enabled = debuggable;
    }

    public static void setLogLevel(int l) {
        logLevel = l;
    }

    /**
     * Splits the message into pieces. A 9500-character message gives [0,4000), [4000,8000) and
     * [8000,9500), so three Log.d calls. An empty message, which is what a null msg produces,
     * writes nothing.
     */
    private static void logDebug(String tag, Object msg) {
        String message = buildMessage(msg);
        int strLength = message.length();
        int maxCount = 0;
        int start = 0;
        while (start < strLength) {
            // end is an inclusive index, hence the -1 here and the +1 in substring.
            int end = start + LOG_MAXLENGTH - 1;
            String chunk;
            if (end < strLength) {
                chunk = message.substring(start, end + 1);
            } else {
                chunk = message.substring(start);
            }
            start = end + 1;
            maxCount ++;
            // The counter rises before this check, so the 11th piece breaks before it is logged.
            // At most 40000 characters are written and the rest is dropped.
            if (maxCount > 10) {
                break;
            }
            Log.d(tag, chunk);
        }
    }

    /**
     * Uses the same chunking and 10-piece cap as logDebug, writing at info priority.
     */
    private static void logInfo(String tag, Object msg) {
        String message = buildMessage(msg);
        int strLength = message.length();
        int maxCount = 0;
        int start = 0;
        while (start < strLength) {
            int end = start + LOG_MAXLENGTH - 1;
            String chunk;
            if (end < strLength) {
                chunk = message.substring(start, end + 1);
            } else {
                chunk = message.substring(start);
            }
            start = end + 1;
            maxCount ++;
            if (maxCount > 10) {
                break;
            }
            Log.i(tag, chunk);
        }
    }

    /**
     * Uses the same chunking as logDebug, writing at warn priority.
     */
    private static void logWarn(String tag, Object msg) {
        String message = buildMessage(msg);
        int strLength = message.length();
        int maxCount = 0;
        int start = 0;
        while (start < strLength) {
            int end = start + LOG_MAXLENGTH - 1;
            String chunk;
            if (end < strLength) {
                chunk = message.substring(start, end + 1);
            } else {
                chunk = message.substring(start);
            }
            start = end + 1;
            maxCount ++;
            if (maxCount > 10) {
                break;
            }
            Log.w(tag, chunk);
        }
    }

    /**
     * Uses the same chunking as logDebug, writing at error priority.
     */
    private static void logError(String tag, Object msg) {
        String message = buildMessage(msg);
        int strLength = message.length();
        int maxCount = 0;
        int start = 0;
        while (start < strLength) {
            int end = start + LOG_MAXLENGTH - 1;
            String chunk;
            if (end < strLength) {
                chunk = message.substring(start, end + 1);
            } else {
                chunk = message.substring(start);
            }
            start = end + 1;
            maxCount ++;
            if (maxCount > 10) {
                break;
            }
            Log.e(tag, chunk);
        }
    }

    /**
     * Both the enabled flag and the level threshold must pass. With the defaults (disabled),
     * nothing is written.
     */
    public static void debug(String tag, Object msg) {
        if (enabled && logLevel <= Log.DEBUG) {
            logDebug(tag, msg);
        }
    }

    public static void info(Object msg) {
        info(TAG, msg);
    }

    public static void info(String tag, Object msg) {
        if (enabled && logLevel <= Log.INFO) {
            logInfo(tag, msg);
        }
    }

    public static void warn(String tag, Object msg) {
        if (enabled && logLevel <= Log.WARN) {
            logWarn(tag, msg);
        }
    }

    public static void error(Object msg) {
        error(TAG, msg);
    }

    public static void error(String tag, Object msg) {
        if (enabled && logLevel <= Log.ERROR) {
            logError(tag, msg);
        }
    }

    /**
     * A null obj yields an empty string, which the writers skip. If no caller frame is found, the
     * message is just obj.toString() with no prefix.
     */
    private static String buildMessage(Object obj) {
        StringBuilder sb = new StringBuilder();
        if (obj != null) {
            String callerInfo = getCallerInfo();
            if (callerInfo != null) {
                sb.append(callerInfo);
                sb.append(" : ");
                sb.append(obj);
            } else {
                sb.append(obj.toString());
            }
        }
        return sb.toString();
    }

    /**
     * Walks the current thread's stack and skips native frames and frames of Thread or LogUtil, so
     * the first frame left is whoever called the public logging method. It returns a prefix such
     * as "[main-1 MainActivity.java:42 onCreate()]", or null if every frame is skipped.
     */
    private static String getCallerInfo() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        String stackdata = null;
        for (int i = 0; i < trace.length; i++) {
            StackTraceElement ste = trace[i];
            if (!ste.isNativeMethod()
                    && !ste.getClassName().equals(Thread.class.getName())
                    && !ste.getClassName().equals(LogUtil.class.getName())) {
                stackdata = "[" + Thread.currentThread().getName() + "-"
                        + Thread.currentThread().getId() + " "
                        + ste.getFileName() + ":" + ste.getLineNumber() + " "
                        + ste.getMethodName() + "()" + "]";
                break;
            }
        }
        return stackdata;
    }
}
