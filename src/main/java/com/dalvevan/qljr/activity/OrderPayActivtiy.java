/*
 * Shows the user's unpaid orders (status "M") as a paged list with pull-to-refresh. getData posts
 * the current page, and its handler either replaces the list (page 1) or appends to it (later
 * pages), and records the page count the server reports. A header pull resets to page 1, a footer
 * pull moves to the next page until the count is reached, and resuming the screen reloads page 1.
 * An empty first page swaps the list for the empty-hint layout.
 */
package com.dalvevan.qljr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.adapter.OrderPayAdapter;
import com.dalvevan.qljr.bean.OrderPayBean;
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

/**
 * 未支付页面
 */
public class OrderPayActivtiy extends BaseActivity {

    private ImageView back;
    private PullToRefreshView pull_to_refresh;

    private TextView title;
    private ListView listview;
    private OrderPayAdapter adapter;
    /**
     * 1-based index of the last page requested; it is also read inside the response handler to
     * decide between replacing and appending.
     */
    private int page = 1;
    private List<OrderPayBean> list = new ArrayList<OrderPayBean>();
    /**
     * Page count from the last response; it is 0 before any response arrives, so a footer pull
     * then takes the no-more-data branch, because 1 >= 0.
     */
    private int maxpage;
    private LinearLayout order_detail_layout;
    private TextView empty_hint_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        initView();
        page = 1;
        getData(true);
    }

    private void initView() {
        title = (TextView) this.findViewById(R.id.top_view_text);
        back = (ImageView) this.findViewById(R.id.top_view_back);
        pull_to_refresh = (PullToRefreshView) this.findViewById(R
                .id.pull_to_refresh);
        listview = (ListView) this.findViewById(R.id.listview);
        order_detail_layout = (LinearLayout) this.findViewById(R.id.order_detail_layout);
        empty_hint_text = (TextView) this.findViewById(R.id.empty_hint_text);

        // A header pull reloads page 1 without the waiting dialog.
        pull_to_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {

                page = 1;
                getData(false);
            }

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // More data is loaded while the current page is below maxpage, the last page
                // included.
                if (page >= maxpage) {
                    // With maxpage 3, footer pulls load pages 2 and 3, and the next pull ends
                    // here.
                    toast("无更多数据");
                    pull_to_refresh.onFooterRefreshComplete();
                } else {
                    page++;
                    getData(false);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.setText("未支付");
        empty_hint_text.setText("您暂时没有未支付订单哦");

    }

    /**
     * Posts the status filter, the session ids and the current page. With hasDialog true it passes
     * a waiting message to the listener, and otherwise an empty one.
     */
    private void getData(boolean hasDialog) {
        RequestParams params = new RequestParams();
        params.put("status", "M");
        params.put("sid", SESSION.getInstance().sid);
        params.put("uid", SESSION.getInstance().uid);
        params.put("page", page);
        RestClient.post("https://shop-api.example/ecmobile/?url=/api/orderlistview", params, new ResponseListener(this, hasDialog ? "请稍后" : "") {

            @Override
            public void onFinish() {
                // Stops both indicators, whichever pull started the request.
                pull_to_refresh.onFooterRefreshComplete();
                pull_to_refresh.onHeaderRefreshComplete();
                super.onFinish();
            }

            @Override
            public void success(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // If "orderList" is missing, getString throws, the catch below swallows it and
                    // the list stays as it was.
                    List<OrderPayBean> resultList = com.alibaba.fastjson.JSONObject.parseArray(response.getString("orderList"), OrderPayBean.class);
                    // optInt gives 0 when the field is absent.
                    maxpage = response.optInt("numberOfPages");
                    if (page == 1) {
                        // A non-empty first page shows the list and hides the empty hint; an empty
                        // one does the reverse.
                        if (null != resultList && !resultList.isEmpty()) {
                            order_detail_layout.setVisibility(View.GONE);
                            pull_to_refresh.setVisibility(View.VISIBLE);

                            list.clear();
                            list.addAll(resultList);
                            // The adapter is created once, with type 2, and reused afterwards.
                            if (adapter == null) {
                                adapter = new OrderPayAdapter(OrderPayActivtiy.this, list);
                                adapter.setType(2);
                                listview.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            order_detail_layout.setVisibility(View.VISIBLE);
                            pull_to_refresh.setVisibility(View.GONE);
                        }
                    } else if (null != resultList && !resultList.isEmpty()) {
                        // Later pages are appended to what is already shown.
                        list.addAll(resultList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty later page leaves the list unchanged and only tells the user
                        // there is no more data.
                        toast("无更多数据!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen resumes. On first launch this comes after the
        // request in onCreate, so two requests are sent.
        page = 1;
        // Resetting page makes this response replace the list instead of appending to it.
        getData(true);
    }
}
