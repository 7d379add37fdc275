/*
 * Fills one order_item_top row per OrderPayBean with order number, last update time and prepay
 * amount, then shows either a pay button or a status label depending on type. The pay button opens
 * OtherPayWebActivity with the order's pay_online value as the "html" extra. Each row also holds a
 * nested expandable list, fed by a new OrderExpandAdapter over the order's supplier list, with
 * every group expanded. The type is read on each bind, so setType changes only rows bound after
 * the call.
 */
package com.dalvevan.qljr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.activity.OtherPayWebActivity;
import com.dalvevan.qljr.bean.OrderPayBean;
import com.dalvevan.qljr.bean.OrderPayItemBean;
import com.dalvevan.qljr.model.ModuleAdpaer;
import com.dalvevan.qljr.widget.ExpendListviewForScrollView;

import java.util.List;

public class OrderPayAdapter extends ModuleAdpaer<OrderPayBean> {

	/**
	 * Zero shows the status label and hides the pay button; any other value does the reverse. It
	 * defaults to 0 until setType is called.
	 */
	private int type;

	public OrderPayAdapter(Context context, List<OrderPayBean> result) {
		super(context, result);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_item_top, null);
		}
		TextView ordernumber = (TextView) getViewHolder(convertView,
				R.id.order_item_number_text);
		TextView time = (TextView) getViewHolder(convertView,
				R.id.order_item_time);
		TextView price = (TextView) getViewHolder(convertView,
				R.id.order_item_price_text);
		final TextView pay = (TextView) getViewHolder(convertView,
				R.id.order_item_pay_button);
		TextView state = (TextView) getViewHolder(convertView,
				R.id.order_item_state);
		ExpendListviewForScrollView expend = (ExpendListviewForScrollView) getViewHolder(
				convertView, R.id.expand);
		final OrderPayBean bean = result.get(position);
		ordernumber.setText("订单号 : " + bean.getOrder_sn());
		time.setText(bean.getLastUpdate());
		price.setText("订单金额 : " + bean.getPrepayAmount());

		// Both branches set the visibility of both views, so a recycled row never keeps the other
		// mode's state.
		if (type != 0) {
			pay.setVisibility(View.VISIBLE);
			state.setVisibility(View.GONE);
		} else {
			pay.setVisibility(View.GONE);
			state.setVisibility(View.VISIBLE);
			// A pay_status of 0 shows pending; any other value, such as 1 or 2, shows completed.
			state.setText(bean.getPay_status() == 0 ? "待支付"
					: "已完成");
		}

		// The listener is replaced on each bind, so a recycled row opens the payment page of the
		// order it now shows.
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(OrderPayAdapter.this.context,
						OtherPayWebActivity.class);
				// The adapter's context must be an Activity, because the next line casts it to
				// start the payment screen.
				intent.putExtra("html", bean.getPay_online());
				((Activity) OrderPayAdapter.this.context).startActivity(intent);
			}
		});
		// group headers are not collapsible
		expend.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true marks the click as handled, so the list's default collapse never
				// runs.
				return true;
			}
		});
		List<OrderPayItemBean> resultitem = result.get(position)
				.getSupplierList();
		OrderExpandAdapter adapter = new OrderExpandAdapter(context, resultitem);
		expend.setAdapter(adapter);
		// Expands each supplier group, for example indexes 0, 1 and 2 for three suppliers; an
		// empty list expands none.
		for (int i = 0; i < resultitem.size(); i++)
			expend.expandGroup(i);

		return convertView;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
