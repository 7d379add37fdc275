/*
 * Runs the first step of a password reset: the user enters a phone number, requests an SMS code,
 * and submits the code for checking. Clicks in onClick are passed to SMSModel, whose replies
 * arrive in OnMessageResponse and are told apart by the end of the request URL. A successful send
 * starts a 60-second countdown that disables the send button. A successful check opens
 * ResetPwdResultActivity with the phone number. phone is set only when a code is requested, and
 * the check step reuses that value.
 */
package com.dalvevan.qljr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.model.BusinessResponse;
import com.dalvevan.qljr.model.SMSModel;
import com.dalvevan.qljr.protocol.STATUS;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private AQuery aq;
    private EditText et_write_phone;
    private Button sendmsg;
    private SMSModel smsModel;
    private EditText captchatxt;
    private Button btn_next;
    private ImageView resetpwd_back;
    /**
     * Number captured when a code is requested. The check request and the next screen both use
     * this value, not the field's current text.
     */
    private String phone;
    /**
     * Request code used when starting ResetPwdResultActivity for a result.
     */
    protected static final int REQUEST_RESET_PWD = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same captcha layout as the sign-up flow; the title set below marks this screen
        // as the reset flow.
        setC(R.layout.acitivity_captcha);
        aq = new AQuery(this);
        resetpwd_back = (ImageView)findViewById(R.id.top_view_back);
        TextView title = (TextView)findViewById(R.id.top_view_text);
        title.setText("重置密码");
        et_write_phone = (EditText) findViewById(R.id.et_write_phone);
        sendmsg = (Button) findViewById(R.id.sendmsg);
        captchatxt = (EditText) findViewById(R.id.captchatxt);
        btn_next = (Button) findViewById(R.id.btn_next);
        smsModel = new SMSModel(this);
        // Registers this activity so that SMSModel replies are delivered to OnMessageResponse.
        smsModel.addResponseListener(this);
        resetpwd_back.setOnClickListener(this);
        sendmsg.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        TextView link = (TextView) findViewById(R.id.link);
        link.setOnClickListener(this);
        link.setText("购物协议");
        link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.link:
                Intent intent = new Intent(this, BannerWebActivity.class);
                intent.putExtra("url", "http://shop.example/ecmobile/?url=/api/xieyi");
                intent.putExtra("title", "购物协议");
                startActivity(intent);
                break;
            case R.id.sendmsg:
                // After trimming, numbers shorter than 11 characters are rejected before any
                // request is sent.
                phone = et_write_phone.getText().toString().trim();
                if ("".equals(phone) || phone == null || phone.length() < 11) {
                    Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                smsModel.getPwdCode(phone);
                break;

            case R.id.btn_next:
                // Empty codes and codes longer than 6 characters are rejected here. Shorter codes
                // are still sent, so a 4-digit entry reaches checkCode.
                String code = captchatxt.getText().toString().trim();
                if ("".equals(code) || code == null) {
                    Toast.makeText(this, "请先填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (code.length() > 6) {
                        Toast.makeText(this, "验证码是六位的哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    smsModel.checkCode(phone, code);
                }
                break;
            case R.id.top_view_back:
                ResetPasswordActivity.this.finish();
                ResetPasswordActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;

            default:
                break;
        }
    }

    private CountDownTimer cdt;

    /**
     * Greys out and disables the send button, then counts down 60 seconds in 1-second ticks and
     * shows the whole seconds left (45000 ms shows 45). onFinish re-enables the button with its
     * normal background and a retry label. Each call replaces cdt, which onDestroy cancels.
     */
    public void updateStatus() {
        sendmsg.setEnabled(false);
        sendmsg.setBackgroundColor(Color.parseColor("#CCCCCC"));
        sendmsg.setTextColor(getResources().getColor(R.color.gray_1));
        cdt = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onFinish() {
                sendmsg.setText("重新获取");
                sendmsg.setEnabled(true);
                sendmsg.setBackgroundResource(R.drawable.btn_verify_code);
                sendmsg.setTextColor(getResources().getColor(R.color.pub_color_four));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                sendmsg.setText(millisUntilFinished / 1000 + "秒");
            }
        };
        cdt.start();
    }

    /**
     * Both replies carry a status object in which succeed equal to 1 means success, and the
     * server's success or error text is shown either way.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only a successful send starts the countdown, so after a rejected number the button stays
        // usable.
        if (url.endsWith("/api/sendpwdphonecode")) {
            STATUS sta = new STATUS();
            sta.fromJson(jo.optJSONObject("status"));
            if (sta.succeed == 1) {
                updateStatus();
                toast(sta.success_desc);
            } else {
                toast(sta.error_desc);
            }

        } else if (url.endsWith("/api/checkphonecode")) {
            STATUS sta = new STATUS();
            sta.fromJson(jo.optJSONObject("status"));
            if (sta.succeed == 1) {
                // The checked phone number is passed on so the next screen can show it and reset
                // that account's password.
                Intent intent = new Intent(this, ResetPwdResultActivity.class);
                intent.putExtra("phone", phone);
                startActivityForResult(intent, REQUEST_RESET_PWD);
                toast(sta.success_desc);
            } else {
                toast(sta.error_desc);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        if (cdt != null) {
            cdt.cancel();
        }
    }
}
