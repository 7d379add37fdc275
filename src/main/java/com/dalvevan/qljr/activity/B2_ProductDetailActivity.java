package com.dalvevan.qljr.activity;

import android.os.Bundle;

import com.dalvevan.qljr.R;

/**
 * Goods page for the "good_id" extra, showing that goods' comments.
 */
public class B2_ProductDetailActivity extends BaseActivity {

    private B5_ProductCommentActivity commentFragment;
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_product_detail);
        setTopBar("商品详情");
        commentFragment = new B5_ProductCommentActivity();
        getSupportFragmentManager().beginTransaction().add(R.id.product_detail_content, commentFragment).commit();
    }

    /**
     * The fragment's view exists once the activity has started; only then may getData run, as its
     * answer fills that view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!loaded) {
            loaded = true;
            commentFragment.getData(getIntent().getStringExtra("good_id"));
        }
    }
}
