package com.dalvevan.qljr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalvevan.qljr.fragment.B0_IndexFragment;

/**
 * Two full-size pages, one above the other. Pulling up past the end of the upper page drags the
 * lower one in; pulling down at the top of the lower page drags the upper one back. A drag longer
 * than a quarter of the height switches page on release and tells the Change (0 upper, 1 lower).
 */
public class ScrollViewContainer extends RelativeLayout {

	private B0_IndexFragment.Change mChange;
	/**
	 * Always 0 (upper page shown) or 1 (lower page shown).
	 */
	private int mPage;
	private float mLastY;
	/**
	 * Offset of the current drag in pixels: never above 0 on page 0, never below 0 on page 1.
	 */
	private float mDrag;

	public ScrollViewContainer(Context context) {
		super(context);
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setChange(B0_IndexFragment.Change change) {
		mChange = change;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the first two children are forced to the container's full size; any others keep
		// super's measurement.
		for (int i = 0; i < getChildCount() && i < 2; i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() < 2) {
			super.onLayout(changed, l, t, r, b);
			return;
		}
		int w = r - l, h = b - t;
		// With h 800, page 1 and a drag of 100, the upper page's top is at -700 and the lower page
		// starts at 100.
		int top = (int) (-mPage * h + mDrag);
		getChildAt(0).layout(0, top, w, top + h);
		getChildAt(1).layout(0, top + h, w, top + 2 * h);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mDrag = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			// dy is the movement since the previous event, not since the down.
			mLastY = ev.getY();
			// Once a drag has begun it keeps following the finger. It begins only on an upward
			// move when the upper page cannot scroll further down.
			if (mPage == 0 && (mDrag < 0 || (dy < 0 && !canScroll(getChildAt(0), 1)))) {
				mDrag = Math.min(0, mDrag + dy);
				requestLayout();
			} else if (mPage == 1 && (mDrag > 0 || (dy > 0 && !canScroll(getChildAt(1), -1)))) {
				mDrag = Math.max(0, mDrag + dy);
				requestLayout();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int page = mPage;
			// With a height of 800, the drag must exceed 200 px to switch pages.
			if (Math.abs(mDrag) > getHeight() / 4f) {
				page = 1 - mPage;
			}
			// Cleared before the layout request, so the pages snap to the chosen page.
			mDrag = 0;
			if (page != mPage) {
				mPage = page;
				if (mChange != null) {
					mChange.onchange(page);
				}
			}
			requestLayout();
			break;
		}
		// The children still get every event, so inner views keep scrolling.
		return super.dispatchTouchEvent(ev);
	}

	/** Whether v or a visible view inside it can still scroll in that direction. */
	private static boolean canScroll(View v, int direction) {
		// A hidden view and everything inside it count as not scrollable. direction is 1 for down,
		// -1 for up.
		if (v.getVisibility() != VISIBLE) {
			return false;
		}
		if (v.canScrollVertically(direction)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (canScroll(g.getChildAt(i), direction)) {
					return true;
				}
			}
		}
		return false;
	}
}
