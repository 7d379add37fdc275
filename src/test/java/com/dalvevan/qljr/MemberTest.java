/*
 * Drives the member screens under Robolectric against StubServer: user info with balance,
 * real-name state and avatar upload, real-name submission, the address list and edit, sign-in,
 * quick sign-up and password reset. Each test first calls load to seed StubServer with DATA, with
 * per-test overrides on member 0. It then calls signIn from ShopTestBase to choose who is signed
 * in, and builds activities that it drives with clicks, typed text and handed-back activity
 * results. Outcomes are checked on screen and also by reading StubServer's JSON back through
 * member, so data written by the app's requests is observed directly. Toast checks read
 * ShadowToast's latest toast, so each assertion must come right after the action that raised it.
 */
package com.dalvevan.qljr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevan.qljr.activity.A0_SigninActivity;
import com.dalvevan.qljr.activity.A1_SignupActivity;
import com.dalvevan.qljr.activity.AuthUserActivity;
import com.dalvevan.qljr.activity.BannerWebActivity;
import com.dalvevan.qljr.activity.F0_AddressListActivity;
import com.dalvevan.qljr.activity.F2_EditAddressActivity;
import com.dalvevan.qljr.activity.ResetPasswordActivity;
import com.dalvevan.qljr.activity.ResetPwdResultActivity;
import com.dalvevan.qljr.activity.SMSCaptchaActivity;
import com.dalvevan.qljr.activity.UserInfoActivity;
import com.dalvevan.qljr.protocol.SESSION;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics mode gives Bitmaps real pixels, which avatarPixel and near need in order to read
 * back the colour of an uploaded picture.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberTest extends ShopTestBase {

    /**
     * Written with single quotes, which org.json's parser accepts. Member 1 owns address 7, the
     * default, and address 8. Address 9 belongs to uid 2, so a list of exactly two rows shows that
     * another member's address is left out.
     */
    private static final String DATA = "{'members':[{'id':'1','sid':'s1','name':'小林','phone':'13800000001',"
            + "'password':'old123','headimg':'','surplus_amount':'66.00','isrenzheng':1}],"
            + "'addresses':[{'id':'7','uid':'1','consignee':'小林','tel':'13800000001','province_name':'浙江省',"
            + "'city_name':'杭州市','district_name':'西湖区','address':'文一路1号','default_address':1},"
            + "{'id':'8','uid':'1','consignee':'老王','tel':'13900000002','province_name':'江苏省',"
            + "'city_name':'南京市','district_name':'鼓楼区','address':'中山路2号','default_address':0},"
            + "{'id':'9','uid':'2','consignee':'别人','tel':'1','address':'x'}]}";

    /**
     * Each key of edits overwrites the same key of member 0 before the whole document is
     * re-serialised, now double-quoted, and handed to StubServer. For example,
     * load("{'sid':'s7'}") keeps every field of DATA except sid, and load("{}") loads DATA
     * unchanged.
     */
    private static void load(String edits) throws Exception {
        JSONObject data = new JSONObject(DATA);
        JSONObject member = data.getJSONArray("members").getJSONObject(0);
        JSONObject change = new JSONObject(edits);
        for (java.util.Iterator<String> k = change.keys(); k.hasNext(); ) {
            String key = k.next();
            member.put(key, change.get(key));
        }
        StubServer.load(data.toString());
    }

    /**
     * Reads the current data back from StubServer rather than from DATA, so it sees what the app's
     * requests changed. Index 1 is where the sign-up test expects the newly created member.
     */
    private static JSONObject member(int i) throws Exception {
        return new JSONObject(StubServer.get("/stub/data")).getJSONArray("members").getJSONObject(i);
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass such as EditText or Button.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Matches only the most recent toast, so an earlier toast with the same text no longer counts
     * once another has replaced it. Calling equals on text keeps the result false rather than
     * throwing while no toast exists yet.
     */
    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits until the balance text differs from "0.0元", which marks the member data as loaded.
     * Guest tests and the failed-check test build UserInfoActivity directly, because for them the
     * balance may never change.
     */
    private static UserInfoActivity info() {
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitUntil(() -> !text(a, R.id.tv_member_cloud_diamond_num).equals("0.0元"));
        return a;
    }

    @Test
    public void infoShowsBalanceAndCheckState() throws Exception {
        // isrenzheng 1 is expected to show the verified label.
        load("{'surplus_amount':'66.00','isrenzheng':1}");
        signIn("1", "s1");
        UserInfoActivity a = info();
        assertEquals("信息资料", text(a, R.id.top_view_text));
        assertEquals("66.00元", text(a, R.id.tv_member_cloud_diamond_num));
        assertEquals("已认证", text(a, R.id.tv_member_cloud_auth));
    }

    /**
     * Returns the centre pixel of the header image, or 0 while the view holds no BitmapDrawable,
     * so a wait on it stays false instead of throwing.
     */
    private static int avatarPixel(Activity a) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) a.findViewById(R.id.hiv_member_info_header)).getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Builds the result Intent a gallery pick or crop would return: a 150x150 bitmap filled with
     * one colour, under the data extra.
     */
    private static Intent picture(int color) {
        Bitmap b = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return new Intent().putExtra("data", b);
    }

    /**
     * Allows a difference below 16 in each of red, green and blue; alpha is not compared. For
     * example, a red channel of 0xF5 checked against 0xFF differs by 10 and passes.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 16 && Math.abs(Color.green(color) - Color.green(expected)) < 16
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 16;
    }

    @Test
    public void avatarIsChosenOrTakenAndUploaded() throws Exception {
        load("{}");
        // With empty credentials, tapping the header leads to A0_SigninActivity instead of the
        // photo chooser.
        signIn("", "");
        UserInfoActivity guest = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(guest, R.id.rl_member_info_header);
        assertEquals(A0_SigninActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn("1", "s1");
        UserInfoActivity a = info();
        click(a, R.id.rl_member_info_header);
        // The latest dialog is the chooser opened by the header tap. Its choose-photo row must
        // start an ACTION_PICK request with code 100.
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhotoTv).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(100, pick.requestCode);
        // The picked picture must be uploaded, announced by the success toast and shown in the
        // header. headimg on the server then points under /stub/img/.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picture(Color.RED));
        waitUntil(() -> toasted("上传成功") && near(avatarPixel(a), Color.RED));
        String first = member(0).getString("headimg");
        assertTrue(first.contains("/stub/img/"));

        // External storage is mounted before the take-photo row is used. The camera request (2930)
        // comes back without data and must lead to a crop request (2324), and the crop result
        // carries the picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(a, R.id.rl_member_info_header);
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhotoTv).performClick();
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2930, camera.requestCode);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2324, crop.requestCode);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, picture(Color.BLUE));
        waitUntil(() -> near(avatarPixel(a), Color.BLUE));
        // A second upload must leave a headimg that differs from the first.
        assertFalse(first.equals(member(0).getString("headimg")));
    }

    @Test
    public void realNameCheckIsSentAndPending() throws Exception {
        // isrenzheng 3 shows the failed label, and from that state tapping the row opens
        // AuthUserActivity for a result with code 200.
        load("{'isrenzheng':3}");
        signIn("1", "s1");
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitUntil(() -> text(a, R.id.tv_member_cloud_auth).equals("认证失败"));
        click(a, R.id.rl_member_auth);
        IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AuthUserActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(200, open.requestCode);

        AuthUserActivity auth = Robolectric.buildActivity(AuthUserActivity.class, open.intent).setup().get();
        // Each row is a name, an ID number and the expected toast, in the order the checks run:
        // empty name, the Latin name "Tom" refused, empty ID, then an ID that is refused.
        String[][] cases = {{"", "", "请输入姓名"}, {"Tom", "", "姓名不合法"}, {"林一", "", "请输入身份证号"},
                {"林一", "110105194912310021", "身份证号不合法"}};
        for (String[] c : cases) {
            type(auth, R.id.passenger_name, c[0]);
            type(auth, R.id.passenger_id, c[1]);
            click(auth, R.id.btn_logon);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The name field still holds "林一" from the last case, so only the ID changes before the
        // accepted submission.
        type(auth, R.id.passenger_id, "11010519491231002X");
        click(auth, R.id.btn_logon);
        waitUntil(auth::isFinishing);
        assertEquals("认证成功!", ShadowToast.getTextOfLatestToast());
        // Success finishes the page with result code 400 and sets the member's isrenzheng to 2 on
        // the server.
        assertEquals(400, shadowOf(auth).getResultCode());
        assertEquals(2, member(0).getInt("isrenzheng"));

        // Once the 400 result is handed back, the info page shows the pending label, and tapping
        // the row no longer opens the check page.
        shadowOf(a).receiveResult(open.intent, 400, null);
        assertEquals("认证中", text(a, R.id.tv_member_cloud_auth));
        click(a, R.id.rl_member_auth);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void addressesListTheMembersOwn() throws Exception {
        load("{}");
        signIn("", "");
        UserInfoActivity guest = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // As with the header, a guest tapping the address row is sent to sign-in.
        click(guest, R.id.rl_member_info_address);
        assertEquals(A0_SigninActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn("1", "s1");
        UserInfoActivity a = info();
        click(a, R.id.rl_member_info_address);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(F0_AddressListActivity.class.getName(), open.getComponent().getClassName());
        F0_AddressListActivity list = Robolectric.buildActivity(F0_AddressListActivity.class, open).setup().get();
        ListView lv = list.findViewById(R.id.listview);
        waitUntil(() -> lv.getAdapter() != null && lv.getChildCount() > 0);
        // Only uid 1's two addresses are listed; uid 2's address 9 is not.
        assertEquals(2, lv.getAdapter().getCount());
        android.view.View first = lv.getChildAt(0);
        assertEquals("收货人 : 小林", ((TextView) first.findViewById(R.id.tv_address_name)).getText().toString());
        assertEquals("13800000001", ((TextView) first.findViewById(R.id.tv_address_phone)).getText().toString());
        CharSequence address = ((TextView) first.findViewById(R.id.tv_address_address)).getText();
        // The default address starts with the six-character marker "[默认地址]". One
        // ForegroundColorSpan starts within the first six characters and ends at index 6, so it
        // colours the marker.
        assertEquals("[默认地址]浙江省杭州市西湖区文一路1号", address.toString());
        ForegroundColorSpan span = ((Spanned) address).getSpans(0, 6, ForegroundColorSpan.class)[0];
        assertEquals(6, ((Spanned) address).getSpanEnd(span));
        assertEquals("江苏省南京市鼓楼区中山路2号",
                ((TextView) lv.getChildAt(1).findViewById(R.id.tv_address_address)).getText().toString());
        // Editing the second row passes its id, 8, and asks for a result with code 200.
        lv.getChildAt(1).findViewById(R.id.layout_edit_address).performClick();
        IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(F2_EditAddressActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("8", edit.intent.getStringExtra("address_id"));
        assertEquals(200, edit.requestCode);

        F2_EditAddressActivity f2 = Robolectric.buildActivity(F2_EditAddressActivity.class, edit.intent).setup().get();
        // The edit form counts as loaded once the street field shows address 8's street.
        waitUntil(() -> text(f2, R.id.address_address).equals("中山路2号"));
        assertEquals("老王13900000002", text(f2, R.id.address_consignee) + text(f2, R.id.address_tel));
        // A consignee of a single space is refused like an empty one.
        type(f2, R.id.address_consignee, " ");
        click(f2, R.id.address_save);
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        type(f2, R.id.address_consignee, "老李");
        type(f2, R.id.address_address, "北京路3号");
        click(f2, R.id.address_save);
        waitUntil(f2::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(f2).getResultCode());
        // The list changes only after the edit result is handed back. Row 1 then shows the new
        // consignee and street, with the province, city and district kept.
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(f2).getResultIntent());
        waitUntil(() -> ((TextView) lv.getChildAt(1).findViewById(R.id.tv_address_name)).getText().toString().equals("收货人 : 老李"));
        assertEquals("江苏省南京市鼓楼区北京路3号",
                ((TextView) lv.getChildAt(1).findViewById(R.id.tv_address_address)).getText().toString());
    }

    @Test
    public void signInKeepsTheSession() throws Exception {
        // sid s7 differs from DATA's s1, so the later checks show that the session id came from
        // the server's answer.
        load("{'sid':'s7'}");
        signIn("", "");
        A0_SigninActivity a = Robolectric.buildActivity(A0_SigninActivity.class).setup().get();
        // An empty account is refused at once. A wrong password raises the server's error toast
        // and leaves the page open.
        click(a, R.id.login_login);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.login_name, "13800000001");
        type(a, R.id.login_password, "wrong1");
        click(a, R.id.login_login);
        waitUntil(() -> toasted("用户名或密码错误"));
        assertFalse(a.isFinishing());
        type(a, R.id.login_password, "old123");
        click(a, R.id.login_login);
        // A correct password finishes with RESULT_OK, sets uid 1 and sid s7 in SESSION, and stores
        // the sid in the userInfo preferences.
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1s7", SESSION.getInstance().uid + SESSION.getInstance().sid);
        assertEquals("s7", a.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("sid", ""));

        // The forgot link opens ResetPasswordActivity as a plain start. Register opens
        // SMSCaptchaActivity for a result, and an OK result from it finishes this page with OK as
        // well.
        A0_SigninActivity b = Robolectric.buildActivity(A0_SigninActivity.class).setup().get();
        click(b, R.id.login_forget);
        assertEquals(ResetPasswordActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        click(b, R.id.login_register);
        IntentForResult signup = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(SMSCaptchaActivity.class.getName(), signup.intent.getComponent().getClassName());
        shadowOf(b).receiveResult(signup.intent, Activity.RESULT_OK, new Intent());
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
    }

    @Test
    public void quickSignUpCreatesMember() throws Exception {
        load("{}");
        signIn("", "");
        SMSCaptchaActivity a = Robolectric.buildActivity(SMSCaptchaActivity.class).setup().get();
        assertEquals("快速注册", text(a, R.id.top_view_text));
        click(a, R.id.link);
        // The agreement link starts BannerWebActivity as a plain start, with the agreement path at
        // the end of its url extra.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("url=/api/xieyi"));
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            // drops the agreement page, where the activity log also keeps it
        }

        // A seven-digit number is refused on the phone before any request. Member 1's number is
        // refused as already registered. A fresh number gets a code, and the send button is
        // disabled with text ending in "秒".
        type(a, R.id.et_write_phone, "1380000");
        click(a, R.id.sendmsg);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_write_phone, "13800000001");
        click(a, R.id.sendmsg);
        waitUntil(() -> toasted("该手机号已注册"));
        type(a, R.id.et_write_phone, "13700000009");
        click(a, R.id.sendmsg);
        waitUntil(() -> toasted("验证码已发送"));
        assertFalse(a.findViewById(R.id.sendmsg).isEnabled());
        assertTrue(text(a, R.id.sendmsg).endsWith("秒"));

        // The code to enter is read from StubServer's SMS record for the fresh number. A
        // seven-character code is refused before it is ever compared.
        String code = StubServer.get("/stub/sms?phone=13700000009");
        type(a, R.id.captchatxt, "1234567");
        click(a, R.id.btn_next);
        assertEquals("验证码是六位的哦", ShadowToast.getTextOfLatestToast());
        type(a, R.id.captchatxt, code);
        ((android.widget.CheckBox) a.findViewById(R.id.agree)).setChecked(false);
        click(a, R.id.btn_next);
        assertEquals("您没有同意购物协议", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) a.findViewById(R.id.agree)).setChecked(true);
        click(a, R.id.btn_next);
        // Success opens A1_SignupActivity for a result and passes on the verified phone.
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(A1_SignupActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("13700000009", next.intent.getStringExtra("phone"));

        A1_SignupActivity signup = Robolectric.buildActivity(A1_SignupActivity.class, next.intent).setup().get();
        type(signup, R.id.password, "newpass1");
        click(signup, R.id.btn_ok);
        waitUntil(signup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
        // The new member is expected at index 1, after the seeded member, with the chosen
        // password. Its id becomes the SESSION uid and its sid is saved in preferences.
        JSONObject created = member(1);
        assertEquals("13700000009", created.getString("phone"));
        assertEquals("newpass1", created.getString("password"));
        assertEquals(created.getString("id"), SESSION.getInstance().uid);
        assertEquals(created.getString("sid"),
                signup.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("sid", ""));

        // Handing sign-up's OK result back finishes the captcha page with OK too, so the OK
        // reaches whatever opened sign-up.
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(signup).getResultIntent());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void passwordResetSetsNewPassword() throws Exception {
        load("{}");
        signIn("", "");
        ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        assertEquals("重置密码", text(a, R.id.top_view_text));
        // Reset mirrors sign-up: an unregistered number is refused, and a registered one gets a
        // code.
        type(a, R.id.et_write_phone, "13700000009");
        click(a, R.id.sendmsg);
        waitUntil(() -> toasted("该手机号尚未注册"));
        type(a, R.id.et_write_phone, "13800000001");
        click(a, R.id.sendmsg);
        waitUntil(() -> toasted("验证码已发送"));
        type(a, R.id.captchatxt, StubServer.get("/stub/sms?phone=13800000001"));
        click(a, R.id.btn_next);
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResetPwdResultActivity.class.getName(), next.getComponent().getClassName());

        ResetPwdResultActivity r = Robolectric.buildActivity(ResetPwdResultActivity.class, next).setup().get();
        // Refused lengths: empty, 3 (under 6) and 21 (over 20) characters.
        String[][] cases = {{"", "密码不能为空"}, {"abc", "密码不能少于6位"}, {"abcdefghijklmnopqrstu", "密码不能超过20位"}};
        for (String[] c : cases) {
            type(r, R.id.password, c[0]);
            click(r, R.id.btn_ok);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // A seven-character password is accepted and written over member 0's password.
        type(r, R.id.password, "fresh99");
        click(r, R.id.btn_ok);
        waitUntil(r::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh99", member(0).getString("password"));
    }
}
