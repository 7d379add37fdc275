/*
 * Runs checkout: it loads an order summary for the items passed in, lets the user spend points
 * against it, submits the order and then steers the user through payment. onCreate binds the
 * views, wires the buttons and calls buyNow, which posts the request parameters and fills the
 * expandable product list and the price fields through setData. The points picker returns a count
 * and a deduction that onActivityResult subtracts from the stored product price. Submitting goes
 * through ShoppingCartModel, and paying goes through OrderModel, and both report back through
 * OnMessageResponse, keyed by URL suffix. A web payment screen then returns its outcome to
 * onActivityResult, which picks the next screen.
 */
package com.dalvevan.qljr.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.adapter.OrderBuyAdapter;
import com.dalvevan.qljr.bean.OrderBuyNewBean;
import com.dalvevan.qljr.bean.OrderBuyParentBean;
import com.dalvevan.qljr.model.BusinessResponse;
import com.dalvevan.qljr.model.OrderModel;
import com.dalvevan.qljr.model.ShoppingCartModel;
import com.dalvevan.qljr.net.ResponseListener;
import com.dalvevan.qljr.net.RestClient;
import com.dalvevan.qljr.protocol.ORDER_INFO;
import com.dalvevan.qljr.protocol.SESSION;
import com.dalvevan.qljr.utils.BigDecimalUtils;
import com.dalvevan.qljr.view.MyDialog;
import com.dalvevan.qljr.view.ToastView;
import com.dalvevan.qljr.widget.ExpendListviewForScrollView;
import com.androidquery.callback.AjaxStatus;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交
 */
public class OrderBuyActivity extends BaseActivity implements BusinessResponse {
    /**
     * Request code for the points picker; its result is matched in onActivityResult.
     */
    private static final int REQUEST_BONUS = 4;
    private ImageView back;

    private TextView title;
    /**
     * Shared with the adapter, so it is cleared and refilled in place instead of being replaced.
     */
    public List<OrderBuyParentBean> list = new ArrayList<OrderBuyParentBean>();

    /**
     * Taken from the intent's "params" extra, or created empty in buyNow when absent; session ids
     * are added to it before each post.
     */
    RequestParams params;

    @Bind(R.id.deliver_info_null_prompt_layout)
    LinearLayout deliver_info_null_prompt_layout;
    @Bind(R.id.deliver_info_show_layout)
    LinearLayout deliver_info_show_layout;

