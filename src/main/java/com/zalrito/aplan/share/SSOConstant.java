/*
 * Holds fixed identifiers for the QQ and Sina Weibo integrations: app IDs and keys, the QQ request
 * code and the QQ package name.
 */
package com.zalrito.aplan.share;

/***
 * 描述 : QQ/微信/新浪微博SSO平台游客模式相关常量类
 *
 */
public class SSOConstant {

	/***
	 * QQ的AppID
	 */
	public static final String QQ_APPID = "YOUR_QQ_APP_ID";

	/***
	 * QQ授权登录的requestCode
	 */
	public static final int QQ_REQUESTCODE = 5657;

	public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

	/**
	 * 新浪微博分享需要的appKey 由“新浪微博”提供，用于唯一标识调用方
	 */
	public static final String SINA_WEIBO_APP_KEY = "YOUR_SINA_WEIBO_APP_KEY";

}
