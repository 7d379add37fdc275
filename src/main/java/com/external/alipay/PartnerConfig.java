/*
 * Holds Alipay partner settings as public fields; the constructor sets none of them, so they stay
 * null until assigned.
 */
package com.external.alipay;

import android.content.Context;

public class PartnerConfig {

	// 合作者身份ID
	public  String PARTNER ;
	// 商户收款账号
	public  String SELLER ;

	// 商户私钥
	public  String RSA_PRIVATE ;

	//支付宝公钥
	public  String RSA_ALIPAY_PUBLIC ;
	public  String ALIPAY_CALLBACK;
	
	public static final String ALIPAY_PLUGIN_NAME = "alipay_msp.apk";
	
	public Context mContext;

	public PartnerConfig(Context context) {
	}
	

}
