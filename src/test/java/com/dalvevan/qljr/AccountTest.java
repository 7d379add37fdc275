/*
 * Robolectric tests for the balance, points, gift ticket and top-up screens and for the points
 * lookup model. Each test runs against stub server data loaded before it, with member 1 signed in.
 * The row-reading and pulling helpers come from OrdersTest. Screens page through ten rows at a
 * time, and the tests check both directions of paging. After every test the stub's stored data is
 * checked to have no plain key.
 */
package com.dalvevan.qljr;

import static com.dalvevan.qljr.OrdersTest.open;
import static com.dalvevan.qljr.OrdersTest.pull;
import static com.dalvevan.qljr.OrdersTest.pullUntil;
import static com.dalvevan.qljr.OrdersTest.row;
import static com.dalvevan.qljr.OrdersTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvevan.qljr.activity.BlanceActivity;
import com.dalvevan.qljr.activity.IntegralActivity;
import com.dalvevan.qljr.activity.PayActivity;
import com.dalvevan.qljr.activity.RedPackageActivity;
import com.dalvevan.qljr.model.IntegralModel;
import com.standin.payment.PaymentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AccountTest extends ShopTestBase {

    @Before
    public void load() throws Exception {
        // Eleven log entries and eleven tickets are built, so a ten-row first page leaves exactly
        // one for the second page.
        StringBuilder log = new StringBuilder(), tickets = new StringBuilder();
        for (int i = 1; i <= 11; i++) {
            // Even entries are negative, so entry 10 becomes -10 and entry 11 stays 11, and the
            // list shows both signs.
            int v = i % 2 == 0 ? -i : i;
            // Each log entry starts with a comma, which log.substring(1) later drops. Each ticket
            // ends with a comma, which the used ticket U1 then follows.
            log.append(String.format(",{'uid':'1','change_time':'2024-03-%02d 10:00','change_desc':'记录%d','user_money':%d,'pay_points':%d}",
                    i, i, v, v));
            tickets.append(String.format("{'uid':'1','serialNumber':'T%d','endDate':'2099-01-%02d','strParValue':'¥5','shopName':'店',"
                    + "'useRule':'满50可用'},", i, i));
        }
        // Single quotes are swapped for double quotes to make valid JSON. Every entry belongs to
        // uid 1, so member 2 has nothing, which the empty-state check relies on.
        StubServer.load(("{'members':[{'id':'1','sid':'s1'},{'id':'2','sid':'s2'}],'account_log':[" + log.substring(1) + "],"
                + "'gift_tickets':[" + tickets + "{'uid':'1','serialNumber':'U1','endDate':'2099-02-01','used':true}],"
                + "'integral_accounts':[{'bianhao':'A1','phone':'138','jifen':'300'}]}").replace('\'', '"'));
        signIn("1", "s1");
    }

    @After
    public void memberRequestsWentOverHttps() throws Exception {
        // Fails the test if the stub recorded any plain key.
        assertFalse(new JSONObject(StubServer.get("/stub/data")).has("plain"));
    }

    /**
     * Returns the resource id that an ImageView's drawable, or any other view's background, was
     * created from.
     */
    static int drawn(Activity a, int id) {
        View v = a.findViewById(id);
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void balanceListsChangesPagesAndOpensTopUp() {
        BlanceActivity a = open(BlanceActivity.class);
        // Rows come newest first with a sign and two decimals: entry 11 then entry 10.
        assertEquals(10, rows(a));
        assertEquals("记录11|2024-03-11 10:00|+11.00|", row(a, 0));
        assertEquals("记录10|2024-03-10 10:00|-10.00|", row(a, 1));
        pullUntil(a, true, 11);
        // After paging forward, the eleventh row is entry 1, the oldest.
        assertEquals("记录1|2024-03-01 10:00|+1.00|", row(a, 10));
        pull(a, true);
        // The toast comes after an asynchronous request, so it is waited for rather than read at
        // once.
        waitUntil(() -> "无更多数据!".equals(ShadowToast.getTextOfLatestToast()));
        pullUntil(a, false, 10);
        a.findViewById(R.id.top_btn).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Member 2 has no log entries, so the screen shows its empty hint and hides the refresh
        // layout.
        signIn("2", "s2");
        BlanceActivity none = open(BlanceActivity.class);
        assertTrue(none.findViewById(R.id.empty_hint_text).isShown());
        assertFalse(none.findViewById(R.id.pull_to_refresh).isShown());
    }

    @Test
    public void pointsListPagesToTheLastPage() {
        IntegralActivity a = open(IntegralActivity.class);
        assertEquals(10, rows(a));
        // Points show as whole numbers, unlike the two decimals of the balance.
        assertEquals("记录11|2024-03-11 10:00|+11|", row(a, 0));
        assertEquals("记录10|2024-03-10 10:00|-10|", row(a, 1));
        pullUntil(a, true, 11);
        pull(a, true);
        // This screen's end-of-data toast has no trailing mark and is read straight after the
        // pull.
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
        pullUntil(a, false, 10);
    }

    @Test
    public void redPackageTabsAskTheirState() {
        RedPackageActivity a = open(RedPackageActivity.class);
        assertEquals(10, rows(a));
        // On the first tab the fields run value, shop, rule, serial, end date; ticket T1 comes
        // first here, not the newest as in the logs.
        assertEquals("¥5|店|满50可用|T1|2099-01-01|", row(a, 0));
        pullUntil(a, true, 11);
        pull(a, true);
        waitUntil(() -> "无更多数据!".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.btn_used).performClick();
        // U1 is the only ticket marked used, so the used tab holds one row with just its serial
        // and end date.
        waitUntil(() -> rows(a) == 1);
        assertEquals("U1|2099-02-01|", row(a, 0));
        // The selected tab gets evaluate_tab_bg, and the tab left behind goes back to bg_tap.
        assertEquals(R.drawable.evaluate_tab_bg, drawn(a, R.id.btn_used));
        assertEquals(R.drawable.bg_tap, drawn(a, R.id.btn_notUsed));
        a.findViewById(R.id.btn_overdue).performClick();
        // No ticket in the data falls under the overdue tab, so it ends on the empty hint.
        waitUntil(() -> a.findViewById(R.id.empty_hint_text).isShown());
        assertEquals(R.drawable.evaluate_tab_bg, drawn(a, R.id.btn_overdue));
        assertEquals(R.drawable.bg_tap, drawn(a, R.id.btn_used));
    }

    @Test
    public void topUpChecksTheAmountAndPays() {
        PayActivity a = Robolectric.buildActivity(PayActivity.class).setup().get();
        // The first payment option is checked at start, and clicking the second swaps the two
        // checkbox images.
        assertEquals(R.drawable.shoppingcart_checkbox_checked, drawn(a, R.id.pay_iv_wx));
        a.findViewById(R.id.pay_ll_ali).performClick();
        assertEquals(R.drawable.shoppingcart_checkbox_checked, drawn(a, R.id.pay_iv_ali));
        assertEquals(R.drawable.shoppingcart_checkbox_normal, drawn(a, R.id.pay_iv_wx));
        EditText amount = a.findViewById(R.id.et);
        // An empty, zero, negative or non-numeric amount each shows a toast and clears the field;
        // the next line checks that nothing was started.
        for (String wrong : new String[]{"", "0", "-3", "abc"}) {
            amount.setText(wrong);
            a.findViewById(R.id.pay_button).performClick();
            assertEquals(wrong.isEmpty() ? "请填写充值金额!" : "请填写正确的金额!", ShadowToast.getTextOfLatestToast());
            assertEquals("", amount.getText().toString());
        }
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        amount.setText("12.5");
        // The payment screen's outcome is set for each pass and reset to unpaid in finally, so
        // later tests start unpaid.
        try {
            for (boolean paid : new boolean[]{false, true}) {
                PaymentActivity.setPaid(paid);
                a.findViewById(R.id.pay_button).performClick();
                // The pay button starts the payment screen for a result, carrying the chosen
                // channel and the amount exactly as typed.
                Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
                assertEquals("alipay", asked.getStringExtra("channel"));
                assertEquals("12.5", asked.getStringExtra("amount"));
                PaymentActivity p = Robolectric.buildActivity(PaymentActivity.class, asked).setup().get();
                // The payment screen is built from the intent that was asked for, and its result
                // is fed back. The top-up screen finishes only on the paid pass.
                shadowOf(a).receiveResult(asked, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
                assertEquals(paid, a.isFinishing());
            }
        } finally {
            PaymentActivity.setPaid(false);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // After the paid result, the top-up screen sets result code 400 for its caller.
        assertEquals(400, shadowOf(a).getResultCode());
    }

    @Test
    public void pointsLookupFindsTheAccount() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The model is given a bare Activity, so the lookup is tested without its screen.
        IntegralModel model = new IntegralModel(host);
        List<String> heard = new ArrayList<>();
        // Records the URL of each response the model reports.
        model.addResponseListener((url, jo, status) -> heard.add(url));
        model.getSearchList("A1", "138");
        waitUntil(() -> !heard.isEmpty());
        assertTrue(heard.get(0).endsWith("/api/getjifen"));
        assertEquals("300", model.integralList.get(0).jifen);
        assertEquals(1, model.integralList.size());
        // A wrong phone number brings the not-found toast and no further listener call, so the
        // count of heard responses stays at one.
        model.getSearchList("A1", "139");
        waitUntil(() -> "没有查到该编号和手机号的积分账户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, heard.size());
    }
}
