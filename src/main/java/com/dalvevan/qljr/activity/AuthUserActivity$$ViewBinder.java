/*
 * Fills the five view fields of AuthUserActivity from its inflated layout and clears them again on
 * unbind. bind and unbind cover the same five fields, so a field added to one must be added to the
 * other.
 */
package com.dalvevan.qljr.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvevan.qljr.R;

public class AuthUserActivity$$ViewBinder<T extends com.dalvevan.qljr.activity.AuthUserActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name
    // identifies the field in that error; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.passenger_name, "field 'passengerName'");
    target.passengerName = finder.castView(view, R.id.passenger_name, "field 'passengerName'");
    view = finder.findRequiredView(source, R.id.passenger_id, "field 'passengerId'");
    target.passengerId = finder.castView(view, R.id.passenger_id, "field 'passengerId'");
    view = finder.findRequiredView(source, R.id.btn_logon, "field 'btn_logon'");
    target.btn_logon = finder.castView(view, R.id.btn_logon, "field 'btn_logon'");
    view = finder.findRequiredView(source, R.id.top_view_back, "field 'top_view_back'");
    target.top_view_back = finder.castView(view, R.id.top_view_back, "field 'top_view_back'");
    view = finder.findRequiredView(source, R.id.top_view_text, "field 'top_view_text'");
    target.top_view_text = finder.castView(view, R.id.top_view_text, "field 'top_view_text'");
  }

  /**
   * Nulling each field releases the views so the activity holds no stale references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.passengerName = null;
    target.passengerId = null;
    target.btn_logon = null;
    target.top_view_back = null;
    target.top_view_text = null;
  }
}
