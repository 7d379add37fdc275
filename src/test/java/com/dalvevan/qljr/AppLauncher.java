/*
 * A single test serves as a launcher for manual runs. It loads the shop data file into the stub
 * server and, unless asked not to, signs in its first member. It then builds the activity named by
 * a system property, with string extras copied from extra.* properties, and can post a tab switch.
 * After a fixed wait it prints every shown non-empty text in view-tree order and renders the decor
 * view into a PNG under target.
 */
package com.dalvevan.qljr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: `mvn -q test -Dtest=AppLauncher [-Dguest] [-Dactivity=Class] [-Dextra.name=value] [-Dtab=N]`.
 * Starts the stand-in server with stubs/server/shop.json, keeps its member signed in unless -Dguest,
 * opens the screen (on the main screen, tab N), waits for its requests, prints the visible texts
 * and saves target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends ShopTestBase {

    @Test
    public void launch() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/shop.json")), StandardCharsets.UTF_8);
        StubServer.load(data);
        // Any value of the guest property, even an empty one, skips sign-in.
        if (System.getProperty("guest") == null) {
            JSONObject member = new JSONObject(data).getJSONArray("members").getJSONObject(0);
            signIn(member.getString("id"), member.getString("sid"));
        }
        String name = System.getProperty("activity", "BaseMainActivity");
        // A bare name is looked up in the app's activity package, and a dotted name is taken as a
        // full class name.
        Class<?> screen = Class.forName(name.contains(".") ? name : "com.dalvevan.qljr.activity." + name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                // For example, -Dextra.id=7 becomes an extra named id with the value "7"; every
                // extra is a string.
                intent.putExtra(key.substring(6), System.getProperty(key));
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        if (Integer.getInteger("tab") != null) {
            // This is posted only when the tab property is set, and only after the activity is set
            // up.
            de.greenrobot.event.EventBus.getDefault().post(new com.dalvevan.qljr.utils.EventFilter(2, Integer.getInteger("tab")));
        }
        // The wait property defaults to 3000 ms. The condition only turns true after the deadline,
        // so waitUntil runs for the whole time.
        long end = System.currentTimeMillis() + Long.getLong("wait", 3000);
        waitUntil(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen.getSimpleName());
        print(root);
        // Math.max keeps the bitmap at least 1 by 1, because Bitmap.createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/screen.png");
    }

    private static void print(View view) {
        // A hidden view is skipped together with everything under it.
        if (!view.isShown()) {
            return;
        }
        // Every shown TextView prints, buttons included, one text per line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
