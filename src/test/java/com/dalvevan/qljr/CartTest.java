/*
 * Drives the cart and checkout screens under Robolectric against stub server data. The data comes
 * from a template with the cart lines and extra top-level fields spliced in. The helpers sign in,
 * wait for asynchronous loads to settle on an expected label, open the next started activity and
 * read back the stub's stored data. Each test therefore checks both what the screens show and what
 * the server ends up holding. Static cart state in the fragment and the adapter is reset before
 * each test.
 */
package com.dalvevan.qljr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalvevan.qljr.activity.*;
import com.dalvevan.qljr.adapter.ShopCarAdapter;
import com.dalvevan.qljr.fragment.ShopCarNewFragment;
import com.dalvevan.qljr.view.MyDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

/** Cart (ShopCarNewFragment in ShopCarActivity and the cart tab) and checkout (OrderBuyActivity). */
public class CartTest extends ShopTestBase {
    /**
     * CART and EXTRA are filled in by load. Goods 101 has an empty shop and goods 102 a named one,
     * so the cart shows two groups; 102 is also the member's one collected item.
     */
    static final String DATA = "{'members':[{'id':'1','sid':'s1','pay_points':300,'collect':['102']}],'integral_scale':100,'orders':[],"
            + "'goods':[{'goods_id':'101','name':'自营书','shop_price':'20.00','market_price':'25.00','shop':''},"
            + "{'goods_id':'102','name':'店铺书','shop_price':'15.50','shop':'书香书店','img':{'small':''}}],"
            + "'carts':{'1':CART}EXTRA}";
    static final String LINES = "[{'itemId':'1','productId':'101','quantity':2,'flag':1},{'itemId':'2','productId':'102','quantity':1,'flag':0}]";

    @Before
    public void setUp() throws Exception {
        load(LINES, "");
        // The fragment's list and the adapter's edit flag are static and outlive activities, so
        // they are cleared to keep one test's state out of the next.
        ShopCarNewFragment.list.clear();
        ShopCarAdapter.isEdit = false;
    }

    static void load(String cart, String extra) throws Exception {
        // The placeholders are filled before the quote swap, so spliced fragments may use single
        // quotes too.
        StubServer.load(DATA.replace("CART", cart).replace("EXTRA", extra).replace('\'', '"'));
    }

    /** The visible texts under the view, one a line. */
    static String texts(View v) {
        // A group adds only its children's texts, in order; a leaf counts only when it is a shown
        // TextView with text.
        if (v instanceof ViewGroup) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
            return b.toString();
        }
        return v instanceof TextView && v.isShown() && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "\n" : "";
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JSONObject server() throws Exception {
        return new JSONObject(StubServer.get("/stub/data"));
    }

