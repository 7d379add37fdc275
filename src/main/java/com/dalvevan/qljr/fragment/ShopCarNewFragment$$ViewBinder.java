/*
 * Binds the shopping cart fragment's views for ButterKnife and releases them again. bind looks up
 * each of the fragment's 18 view fields by its layout id in the given source and casts it to the
 * field's type. unbind sets the same fields back to null. The fragment's @Bind fields have package
 * access, so this class, in the same package, can assign them directly.
 */
package com.dalvevan.qljr.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvevan.qljr.R;

public class ShopCarNewFragment$$ViewBinder<T extends ShopCarNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: ButterKnife's findRequiredView fails with the quoted field description
   * when the id is absent from the inflated layout, so every id named here must exist in the
   * fragment's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_view_back, "field 'back'");
    // castView casts to the declared type of the target field, so a layout view whose class does
    // not match that field's type fails at this point rather than later.
    target.back = finder.castView(view, R.id.top_view_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.top_view_text, "field 'title'");
    target.title = finder.castView(view, R.id.top_view_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.top_btn, "field 'top_btn'");
    target.top_btn = finder.castView(view, R.id.top_btn, "field 'top_btn'");
    view = finder.findRequiredView(source, R.id.shoppingcart_listview, "field 'shoppingcartListview'");
    target.shoppingcartListview = finder.castView(view, R.id.shoppingcart_listview, "field 'shoppingcartListview'");
    view = finder.findRequiredView(source, R.id.cart_scrollView_id, "field 'cartScrollViewId'");
    target.cartScrollViewId = finder.castView(view, R.id.cart_scrollView_id, "field 'cartScrollViewId'");
    view = finder.findRequiredView(source, R.id.check_all_product, "field 'checkAllProduct'");
    target.checkAllProduct = finder.castView(view, R.id.check_all_product, "field 'checkAllProduct'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.price_favorable_view, "field 'priceFavorableView'");
    target.priceFavorableView = finder.castView(view, R.id.price_favorable_view, "field 'priceFavorableView'");
    view = finder.findRequiredView(source, R.id.check_view, "field 'checkView'");
    target.checkView = finder.castView(view, R.id.check_view, "field 'checkView'");
    view = finder.findRequiredView(source, R.id.balance_btn, "field 'balanceBtn'");
    target.balanceBtn = finder.castView(view, R.id.balance_btn, "field 'balanceBtn'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view = finder.findRequiredView(source, R.id.total_price_view, "field 'totalPriceView'");
    target.totalPriceView = finder.castView(view, R.id.total_price_view, "field 'totalPriceView'");
    view = finder.findRequiredView(source, R.id.cart_layout, "field 'cartLayout'");
    target.cartLayout = finder.castView(view, R.id.cart_layout, "field 'cartLayout'");
    view = finder.findRequiredView(source, R.id.logon_prompt, "field 'logonPrompt'");
    target.logonPrompt = finder.castView(view, R.id.logon_prompt, "field 'logonPrompt'");
    view = finder.findRequiredView(source, R.id.goToStorage_id, "field 'goToStorageId'");
    target.goToStorageId = finder.castView(view, R.id.goToStorage_id, "field 'goToStorageId'");
    view = finder.findRequiredView(source, R.id.goToHome_id, "field 'goToHomeId'");
    target.goToHomeId = finder.castView(view, R.id.goToHome_id, "field 'goToHomeId'");
    view = finder.findRequiredView(source, R.id.empty_cart_layout, "field 'emptyCartLayout'");
    target.emptyCartLayout = finder.castView(view, R.id.empty_cart_layout, "field 'emptyCartLayout'");
    view = finder.findRequiredView(source, R.id.parent_frame_id, "field 'parentFrameId'");
    target.parentFrameId = finder.castView(view, R.id.parent_frame_id, "field 'parentFrameId'");
  }

  /**
   * Clears every field that bind assigned, so the fragment stops holding references to a view
   * hierarchy that has been torn down. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.top_btn = null;
    target.shoppingcartListview = null;
    target.cartScrollViewId = null;
    target.checkAllProduct = null;
    target.totalPrice = null;
    target.priceFavorableView = null;
    target.checkView = null;
    target.balanceBtn = null;
    target.deleteBtn = null;
    target.totalPriceView = null;
    target.cartLayout = null;
    target.logonPrompt = null;
    target.goToStorageId = null;
    target.goToHomeId = null;
    target.emptyCartLayout = null;
    target.parentFrameId = null;
  }
}
