/*
 * Binds browsing-history goods to list_item_history rows: goods name, brief, small image with the
 * app-wide options, and the price with a ¥ prefix. A row view is inflated only when none is passed
 * in for reuse.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.config.QljrApp;
import com.dalvevan.qljr.model.ModuleAdpaer;
import com.dalvevan.qljr.protocol.GOODS;

import java.util.List;

public class HistoryAdapter extends ModuleAdpaer<GOODS> {

	public HistoryAdapter(Context context, List<GOODS> result) {
		super(context, result);
	}

	private SharedPreferences.Editor editor;
	private SharedPreferences shared;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null)

		{

			convertView = inflater.inflate(R.layout.list_item_history, null);

		}
		ImageView icon = getViewHolder(convertView, R.id.icon);
		TextView price = getViewHolder(convertView, R.id.price);
		TextView title = getViewHolder(convertView, R.id.title);
		TextView shop_des = getViewHolder(convertView, R.id.shop_des);
		// img on the item must be non-null, because img.small is read further down without a
		// check.
		GOODS bean = result.get(position);
		title.setText(bean.goods_name);
		shop_des.setText(bean.goods_brief);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		dispayImage(bean.img.small, icon, QljrApp.options);
		// The price string is joined to ¥ as it is, so a null shop_price shows "¥null".
		price.setText("¥" + bean.shop_price);
		return convertView;
	}

}
