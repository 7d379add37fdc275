/*
 * Lists categories one per row. createCellHolder caches the name, arrow and image views, and
 * bindData fills them, drawing row 0 as the selected row. Three colours are resolved from
 * resources once, in the constructor. The "userInfo" preferences opened there are read on every
 * bind to pick the branch that loads the icon. getCount gives one row per item.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.config.QljrApp;
import com.dalvevan.qljr.protocol.CATEGORY;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class F0_ListAdapter extends BeeBaseAdapter {

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public F0_ListAdapter(Context context, ArrayList result) {
        super(context, result);
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Resolves the colours to int values once, so binds don't have to fetch them from
        // resources each time.
        textRed = context.getResources().getColor(
				R.color.orange_normal);
        bgWhite = context.getResources().getColor(
				R.color.white);
        textBlack = context.getResources().getColor(
				R.color.TextColorBlack);
    }

    private SharedPreferences shared;
    private int textRed;
    private int bgWhite;
    private int textBlack;
    
    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        CategoryHolder holder = new CategoryHolder();
        holder.categoryName = (TextView)cellView.findViewById(R.id.category_name);
        holder.rightArrow = (ImageView)cellView.findViewById(R.id.right_arrow);
        holder.catImg = (ImageView)cellView.findViewById(R.id.cat_img);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent,
            BeeCellHolder cellHolder) {
        CATEGORY categoryItem = (CATEGORY)dataList.get(position);
        CategoryHolder holder = (CategoryHolder)cellHolder;
        holder.categoryName.setText(categoryItem.name);
        // Only the first row is drawn selected; a recycled cell in any other row gets its plain
        // styling back.
        if(position==0){
        	// Found by id instead of through the holder, so the cell layout must contain a
        	// RelativeLayout with id listLayout or the cast fails.
        	RelativeLayout rl= (RelativeLayout)cellView.findViewById(R.id.listLayout);
        	rl.setSelected(true);
        	TextView tv=(TextView)cellView.findViewById(R.id.category_name);
        	tv.setTextColor(textRed);
        	// The white background marks the selected row; the other branch sets it back to
        	// transparent, so a recycled cell doesn't keep it.
        	cellView.setBackgroundColor(bgWhite);
        } else {
        	cellView.findViewById(R.id.listLayout).setSelected(false);
        	holder.categoryName.setTextColor(textBlack);
        	cellView.setBackgroundColor(Color.TRANSPARENT);
        }
        // When imageType is unset it defaults to "mind", which leads to the netType check, and
        // netType in turn defaults to "wifi".
        String imageType = shared.getString("imageType", "mind");
		if (imageType.equals("high")) {
			imageLoader.displayImage(categoryItem.icon, holder.catImg, QljrApp.options);
		} else if (imageType.equals("low")) {
			imageLoader.displayImage(categoryItem.icon, holder.catImg,QljrApp.options);
		} else {
			String netType = shared.getString("netType", "wifi");
			if (netType.equals("wifi")) {
				imageLoader.displayImage(categoryItem.icon, holder.catImg,QljrApp.options);

			} else {
				imageLoader.displayImage(categoryItem.icon, holder.catImg,QljrApp.options);
			}
		}
        return cellView;
    }
    
    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.f0_list_cell, null);
    }
    @Override
    public int getCount() {
    	// One row per category; an empty list gives zero rows.
    	return dataList.size();
    
    }
    /**
     * Holds the child views looked up once in createCellHolder, so each bind can reach them
     * directly.
     */
    public class CategoryHolder extends BeeCellHolder {
        TextView categoryName;
        ImageView rightArrow;
        ImageView catImg;
    }
}
