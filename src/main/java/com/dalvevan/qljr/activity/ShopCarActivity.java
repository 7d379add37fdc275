/*
 * Hosts the shopping cart screen: it finds the ShopCarNewFragment declared in its layout, calls
 * its setTop, and commits a transaction that shows it.
 */
package com.dalvevan.qljr.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.fragment.ShopCarNewFragment;

public class ShopCarActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_car);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// The fragment is declared in the layout, so setContentView must run before this lookup.
		ShopCarNewFragment f = (ShopCarNewFragment) fm.findFragmentById(R.id.fragment_shopcar);
		f.setTop();
		transaction.show(f).commit();
	}
}
