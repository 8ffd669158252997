/*
 * Defines a log interface with five levels and a default implementation that prints "level/tag:
 * message" lines, followed by the stack trace when a throwable is given. v, d and i write to
 * standard output, and w and e write to standard error. Tracer.setLogger accepts any
 * implementation, and TracerTest uses one to record calls.
 */
package aljx.java.util.debug;

import java.io.PrintStream;

public class Logger {

    public interface LogImplementation {
        void v(String tag, String message);

        void d(String tag, String message);

        void i(String tag, String message);

        void w(String tag, String message);

        void w(String tag, String message, Throwable tr);

        void e(String tag, String message);

        void e(String tag, String message, Throwable tr);
    }

    /**
     * The default implementation: v, d and i go to standard output, w and e to standard error.
     */
    public static final LogImplementation logger = new LogImplementation() {
        @Override
        public void v(String tag, String message) {
            print(System.out, "V", tag, message, null);
        }

        @Override
        public void d(String tag, String message) {
            print(System.out, "D", tag, message, null);
        }

        @Override
        public void i(String tag, String message) {
            print(System.out, "I", tag, message, null);
        }

        @Override
        public void w(String tag, String message) {
            print(System.err, "W", tag, message, null);
        }

        @Override
        public void w(String tag, String message, Throwable tr) {
            print(System.err, "W", tag, message, tr);
        }

        @Override
        public void e(String tag, String message) {
            print(System.err, "E", tag, message, null);
        }

        @Override
        public void e(String tag, String message, Throwable tr) {
            print(System.err, "E", tag, message, tr);
        }
    };

    /**
     * Builds one text such as "W/Tracer: late". When tr is present, its full trace from Dumper
     * follows on the next lines, and println writes the whole text in one call.
     */
    private static void print(PrintStream stream, String level, String tag, String message, Throwable tr) {
        stream.println(level + "/" + tag + ": " + message + (tr != null ? "\n" + Dumper.dump(tr) : ""));
    }

}
