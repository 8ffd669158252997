/*
 * Thread handler that logs an uncaught throwable through Tracer, with the thread's name and id and
 * a Dumper dump, then rethrows it wrapped in RuntimeException.
 */
package aljx.java.util.debug;

public class PrintUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            Tracer.e(String.format("uncaughtException %s(%d) \n%s", thread.getName(), thread.getId(), Dumper.dump(ex)));
        } catch (Exception e) {
            // If logging itself fails, that failure is dropped and the original throwable is
            // rethrown instead.
            throw new RuntimeException(ex);
        } catch (Throwable e) {
            throw new RuntimeException(ex);
        }
        throw new RuntimeException(ex);
    }
}
