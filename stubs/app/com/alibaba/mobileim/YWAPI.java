// Stand-in for the instant-messaging SDK: the entry point that sets the SDK up and hands out kits.
package com.alibaba.mobileim;

import android.app.Application;

public final class YWAPI {
    private static Application sApplication;

    private YWAPI() {
    }

    /** Sets the SDK up for the application under the given app key. */
    public static void init(Application application, String appKey) {
        sApplication = application;
    }

    /** A kit for the user uid of the app appKey. */
    public static YWIMKit getIMKitInstance(String uid, String appKey) {
        return new YWIMKit(uid, appKey);
    }
}
