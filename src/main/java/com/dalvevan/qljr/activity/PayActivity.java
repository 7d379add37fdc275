/*
 * Collects a recharge amount and a channel choice, then starts PaymentActivity for a result with
 * "channel" and "amount" extras. Tapping either row sets payWay and swaps the two checkbox images,
 * and the button checks the amount. When the payment screen returns RESULT_OK, its pay_result,
 * error_msg and extra_msg extras go to showMsg. showMsg toasts and closes the screen only on a
 * bare success. finish always hands result code 400 back to the caller.
 */
package com.dalvevan.qljr.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.widget.ToastUtils;
import com.standin.payment.PaymentActivity;

public class PayActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * These strings are sent unchanged as the "channel" extra.
	 */
	private static final String CHANNEL_WECHAT = "wx";
	private static final String CHANNEL_ALIPAY = "alipay";
	private static final String CHANNEL_UPMP = "upmp";
	/**
	 * Matched in onActivityResult so that only the payment screen's result is handled.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;

	/**
	 * Channel used when neither row has been tapped.
	 */
	private String payWay = CHANNEL_WECHAT;
	private String number;
	private Context context;
	private LinearLayout pay_ll_wx;
	private ImageView pay_iv_wx;
	private LinearLayout pay_ll_ali;
	private ImageView pay_iv_ali;
	private EditText et;
	private Button pay_button;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.pay_ll_ali:
				payWay = CHANNEL_ALIPAY;
				pay_iv_ali.setImageResource(R.drawable.shoppingcart_checkbox_checked);
				pay_iv_wx.setImageResource(R.drawable.shoppingcart_checkbox_normal);
				break;
			case R.id.pay_ll_wx:
				payWay = CHANNEL_WECHAT;
				pay_iv_ali.setImageResource(R.drawable.shoppingcart_checkbox_normal);
				pay_iv_wx.setImageResource(R.drawable.shoppingcart_checkbox_checked);
				break;
			case R.id.pay_button:
				// Empty input and amounts of zero or below get a toast. Input that Double.valueOf
				// cannot parse lands in the catch below and clears the field. A valid amount starts
				// the payment for the chosen channel.
				number = et.getText().toString();
				try {
					if (number != null && !"".equals(number)) {
						// The amount extra is the raw text, not the parsed number, so "050" is
						// sent as "050". "0.00" parses to 0 and gets the toast.
						if (Double.valueOf(number) <= 0) {
							ToastUtils.show(context,"请填写正确的金额!");
							et.setText("");
						} else {
							startActivityForResult(new Intent(context, PaymentActivity.class)
									.putExtra("channel", payWay).putExtra("amount", number), REQUEST_CODE_PAYMENT);
						}
					} else {
						ToastUtils.show(context,"请填写充值金额!");
					}
				} catch (Exception e) {
					ToastUtils.show(context,"请填写正确的金额!");
					et.setText("");
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		context = this;
		//init topview
		TextView title = (TextView) findViewById(R.id.top_view_text);
		ImageView back = (ImageView) findViewById(R.id.top_view_back);
		title.setText("充值");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et = (EditText) findViewById(R.id.et);
		pay_button = (Button) findViewById(R.id.pay_button);
		pay_ll_wx = (LinearLayout) findViewById(R.id.pay_ll_wx);
		pay_iv_wx = (ImageView) findViewById(R.id.pay_iv_wx);
		pay_ll_ali = (LinearLayout) findViewById(R.id.pay_ll_ali);
		pay_iv_ali = (ImageView) findViewById(R.id.pay_iv_ali);
		//regiest onclicklister
		pay_button.setOnClickListener(this);
		pay_ll_wx.setOnClickListener(this);
		pay_ll_ali.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 处理支付返回结果
		 */
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				if(result.equals("success")){
				}
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
				showMsg(result, errorMsg, extraMsg);
			}
		}
	}

	/**
	 * Joins the title with each non-empty message, one per line. ("success", "", null) gives
	 * "success", which toasts and finishes. ("success", "x", null) gives "success\nx", and nothing
	 * happens. Any other result is ignored.
	 */
	public void showMsg(String title, String msg1, String msg2) {
		String str = title;
		if (null !=msg1&&msg1.length()!=0) {
			str +="\n"+msg1;
		}
		if (null !=msg2&&msg2.length()!=0) {
			str +="\n"+msg2;
		}
		if(str.equals("success")){
			ToastUtils.show(context,str.equals("success")?"支付成功":"支付异常");
			finish();
		}
	}

	@Override
	public void finish() {
		// An empty intent with result code 400 is set on every close, whether from the back arrow
		// or from showMsg.
		Intent intent = new Intent();
		setResult(400, intent);
		super.finish();
	}
}
