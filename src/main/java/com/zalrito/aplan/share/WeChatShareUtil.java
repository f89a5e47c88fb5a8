/*
 * Sends WeChat messages through the WeChat SDK: link cards with a thumbnail, plain text, or
 * app-extend data, either to one chat or to the timeline. The constructor creates the IWXAPI and
 * registers the app ID. Every send method builds a WXMediaMessage, wraps it in a
 * SendMessageToWX.Req with a scene and a transaction string, and passes it to that api.
 * isHasWeChat and canSendAllFriends let callers check the installed WeChat first, and
 * registerHandler routes WeChat's reply intents to a handler.
 */
package com.zalrito.aplan.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.util.ImageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 微信所有功能 
 *
 */
public class WeChatShareUtil {

	final String TAG = "WeiXinManager";
	final String weixinid = "YOUR_WECHAT_APP_ID";
	/** 压缩图片的大小  */
	final int PIC_MAX = 32*1024;
	
	/** 压缩图片的宽度 */
	final int TARGET_WIDTH = 150;
	
	/** 压缩图片的高度 */
	final int TARGET_HEIGHT = 150;
	
	/**  分享内容最大长度  */
	final int CONTENT_MAX = 1024;
	
	/** 分享标题最大长度  */
	final int TITLE_MAX = 512;
	
	Context context;
	
	
	/**
	 * Created in the constructor through regToWx, so every public method can use it.
	 */
	IWXAPI api;
	
	public WeChatShareUtil(Context context){
		this.context = context;
		regToWx();
	}
	
    /**  
     * 注册        
     * @param intent
     * @param handler
     */
    public void registerHandler(Intent intent,IWXAPIEventHandler handler){
    	// Passes an intent delivered by WeChat to the handler, which receives the request or
    	// response callbacks.
    	api.handleIntent(intent,handler);
    }
	
	void regToWx(){
		// The third argument turns on signature checking of the WeChat app; registerApp then ties
		// this api to the app ID.
		api = WXAPIFactory.createWXAPI(context, weixinid,true);
		// 将应用的appID注册到微信
		api.registerApp(weixinid);
	}
	
	public void sendAFriend(String title,String content,String url,String imageUrl){


        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        Log.e(TAG, "webpageUrl: " + url);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        Bitmap thumb = null;

        // An empty path means there is no local copy of the image, so the bundled logo is used.
        // Otherwise the file is decoded with sampling toward about 120 pixels per side, and a
        // failed decode leaves thumb null.
        String picPath = AppService.getInstance().getPicPath(imageUrl);

        if(TextUtils.isEmpty(picPath)){//没有本地图片时使用默认Logo
            thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_share);
        }else{
            thumb = ImageUtils.getBitmapByPath(picPath, true);
        }

        msg.setThumbImage(thumb);
        // title and content must be non-null. Longer text is cut to its first CONTENT_MAX or
        // TITLE_MAX chars; for example, a 1500-char content keeps its first 1024.
        if(content.length()<=CONTENT_MAX){
            msg.description = content;
        }else{
            msg.description = content.substring(0,CONTENT_MAX);
        }

        if(title.length()<=TITLE_MAX){
        	msg.title = title;
        	}else{
        		msg.title = title.substring(0, TITLE_MAX);
        	}

        SendMessageToWX.Req re = new SendMessageToWX.Req();

        // The millisecond time serves as the transaction string, so two sends in the same
        // millisecond carry the same value.
        re.transaction = String.valueOf(System.currentTimeMillis());
        re.scene = SendMessageToWX.Req.WXSceneSession; //发送给好友
        re.message = msg;
        api.sendReq(re);
	}
	
	/**
	 * 分享到朋友圈
	 * @param title
	 * @param content
	 * @param url
	 * @param imageUrl
	 */
	public void sendAllFriends(String title,String content,String url,String imageUrl){

        // Same steps as sendAFriend; only the scene differs, posting to the timeline instead of
        // one chat.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;

        Bitmap thumb = null;

        String picPath = AppService.getInstance().getPicPath(imageUrl);

        if(TextUtils.isEmpty(picPath)){//没有本地图片时使用默认Logo
            thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_share);
        }else{
            thumb = ImageUtils.getBitmapByPath(picPath, true);
        }

        msg.setThumbImage(thumb);
        if(content.length()<=CONTENT_MAX){
            msg.description = content;
        }else{
            msg.description = content.substring(0,CONTENT_MAX);
        }
        if(title.length()<=TITLE_MAX){
        	msg.title = title;
        	}else{
        		msg.title = title.substring(0, TITLE_MAX);
        	}
        SendMessageToWX.Req re = new SendMessageToWX.Req();

        re.transaction = String.valueOf(System.currentTimeMillis());
        re.scene = SendMessageToWX.Req.WXSceneTimeline; //发送到朋友圈
        re.message = msg;
        api.sendReq(re);

	}
	
	
	/**
	 * 是否安装微信
	 * @return
	 */
	public boolean isHasWeChat(){
		
		// True only when WeChat is installed and reports support for the SDK API.
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}
	
	/**
	 * 是否能发送朋友圈
	 * 根据微信支持的 API 版本判断
	 * @return
	 */
	public boolean canSendAllFriends(){

		// Compares the API level reported by the installed WeChat with a fixed threshold.
		return api.getWXAppSupportAPI() >= 0x21020001;
	}
	
	/**
	 * Sends plain text to one chat, with the text filling both the object and the description.
	 */
	public void sendMessageToAFriend(String message){
		WXTextObject textObj = new WXTextObject();
		textObj.text = message;
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;

		msg.description = message;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.scene = SendMessageToWX.Req.WXSceneSession; //发送给好友
		req.message = msg;
		api.sendReq(req);
		
	}
	//分享到朋友圈
	public void sendMessageToFriends(String message){
		WXTextObject textObj = new WXTextObject();
		textObj.text = message;
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;

		msg.description = message;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.scene = SendMessageToWX.Req.WXSceneTimeline; //发送到朋友圈
		req.message = msg;
		api.sendReq(req);
	}
	
	/**
	 * extInfo travels in the app-extend object, while title and description go on the message.
	 */
	public void sendAppToFriend(String extInfo,String title,String description,String message){
		// 初始化一个WXAppExtendObject对象，填写appData
		WXAppExtendObject appdata = new WXAppExtendObject();
		appdata.extInfo = extInfo;
		 
		// 初始化WXMediaMessage对象，填写标题、描述
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = description;
		msg.mediaObject = appdata;
	 
		// 构造Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		
		req.transaction = buildTransaction("appdata");// 自己定义的一个String类型的字段
		req.scene = SendMessageToWX.Req.WXSceneSession;
		req.message = msg;
	 
		// 调用api接口发送数据到微信
		api.sendReq(req);
	}
	
	
	
	private String buildTransaction(final String type) {
		// A null type gives only the millisecond count; otherwise the type is prefixed, as in
		// appdata followed by the digits.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
}
