/*
 * Static logging facade that prefixes messages with the calling source file's name, found by
 * indexing into the current stack, and forwards them under the "Tracer" tag to a replaceable
 * Logger.LogImplementation. The v, d, i, w and e methods log unconditionally, while log and the
 * print, printInfo and printChanges family return early when setEnable(false) has been called. The
 * print family formats one or more caller stack frames, optionally with thread id and name, plus a
 * message, all through print(int, String, boolean, Object). printChanges consults a shared
 * ConcurrentCache to skip output. The logger and the enable flag sit in atomic fields, so any
 * thread can switch them.
 */
package aljx.java.util.debug;

import aljx.java.util.state.ConcurrentCache;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class Tracer {

    /**
     * Checked only by log and the print family; the v, d, i, w and e methods log regardless of it.
     */
    private static AtomicBoolean isPrintToLog = new AtomicBoolean(true);

    public static final String TRACER = "Tracer";
    private static final int CLIENT_CODE_STACK_INDEX;
    /**
     * Last message stored per key by printChanges; read and written only while holding its own
     * lock.
     */
    private static final ConcurrentCache sConcurrentCache = new ConcurrentCache();
    /**
     * Replaceable through setLogger; every output in this class goes through whatever
     * implementation it holds at call time.
     */
    private static final AtomicReference<Logger.LogImplementation> logger = new AtomicReference<Logger.LogImplementation>(Logger.logger);

    // Stack index of the caller's frame: one past the first Tracer frame.
    static {
        // Counting is one-based, so i ends as the first Tracer frame's index plus one. If that
        // frame sits at index 1 just after getStackTrace, i is 2 and the index is 3. During d()
        // that lands past getStackTrace, getFileName and d, on the caller.
        int i = 0;
        try {
            for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
                i++;
                if (ste.getClassName().equals(Tracer.class.getName())) {
                    break;
                }
            }
        } catch (Throwable e) {
        }
        CLIENT_CODE_STACK_INDEX = i + 1;
    }

    public static void setLogger(Logger.LogImplementation loggerImpl) {
        logger.set(loggerImpl);
    }

    /**
     * Depth 1 returns one frame. A depth above 1 joins up to depth frames, each followed by a
     * newline and cut at the stack's end, while depth 0 or less returns null. For example, depth 3
     * with offset 0 uses the frame at CLIENT_CODE_STACK_INDEX and the next two.
     */
    public static String getSteInfo(int depth, int depthOffset) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String result = null;
        if (depth == 1) {
            result = stackTrace[CLIENT_CODE_STACK_INDEX + depthOffset].toString();
        } else if (depth > 1) {
            int lastNeedfulIndex = CLIENT_CODE_STACK_INDEX + depthOffset + depth;
            final char nextLine = '\n';
            StringBuilder sb = new StringBuilder();
            for (int i = CLIENT_CODE_STACK_INDEX + depthOffset; i < stackTrace.length && i < lastNeedfulIndex; i++) {
                sb.append(stackTrace[i]).append(nextLine);
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Drops ".java" and anything after it, so Foo.java gives Foo.
     */
    public static String getFileName(int depthOffset) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[CLIENT_CODE_STACK_INDEX + depthOffset];
        String result = element.getFileName();
        int position = result.indexOf(".java");
        return position > -1 ? result.substring(0, position) : result;
    }

    public static String getMethodName(int depthOffset) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[CLIENT_CODE_STACK_INDEX + depthOffset];
        return element.getMethodName();
    }

    public static void setEnable(boolean isPrintToLog) {
        Tracer.isPrintToLog.set(isPrintToLog);
    }

    public static boolean isPrintToLog() {
        return isPrintToLog.get();
    }

    public static void v(String message) {
        logger.get().v(TRACER, getFileName(0) + " " + message);
    }

    public static void d(String message) {
        logger.get().d(TRACER, getFileName(0) + " " + message);
    }

    public static void i(String message) {
        logger.get().i(TRACER, getFileName(0) + " " + message);
    }

    public static void w(String message) {
        logger.get().w(TRACER, getFileName(0) + " " + message);
    }

    public static void w(String message, Throwable tr) {
        logger.get().w(TRACER, getFileName(0) + " " + message, tr);
    }

    public static void e(String message) {
        logger.get().e(TRACER, getFileName(0) + " " + message);
    }

    public static void e(Throwable tr) {
        logger.get().e(TRACER, getFileName(0) + " " + "Failed", tr);
    }

    public static void e(String message, Throwable tr) {
        logger.get().e(TRACER, getFileName(0) + " " + message, tr);
    }

    /**
     * A null message logs the plain text "null" without a file name; depthOffset lets a wrapper
     * skip its own frames.
     */
    public static void log(String message, int depthOffset) {
        if (!isPrintToLog.get()) {
            return;
        }
        logger.get().i(TRACER, message != null ? (getFileName(depthOffset) + " " + message) : "null");
    }

    public static void print() {
        if (!isPrintToLog.get()) {
            return;
        }
        int depth = 1;
        String steInfo = getSteInfo(depth, 0);
        Tracer.print(depth, steInfo, false, null);
    }

    public static void printChanges(Object key, Object additionalMsg) {
        if (!isPrintToLog.get()) {
            return;
        }
        // Check and store run under one lock, so two threads can't both pass the check before
        // either stores. Output is skipped when compare returns true; otherwise the new message is
        // stored before printing.
        synchronized (sConcurrentCache) {
            if (sConcurrentCache.compare(key, additionalMsg)) {
                return;
            }
            sConcurrentCache.put(key, additionalMsg);
        }
        int depth = 1;
        String steInfo = getSteInfo(depth, 0);
        Tracer.print(depth, steInfo, false, additionalMsg);
    }

    public static void print(Object additionalMsg) {
        if (!isPrintToLog.get()) {
            return;
        }
        int depth = 1;
        String steInfo = getSteInfo(depth, 0);
        Tracer.print(depth, steInfo, false, additionalMsg);
    }

    public static void print(int depth) {
        if (!isPrintToLog.get()) {
            return;
        }
        String steInfo = getSteInfo(depth, 0);
        Tracer.print(depth, steInfo, false, null);
    }

    public static void print(int depth, Object additionalMsg) {
        if (!isPrintToLog.get()) {
            return;
        }
        String steInfo = getSteInfo(depth, 0);
        Tracer.print(depth, steInfo, false, additionalMsg);
    }

    /**
     * depthOffset 1 reports the frame one above the direct caller, for use from a wrapper method.
     */
    public static void printWithDepthOffset(int depthOffset, Object additionalMsg) {
        if (!isPrintToLog.get()) {
            return;
        }
        int depth = 1;
        String steInfo = getSteInfo(depth, depthOffset);
        Tracer.print(depth, steInfo, false, additionalMsg);
    }

    public static void printInfo() {
        if (!isPrintToLog.get()) {
            return;
        }
        int depth = 1;
        String steInfo = getSteInfo(depth, 0);
        Tracer.print(depth, steInfo, true, null);
    }

    public static void printInfo(Object additionalMsg) {
        if (!isPrintToLog.get()) {
            return;
        }
        int depth = 1;
        String steInfo = getSteInfo(depth, 0);
        Tracer.print(depth, steInfo, true, additionalMsg);
    }

    public static void printInfo(int depth) {
        if (!isPrintToLog.get()) {
            return;
        }
        String steInfo = getSteInfo(depth, 0);
        Tracer.print(depth, steInfo, true, null);
    }

    public static void printInfo(int depth, Object additionalMsg) {
        if (!isPrintToLog.get()) {
            return;
        }
        String steInfo = getSteInfo(depth, 0);
        Tracer.print(depth, steInfo, true, additionalMsg);
    }

    /**
     * Does not check the enable flag itself. Output is steInfo, then " tid = 1 tname = main" style
     * thread info when requested, then the message; a null steInfo from depth 0 is appended as the
     * text null.
     */
    public static void print(int depth, String steInfo, boolean printThreadInfo, Object msg) {
        StringBuilder sb = new StringBuilder();
        sb.append(steInfo);
        if (printThreadInfo) {
            Thread currentThread = Thread.currentThread();
            sb.append(" tid = ").append(currentThread.getId()).append(" tname = ").append(currentThread.getName());
        }
        if (msg != null) {
            sb.append(" ").append(msg.toString());
        }
        logger.get().i(TRACER, sb.toString());
    }

}
