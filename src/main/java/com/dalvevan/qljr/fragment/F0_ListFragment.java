/*
 * Shows a two-level category browser: a left column of top-level categories and a grid of the
 * selected category's children, plus a search entry that posts an event on the default EventBus.
 * onCreateView registers the fragment on a SearchModel and requests the category list, and the
 * reply in OnMessageResponse builds one column row per category and fills the grid from the first
 * one. Tapping a row highlights it, shows its children or opens the product list when it has none,
 * then scrolls the column. The parallel arrays toolsTextViews and views are shared by those
 * handlers and exist only after the category reply has arrived. Every product-list launch passes a
 * FILTER serialized as JSON that carries only the category id.
 */
package com.dalvevan.qljr.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.activity.B1_ProductListActivity;
import com.dalvevan.qljr.activity.BannerWebActivity;
import com.dalvevan.qljr.adapter.F0_GridAdapter;
import com.dalvevan.qljr.adapter.F0_ListAdapter;
import com.dalvevan.qljr.model.BusinessResponse;
import com.dalvevan.qljr.model.SearchModel;
import com.dalvevan.qljr.protocol.CATEGORY;
import com.dalvevan.qljr.protocol.FILTER;
import com.dalvevan.qljr.utils.EventFilter;
import com.androidquery.callback.AjaxStatus;
import de.greenrobot.event.EventBus;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class F0_ListFragment extends BaseFragment implements View.OnClickListener,BusinessResponse,AdapterView.OnItemClickListener {

	private LayoutInflater inflater;
	
	private GridView grid_cat;
	private F0_GridAdapter gridAdapter;
	private LinearLayout cate;
	
	private ImageView adimage;
	private Button[] btn;
	/**
	 * Row labels and row views are indexed by the row's position in categoryArrayList; they stay
	 * null until the category reply has been handled.
	 */
	private TextView[] toolsTextViews;
	private View[] views;
	private TextView catname;
	private ImageLoader imageloader;
	
	private View view;
	private ScrollView scrollView;
	
	private SearchModel searchModel;
	
	
	F0_ListAdapter parentListAdapter;
	
		private RelativeLayout home_btn_search_layout;
		private LinearLayout home_title_btn_barcode;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		imageloader=ImageLoader.getInstance();
		
		view = inflater.inflate(R.layout.f0_list, null);
		
		cate = (LinearLayout)view.findViewById(R.id.cate);
		scrollView = (ScrollView)view.findViewById(R.id.scroll);
		catname = (TextView)view.findViewById(R.id.catname);
		grid_cat = (GridView)view.findViewById(R.id.grid_cat);
		
		adimage = (ImageView)view.findViewById(R.id.adimage);

		// The model is created once per fragment instance; each new view sends the category request,
		// and its reply builds the left column in that view.
		if (searchModel == null)
		{
			searchModel = new SearchModel(getActivity());
		}
		searchModel.searchCategory();
		
		// Once registered, replies from this model arrive in OnMessageResponse.
		searchModel.addResponseListener(this);
		
				home_title_btn_barcode = (LinearLayout)view.findViewById(R.id.home_title_btn_barcode);
				home_title_btn_barcode.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
		
				home_btn_search_layout = (RelativeLayout)view.findViewById(R.id.home_btn_search_layout);
				home_btn_search_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						EventBus.getDefault().post(new EventFilter(2, 1));//切到搜索页面
					}
				});
		
		
		
		return view;
	}

	@Override
	public void onClick(View v) {
	}
	@SuppressLint("NewApi")
	private void changeTextLocation(int clickPosition) {
		// Takes the tapped row's top offset inside the column to get a vertical target, then
		// animates the ScrollView there.
		int x = (int) (views[clickPosition].getTop() - scrollView
				.getScaleY());
		scrollView.smoothScrollTo(0, x);
	}

	/**
	 * Stores the row index when the row is built, so each tap knows its category without looking
	 * up the view. The tap first highlights the row, then shows the detail, which may leave the
	 * screen, and then scrolls.
	 */
	private class ToolsItemListener implements View.OnClickListener {
		private int id;
		public ToolsItemListener(int id) {
			this.id = id;
		}
		@Override
		public void onClick(View v) {

			changeTextColor(id);
			SetCateDetail(id);
			changeTextLocation(id);
		}

	}
	/**
	 * Paints every other row grey and then the chosen row white with orange text. For example,
	 * with three rows and id 1, rows 0 and 2 turn grey. id must lie within the arrays.
	 */
	private void changeTextColor(int id) {

		for (int i = 0; i < toolsTextViews.length; i++) {

			if (i != id) {
				toolsTextViews[i].setBackgroundColor(Color.parseColor("#FFF2F2F2"));
				views[i].setBackgroundColor(Color.parseColor("#e3e3e3"));
				toolsTextViews[i].setTextColor(Color.parseColor("#FF505050"));
			}
		}
		toolsTextViews[id].setBackgroundResource(android.R.color.white);
		views[id].setBackgroundResource(android.R.color.white);
		toolsTextViews[id].setTextColor(Color.parseColor("#ff7700"));
		
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {		
		
        // Only the category reply is handled; replies for any other URL are ignored.
        if(url.endsWith("/category"))
        {
        	
        	int listsize=searchModel.categoryArrayList.size();
        	toolsTextViews = new TextView[listsize];
    		View item = null;
    		TextView textView = null;
    		views = new View[listsize];
			for (int i = 0; i < listsize; i++) {
				item = inflater.inflate(R.layout.item_b_top_nav_layout,
						null);
				// The row's view id equals its category index.
				item.setId(i);
				item.setOnClickListener(new ToolsItemListener(i));
				textView = (TextView) item.findViewById(R.id.text);
				textView.setText(searchModel.categoryArrayList.get(i).name);
				cate.addView(item);

				toolsTextViews[i] = textView;
				views[i] = item;
			}
	
		    //默认显示第一个分类的详情
			changeTextColor(0);
		    CATEGORY category =searchModel.categoryArrayList.get(0);
        	catname.setText(category.name);
        	// Unlike SetCateDetail, this fills the grid for the first category even when it has no
        	// children, without opening the product list.
        	gridAdapter = new F0_GridAdapter(getActivity(),category.children);				
			grid_cat.setAdapter(gridAdapter);	
			grid_cat.setOnItemClickListener(new gridItemListener(category));
			
        }

	}
	
	@Override
	public void onDestroy() {		
		super.onDestroy();
	}
	@Override
	public void onResume() {
	  super.onResume();
	  // The page name opens an analytics page span that onPause closes with the same name, so the
	  // two strings must match.
	  MobclickAgent.onPageStart("Search");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Search");
	}
	
    /**
     * Only onCompleted acts: a non-null error shows a short toast, and the other callbacks do
     * nothing.
     */
    private SpeechListener listener = new SpeechListener() {
		
		@Override
		public void onCompleted(SpeechError error) {
			if (error != null) {
				Toast.makeText(getActivity(), "登陆失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onEvent(int eventType, Bundle params) {
			
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
			
		}
		
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
				//可视区域第一行
				int m = parent.getFirstVisiblePosition();
				//可视区域的行数
				int n = parent.getChildCount();
				
				
				for (int i = m; i < n; i++) {
					View v = parent.getChildAt(i);
				 
					RelativeLayout linlayout=(RelativeLayout)v.findViewById(R.id.listLayout);
					TextView leftname=(TextView)v.findViewById(R.id.category_name);
					if(i == position-m)
					{
						linlayout.setSelected(true);
						leftname.setTextColor(getResources().getColor(R.color.orange_normal));
						v.setBackgroundColor(getResources().getColor(R.color.white));
					}else
					{
						linlayout.setSelected(false);
						leftname.setTextColor(getResources().getColor(R.color.TextColorBlack));
						v.setBackgroundColor(getResources().getColor(R.color.bg_line));
					}
					
					if(position - 1 < searchModel.categoryArrayList.size())
					{
						SetCateDetail(position);
					}
				
					}
	}
	  /**
	   * 
	   * 类说明：根据二级分类，加载三级分类
	   *
	   */
	
	public void SetCateDetail(int cindex)
	{
		
		// cindex must be a valid index into categoryArrayList.
		CATEGORY category =searchModel.categoryArrayList.get(cindex);
		
		 try {
				// A category with children stays on this screen and fills the grid. A category
				// without children opens the product list directly.
				if (category.children.size() > 0) {			
					catname.setText(category.name);			
					gridAdapter = new F0_GridAdapter(getActivity(),category.children);				
					grid_cat.setAdapter(gridAdapter);
					grid_cat.setOnItemClickListener(new gridItemListener(category));
					
				} else {
					Intent intent = new Intent(getActivity(),B1_ProductListActivity.class);
					FILTER filter = new FILTER();
					filter.category_id = String.valueOf(category.id);					
					// The filter travels as a JSON string under the "filter" extra. If toJson
					// throws, the catch below prints the trace and no activity starts.
					intent.putExtra("filter", filter.toJson().toString());
					startActivity(intent);
					// The slide animation is applied right after starting the product list
					// activity.
					getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
				} catch (JSONException e) {					
					e.printStackTrace();
				}
	}


	  /**
	   * 
	   * 类说明：定义分类的整体跳转策略 利用回调
	   *
	   */

	 public class gridItemListener implements AdapterView.OnItemClickListener
	 {		
		 /**
		  * The category is captured when the grid is filled, and every refill installs a new
		  * listener, so taps resolve against the category currently shown.
		  */
		 private CATEGORY category;

		public gridItemListener(CATEGORY category) {		
			this.category=category;			
		}
	   	    		


		@Override
		public void onItemClick(AdapterView<?> grid, View view, int position, long id1) {
			   if (position - 1 < category.children.size()) {
			
				   // Grid positions map one to one onto the captured category's children.
				   CATEGORY cate =category.children.get(position);
					try {
						Intent intent = new Intent(getActivity(),B1_ProductListActivity.class);
						FILTER filter = new FILTER();
						filter.category_id = String.valueOf(cate.id);
						intent.putExtra("filter", filter.toJson().toString());
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					} catch (JSONException e) {
					}
					
			    }	
		}
	 }		

	
	  /**
	   * 
	   * 类说明：点击广告图打开对应的活动页面
	   *
	   */
	 public class MyadUrlClickListener implements View.OnClickListener
	 {

		    /**
		     * The URL is handed to BannerWebActivity together with a fixed page title.
		     */
		    private  String adurl;
		    public MyadUrlClickListener(String adurl) {			
		    	this.adurl=adurl;		
			 }

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), BannerWebActivity.class);
			intent.putExtra("url", adurl);
			intent.putExtra("title", "精彩活动");
			startActivity(intent);			
 						
		}

	 }
	
}
