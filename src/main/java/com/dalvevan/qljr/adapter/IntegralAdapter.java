/*
 * Binds points-change records to blance_list_item rows, the same layout the balance list uses,
 * showing the description, the time and the signed number of points.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.bean.IntegralBean;
import com.dalvevan.qljr.model.ModuleAdpaer;

import java.util.List;

public class IntegralAdapter extends ModuleAdpaer<IntegralBean> {

	public IntegralAdapter(Context context, List<IntegralBean> result) {
		super(context, result);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {

			view = inflater.inflate(R.layout.blance_list_item, null);

		}
		TextView des = getViewHolder(view, R.id.des);
		TextView balance = getViewHolder(view, R.id.blance);
		TextView time = getViewHolder(view, R.id.time);
		TextView price = getViewHolder(view, R.id.price);
		IntegralBean bean = result.get(position);
		des.setText(bean.getChange_desc());
		time.setText(bean.getChange_time());
		int point = bean.getPay_points();
		// Only positive values get an explicit plus; zero and negative values print as they are.
		// So 5 shows "+5", 0 shows "0", and -3 shows "-3" with the number's own minus.
		price.setText(point>0?"+"+point:""+point);

		return view;
	}

}
