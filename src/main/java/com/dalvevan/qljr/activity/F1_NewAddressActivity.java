package com.dalvevan.qljr.activity;

import android.os.Bundle;

import com.dalvevan.qljr.R;

/**
 * Screen the app only opens: the top bar with its title and back.
 */
public class F1_NewAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_web);
        setTopBar("新增地址");
    }
}
