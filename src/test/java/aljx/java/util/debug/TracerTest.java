/*
 * Tests Tracer by routing its output through a LogImplementation that records each call as "level
 * tag message" text. setUp installs the recorder before each test. tearDown restores Logger.logger
 * and turns tracing back on, because both are set through static calls and would otherwise carry
 * over into later tests.
 */
package aljx.java.util.debug;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class TracerTest {

    private final List<String> logged = new ArrayList<>();

    @Before
    public void setUp() {
        Tracer.setLogger(new Logger.LogImplementation() {
            public void v(String tag, String message) { logged.add("v " + tag + " " + message); }
            public void d(String tag, String message) { logged.add("d " + tag + " " + message); }
            public void i(String tag, String message) { logged.add("i " + tag + " " + message); }
            public void w(String tag, String message) { logged.add("w " + tag + " " + message); }
            // The throwable variants record only the throwable's message, so the expected lines
            // end with that text.
            public void w(String tag, String message, Throwable tr) { logged.add("w " + tag + " " + message + " " + tr.getMessage()); }
            public void e(String tag, String message) { logged.add("e " + tag + " " + message); }
            public void e(String tag, String message, Throwable tr) { logged.add("e " + tag + " " + message + " " + tr.getMessage()); }
        });
    }

    @After
    public void tearDown() {
        Tracer.setEnable(true);
        Tracer.setLogger(Logger.logger);
    }

    @Test
    public void levelsCarryTheCallersFileName() {
        Tracer.v("1");
        Tracer.d("2");
        Tracer.i("3");
        Tracer.w("4");
        Tracer.w("5", new Exception("x"));
        Tracer.e("6");
        Tracer.e(new Exception("y"));
        // Every level is expected to log under tag "Tracer", with "TracerTest" before the message.
        // e given only an exception logs "Failed" followed by the exception's message.
        assertEquals(Arrays.asList("v Tracer TracerTest 1", "d Tracer TracerTest 2", "i Tracer TracerTest 3",
                "w Tracer TracerTest 4", "w Tracer TracerTest 5 x", "e Tracer TracerTest 6",
                "e Tracer TracerTest Failed y"), logged);
    }

    @Test
    public void printGivesTheCallersLine() {
        Tracer.print();
        Tracer.printInfo("m");
        // print and printInfo log at level i, starting with the calling method written as
        // class.method(File.java: and then the line number. printInfo adds the thread id and
        // thread name before the message.
        String line = "i Tracer " + getClass().getName() + ".printGivesTheCallersLine(TracerTest.java:";
        assertTrue(logged.get(0), logged.get(0).startsWith(line));
        Thread thread = Thread.currentThread();
        assertTrue(logged.get(1), logged.get(1).startsWith(line)
                && logged.get(1).endsWith(" tid = " + thread.getId() + " tname = " + thread.getName() + " m"));
    }

    @Test
    public void disabledSilencesAllButLevels() {
        // With tracing off, print, log and printChanges must log nothing, while level methods such
        // as e still log.
        Tracer.setEnable(false);
        Tracer.print("p");
        Tracer.log("l", 0);
        Tracer.printChanges("disabled", 1);
        Tracer.e("kept");
        assertEquals(Arrays.asList("e Tracer TracerTest kept"), logged);
    }

    @Test
    public void printChangesPrintsOnlyChanges() {
        Object key = new Object();
        // For one key, the values 1, 1, 2, null, null, 2 give four lines (1, 2, null, 2), because
        // a value is printed only when it differs from the last value seen for that key. null
        // counts as a value here.
        for (Object value : new Object[]{1, 1, 2, null, null, 2}) {
            Tracer.printChanges(key, value);
        }
        assertEquals(4, logged.size());
        assertTrue(logged.get(0).endsWith(" 1") && logged.get(1).endsWith(" 2") && logged.get(3).endsWith(" 2"));
    }

    @Test
    public void uncaughtExceptionIsLoggedAndRethrown() {
        Exception ex = new Exception("boom", new IllegalStateException("root"));
        Thread thread = new Thread("worker");
        try {
            // The handler is expected to log at level e with the thread name and the full trace,
            // causes included. It then throws a RuntimeException that wraps the original
            // exception.
            new PrintUncaughtExceptionHandler().uncaughtException(thread, ex);
            fail();
        } catch (RuntimeException rethrown) {
            assertSame(ex, rethrown.getCause());
        }
        String message = logged.get(0);
        assertTrue(message, message.startsWith("e Tracer PrintUncaughtExceptionHandler uncaughtException worker("));
        assertTrue(message, message.contains("java.lang.Exception: boom") && message.contains("Caused by: java.lang.IllegalStateException: root"));
    }

}
