// Replacement for the pull-to-refresh list library: a ListView with a header row (pull down at the
// top: refresh; shows the last refresh time) and a footer row (tap it, or pull up at the end: load
// more). Both rows are plain TextViews; the listener gets the id it was given with.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XListView extends ListView {
    private static final int PULL_DISTANCE = 80;

    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    private IXListViewListener mListener;
    private int mId;
    private boolean mPullRefreshing, mPullLoading;
    private boolean mEnableRefresh = true, mEnableLoad;
    private String mRefreshTime;
    private float mDownY;
    private TextView mHeader, mFooter;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Each row sits in a wrapper, so hiding the text hides the row without a gap.
        mHeader = row(context);
        mFooter = row(context);
        addHeaderView((View) mHeader.getParent(), null, false);
        addFooterView((View) mFooter.getParent(), null, false);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        update();
    }

    private static TextView row(Context context) {
        LinearLayout wrapper = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 20, 0, 20);
        wrapper.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    private void update() {
        String head = mPullRefreshing ? "正在刷新..." : "下拉刷新";
        mHeader.setText(mRefreshTime == null ? head : head + "\n最后更新：" + mRefreshTime);
        mHeader.setVisibility(mEnableRefresh ? VISIBLE : GONE);
        mFooter.setText(mPullLoading ? "正在加载..." : "查看更多");
        mFooter.setVisibility(mEnableLoad ? VISIBLE : GONE);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnableRefresh = enable;
        update();
    }

    public void setPullLoadEnable(boolean enable) {
        mEnableLoad = enable;
        update();
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        mListener = listener;
        mId = id;
    }

    /** Shows now as the last refresh time. */
    public void setRefreshTime() {
        mRefreshTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        update();
    }

    public boolean ismPullRefreshing() {
        return mPullRefreshing;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        update();
    }

    public void stopLoadMore() {
        mPullLoading = false;
        update();
    }

    private void startLoadMore() {
        if (!mEnableLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        update();
        if (mListener != null) {
            mListener.onLoadMore(mId);
        }
    }

    // Watched in dispatchTouchEvent, which sees every event even when a row takes the touch.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - mDownY;
            if (dy > PULL_DISTANCE && mEnableRefresh && !mPullRefreshing && !canScrollVertically(-1)) {
                mPullRefreshing = true;
                update();
                if (mListener != null) {
                    mListener.onRefresh(mId);
                }
            } else if (dy < -PULL_DISTANCE && !canScrollVertically(1)) {
                startLoadMore();
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
