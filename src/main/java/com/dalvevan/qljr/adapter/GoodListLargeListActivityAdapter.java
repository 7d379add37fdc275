/*
 * Binds goods to large b2_product_detail_cell rows: name, brief, supplier, price, lowest price,
 * comment count and small image, with a divider between rows. Tapping a row's product layout opens
 * B2_ProductDetailActivity for that item's goods id. The image settings are read from the
 * "userInfo" preferences once, in the constructor, and kept in fields.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.activity.B2_ProductDetailActivity;
import com.dalvevan.qljr.model.ModuleAdpaer;
import com.dalvevan.qljr.protocol.SIMPLEGOODS;

import java.util.ArrayList;

public class GoodListLargeListActivityAdapter extends ModuleAdpaer<SIMPLEGOODS> {

    private String imageType;
    private String netType;

    public GoodListLargeListActivityAdapter(Context context, ArrayList<SIMPLEGOODS> result) {
		super(context, result);
        SharedPreferences shared=context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Read only once, at construction, so later changes to the stored settings do not reach
		// this adapter instance.
		imageType= shared.getString("imageType", "mind");
        netType= shared.getString("netType", "wifi");
	}

    @Override
    public View getView(int position, View view, ViewGroup parent) {

       if (view == null)

        {

            view = inflater.inflate(R.layout.b2_product_detail_cell, null);

        }
        RelativeLayout small_product_layout = getViewHolder(view, R.id.small_product_layout);
        ImageView icon = getViewHolder(view, R.id.icon);
        View spite = getViewHolder(view, R.id.spite);
        TextView name = getViewHolder(view, R.id.name);
        TextView des = getViewHolder(view, R.id.des);
        TextView price = getViewHolder(view, R.id.price);
        TextView shop_num = getViewHolder(view, R.id.shop_num);
        TextView comment = getViewHolder(view, R.id.comment);
        LinearLayout  lowestPrice = getViewHolder(view, R.id.lowest_price);
        TextView lowest_price_tv = (TextView) getViewHolder(view,
                                                                      R.id.lowest_price_tv);

            // Hides the divider only on the last row. With 3 goods, positions 0 and 1 show it and
            // position 2 hides it.
            spite.setVisibility(position==result.size()-1?View.GONE:View.VISIBLE);
        // Declared final so that the click listener below captures this row's item.
        final SIMPLEGOODS bean = result.get(position);
        lowest_price_tv.setText(bean.shop_price);
        // The count is followed by the suffix "条评论"; a null count would print as "null".
        comment.setText(bean.commentCount + "条评论");
        shop_num.setText(bean.supplierName);
        des.setText(bean.goods_brief);
        dispayImage(bean.img.small, icon);
        
        name.setText(bean.name);
        price.setText(bean.shop_price);
        // A new listener is set on every bind and replaces the one from the cell's previous item,
        // so a recycled row always opens the goods it shows now.
        small_product_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, B2_ProductDetailActivity.class);
                it.putExtra("good_id", bean.goods_id);
                context.startActivity(it);
            }
        });
        return view;
    }

   
}
