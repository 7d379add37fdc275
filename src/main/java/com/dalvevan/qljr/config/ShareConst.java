/*
 * Holds shared constants. The three pieces of SCOPE join into one comma-separated list with no
 * spaces between entries.
 */
package com.dalvevan.qljr.config;

public class ShareConst {
    public  static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog";
    
	public static final int SPECIFICATION_VALUE =5;
	public final static int WEIXIN_PAY = 4;//微信支付回调
}
