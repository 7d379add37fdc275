/*
 * Binds comments to the rows of a plain list and reuses the balance list's row layout. The author
 * goes where the balance goes, the time goes in the time field, the content goes in the
 * description, and the price field is hidden.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.protocol.COMMENT;

import java.util.ArrayList;

/**
 * One row per comment: author, time and content. The owner may swap list and notify.
 */
public class B5_ProductCommentAdapter extends BaseAdapter {

    /**
     * Read on every getCount and getView call, so a replaced or changed list shows once the owner
     * calls notifyDataSetChanged.
     */
    public ArrayList<COMMENT> list;
    private LayoutInflater inflater;

    public B5_ProductCommentAdapter(Context context, ArrayList<COMMENT> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.blance_list_item, null);
            // Only a newly inflated row needs the price hidden, because a recycled row already had
            // it hidden when it was inflated.
            view.findViewById(R.id.price).setVisibility(View.GONE);
        }
        COMMENT comment = list.get(position);
        ((TextView) view.findViewById(R.id.blance)).setText(comment.author);
        ((TextView) view.findViewById(R.id.time)).setText(comment.create);
        ((TextView) view.findViewById(R.id.des)).setText(comment.content);
        return view;
    }
}
