/*
 * Shows the user's gift tickets in a paged list, filtered by one of three status tabs. initView
 * wires up the pull-to-refresh header and footer, the back arrow and the tab buttons, then loads
 * page 1 with a waiting dialog. Every load goes through getData, which posts the session sid and
 * uid along with the shared state and page fields. Its callback either replaces the list (page 1)
 * or appends to it, and steps page back when a later page fails or comes back empty. Tab clicks
 * reset page to 1, so a new filter always starts from the first page.
 */
package com.dalvevan.qljr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.adapter.RedPackageAdapter;
import com.dalvevan.qljr.bean.RedPackageBean;
import com.dalvevan.qljr.net.ResponseListener;
import com.dalvevan.qljr.net.RestClient;
import com.dalvevan.qljr.protocol.SESSION;
import com.dalvevan.qljr.widget.PullToRefreshView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPackageActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshView pull_to_refresh;
    private ListView listview;
    private ImageView back;
    private TextView title;
    /**
     * 1-based page number sent with each request. A header pull resets it to 1, a footer pull
     * increments it before loading, and the getData callback decrements it again when that page
     * fails or is empty.
     */
    private int page = 1;
    private RedPackageAdapter adapter;
    /**
     * Backing list shared with the adapter. Page-1 results replace its contents and later pages
     * are appended to it, and then the adapter is told to redraw. The same instance is kept
     * throughout.
     */
    private List<RedPackageBean> list = new ArrayList<>();
    /**
     * Empty-state panel that replaces the pull-to-refresh list when page 1 returns no tickets.
     */
    private LinearLayout order_detail_layout;
    private TextView empty_hint_text;
    private Button btn_notUsed, btn_used, btn_overdue;
    /**
     * Sent as the "state" request parameter, and changed only by the tab clicks in onClick.
     */
    private int state = 3; // 3未使用，4已使用，5已过期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.top_view_text);
        back = (ImageView) findViewById(R.id.top_view_back);
        pull_to_refresh = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        listview = (ListView) findViewById(R.id.listview);
        order_detail_layout = (LinearLayout) findViewById(R.id.order_detail_layout);
        empty_hint_text = (TextView) findViewById(R.id.empty_hint_text);

        // Pull-downs reload from page 1 and pull-ups fetch the next page, both with hasDialog
        // false, so no waiting text is passed.
        pull_to_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                page = 1;
                getData(false);
            }

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // page is advanced before the request so that getData sends the next number; the
                // callback rolls it back if nothing arrives.
                page++;
                getData(false);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.setText("我的红包");
        empty_hint_text.setText("暂无数据");
        btn_notUsed = (Button) findViewById(R.id.btn_notUsed);
        btn_used = (Button) findViewById(R.id.btn_used);
        btn_overdue = (Button) findViewById(R.id.btn_overdue);
        btn_notUsed.setOnClickListener(this);
        btn_used.setOnClickListener(this);
        btn_overdue.setOnClickListener(this);
        // The first load uses the default tab (state 3) and page 1, with the waiting dialog.
        getData(true);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its status code, resets paging, gives its own button evaluate_tab_bg and
        // the other two bg_tap, and reloads with the dialog. For example, tapping btn_used sends
        // state 4 and page 1.
        switch (v.getId()) {
            case R.id.btn_notUsed:
                state = 3;
                page = 1;
                btn_notUsed.setBackgroundResource(R.drawable.evaluate_tab_bg);
                btn_used.setBackgroundResource(R.drawable.bg_tap);
                btn_overdue.setBackgroundResource(R.drawable.bg_tap);
                getData(true);
                break;
            case R.id.btn_used:
                state = 4;
                page = 1;
                btn_notUsed.setBackgroundResource(R.drawable.bg_tap);
                btn_used.setBackgroundResource(R.drawable.evaluate_tab_bg);
                btn_overdue.setBackgroundResource(R.drawable.bg_tap);
                getData(true);
                break;
            case R.id.btn_overdue:
                state = 5;
                page = 1;
                btn_notUsed.setBackgroundResource(R.drawable.bg_tap);
                btn_used.setBackgroundResource(R.drawable.bg_tap);
                btn_overdue.setBackgroundResource(R.drawable.evaluate_tab_bg);
                getData(true);
                break;
        }
    }

    /**
     * hasDialog decides whether ResponseListener gets the waiting message or an empty string.
     * Results are applied in success, and onFinish ends both refresh animations.
     */
    private void getData(boolean hasDialog) {
        RequestParams params = new RequestParams();
        params.put("sid", SESSION.getInstance().sid);
        params.put("uid", SESSION.getInstance().uid);
        params.put("state", state);
        params.put("page", page);
        RestClient.post("https://shop.example/ecmobile/?url=/api/mygiftticket", params, new ResponseListener(this, hasDialog ? "请稍后" : "") {

            @Override
            public void onFinish() {
                // Both completions are called because the callback does not track which pull
                // started the request.
                pull_to_refresh.onFooterRefreshComplete();
                pull_to_refresh.onHeaderRefreshComplete();
                super.onFinish();
            }

            @Override
            public void failed(int statusCode, Header[] headers, Exception e) {
                super.failed(statusCode, headers, e);
                // A failed load-more undoes page++, so the next pull asks for the same page.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void success(int statusCode, Header[] headers, JSONObject result) {
                try {
                    // ticketDataList holds a JSON array string that fastjson turns into beans. If
                    // the field is missing, getString throws JSONException, which is caught below
                    // and leaves the list unchanged.
                    List<RedPackageBean> resultList = com.alibaba.fastjson.JSONObject.parseArray(result.getString("ticketDataList"), RedPackageBean.class);
                    // On page 1, an empty result swaps in the empty-state panel; otherwise the
                    // list is refilled in place.
                    if (page == 1) {
                        if (resultList == null || resultList.isEmpty()) {
                            order_detail_layout.setVisibility(View.VISIBLE);
                            pull_to_refresh.setVisibility(View.GONE);
                        } else {
                            order_detail_layout.setVisibility(View.GONE);
                            pull_to_refresh.setVisibility(View.VISIBLE);
                            list.clear();
                            list.addAll(resultList);
                            // The adapter is created on the first non-empty page-1 result and then
                            // reused over the same list.
                            if (adapter == null) {
                                adapter = new RedPackageAdapter(RedPackageActivity.this, list);
                                listview.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Later pages are appended. An empty page steps page back, for example
                        // from 3 to 2, so the next pull-up asks for page 3 again instead of 4.
                        if (resultList != null && !resultList.isEmpty()) {
                            list.addAll(resultList);
                            adapter.notifyDataSetChanged();
                        } else {
                            page--;
                            toast("无更多数据!");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
