/*
 * Reads the checked phone number from the "phone" extra, shows it, and checks the length of the
 * typed password before passing both to RegisterModel.signup. The model answers through
 * OnMessageResponse, which this screen subscribed to in onCreate. Only a "/user/signup" answer is
 * handled: the session is stored from its JSON and the screen finishes with RESULT_OK. The title
 * view is set directly, and the back arrow is handled in onClick rather than through setTopBar.
 */
package com.dalvevan.qljr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.model.BusinessResponse;
import com.dalvevan.qljr.model.LoginModel;
import com.dalvevan.qljr.model.RegisterModel;
import com.dalvevan.qljr.view.ToastView;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last sign-up step: a password for the checked "phone". The new member's session is kept and
 * the screen returns RESULT_OK.
 */
public class A1_SignupActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private EditText password;
    private RegisterModel registerModel;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_resetpassword_2);
        ((TextView) findViewById(R.id.top_view_text)).setText("设置密码");
        // With no "phone" extra, phone is null and the label shows the text "null".
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.account)).setText("账号：" + phone);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.top_view_back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        registerModel = new RegisterModel(this);
        registerModel.addResponseListener(this);
    }

    private void showToast(String text) {
        ToastView toast = new ToastView(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The password is not trimmed, so spaces count toward its length. It must be 6 to
                // 20 characters inclusive: 5 is too short, 21 too long, and 6 and 20 both pass.
                String passwordStr = password.getText().toString();
                if ("".equals(passwordStr)) {
                    showToast(getResources().getString(R.string.password_cannot_be_empty));
                } else if (passwordStr.length() < 6) {
                    showToast(getResources().getString(R.string.password_too_short));
                } else if (passwordStr.length() > 20) {
                    showToast(getResources().getString(R.string.password_too_long));
                } else {
                    registerModel.signup(phone, passwordStr);
                }
                break;
            case R.id.top_view_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Answers for other URLs are ignored.
        if (url.endsWith("/user/signup")) {
            LoginModel.keepSession(this, jo);
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
