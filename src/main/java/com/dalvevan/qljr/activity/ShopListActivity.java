/*
 * Shows paged shop search results for the keyword passed in the starting intent. onCreate binds
 * the views and fires the first request. getData builds a query from keyWord, the sort value st,
 * the current page and pageSize and sends it through RestClient. Its callback either replaces list
 * (page 1) or appends to it (later pages), switching between the result layout and the
 * empty-result view. onLoadMore, onRefresh and setSortSelect all change the shared page counter
 * before calling getData, and onListShow keeps pull-up loading on only while the server's total
 * exceeds what list holds.
 */
package com.dalvevan.qljr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.adapter.ShopAdapter;
import com.dalvevan.qljr.bean.ShopBean;
import com.dalvevan.qljr.bean.ShopDetailBean;
import com.dalvevan.qljr.net.ResponseListener;
import com.dalvevan.qljr.net.RestClient;
import com.dalvevan.qljr.net.UrlUtil;
import com.dalvevan.qljr.widget.NativeSortButton;
import com.external.maxwin.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class ShopListActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener{
    
    private XListView goodlistView;
    private ShopAdapter adapter;
    
    private String keyWord;
    /**
     * Sort value sent as the st query parameter; it starts at 0 and only setSortSelect changes it,
     * copying the index of the chosen sort button.
     */
    private int st;

    /**
     * Arrow flags passed to setHasArrow; the loop in initView reads only the first three entries.
     */
    private int[] show={1,1,1,1};
    private String[] toptitle={"综合","销量","评价"};
    /**
     * 1-based page number sent as cp; onRefresh, onLoadMore, setSortSelect and the failure
     * callback all read or change it.
     */
    private int page=1;
    private int pageSize=10;
    /**
     * Backing data of adapter; item clicks index into it, so it must stay in step with what the
     * adapter shows.
     */
    private List<ShopDetailBean> list=new ArrayList<ShopDetailBean>();
    private Context context;
    private LinearLayout hasresult;
    private View no_result;
    private ImageView nav_back_button;
    private TextView text_hint;
    private TextView shop_nodata_tip;
    
    private LinearLayout top;
    private boolean scrollFlag=false;
    private int lastVisibleItemPosition;
    
    private LinearLayout goodslist_toolbar;
    private NativeSortButton[] sortButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        initView();
        setOnClickListener();
        // keyWord is read before getData runs so the first query includes it; the hint view shows
        // it, and tapping the hint closes the screen.
        keyWord = getIntent().getStringExtra("keyword");
        String text = "没有找到'" + keyWord + "'相关店铺";
        SpannableString  s = new SpannableString(text) ;
        // The span starts at 5, the length of the prefix 没有找到', and ends 5 before the end, the
        // length of '相关店铺, so only the keyword is coloured; e.g. keyword "ab" gives text length 12
        // and span [5,7).
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.shop_tip_color)), 5, text.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_hint.setText(keyWord);
        text_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        shop_nodata_tip.setText(s);
        getData();
    }
    
    private void initView(){
        context=this;
        no_result=findViewById(R.id.null_pager);
        hasresult=(LinearLayout) findViewById(R.id.hasresult);
        text_hint = (TextView) findViewById(R.id.text_hint);
        nav_back_button= (ImageView) findViewById(R.id.nav_back_button);
        top=(LinearLayout) findViewById(R.id.top);
        
        shop_nodata_tip=(TextView) findViewById(R.id.shop_noData_tip);
        goodslist_toolbar = (LinearLayout) findViewById(R.id.goodslist_toolbar);
        goodlistView=(XListView) findViewById(R.id.goods_listview);
        // Pull-down refresh is off and pull-up loading is on; onListShow later turns loading off
        // once the loaded count reaches the server's total.
        goodlistView.setPullRefreshEnable(false);
        goodlistView.setPullLoadEnable(true);
        goodlistView.setRefreshTime();
        goodlistView.setXListViewListener(this,1);
        goodlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                Intent intent=new Intent(ShopListActivity.this,BannerWebActivity.class);
                // The click position is reduced by one before indexing list, so row positions run
                // one ahead of list indices; the shop's domain and name open in BannerWebActivity.
                intent.putExtra("url", list.get(position-1).getShopDomain());
                intent.putExtra("title", list.get(position-1).getShopName());
                startActivity(intent);
            }
            
        });
        
        sortButton=new NativeSortButton[3];
        sortButton[0]=(NativeSortButton) findViewById(R.id.search_sort_default);
        sortButton[1]=(NativeSortButton) findViewById(R.id.search_sort_sales);
        sortButton[2]=(NativeSortButton) findViewById(R.id.search_sort_price);
        // Each button's array index is stored with setIndex, and setSortSelect reads it back
        // through getmIndex as the st value; every button also gets type 2 and its title from
        // toptitle.
        for(int i=0;i<sortButton.length;i++){
            sortButton[i].setIndex(i);
            sortButton[i].setType(2);
            sortButton[i].setTitle(toptitle[i]);
            sortButton[i].setHasArrow(show[i]);
        }
    }
    
    private void setOnClickListener(){
        nav_back_button.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.nav_back_button:
                finish();
                break;
            default:
                break;
        }
        
    }
    
    @Override
    public void onRefresh(int id) {
        // Resetting to page 1 makes the success callback clear list instead of appending to it.
        page=1;
        getData();
    }

    @Override
    public void onLoadMore(int id) {
        // page is advanced before the request is sent; if the request fails, the failure callback
        // steps it back.
        page++;
        getData();
    }
    
    private void getData(){
        Map<String,String> map = new HashMap<String,String>();
        map.put("keyword", keyWord);
        map.put("st", st+"");
        map.put("cp", page+"");
        map.put("ps", pageSize+"");
        RestClient.get(UrlUtil.getShopSearch(map), context, new ResponseListener(context,goodlistView) {
            @Override
            public void failed(int statusCode, Header[] headers, Exception errorResponse) {
                super.failed(statusCode, headers, errorResponse);
                // Undoes the increment from onLoadMore so the next pull asks for the same page
                // again; e.g. page 3 fails, page drops to 2, and the next load requests 3 once
                // more. A failed first page leaves page at 1.
                if(page>1){
                    page--;
                }
            }

            @Override
            public void success(int statusCode, Header[] headers, JSONObject response) {
                // The response is parsed again with fastjson into ShopBean; getGoodsList gives
                // this page's shops and getTotalCount the server's total.
                ShopBean bean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), ShopBean.class);
                if (bean != null) {
                    List<ShopDetailBean> resultList = bean.getGoodsList();
                    
                    // On the first page the list is replaced; a null or empty result shows the
                    // empty view, which carries the highlighted keyword tip built in onCreate.
                    if (page == 1) {
                        if (resultList != null && !resultList.isEmpty()) {
                            no_result.setVisibility(View.GONE);
                            hasresult.setVisibility(View.VISIBLE);
                            list.clear();
                            list.addAll(resultList);
                            onListShow(bean.getTotalCount());
                            // The adapter is created on the first non-empty first page and reused
                            // afterwards, so later refreshes and sort changes only need
                            // notifyDataSetChanged.
                            if (adapter == null) {
                                adapter = new ShopAdapter(context,list);
                                goodlistView.setAdapter(adapter);
                            } else{
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            hasresult.setVisibility(View.GONE);
                            no_result.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Later pages are appended; an empty page only shows a toast, and page
                        // keeps its advanced value.
                        if (resultList != null && !resultList.isEmpty()) {
                            list.addAll(resultList);
                            adapter.notifyDataSetChanged();
                            onListShow(bean.getTotalCount());
                        }else {
                            toast("无更多数据!");
                        }
                    }
                }else {
                    // When parsing yields no bean, the result layout is shown and list is left as
                    // it was.
                    no_result.setVisibility(View.GONE);
                    hasresult.setVisibility(View.VISIBLE);
                }
            }

        });
    }
    
    private void onListShow(int allnumber){
        // Loading more stays on only while the total exceeds the loaded count; e.g. a total of 25
        // with 20 loaded keeps it on, and once the next page brings list to 25 it is switched off.
        if (allnumber>list.size()) {
            goodlistView.setPullLoadEnable(true);
        }else{
            goodlistView.setPullLoadEnable(false);
        }

    }
    
    /**
     * 设置选中的排序按钮并重新加载
     * @param sortType 排序按钮索引
     */
    public void setSortSelect(int sortType) {
        // Marks only the button at sortType as selected, then takes st from that button's index
        // and restarts at page 1 so results in the new order replace the list.
        for (int i = 0; i < 3; i++) {
            sortButton[i].setSelectedButton(sortType == i);
        }
        st = sortButton[sortType].getmIndex();
        page = 1;
        getData();
    }
}
