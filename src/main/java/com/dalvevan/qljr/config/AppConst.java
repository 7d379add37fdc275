package com.dalvevan.qljr.config;

public class AppConst {
	public static final String SERVER_PRODUCTION="http://app.shop.example/ecmobile/?url=";//生产环境
	public static final String SERVER_DEVELOPMENT="http://app.shop.example/ecmobile/?url=";//开发环境
	public static final String SERVER = "http://app.shop.example/ecmobile/";
	
	
	public static final String WEIXIN_PAY_REQUEST_URL = "http://app.shop.example/ecmobile/payment/wxpay/beforepay.php";//微信支付地址
	
	
	public static final String WAP_PAY_CALLBCK_PRODUCTION="http://app.shop.example/ecmobile/payment/app_callback.php?";//生产环境
	public static final String WAP_PAY_CALLBCK_DEVELOPMENT="http://app.shop.example/ecmobile/payment/app_callback.php?";//开发环境
}
