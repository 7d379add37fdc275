package com.dalvevan.qljr.activity;

import android.os.Bundle;

import com.dalvevan.qljr.R;

/**
 * Screen the app only opens: the top bar with its title and back.
 */
public class C1_CheckOutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the web layout; only its top bar is set up.
        setC(R.layout.activity_web);
        setTopBar("结算");
    }
}
