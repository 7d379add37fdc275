package com.dalvevan.qljr.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The banner pager; the fragments that hold it turn its pages themselves.
 */
public class AutoScrollViewPager extends ViewPager {

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	/**
	 * This constructor lets layouts inflate the pager from XML.
	 */
	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
