/*
 * Drives an expandable shopping cart: each ShopCarGroupBean is a shop header with a select-all
 * box, and its item list supplies the product rows. The static isEdit flag switches both row
 * layout and selection field: edit mode shows the edit layout and uses the bean's select flag,
 * otherwise the show layout is used with isChecked as 1 or 0. Any checkbox change, single or
 * group, ends in change.checkChange. Quantity taps only set hasEdit, which the owner reads and
 * clears through its accessors. Views are found once per row and cached in a SparseArray kept in
 * the row's tag.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.bean.ShopCarGroupBean;
import com.dalvevan.qljr.bean.ShopCarItemBean;
import com.dalvevan.qljr.config.QljrApp;
import com.dalvevan.qljr.fragment.ShopCarNewFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopCarAdapter extends BaseExpandableListAdapter {

    /**
     * Static, so it is shared by every instance; rows pick up a new value only when they are bound
     * again.
     */
    public static boolean isEdit;
    private Context context;
    private List<ShopCarGroupBean> result;
    private LayoutInflater inflater;
    /**
     * Images are loaded through the Universal Image Loader singleton, using the app-wide display
     * options set in the constructor.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = null;
    /**
     * Called after every selection change, both from a single item and from a shop's select-all
     * box.
     */
    private ShopCarNewFragment.CarDataChange change;

    /**
     * Set to true by the add and sub buttons; only setHasEdit clears it.
     */
    private boolean hasEdit;

    public ShopCarAdapter(Context context, List<ShopCarGroupBean> result, ShopCarNewFragment.CarDataChange change) {
        this.context = context;
        this.result = result;
        inflater = LayoutInflater.from(context);
        options = QljrApp.options;
        this.change = change;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return result.get(groupPosition).getItemList().get(childPosition);
    }

    /**
     * Ids are plain positions, and hasStableIds reports false to match.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_car_children_item, null);
        }
        LinearLayout checkLayout = (LinearLayout) getViewHolder(convertView, R.id.product_check_layout);
        final CheckBox checkBox = (CheckBox) getViewHolder(convertView, R.id.check_item_view);
        ImageView image = (ImageView) getViewHolder(convertView, R.id.goodspicture);
        RelativeLayout showLayout = (RelativeLayout) getViewHolder(convertView, R.id.shopping_item_show_layout);
        TextView name = (TextView) getViewHolder(convertView, R.id.name);
        TextView show_price = (TextView) getViewHolder(convertView, R.id.package_each_product_price);
        final TextView show_count = (TextView) getViewHolder(convertView, R.id.textview_count);
        LinearLayout editLayout = (LinearLayout) getViewHolder(convertView, R.id.shopping_item_edit_layout);
        TextView price = (TextView) getViewHolder(convertView, R.id.product_show_price);
        final TextView count = (TextView) getViewHolder(convertView, R.id.product_show_num);
        final ImageView sub = (ImageView) getViewHolder(convertView, R.id.sub_bt);
        final ImageView add = (ImageView) getViewHolder(convertView, R.id.add_bt);
        final TextView buy_num = (TextView) getViewHolder(convertView, R.id.product_num);
        final TextView error = (TextView) getViewHolder(convertView, R.id.shopping_item_errordesc);

        final ShopCarItemBean bean = result.get(groupPosition).getItemList().get(childPosition);

        // The two modes keep separate selection fields, so ticking items while editing does not
        // change their checked state, and the reverse.
        if (isEdit) {
            showLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            checkBox.setChecked(bean.isSelect());
        } else {
            editLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            checkBox.setChecked(bean.getIsChecked() == 1);
        }
        imageLoader.displayImage(bean.getGoods_thumb(), image, options);
        name.setText(bean.getProductName());
        show_price.setText("¥" + bean.getItemPrice());
        price.setText("¥" + bean.getItemPrice());
        show_count.setText("数量:" + bean.getQuantity());
        count.setText("x" + bean.getQuantity());
        buy_num.setText(bean.getQuantity() + "");

        // The disabled drawable at quantity 1 matches the sub click guard, which refuses to go
        // below 1.
        sub.setBackgroundResource(bean.getQuantity()==1?R.drawable.sub_btn_disabled:R.drawable.sub_btn_enabled);

        // TextUtils.isEmpty is true for null as well as "", so both hide the error line.
        if (TextUtils.isEmpty(bean.getErrorDesc()))
            error.setVisibility(View.GONE);
        else {
            error.setVisibility(View.VISIBLE);
            error.setText(bean.getErrorDesc());
        }
        // Rebound on each bind so a recycled row writes to its current bean; isChecked already
        // reflects the click's toggle.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit)
                    bean.setSelect(checkBox.isChecked());
                else
                    bean.setIsChecked(checkBox.isChecked() ? 1 : 0);
                // Only the bean changes here; the shop's select-all box shows the new state when
                // its group view is next bound.
                change.checkChange();
            }
        });
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity 1 is the floor: from 2 a tap gives 1, and further taps change nothing.
                if (bean.getQuantity() != 1) {
                    hasEdit = true;
                    bean.setQuantity(bean.getQuantity() - 1);
                    show_count.setText("数量:" + bean.getQuantity());
                    count.setText("x" + bean.getQuantity());
                    buy_num.setText(bean.getQuantity() + "");
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper bound; the three count texts are updated in place instead of
                // redrawing the list.
                hasEdit = true;
                bean.setQuantity(bean.getQuantity() + 1);
                show_count.setText("数量:" + bean.getQuantity());
                count.setText("x" + bean.getQuantity());
                buy_num.setText(bean.getQuantity() + "");
            }
        });
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // Each shop's child count is the size of its item list, so a shop with no items shows only
        // its header.
        return result.get(groupPosition).getItemList().size();
    }

    public Object getGroup(int groupPosition) {
        return result.get(groupPosition);
    }

    public int getGroupCount() {
        return result.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shoppingcart_goodslist_shop_title, null);
        }
        final ShopCarGroupBean bean = result.get(groupPosition);
        final CheckBox select_all = (CheckBox) getViewHolder(convertView, R.id.select_all);
        TextView shop_name = (TextView) getViewHolder(convertView, R.id.shop_name);
        shop_name.setText(bean.getcShopName());
        // The header box is ticked only when every item in the shop has the current mode's flag
        // set.
        if (isEdit)
            select_all.setChecked(isAllEditCheckParent(bean.getItemList()));
        else
            select_all.setChecked(isAllCheckParent(bean.getItemList()));

        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box's state after the toggle is copied to every item in the shop.
                setItemGroupCheck(bean.getItemList(), select_all.isChecked());
            }
        });
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The first lookup of an id calls findViewById and stores the result in a SparseArray kept in
     * the view's tag; later lookups read the cache. The tag must hold only this array, because it
     * is cast back on every call.
     */
    protected <T extends View> T getViewHolder(View view, int id) {
        @SuppressWarnings("unchecked")
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    /**
     * Returns true only if every item has its select flag set, and stops at the first one that
     * does not; an empty list gives true.
     */
    private boolean isAllEditCheckParent(List<ShopCarItemBean> datas) {
        boolean allCheck = true;
        for (ShopCarItemBean checkBean : datas) {
            if (!checkBean.isSelect()) {
                allCheck = false;
                break;//不用继续,已经判定部分为false
            }
        }
        return allCheck;
    }

    /**
     * Same test on isChecked: values 1, 0, 1 give false at the second item, and any value other
     * than 1 counts as unchecked.
     */
    private boolean isAllCheckParent(List<ShopCarItemBean> datas) {
        boolean allCheck = true;
        for (ShopCarItemBean checkBean : datas) {
            if (checkBean.getIsChecked() != 1) {
                allCheck = false;
                break;//不用继续,已经判定部分为false
            }
        }
        return allCheck;
    }

    /**
     * Sets the current mode's flag on every item, then notifies the callback once rather than once
     * per item.
     */
    private void setItemGroupCheck(List<ShopCarItemBean> datas, boolean isChecked) {
        for (ShopCarItemBean checkBean : datas) {
            if (isEdit)
                checkBean.setSelect(isChecked);
            else
                checkBean.setIsChecked(isChecked ? 1 : 0);
        }
        change.checkChange();
    }

    /**
     * Tells the owner whether any quantity was changed with the add or sub buttons since the flag
     * was last cleared.
     */
    public boolean isHasEdit() {
        return hasEdit;
    }

    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
    }
}
