/*
 * Shows one ordered product so the user can write a review of it, then posts the review to the
 * server. onCreate binds the views, reads the product passed in the intent and fills in its icon,
 * name and supplier. A click on the submit button goes through postData, which checks the text
 * length and then builds the request from the session ids, the text, the product ids and the
 * anonymity box. On a successful reply the screen sets result code 400 and closes.
 */
package com.dalvevan.qljr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.bean.OrderEvaItemBean;
import com.dalvevan.qljr.config.QljrApp;
import com.dalvevan.qljr.net.ResponseListener;
import com.dalvevan.qljr.net.RestClient;
import com.dalvevan.qljr.protocol.SESSION;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONObject;

public class GoodsEvaActivity extends BaseActivity {
    @Bind(R.id.product_icon)
    ImageView productIcon;
    @Bind(R.id.product_icon_layout)
    LinearLayout productIconLayout;
    @Bind(R.id.product_name)
    TextView productName;
    @Bind(R.id.flight_hotel_item_order_status)
    TextView flightHotelItemOrderStatus;
    @Bind(R.id.flight_hotel_item_order_status_right)
    TextView flightHotelItemOrderStatusRight;
    @Bind(R.id.flight_hotel_list_item_orderstatus_rela)
    RelativeLayout flightHotelListItemOrderstatusRela;
    @Bind(R.id.middle_layout)
    RelativeLayout middleLayout;
    @Bind(R.id.evau_goods_text)
    EditText evauGoodsText;
    @Bind(R.id.evau_noname)
    CheckBox evauNoname;
    @Bind(R.id.btn_right_ne)
    Button btnRightNe;

    private TextView title;
    private ImageView back;
    private OrderEvaItemBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_evalute_goods);
        // Binding has to come after the layout is set, because the views are looked up in the
        // current content, and every @Bind field is null until this call.
        ButterKnife.bind(this);

        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("评价");
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must put an OrderEvaItemBean in the intent under the key "bean", because the
        // next lines read from it with no null check.
        bean = getIntent().getParcelableExtra("bean");
        ImageLoader.getInstance().displayImage(bean.getGoods_thumb(), productIcon, QljrApp.options);
        productName.setText(bean.getCatentryName());
        flightHotelItemOrderStatus.setText(bean.getSupplierName());
    }

    @OnClick(R.id.btn_right_ne)
    public void onClick() {
        postData();

    }

    private void postData() {
        String content = evauGoodsText.getText().toString();

        // The text must be 5 to 500 chars long, counted as Java string length: an empty text gets
        // its own message, a 4-char text is rejected as too short, a 500-char text is sent, and a
        // 501-char text is rejected as too long.
        if (TextUtils.isEmpty(content)) {
            toast("请输入评价内容");
            return;
        } else if (content.length() < 5) {
            toast("评价内容不能少于5个字");
            return;
        } else if (content.length() > 500) {
            toast("评价内容不能大于500个字");
            return;
        }

        RequestParams params = new RequestParams();
        // The session id and user id both come from the shared SESSION singleton at the time of
        // sending.
        params.put("sid", SESSION.getInstance().sid);
        params.put("uid", SESSION.getInstance().uid);
        params.put("content", content);
        params.put("order_id", bean.getOrder_id());
        // The server's goods_id field is filled from the bean's part number.
        params.put("goods_id", bean.getPartNumber());

        // A checked box sends 1 to hide the user name, and an unchecked one sends 0.
        params.put("hide_username", evauNoname.isChecked() ? 1 : 0);

        RestClient.post("https://api.shop.example/ecmobile/?url=/api/addcomment", params, GoodsEvaActivity.this, new ResponseListener(this) {

            @Override
            public void success(int statusCode, Header[] headers, JSONObject result) {
                GoodsEvaActivity.this.toast("评价成功");
                // The screen that opened this one receives 400 as the result code when the review
                // has been accepted.
                GoodsEvaActivity.this.setResult(400);
                GoodsEvaActivity.this.finish();

            }
        });
    }
}
