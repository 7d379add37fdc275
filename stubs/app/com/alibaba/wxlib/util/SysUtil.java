// Stand-in for the instant-messaging SDK's process helper: the stand-in runs no separate
// messaging-service process, so the app always runs in its main process.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public final class SysUtil {
    private static Application sApplication;

    private SysUtil() {
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    /** Whether this is the SDK's messaging-service process: never, with the stand-in. */
    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    /** Whether this is the app's main process: always, with the stand-in. */
    public static boolean isMainProcess() {
        return true;
    }
}
