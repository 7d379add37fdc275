// Replacement for the pull-to-refresh library: a FrameLayout around scrolling content. Pulling down
// more than PULL_DISTANCE px while the content is at its top (and the layout is enabled) starts a
// refresh: the listener's onRefresh runs once, and not again until finishRefresh().
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private static final int PULL_DISTANCE = 80;

    private MaterialRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY;

    public MaterialRefreshLayout(Context context) {
        super(context);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mListener = listener;
    }

    public void finishRefresh() {
        mRefreshing = false;
    }

    /** Whether the content is scrolled to its end. */
    public boolean isBottom() {
        return getChildCount() > 0 && !canScroll(getChildAt(0), 1);
    }

    // Watched in dispatchTouchEvent: a scrolling child stops its parents from intercepting a drag.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (!mRefreshing && isEnabled() && ev.getY() - mDownY > PULL_DISTANCE
                    && getChildCount() > 0 && !canScroll(getChildAt(0), -1)) {
                mRefreshing = true;
                if (mListener != null) {
                    mListener.onRefresh(this);
                }
            }
            break;
        }
        // No header is drawn or moved here, unlike the library, which shows one while pulling and
        // refreshing.
        return super.dispatchTouchEvent(ev);
    }

    /** Whether v or a visible view inside it can still scroll in that direction. */
    private static boolean canScroll(View v, int direction) {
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
