/*
 * Binds collected goods to list_item_collection rows, showing the name, the small image and the
 * price with a yuan sign. A row view is inflated only when none is passed in for reuse.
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
import com.dalvevan.qljr.protocol.COLLECT_LIST;

import java.util.List;

public class E5_CollectionAdapter extends ModuleAdpaer<COLLECT_LIST> {

	public E5_CollectionAdapter(Context context, List<COLLECT_LIST> result) {
		super(context, result);
	}

	private SharedPreferences.Editor editor;
	private SharedPreferences shared;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null)

		{

			convertView = inflater.inflate(R.layout.list_item_collection, null);

		}
		ImageView icon = getViewHolder(convertView, R.id.icon);
		TextView price = getViewHolder(convertView, R.id.price);
		TextView title = getViewHolder(convertView, R.id.title);
		TextView shopName = getViewHolder(convertView, R.id.shop_name);
		// The item at this position supplies every field shown. Its img must be non-null, because
		// img.small is read without a check.
		COLLECT_LIST bean = result.get(position);
		title.setText(bean.name);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		// Loads the small image through the base class helper, using the app-wide display options
		// from QljrApp.
		dispayImage(bean.img.small, icon, QljrApp.options);
		// The price is shown exactly as received after the ¥ prefix; string concatenation turns a
		// null shop_price into "¥null".
		price.setText("¥" + bean.shop_price);
		return convertView;
	}

}
