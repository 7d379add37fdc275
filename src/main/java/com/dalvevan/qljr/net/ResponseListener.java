/*
 * Base handler for async-http requests: it shows a progress dialog, parses the body as JSON and
 * decides whether the server reported success. onSuccess decodes the body as UTF-8 and uses
 * checkJsonNew when the object has "errorCode", and checkJson on the "status" object otherwise. A
 * non-empty message goes to failed; anything else goes to the subclass's success. On a session
 * error, both checks open the sign-in activity and clear the stored uid and sid in preferences and
 * in SESSION. onFinish stops the list's refresh and load-more and dismisses the dialog.
 */
package com.dalvevan.qljr.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.activity.A0_SigninActivity;
import com.dalvevan.qljr.protocol.SESSION;
import com.dalvevan.qljr.protocol.STATUS;
import com.dalvevan.qljr.utils.Contans;
import com.dalvevan.qljr.view.MyProgressDialog;
import com.dalvevan.qljr.view.ToastView;
import com.external.maxwin.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.common.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract  class ResponseListener extends AsyncHttpResponseHandler {
   
	private Context context;
    /**
     * Null when a constructor gets an empty message, and every use checks for null, so such a
     * request runs without a dialog.
     */
    private MyProgressDialog pd;
    /**
     * Optional list whose refresh state controls the dialog and which is reset in onFinish.
     */
    private XListView listview;
    
    public ResponseListener(Context context) {
       this.context = context;
       pd = new MyProgressDialog(context, "请稍后");
    }
    
    public ResponseListener(Context context, XListView listview) {
    	super();
 	    this.context = context;
 	    pd = new MyProgressDialog(context, "请稍后");
 	    this.listview = listview;
    }
    
    /**
     * A null or empty dialogMessage leaves pd null.
     */
    public ResponseListener(Context context,XListView listview,String dialogMessage) {
		 if(!TextUtils.isEmpty(dialogMessage)){
		    pd = new MyProgressDialog(context, dialogMessage);
		 }
		 this.listview = listview;
		 this.context = context;
    }
    
    public ResponseListener(Context context,String dialogMessage) {
  	   if(!TextUtils.isEmpty(dialogMessage)){
  	       pd = new MyProgressDialog(context, dialogMessage);
  	   }
  	   this.context = context;
  }

    @Override
    public void onStart() {
    	// The dialog is skipped while the list is pull-refreshing, so a pull-to-refresh is not
    	// covered by it.
    	if(pd!=null && (listview == null || !listview.ismPullRefreshing())){
    		pd.show();
    	}
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	   if(pd!=null){
		   pd.dismiss();
	   }
	   // The default text is replaced by the raw body, decoded with the platform charset, when one
	   // exists; the original error is kept as the cause.
	   String msg = "网络连接异常,请稍后再试";
	   if(responseBody!=null && responseBody.length>0){
		  msg =	new String(responseBody);
	   }
       failed(statusCode, headers, new Exception(msg,error));
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    	try {
			String result = new String(responseBody,"utf-8");
			Log.e("result", result);
			// An empty body reports the failure once and stops here.
			if(TextUtils.isEmpty(result)){
				failed(statusCode,headers,new Exception("网络错误，请检查网络设置"));
				return;
			}
			JSONObject jsonObject = new JSONObject(result);
			if(jsonObject!=null){
			   String check_result = "";
			   // The mere presence of "errorCode" picks the new format. For {"errorCode":null},
			   // checkJsonNew returns null, which isEmpty treats as success.
			   if(jsonObject.has("errorCode")){
			      check_result = checkJsonNew(jsonObject);
			   }else{
		          check_result = checkJson(jsonObject);
			   }
				
       		   // A null or empty message means success; any other text becomes the failure
       		   // message.
       		   if(!TextUtils.isEmpty(check_result)){
       			   failed(statusCode,headers,new Exception(check_result));
       		   }else{
       	    		success(statusCode, headers, jsonObject);
       		    }
			}
		} catch (UnsupportedEncodingException e) {
			 failed(statusCode,headers,e);
		} catch (JSONException e) {
			 failed(statusCode,headers,e);
		}
    }
    
    public abstract void success(int statusCode, Header[] headers, JSONObject obj);

    /**
     * 新的检测方式，以errorCode为判读依据
     */
	private String checkJsonNew(JSONObject obj) {
      String msg = null;
      if(obj.has("errorCode") && !obj.isNull("errorCode")){
    	 String errorCode = null;
		try {
			// getString turns a numeric value into text, so a numeric 0 also equals "0" below.
			errorCode = obj.getString("errorCode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	 if(!TextUtils.isEmpty(errorCode)){
    		 if(!"0".equals(errorCode)){
    			 msg = "网络连接异常,请稍后再试";
    			 
    			 if(obj.has("errorMessage") && !obj.isNull("errorMessage")){
    				 String errorMessage = null;
					try {
						errorMessage = obj.getString("errorMessage");
					} catch (JSONException e) {
						e.printStackTrace();
					}
    				if(!TextUtils.isEmpty(errorMessage))
    				msg = errorMessage;
    			 }
    			 // Code "1" logs the user out: the sign-in screen opens and the stored ids are
    			 // blanked. The message is still returned, so failed shows it too.
    			 if("1".equals(errorCode)){
    				 //退出登陆
    				 Intent intent = new Intent(context, A0_SigninActivity.class);
    				 context.startActivity(intent);
    				 SharedPreferences shared = context
    				 		.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    				 SharedPreferences.Editor editor = shared.edit();
    				 editor.putString("uid", "");
    				 editor.putString("sid", "");
    				 editor.commit();
    				 // SESSION is reloaded from the values just written, so uid and sid both
    				 // become empty.
    				 SESSION.getInstance().uid = shared.getString("uid", "");
    				 SESSION.getInstance().sid = shared.getString("sid", "");
    			 }
    		 }
    	 }
         
     }
      return msg;
    }
    
    /**
     * Returns "" when status.succeed is 1. Otherwise error_code 100 logs the user out, listed
     * codes map to resource strings, and other codes use error_desc, or fixed text when that is
     * empty.
     */
    public String checkJson(JSONObject jsonObject){
			String msg = "";
			if(jsonObject == null)
			{
				msg = "网络错误，请检查网络设置";
			}
			try{
			STATUS s = new STATUS();
			s.fromJson(jsonObject.optJSONObject("status"));
			if(s.succeed != 1){
				if(s.error_code == 100){
					msg = context.getString(R.string.session_expires_tips);		
					Intent intent = new Intent(context, A0_SigninActivity.class);
					 context.startActivity(intent);
					 SharedPreferences shared = context.getSharedPreferences("userInfo",
					    	 		Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = shared.edit();
					// Contans.loginout runs only on this path, not in checkJsonNew.
					Contans.loginout(context);
					editor.putString("uid", "");
					editor.putString("sid", "");
					editor.commit();
					SESSION.getInstance().uid = shared.getString("uid","");
					SESSION.getInstance().sid = shared.getString("sid","");
				}
				else{
					Resources resource = context.getResources();
					String col = resource.getString(R.string.collected);
					String way = resource.getString(R.string.delivery);
					String und = resource.getString(R.string.understock);
					String been = resource.getString(R.string.been_used);
					String sub = resource.getString(R.string.submit_the_parameter_error);
					String fai = resource.getString(R.string.failed);
					String pur = resource.getString(R.string.error_10008);
					String noi = resource.getString(R.string.no_shipping_information);
					String error = resource.getString(R.string.username_or_password_error);
					// For example, error_code 10008 returns the understock string und, and 10001
					// returns the delivery string way.
					if(s.error_code == 10001){
						msg = way;
					}
					else if (s.error_code == 10007){
						msg = col;
					}
					else if (s.error_code == 10008){
						msg = und;
					}
					else if (s.error_code == 11){
						msg = been;
					}
					else if (s.error_code == 101){
						msg = sub;
					}else if(s.error_code == 8){
						msg = fai;
					}else if(s.error_code == 14){
						msg = pur;
					}else if(s.error_code == 10009){
						msg = noi;
					}else if(s.error_code == 6){
						// This toast comes on top of the one that failed shows by default for the
						// returned message.
						msg = error;
						final ToastView toast = new ToastView(context,msg);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else if(s.error_code == 11){
						msg = resource.getString(R.string.been_used);
					}
					else{
						msg = s.error_desc;
						if(TextUtils.isEmpty(msg)){
							msg = "未知错误";
						}
					}
				}
			}
			
			}catch(JSONException e){
				
			}
			
			// A JSONException from reading status is swallowed, and msg is returned as it stands.
			// When it is still "", onSuccess calls success.
			return msg;
     }
    
	/**
	 * The default shows the exception's message as a centred toast; subclasses may override it.
	 */
	public void failed(int statusCode, Header[] headers, Exception e) {
	      final ToastView toast = new ToastView(context,e.getMessage());
	      toast.setGravity(Gravity.CENTER, 0, 0);
	      toast.show();
	}
    
    @Override
    public void onFinish() {
    	// onFinish runs after both success and failure, so the list always leaves its refresh and
    	// load-more states.
    	if(listview!=null){
    	  listview.stopRefresh();
    	  listview.stopLoadMore();
    	  listview.setRefreshTime();
    	}
    	
    	if(pd!=null){
    	  pd.dismiss();
    	}
    	super.onFinish();
	}
    
    @Override
    public void onProgress(long bytesWritten, long totalSize) {
    	super.onProgress(bytesWritten, totalSize);
    }
    
}
