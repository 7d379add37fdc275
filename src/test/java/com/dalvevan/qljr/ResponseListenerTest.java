/*
 * Checks how a ResponseListener turns server answers into success calls, failure messages, toasts,
 * dialogs and sign-outs. Recorder subclasses the listener, records what reaches success and
 * failed, and flags onFinish. Tests either post real requests to the server after loading test
 * data and wait on that flag, or feed bodies straight into onSuccess and onFailure. signIn writes
 * the session into preferences and SESSION, which the app also reads, so each sign-out check needs
 * a fresh signIn before the next request.
 */
package com.dalvevan.qljr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvevan.qljr.activity.A0_SigninActivity;
import com.dalvevan.qljr.config.AppConst;
import com.dalvevan.qljr.net.ResponseListener;
import com.dalvevan.qljr.net.RestClient;
import com.dalvevan.qljr.protocol.SESSION;
import com.external.maxwin.view.XListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ResponseListenerTest extends ShopTestBase {

    /** Records what the listener passes on and what it reports as failed. */
    static class Recorder extends ResponseListener {
        JSONObject passed;
        /**
         * Holds the message of every call to failed, in order. Tests check the first entry, or
         * compare the whole list's toString, which also proves there was exactly one failure.
         */
        final List<String> failures = new ArrayList<>();
        boolean done;

        Recorder(Context context, XListView list) {
            super(context, list);
        }

        @Override
        public void success(int statusCode, Header[] headers, JSONObject obj) {
            passed = obj;
        }

        @Override
        public void failed(int statusCode, Header[] headers, Exception e) {
            failures.add(e.getMessage());
            // Calling through keeps the listener's own failure handling in effect while the
            // message is recorded.
            super.failed(statusCode, headers, e);
        }

        @Override
        public void onFinish() {
            // The base finish work runs before done is set, so a test waiting on done sees that
            // work already finished.
            super.onFinish();
            done = true;
        }

        /**
         * Delivers body as a 200 answer with no headers, so the parsing runs without any network
         * call. It returns this so a test can chain it onto the constructor.
         */
        Recorder answer(String body) {
            onSuccess(200, null, body.getBytes(StandardCharsets.UTF_8));
            return this;
        }
    }

    private static Activity screen() {
        return Robolectric.buildActivity(A0_SigninActivity.class).setup().get();
    }

    private static void assertSignedOut(Activity a) {
        Intent signin = shadowOf(a).getNextStartedActivity();
        assertEquals(A0_SigninActivity.class.getName(), signin.getComponent().getClassName());
        // With the default x, this passes only if an empty uid was stored, not if the key was
        // removed.
        assertEquals("", a.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "x"));
        assertEquals("", a.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("sid", "x"));
        assertEquals("", SESSION.getInstance().uid);
        assertEquals("", SESSION.getInstance().sid);
    }

    /**
     * Posts params to the path on the production server address with a null list, then blocks
     * until onFinish has run, because the answer arrives off the test thread.
     */
    private static Recorder post(Activity a, String path, RequestParams params) {
        Recorder r = new Recorder(a, null);
        RestClient.post(AppConst.SERVER_PRODUCTION + path, params, r);
        waitUntil(() -> r.done);
        return r;
    }

    @Test
    public void serverAnswersPassOrSignOut() throws Exception {
        StubServer.load("{\"members\":[{\"id\":\"1\",\"sid\":\"s1\",\"name\":\"小林\"}],\"account_log\":[]}");
        Activity a = screen();
        // The sid s1 matches member 1 in the loaded data, so this request is answered as
        // succeeded.
        signIn("1", "s1");
        RequestParams ok = new RequestParams();
        ok.put("uid", "1");
        ok.put("sid", "s1");
        ok.put("page", "1");
        Recorder passed = post(a, "/api/accountdetail", ok);
        assertEquals(1, passed.passed.getJSONObject("status").getInt("succeed"));
        assertTrue(passed.failures.isEmpty());

        // The sid old does not match the member's s1. The listener must withhold success, show the
        // expired-session toast and sign the user out.
        signIn("1", "old");
        RequestParams old = new RequestParams();
        old.put("uid", "1");
        old.put("sid", "old");
        Recorder expired = post(a, "/api/accountdetail", old);
        assertNull(expired.passed);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertSignedOut(a);

        // Signing in again is needed because the previous sign-out cleared uid and sid. The cart
        // path shows that the same rejection also reaches failed with the same text.
        signIn("1", "old");
        Recorder cart = post(a, "/api/shoppingcartquery", old);
        assertEquals("登录已过期，请重新登录", cart.failures.get(0));
        assertSignedOut(a);
    }

    @Test
    public void statusCodesAndErrorCodesShowTheirTexts() {
        Activity a = screen();
        String[][] table = {
                {"10001", "该地区不支持配送"}, {"10007", "您已收藏过此商品"}, {"10008", "库存不足"},
                {"11", "已被使用"}, {"101", "提交的参数错误"}, {"8", "操作失败"}, {"14", "购买数量超出限制"},
                {"10009", "没有配送信息"}, {"6", "用户名或密码错误"}, {"99", "未知错误"}};
        for (String[] row : table) {
            // The toast count is taken before each row, so the difference covers only that answer.
            // Code 6 must raise two toasts and every other row one.
            int toasts = ShadowToast.shownToastCount();
            Recorder r = new Recorder(a, null).answer("{\"status\":{\"succeed\":0,\"error_code\":" + row[0] + "}}");
            assertEquals(row[0], row[1], r.failures.get(0));
            assertEquals(row[1], ShadowToast.getTextOfLatestToast());
            assertEquals(row[0], "6".equals(row[0]) ? 2 : 1, ShadowToast.shownToastCount() - toasts);
        }
        // An error_desc in the status wins over the code's table text: code 99 alone gives its
        // table text, but with a desc the failure message is the desc.
        Recorder desc = new Recorder(a, null).answer("{\"status\":{\"succeed\":0,\"error_code\":99,\"error_desc\":\"已下架\"}}");
        assertEquals("[已下架]", desc.failures.toString());

        // Answers with a top-level errorCode string follow a second shape. 0 passes; any other
        // code fails with errorMessage, or with a default text when errorMessage is missing. An
        // empty body fails with the network-error text.
        assertNotNull(new Recorder(a, null).answer("{\"errorCode\":\"0\",\"itemList\":[]}").passed);
        assertEquals("[缺货]", new Recorder(a, null).answer("{\"errorCode\":\"2\",\"errorMessage\":\"缺货\"}").failures.toString());
        assertEquals("[网络连接异常,请稍后再试]", new Recorder(a, null).answer("{\"errorCode\":\"2\"}").failures.toString());
        assertEquals("[网络错误，请检查网络设置]", new Recorder(a, null).answer("").failures.toString());

        Recorder down = new Recorder(a, null);
        // On an HTTP failure, the body text, not the exception, becomes the failure message and
        // the toast.
        down.onFailure(500, null, "服务器忙".getBytes(StandardCharsets.UTF_8), new RuntimeException());
        assertEquals("[服务器忙]", down.failures.toString());
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogUnlessPullRefreshingAndFinishStopsTheList() {
        Activity a = screen();
        XListView list = new XListView(a);
        Recorder plain = new Recorder(a, list);
        // When the list is not refreshing, onStart shows a dialog and onFinish dismisses it.
        plain.onStart();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        plain.onFinish();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        long t = SystemClock.uptimeMillis();
        // Touches down at y 10 and moves to y 300 fifty ms later, a 290 px pull over the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.setAdapter(new ArrayAdapter<String>(a, 0));
        list.setPullLoadEnable(true);
        TextView footer = (TextView) ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0);
        // Clicking the footer puts the list into its refreshing state, which shows in the flag and
        // in the loading text.
        footer.performClick();
        assertTrue(list.ismPullRefreshing());
        assertEquals("正在加载...", footer.getText().toString());
        // Dialogs are counted before onStart, so the check below proves that a refreshing list
        // gets no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Recorder refreshing = new Recorder(a, list);
        refreshing.onStart();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // onFinish must stop the list's refreshing and restore the footer's idle text.
        refreshing.onFinish();
        assertFalse(list.ismPullRefreshing());
        assertEquals("查看更多", footer.getText().toString());
    }
}
