/*
 * Checks the order list screens (all orders, completed, to pay and to review) and the review page
 * against orders generated by data, signed in as member 1. The lists show ten rows at first,
 * newest order first. Pulling up from the end adds the remaining orders, while pulling down from
 * the top, or pausing and resuming, brings the list back to ten. row and texts read a row by
 * scrolling it into view and joining its visible texts, and pull imitates the drag with raw touch
 * events on pull_to_refresh.
 */
package com.dalvevan.qljr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevan.qljr.activity.GoodsEvaActivity;
import com.dalvevan.qljr.activity.OrderPayActivtiy;
import com.dalvevan.qljr.activity.OrderWaitEva;
import com.dalvevan.qljr.activity.OrdersAllActivtiy;
import com.dalvevan.qljr.activity.OrdersHasActivtiy;
import com.dalvevan.qljr.activity.OtherPayWebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class OrdersTest extends ShopTestBase {

    /** Member 1 with orders 1..n of one goods each: order 1 held (A), the others unpaid (M). */
    static String data(int n) {
        // Order i gets sn SNi, day i, amount and goods price "i.5", shop and goods names ending in
        // i, and goods_id 100+i. For i = 11, goods_id is 111, the only entry in goods, so a review
        // of order 11's goods lands there. data(0) gives an empty orders array.
        StringBuilder o = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            o.append(i > 1 ? "," : "").append(String.format("{'order_id':'%d','order_sn':'SN%d','uid':'1','status':'%s',"
                    + "'add_time':'2024-03-%02d 10:00:00','order_amount':'%d.5','pay_online':'<p>pay %d</p>','shops':"
                    + "[{'cShopName':'店%d','goods':[{'goods_id':'%d','goods_name':'书%d','goods_price':'%d.5','goods_number':2}]}]}",
                    i, i, i == 1 ? "A" : "M", i, i, i, i, 100 + i, i, i));
        }
        // The replace turns every single quote, including those inside the generated orders, into
        // a double quote.
        return ("{'members':[{'id':'1','sid':'s1','name':'小林'}],'goods':[{'goods_id':'111','name':'书11','comments':[]}],"
                + "'orders':[" + o + "]}").replace('\'', '"');
    }

    /**
     * Reloads eleven orders and signs member 1 in before each test, so each test starts from the
     * same data.
     */
    @Before
    public void load() throws Exception {
        StubServer.load(data(11));
        signIn("1", "s1");
    }

    static <T extends Activity> T open(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        // The wait ends when the list has rows or when order_detail_layout is shown.
        waitUntil(() -> rows(a) > 0 || a.findViewById(R.id.order_detail_layout).isShown());
        return a;
    }

    /**
     * Counts adapter items rather than visible children, and gives 0 before an adapter is set.
     */
    static int rows(Activity a) {
        ListView l = a.findViewById(R.id.listview);
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    /** The texts shown in the list's row at position i. */
    static String row(Activity a, int i) {
        ListView l = a.findViewById(R.id.listview);
        // ListView children are only the visible rows. The row is therefore scrolled into view,
        // the main looper is given 50 ms for layout, and the child index is found by subtracting
        // the first visible position.
        l.setSelection(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return texts(l.getChildAt(i - l.getFirstVisiblePosition()));
    }

    /**
     * Walks the tree depth first, adding the text of each shown, non-empty TextView followed by
     * "|". A hidden view drops its whole subtree. Button labels also appear, since buttons are
     * TextViews. For example, visible texts A and B beside a hidden C give "A|B|".
     */
    static String texts(View v) {
        if (!v.isShown()) {
            return "";
        }
        String s = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** Pulls the list down from its top, or up from its end. */
    static void pull(Activity a, boolean up) {
        ListView l = a.findViewById(R.id.listview);
        // Scrolls to the edge first. It then sends down at y 300, followed by move and up at y 100
        // for a pull up or at y 500 for a pull down: a 200-pixel drag, always at x 10 and one
        // event time.
        l.setSelection(up ? l.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View p = a.findViewById(R.id.pull_to_refresh);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, up ? 100 : 500},
                {MotionEvent.ACTION_UP, up ? 100 : 500}}) {
            p.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    static void pullUntil(Activity a, boolean up, int count) {
        pull(a, up);
        // Waits for an exact count, so callers pass the size expected after the load: 11 after the
        // last page, 10 after a refresh.
        waitUntil(() -> rows(a) == count);
    }

    @Test
    public void orderListsShowTheirOrdersAndPage() throws Exception {
        OrdersAllActivtiy all = open(OrdersAllActivtiy.class);
        // Eleven orders show ten rows, with unpaid order 11 on top. A pull up adds order 1, whose
        // status A shows as completed, and a further pull up reports that there is no more data.
        assertEquals(10, rows(all));
        assertEquals("全部订单", ((TextView) all.findViewById(R.id.top_view_text)).getText().toString());
        assertEquals("订单号 : SN11|待支付|2024-03-11 10:00:00|店11|书11|¥11.5|数量:2|订单金额 : 11.5|", row(all, 0));
        pullUntil(all, true, 11);
        assertTrue(row(all, 10).startsWith("订单号 : SN1|已完成|"));
        pull(all, true);
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
        pullUntil(all, false, 10);

        OrdersHasActivtiy has = open(OrdersHasActivtiy.class);
        // Only order 1 has status A, so the completed list has a single row. The to-pay list holds
        // the ten M orders, and each of its rows ends with a pay button label.
        assertEquals(1, rows(has));
        assertTrue(row(has, 0).startsWith("订单号 : SN1|已完成|"));

        OrderPayActivtiy pay = open(OrderPayActivtiy.class);
        assertEquals(10, rows(pay));
        assertTrue(row(pay, 0).startsWith("订单号 : SN11|2024-03-11 10:00:00|店11|书11|"));
        assertTrue(row(pay, 0).endsWith("订单金额 : 11.5|去支付|"));

        // Thirteen orders make twelve unpaid ones: ten at first, twelve after a pull up, and ten
        // again after pause and resume.
        StubServer.load(data(13));
        ActivityController<OrderPayActivtiy> again = Robolectric.buildActivity(OrderPayActivtiy.class).setup();
        waitUntil(() -> rows(again.get()) == 10);
        pullUntil(again.get(), true, 12);
        again.pause().resume();
        waitUntil(() -> rows(again.get()) == 10);

        // With every order marked A, the all and completed lists both page to eleven and return to
        // ten on resume.
        StubServer.load(data(11).replace("\"M\"", "\"A\""));
        for (Class<? extends Activity> c : Arrays.asList(OrdersAllActivtiy.class, OrdersHasActivtiy.class)) {
            ActivityController<? extends Activity> list = Robolectric.buildActivity(c).setup();
            waitUntil(() -> rows(list.get()) == 10);
            pullUntil(list.get(), true, 11);
            list.pause().resume();
            waitUntil(() -> rows(list.get()) == 10);
        }

        // With no orders, the empty hint is shown and the pull view is hidden.
        StubServer.load(data(0));
        OrdersAllActivtiy none = open(OrdersAllActivtiy.class);
        assertEquals("您暂时没有订单哦", ((TextView) none.findViewById(R.id.empty_hint_text)).getText().toString());
        assertTrue(none.findViewById(R.id.empty_hint_text).isShown());
        assertFalse(none.findViewById(R.id.pull_to_refresh).isShown());
    }

    @Test
    public void payButtonOpensTheOrdersPayPage() {
        OrderPayActivtiy pay = open(OrderPayActivtiy.class);
        // Scrolls row 1, order 10, into view. Its pay button opens OtherPayWebActivity with that
        // order's pay_online HTML.
        row(pay, 1);
        ListView l = pay.findViewById(R.id.listview);
        l.getChildAt(1 - l.getFirstVisiblePosition()).findViewById(R.id.order_item_pay_button).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(OtherPayWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("<p>pay 10</p>", next.getStringExtra("html"));
    }

    @Test
    public void reviewListPagesAndReviewLeavesIt() throws Exception {
        OrderWaitEva list = open(OrderWaitEva.class);
        assertEquals(10, rows(list));
        // Each goods still to review gives a row of goods name, shop name and button label, newest
        // first, and the list pages like the order lists.
        assertEquals("书11|店11|评价|", row(list, 0));
        pullUntil(list, true, 11);
        assertEquals("书1|店1|评价|", row(list, 10));
        pull(list, true);
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
        pullUntil(list, false, 10);

        ListView l = list.findViewById(R.id.listview);
        row(list, 0);
        // Reviews order 11's goods, id 111, the one present in the seeded goods list.
        l.getChildAt(0 - l.getFirstVisiblePosition()).findViewById(R.id.btn_evaluate).performClick();
        Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(GoodsEvaActivity.class.getName(), asked.getComponent().getClassName());
        GoodsEvaActivity eva = Robolectric.buildActivity(GoodsEvaActivity.class, asked).setup().get();
        assertTrue(texts(eva.findViewById(R.id.middle_layout)).startsWith("书11|店11|"));
        EditText text = eva.findViewById(R.id.evau_goods_text);
        // Refused lengths: empty, 3 characters (under 5) and 501 characters (over 500). The 501
        // NUL chars of a new array are each replaced by one character.
        String[][] refused = {{"", "请输入评价内容"}, {"好书好", "评价内容不能少于5个字"},
                {new String(new char[501]).replace('\0', '好'), "评价内容不能大于500个字"}};
        for (String[] r : refused) {
            text.setText(r[0]);
            eva.findViewById(R.id.btn_right_ne).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        // Six characters with the anonymous box checked must be saved as a comment on goods 111
        // under the anonymous author name, and the page must finish with result 400.
        text.setText("这本书很好看");
        ((CheckBox) eva.findViewById(R.id.evau_noname)).setChecked(true);
        eva.findViewById(R.id.btn_right_ne).performClick();
        waitUntil(eva::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(400, shadowOf(eva).getResultCode());
        assertFalse(new JSONObject(StubServer.get("/stub/data")).has("plain"));
        JSONObject goods = new JSONObject(StubServer.get("/stub/data")).getJSONArray("goods").getJSONObject(0);
        assertEquals(1, goods.getJSONArray("comments").length());
        JSONObject comment = goods.getJSONArray("comments").getJSONObject(0);
        assertEquals("这本书很好看", comment.getString("content"));
        assertEquals("匿名用户", comment.getString("author"));

        // Handing 400 back must reload the list without the reviewed goods. Goods 10 is then on
        // top, and the count stays at ten because ten of the eleven goods remain.
        shadowOf(list).receiveResult(asked, 400, null);
        waitUntil(() -> row(list, 0).startsWith("书10|"));
        assertEquals(10, rows(list));
    }
}
