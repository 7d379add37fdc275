/*
 * String constants for the WeChat link: the app id given to the WeChat API, plus keys naming an
 * action and a result code with its message.
 */
package com.dalvevan.qljr.wxapi;

public class AppConstants {
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WX_ACTION = "action";
	/*	微信邀请接口*/
	public static final String WX_ACTION_INVITE = "invite";

	public static final String WX_RESULT = "result";
	/*	状态码*/
	public static final String WX_RESULT_CODE = "ret";
	/*	状态码的解释*/
	public static final String WX_RESULT_MSG = "msg";
	
	
	public static final String APP_ID = "YOUR_APP_ID";
	
/**
 * Key names for a title, a message and thumbnail data.
 */
public static class ShowMsgActivity {
    public static final String STitle = "showmsg_title";
    public static final String SMessage = "showmsg_message";
    public static final String BAThumbData = "showmsg_thumb_data";
}
}
