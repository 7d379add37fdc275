/*
 * Copies the views of the order-submit layout into the matching fields of an OrderBuyActivity, and
 * later clears them. bind looks up each id in source through the ButterKnife finder, which treats
 * every view as required, and casts it to the type of the field it is stored in. unbind sets the
 * same seventeen fields back to null. bind has to run before the activity reads any of these
 * fields, and OrderBuyActivity does this by calling ButterKnife.bind(this) right after
 * setContentView.
 */
package com.dalvevan.qljr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.widget.ExpendListviewForScrollView;

/**
 * Writes straight into the activity's package-private fields, which works only because this class
 * sits in the same package; making any bound field private would stop this from compiling.
 */
public class OrderBuyActivity$$ViewBinder<T extends OrderBuyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one required view by id, passing the field's name so that a missing
   * view fails with that name, then casts it to the field's declared type. The local view variable
   * is only reused between pairs, so the order of the pairs carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deliver_info_null_prompt_layout, "field 'deliver_info_null_prompt_layout'");
    target.deliver_info_null_prompt_layout = finder.castView(view, R.id.deliver_info_null_prompt_layout, "field 'deliver_info_null_prompt_layout'");
    view = finder.findRequiredView(source, R.id.deliver_info_show_layout, "field 'deliver_info_show_layout'");
    target.deliver_info_show_layout = finder.castView(view, R.id.deliver_info_show_layout, "field 'deliver_info_show_layout'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.userAddress, "field 'userAddress'");
    target.userAddress = finder.castView(view, R.id.userAddress, "field 'userAddress'");
    view = finder.findRequiredView(source, R.id.paymode_show_and_select_layout, "field 'paymode_show_and_select_layout'");
    target.paymode_show_and_select_layout = finder.castView(view, R.id.paymode_show_and_select_layout, "field 'paymode_show_and_select_layout'");
    view = finder.findRequiredView(source, R.id.paymode_name, "field 'paymode_name'");
    target.paymode_name = finder.castView(view, R.id.paymode_name, "field 'paymode_name'");
    view = finder.findRequiredView(source, R.id.ticket_name_edit, "field 'ticket_name_edit'");
    target.ticket_name_edit = finder.castView(view, R.id.ticket_name_edit, "field 'ticket_name_edit'");
    // The field here is the custom expandable list type; castView takes its target type from the
    // field, so no explicit cast appears.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.product_all_price, "field 'product_all_price'");
    target.product_all_price = finder.castView(view, R.id.product_all_price, "field 'product_all_price'");
    view = finder.findRequiredView(source, R.id.tv_andYf, "field 'tv_andYf'");
    target.tv_andYf = finder.castView(view, R.id.tv_andYf, "field 'tv_andYf'");
    view = finder.findRequiredView(source, R.id.product_discount, "field 'product_discount'");
    target.product_discount = finder.castView(view, R.id.product_discount, "field 'product_discount'");
    view = finder.findRequiredView(source, R.id.allprice, "field 'allprice'");
    target.allprice = finder.castView(view, R.id.allprice, "field 'allprice'");
    view = finder.findRequiredView(source, R.id.ship_price, "field 'ship_price'");
    target.ship_price = finder.castView(view, R.id.ship_price, "field 'ship_price'");
    view = finder.findRequiredView(source, R.id.balance_layout, "field 'balance_layout'");
    target.balance_layout = finder.castView(view, R.id.balance_layout, "field 'balance_layout'");
    view = finder.findRequiredView(source, R.id.balance_score, "field 'balance_score'");
    target.balance_score = finder.castView(view, R.id.balance_score, "field 'balance_score'");
    view = finder.findRequiredView(source, R.id.submit_order_info, "field 'submit_order_info'");
    target.submit_order_info = finder.castView(view, R.id.submit_order_info, "field 'submit_order_info'");
  }

  /**
   * Clears every reference that bind set, the same seventeen fields, so the activity stops holding
   * its views; reading one of these fields afterwards gives null.
   */
  @Override public void unbind(T target) {
    target.deliver_info_null_prompt_layout = null;
    target.deliver_info_show_layout = null;
    target.userName = null;
    target.phoneNumber = null;
    target.userAddress = null;
    target.paymode_show_and_select_layout = null;
    target.paymode_name = null;
    target.ticket_name_edit = null;
    target.listview = null;
    target.product_all_price = null;
    target.tv_andYf = null;
    target.product_discount = null;
    target.allprice = null;
    target.ship_price = null;
    target.balance_layout = null;
    target.balance_score = null;
    target.submit_order_info = null;
  }
}
