/*
 * Screen that collects a person's name and ID-card number for real-name verification. It checks
 * both locally, then posts them with the session's sid and uid. On a successful reply it shows a
 * toast, sets result code 400 and closes. Views must be bound after setContentView and before the
 * click listeners use them.
 */
package com.dalvevan.qljr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.net.ResponseListener;
import com.dalvevan.qljr.net.RestClient;
import com.dalvevan.qljr.protocol.SESSION;
import com.dalvevan.qljr.utils.IdCardCheck;
import com.loopj.android.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

public class AuthUserActivity extends BaseActivity {

    @Bind(R.id.passenger_name) EditText passengerName;
    @Bind(R.id.passenger_id) EditText passengerId;
    @Bind(R.id.btn_logon) Button btn_logon;
    @Bind(R.id.top_view_back) ImageView top_view_back;
    @Bind(R.id.top_view_text) TextView top_view_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        // Must follow setContentView, because the views only exist once the layout is inflated;
        // before this call every bound field is null.
        ButterKnife.bind(this);

        top_view_text.setText("实名认证");
        top_view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthUserActivity.this.finish();
            }
        });
        btn_logon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });

    }



    /**
     * Only the first failing check shows a toast, and nothing is sent unless all of them pass. For
     * example, an empty name shows "请输入姓名" and the ID is never examined.
     */
    private void postData() {
        String name = passengerName.getText().toString();
        String id = passengerId.getText().toString();

        if (TextUtils.isEmpty(name)) {
            toast("请输入姓名");
        }else if(!IsChinese(name)){
            toast("姓名不合法");
        } else if (TextUtils.isEmpty(id)) {
            toast("请输入身份证号");
        } else if (!IdCardCheck.validateCard(id)) {
            toast("身份证号不合法");
        } else {
            RequestParams params = new RequestParams();
            params.put("sid", SESSION.getInstance().sid);
            params.put("uid", SESSION.getInstance().uid);
            params.put("name", name);
            // Sent as the fixed value 1 on every request.
            params.put("type", 1);
            params.put("idcard", id);

            // Only the success callback is overridden here, so this screen itself reacts only to a
            // successful response.
            RestClient.post("https://app.example/ecmobile/?url=/api/renzheng", params, new ResponseListener(this) {
                @Override
                public void success(int statusCode, Header[] headers, JSONObject response) {
                    toast("认证成功!");
                    // 400 is the code the calling activity receives in onActivityResult.
                    setResult(400);
                    finish();
                }
            });

        }

    }



    /**
     * Matches exactly 11 digits starting with one of the listed prefixes. For example, in
     * "13812345678" the prefix "138" matches 13[0-9], and eight digits follow.
     */
    public static boolean isMobile(String mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(17[0,6-8])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);

        return m.matches();
    }

    /**
     * 判断字符串是否是中文
     *
     * @param name 指定的字符串
     * @return 是否为中文:true false
     */
    public static boolean IsChinese(String name) {
        // {0,} also accepts the empty string, which postData rejects beforehand. Any character
        // outside the range, such as a space or a Latin letter, makes the whole name fail.
        String regex = "^[\u4e00-\u9fa5]{0,}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }



}
