/*
 * Exercises separate pieces one at a time: the WeChat SDK's share callback activity,
 * BigPhotoDialog and both banner fragments with their dot indicators, the category list adapter,
 * ServiceModel parsing, CustomExceptionHandler's crash log, and a callback through bf reached by
 * reflection. Each test builds its own host activity or objects. The only shared state touched is
 * StubServer's data in one test and the process-wide default uncaught exception handler, which the
 * crash test puts back in a finally block.
 */
package com.dalvevan.qljr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevan.qljr.activity.A0_SigninActivity;
import com.dalvevan.qljr.activity.BaseMainActivity;
import com.dalvevan.qljr.adapter.F0_ListAdapter;
import com.dalvevan.qljr.model.ServiceModel;
import com.dalvevan.qljr.protocol.CATEGORY;
import com.dalvevan.qljr.utils.CustomExceptionHandler;
import com.dalvevan.qljr.widget.BigPhotoDialog;
import com.dalvevan.qljr.widget.ViewPageFragment;
import com.dalvevan.qljr.widget.ViewPageFragment_top;
import com.dalvevan.qljr.wxapi.WXEntryActivity;
import com.iflytek.thridparty.bd;
import com.iflytek.thridparty.bf;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class PartsTest extends ShopTestBase {

    @Test
    public void weChatShareAnswerToastsAndCloses() {
        // Each pair is an error code and the string resource expected as the toast. -5, which is
        // not among the three codes listed, is expected to give the unknown message.
        int[][] answers = {{BaseResp.ErrCode.ERR_OK, R.string.errcode_share_success},
                {BaseResp.ErrCode.ERR_USER_CANCEL, R.string.errcode_share_cancel}, {BaseResp.ErrCode.ERR_AUTH_DENIED, R.string.errcode_deny}, {-5, R.string.errcode_unknown}};
        for (int[] answer : answers) {
            // The activity must read the code from these extras, toast and finish during setup,
            // with no further calls.
            Intent intent = new Intent().putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", answer[0]);
            WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
            assertEquals(a.getString(answer[1]), ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        }
    }

    /**
     * Gives the resource id the dot's drawable was created from, using Robolectric's drawable
     * shadow, to tell the dark current dot from the gray ones.
     */
    private static int dot(LinearLayout dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The TreeSet sorts the tags and drops duplicates, which needs mutually comparable tags such
     * as Integers. Children tagged 2, 0 and 1 print as "[0, 1, 2]".
     */
    private static java.util.Set<Object> pageTags(ViewPager pager) {
        java.util.Set<Object> tags = new java.util.TreeSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            tags.add(pager.getChildAt(i).getTag());
        }
        return tags;
    }

    @Test
    public void bigPhotoPagesWithDots() {
        A0_SigninActivity a = Robolectric.buildActivity(A0_SigninActivity.class).setup().get();
        // Opened at index 2 of three URLs: the pager starts on item 2, there are three dots, and
        // dot 2 is dark.
        BigPhotoDialog dialog = new BigPhotoDialog(a, new String[] {"http://app.shop.example/a.png",
                "http://app.shop.example/b.png", "http://app.shop.example/c.png"}, 2);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.viewpager);
        LinearLayout dots = (LinearLayout) dialog.findViewById(R.id.bt_layout);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.balianban_dark, dot(dots, 2));
        assertEquals(R.drawable.balianban_gray, dot(dots, 0));
        assertEquals("[0, 1, 2]", pageTags(pager).toString());
        // Item 4 with three pictures must light dot 1, that is 4 modulo 3, so positions past the
        // picture count map back onto a picture.
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.balianban_dark, dot(dots, 1));
        assertEquals(R.drawable.balianban_gray, dot(dots, 2));
    }

    @Test
    public void oneImageShowsItsOnePage() throws Exception {
        // The home data holds one module with a single background image, which becomes the home
        // banner.
        StubServer.load("{\"home\":[{\"templateid\":-88,\"modulelist\":[{\"bgimg\":\"http://app.shop.example/a.png\"}]}]}");
        BaseMainActivity home = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.viewpager) != null);
        ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager);
        // Three seconds of looper time let any timed paging run; with one image, the banner must
        // still have one page and stay on item 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[0]", pageTags(banner).toString());
        assertEquals(1, banner.getChildCount());
        assertEquals(0, banner.getCurrentItem());

        BigPhotoDialog one = new BigPhotoDialog(home, new String[] {"http://app.shop.example/a.png"}, 0);
        one.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) one.findViewById(R.id.viewpager)).getChildCount());
        LinearLayout oneDots = (LinearLayout) one.findViewById(R.id.bt_layout);
        // With a single picture, its one dot is hidden.
        assertEquals(View.GONE, oneDots.getChildAt(0).getVisibility());
        one.dismiss();

        // An empty URL array must give each fragment a pager with no pages.
        for (Fragment none : new Fragment[] {ViewPageFragment.getInstance(new String[0]), ViewPageFragment_top.getInstance(new String[0])}) {
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, none).commit();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(0, ((ViewPager) none.getView().findViewById(R.id.viewpager)).getChildCount());
        }
    }

    @Test
    public void bannerTapsReportThePicture() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPageFragment_top banner = ViewPageFragment_top.getInstance(new String[] {"http://app.shop.example/a.png",
                "http://app.shop.example/b.png", "http://app.shop.example/c.png"});
        ArrayList<Integer> taps = new ArrayList<>();
        // Records whatever each tapped page reports to the listener.
        banner.setImageListener(taps::add);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) banner.getView().findViewById(R.id.viewpager);
        assertEquals("[0, 1, 2]", pageTags(pager).toString());
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            // Each tap's report must equal that page's tag, in tap order.
            assertEquals(pager.getChildAt(i).getTag(), taps.get(i));
        }
        LinearLayout dots = (LinearLayout) banner.getView().findViewById(R.id.bt_layout);
        // The pager stands at item 3 with three pictures, and dot 0 is the dark one, since 3
        // modulo 3 is 0.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(0, Arrays.asList(dot(dots, 0), dot(dots, 1), dot(dots, 2)).indexOf(R.drawable.balianban_dark));
    }

    @Test
    public void categoryListFirstRowSelected() {
        A0_SigninActivity a = Robolectric.buildActivity(A0_SigninActivity.class).setup().get();
        ArrayList<CATEGORY> categories = new ArrayList<>();
        for (String name : new String[] {"文学", "童书"}) {
            CATEGORY c = new CATEGORY();
            c.name = name;
            categories.add(c);
        }
        // Only names are set on the two categories. The first row must come back selected with its
        // name in orange_normal, and the second must be neither.
        F0_ListAdapter adapter = new F0_ListAdapter(a, categories);
        ListView list = new ListView(a);
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, list), second = adapter.getView(1, null, list);
        assertEquals("文学", ((TextView) first.findViewById(R.id.category_name)).getText().toString());
        assertEquals("童书", ((TextView) second.findViewById(R.id.category_name)).getText().toString());
        assertTrue(first.findViewById(R.id.listLayout).isSelected());
        assertFalse(second.findViewById(R.id.listLayout).isSelected());
        int orange = a.getResources().getColor(R.color.orange_normal);
        assertEquals(orange, ((TextView) first.findViewById(R.id.category_name)).getCurrentTextColor());
        assertTrue(orange != ((TextView) second.findViewById(R.id.category_name)).getCurrentTextColor());
    }

    @Test
    public void serviceSectionAndCrashLog() throws Exception {
        ServiceModel section = new ServiceModel();
        // One section with one item: the title and the item's title and url must be copied from
        // the JSON.
        section.fromJson(new JSONObject("{\"title\":\"服务\",\"item\":[{\"title\":\"客服\",\"icon\":\"i.png\",\"url\":\"http://app.shop.example/kf\"}]}"));
        assertEquals("服务", section.title);
        assertEquals(1, section.item.size());
        assertEquals("客服", section.item.get(0).title);
        assertEquals("http://app.shop.example/kf", section.item.get(0).url);

        // A recording default handler shows whether the handler under test passes the crash on;
        // the previous handler is restored in finally.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        try {
            // Exactly one file is expected in this directory, so any log already there would make
            // the count fail.
            File dir = new File(Environment.getExternalStorageDirectory(), "qljr/cache/log");
            RuntimeException crash = new IllegalStateException("坏了");
            new CustomExceptionHandler(dir.getPath(), null).uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
            File[] logs = dir.listFiles();
            assertEquals(1, logs.length);
            String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
            assertTrue(log.contains("IllegalStateException: 坏了"));
            // The log must hold the exception line and a stack trace that includes this method's
            // name.
            assertTrue(log.contains("serviceSectionAndCrashLog"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void speechResultReachesTheListener() throws Exception {
        Object[] got = new Object[2];
        // got receives the two values the lambda is called with.
        bf dispatcher = new bf((result, id) -> {
            got[0] = result;
            got[1] = id;
        });
        // Looks up the class by name and makes its bf constructor accessible. Calling a on the new
        // instance, cast to bd, must reach dispatcher's lambda with the same text and number.
        Constructor<?> make = Class.forName("com.iflytek.thridparty.bi").getDeclaredConstructor(bf.class);
        make.setAccessible(true);
        ((bd) make.newInstance(dispatcher)).a("你好", 7);
        assertEquals("你好", got[0]);
        assertEquals(7, got[1]);
    }
}
