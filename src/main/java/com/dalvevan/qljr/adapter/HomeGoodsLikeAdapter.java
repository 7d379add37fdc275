/*
 * Binds recommended goods to home_like_item cells, showing the suggested name, the price after "¥
 * " and the goods image; a cell is inflated only when none is passed in for reuse.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.bean.HomeGoodsBean;
import com.dalvevan.qljr.model.ModuleAdpaer;

import java.util.List;

public class HomeGoodsLikeAdapter extends ModuleAdpaer<HomeGoodsBean.HomeGoodsItem> {

	public HomeGoodsLikeAdapter(Context context, List<HomeGoodsBean.HomeGoodsItem> result) {
		super(context, result);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null)

		{

			view = inflater.inflate(R.layout.home_like_item, null);

		}
		TextView price = getViewHolder(view, R.id.price);
		TextView des = getViewHolder(view, R.id.des);
		ImageView icon = getViewHolder(view, R.id.iv);
		HomeGoodsBean.HomeGoodsItem bean = result.get(position);
		des.setText(bean.sugGoodsName);
		// The prefix includes a space after ¥, and the price is concatenated without any
		// formatting.
		price.setText("¥ " + bean.price);
		dispayImage(bean.goodsImg, icon);
		return view;
	}

}
