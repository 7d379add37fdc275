// Replacement for the ORM library: the application class that opens the app's database.
package com.external.activeandroid.app;

import com.external.activeandroid.Cache;

/**
 * Unlike this stub, the library's Application also disposes the database in onTerminate.
 */
public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Cache.open(this);
    }
}
