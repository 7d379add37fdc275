/*
 * Shows the signed-in user's balance history page by page, and a top button opens PayActivity for
 * topping up. Every load goes through getData, which posts the session ids and the shared page
 * counter. Header pulls reset the counter to 1 and footer pulls raise it. The response replaces
 * the list on page 1 and appends on later pages, and onFinish closes both pull indicators whatever
 * the outcome.
 */
package com.dalvevan.qljr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.adapter.BlanceAdapter;
import com.dalvevan.qljr.bean.BlanceItemBean;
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

public class BlanceActivity extends BaseActivity{
	private PullToRefreshView pull_to_refresh;
	private ListView listview;
	private TextView title;
	private ImageView back;
	/**
	 * Page last requested; the response handlers lower it when a further page brings nothing or
	 * fails, so it stays on the last page that loaded.
	 */
	private int page=1;
	private BlanceAdapter adapter;
	/**
	 * Same instance the adapter is built with; it is cleared and refilled rather than replaced, so
	 * notifyDataSetChanged shows the new rows.
	 */
	private List<BlanceItemBean> list=new ArrayList<BlanceItemBean>();
	private LinearLayout order_detail_layout;
	private TextView empty_hint_text;
	private Button top_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blance);
		initView();
		page = 1;
		// Only this first load passes true, so only it shows the waiting text.
		getData(true);
	}

	private void initView(){
		top_btn=(Button)findViewById(R.id.top_btn);
		top_btn.setText("充值");
		top_btn.setVisibility(View.VISIBLE);
		top_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(BlanceActivity.this,PayActivity.class);
				startActivity(intent);
			}
		});
		title=(TextView)findViewById(R.id.top_view_text);
		back=(ImageView)findViewById(R.id.top_view_back);
		pull_to_refresh=(PullToRefreshView)findViewById(R.id.pull_to_refresh);
		listview=(ListView)findViewById(R.id.listview);
		order_detail_layout=(LinearLayout)findViewById(R.id.order_detail_layout);
		empty_hint_text=(TextView)findViewById(R.id.empty_hint_text);
		pull_to_refresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				page = 1;
				getData(false);
			}

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The counter rises before the request; an empty or failed page lowers it again, so
				// the next pull asks for the same page.
				page++;
				getData(false);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title.setText("余额明细");
		empty_hint_text.setText("您暂时没有余额明细哦");
	}

	private void getData(boolean hasDialog){
		RequestParams params=new RequestParams();
		params.put("sid", SESSION.getInstance().sid);
		params.put("uid", SESSION.getInstance().uid);
		params.put("page", page);
		// hasDialog picks the text handed to ResponseListener: "请稍后" for the first load, while
		// pull-triggered loads pass false.
		RestClient.post("https://app.example/ecmobile/?url=/api/accountdetail", params , new ResponseListener(this, hasDialog ? "请稍后" :"") {

			@Override
			public void success(int arg0, Header[] arg1, JSONObject result) {
				try {
					// If account_log is missing, getString throws a JSONException, which is only
					// logged, so no view changes and page is not lowered.
					List<BlanceItemBean> resultList = com.alibaba.fastjson.JSONObject.parseArray(result.getString("account_log"), BlanceItemBean.class);
					// Page 1 decides between the list and the empty hint; an empty first page
					// shows order_detail_layout and hides the pull view.
					if(page == 1){
						if(resultList == null || resultList.isEmpty()){
							order_detail_layout.setVisibility(View.VISIBLE);
							pull_to_refresh.setVisibility(View.GONE);
						}else{
                            order_detail_layout.setVisibility(View.GONE);
                            pull_to_refresh.setVisibility(View.VISIBLE);
							list.clear();
							list.addAll(resultList);
							if(adapter == null){
								adapter = new BlanceAdapter(BlanceActivity.this, list);
								listview.setAdapter(adapter);
							}else
								adapter.notifyDataSetChanged();
						}
					}else{
						if(resultList == null || resultList.isEmpty()){
							// Example: a footer pull raises page from 2 to 3, and an empty reply
							// brings it back to 2 and shows a toast, leaving the list unchanged.
							page--;
							BlanceActivity.this.toast("无更多数据!");
							return;
						}
						list.addAll(resultList);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failed(int statusCode, Header[] headers, Exception e) {
				super.failed(statusCode, headers, e);
				// Page 1 is never lowered, so after a failed first load the next header pull again
				// asks for page 1.
				if(page>1){
					page--;
				}
			}

			@Override
			public void onFinish() {
				// Both indicators are closed here because the request does not record which pull
				// started it.
				pull_to_refresh.onFooterRefreshComplete();
				pull_to_refresh.onHeaderRefreshComplete();
				super.onFinish();
			}
		});
	}

}
