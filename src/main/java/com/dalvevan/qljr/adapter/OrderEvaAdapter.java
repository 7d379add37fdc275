/*
 * Lists an order's goods for review. Each row shows the thumbnail, the goods name and the supplier
 * name. Its evaluate button opens GoodsEvaActivity for a result with request code 200, passing the
 * whole item. ordersid is stored by its setter and returned by its getter.
 */
package com.dalvevan.qljr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.activity.GoodsEvaActivity;
import com.dalvevan.qljr.bean.OrderEvaItemBean;
import com.dalvevan.qljr.model.ModuleAdpaer;

import java.util.List;

public class OrderEvaAdapter extends ModuleAdpaer<OrderEvaItemBean> {
	
	private String ordersid;
	

	public String getOrdersid() {
		return ordersid;
	}

	public void setOrdersid(String ordersid) {
		this.ordersid = ordersid;
	}

	public OrderEvaAdapter(Context context, List<OrderEvaItemBean> result) {
		super(context, result);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null)

		{

			view = inflater.inflate(R.layout.order_eve_list_item, null);

		}

		ImageView product_icon = getViewHolder(view, R.id.product_icon);
		TextView product_name = getViewHolder(view, R.id.product_name);
		TextView shop_name = getViewHolder(view, R.id.flight_hotel_item_order_status);
		TextView btn_evaluate = getViewHolder(view, R.id.btn_evaluate);
		TextView btnPublishOrder = getViewHolder(view, R.id.btn_pulish_order);

		// Declared final so the review listener below captures this row's item.
		final OrderEvaItemBean bean = result.get(position);
		dispayImage(bean.getGoods_thumb(), product_icon);
		product_name.setText(bean.getCatentryName());
		shop_name.setText(bean.getSupplierName());
		// opens the goods review screen
		View.OnClickListener pingLunListener =new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsEvaActivity.class);
				// Putting the whole item in the intent requires OrderEvaItemBean to be
				// Serializable or Parcelable, since those are the putExtra overloads that take an
				// object.
				intent.putExtra("bean", bean);
				((Activity) context).startActivityForResult(intent, 200);
			}
		};
		// Set on every bind, replacing the listener from the cell's previous item, so a reused row
		// reviews the goods it shows now.
		btn_evaluate.setOnClickListener(pingLunListener);

		return view;
	}



}
