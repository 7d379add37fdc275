/*
 * Robolectric tests cover the main screen's home, category, scan and search flows. Each test loads
 * a JSON reply into StubServer, starts an activity and then waits for the asynchronous results,
 * checking the views and the intents the screen starts. The helpers share one set of rules: q
 * turns single-quoted JSON into real JSON, opened consumes started intents until one for the
 * expected screen appears, and rows, row and footer treat XListView adapters as one header, the
 * data rows and one footer.
 */
package com.dalvevan.qljr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvevan.qljr.activity.B1_ProductListActivity;
import com.dalvevan.qljr.activity.B2_ProductDetailActivity;
import com.dalvevan.qljr.activity.BannerWebActivity;
import com.dalvevan.qljr.activity.BaseMainActivity;
import com.dalvevan.qljr.activity.GoodsDetailActivity;
import com.dalvevan.qljr.activity.ShopListActivity;
import com.dalvevan.qljr.model.ConfigModel;
import com.zf.myzxing.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeAndListsTest extends ShopTestBase {

    private static String q(String json) {
        // Every single quote becomes a double quote, including any inside text values.
        return json.replace('\'', '"');
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, so ids inside fragments are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The next screen the activity opens, of that class. */
    private static Intent opened(Activity activity, Class<?> screen) {
        // A one-element array lets the lambda keep the intent it took. Each poll removes the next
        // started intent, so intents for other screens are dropped until one for this class turns
        // up.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    private static void drag(View view, float fromY, float toY) {
        // Down, move and up share one timestamp and x = 10, and only the y position changes.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    /** Rows of an XListView (its header and footer left out), row i and its footer text. */
    private static int rows(ListView list) {
        // Subtracts 2 for the header and footer that this helper expects the adapter to have.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i + 1, null, list);
    }

    private static TextView footer(ListView list) {
        // Returns the first child of the last adapter position, which holds the footer text.
        return (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    /** The shop name of the config the app has loaded. */
    private static String shopName() {
        ConfigModel config = ConfigModel.getInstance();
        // Gives "" until a config with a config object has been loaded.
        return config == null || config.config == null ? "" : config.config.optString("shop_name");
    }

    @Test
    public void homeShowsSavedThenServedBlocksAndOpensThem() throws Exception {
        // Seeds the home cache under the homepage path with a saved block for goods 5, so the
        // screen has content before the server replies.
        RuntimeEnvironment.getApplication().getSharedPreferences("homeCache", Context.MODE_PRIVATE).edit().putString("/api/homepage",
                q("{'data':[{'templateid':20003,'modulelist':[{'targettype':'6','goods_id':'5'}]}]}")).commit();
        // The served home has several parts: a five-module 20024 block (the first module has a
        // name, type 1 and a URL, and the fifth is named 活动), a 20006 block for goods 7, a block
        // with unknown template -88, and one recommended goods 8 for the like list.
        StubServer.load(q("{'config':{'shop_name':'甲'},'home':[{'templateid':20024,'modulelist':[{'modulename':'图书',"
                + "'targettype':'1','targeturl':'http://shop.example/c1'},{},{},{},{'modulename':'活动'}]},"
                + "{'templateid':20006,'modulelist':[{'targettype':'6','goods_id':'7'}]},{'templateid':-88,'modulelist':[{},{}]}],"
                + "'goods':[{'goods_id':'8','name':'围城','shop_price':'9.00','img':{},'recommend':true}]}"));
        ActivityController<BaseMainActivity> controller = Robolectric.buildActivity(BaseMainActivity.class).setup();
        BaseMainActivity activity = controller.get();
        waitUntil(() -> "活动".equals(text(activity, R.id.intTxt5)) && activity.findViewById(R.id.like_list).isShown());
        assertEquals("图书", text(activity, R.id.intTxt1));
        // Goods 5 exists only in the cached block, so that block still opens its goods after the
        // served blocks appear.
        activity.findViewById(R.id.imgTyp5).performClick();
        assertEquals("5", opened(activity, B2_ProductDetailActivity.class).getStringExtra("good_id"));
        activity.findViewById(R.id.imgTyp8_1).performClick();
        assertEquals("7", opened(activity, B2_ProductDetailActivity.class).getStringExtra("good_id"));
        // A type "1" module opens a web page, with the module's URL and name passed as url and
        // title.
        activity.findViewById(R.id.topLayout1).performClick();
        Intent web = opened(activity, BannerWebActivity.class);
        assertEquals("http://shop.example/c1", web.getStringExtra("url"));
        assertEquals("图书", web.getStringExtra("title"));
        ViewPager banner = (ViewPager) activity.findViewById(R.id.viewpager);
        // Expects two children in bt_layout, and the banner to advance by exactly one page after
        // three seconds of main-looper time.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.bt_layout)).getChildCount());
        int page = banner.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(page + 1, banner.getCurrentItem());
        AdapterView<?> like = (AdapterView<?>) activity.findViewById(R.id.like_list);
        assertEquals("围城", text(like.getAdapter().getView(0, null, like), R.id.des));
        like.performItemClick(null, 0, 0);
        assertEquals("8", opened(activity, B2_ProductDetailActivity.class).getStringExtra("good_id"));
        // Scrolls to the bottom, then an upward drag of 400 px changes the hint to the pull-back
        // text and a downward drag restores it.
        activity.findViewById(R.id.obsv).scrollTo(0, 100000);
        drag(activity.findViewById(R.id.scroll), 400, 0);
        assertEquals("下拉返回", text(activity, R.id.guess_like_up_tv));
        drag(activity.findViewById(R.id.scroll), 0, 400);
        assertEquals("下面更多惊喜哟！", text(activity, R.id.guess_like_up_tv));
        activity.findViewById(R.id.obsv).scrollTo(0, 0);
        waitUntil(() -> "甲".equals(shopName()));
        // A new shop name and a home with one new block are served. The pause and resume must pick
        // up the new config, and a pull on the refresh layout must rebuild the home.
        StubServer.load(q("{'config':{'shop_name':'乙'},'home':[{'templateid':20024,'modulelist':[{'modulename':'新'}]}]}"));
        controller.pause().resume();
        waitUntil(() -> "乙".equals(shopName()));
        drag(activity.findViewById(R.id.refresh_layout), 10, 300);
        // The new reply has no goods, so the like list is hidden.
        waitUntil(() -> "新".equals(text(activity, R.id.intTxt1)) && !activity.findViewById(R.id.like_list).isShown());
    }

    @Test
    public void scanOpensGoodsWebPageOrIsbnLookup() throws Exception {
        // Only goods 9 carries an ISBN, so an ISBN scan can be mapped to it.
        StubServer.load(q("{'goods':[{'goods_id':'9','isbn':'9787111'}]}"));
        BaseMainActivity activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // The three scan texts and what each must open: a "goods:" prefix opens that id, a URL
        // opens the web page, and a known ISBN opens the matching goods, 9.
        String[] scans = {"goods:3", "https://shop.example/a", "9787111"};
        Class<?>[] screens = {B2_ProductDetailActivity.class, BannerWebActivity.class, B2_ProductDetailActivity.class};
        String[] extras = {"3", "https://shop.example/a", "9"};
        for (int i = 0; i < scans.length; i++) {
            activity.findViewById(R.id.home_title_btn_barcode).performClick();
            ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
            // Only the low 16 bits are compared, which is where the support library keeps the
            // request code when it adds its own bits for a fragment request.
            assertEquals(1010, scan.requestCode & 0xffff);
            shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("msg", scans[i]));
            Intent next = opened(activity, screens[i]);
            // Only the URL case reads "url", and the goods cases read "good_id".
            assertEquals(extras[i], next.getStringExtra(i == 1 ? "url" : "good_id"));
        }
        activity.findViewById(R.id.home_title_btn_barcode).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This ISBN matches no goods, so a toast is expected instead of a detail page.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("msg", "9780000"));
        waitUntil(() -> "没有找到该商品的信息".equals(ShadowToast.getTextOfLatestToast()));
        // Drains what is left of the started intents. Each one must be the scanner, which shows
        // that no other screen was opened.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** Whether left-column entry i is the highlighted one: white, orange text. */
    private static boolean lit(LinearLayout cate, int i) {
        TextView t = (TextView) cate.getChildAt(i).findViewById(R.id.text);
        // Compares against the orange and white the category page uses for the selected entry.
        return t.getCurrentTextColor() == Color.parseColor("#ff7700")
                && ((ColorDrawable) t.getBackground()).getColor() == Color.WHITE;
    }

    private static String filterCategory(Intent intent) throws Exception {
        // The filter extra is a JSON string, and the category id is read from it.
        return new JSONObject(intent.getStringExtra("filter")).getString("category_id");
    }

    @Test
    public void categoriesShowChildrenOrOpenTheirGoods() throws Exception {
        // Categories 1 and 2 have children, while category 3 has none and so must open its goods
        // directly.
        StubServer.load(q("{'categories':[{'id':'1','name':'图书','children':[{'id':'11','name':'文学'},{'id':'12'}]},"
                + "{'id':'2','name':'数码','children':[{'id':'21','name':'耳机'}]},{'id':'3','name':'文具'}]}"));
        BaseMainActivity activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        activity.findViewById(R.id.tab_search).performClick();
        waitUntil(() -> activity.findViewById(R.id.cate) != null && ((ViewGroup) activity.findViewById(R.id.cate)).getChildCount() == 3);
        LinearLayout cate = (LinearLayout) activity.findViewById(R.id.cate);
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.grid_cat);
        // The first category is selected on opening and its children fill the grid.
        assertTrue(lit(cate, 0) && !lit(cate, 1) && !lit(cate, 2));
        assertEquals("图书", text(activity, R.id.catname));
        assertEquals("文学", text(grid.getAdapter().getView(0, null, grid), R.id.category_name));
        cate.getChildAt(1).performClick();
        assertTrue(!lit(cate, 0) && lit(cate, 1) && !lit(cate, 2));
        assertEquals("数码", text(activity, R.id.catname));
        assertEquals(1, grid.getAdapter().getCount());
        // The only child of 数码, category 21, opens the product list filtered to it.
        grid.performItemClick(null, 0, 0);
        assertEquals("21", filterCategory(opened(activity, B1_ProductListActivity.class)));
        cate.getChildAt(2).performClick();
        assertEquals("3", filterCategory(opened(activity, B1_ProductListActivity.class)));
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Detaching and reattaching the fragment rebuilds its view, and the left column must again
        // hold three entries, not six.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commit();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commit();
        waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.cate)).getChildCount() == 3);
    }

    /** Goods g0..g10 of category 5 (price falls, sales peak at g8) and one of another category. */
    private static String goods() {
        // Prices run from 100 down to 90 as i runs from 0 to 10, so g10 is cheapest. Sales are
        // i*4%11, giving 0,4,8,1,5,9,2,6,10,3,7, so g8 sells most. Goods 99 in category 6 must be
        // filtered out.
        StringBuilder json = new StringBuilder("{'config':{},'categories':[{'id':'5'}],'goods':[{'goods_id':'99','name':'x','category_id':'6'}");
        for (int i = 0; i <= 10; i++) {
            json.append(",{'goods_id':'").append(i).append("','name':'g").append(i).append("','shop_price':'")
                    .append(100 - i).append("','sales':").append(i * 4 % 11).append(",'category_id':'5','img':{}}");
        }
        return q(json + "]}");
    }

    @Test
    public void productListsPageSortAndOpenGoods() throws Exception {
        StubServer.load(goods());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B1_ProductListActivity.class)
                .putExtra("filter", q("{'category_id':'5'}"));
        B1_ProductListActivity list = Robolectric.buildActivity(B1_ProductListActivity.class, intent).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.goods_listview);
        // Each row holds two goods, so ten goods make five rows, with g0 and g1 in the first.
        waitUntil(() -> rows(lv) == 5);
        assertEquals("g1", text(row(lv, 0), R.id.good_name_two));
        // The next page has only g10, so it fills a sixth row alone with its second slot
        // invisible, and the footer hides.
        footer(lv).performClick();
        waitUntil(() -> rows(lv) == 6);
        assertEquals("g10", text(row(lv, 5), R.id.good_name_one));
        assertEquals(View.INVISIBLE, row(lv, 5).findViewById(R.id.good_item_two).getVisibility());
        assertEquals(View.GONE, footer(lv).getVisibility());
        list.findViewById(R.id.search_sort_price).performClick();
        // Sorting by price puts g10 first in row 0, which makes the second slot g9 and its click
        // open goods "9".
        waitUntil(() -> rows(lv) == 5 && text(row(lv, 0), R.id.good_name_one).equals("g10"));
        row(lv, 0).findViewById(R.id.good_item_two).performClick();
        assertEquals("9", opened(list, B2_ProductDetailActivity.class).getStringExtra("good_id"));

        // The same filter on GoodsDetailActivity shows one goods per row, so the first page has
        // ten rows.
        GoodsDetailActivity large = Robolectric.buildActivity(GoodsDetailActivity.class,
                intent.setClass(list, GoodsDetailActivity.class)).setup().get();
        ListView cells = (ListView) large.findViewById(R.id.goods_listview);
        waitUntil(() -> rows(cells) == 10);
        large.findViewById(R.id.search_sort_sales).performClick();
        // Sorting by sales puts g8 first, since its sales of 10 are the highest.
        waitUntil(() -> text(row(cells, 0), R.id.name).equals("g8"));
        row(cells, 0).findViewById(R.id.small_product_layout).performClick();
        assertEquals("8", opened(large, B2_ProductDetailActivity.class).getStringExtra("good_id"));
    }

    /** Shops 书店0..书店10 (rated 3.0..4.0) and one without the keyword. */
    private static String shops() {
        // 杂货 lacks the keyword 书. Each 书店i has a star of (30 + i) / 10.0 followed by "_x", from
        // "3.0_x" up to "4.0_x". The last shop, 书城, carries every detail field and star 2.5.
        StringBuilder json = new StringBuilder("{'shops':[{'shopName':'杂货','supplySatisfyStar':'5_x'}");
        for (int i = 0; i <= 10; i++) {
            json.append(",{'shopName':'书店").append(i).append("','supplySatisfyStar':'").append((30 + i) / 10.0)
                    .append("_x','shopDomain':'http://shop.example/s").append(i).append("'}");
        }
        return q(json + ",{'shopName':'书城','logisticsScore':'4.1','serviceScore':'4.2','productScore':'4.3',"
                + "'supplySatisfyStar':'2.5_x','catalog':'图书','shopArea':'北京'}]}");
    }

    @Test
    public void shopSearchListsSortsPagesAndOpensShops() throws Exception {
        StubServer.load(shops());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class).putExtra("keyword", "书");
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        ListView lv = (ListView) activity.findViewById(R.id.goods_listview);
        // The first page has ten keyword matches, with 杂货 left out.
        waitUntil(() -> rows(lv) == 10);
        assertEquals("书店0", text(row(lv, 0), R.id.shop_name));
        activity.findViewById(R.id.search_sort_price).performClick();
        // After this sort, 书店10 (star 4.0) comes first.
        waitUntil(() -> text(row(lv, 0), R.id.shop_name).equals("书店10"));
        // A reply whose shops field is not a list makes the load produce nothing, and the footer
        // must go back to its "more" text so it can be tried again.
        StubServer.load(q("{'shops':0}"));
        footer(lv).performClick();
        waitUntil(() -> footer(lv).getText().toString().equals("查看更多"));
        StubServer.load(shops());
        footer(lv).performClick();
        // With the full reply restored, the next load adds 书店10 and 书城, giving 12 rows.
        waitUntil(() -> rows(lv) == 12);
        View last = row(lv, 11);
        assertEquals("书城 4.1 4.2 4.3 2.5 图书 北京", String.join(" ", text(last, R.id.shop_name),
                text(last, R.id.shop_logicits), text(last, R.id.shop_description), text(last, R.id.shop_service),
                text(last, R.id.shop_satisfy_star), text(last, R.id.shop_main_category), text(last, R.id.shop_area_loaction)));
        // The rating bar takes the number before "_x" in supplySatisfyStar.
        assertEquals(2.5f, ((RatingBar) last.findViewById(R.id.shop_satisfy)).getRating(), 0.01);
        assertEquals(View.GONE, footer(lv).getVisibility());
        // Position 1 is the first data row, 书店10 after the sort, and its domain and name become
        // the web page's url and title.
        lv.performItemClick(null, 1, 0);
        Intent web = opened(activity, BannerWebActivity.class);
        assertEquals("http://shop.example/s10", web.getStringExtra("url"));
        assertEquals("书店10", web.getStringExtra("title"));

        // No shop contains 无, so the empty page explains this and colors the keyword inside the
        // tip.
        ShopListActivity none = Robolectric.buildActivity(ShopListActivity.class, intent.putExtra("keyword", "无")).setup().get();
        waitUntil(() -> none.findViewById(R.id.null_pager).isShown());
        Spanned tip = (Spanned) ((TextView) none.findViewById(R.id.shop_noData_tip)).getText();
        ForegroundColorSpan span = tip.getSpans(0, tip.length(), ForegroundColorSpan.class)[0];
        assertEquals("没有找到'无'相关店铺", tip.toString());
        assertEquals("无", tip.subSequence(tip.getSpanStart(span), tip.getSpanEnd(span)).toString());
    }
}
