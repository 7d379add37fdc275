/*
 * Row view that shows up to two goods side by side. bindData fills each half from the list it is
 * given and wires a tap on that half to open the product detail screen with the goods' id. A half
 * beyond the list's size is made invisible but keeps its space.
 */
package com.dalvevan.qljr.cellview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.activity.B2_ProductDetailActivity;
import com.dalvevan.qljr.config.QljrApp;
import com.dalvevan.qljr.model.GoodsListModel;
import com.dalvevan.qljr.protocol.SIMPLEGOODS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A row of the goods list holding one or two goods; a tap on one opens its detail page.
 */
public class TwoGoodItemCell extends LinearLayout {

    /**
     * Each inner array holds one half's container, image, name and price view ids, in the order
     * bindData indexes them (0 to 3).
     */
    private static final int[][] IDS = {
            {R.id.good_item_one, R.id.good_img_one, R.id.good_name_one, R.id.good_price_one},
            {R.id.good_item_two, R.id.good_img_two, R.id.good_name_two, R.id.good_price_two}};

    public TwoGoodItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(List<SIMPLEGOODS> list, GoodsListModel goodListModel) {
        for (int i = 0; i < IDS.length; i++) {
            View item = findViewById(IDS[i][0]);
            if (i >= list.size()) {
                // A last row with one goods keeps the second half's space empty.
                item.setVisibility(View.INVISIBLE);
                // Clearing the listener stops a recycled row from opening the goods it showed
                // before.
                item.setOnClickListener(null);
                continue;
            }
            final SIMPLEGOODS goods = list.get(i);
            // A half hidden in an earlier binding must be shown again when the row is reused.
            item.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(goods.img.small, (ImageView) findViewById(IDS[i][1]), QljrApp.options);
            ((TextView) findViewById(IDS[i][2])).setText(goods.name);
            ((TextView) findViewById(IDS[i][3])).setText(goods.shop_price);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(getContext(), B2_ProductDetailActivity.class);
                    // The detail screen gets the goods id under the key "good_id".
                    it.putExtra("good_id", goods.goods_id);
                    getContext().startActivity(it);
                }
            });
        }
    }
}
