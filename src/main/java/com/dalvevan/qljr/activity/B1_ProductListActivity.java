package com.dalvevan.qljr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.adapter.B1_ProductListAdapter;
import com.dalvevan.qljr.model.BusinessResponse;
import com.dalvevan.qljr.model.GoodsListModel;
import com.dalvevan.qljr.protocol.FILTER;
import com.dalvevan.qljr.widget.NativeSortButton;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods of the "filter" extra (a FILTER in JSON), two to a row, a page at a time. The sort
 * buttons set the filter's sort_by to their index (0 综合, 1 销量, 2 价格) and reload page 1.
 */
public class B1_ProductListActivity extends BaseActivity implements XListView.IXListViewListener, BusinessResponse {

    /**
     * Titles are listed by button index. That index also becomes filter.sort_by, so this order is
     * the sort order sent.
     */
    private String[] toptitle = {"综合", "销量", "价格"};
    private NativeSortButton[] sortButton;
    private XListView goodlistView;
    private View hasresult;
    private View null_pager;
    private BaseAdapter adapter;
    protected GoodsListModel dataModel;
    protected FILTER filter = new FILTER();
    /**
     * True while a first page is being asked for, whose answer replaces the rows.
     */
    private boolean firstPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        try {
            // A JSON error is only printed. The list then loads with the filter as far as parsing
            // got.
            filter.fromJson(new JSONObject(getIntent().getStringExtra("filter")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView text_hint = (TextView) findViewById(R.id.text_hint);
        text_hint.setText(filter.keywords);
        // The search box and the back arrow both lead back to the search page.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        text_hint.setOnClickListener(back);
        findViewById(R.id.nav_back_button).setOnClickListener(back);
        ((TextView) findViewById(R.id.shop_noData_tip)).setText("没有找到相关商品");
        hasresult = findViewById(R.id.hasresult);
        null_pager = findViewById(R.id.null_pager);
        goodlistView = (XListView) findViewById(R.id.goods_listview);
        goodlistView.setPullRefreshEnable(true);
        // Loading more stays off until an answer reports a further page.
        goodlistView.setPullLoadEnable(false);
        goodlistView.setRefreshTime();
        // The 1 is the id handed back to onRefresh and onLoadMore, and both ignore it.
        goodlistView.setXListViewListener(this, 1);

        sortButton = new NativeSortButton[3];
        sortButton[0] = (NativeSortButton) findViewById(R.id.search_sort_default);
        sortButton[1] = (NativeSortButton) findViewById(R.id.search_sort_sales);
        sortButton[2] = (NativeSortButton) findViewById(R.id.search_sort_price);
        for (int i = 0; i < sortButton.length; i++) {
            sortButton[i].setIndex(i);
            // The type lets subclasses tell their buttons apart from this screen's: here 0, and 1
            // in GoodsDetailActivity.
            sortButton[i].setType(sortType());
            sortButton[i].setTitle(toptitle[i]);
        }

        dataModel = new GoodsListModel(this);
        dataModel.addResponseListener(this);
        // The first page is loaded on open by the same path as pull-to-refresh.
        onRefresh(1);
    }

    /**
     * The type the sort buttons report back with (0: this screen).
     */
    protected int sortType() {
        return 0;
    }

    /**
     * The rows over dataModel's goods: two goods a row.
     */
    protected BaseAdapter createAdapter() {
        return new B1_ProductListAdapter(this, dataModel.simplegoodsList, dataModel);
    }

    /**
     * 设置选中的排序按钮并重新加载
     * @param sortType 排序按钮索引
     */
    public void setSortSelect(int sortType) {
        for (int i = 0; i < sortButton.length; i++) {
            sortButton[i].setSelectedButton(sortType == i);
        }
        // The button's index was set from its position in onCreate, so 价格 gives sort_by "2".
        // sortType must be 0 to 2.
        filter.sort_by = String.valueOf(sortButton[sortType].getmIndex());
        onRefresh(1);
    }

    @Override
    public void onRefresh(int id) {
        // Set before the request, so the answer knows to replace the rows.
        firstPage = true;
        dataModel.fetchPreSearch(filter);
    }

    @Override
    public void onLoadMore(int id) {
        firstPage = false;
        dataModel.fetchPreSearchMore(filter);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/search")) {
            // One answer path serves both refresh and load-more, so both spinners are stopped.
            goodlistView.stopRefresh();
            goodlistView.stopLoadMore();
            goodlistView.setRefreshTime();
            // more != 0 means the server has another page.
            goodlistView.setPullLoadEnable(dataModel.paginated.more != 0);
            boolean empty = dataModel.simplegoodsList.isEmpty();
            null_pager.setVisibility(empty ? View.VISIBLE : View.GONE);
            hasresult.setVisibility(empty ? View.GONE : View.VISIBLE);
            // A first page starts the rows again from the top; a further page adds to them.
            if (adapter == null || firstPage) {
                adapter = createAdapter();
                goodlistView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
