/*
 * Loads the address named by "address_id" through AddressModel.getAddressInfo and fills the three
 * fields from the model's address when the "/address/info" answer arrives. Save checks the trimmed
 * fields in the order consignee, phone, address, and shows a toast for the first empty one. If all
 * are filled, it sends them with updateAddress. The "/address/update" answer finishes the screen
 * with RESULT_OK. Both answers come through the one OnMessageResponse and are told apart by their
 * URL ending.
 */
package com.dalvevan.qljr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.model.AddressModel;
import com.dalvevan.qljr.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑地址: consignee, phone and address of the address "address_id"; a saved change returns
 * RESULT_OK.
 */
public class F2_EditAddressActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private EditText consignee;
    private EditText tel;
    private EditText address;
    private AddressModel addressModel;
    private String address_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.f2_edit_address);
        setTopBar("编辑地址");
        consignee = (EditText) findViewById(R.id.address_consignee);
        tel = (EditText) findViewById(R.id.address_tel);
        address = (EditText) findViewById(R.id.address_address);
        findViewById(R.id.address_save).setOnClickListener(this);
        address_id = getIntent().getStringExtra("address_id");
        addressModel = new AddressModel(this);
        addressModel.addResponseListener(this);
        addressModel.getAddressInfo(address_id);
    }

    @Override
    public void onClick(View v) {
        // Only the save button uses this listener, so every click is a save.
        String consigneeStr = consignee.getText().toString().trim();
        String telStr = tel.getText().toString().trim();
        String addressStr = address.getText().toString().trim();
        if ("".equals(consigneeStr)) {
            toast("请填写收货人");
        } else if ("".equals(telStr)) {
            toast("请填写手机号");
        } else if ("".equals(addressStr)) {
            toast("请填写详细地址");
        } else {
            // The fields reach the model already trimmed.
            addressModel.updateAddress(address_id, consigneeStr, telStr, addressStr);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // If the info answer arrives after the user has started typing, it overwrites the fields.
        if (url.endsWith("/address/info")) {
            consignee.setText(addressModel.address.consignee);
            tel.setText(addressModel.address.tel);
            address.setText(addressModel.address.address);
        } else if (url.endsWith("/address/update")) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
