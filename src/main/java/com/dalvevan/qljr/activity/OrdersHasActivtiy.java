/*
 * Lists the user's held products as a paged pull-to-refresh list, using the same order-list
 * endpoint with status "A". onCreate loads page 1 with a wait dialog, and onResume loads page 1
 * again without one. Header pulls restart at page 1, and footer pulls advance until maxpage. Each
 * response either replaces the shared list (page 1) or is appended to it before the adapter
 * redraws. An empty first page hides the list behind the empty-hint layout.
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

public class OrdersHasActivtiy extends BaseActivity {
	private ImageView back;
	private TextView title;
	private PullToRefreshView pull_to_refresh;
	/**
	 * 1-based page number. It is sent with each request and checked again in the success handler
	 * to pick replace or append.
	 */
	private int page = 1;
	private ListView listview;
	private OrderPayAdapter adapter;
	private LinearLayout order_detail_layout;
	private TextView empty_hint_text;
	/**
	 * Read from numberOfPages. It is 0 before the first response or when the key is absent, which
	 * makes any footer pull stop at once.
	 */
	private int maxpage;
	/**
	 * The adapter receives this instance once. Later loads only clear, add to it and notify.
	 */
	private List<OrderPayBean>  list = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		initView();
		page = 1;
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
				page = 1;
				getData(false);
			}

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Paging stops once the last of maxpage has been loaded. The footer spinner is
				// closed here because no request follows.
				if (page >= maxpage) {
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
		title.setText("持有产品");
		empty_hint_text.setText("您暂时没有持有产品");
	}
	
	/**
	 * Same request shape as the full order list, with status "A" instead of "ALL", plus the
	 * session sid, uid and page. hasDialog selects the wait message.
	 */
	private void getData(boolean hasDialog) {
		RequestParams params = new RequestParams();
		params.put("status", "A");
		params.put("sid", SESSION.getInstance().sid);
		params.put("uid", SESSION.getInstance().uid);
		params.put("page", page);
		RestClient.post("https://api.shop.example/ecmobile/?url=/api/orderlistview", params,
				new ResponseListener(this, hasDialog ? "请稍后" : "") {

					@Override
					public void onFinish() {
						pull_to_refresh.onFooterRefreshComplete();
						pull_to_refresh.onHeaderRefreshComplete();
						super.onFinish();
					}

					@Override
					public void success(int statusCode, Header[] headers, JSONObject result) {
						try {
							// A missing orderList throws JSONException here, before maxpage is
							// read, so both the list and the page count stay as they were.
							List<OrderPayBean> resultList = com.alibaba.fastjson.JSONObject.parseArray(result.getString("orderList"), OrderPayBean.class);	
							maxpage = result.optInt("numberOfPages");
							// On page 1 the contents are swapped, e.g. 20 rows become the 7 of a
							// new page 1. The adapter is built and attached only on the first
							// non-empty load.
							if (page == 1) {
								
								if (resultList == null || resultList.isEmpty()) {
									order_detail_layout.setVisibility(View.VISIBLE);
									pull_to_refresh.setVisibility(View.GONE);
								} else {
									order_detail_layout.setVisibility(View.GONE);
									pull_to_refresh.setVisibility(View.VISIBLE);
									list.clear();
									list.addAll(resultList);
									if (adapter == null) {
										adapter = new OrderPayAdapter(OrdersHasActivtiy.this, list);
										listview.setAdapter(adapter);
									} else {
										adapter.notifyDataSetChanged();
									}

								}
							} else {
								// Later pages append only. An empty page toasts and leaves the
								// rows already shown.
								if (resultList == null || resultList.isEmpty()) {
									OrdersHasActivtiy.this.toast("无更多数据!");
								} else {
									list.addAll(resultList);
									adapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
	/**
	 * This also runs after onCreate, so opening the screen sends two requests. The list is reloaded
	 * from page 1.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		getData(false);
	}
}
