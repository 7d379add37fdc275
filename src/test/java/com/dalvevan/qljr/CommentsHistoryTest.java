/*
 * Robolectric tests drive the goods detail comment tabs, the browsing-history screen and the
 * search-history store, with server replies served from JSON given to StubServer and the inherited
 * waitUntil polling for asynchronous results. The comment test pages through good comments,
 * switches to the middling tab, reloads the stub and pulls to refresh, then checks that an empty
 * tab shows the empty page. The history tests check three things: a visit is recorded and a
 * revisit adds no second row, the screen lists at most 40 goods newest first, and dialog-confirmed
 * deletes remove one row or all rows from the table.
 */
package com.dalvevan.qljr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevan.qljr.activity.A0_SigninActivity;
import com.dalvevan.qljr.activity.B2_ProductDetailActivity;
import com.dalvevan.qljr.activity.HistoryActivity;
import com.dalvevan.qljr.protocol.GOODS;
import com.dalvevan.qljr.view.MyDialog;
import com.external.activeandroid.DbUtilites;
import com.external.activeandroid.query.Select;
import com.external.maxwin.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class CommentsHistoryTest extends ShopTestBase {

    /**
     * Builds a reply with one goods "101" whose comments are `good` unranked entries with ids and
     * authors u0, u1 and so on, followed by one rank-3 entry per middling name, which serves as
     * both its id and author. The trailing comma is cut by substring, so at least one comment must
     * be asked for. For example, data(1, "m1") yields two comment objects.
     */
    private static String data(int good, String... middling) {
        StringBuilder c = new StringBuilder();
        for (int i = 0; i < good; i++) {
            c.append("{\"id\":\"").append(i).append("\",\"author\":\"u").append(i).append("\",\"content\":\"好\",\"create\":\"2024-01-01\"},");
        }
        for (String m : middling) {
            c.append("{\"id\":\"").append(m).append("\",\"author\":\"").append(m).append("\",\"content\":\"一般\",\"rank\":3},");
        }
        return "{\"goods\":[{\"goods_id\":\"101\",\"name\":\"书\",\"comments\":[" + c.substring(0, c.length() - 1) + "]}]}";
    }

    private static int rows(XListView list) {
        // Counts only the wrapped adapter, leaving out the header and footer rows that
        // HeaderViewListAdapter adds, and gives 0 before any adapter is set.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int bg(View tab) {
        // Gives the drawable resource id the tab's background was created from, read through the
        // Robolectric shadow.
        return shadowOf(tab.getBackground()).getCreatedFromResId();
    }

    @Test
    public void commentsByTabWithMoreAndRefresh() throws Exception {
        // Twelve good comments and one middling comment.
        StubServer.load(data(12, "m1"));
        B2_ProductDetailActivity a = Robolectric.buildActivity(B2_ProductDetailActivity.class,
                new Intent().putExtra("good_id", "101")).setup().get();
        XListView list = (XListView) a.findViewById(R.id.comment_list);
        // The first page holds ten of the twelve good comments.
        waitUntil(() -> rows(list) == 10);
        // Position 1 skips the header, and the first row shows u11, the last good comment that
        // data builds.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("u11", text(first, R.id.blance));
        assertEquals("好", text(first, R.id.des));
        // The selected tab has evaluate_tab_bg, while unselected tabs have evaluate_tab_select_bg
        // (see the middling tab check below).
        assertEquals(R.drawable.evaluate_tab_bg, bg(a.findViewById(R.id.good_evaluate)));
        // The footer is the adapter's last position, and its first child is the control that loads
        // the next page. Clicking it brings in the remaining two comments, and the control then
        // hides because nothing more is left.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
        waitUntil(() -> rows(list) == 12);
        assertEquals(View.GONE, footer.getChildAt(0).getVisibility());

        a.findViewById(R.id.mid_evaluate).performClick();
        // The middling tab lists only the rank-3 comment.
        waitUntil(() -> rows(list) == 1);
        assertEquals(R.drawable.evaluate_tab_bg, bg(a.findViewById(R.id.mid_evaluate)));
        assertEquals(R.drawable.evaluate_tab_select_bg, bg(a.findViewById(R.id.good_evaluate)));

        // A second middling comment is served so that the refresh can be seen to fetch again.
        StubServer.load(data(12, "m1", "m2"));
        long t = SystemClock.uptimeMillis();
        // A down event followed by a move 290 px lower pulls the list down and starts a refresh.
        // The wait then covers both the new row count and the end of refreshing.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        waitUntil(() -> rows(list) == 2 && !list.ismPullRefreshing());
        // After the refresh, the first row is the newly added m2.
        assertEquals("m2", text(list.getAdapter().getView(1, null, list), R.id.blance));

        a.findViewById(R.id.lack_evaluate).performClick();
        // The data has no bad comments, so this tab shows the empty page and hides the list.
        waitUntil(() -> a.findViewById(R.id.null_pager).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Saves n goods with ids 101 to 100+n and time equal to i, so the last one saved is the
     * newest. For n = 41 the newest is "141", named 书41 and priced 41.00.
     */
    private static void saveGoods(int n) {
        for (int i = 1; i <= n; i++) {
            GOODS g = new GOODS();
            g.id = "" + (100 + i);
            g.goods_name = "书" + i;
            g.goods_brief = "简介" + i;
            g.shop_price = i + ".00";
            g.img.small = "http://app.shop.example/stub/img/g" + i + ".png";
            g.time = i;
            g.save();
        }
    }

    /**
     * Presses the positive button of the most recently shown dialog, which must be a MyDialog.
     */
    private static void confirm() {
        ((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
    }

    private static List<GOODS> history() {
        // Reads up to 40 stored goods, newest time first.
        return new Select().from(GOODS.class).limit(40).orderBy("time DESC").execute();
    }

    @Test
    public void openingAGoodsPageRecordsIt() throws Exception {
        // Two goods, written with single quotes that are then turned into double quotes.
        StubServer.load("{'goods':[{'goods_id':'101','name':'书一','goods_brief':'简介一','shop_price':'9.00'},{'goods_id':'102','name':'书二'}]}"
                .replace('\'', '"'));
        for (String id : new String[] {"101", "102", "101"}) {
            // A second of main-looper time passes before each visit so that each visit's recorded
            // time can be told apart from the one before.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            long seen = System.currentTimeMillis();
            Robolectric.buildActivity(B2_ProductDetailActivity.class, new Intent().putExtra("good_id", id)).setup();
            // Waits until the newest history row is this goods with a time no earlier than the
            // start of the visit, which also covers a revisit re-stamping an existing row.
            waitUntil(() -> !history().isEmpty() && history().get(0).id.equals(id) && history().get(0).time >= seen);
        }
        // Visiting 101 a second time updated its row instead of adding a third one.
        assertEquals(2, history().size());
        ListView list = (ListView) Robolectric.buildActivity(HistoryActivity.class).setup().get().findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        // The top row is 101, the latest visit, showing title, brief and the price with a ¥
        // prefix.
        assertEquals("书一简介一¥9.00", text(row, R.id.title) + text(row, R.id.shop_des) + text(row, R.id.price));
    }

    @Test
    public void historyListsNewestAndDeletes() {
        saveGoods(1);
        HistoryActivity one = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list1 = (ListView) one.findViewById(R.id.listview);
        assertEquals(1, list1.getAdapter().getCount());
        // A long click on position 0 followed by confirming the dialog deletes the only entry,
        // leaving the empty page with its message and an empty table.
        list1.getOnItemLongClickListener().onItemLongClick(list1, null, 0, 0);
        confirm();
        assertTrue(one.findViewById(R.id.null_pager).isShown());
        assertEquals("您没有浏览历史哦", text(one.findViewById(R.id.null_pager), R.id.no_data_remind));
        assertEquals(0, new Select().from(GOODS.class).limit(50).execute().size());

        // Forty-one goods are saved, but only the newest 40 are listed.
        saveGoods(41);
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        assertEquals(40, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("书41", text(row, R.id.title));
        assertEquals("简介41", text(row, R.id.shop_des));
        assertEquals("¥41.00", text(row, R.id.price));
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((android.widget.ImageView) row.findViewById(R.id.icon))
                .startsWith("http://app.shop.example/stub/img/g41.png"));
        // Position 1 is the second newest goods, 书40, so its id is 100 + 40 = "140".
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(B2_ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("140", open.getStringExtra("good_id"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirm();
        // Deleting one row leaves 39 shown and 40 of the 41 rows in the table.
        assertEquals(39, list.getAdapter().getCount());
        assertEquals(40, new Select().from(GOODS.class).limit(50).execute().size());
        a.findViewById(R.id.btn_top_delete).performClick();
        confirm();
        assertTrue(a.findViewById(R.id.null_pager).isShown());
        assertEquals(0, new Select().from(GOODS.class).limit(50).execute().size());
    }

    @Test
    public void searchHistoryNewestFirst() {
        // The activity only supplies a Context for DbUtilites.
        A0_SigninActivity a = Robolectric.buildActivity(A0_SigninActivity.class).setup().get();
        DbUtilites db = new DbUtilites(a);
        db.insertHistory("书");
        db.insertHistory("笔");
        db.insertHistory("纸");
        // A fresh DbUtilites reads the same newest-first order, so the entries live in the
        // database file rather than in the instance.
        assertEquals(Arrays.asList("纸", "笔", "书"), new DbUtilites(a).reteriveHistory());
        assertTrue(a.getDatabasePath("jingying.db").exists());
        db.deleteHistory();
        assertEquals(0, db.reteriveHistory().size());
    }
}
