/*
 * Base list adapter that builds each row once and then recycles it. For a new row, getView asks
 * the subclass for a cell view and its holder and stores the holder as the view's tag. On reuse it
 * takes the holder back from the tag. It updates the holder's position before every bindData call,
 * and bindData returns the row to show.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter whose rows are cell views built by createCellView, each carrying its holder as tag.
 */
public abstract class BeeBaseAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    public ArrayList dataList;

    public BeeBaseAdapter(Context context, ArrayList dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    protected abstract BeeCellHolder createCellHolder(View cellView);

    protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder holder);

    public abstract View createCellView();

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        BeeCellHolder holder;
        if (cellView == null) {
            cellView = createCellView();
            holder = createCellHolder(cellView);
            cellView.setTag(holder);
        } else {
            holder = (BeeCellHolder) cellView.getTag();
        }
        // Set on every call, because a recycled holder still carries the position of the row it
        // showed before.
        holder.position = position;
        return bindData(position, cellView, parent, holder);
    }

    public class BeeCellHolder {
        public int position;
    }
}
