/*
 * Shows categories in a grid. createCellHolder looks up the name, arrow and image views once for
 * each new cell, and bindData fills them for the CATEGORY at each position. The "userInfo"
 * preferences are opened in the constructor and read on every bind to choose the branch that loads
 * the icon. Unset keys fall back to "mind" for imageType and to "wifi" for netType.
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
import com.dalvevan.qljr.protocol.CATEGORY;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class F0_GridAdapter extends BeeBaseAdapter {

    /**
     * A single ImageLoader, taken from the library's singleton accessor.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public F0_GridAdapter(Context context, ArrayList result) {
        super(context, result);
        // shared is set here, before any bind can read it.
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    private SharedPreferences shared;
    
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
        // dataList is a raw list, so each element is cast; an element that is not a CATEGORY
        // throws ClassCastException here.
        CATEGORY categoryItem = (CATEGORY)dataList.get(position);
        CategoryHolder holder = (CategoryHolder)cellHolder;
        holder.categoryName.setText(categoryItem.name);
        
        // children must be non-null, since size() is called on it without a check.
        if (categoryItem.children.size() > 0) {
            holder.rightArrow.setVisibility(View.GONE);
        }else {
            holder.rightArrow.setVisibility(View.GONE);
        }
        	// Read on each bind, so a stored setting that changes affects rows bound afterwards.
        	// When the key is unset, the "mind" default sends control to the netType branch.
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
        return mInflater.inflate(R.layout.f0_grid_cell, null);
    }
    
    /**
     * Caches the three child views found in createCellHolder, so bindData needs no further
     * findViewById calls on that cell.
     */
    public class CategoryHolder extends BeeCellHolder {
        TextView categoryName;
        ImageView rightArrow;
        ImageView catImg;
    }
}
