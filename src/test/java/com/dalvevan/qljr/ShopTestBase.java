package com.dalvevan.qljr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalvevan.qljr.protocol.SESSION;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Base of the tests: the stand-in server is up, and helpers to sign in and wait for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /** Stores the session as the app does after signing in. */
    public static void signIn(String uid, String sid) {
        // commit writes at once, so the values are stored before any request reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .edit().putString("uid", uid).putString("sid", sid).commit();
        SESSION.getInstance().uid = uid;
        SESSION.getInstance().sid = sid;
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // At most 500 rounds with 20 ms sleeps, about 10 s, before failing.
        for (int i = 0; i < 500; i++) {
            // Callbacks posted to the main looper run only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("the screen did not show the answer in time");
    }
}
