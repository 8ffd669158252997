/*
 * Two constant flags, both false, named for logging file operations and file filter logic.
 */
package aljx.java.util.config;

public class DebugLogConfig {

    public final static boolean PRINT_FILE_OPERATIONS = false;
    public final static boolean PRINT_FILE_FILTER_LOGIC = false;
}
