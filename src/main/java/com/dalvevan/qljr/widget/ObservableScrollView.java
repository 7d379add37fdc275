package com.dalvevan.qljr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.cjj.MaterialRefreshLayout;

/**
 * ScrollView that keeps its refresh layout enabled only while it is scrolled to the top, so a
 * pull down starts a refresh there and scrolls back up everywhere else.
 */
public class ObservableScrollView extends ScrollView {

	private MaterialRefreshLayout mLayout;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLayout(MaterialRefreshLayout layout) {
		mLayout = layout;
		// Set at once, since onScrollChanged only fires on the next scroll. layout must not be
		// null.
		mLayout.setEnabled(getScrollY() == 0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Scrolls that happen before setLayout change nothing.
		if (mLayout != null) {
			mLayout.setEnabled(t == 0);
		}
	}
}
