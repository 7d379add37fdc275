/*
 * Asks AddressModel for the address list in onCreate. When the model answers through
 * OnMessageResponse on "/address/list", the screen shows either the empty message or the list,
 * using a new MyAddressAdapter over the model's addressList. Any return from request 200 asks for
 * the list again, and the same handler redraws it.
 */
package com.dalvevan.qljr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.adapter.MyAddressAdapter;
import com.dalvevan.qljr.model.AddressModel;
import com.dalvevan.qljr.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址: the member's addresses; reloaded when the edit screen (request 200) returns.
 */
public class F0_AddressListActivity extends BaseActivity implements BusinessResponse {

    private ListView listView;
    private View null_pager;
    private AddressModel addressModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_history);
        setTopBar("收货地址");
        findViewById(R.id.btn_top_delete).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.no_data_remind)).setText("您还没有收货地址哦");
        null_pager = findViewById(R.id.null_pager);
        listView = (ListView) findViewById(R.id.listview);
        addressModel = new AddressModel(this);
        addressModel.addResponseListener(this);
        addressModel.getAddressList();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/address/list")) {
            boolean empty = addressModel.addressList.isEmpty();
            null_pager.setVisibility(empty ? View.VISIBLE : View.GONE);
            listView.setVisibility(empty ? View.GONE : View.VISIBLE);
            // A new adapter is built on each answer instead of calling notifyDataSetChanged, so a
            // reload shows the model's current list.
            listView.setAdapter(new MyAddressAdapter(this, addressModel.addressList));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled edit reloads the list too.
        if (requestCode == 200) {
            addressModel.getAddressList();
        }
    }
}
