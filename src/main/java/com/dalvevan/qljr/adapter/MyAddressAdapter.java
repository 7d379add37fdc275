/*
 * Binds saved addresses to list_item_address rows: the consignee label, the phone, and a full
 * address built from province, city, district and street. The default address gets a prefix tag
 * drawn in orange. Tapping a row's edit area starts F2_EditAddressActivity for a result with
 * request code 200, which requires the adapter's context to be an Activity.
 */
package com.dalvevan.qljr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.activity.F2_EditAddressActivity;
import com.dalvevan.qljr.model.ModuleAdpaer;
import com.dalvevan.qljr.protocol.ADDRESS;

import java.util.List;

public class MyAddressAdapter extends ModuleAdpaer<ADDRESS> {

	public MyAddressAdapter(Context context, List<ADDRESS> result) {
		super(context, result);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null)

		{

			view = inflater.inflate(R.layout.list_item_address, null);

		}
		TextView tv_address_name = getViewHolder(view, R.id.tv_address_name);
		TextView tv_address_address = getViewHolder(view,
				R.id.tv_address_address);
		TextView tv_address_phone = getViewHolder(view, R.id.tv_address_phone);
		LinearLayout layout_edit_address = getViewHolder(view,
				R.id.layout_edit_address);
		final ADDRESS bean = result.get(position);
		tv_address_name.setText("收货人 : " + bean.consignee);
		tv_address_phone.setText(bean.tel);
		// The leading "" makes every + a string concatenation; any null part prints as "null".
		String text = "" + bean.province_name + bean.city_name
				+ bean.district_name + bean.address;
		// Only a default_address value of 1 counts as the default; any other value gets plain
		// text.
		if (bean.default_address == 1) {
			 text = "[默认地址]" + text;
			 SpannableStringBuilder builder = new SpannableStringBuilder(text); 
			 // The span runs over indices 0 to 6, the six characters of "[默认地址]": two brackets and
			 // the four characters between them.
			 ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fc7c26")); 
			 // colour the "[默认地址]" prefix
			 builder.setSpan(redSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			 tv_address_address.setText(builder);
		} else {
			tv_address_address.setText(text);
		}
		// Set again on every bind, so a recycled row edits the address it shows now.
		layout_edit_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						F2_EditAddressActivity.class);
				// Concatenating the id with "" makes the extra a String, not a number.
				intent.putExtra("address_id", "" + bean.id);
				((Activity) context).startActivityForResult(intent, 200);
			}
		});

		return view;
	}

}
