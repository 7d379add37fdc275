/*
 * Binds balance-change records to reused blance_list_item rows, filling in the description, the
 * time and the signed amount.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.bean.BlanceItemBean;
import com.dalvevan.qljr.model.ModuleAdpaer;

import java.util.List;

public class BlanceAdapter extends ModuleAdpaer<BlanceItemBean> {

	public BlanceAdapter(Context context, List<BlanceItemBean> result) {
		super(context, result);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null)

		{

			view = inflater.inflate(R.layout.blance_list_item, null);

		}
		TextView des = getViewHolder(view, R.id.des);
		TextView balance = getViewHolder(view, R.id.blance);
		TextView time = getViewHolder(view, R.id.time);
		TextView price = getViewHolder(view, R.id.price);
		BlanceItemBean bean = result.get(position);
		des.setText(bean.getChange_desc());
		time.setText(bean.getChange_time());
		// The sign comes from the record's type text. The type "减少" shows the amount with a
		// leading minus; any other type, including null, shows a plus, since equals on the literal
		// returns false for null.
		if("减少".equals(bean.getType())){
			price.setText("-"+bean.getAmount());
		}else{
			price.setText("+"+bean.getAmount());
		}
		return view;
	}

}
