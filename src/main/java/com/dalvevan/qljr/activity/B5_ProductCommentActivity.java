/*
 * Shows a product's comments in a pull-to-refresh list, filtered by one of three rating tabs. The
 * host must call getData with the product id before any tab click or pull, because getData creates
 * the CommentModel that every listener here uses. Tab clicks, pulls and loads all send requests
 * through the model. Its response callback then stops the list indicators, sets whether more can
 * load, and fills either the list or the empty view.
 */
package com.dalvevan.qljr.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.adapter.B5_ProductCommentAdapter;
import com.dalvevan.qljr.fragment.BaseFragment;
import com.dalvevan.qljr.model.BusinessResponse;
import com.dalvevan.qljr.model.CommentModel;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class B5_ProductCommentActivity extends BaseFragment implements XListView.IXListViewListener,BusinessResponse{
	/**
	 * 良好评价
	 */
	private TextView good_evaluate;
	/**
	 * 中等评价
	 */
	private TextView mid_evaluate;
	/**
	 * 缺陷评价
	 */
	private  TextView lack_evaluate;
	/**
	 * Filter sent with every request, holding the clicked tab's tag as a string; it starts as "1",
	 * the first tab.
	 */
	private String type = "1";
	private XListView xlistView;
	private CommentModel commentModel;
	private B5_ProductCommentAdapter commentAdapter;
	private String goods_id;
	private TextView[] tv;
	private View null_paView;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.b5_product_comment, null);
		tv = new TextView[3];
		tv[0] = (TextView) view.findViewById(R.id.good_evaluate);
		tv[1] = (TextView) view.findViewById(R.id.mid_evaluate);
		tv[2] = (TextView) view.findViewById(R.id.lack_evaluate);
		for(int i=0; i<3; i++){
			// Tags 1 to 3 double as the filter value that the click handler reads back and sends.
			tv[i].setTag(i+1);
			tv[i].setOnClickListener(onclick);
		}
		null_paView = view.findViewById(R.id.null_pager);
		xlistView = (XListView) view.findViewById(R.id.comment_list);
		xlistView.setPullLoadEnable(true);
		xlistView.setRefreshTime();
		xlistView.setXListViewListener(this,1);
		return view;
	}
	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Example: tapping mid_evaluate gives tag 2, so type becomes "2" and the first page is
			// requested again. tv[1] alone gets evaluate_tab_bg, while the other two get
			// evaluate_tab_select_bg.
			int tag = Integer.parseInt(arg0.getTag().toString());
			type = ""+tag;
			commentModel.getCommentList(goods_id, type);
			for(int i=0; i<3; i++){
				tv[i].setBackgroundResource((tag-1)==i ? R.drawable.evaluate_tab_bg : R.drawable.evaluate_tab_select_bg);
			}
		}
	};

	@Override
	public void onRefresh(int id) {
		commentModel.getCommentList(goods_id, type);
	}

	@Override
	public void onLoadMore(int id) {
		commentModel.getCommentsMore(goods_id, type);
	}

	public void getData(String id){
		goods_id = id;
		commentModel = new CommentModel(getActivity());
		commentModel.addResponseListener(this);
		commentModel.getCommentList(goods_id, type);
	}

	public void setComment()
	{
		if(commentModel.comment_list.size()>0){
			null_paView.setVisibility(View.GONE);
			xlistView.setVisibility(View.VISIBLE);
			// The adapter is built only once; later responses point it at the model's current list
			// and notify it.
			if(commentAdapter == null){
				commentAdapter = new B5_ProductCommentAdapter(getActivity(), commentModel.comment_list);
				xlistView.setAdapter(commentAdapter);
			}else{
				commentAdapter.list = commentModel.comment_list;
				commentAdapter.notifyDataSetChanged();
			}
		}else{
			null_paView.setVisibility(View.VISIBLE);
			xlistView.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only replies whose URL ends with /comments are handled, and both first and further pages
		// land here.
		if(url.endsWith("/comments")){
			xlistView.setRefreshTime();
			xlistView.stopRefresh();
			xlistView.stopLoadMore();
			// A paginated.more of 0 turns pull-to-load off; any other value turns it back on.
			if(commentModel.paginated.more==0){
				xlistView.setPullLoadEnable(false);
			}else{
				xlistView.setPullLoadEnable(true);
			}
			setComment();
		}
	}
}
