/*
 * Handles the second step of a password reset: it shows the phone number passed in the "phone"
 * extra and takes a new password, which RegisterModel sends to the server. onClick checks that the
 * password is 6 to 20 characters long before calling resetPwd. When the reset reply arrives,
 * OnMessageResponse shows a centred toast and closes the screen, returning to the step that
 * started it.
 */
package com.dalvevan.qljr.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.model.BusinessResponse;
import com.dalvevan.qljr.model.RegisterModel;
import com.dalvevan.qljr.view.ToastView;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdResultActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, BusinessResponse {

    private AQuery aq;
    private String lotteryInfo;
    private TextView lotteryinfo;
    private EditText password;
    private Button btn_ok;
    private ImageView resetpwd_back;
    private RegisterModel registerModel;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    /**
     * Phone number from the launching intent. It is shown as the account and sent together with
     * the new password.
     */
    private String phone;
    private String passwordStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setC(R.layout.activity_resetpassword_2);
        aq = new AQuery(this);
        ((TextView) findViewById(R.id.top_view_text)).setText("重置密码");
        TextView account = (TextView) findViewById(R.id.account);
        phone = getIntent().getStringExtra("phone");
        account.setText("账号：" + phone);
        resetpwd_back = (ImageView) findViewById(R.id.top_view_back);
        password = (EditText) findViewById(R.id.password);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        resetpwd_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        registerModel = new RegisterModel(this);
        // Makes this activity receive RegisterModel replies in OnMessageResponse.
        registerModel.addResponseListener(this);
        shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // A reply for the reset URL shows the success toast and closes this screen.
        if (url.endsWith("/api/resetpwd")) {
            ToastView toast = new ToastView(ResetPwdResultActivity.this, "密码重置成功");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The password is not trimmed, so spaces count toward its length. Checks run in
                // order: empty, under 6, then over 20. A 5-character entry gets the too-short
                // message and sends nothing, while 6 or 20 characters pass.
                passwordStr = password.getText().toString();
                String pass = getResources().getString(R.string.password_cannot_be_empty);
                String notMatch = getResources().getString(R.string.password_not_match);
                if ("".equals(passwordStr)) {
                    ToastView toast = new ToastView(ResetPwdResultActivity.this, pass);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (passwordStr.length() < 6) {
                    ToastView toast = new ToastView(ResetPwdResultActivity.this, getResources().getString(R.string.password_too_short));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (passwordStr.length() > 20) {
                    ToastView toast = new ToastView(ResetPwdResultActivity.this, getResources().getString(R.string.password_too_long));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // Sends the intent's phone number with the new password; the reply comes back
                // through OnMessageResponse.
                registerModel.resetPwd(phone, passwordStr);
                break;
            case R.id.top_view_back:
                ResetPwdResultActivity.this.finish();
                ResetPwdResultActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            default:
                break;
        }
    }
}
