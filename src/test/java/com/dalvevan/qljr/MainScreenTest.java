/*
 * Robolectric tests check how the main screen switches pages through tab clicks and EventBus
 * EventFilter posts. They also cover how the cart badge follows cart counts, what happens to pages
 * and the banner when the activity is recreated, and which screen each profile row opens depending
 * on sign-in. The test object itself registers on EventBus only around one click, so onEvent
 * records exactly what that click posted.
 */
package com.dalvevan.qljr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dalvevan.qljr.activity.A0_SigninActivity;
import com.dalvevan.qljr.activity.BaseMainActivity;
import com.dalvevan.qljr.activity.HistoryActivity;
import com.dalvevan.qljr.activity.OrdersAllActivtiy;
import com.dalvevan.qljr.utils.EventFilter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import java.time.Duration;

public class MainScreenTest extends ShopTestBase {

    /** Whether the page holding the view with this id is the one shown. */
    private static boolean shows(BaseMainActivity activity, int id) {
        // Uses isShown, so a view whose own or any ancestor's visibility is not visible counts as
        // not shown, and a missing id counts as not shown too.
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * Set by onEvent while this test is registered on EventBus, in the form "type,value".
     */
    private String posted;

    public void onEvent(EventFilter event) {
        posted = event.type + "," + event.value;
    }

    @Test
    public void recreatedScreenKeepsItsPagesAndStopsTheOldBanner() throws Exception {
        // Here the stub is given a resource path instead of inline JSON.
        StubServer.load("stubs/server/shop.json");
        ActivityController<BaseMainActivity> screen = Robolectric.buildActivity(BaseMainActivity.class).setup();
        BaseMainActivity first = screen.get();
        waitUntil(() -> first.findViewById(R.id.viewpager) != null);
        ViewPager banner = first.findViewById(R.id.viewpager);
        first.findViewById(R.id.tab_search).performClick();
        // The category tab is chosen before the recreate, so the new instance must restore it.
        screen.recreate();
        BaseMainActivity again = screen.get();
        // The new instance shows the category grid with one child in slide_page and two pages in
        // main_content, so restoring added no duplicate pages.
        waitUntil(() -> shows(again, R.id.grid_cat) && ((ViewGroup) again.findViewById(R.id.slide_page)).getChildCount() == 1);
        assertEquals(2, ((ViewGroup) again.findViewById(R.id.main_content)).getChildCount());
        int page = banner.getCurrentItem();
        // Seven seconds pass on the main looper, yet the first instance's banner stays on its
        // page, so its auto-scroll has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(page, banner.getCurrentItem());
    }

    @Test
    public void startsOnHomeAndSwitchesTabs() throws Exception {
        StubServer.load("stubs/server/shop.json");
        BaseMainActivity activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        waitUntil(() -> shows(activity, R.id.obsv) && !shows(activity, R.id.grid_cat));
        activity.findViewById(R.id.tab_search).performClick();
        waitUntil(() -> shows(activity, R.id.grid_cat) && !shows(activity, R.id.obsv));
        activity.findViewById(R.id.tab_cart).performClick();
        waitUntil(() -> shows(activity, R.id.parent_frame_id) && !shows(activity, R.id.grid_cat));
        // Type 2 with value 0 switches back to the home page.
        EventBus.getDefault().post(new EventFilter(2, 0));
        waitUntil(() -> shows(activity, R.id.obsv) && !shows(activity, R.id.grid_cat));
        activity.findViewById(R.id.home_btn_search_layout).performClick();
        waitUntil(() -> shows(activity, R.id.grid_cat) && !shows(activity, R.id.obsv));
        // The test registers only around this click, so posted holds what the home page's search
        // bar in the second page sends, type 2 with value 1.
        EventBus.getDefault().register(this);
        ((ViewGroup) activity.findViewById(R.id.main_content)).getChildAt(1).findViewById(R.id.home_btn_search_layout).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("2,1", posted);
        // Type 1 sets the cart badge: a count of 3 shows it with "3", and 0 hides it.
        EventBus.getDefault().post(new EventFilter(1, 3));
        View count = activity.findViewById(R.id.tab_cart_num);
        assertTrue(count.isShown());
        assertEquals("3", ((android.widget.TextView) count).getText().toString());
        EventBus.getDefault().post(new EventFilter(1, 0));
        assertEquals(View.GONE, count.getVisibility());
    }

    @Test
    public void cartBadgeShowsTheCartsCount() throws Exception {
        // Member 1's cart holds two items with quantities 2 and 3, so the badge shows their sum,
        // 5, not the item count.
        StubServer.load(("{'members':[{'id':'1','sid':'s1'}],'carts':{'1':[{'itemId':'1','productId':'101','quantity':2},"
                + "{'itemId':'2','productId':'102','quantity':3}]}}").replace('\'', '"'));
        signIn("1", "s1");
        BaseMainActivity activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        android.widget.TextView count = activity.findViewById(R.id.tab_cart_num);
        waitUntil(() -> count.isShown() && count.getText().toString().equals("5"));
    }

    /**
     * Clicks every profile row whose text equals the label, then returns the class of the next
     * started activity. Some row must start one, because the next started activity is read without
     * a null check.
     */
    private static String opened(BaseMainActivity activity, String row) {
        ViewGroup rows = activity.findViewById(R.id.profile_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((android.widget.TextView) rows.getChildAt(i)).getText().toString().equals(row)) {
                rows.getChildAt(i).performClick();
            }
        }
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void profileRowsOpenMemberScreensOrSignIn() throws Exception {
        StubServer.load("stubs/server/shop.json");
        // With an empty id and sid, the orders row sends the user to sign in, while the history
        // row opens without signing in.
        signIn("", "");
        BaseMainActivity activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        activity.findViewById(R.id.tab_profile).performClick();
        waitUntil(() -> shows(activity, R.id.profile_rows) && !shows(activity, R.id.obsv));
        assertEquals(A0_SigninActivity.class.getName(), opened(activity, "全部订单"));
        assertEquals(HistoryActivity.class.getName(), opened(activity, "浏览历史"));
        // After signing in, the same row opens the orders screen.
        signIn("1", "s1");
        assertEquals(OrdersAllActivtiy.class.getName(), opened(activity, "全部订单"));
    }
}
