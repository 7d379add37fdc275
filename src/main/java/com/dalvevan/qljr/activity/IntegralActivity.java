/*
 * Shows the user's points history as a paged list, with pull-down refresh and pull-up loading of
 * the next page. The page and pagecount fields are shared between the refresh listener and
 * getData. A header pull resets page to 1, and a footer pull advances page only while it is below
 * the server's page count. Each reply either replaces the list (page 1) or appends to it. When a
 * request completes, onFinish ends both refresh animations.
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
import com.dalvevan.qljr.adapter.IntegralAdapter;
import com.dalvevan.qljr.bean.IntegralBean;
import com.dalvevan.qljr.net.ResponseListener;
import com.dalvevan.qljr.net.RestClient;
import com.dalvevan.qljr.protocol.SESSION;
import com.dalvevan.qljr.widget.PullToRefreshView;
import com.dalvevan.qljr.widget.ToastUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralActivity extends BaseActivity {
    private ImageView back;
    private Button top_btn;
    private TextView title, empty_hint_text;
    private ListView listview;
    private PullToRefreshView pull_to_refresh;
    private LinearLayout order_detail_layout;
    private IntegralAdapter adapter;
    /**
     * The page number is 1-based and is sent as is with each request.
     */
    private int page = 1;
    private List<IntegralBean> list = new ArrayList<IntegralBean>();
    /**
     * pagecount stays 0 until the first reply arrives, so a footer pull before then fails the 1 <
     * 0 check and only shows the no-more-data message.
     */
    private int pagecount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blance);
        initView();
        page = 1;
        // true asks for the waiting dialog on this first load only, while later pulls pass false.
        getData(true);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.top_view_text);
        back = (ImageView) findViewById(R.id.top_view_back);
        pull_to_refresh = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        listview = (ListView) findViewById(R.id.listview);
        order_detail_layout = (LinearLayout) findViewById(R.id.order_detail_layout);
        empty_hint_text = (TextView) findViewById(R.id.empty_hint_text);
        pull_to_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A header pull restarts from page 1, so the success branch below replaces the
                // whole list.
                page = 1;
                getData(false);
            }

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // With pagecount 3, footer pulls load pages 2 and 3, and a pull at page 3 shows
                // the no-more-data message instead.
                if (page < pagecount) {
                    ++page;
                    getData(false);
                } else {
                    ToastUtils.show(getApplicationContext(), "无更多数据");
                    // The footer animation has to be ended here, because no request is sent and
                    // onFinish will not run.
                    pull_to_refresh.onFooterRefreshComplete();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText("积分明细");
        empty_hint_text.setText("您暂时没有积分明细哦");
    }

    private void getData(boolean hasDialog) {
        RequestParams params = new RequestParams();
        params.put("sid", SESSION.getInstance().sid);
        params.put("uid", SESSION.getInstance().uid);
        params.put("page", page);
        RestClient.post("https://api.shop.example/ecmobile/?url=/api/account_log", params, new ResponseListener(this, hasDialog ? "请稍后" : "") {
            @Override
            public void onFinish() {
                // Both animations are ended because the listener does not track which pull started
                // the request.
                pull_to_refresh.onFooterRefreshComplete();
                pull_to_refresh.onHeaderRefreshComplete();
                super.onFinish();
            }

            @Override
            public void success(int statusCode, Header[] headers, JSONObject result) {
                try {
                    // getString throws a JSONException when account_list is missing, which skips
                    // every change below, and fastjson then turns the array text into IntegralBean
                    // objects.
                    List<IntegralBean> resultList = com.alibaba.fastjson.JSONObject.parseArray(result.getString("account_list"), IntegralBean.class);
                    // When the reply has no page_count, optInt falls back to 0, which blocks any
                    // further footer loads.
                    pagecount = result.optInt("page_count", 0);
                    // Page 1 replaces the list contents, and any later page appends to them.
                    if (page == 1) {
                        if (resultList != null && !resultList.isEmpty()) {
                            order_detail_layout.setVisibility(View.GONE);
                            pull_to_refresh.setVisibility(View.VISIBLE);
                            list.clear();
                            list.addAll(resultList);
                            // The adapter is made once around the same list object, so later
                            // refreshes only need notifyDataSetChanged.
                            if (adapter == null) {
                                adapter = new IntegralAdapter(IntegralActivity.this, list);
                                listview.setAdapter(adapter);
                            } else adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page hides the pull-to-refresh list and shows
                            // order_detail_layout instead.
                            order_detail_layout.setVisibility(View.VISIBLE);
                            pull_to_refresh.setVisibility(View.GONE);
                        }
                    } else {
                        if (resultList != null && !resultList.isEmpty()) {
                            // Entries from the new page are added after the existing ones, keeping
                            // the server's order.
                            list.addAll(resultList);
                            adapter.notifyDataSetChanged();
                        } else IntegralActivity.this.toast("无更多数据!");
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and the list keeps its previous contents.
                    e.printStackTrace();
                }
            }
        });
    }
}
