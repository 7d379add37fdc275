/*
 * Watches vertical pulls on the first list or scroll view child and adds a text hint row above or
 * below it while a refresh runs. dispatchTouchEvent records where the touch went down. On each
 * move it checks the distance against the child's edge, then adds the hint and calls the listener
 * at most once per gesture. The hint stays a child until the owner calls the matching complete
 * method. While either hint is attached no new pull is recognised.
 */
package com.dalvevan.qljr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Vertical layout around a list or scroll view: a pull down of more than PULL_DISTANCE while the
 * child is at its top calls onHeaderRefresh, a pull up while it is at its end calls
 * onFooterRefresh. A hint line shows until the matching ...RefreshComplete().
 * The gesture is watched in dispatchTouchEvent because lists and scroll views stop their parent's
 * onInterceptTouchEvent once they start dragging.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * The distance is in raw touch pixels and is not scaled for screen density.
	 */
	private static final int PULL_DISTANCE = 80;

	public interface OnRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);

		void onFooterRefresh(PullToRefreshView view);
	}

	private OnRefreshListener mListener;
	private TextView mHeader, mFooter;
	private float mDownY;
	/**
	 * This is set when a pull triggers and cleared on the next ACTION_DOWN, so one gesture fires
	 * at most one refresh.
	 */
	private boolean mFired;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = hint(context, "正在刷新...");
		mFooter = hint(context, "正在加载...");
	}

	private static TextView hint(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		return tv;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mFired = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mFired && mListener != null
				&& mHeader.getParent() == null && mFooter.getParent() == null) {
			// The value is positive when the finger has moved down since the touch began. For
			// example, down at y 100 and a move at 190 give 90, which is above 80, so a header
			// refresh starts if the child is at its top.
			float dy = ev.getY() - mDownY;
			View child = target();
			if (dy > PULL_DISTANCE && child != null && isTop(child)) {
				mFired = true;
				// Index 0 puts the header above the content, while the footer is appended after
				// it.
				addView(mHeader, 0);
				mListener.onHeaderRefresh(this);
			} else if (dy < -PULL_DISTANCE && child != null && isBottom(child)) {
				mFired = true;
				addView(mFooter);
				mListener.onFooterRefresh(this);
			}
		}
		// The event is always passed on, so the child keeps scrolling as usual during and after a
		// pull.
		return super.dispatchTouchEvent(ev);
	}

	public void onHeaderRefreshComplete() {
		removeView(mHeader);
	}

	public void onFooterRefreshComplete() {
		removeView(mFooter);
	}

	/**
	 * Returns the first child that is an AdapterView or a ScrollView; with neither present, no
	 * pull can fire.
	 */
	private View target() {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof AdapterView || v instanceof ScrollView) {
				return v;
			}
		}
		return null;
	}

	private static boolean isTop(View v) {
		if (v instanceof ScrollView) {
			return v.getScrollY() <= 0;
		}
		AdapterView<?> list = (AdapterView<?>) v;
		// An empty list counts as being at its top; otherwise the first item must be position 0
		// and not scrolled above the top padding.
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	private static boolean isBottom(View v) {
		if (v instanceof ScrollView) {
			ScrollView sv = (ScrollView) v;
			// This is true once the scrolled bottom edge reaches the content height, for example
			// content 1000 tall in a 400 high view at scrollY 600.
			return sv.getChildCount() == 0 || sv.getChildAt(0).getHeight() <= sv.getScrollY() + sv.getHeight();
		}
		AdapterView<?> list = (AdapterView<?>) v;
		int n = list.getChildCount();
		// The last adapter item must be on screen, and its bottom must not pass below the bottom
		// padding.
		return n == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(n - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
	}
}
