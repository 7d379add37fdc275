/*
 * Posts the session's sid and uid to the collect-list endpoint through RestClient. In the
 * ResponseListener's success callback it rebuilds the shared list from the "data" array and sets a
 * new E5_CollectionAdapter over it. The row click reads goods_id from the same list at the tapped
 * position and opens B2_ProductDetailActivity with it as "good_id". The load runs once, from
 * onCreate, and coming back to the screen does not reload it.
 */
package com.dalvevan.qljr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.adapter.E5_CollectionAdapter;
import com.dalvevan.qljr.net.ResponseListener;
import com.dalvevan.qljr.net.RestClient;
import com.dalvevan.qljr.protocol.COLLECT_LIST;
import com.dalvevan.qljr.protocol.SESSION;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏; a row opens its goods.
 */
public class E5_CollectionActivity extends BaseActivity {

    private ListView listView;
    private View null_pager;
    /**
     * Filled only in success and read by the click handler, so tapped positions match the adapter
     * built over this same list.
     */
    private List<COLLECT_LIST> list = new ArrayList<COLLECT_LIST>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_history);
        setTopBar("我的收藏");
        // The delete button in this layout is not used on this screen.
        findViewById(R.id.btn_top_delete).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.no_data_remind)).setText("您还没有收藏商品哦");
        null_pager = findViewById(R.id.null_pager);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(E5_CollectionActivity.this, B2_ProductDetailActivity.class);
                i.putExtra("good_id", list.get(position).goods_id);
                startActivity(i);
            }
        });
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("sid", SESSION.getInstance().sid);
        params.put("uid", SESSION.getInstance().uid);
        RestClient.post("https://shop-api.example/ecmobile/?url=/user/collect/list", params, new ResponseListener(this) {
            @Override
            public void success(int statusCode, Header[] headers, JSONObject response) {
                // Cleared first so a repeated load replaces the rows instead of adding to them.
                list.clear();
                // optJSONArray returns null when "data" is absent or not an array. The loop guard
                // then leaves the list empty, and the empty view shows.
                JSONArray data = response.optJSONArray("data");
                try {
                    for (int i = 0; data != null && i < data.length(); i++) {
                        COLLECT_LIST item = new COLLECT_LIST();
                        item.fromJson(data.getJSONObject(i));
                        list.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty list swaps the list for the empty-state view.
                null_pager.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                listView.setAdapter(new E5_CollectionAdapter(E5_CollectionActivity.this, list));
            }
        });
    }
}
