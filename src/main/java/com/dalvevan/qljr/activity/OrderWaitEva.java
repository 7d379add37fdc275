/*
 * Shows the signed-in user's order items awaiting review as a paged list with pull-to-refresh.
 * onCreate wires the views and loads page 1 with a wait dialog. Header pulls reset to page 1, and
 * footer pulls step the page up until totalPages is reached. A result code of 400 from a returning
 * screen also reloads page 1. Each response is flattened from orders into per-item rows, which
 * either replace the shared list (page 1) or are appended to it, and the adapter is then told to
 * redraw.
 */
package com.dalvevan.qljr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.adapter.OrderEvaAdapter;
import com.dalvevan.qljr.bean.OrderEvaBean;
import com.dalvevan.qljr.bean.OrderEvaItemBean;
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

public class OrderWaitEva extends BaseActivity {
	private ImageView back;
	private TextView title;
	private PullToRefreshView pull_to_refresh;
	/**
	 * 1-based page number. It is set before each getData call, sent as the "page" parameter, and
	 * read again in the success handler to choose between replacing and appending.
	 */
	private int page = 1;
	private ListView listview;
	private OrderEvaAdapter adapter;
	private LinearLayout order_detail_layout;
	private TextView empty_hint_text;
	/**
	 * Taken from the last response. It stays 0 until one arrives, and optInt also yields 0 when
	 * the key is absent, so a footer pull before any page has loaded just toasts and stops.
	 */
	private int totalPages;
	/**
	 * Handed to the adapter once. After that it is only changed in place with clear/addAll
	 * followed by notifyDataSetChanged, never reassigned.
	 */
	private List<OrderEvaItemBean>  list = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_eva);
		initView();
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
				// Paging stops once the last of totalPages has been loaded. The footer spinner must
				// be closed here because no request will run onFinish.
				if (page >= totalPages) {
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
		title.setText("待评价");
		empty_hint_text.setText("您暂时没有待评价订单哦");
	}
	
	/**
	 * Posts the session sid and uid with the current page. hasDialog only chooses between a wait
	 * message and an empty message for the listener. Both refresh spinners are closed in onFinish
	 * before the parent's own handling.
	 */
	private void getData(boolean hasDialog) {
		RequestParams params = new RequestParams();
		params.put("sid", SESSION.getInstance().sid);
		params.put("uid", SESSION.getInstance().uid);
		params.put("page", page);
		RestClient.post("https://api.shop.example/ecmobile/?url=/api/myproductreview", params,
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
							totalPages = result.optInt("totalPages");
							// getString throws JSONException when orderList is absent. That is
							// caught below and leaves the shown list as it was, though totalPages
							// has already been updated.
							List<OrderEvaBean> parentList = com.alibaba.fastjson.JSONObject.parseArray(result.getString("orderList"), OrderEvaBean.class);
							List<OrderEvaItemBean> resultList = new ArrayList<>();
							// flatten each order's items, tagging them with the order id
							if(parentList != null) {
								for(OrderEvaBean bean : parentList) {
									if(bean.getOrderItemList() != null && !bean.getOrderItemList().isEmpty()) {
										for(OrderEvaItemBean itembean:bean.getOrderItemList()) {
											// For example, two orders holding 2 and 3 items become
											// 5 rows, each row carrying its own parent's id.
											// Orders with a null or empty item list add no rows.
											itembean.setOrder_id(bean.getOrderId());
											resultList.add(itembean);
										}
									}
								
								}
							}
							// On page 1 an empty result swaps the list out for the empty-hint
							// layout. Otherwise the list contents are replaced, for example 25
							// rows from three pages become the 8 rows of the new page 1. The
							// adapter is created on first use.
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
										adapter = new OrderEvaAdapter(OrderWaitEva.this, list);
										listview.setAdapter(adapter);
									} else {
										adapter.notifyDataSetChanged();
									}

								}
							} else {
								// Later pages only append. An empty page toasts and keeps the rows
								// already shown.
								if (resultList == null || resultList.isEmpty()) {
									OrderWaitEva.this.toast("无更多数据!");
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 	super.onActivityResult(requestCode, resultCode, data);
	 	// The reload runs with a dialog only when the returning screen set result code 400. That
	 	// is the code PayActivity.finish always sets.
	 	if(resultCode == 400) {
	 		page = 1;
	 		getData(true);
	 	}
	}
}
