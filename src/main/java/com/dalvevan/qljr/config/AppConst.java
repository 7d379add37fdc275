/*
 * Holds fixed server addresses for the backend. The production and development bases both end in
 * "?url=", so text appended to them becomes the url query value. The callback addresses end in "?"
 * so parameters can follow.
 */
package com.dalvevan.qljr.config;

public class AppConst {
	public static final String SERVER_PRODUCTION="https://app.shop.example/ecmobile/?url=";//生产环境
	public static final String SERVER_DEVELOPMENT="https://app.shop.example/ecmobile/?url=";//开发环境
	public static final String SERVER = "https://app.shop.example/ecmobile/";
	
	
	public static final String WEIXIN_PAY_REQUEST_URL = "https://app.shop.example/ecmobile/payment/wxpay/beforepay.php";//微信支付地址
	
	
	public static final String WAP_PAY_CALLBCK_PRODUCTION="https://app.shop.example/ecmobile/payment/app_callback.php?";//生产环境
	public static final String WAP_PAY_CALLBCK_DEVELOPMENT="https://app.shop.example/ecmobile/payment/app_callback.php?";//开发环境
}
