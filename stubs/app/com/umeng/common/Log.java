// Stand-in for the analytics SDK's log helper: writes to android.util.Log.
package com.umeng.common;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
