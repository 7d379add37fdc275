/*
 * Fills a red_package_list_item row for each RedPackageBean with its serial number, end date, par
 * value text, shop name and use rule. A row handed back by the list is reused rather than inflated
 * again. The ModuleAdpaer base supplies the inflater, the result list and the getViewHolder
 * lookup.
 */
package com.dalvevan.qljr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.bean.RedPackageBean;
import com.dalvevan.qljr.model.ModuleAdpaer;

import java.util.List;

public class RedPackageAdapter extends ModuleAdpaer<RedPackageBean> {

    public RedPackageAdapter(Context context, List<RedPackageBean> result) {
        super(context, result);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.red_package_list_item, null);
        }
        TextView number = (TextView) getViewHolder(convertView, R.id.number);
        TextView date = (TextView) getViewHolder(convertView, R.id.date);
        TextView price = (TextView) getViewHolder(convertView, R.id.price);
        TextView shop_name = (TextView) getViewHolder(convertView, R.id.shop_name);
        TextView useRule = (TextView) getViewHolder(convertView, R.id.useRule);

        // Every text view is overwritten on each bind, so a recycled row shows no text left from
        // an earlier item.
        RedPackageBean bean = result.get(position);
        number.setText(bean.getSerialNumber());
        date.setText(bean.getEndDate());
        price.setText(bean.getStrParValue());
        shop_name.setText(bean.getShopName());
        useRule.setText(bean.getUseRule());
        return convertView;

    }
}
