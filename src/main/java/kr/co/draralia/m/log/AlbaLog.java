/*
 * Wraps android.util.Log behind static print methods and re-exports its level constants. As shown,
 * every print overload returns without writing anything, because each body is either empty or
 * gated by a local false flag.
 */
package kr.co.draralia.m.log;

import android.util.Log;

public class AlbaLog {
    /**
     * 로그 사용여부
     */
    public final static boolean USE_LOG = false; //끝까지 체크!!

    public final static int VERBOSE = Log.VERBOSE;
    public final static int DEBUG = Log.DEBUG;
    public final static int INFO = Log.INFO;
    public final static int WARN = Log.WARN;
    public final static int ERROR = Log.ERROR;
    public final static int ASSERT = Log.ASSERT;

    public static void print2(String... s)
    {
    }

    public static void print(String ...s)
    {
    }

    public static void print(String classname,String menthodname,String logData)
    {

    }


    public static void print(int logLevel, String classname,String menthodname,String logData)
    {
        // 로그 출력은 꺼져 있음
        boolean isUse_log = false;
        // isUse_log is a local constant set to false, so the switch below never runs, and USE_LOG
        // is not consulted here.
        if(isUse_log)
        {
            // When enabled, each level maps to the matching Log call, with classname as the tag
            // and the text built as "[menthodname] logData". For example, DEBUG with "Main",
            // "onCreate" and "start" writes "[onCreate] start" under tag Main. ASSERT and any
            // unlisted level write nothing.
            switch(logLevel)
            {
                case Log.VERBOSE: Log.v(classname, "[" + menthodname + "] " + logData); break;
                case Log.DEBUG: Log.d(classname, "[" + menthodname + "] " + logData); break;
                case Log.INFO: Log.i(classname, "[" + menthodname + "] " + logData); break;
                case Log.WARN: Log.w(classname, "[" + menthodname + "] " + logData); break;
                case Log.ERROR: Log.e(classname, "[" + menthodname + "] " + logData); break;
                case Log.ASSERT: break;
            }
        }
    }
}
