package com.dalvevan.qljr.activity;

import android.widget.BaseAdapter;

import com.dalvevan.qljr.adapter.GoodListLargeListActivityAdapter;

/**
 * The goods list of a filter in large cells, one goods a row.
 */
public class GoodsDetailActivity extends B1_ProductListActivity {

    @Override
    protected int sortType() {
        // Sort buttons report type 1, telling this screen apart from its parent's 0.
        return 1;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // One goods a row, over the same list the parent pages.
        return new GoodListLargeListActivityAdapter(this, dataModel.simplegoodsList);
    }
}
