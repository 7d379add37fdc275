/*
 * Connects the views of the goods review screen to the fields of its activity and wires the submit
 * button to the activity's click handler. bind looks up each required view by id, casts it into
 * the matching field and puts a debouncing listener on the submit button; unbind clears the same
 * ten fields so the activity stops holding those views.
 */
package com.dalvevan.qljr.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvevan.qljr.R;

public class GoodsEvaActivity$$ViewBinder<T extends GoodsEvaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from the layout, and the quoted
    // text names the field in that error message.
    view = finder.findRequiredView(source, R.id.product_icon, "field 'productIcon'");
    // castView converts the view to the field's declared type, and the same description is used if
    // the view has a different type.
    target.productIcon = finder.castView(view, R.id.product_icon, "field 'productIcon'");
    view = finder.findRequiredView(source, R.id.product_icon_layout, "field 'productIconLayout'");
    target.productIconLayout = finder.castView(view, R.id.product_icon_layout, "field 'productIconLayout'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'productName'");
    target.productName = finder.castView(view, R.id.product_name, "field 'productName'");
    view = finder.findRequiredView(source, R.id.flight_hotel_item_order_status, "field 'flightHotelItemOrderStatus'");
    target.flightHotelItemOrderStatus = finder.castView(view, R.id.flight_hotel_item_order_status, "field 'flightHotelItemOrderStatus'");
    view = finder.findRequiredView(source, R.id.flight_hotel_item_order_status_right, "field 'flightHotelItemOrderStatusRight'");
    target.flightHotelItemOrderStatusRight = finder.castView(view, R.id.flight_hotel_item_order_status_right, "field 'flightHotelItemOrderStatusRight'");
    view = finder.findRequiredView(source, R.id.flight_hotel_list_item_orderstatus_rela, "field 'flightHotelListItemOrderstatusRela'");
    target.flightHotelListItemOrderstatusRela = finder.castView(view, R.id.flight_hotel_list_item_orderstatus_rela, "field 'flightHotelListItemOrderstatusRela'");
    view = finder.findRequiredView(source, R.id.middle_layout, "field 'middleLayout'");
    target.middleLayout = finder.castView(view, R.id.middle_layout, "field 'middleLayout'");
    view = finder.findRequiredView(source, R.id.evau_goods_text, "field 'evauGoodsText'");
    target.evauGoodsText = finder.castView(view, R.id.evau_goods_text, "field 'evauGoodsText'");
    view = finder.findRequiredView(source, R.id.evau_noname, "field 'evauNoname'");
    target.evauNoname = finder.castView(view, R.id.evau_noname, "field 'evauNoname'");
    // The description names both the field and the onClick method because this one view feeds both
    // of them.
    view = finder.findRequiredView(source, R.id.btn_right_ne, "field 'btnRightNe' and method 'onClick'");
    target.btnRightNe = finder.castView(view, R.id.btn_right_ne, "field 'btnRightNe'");
    // The listener goes on the same view that was just stored in btnRightNe, and
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the fields are cleared here, and the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.productIcon = null;
    target.productIconLayout = null;
    target.productName = null;
    target.flightHotelItemOrderStatus = null;
    target.flightHotelItemOrderStatusRight = null;
    target.flightHotelListItemOrderstatusRela = null;
    target.middleLayout = null;
    target.evauGoodsText = null;
    target.evauNoname = null;
    target.btnRightNe = null;
  }
}
