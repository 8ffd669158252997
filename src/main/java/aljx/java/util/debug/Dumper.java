/*
 * Turns a throwable into the same text printStackTrace prints, so it can be logged as a string.
 */
package aljx.java.util.debug;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Dumper {

    /**
     * The throwable's full stack trace, causes included.
     */
    public static String dump(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer, true));
        return writer.toString();
    }

}
