package com.dalvevan.qljr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that measures all its rows, for use inside a ScrollView or a list row.
 */
public class ExpendListviewForScrollView extends ExpandableListView {

	public ExpendListviewForScrollView(Context context) {
		super(context);
	}

	public ExpendListviewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpendListviewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a MeasureSpec can carry makes the list measure every row,
		// not just one screen. The shift keeps the value clear of the top two bits, which hold the
		// mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
