/*
 * Checks the phone and password fields on the screen, passes a filled pair to LoginModel.signin,
 * and waits for the model to call OnMessageResponse. The model can do this because this screen
 * registers as its listener in onCreate. Only an answer whose URL ends in "/user/signin" is
 * handled: its JSON goes to LoginModel.keepSession and the screen finishes with RESULT_OK. A
 * RESULT_OK from the screen opened with REQUEST_SIGN_UP also finishes this screen with RESULT_OK,
 * so the caller sees the same outcome from either path.
 */
package com.dalvevan.qljr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.model.BusinessResponse;
import com.dalvevan.qljr.model.LoginModel;
import com.dalvevan.qljr.view.ToastView;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in with phone and password; the member's session is kept and the screen returns RESULT_OK.
 * 快速注册 opens the sign-up (a member signed up there is signed in), 忘记密码 the password reset.
 */
public class A0_SigninActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    /**
     * Request code that onActivityResult checks to pick out the sign-up result from any other.
     */
    private static final int REQUEST_SIGN_UP = 1;
    private EditText name;
    private EditText password;
    private LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.a0_signin);
        setTopBar("登录");
        name = (EditText) findViewById(R.id.login_name);
        password = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_login).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        loginModel = new LoginModel(this);
        // Without this registration, signin answers would never reach OnMessageResponse and the
        // screen would stay open.
        loginModel.addResponseListener(this);
    }

    private void showToast(int text) {
        ToastView toast = new ToastView(this, getResources().getString(text));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_login:
                // The phone is trimmed, so a field of only spaces counts as empty. The password is
                // taken exactly as typed.
                String nameStr = name.getText().toString().trim();
                String passwordStr = password.getText().toString();
                if ("".equals(nameStr)) {
                    showToast(R.string.user_name_cannot_be_empty);
                } else if ("".equals(passwordStr)) {
                    showToast(R.string.password_cannot_be_empty);
                } else {
                    loginModel.signin(nameStr, passwordStr);
                }
                break;
            case R.id.login_register:
                // Opened for a result so onActivityResult can close this screen too when sign-up
                // ends with RESULT_OK. The reset screen is opened without a result, so closing it
                // leaves this screen in place.
                startActivityForResult(new Intent(this, SMSCaptchaActivity.class), REQUEST_SIGN_UP);
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sign-up, or any other request code, leaves the sign-in screen open.
        if (requestCode == REQUEST_SIGN_UP && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // The listener may receive answers for other URLs; those are ignored.
        if (url.endsWith("/user/signin")) {
            LoginModel.keepSession(this, jo);
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
