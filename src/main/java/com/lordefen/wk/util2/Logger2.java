/*
 * Wraps android.util.Log under the single tag mhdapp, prefixing each message with its own tag in
 * brackets, and forwards exceptions to Crashlytics. Console output depends on ENABLED, fixed once
 * when the class loads. Crashlytics reporting in logError and reportException happens whether or
 * not console output is enabled.
 */
package com.lordefen.wk.util2;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.lordefen.wk.base.DeliveryApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class Logger2{

    /**
     * Evaluated once at class load, so the application context must already be available before
     * the first logging call.
     */
    private static final boolean ENABLED = CommonUtil.isDebuggable(DeliveryApplication.getAppContext());

    public static void debugMessage(String msg) {
        Logger2.debug("", msg);
    }

    public static void debug(String tag, String msg) {
        printLog(tag, msg, "d");
    }

    public static void info(String tag, String msg) {
        printLog(tag, msg, "i");
    }

    public static void warn(String tag, String msg) {
        printLog(tag, msg, "w");
    }

    private static void printLog(String tag, String msg, String logType) {
        if (!ENABLED) return;

        // An empty tag falls back to mhdapp inside the brackets.
        if (CommonUtil.isEmpty2((Object)tag)) {
            tag = "mhdapp";
        }

        // Unknown type strings log at debug level.
        switch(logType){
            case "d" :
                Log.d("mhdapp", "[" + tag + "] "+msg);
                break;
            case "e" :
                Log.e("mhdapp", "[" + tag + "] "+msg);
                break;
            case "w" :
                Log.w("mhdapp", "[" + tag + "] "+msg);
                break;
            case "i" :
                Log.i("mhdapp", "[" + tag + "] "+msg);
                break;
            case "v" :
                Log.v("mhdapp", "[" + tag + "] "+msg);
                break;
            default :
                Log.d("mhdapp", "[" + tag + "] "+msg);
                break;
        }
    }

    public static void error(String tag, String msg) {
        // No throwable is passed, so nothing reaches Crashlytics and only the console line is
        // written.
        logError(tag, msg, (Throwable)null);

    }

    /***
     * 자동으로 Log.e() 와 Crashlytics.logException(e) 함수를 호출 합니다.
     */
    public static void errorWithThrowable(String msgCrashlytics, Throwable e) {
        logError("mhdapp", msgCrashlytics, e);
    }

    public static void logError(String tag, String msg, Throwable e) {

        if (e != null) {
            StackTraceElement[] stack = e.getStackTrace();
            StackTraceElement[] stack_copy = new StackTraceElement[stack.length + 1];

            for (int i = 0; i < stack.length; i++) {
                stack_copy[i] = stack[i];
            }
            // Appends an extra frame whose file-name slot carries msg, so the message travels with
            // the exception to Crashlytics; this changes the caller's exception, and the frame
            // also shows in the local stack print below.
            stack_copy[stack.length] = new StackTraceElement("CLog","msg", msg, 0);

            e.setStackTrace(stack_copy);

            Crashlytics.logException(e);
        }

        // The Crashlytics report above runs before this check, so exceptions are reported even
        // when nothing is printed.
        if (!ENABLED) return;

        Log.e("mhdapp", "[" + (CommonUtil.isEmpty2((Object)tag) ? "mhdapp" : tag) + "] " + msg);

        if (e != null) {
            ByteArrayOutputStream output = null;
            PrintStream printStream = null;
            try {
                output = new ByteArrayOutputStream();
                printStream = new PrintStream(output);
                // Captures the whole stack trace as text so it goes to Logcat under the same tag
                // instead of standard error.
                e.printStackTrace(printStream);
                Log.e("mhdapp", output.toString());
            } catch (Exception printException) {
                printException.printStackTrace();
            } finally {
                if(printStream != null) {
                    printStream.close();
                }

                if(output != null) {
                    try {
                        output.close();
                    } catch (Exception ignored) {
                        ;
                    }
                }

            }
        }

    }

    public static void reportException(String tag, String msg) {
        // Reports to Crashlytics on every call as a new Exception whose message is the bracketed
        // tag and msg; the debug line appears only when logging is enabled.
        Crashlytics.logException(new Exception("[" + tag + "] " + msg));
        Logger2.debug(tag, msg);
    }
}
