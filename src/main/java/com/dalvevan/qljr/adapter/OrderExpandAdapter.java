/*
 * Expandable list adapter for an order's supplier splits. Each OrderPayItemBean is a group drawn
 * as its shop title, and its itemList supplies the goods rows. The class also holds the two static
 * row builders that OrderBuyAdapter uses. Both builders inflate the shopping cart layouts only for
 * a new view and hide the cart-only controls there. They fill the texts and picture on every call,
 * whether the view is new or recycled.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.bean.OrderGoodsBean;
import com.dalvevan.qljr.bean.OrderPayItemBean;
import com.dalvevan.qljr.config.QljrApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * An order's supplier splits: the shop name as group, its goods as children.
 */
public class OrderExpandAdapter extends BaseExpandableListAdapter {

    private List<OrderPayItemBean> result;
    private LayoutInflater inflater;

    public OrderExpandAdapter(Context context, List<OrderPayItemBean> result) {
        this.result = result;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Shows one goods line in a cart row without its check box and edit controls.
     */
    static View goodsView(LayoutInflater inflater, View view, String picture, String name, String price, String quantity) {
        // Visibility changes only on a freshly inflated view. A recycled view keeps the settings
        // it got when it was inflated here, so its show layout stays visible and its edit controls
        // stay hidden.
        if (view == null) {
            view = inflater.inflate(R.layout.shop_car_children_item, null);
            view.findViewById(R.id.product_check_layout).setVisibility(View.GONE);
            view.findViewById(R.id.shopping_item_edit_layout).setVisibility(View.GONE);
            view.findViewById(R.id.shopping_item_errordesc).setVisibility(View.GONE);
            view.findViewById(R.id.shopping_item_show_layout).setVisibility(View.VISIBLE);
        }
        // The picture loads asynchronously through the shared image loader using the app-wide
        // display options. A recycled row's image view is rebound to the new picture.
        ImageLoader.getInstance().displayImage(picture, (ImageView) view.findViewById(R.id.goodspicture), QljrApp.options);
        ((TextView) view.findViewById(R.id.name)).setText(name);
        ((TextView) view.findViewById(R.id.package_each_product_price)).setText("¥" + price);
        ((TextView) view.findViewById(R.id.textview_count)).setText("数量:" + quantity);
        return view;
    }

    /**
     * Shows a shop name in a cart group row without its check box.
     */
    static View shopView(LayoutInflater inflater, View view, String shopName) {
        if (view == null) {
            view = inflater.inflate(R.layout.shoppingcart_goodslist_shop_title, null);
            // The select-all box of the cart title is hidden only when inflating, because a
            // recycled title already had it hidden.
            view.findViewById(R.id.select_all).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.shop_name)).setText(shopName);
        return view;
    }

    @Override
    public int getGroupCount() {
        return result.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<OrderGoodsBean> items = result.get(groupPosition).itemList;
        // A split with no item list counts as having no goods.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return result.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return result.get(groupPosition).itemList.get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return shopView(inflater, convertView, result.get(groupPosition).cShopName);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OrderGoodsBean bean = result.get(groupPosition).itemList.get(childPosition);
        return goodsView(inflater, convertView, bean.getGoods_thumb(), bean.getProductName(),
                "" + bean.getItemPrice(), "" + bean.getQuantity());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
