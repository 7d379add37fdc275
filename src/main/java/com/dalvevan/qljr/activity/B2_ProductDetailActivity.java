package com.dalvevan.qljr.activity;

import android.os.Bundle;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.net.ResponseListener;
import com.dalvevan.qljr.net.RestClient;
import com.dalvevan.qljr.protocol.GOODS;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods page for the "good_id" extra, showing that goods' comments. Opening it records the goods in
 * the browsing history (GOODS rows).
 */
public class B2_ProductDetailActivity extends BaseActivity {

    /**
     * Used as a fragment, added to the content area below.
     */
    private B5_ProductCommentActivity commentFragment;
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_product_detail);
        setTopBar("商品详情");
        commentFragment = new B5_ProductCommentActivity();
        getSupportFragmentManager().beginTransaction().add(R.id.product_detail_content, commentFragment).commit();
        saveHistory(getIntent().getStringExtra("good_id"));
    }

    /** Asks for the goods and saves it, seen now, in place of an earlier row of the same goods. */
    private void saveHistory(String good_id) {
        RequestParams params = new RequestParams();
        params.put("goods_id", good_id);
        RestClient.post("https://shop-api.example/ecmobile/?url=/goods", params, new ResponseListener(this, "") {
            @Override
            public void success(int statusCode, Header[] headers, JSONObject response) {
                GOODS goods = new GOODS();
                try {
                    // Without a "data" object, nothing is saved.
                    goods.fromJson(response.getJSONObject("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // The visit is stamped in milliseconds; this is the time a history row is ordered
                // by.
                goods.time = System.currentTimeMillis();
                goods.save();
            }
        });
    }

    /**
     * The fragment's view exists once the activity has started; only then may getData run, as its
     * answer fills that view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Comments are fetched on the first start only, not on each return to this screen.
        if (!loaded) {
            loaded = true;
            commentFragment.getData(getIntent().getStringExtra("good_id"));
        }
    }
}
