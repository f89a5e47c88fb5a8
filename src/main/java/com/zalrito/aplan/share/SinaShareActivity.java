/*
 * Runs the Weibo share in its own activity, showing a loading layout. It creates and registers the
 * Weibo API and reads title, content, URL and image from the intent extras. It sends a
 * multi-message request with link and image on newer clients, or a link-only request on older
 * ones. Results from Weibo come back through onNewIntent or the launch intent into onResponse.
 * onResponse broadcasts on success, shows a toast, then finishes the activity.
 */
package com.zalrito.aplan.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.util.BitmapUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class SinaShareActivity extends BaseActivity implements
		IWeiboHandler.Response {
	/** 微博分享接口实例 */
	private IWeiboShareAPI api;

	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	private String shareImageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is in place when the base class runs its own
		// onCreate.
		isNeedSwipBack = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_loading);

		// 创建微博 SDK 接口实例
		api = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		api.registerApp();

		// Passing the launch intent lets a response delivered when the activity is started fresh
		// reach onResponse too.
		api.handleWeiboResponse(getIntent(), this);// 接收微博客户端返回的数据
		
		Bundle data = getIntent().getExtras();
		if (data != null) {
			shareTitle = data.getString("sharetitle");
			shareContent = data.getString("sharecontent");
			shareUrl = data.getString("shareurl");
			shareImageUrl = data.getString("shareimageurl");
			// With no title, nothing is sent and the activity closes.
			if (!TextUtils.isEmpty(shareTitle)) {
				
				WebpageObject mediaObject = new WebpageObject();
		        mediaObject.identify = Utility.generateGUID();
		        mediaObject.title = shareTitle;
		        // The description is cut to its first 500 characters.
		        mediaObject.description = shareContent != null && shareContent.length()>500?shareContent.substring(0, 500):shareContent;
		        
		        mediaObject.defaultText = shareTitle;
		        mediaObject.actionUrl = shareUrl;
		        
		        
		        // The link's thumbnail is always the bundled logo, while the separate image object
		        // uses the downloaded picture when getPicPath finds one.
		        ImageObject imageObject = new ImageObject();
				Bitmap defaultBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo_share);
				mediaObject.setThumbImage(defaultBitmap);
				String path = AppService.getInstance().getPicPath(shareImageUrl);
				Bitmap thumbBitmap = defaultBitmap;
				if (!TextUtils.isEmpty(path)) {
					thumbBitmap = BitmapUtils.decodeBitmapFile(path, false);
				}
				imageObject.setImageObject(thumbBitmap);
				
				
				// When the installed Weibo client cannot take API calls, the user sees a toast and
				// the activity closes without sending.
				if (api.isWeiboAppSupportAPI()) {
					// 客户端 API 版本不低于 10351 时使用多条消息分享
					if (api.getWeiboAppSupportAPI() >= 10351 ) {
						WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
						weiboMessage.mediaObject = mediaObject;
		                weiboMessage.imageObject = imageObject;
			
						SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
						request.transaction = String.valueOf(System.currentTimeMillis());
						request.multiMessage = weiboMessage;

						api.sendRequest(this, request);// 发送请求消息到微博，唤起微博分享界面
					} else {
						// The older request carries only the link object, so the image built above
						// is not sent on this path.
						WeiboMessage weiboMessage = new WeiboMessage();// 初始化微博的分享消息
						weiboMessage.mediaObject = mediaObject;
						
						SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
						request.transaction = String.valueOf(System.currentTimeMillis());
						request.message = weiboMessage;

						api.sendRequest(this, request);// 发送请求消息到微博，唤起微博分享界面
					}
				} else {
					Toast.makeText(this, R.string.weibosdk_demo_not_support_api_hint, Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onRestart() {
		// Coming back to this activity after leaving it, for example returning from Weibo, closes
		// it.
		finish();
		super.onRestart();
	}

	@Override
	public void onResponse(BaseResponse baseResp) {// 通过分享完成回调函数来处理微博客户端的返回数据
		// Error code 0 broadcasts the shared success action and shows a success toast, and 2 shows
		// a failure toast. Any other code shows nothing, and the activity closes in every case.
		switch (baseResp.errCode) {
		case 0: // 成功
			Intent intent = new Intent();
			intent.setAction("share_success_callback");
			LocalBroadcastManager.getInstance(SinaShareActivity.this).sendBroadcast(intent);
			
			showToast(R.string.share_success);
			break;
		case 2: // 失败
			showToast(R.string.share_fail);
			break;
		}
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Weibo returns its result to this existing activity as a new intent, which is forwarded
		// so onResponse is called.
		api.handleWeiboResponse(intent, this);// 接收微博客户端返回的数据
	}
}
