/*
 * Collects the names under which update details are passed as intent extras to the update dialog.
 * It also holds action strings and the preference key that decides whether that dialog may show.
 */
package com.zalrito.aplan.view.update;

public class UpdateDefine {
	
	public final static String UPDATE_WEBURL_KEY = "WEBURL"; //WEB地址
	public final static String UPDATE_MARKETURI_KEY = "MARKETURI";//MARK地址
	public final static String UPDATE_MARKETDOWNLOAD_URL = "MARKETDOWNLOAD_URL";//MARK下载地址
	public final static String UPDATE_DOWNLOAD_URL_KEY = "DOWNLOAD_URL";//APK下载地址
	public final static String UPDATE_CONTENTDES_KEY = "CONTENT_DES";//更新的内容说明
	public final static String UPDATE_VERSION_KEY = "VERSION";//版本号
	/**
	 * Read by the dialog as the label of the middle, market button.
	 */
	public final static String UPDATE_BUTTONTITLE_KEY = "BUTTONTITLE";//弹出框按钮显示的底部标题
	/**
	 * Read by the dialog as the label of the no button; a missing value falls back to a string
	 * resource.
	 */
	public final static String UPDATE_BUTTON2TITLE_KEY = "BUTTON2TITLE";//弹出框按钮显示的底部标题
	public final static String UPDATE_ISHOWTIP_KEY = "ISSHOWTIP";//是否显示提示
	public final static String UPDATE_APKNAME_KEY = "APKNAME";//apk的文件名
	public final static String UPDATE_TITLE_KEY = "TITLE";//弹出框上面显示的标题
	
	/**
	 * The dialog treats a missing value or "N" as false and any other value as true.
	 */
	public final static String UPDATE_IS_SPECAIL_MARTKET = "UPDATE_IS_SPECAIL_MARTKET";//是否指定市场
	public final static String UPDATE_COMPONENTNAME_KEY = "COMPONENTNAME";//市场的包名
	
	public final static String UPDATE_MARKETDOWNLOADDIALOG_TITLE = "MarketDownloadDialog_title";//市场下载弹框的标题
	public final static String UPDATE_MARKETDOWNLOADDIALOG_CONTENT = "MarketDownloadDialog_message";//市场下载弹框的内容
	public final static String UPDATE_MARKETDOWNLOADDIALOG_YES = "MarketDownloadDialog_yes";//市场下载弹框的yes按钮内容
	public final static String UPDATE_MARKETDOWNLOADDIALOG_NO = "MarketDownloadDialog_no";//市场下载弹框的no按钮内容
	
	public final static String UPDATE_CANCEL_ACTION = "com.zalrito.HappyTime.zaker_update_cancel";
	public final static String UPDATE_FAIL_ACTION = "com.zalrito.HappyTime.zaker_update_failed";
	public final static String UPDATE_CLEAN_ACTION = "com.zalrito.HappyTime.zaker_update_clear";
	
	public final static String DOWN_LOAD_APK_ACTION = "com.zalrito.HappyTime.zaker_download_file";
	public final static String CANCEL_DOWN_APK_ACTION = "com.zalrito.HappyTime.cancel_download_file";
	
	public static final String UPDATE_ACTION = "com.zalrito.HappyTime.Upate_Check";
	
	/**
	 * Unlike the other constants this one is not final; the dialog uses it as a boolean preference
	 * key.
	 */
	public static String UPDATEFLAG = "update.tempflag"; 
}