    //收货人信息展示
    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.phoneNumber)
    TextView phoneNumber;
    @Bind(R.id.userAddress)
    TextView userAddress;

    @Bind(R.id.paymode_show_and_select_layout)
    LinearLayout paymode_show_and_select_layout;
    @Bind(R.id.paymode_name)
    TextView paymode_name;

    @Bind(R.id.ticket_name_edit)
    TextView ticket_name_edit;

    @Bind(R.id.listview)
    ExpendListviewForScrollView listview;
    @Bind(R.id.product_all_price)
    TextView product_all_price;
    @Bind(R.id.tv_andYf)
    TextView tv_andYf;

    @Bind(R.id.product_discount)
    TextView product_discount;
    @Bind(R.id.allprice)
    TextView allprice;

    @Bind(R.id.ship_price)
    TextView ship_price;


    @Bind(R.id.balance_layout)
    LinearLayout balance_layout;
    @Bind(R.id.balance_score)
    TextView balance_score;


    @Bind(R.id.submit_order_info)
    Button submit_order_info;


    private OrderBuyAdapter adapter;
    private ShoppingCartModel shoppingCartModel;

    /**
     * Stays null until the points picker returns, and is sent unchanged as the points value when
     * the order is submitted.
     */
    private String scoreNum = null;
    /**
     * The user's available points, from the checkout response.
     */
    private int hasintegral;
    /**
     * The most points this order accepts, from the same response.
     */
    private int max_hasintegral;
    private int min_score;//积分和订单所消耗积分之间 最小的那个。

    /**
     * Parsed as a double when the total is recalculated, so the picker's "bonus" value must be
     * numeric; "0.0" is what is shown before any pick.
     */
    private String scoreChangedMoney = "0.0";//积分抵月现金
    private String scoreChangedMoneyFormated = null;//已经换算好的积分抵月现金

    private double prodectPrice;

    private boolean hasDeliver;
    private boolean hasPayWay;
    /**
     * These three are private and nothing in this class assigns them, so submission always sends
     * "-1" for invoice type and content and null for the payee.
     */
    private int inv_type = -1;
    private int inv_content = -1;
    private String inv_payee = null;
    private String param;
    private OrderModel orderModel;
    private ORDER_INFO order_info;
    private MyDialog mDialog;
    /**
     * Request code for PayWebActivity, whose "pay_result" extra is handled in onActivityResult.
     */
    private static final int REQUEST_Pay_Web = 8;//返回是否成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_buy);
        ButterKnife.bind(this);
        param = getIntent().getStringExtra("params");
        title = (TextView) this.findViewById(R.id.top_view_text);
        back = (ImageView) this.findViewById(R.id.top_view_back);

        // Opens the points picker with the balance and the order's cap, and passes back the last
        // choice when one exists.
        balance_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderBuyActivity.this, C5_BonusActivity.class);
                intent.putExtra("hasscore", hasintegral);
                intent.putExtra("max_score", max_hasintegral);
                if (!"".equals(scoreNum)) {
                    intent.putExtra("scoreNum", scoreNum);
                }
                startActivityForResult(intent, REQUEST_BONUS);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.setText("提交订单");

        submit_order_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources resource = getBaseContext().getResources();
                if (shoppingCartModel == null) {
                    // Created lazily on the first tap and reused afterwards, so the listener is
                    // registered only once.
                    shoppingCartModel = new ShoppingCartModel(OrderBuyActivity.this) {
                        @Override
                        public void callback(String url, JSONObject jo, AjaxStatus status) {
                            super.callback(url, jo, status);
                            // Every answer, a failed one too, lets the button submit again.
                            submit_order_info.setEnabled(true);
                        }
                    };

                    // Registering here routes the /flow/done answer to OnMessageResponse.
                    shoppingCartModel.addResponseListener(OrderBuyActivity.this);
                }

                // The button is off until the answer arrives, so a second tap sends no second order.
                submit_order_info.setEnabled(false);
                // Points and invoice fields come from the state the picker and the fields above
                // left behind.
                shoppingCartModel.flowDone("9", "7", null, scoreNum, inv_type + "", inv_payee, inv_content + "");
            }
        });

        // Registering the activity means the /order/pay answer arrives in OnMessageResponse as
        // well.
        orderModel = new OrderModel(this);
        orderModel.addResponseListener(this);
        params = (RequestParams) this.getIntent().getSerializableExtra("params");
        buyNow();
    }

    /**
     * Adds the session ids to params and posts the checkout check; the success handler rebuilds
     * the list, updates the price fields and opens every group.
     */
    private void buyNow() {
        if (null == params) {
            params = new RequestParams();
        }
        params.put("sid", SESSION.getInstance().sid);
        params.put("uid", SESSION.getInstance().uid);

        RestClient.post("https://shop-api.example/ecmobile/?url=/flow/checkOrder", params, new ResponseListener(this) {
            @Override
            public void success(int statusCode, Header[] headers, JSONObject response) {
                // Clearing first keeps a repeated load from listing the same groups twice.
                list.clear();
                OrderBuyNewBean bean = com.alibaba.fastjson.JSONObject.parseObject(response.optString("data"), OrderBuyNewBean.class);

                // A null or empty cart leaves the list empty, but setData still runs so the prices
                // and the points row are refreshed.
                if (bean.getCart_goods_new() != null && !bean.getCart_goods_new().isEmpty()) {
                    list.addAll(bean.getCart_goods_new());
                }
                setData(bean);
                // Expands each group only after setData has attached or refreshed the adapter, so
                // each index 0 to size-1 exists.
                for (int i = 0; i < list.size(); i++) {
                    listview.expandGroup(i);
                }
            }
        });

    }

    /**
     * Attaches the adapter on the first call and only notifies it afterwards. It also shows the
     * points row only when both balance and cap are non-zero: with a balance of 500 and a cap of
     * 200, min_score is 200 and the row is shown, while a balance of 0 hides it.
     */
    private void setData(OrderBuyNewBean bean) {
        if (null == adapter) {
            adapter = new OrderBuyAdapter(this, list);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        product_all_price.setText(bean.getProductAllPrice() + "");
        tv_andYf.setText(scoreChangedMoney + "¥");

        hasintegral = bean.getYour_integral();
        max_hasintegral = bean.getOrder_max_integral();
        min_score = Math.min(hasintegral, max_hasintegral);
        if (min_score == 0) {
            balance_layout.setVisibility(View.GONE);
        } else {
            balance_layout.setVisibility(View.VISIBLE);
        }
        // Kept as the base from which every points deduction is taken.
        prodectPrice = bean.getProductAllPrice();
        allprice.setText(prodectPrice + "");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns null data, which leaves the previous choice and total
        // untouched.
        if (requestCode == REQUEST_BONUS && null != data) {

            scoreNum = data.getStringExtra("input");
            Resources resource = this.getBaseContext().getResources();
            String use = resource.getString(R.string.use);
            String inte = resource.getString(R.string.score);
            // Label is the "use" string, the count, then the "score" string.
            balance_score.setText(use + scoreNum + inte);

            scoreChangedMoney = data.getStringExtra("bonus");
            scoreChangedMoneyFormated = data.getStringExtra("bonus_formated");
            tv_andYf.setText(scoreChangedMoneyFormated + "¥");
            // The deduction comes off the order's price, so picking points again replaces the
            // earlier deduction. Example: 100.0, then 10, then 5 gives 95.0.
            allprice.setText(BigDecimalUtils.sub(prodectPrice, Double.parseDouble(scoreChangedMoney)) + "");
        }

        // The payment outcome is matched without regard to case. "success" and "fail" each have
        // their own branch, and any other value is treated as an unknown outcome and asked about.
        if (requestCode == REQUEST_Pay_Web && null != data) {
            Bundle bundle = data.getExtras();
            String str = bundle.getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                Resources resource = getResources();
                String dialogTitle = resource.getString(R.string.pay_success);
                String dialogMessage = resource.getString(R.string.continue_shopping_or_not);
                final MyDialog mDialog = new MyDialog(this, dialogTitle, dialogMessage);
                mDialog.show();
                // On success, the positive button returns to the main screen and the negative one
                // opens the order list filtered to "await_ship".
                mDialog.positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        Intent it = new Intent(OrderBuyActivity.this, BaseMainActivity.class);
                        startActivity(it);
                        finish();
                    }
                });
                mDialog.negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        Intent intent = new Intent(OrderBuyActivity.this, OrdersHasActivtiy.class);
                        intent.putExtra("flag", "await_ship");
                        startActivity(intent);
                        finish();
                    }
                });
            } else if (str.equalsIgnoreCase("fail")) {
                ToastView toast = new ToastView(this, getResources().getString(R.string.pay_failed));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent intent = new Intent(this, OrderPayActivtiy.class);
                intent.putExtra("flag", "await_pay");
                startActivity(intent);
                finish();
            } else {
                Resources resource = getResources();
                String dialogTitle = resource.getString(R.string.pay_finished);
                String dialogMessage = resource.getString(R.string.is_pay_success);
                final MyDialog mDialog = new MyDialog(this, dialogTitle, dialogMessage);
                mDialog.show();
                // For an unknown outcome, the positive button returns to the main screen and the
                // negative one opens the unpaid list.
                mDialog.positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        Intent it = new Intent(OrderBuyActivity.this, BaseMainActivity.class);
                        startActivity(it);
                        finish();
                    }
                });
                mDialog.negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        Intent intent = new Intent(OrderBuyActivity.this, OrderPayActivtiy.class);
                        intent.putExtra("flag", "await_pay");
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }

    }

    /**
     * Both models report here, and the URL suffix chooses the branch; other URLs are ignored.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/flow/done")) {
            JSONObject orderObject = jo.getJSONObject("data").optJSONObject("order_info");
            // Kept in a field so that the pay button below can pass its order_id.
            order_info = new ORDER_INFO();
            order_info.fromJson(orderObject);
            Resources resource = this.getBaseContext().getResources();
            String suc = resource.getString(R.string.successful_operation);
            String pay = resource.getString(R.string.pay_or_not);
            final String per = resource.getString(R.string.personal_center);
            mDialog = new MyDialog(OrderBuyActivity.this, suc, pay);
            mDialog.show();
            // Paying starts orderPay, whose answer comes back here through the /order/pay branch.
            mDialog.positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    orderModel.orderPay(order_info.order_id);
                }
            });
            // Declining shows the personal-center string as a toast and closes checkout.
            mDialog.negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    ToastView toast = new ToastView(OrderBuyActivity.this, per);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finish();
                }
            });
        } else if (url.endsWith("/order/pay")) {
            // These are read from the model after it has handled the response.
            String pay_wap = orderModel.pay_wap;
            String pay_online = orderModel.pay_online;
            String upop_tn = orderModel.upop_tn;
            // A wap URL takes precedence and opens for a result. Online HTML is shown without
            // waiting for a result and checkout closes. When both are empty, nothing happens.
            if (pay_wap != null && !"".equals(pay_wap)) {
                Intent intent = new Intent(this, PayWebActivity.class);
                intent.putExtra("pay_url", pay_wap);
                startActivityForResult(intent, REQUEST_Pay_Web);

            } else if (pay_online != null && !"".equals(pay_online)) {
                Intent intent = new Intent(this, OtherPayWebActivity.class);
                intent.putExtra("html", pay_online);
                startActivity(intent);
                finish();
            }
        }
    }
}
