/*
 * Default BusinessResponse whose OnMessageResponse does nothing, so subclasses override it only
 * when they handle model replies.
 */
package com.dalvevan.qljr.fragment;

import android.support.v4.app.Fragment;

import com.dalvevan.qljr.model.BusinessResponse;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment implements BusinessResponse {

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
    }
}
