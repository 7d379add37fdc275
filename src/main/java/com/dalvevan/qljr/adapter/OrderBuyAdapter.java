/*
 * Expandable list adapter for the goods of an order being placed. Each OrderBuyParentBean is a
 * group drawn as a shop title row, and its goods list supplies the children. Rows are built by
 * OrderExpandAdapter's static shopView and goodsView, so both order screens draw the same rows.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.dalvevan.qljr.bean.OrderBuyItemBean;
import com.dalvevan.qljr.bean.OrderBuyParentBean;

import java.util.List;

/**
 * The goods of an order being placed, grouped by shop.
 */
public class OrderBuyAdapter extends BaseExpandableListAdapter {

    private List<OrderBuyParentBean> result;
    private LayoutInflater inflater;

    public OrderBuyAdapter(Context context, List<OrderBuyParentBean> result) {
        this.result = result;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return result.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<OrderBuyItemBean> items = result.get(groupPosition).getGoodlist();
        // A shop with no goods list shows no children instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return result.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return result.get(groupPosition).getGoodlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the data changes, so the ids are declared not
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return OrderExpandAdapter.shopView(inflater, convertView, result.get(groupPosition).cShopName);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OrderBuyItemBean bean = result.get(groupPosition).getGoodlist().get(childPosition);
        // Price and number become text by string concatenation, so a null field shows as "null".
        return OrderExpandAdapter.goodsView(inflater, convertView, bean.getGoods_thumb(), bean.getGoods_name(),
                "" + bean.getGoods_price(), "" + bean.getGoods_number());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Goods rows are for display only and are not selectable.
        return false;
    }
}
