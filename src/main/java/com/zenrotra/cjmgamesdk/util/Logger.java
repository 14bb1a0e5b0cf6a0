/*
 * Writes info-level log lines under one fixed tag, each prefixed with the caller's thread name,
 * file, line and method. One lazily created instance with the prefix "hsg" serves all callers. The
 * public static enabled flag switches off every call at once.
 */
package com.zenrotra.cjmgamesdk.util;

import android.util.Log;

import java.util.Hashtable;

public class Logger {

    public static boolean enabled = true;


    private String tag;

    private static Logger instance;

    private static Hashtable<String, Logger> instances = new Hashtable<>();

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getInstance() {

        if (instance == null) {
            instance = new Logger("hsg");
        }

        return instance;
    }

    /**
     * Scans the stack from the top and returns the first frame that is not native and not in
     * Thread or Logger. That skips the stack-walking frames and log itself and lands on the code
     * that called log; returns null if no frame qualifies.
     */
    private String getCallerInfo() {
        String info;

        StackTraceElement[] trace = Thread.currentThread().getStackTrace();

        if (trace == null) {
            return null;
        }
        StackTraceElement stackTraceElement;
        for (StackTraceElement element : trace) {
            if (!element.isNativeMethod() // 本地方法返回false, but !native-> true
                    && !element.getClassName().equals(Thread.class.getName()) // 排除Thread本身
                    && !element.getClassName().equals(this.getClass().getName())) { // 排除类自己
                stackTraceElement = element;
                // 线程信息、文件名、行号、方法名
                info = tag + "-[ "
                        + Thread.currentThread().getName()
                        + "; "
                        + stackTraceElement.getFileName()
                        + "; "
                        + stackTraceElement.getLineNumber()
                        + "-line; "
                        + stackTraceElement.getMethodName()
                        + " ]";
                return info;
            }
        }

        return null;

    }

    public void log(Object msg) {
        if (enabled) {
            String info = this.getCallerInfo();

            // Without caller info msg.toString() is called directly, so msg must not be null then;
            // with info, concatenation prints a null msg as "null".
            Log.i("DemoPromoSDK", info != null ? info + " - " + msg : msg.toString());
        }
    }

}
