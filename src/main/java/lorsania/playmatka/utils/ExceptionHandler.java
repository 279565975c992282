package lorsania.playmatka.utils;

import android.app.Activity;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash report: writes the uncaught exception's stack trace to the log, then ends the app's
 * process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Activity activity;

    public ExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        Log.e("CrashReport", activity.getClass().getSimpleName() + " on " + thread.getName() + "\n" + stackTrace);

        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
