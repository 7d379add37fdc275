/*
 * Shows products two to a row. Each row takes a slice of up to two items from dataList and passes
 * it, with the GoodsListModel given at construction, to a TwoGoodItemCell. getCount halves the
 * item count, rounding up, and bindData turns a row position into the start index position*2.
 * getView handles view reuse itself, inflating a new cell and tagging it with a fresh holder only
 * when no view is passed in.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.cellview.TwoGoodItemCell;
import com.dalvevan.qljr.model.GoodsListModel;
import com.dalvevan.qljr.protocol.SIMPLEGOODS;

import java.util.ArrayList;
import java.util.List;

public class B1_ProductListAdapter extends BeeBaseAdapter {


    private GoodsListModel listModel;

    public B1_ProductListAdapter(Context context, ArrayList result,
                                  GoodsListModel dataModel) {
        super(context, result);
        this.listModel = dataModel;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
    @Override
    public int getCount() {
    	// Rounds up so an odd last item still gets its own row: 5 goods give 5/2+1 = 3 rows, while
    	// 4 goods give 4/2 = 2.
    	if(dataList.size() %2 > 0){
    		return dataList.size() / 2 + 1;
    	}else {
    		return dataList.size() / 2;
		}
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    protected View bindData(int position, View cellView,
                            ViewGroup parent, BeeCellHolder holder) {

    	// Counts the items left from this row's first index, capped at 2. For row 2 of 5 goods
    	// this is 5-4 = 1, so the slice holds only item 4.
    	int len = dataList.size() - position*2;
    	len = (len >= 2) ? 2 : len;
    	
        // Because len was capped to what remains, the end index never passes dataList.size(), and
        // subList gives a view of one or two items.
        List<SIMPLEGOODS> itemList = dataList.subList(position*2, position*2+len);
        
        ((TwoGoodItemCell)cellView).bindData(itemList, this.listModel);
        return null;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.b1_product_call, null);
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        return new BeeCellHolder();
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        BeeCellHolder holder = null;

        if (cellView == null) {
            cellView = createCellView();
            holder = createCellHolder(cellView);
            if (null != holder)
                cellView.setTag(holder);
        } else {
            // A reused view is expected to carry the holder that was tagged onto it when it was
            // first created.
            holder = (BeeCellHolder) cellView.getTag();
            if (holder == null) {
                Log.v("lottery", "error");
            }
        }
        if (holder != null) {
            holder.position = position;
        }
        bindData(position, cellView, parent, holder);
        return cellView;
    }
}
