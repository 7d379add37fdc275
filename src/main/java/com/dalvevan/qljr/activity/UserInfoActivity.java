/*
 * Shows the user's profile screen with avatar, balance and verification state, and lets the user
 * replace the avatar. onCreate binds the views and reads uid from the userInfo preferences. It
 * then registers this activity as response listener on UserInfoModel and UpLoadIMGController and
 * requests the user info. OnMessageResponse routes each reply by URL suffix, with /user/info
 * feeding setUserInfo. The avatar comes from callOption through either the camera (2930) and then
 * a crop (2324), or a gallery pick with crop (100). onActivityResult saves the returned bitmap as
 * a JPEG and uploads it, and the upload reply triggers a reload; an empty uid sends header and
 * address taps to the sign-in screen.
 */
package com.dalvevan.qljr.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.config.QljrApp;
import com.dalvevan.qljr.model.BusinessResponse;
import com.dalvevan.qljr.model.UpLoadIMGController;
import com.dalvevan.qljr.model.UserInfoModel;
import com.dalvevan.qljr.protocol.USER;
import com.dalvevan.qljr.utils.Contans;
import com.dalvevan.qljr.utils.Encoder;
import com.dalvevan.qljr.widget.CircleImageView;
import com.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, BusinessResponse{

	// 即时通讯服务的应用 key
	private static final String IM_APP_KEY = "YOUR_IM_APP_KEY";

	private RelativeLayout rl_member_auth;
	private RelativeLayout rl_member_cloud_diamond;
	private RelativeLayout rl_member_info_address;
	private ImageView back;
	private TextView title;
	private RelativeLayout rl_member_info_header;
	private USER user;
	/**
	 * Read once in onCreate from the userInfo preferences, defaulting to an empty string; the
	 * click handlers treat that empty value as not signed in, and it also prefixes the temp image
	 * name.
	 */
	private Object uid;
	private String fileName;
	/**
	 * Cache directory path ending in a slash, to which a file name is appended; CACHEURL is the
	 * same path without the slash and is used for mkdirs.
	 */
	private static String CACHEURL_IMG;
	private String CACHEURL;
	private File tempFile;
	private SharedPreferences shared;
	private UserInfoModel userInfoModel;
	/**
	 * Verification state from the server: 1, 2 and 3 display as verified, in progress and failed,
	 * and any other value as not verified; a result code of 400 sets it to 2.
	 */
	private int isrenzheng;
	private TextView tv_member_cloud_auth;
	private TextView tv_member_cloud_diamond_num;
    private CircleImageView hiv_member_info_header;

	private UpLoadIMGController uploadIMGController;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_information);
		
		tv_member_cloud_auth = (TextView) findViewById(R.id.tv_member_cloud_auth);
		rl_member_auth = (RelativeLayout) findViewById(R.id.rl_member_auth);
		rl_member_cloud_diamond = (RelativeLayout) findViewById(R.id.rl_member_cloud_diamond);
		rl_member_info_header = (RelativeLayout)findViewById(R.id.rl_member_info_header);
		rl_member_info_address = (RelativeLayout)findViewById(R.id.rl_member_info_address);
		tv_member_cloud_diamond_num = (TextView) findViewById(R.id.tv_member_cloud_diamond_num);
		hiv_member_info_header = (CircleImageView) findViewById(R.id.hiv_member_info_header);
		rl_member_auth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		          // The verification screen opens only in states 0 and 3; in any other state the
		          // tap does nothing.
		          if(isrenzheng == 0 || isrenzheng == 3){
		                Intent intent = new Intent(UserInfoActivity.this,AuthUserActivity.class);
		                startActivityForResult(intent, 200);
		                   
		            }
			}
		});
        rl_member_info_header.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(uid.equals("")){
					Intent intent = new Intent(UserInfoActivity.this, A0_SigninActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
				}else {
					callOption();
				}			
			}
		});
        
        rl_member_info_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(uid.equals("")){
					Intent intent = new Intent(UserInfoActivity.this, A0_SigninActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
				}else {
					Intent intent = new Intent(UserInfoActivity.this, F0_AddressListActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
				}
				
			}
		});
		
		back = (ImageView)findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		title = (TextView)findViewById(R.id.top_view_text);
		title.setText("信息资料");
		
		// Both paths are set here, before any image result can arrive, because onActivityResult
		// for request 100 builds its file name and directory from them.
		CACHEURL_IMG = getCacheDir() +"/qljr/cache/";
		CACHEURL = getCacheDir() +"/qljr/cache";
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		uid = shared.getString("uid", "");
	    // This activity registers as listener on both controllers before the first request is
	    // made.
	    uploadIMGController = new UpLoadIMGController(this);
		uploadIMGController.addResponseListener(this);
		
		userInfoModel = new UserInfoModel(this);
		userInfoModel.addResponseListener(this);
		userInfoModel.getUserInfo();
	}

	@Override
	public void onClick(View arg0) {
		
	}
	
	/**
	 * Builds a full-width dialog anchored to the bottom from e0_capture_img_view, with no title
	 * and zero decor padding; each of its three buttons dismisses it first.
	 */
	private void callOption() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    final View view = inflater.inflate(R.layout.e0_capture_img_view, null);
	    final Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    dialog.setContentView(view, layoutParams);
	    Window win = dialog.getWindow();
	    win.getDecorView().setPadding(0, 0, 0, 0);
	    WindowManager.LayoutParams lp = win.getAttributes();
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	    lp.gravity = Gravity.BOTTOM;
	    lp.windowAnimations = R.style.dialogAnim;
	    win.setAttributes(lp);
	    dialog.show();
	    TextView takePhoto = (TextView) view.findViewById(R.id.takePhotoTv);
	    TextView choosePhoto = (TextView) view.findViewById(R.id.choosePhotoTv);
	    TextView cancel = (TextView) view.findViewById(R.id.cancelTv);
	    takePhoto.setOnClickListener(new View.OnClickListener() {
	
	        @Override
	        public void onClick(View v) {
	            dialog.dismiss();
	            // The camera writes its photo straight to the temp file given as EXTRA_OUTPUT;
	            // request code 2930 leads to the crop step in onActivityResult.
	            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	            // 指定调用相机拍照后照片的储存路径
	            tempFile = getTempImage();
	            // getTempImage returns null when external storage is not mounted, and in that case
	            // capture is abandoned with a toast.
	            if (tempFile == null) {
	                Toast.makeText(UserInfoActivity.this, "存储卡不可用", Toast.LENGTH_SHORT).show();
	                return;
	            }
	            Uri imageUri = Uri.fromFile(tempFile);
	            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
	            startActivityForResult(intent, 2930);
	        }
	    });
	    choosePhoto.setOnClickListener(new View.OnClickListener() {
	
	        @Override
	        public void onClick(View v) {
	            dialog.dismiss();
	            // Picks from the media store and asks for a 4:4 crop scaled to 150×150 with
	            // return-data, so the cropped bitmap comes back in the result extras under data
	            // for request 100.
	            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	            photoPickerIntent.setType("image/*");
	            photoPickerIntent.putExtra("crop", "true");
	            photoPickerIntent.putExtra("aspectX", 4); // 裁剪框比例
	            photoPickerIntent.putExtra("aspectY", 4);
	            photoPickerIntent.putExtra("outputX", 150); // 输出图片大小
	            photoPickerIntent.putExtra("outputY", 150);
	            photoPickerIntent.putExtra("scale", true);
	            photoPickerIntent.putExtra("circleCrop", true);
	            photoPickerIntent.putExtra("return-data", true);
	            startActivityForResult(photoPickerIntent, 100);
	        }
	    });
	    cancel.setOnClickListener(new View.OnClickListener() {
	
	        @Override
	        public void onClick(View v) {
	            dialog.dismiss();
	
	        }
	    });
	
	}
	private File getTempImage() {
        // The name depends only on uid, so every call yields the same path on external storage,
        // which lets onActivityResult find the camera photo again; createNewFile errors are only
        // printed.
        fileName = uid + "-temp.jpg";
        File tempFile = null;
        final String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            File sdcard = Environment.getExternalStorageDirectory();
            tempFile = new File(sdcard, fileName);
            // 创建文件
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tempFile;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dispatched by request code: 2930 (camera done) starts cropping, while 100
        // (gallery crop) and 2324 (camera crop) both save and upload the bitmap.
        if (resultCode == RESULT_OK) { // 操作成功
            if (requestCode == 2930) {// 系统拍照
                // Derives again the temp file the camera wrote to and hands it to the system crop
                // activity with the same 4:4, 150×150 settings; the crop result returns as 2324.
                Uri picUri = Uri.fromFile(getTempImage());
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(picUri, "image/*");
                cropIntent.putExtra("crop", "true");
                cropIntent.putExtra("aspectX", 4);
                cropIntent.putExtra("aspectY", 4);
                cropIntent.putExtra("outputX", 150);
                cropIntent.putExtra("outputY", 150);
                cropIntent.putExtra("return-data", true);
                cropIntent.putExtra("scale", true);
                cropIntent.putExtra("circleCrop", true);
                startActivityForResult(cropIntent, 2324);
            } else if (requestCode == 100) { // 本地照片
                Bundle extras = data.getExtras();
                // This local uid hides the field and is read again from preferences; the bitmap is
                // written under the cache directory, which is created first if missing, and that
                // file is uploaded.
                String uid = shared.getString("uid", "");
                if (extras != null) {
                    Bitmap yourSelectedImage = extras.getParcelable("data");
                    String fileName = CACHEURL_IMG + uid + "-temp.jpg";
                    File direct = new File(CACHEURL);
                    if (!direct.exists()) {
                        direct.mkdirs();
                    }
                    saveImage(this, yourSelectedImage, fileName);
                    uploadIMGController.uploadImageFile(new File(fileName), uid);
                }
            } else if (requestCode == 2324) {
                if (data != null) {
                    String uid = shared.getString("uid", "");
                    Bundle extras = data.getExtras();
                    Bitmap bitmap = extras.getParcelable("data");
                    // The cropped bitmap overwrites the camera's temp file, and that same file is
                    // then uploaded.
                    String fileName = getTempImage().getPath();
                    saveImage(this, bitmap, fileName);
                    uploadIMGController.uploadImageFile(getTempImage(), uid);
                }
            } 
        }

        // Checked apart from RESULT_OK: a result code of 400 marks verification as in progress
        // locally, without reloading the user info.
        if(resultCode == 400){
        	isrenzheng = 2;
        	tv_member_cloud_auth.setText("认证中");
        }
    }
    
    public void saveImage(Context context, Bitmap bitmap, String path) {
        try {
            // Encoder.compressImage runs first, then its result is written as JPEG at quality 90
            // to path; any exception is only printed, and callers go on to upload either way.
            Bitmap newbm = Encoder.compressImage(bitmap);
            FileOutputStream fout = new FileOutputStream(path);
            newbm.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Replies are matched by URL suffix; after an avatar upload the info is fetched again and
		// the IM contact cache for this uid is cleared.
		if (url.endsWith("/api/newheadimg")) {
            Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
            userInfoModel.getUserInfo();
            QljrApp.getYWIMKIT(Contans.getUid(this)).getContactService()
            .clearContactInfoCache(Contans.getUid(this),IM_APP_KEY);
        }else if(url.endsWith("/user/info")){
			user = userInfoModel.user;
			setUserInfo();
		}else if (url.endsWith("/api/editinfo")) {
		    QljrApp.getYWIMKIT(Contans.getUid(this)).getContactService()
            .clearContactInfoCache(Contans.getUid(this),IM_APP_KEY);
			// An edit counts as successful when status.succeed equals 1, and the info is then
			// fetched again through getUserInfoForChange.
			if(jo !=null){
				if(jo.optJSONObject("status").optInt("succeed") == 1){
					Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
					userInfoModel.getUserInfoForChange();
				}else{
					Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
				}
			}
					
		}
	}
	private void setUserInfo() {
		// The balance falls back to 0.0元 when surplus_amount is empty or null; the verification
		// code is copied into isrenzheng so the auth row's click check uses the latest value.
		ImageLoader.getInstance().displayImage(user.headimg, hiv_member_info_header, QljrApp.options_head);
		
		if(!TextUtils.isEmpty(userInfoModel.user.surplus_amount)){
			tv_member_cloud_diamond_num.setText(userInfoModel.user.surplus_amount+"元");
		}else {
			tv_member_cloud_diamond_num.setText("0.0元");
		}
		
		isrenzheng = userInfoModel.user.isrenzheng;
		String authStae = "未认证";
		switch (isrenzheng) {
		case 1:
			authStae = "已认证";
			break;
		case 2:
			authStae = "认证中";
			break;
		case 3:
			authStae = "认证失败";
			break;
		default:
			break;
		}
		tv_member_cloud_auth.setText(authStae);

        
	}
}