    static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    static ShopCarActivity cart() {
        signIn("1", "s1");
        ShopCarActivity a = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        // The count 2 on the checkout button is the two checked copies of 101, which shows that
        // the cart has loaded.
        waitUntil(() -> text(a, R.id.balance_btn).equals("去结算(2)"));
        return a;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the next started activity is of another class, then builds that activity from
        // the same intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MyDialog dialog() {
        // Dialogs appear after asynchronous responses, so this waits until the latest one is a
        // MyDialog that is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MyDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void signedOutCartAsksToSignIn() {
        ShopCarActivity a = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        // When signed out, the prompt shows instead of the cart, and its button starts the sign-in
        // screen.
        assertTrue(a.findViewById(R.id.logon_prompt).isShown());
        assertFalse(a.findViewById(R.id.cart_layout).isShown());
        assertEquals("登录", text(a, R.id.goToStorage_id));
        a.findViewById(R.id.goToStorage_id).performClick();
        assertEquals(A0_SigninActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartShowsShopsAndTotals() {
        ShopCarActivity a = cart();
        ExpandableListView lv = a.findViewById(R.id.shoppingcart_listview);
        // Each group header is followed by its item's name, price and quantity.
        assertEquals("平台自营\n自营书\n¥20.00\n数量:2\n书香书店\n店铺书\n¥15.50\n数量:1\n", texts(lv));
        // Clicking the first group's header leaves both groups expanded.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertTrue(lv.isGroupExpanded(0) && lv.isGroupExpanded(1));
        Spanned total = (Spanned) ((TextView) a.findViewById(R.id.total_price)).getText();
        // The total covers checked goods only, 2 × 20.00 = 40.0, and the amount alone sits in the
        // coloured span.
        assertEquals("合计:¥40.0(含运费)", total.toString());
        ForegroundColorSpan span = total.getSpans(0, total.length(), ForegroundColorSpan.class)[0];
        assertEquals("¥40.0", total.subSequence(total.getSpanStart(span), total.getSpanEnd(span)).toString());
        assertEquals(0xfffc7c26, span.getForegroundColor());
        // The saving is market price minus shop price on checked goods, 2 × (25.00 − 20.00) =
        // 10.00.
        assertEquals("已优惠:¥10.00", text(a, R.id.price_favorable_view));
        a.findViewById(R.id.top_view_back).performClick();
        assertTrue(a.isFinishing());

        // The same fragment in the main screen's cart tab reaches the same count.
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        main.findViewById(R.id.tab_cart).performClick();
        waitUntil(() -> text(main, R.id.balance_btn).equals("去结算(2)"));
        assertTrue(main.findViewById(R.id.total_price).isShown());
    }

    @Test
    public void checkingSendsFlagsAndShowsServerTotals() throws Exception {
        ShopCarActivity a = cart();
        ExpandableListView lv = a.findViewById(R.id.shoppingcart_listview);
        // Children run group, item, group, item, so child 3 is the 102 row. Checking it stores
        // flag 1 on the server and gives count 3 and total 40 + 15.50 = 55.5.
        lv.getChildAt(3).findViewById(R.id.check_item_view).performClick();
        waitUntil(() -> text(a, R.id.balance_btn).equals("去结算(3)"));
        assertEquals("合计:¥55.5(含运费)", text(a, R.id.total_price));
        assertEquals(1, server().getJSONObject("carts").getJSONArray("1").getJSONObject(1).getInt("flag"));
        // The first group's select box unchecks 101, leaving only 102: count 1 and total 15.5.
        lv.getChildAt(0).findViewById(R.id.select_all).performClick();
        waitUntil(() -> text(a, R.id.balance_btn).equals("去结算(1)"));
        assertEquals("合计:¥15.5(含运费)", text(a, R.id.total_price));
        // The first click checks everything (count 3); the second clears everything, giving 0.0
        // and a grey checkout button.
        a.findViewById(R.id.check_all_product).performClick();
        waitUntil(() -> text(a, R.id.balance_btn).equals("去结算(3)"));
        a.findViewById(R.id.check_all_product).performClick();
        waitUntil(() -> text(a, R.id.balance_btn).equals("去结算(0)"));
        assertEquals("合计:¥0.0(含运费)", text(a, R.id.total_price));
        assertEquals(R.drawable.public_btn_gray_selected_or_not_clickable, background(a.findViewById(R.id.balance_btn)));
    }

    @Test
    public void editModeChangesQuantitiesAndDeletes() throws Exception {
        ShopCarActivity a = cart();
        ExpandableListView lv = a.findViewById(R.id.shoppingcart_listview);
        Supplier<String> cartOnServer = () -> {
            try {
                return server().getJSONObject("carts").getJSONArray("1").toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        // top_btn toggles edit mode and its label changes while editing.
        a.findViewById(R.id.top_btn).performClick();
        assertEquals("完成", text(a, R.id.top_btn));
        waitUntil(() -> lv.getChildAt(3).findViewById(R.id.shopping_item_edit_layout).isShown());
        // Minus at quantity 1 keeps 1, and plus then makes 2.
        lv.getChildAt(3).findViewById(R.id.sub_bt).performClick();
        assertEquals("1", ((TextView) lv.getChildAt(3).findViewById(R.id.product_num)).getText().toString());
        lv.getChildAt(3).findViewById(R.id.add_bt).performClick();
        assertEquals("2", ((TextView) lv.getChildAt(3).findViewById(R.id.product_num)).getText().toString());
        a.findViewById(R.id.top_btn).performClick();
        // Leaving edit mode saves the quantity, so the server line for 102 reads quantity 2 with
        // flag 0, and the checkout count is 2 again.
        waitUntil(() -> text(a, R.id.balance_btn).equals("去结算(2)") && cartOnServer.get().contains("\"quantity\":2,\"flag\":0"));

        a.findViewById(R.id.top_btn).performClick();
        // In edit mode, delete shows as disabled while no row is checked.
        assertEquals(R.drawable.shoppingcart_delete_unable, background(a.findViewById(R.id.delete_btn)));
        // In edit mode the check-all box marks rows for deletion and enables delete; a second
        // click unchecks them and disables it again.
        a.findViewById(R.id.check_all_product).performClick();
        waitUntil(() -> ((android.widget.CheckBox) lv.getChildAt(3).findViewById(R.id.check_item_view)).isChecked());
        assertEquals(R.drawable.cart_delete_bg, background(a.findViewById(R.id.delete_btn)));
        a.findViewById(R.id.check_all_product).performClick();
        assertEquals(R.drawable.shoppingcart_delete_unable, background(a.findViewById(R.id.delete_btn)));
        waitUntil(() -> !((android.widget.CheckBox) lv.getChildAt(3).findViewById(R.id.check_item_view)).isChecked());
        // Child 1 is the 101 row. Deleting it leaves only the shop group, with the quantity 2 set
        // above, and removes 101 from the server cart.
        lv.getChildAt(1).findViewById(R.id.check_item_view).performClick();
        assertEquals(R.drawable.cart_delete_bg, background(a.findViewById(R.id.delete_btn)));
        a.findViewById(R.id.delete_btn).performClick();
        waitUntil(() -> texts(lv).equals("书香书店\n2\n¥15.50\nx2\n"));
        assertFalse(cartOnServer.get().contains("101"));
        // After that deletion child 1 is the 102 row, and deleting it empties the server cart.
        lv.getChildAt(1).findViewById(R.id.check_item_view).performClick();
        a.findViewById(R.id.delete_btn).performClick();
        waitUntil(() -> cartOnServer.get().equals("[]"));
    }

    @Test
    public void emptyCartLeadsToCollectionAndHome() throws Exception {
        JSONObject data = new JSONObject(DATA.replace("CART", "[]").replace("EXTRA", "").replace('\'', '"'));
        // Goods "10" to "20" are added to both the catalog and the collection; eleven added to the
        // existing 102 make the 12 rows checked below.
        for (int i = 10; i < 21; i++) {
            data.getJSONArray("goods").put(new JSONObject().put("goods_id", "" + i).put("name", "书" + i));
            data.getJSONArray("members").getJSONObject(0).getJSONArray("collect").put("" + i);
        }
        StubServer.load(data.toString());
        signIn("1", "s1");
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        main.findViewById(R.id.tab_cart).performClick();
        waitUntil(() -> main.findViewById(R.id.empty_cart_layout).isShown());
        // With an empty cart, only the empty layout shows, neither the cart nor the sign-in
        // prompt.
        assertFalse(main.findViewById(R.id.cart_layout).isShown() || main.findViewById(R.id.logon_prompt).isShown());
        main.findViewById(R.id.goToStorage_id).performClick();
        E5_CollectionActivity collection = next(main, E5_CollectionActivity.class);
        android.widget.ListView lv = collection.findViewById(R.id.listview);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 12);
        // The first row is 102, and tapping it opens its detail with good_id 102.
        assertEquals("店铺书\n¥15.50\n", texts(lv.getChildAt(0)));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertEquals("102", next(collection, B2_ProductDetailActivity.class).getIntent().getStringExtra("good_id"));
        // The home button on the empty cart brings the main screen back to obsv and hides the
        // fragment frame.
        main.findViewById(R.id.goToHome_id).performClick();
        waitUntil(() -> main.findViewById(R.id.obsv).isShown() && !main.findViewById(R.id.parent_frame_id).isShown());
    }

    @Test
    public void checkoutWithPointsPlacesTheOrder() throws Exception {
        ShopCarActivity car = cart();
        car.findViewById(R.id.balance_btn).performClick();
        OrderBuyActivity a = next(car, OrderBuyActivity.class);
        // Only the checked 101 goes to checkout, for a total of 40.0.
        waitUntil(() -> text(a, R.id.allprice).equals("40.0"));
        assertEquals("40.0", text(a, R.id.product_all_price));
        assertEquals("平台自营\n自营书\n¥20.00\n数量:2\n", texts(a.findViewById(R.id.listview)));
        // The member has 300 points, so 301 is refused with a toast. Then 100 and 200 are accepted
        // in turn, and the later choice replaces the earlier one.
        for (String points : new String[]{"301", "100", "200"}) {
            a.findViewById(R.id.balance_layout).performClick();
            C5_BonusActivity bonus = next(a, C5_BonusActivity.class);
            ((EditText) bonus.findViewById(R.id.bonus_input)).setText(points);
            bonus.findViewById(R.id.bonus_ok).performClick();
            if (points.equals("301")) {
                assertEquals("请输入1到300之间的积分", ShadowToast.getTextOfLatestToast());
                continue;
            }
            waitUntil(bonus::isFinishing);
            // The bonus screen's result is passed back to the order screen as if it had returned.
            shadowOf(a).receiveResult(bonus.getIntent(), Activity.RESULT_OK, shadowOf(bonus).getResultIntent());
        }
        assertEquals("使用200积分", text(a, R.id.balance_score));
        // 200 points show as 2.00 off, and 40.0 − 2.00 = 38.0.
        assertEquals("2.00¥", text(a, R.id.tv_andYf));
        assertEquals("38.0", text(a, R.id.allprice));
        a.findViewById(R.id.submit_order_info).performClick();
        // Submit disables itself on the click, before the dialog is answered.
        assertFalse(a.findViewById(R.id.submit_order_info).isEnabled());
        // Declining to pay stores the order with status M for 38.00, takes 200 of the 300 points
        // and removes 101 from the server cart.
        dialog().negative.performClick();
        assertEquals("请到个人中心查看订单", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        JSONObject data = server();
        JSONObject order = data.getJSONArray("orders").getJSONObject(0);
        assertEquals("M 38.00", order.getString("status") + " " + order.getString("order_amount"));
        assertEquals(100, data.getJSONArray("members").getJSONObject(0).getInt("pay_points"));
        assertFalse(data.getJSONObject("carts").toString().contains("101"));
        // A fresh checkout finds nothing checked: total 0.0, points row hidden, and submitting
        // gives a toast and leaves the button enabled.
        OrderBuyActivity again = Robolectric.buildActivity(OrderBuyActivity.class).setup().get();
        waitUntil(() -> text(again, R.id.allprice).equals("0.0"));
        assertFalse(again.findViewById(R.id.balance_layout).isShown());
        again.findViewById(R.id.submit_order_info).performClick();
        waitUntil(() -> "购物车中没有选中的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.findViewById(R.id.submit_order_info).isEnabled());
    }

    /** Places an order of the checked goods and answers 是 to paying it; the pay answer opens the next screen. */
    static OrderBuyActivity orderAndPay(String extra, boolean paid) throws Exception {
        // With paid set, the stub is told beforehand that the payment will succeed.
        load(LINES, extra);
        if (paid) StubServer.get("/stub/pay?paid=1");
        signIn("1", "s1");
        OrderBuyActivity a = Robolectric.buildActivity(OrderBuyActivity.class).setup().get();
        waitUntil(() -> text(a, R.id.allprice).equals("40.0"));
        a.findViewById(R.id.submit_order_info).performClick();
        MyDialog ask = dialog();
        assertEquals("是否", ask.positive.getText() + "" + ask.negative.getText());
        ask.positive.performClick();
        // Answering yes must start some screen, which the caller then takes with next.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return a;
    }

    /** The pay page as a browser follows it; its result goes back to the order screen. */
    static void payOnPage(OrderBuyActivity a) throws Exception {
        PayWebActivity pay = next(a, PayWebActivity.class);
        WebView web = pay.findViewById(R.id.webview);
        // Downloads the page the web view loaded and takes the text between url= and the next
        // double quote; for example, url=abc" yields abc.
        String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // That URL goes to the web view client as a browser would follow it, and the pay screen
        // must then finish.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.replaceAll("(?s).*url=([^\"]*)\".*", "$1"));
        assertTrue(pay.isFinishing());
        shadowOf(a).receiveResult(pay.getIntent(), Activity.RESULT_OK, shadowOf(pay).getResultIntent());
    }

    @Test
    public void payingTheOrder() throws Exception {
        OrderBuyActivity a = orderAndPay("", false);
        payOnPage(a);
        // An unpaid order brings a failure toast, opens the unpaid order screen showing the goods,
        // and finishes the order screen.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        OrderPayActivtiy unpaid = next(a, OrderPayActivtiy.class);
        waitUntil(() -> texts(unpaid.findViewById(R.id.listview)).contains("自营书"));
        assertTrue(a.isFinishing());

        a = orderAndPay("", true);
        payOnPage(a);
        MyDialog done = dialog();
        // The success dialog's positive button leads to the main screen and its negative button to
        // the order list.
        assertTrue(texts(done.getWindow().getDecorView()).contains("支付成功"));
        done.positive.performClick();
        next(a, BaseMainActivity.class);
        done.negative.performClick();
        next(a, OrdersHasActivtiy.class);
        // The paid order's status on the server is now A.
        assertEquals("A", server().getJSONArray("orders").getJSONObject(0).getString("status"));
        // A pay_result of cancel brings up a dialog asking whether the payment succeeded.
        shadowOf(a).receiveResult(new Intent(a, PayWebActivity.class), Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("是否支付成功？"));

        a = orderAndPay(",'pay_mode':'online'", false);
        // With pay_mode online, the order goes to the other pay screen, whose HTML extra refers to
        // order 1.
        assertTrue(next(a, OtherPayWebActivity.class).getIntent().getStringExtra("html").contains("pay.php?order_id=1"));
        assertFalse(server().has("plain"));
    }
}
