/*
 * Builds the profile menu at runtime. It adds one text row per title and tags each row with its
 * index, so a single click handler can look up the matching screen. The handler opens that screen,
 * unless the user is signed out and the screen is one that requires sign-in.
 */
package com.dalvevan.qljr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.activity.A0_SigninActivity;
import com.dalvevan.qljr.activity.BlanceActivity;
import com.dalvevan.qljr.activity.E5_CollectionActivity;
import com.dalvevan.qljr.activity.HistoryActivity;
import com.dalvevan.qljr.activity.IntegralActivity;
import com.dalvevan.qljr.activity.OrderPayActivtiy;
import com.dalvevan.qljr.activity.OrderWaitEva;
import com.dalvevan.qljr.activity.OrdersAllActivtiy;
import com.dalvevan.qljr.activity.OrdersHasActivtiy;
import com.dalvevan.qljr.activity.RedPackageActivity;
import com.dalvevan.qljr.activity.UserInfoActivity;
import com.dalvevan.qljr.utils.Contans;

/**
 * 我的, the personal centre: a row for each member screen. Signed out (no uid in "userInfo"), a row
 * whose screen needs a member opens the sign-in instead; 我的信息 and 浏览历史 handle a guest themselves.
 */
public class E0_ProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * TITLES and SCREENS are parallel arrays: row i shows TITLES[i] and opens SCREENS[i]. Both
     * arrays must keep the same length and order.
     */
    private static final String[] TITLES = {"我的信息", "全部订单", "未支付", "已购商品", "待评价", "余额", "积分",
            "红包", "我的收藏", "浏览历史"};
    private static final Class<?>[] SCREENS = {UserInfoActivity.class, OrdersAllActivtiy.class,
            OrderPayActivtiy.class, OrdersHasActivtiy.class, OrderWaitEva.class, BlanceActivity.class,
            IntegralActivity.class, RedPackageActivity.class, E5_CollectionActivity.class, HistoryActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.e0_profile, container, false);
        LinearLayout rows = (LinearLayout) mainView.findViewById(R.id.profile_rows);
        for (int i = 0; i < TITLES.length; i++) {
            TextView row = (TextView) inflater.inflate(R.layout.e0_profile_row, rows, false);
            row.setText(TITLES[i]);
            // onClick reads this index tag back to find the screen.
            row.setTag(i);
            row.setOnClickListener(this);
            rows.addView(row);
        }
        return mainView;
    }

    @Override
    public void onClick(View v) {
        Class<?> screen = SCREENS[(Integer) v.getTag()];
        // This compares class objects, so only these two exact screens skip the sign-in check.
        boolean needsMember = screen != UserInfoActivity.class && screen != HistoryActivity.class;
        // Example: tapping 余额 (index 5) while signed out opens A0_SigninActivity instead of
        // BlanceActivity, while tapping 浏览历史 (index 9) opens HistoryActivity either way.
        if (needsMember && Contans.getUid(getActivity()).equals("")) {
            screen = A0_SigninActivity.class;
        }
        startActivity(new Intent(getActivity(), screen));
    }
}
