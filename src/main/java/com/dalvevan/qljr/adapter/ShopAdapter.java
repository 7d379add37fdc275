/*
 * Fills an item_shop_search row for each ShopDetailBean with name, area, main catalog, three score
 * texts, a logo and a star rating. A row passed back by the list is reused, so every view is
 * rewritten on each bind. Views come from the base's getViewHolder, and the logo is loaded through
 * the base's dispayImage.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.bean.ShopDetailBean;
import com.dalvevan.qljr.model.ModuleAdpaer;

import java.util.List;

public class ShopAdapter extends ModuleAdpaer<ShopDetailBean> {

	public ShopAdapter(Context context, List<ShopDetailBean> result) {
		super(context, result);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_search, null);
		}
		ShopDetailBean bean = result.get(position);
		TextView shop_name = (TextView) getViewHolder(convertView,
				R.id.shop_name);
		TextView shop_description = (TextView) getViewHolder(convertView,
				R.id.shop_description);
		TextView shop_logicits = (TextView) getViewHolder(convertView,
				R.id.shop_logicits);
		TextView shop_service = (TextView) getViewHolder(convertView,
				R.id.shop_service);
		ImageView shop_logo = (ImageView) getViewHolder(convertView,
				R.id.shop_logo);
		RatingBar shop_satisfy = (RatingBar) getViewHolder(convertView,
				R.id.shop_satisfy);
		TextView shop_satisfy_star = (TextView) getViewHolder(convertView,
				R.id.shop_satisfy_star);
		TextView shop_main_category = (TextView) getViewHolder(convertView,
				R.id.shop_main_category);
		TextView shop_area_loaction = (TextView) getViewHolder(convertView, R.id.shop_area_loaction);
		// Each score goes to the view shown here: logistics score to shop_logicits, service score
		// to shop_description and product score to shop_service.
		shop_area_loaction.setText(bean.getShopArea());
		shop_name.setText(bean.getShopName());
		shop_logicits.setText(bean.getLogisticsScore());
		shop_description.setText(bean.getServiceScore());
		shop_service.setText(bean.getProductScore());
		// The logo URL and the target view are handed to the base class, which loads the image
		// into the view.
		dispayImage(bean.getLogoUrl(), shop_logo);


		// The satisfaction value is expected as a number before an underscore, e.g. "4.5_x" gives
		// rating 4.5. A null, empty or non-numeric value shows no rating, whatever a recycled row
		// had.
		try{
			// A value with no underscore splits to itself, so "3" gives a rating of 3.
			String star=bean.getSupplySatisfyStar().split("_")[0];
			shop_satisfy.setRating(Float.parseFloat(star));
			// The label shows the parsed text as it was, for example "4.5", not the float's
			// formatting.
			shop_satisfy_star.setText(star);
		}catch (Exception e){
			shop_satisfy.setRating(0);
			shop_satisfy_star.setText("");
		}

		shop_main_category.setText(bean.getCatalog());
		return convertView;
	}
}
