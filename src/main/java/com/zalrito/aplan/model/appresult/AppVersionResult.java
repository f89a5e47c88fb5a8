/*
 * Holds the app-version response: the base result fields plus update text, download URLs,
 * app-market details and the market download dialog strings. fillWithJSONObject lets the base
 * class read its part, then copies each field from a JSON key. A missing key gives the shared
 * StoragePaths.placeholder value, except isMarketSpecial, which gives "N". Each field also has a
 * plain getter and setter, so callers can read the filled object or set values by hand.
 */
package com.zalrito.aplan.model.appresult;

import com.zalrito.aplan.config.StoragePaths;

import org.json.JSONObject;

public class AppVersionResult  extends AppGetBasicResult{

	private static final long serialVersionUID = 2245428128879596743L;
	/**
	 * Starts as "0", but fillWithJSONObject overwrites it with StoragePaths.placeholder when the
	 * JSON has no "skey" key, so "0" only survives on an object that was never filled.
	 */
	private String skey="0";
	private String version;
	private String url;
	private String description;
	private String title;
	private String notication_title;
	private String notication_title_subTitle;
	private String notication_tip;
	
	private String marketUri;
	
	/**
	 * Stays null until fillWithJSONObject runs or the setter is called; after a fill it is "N"
	 * unless the JSON gives a value.
	 */
	private String isMarketSpecial;

	private String componentName;

	private String webUrl;

	private String downloadText;

	private String marketDownloadUrl;// 应用市场下载地址
	// 应用市场下载对话框
	private String marketDownloadDialogTitle;
	private String marketDownloadDialogContent;
	private String marketDownloadDialogYes;
	private String marketDownloadDialogNo;

	public String getMarketDownloadUrl() {
		return marketDownloadUrl;
	}

	public void setMarketDownloadUrl(String marketDownloadUrl) {
		this.marketDownloadUrl = marketDownloadUrl;
	}

	public String getSkey() {
		return skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNotication_title() {
		return notication_title;
	}

	public void setNotication_title(String notication_title) {
		this.notication_title = notication_title;
	}

	public String getNotication_title_subTitle() {
		return notication_title_subTitle;
	}

	public void setNotication_title_subTitle(String notication_title_subTitle) {
		this.notication_title_subTitle = notication_title_subTitle;
	}

	public String getNotication_tip() {
		return notication_tip;
	}

	public void setNotication_tip(String notication_tip) {
		this.notication_tip = notication_tip;
	}

	public String getMarketUri() {
		return marketUri;
	}

	public void setMarketUri(String marketUri) {
		this.marketUri = marketUri;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getDownloadText() {
		return downloadText;
	}

	public void setDownloadText(String downloadText) {
		this.downloadText = downloadText;
	}

	public String getMarketDownloadDialogTitle() {
		return marketDownloadDialogTitle;
	}

	public void setMarketDownloadDialogTitle(String marketDownloadDialogTitle) {
		this.marketDownloadDialogTitle = marketDownloadDialogTitle;
	}

	public String getMarketDownloadDialogContent() {
		return marketDownloadDialogContent;
	}

	public void setMarketDownloadDialogContent(String marketDownloadDialogContent) {
		this.marketDownloadDialogContent = marketDownloadDialogContent;
	}

	public String getMarketDownloadDialogYes() {
		return marketDownloadDialogYes;
	}

	public void setMarketDownloadDialogYes(String marketDownloadDialogYes) {
		this.marketDownloadDialogYes = marketDownloadDialogYes;
	}

	public String getMarketDownloadDialogNo() {
		return marketDownloadDialogNo;
	}

	public void setMarketDownloadDialogNo(String marketDownloadDialogNo) {
		this.marketDownloadDialogNo = marketDownloadDialogNo;
	}

	@Override
	public void fillWithJSONObject(JSONObject json) {
		super.fillWithJSONObject(json);
		 this.skey  =    json.optString("skey",StoragePaths.placeholder);
		 this.version= json.optString("version",StoragePaths.placeholder);
		 this.url =json.optString("url",StoragePaths.placeholder);
		 this.description= json.optString("description",StoragePaths.placeholder);
		 this.title =json.optString("title",StoragePaths.placeholder);
		 this.notication_title =json.optString("notication_title",StoragePaths.placeholder);
		 this.notication_title_subTitle =json.optString("notication_title_subTitle",StoragePaths.placeholder);
		 this.notication_tip =json.optString("notication_tip",StoragePaths.placeholder);
		 // These keys start with a capital letter ("MarketUri", "ComponentName", "WebUrl"), unlike
		 // the lower-case keys above.
		 this.marketUri =json.optString("MarketUri",StoragePaths.placeholder);
		 this.componentName =json.optString("ComponentName",StoragePaths.placeholder);
		 this.webUrl =json.optString("WebUrl",StoragePaths.placeholder);
		 // The JSON key is read exactly as "dowload_text".
		 this.downloadText =json.optString("dowload_text",StoragePaths.placeholder);
		 this.marketDownloadUrl=json.optString("MarketDownloadUrl",StoragePaths.placeholder);
		 this.marketDownloadDialogTitle=json.optString("MarketDownloadDialog_title",StoragePaths.placeholder);
		 // The dialog content comes from the "MarketDownloadDialog_message" key.
		 this.marketDownloadDialogContent=json.optString("MarketDownloadDialog_message",StoragePaths.placeholder);
		 this.marketDownloadDialogYes=json.optString("MarketDownloadDialog_yes",StoragePaths.placeholder);
		 this.marketDownloadDialogNo=json.optString("MarketDownloadDialog_no",StoragePaths.placeholder);
		 // The default here is "N", not the placeholder, so a response without the flag reads as
		 // "N".
		 this.isMarketSpecial = json.optString("isMarketSpecial", "N");
	}

	public String getIsMarketSpecial() {
		return isMarketSpecial;
	}

	public void setIsMarketSpecial(String isMarketSpecial) {
		this.isMarketSpecial = isMarketSpecial;
	}

}
