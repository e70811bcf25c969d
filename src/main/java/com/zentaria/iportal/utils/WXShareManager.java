/*
 * Shares text, an image or a web page to a chosen WeChat scene through the WeChat SDK and later
 * hands the outcome back to the caller. init must run first, because it stores the context and
 * creates and registers the IWXAPI that every share method and handleIntent use. Each share method
 * builds a WXMediaMessage, wraps it in a SendMessageToWX.Req with a timestamped transaction id,
 * and returns what sendReq reports. The listener given to the latest share call waits in one field
 * until performShareResult delivers a result to it once.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public final class WXShareManager {

	/**
	 * Created on the first getInstance call and returned from then on, so the context, api and
	 * listener fields are shared by every caller.
	 */
	private static WXShareManager instance;

	private WXShareManager() {
	}

	public static WXShareManager getInstance() {
		if (instance == null) {

			instance = new WXShareManager();
		}
		return instance;
	}

	private Context context;
	private final static int THUMB_SIZE = 150;
	private IWXAPI api;

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private static final String TRANSACTION_TEXT = "text", TRANSACTION_IMAGE = "img",
			TRANSACTION_WEBPAGE = "";

	/**
	 * Only the latest share call's listener is kept, and a new share call replaces it even if an
	 * earlier result never arrived.
	 */
	private ShareResultListener listener;

	public interface ShareResultListener {

		void onResp(boolean result);
	}

	/**
	 * 对微信客户端进行初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {

		this.context = context;
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
	}

	/**
	 * 提交调用信息
	 * 
	 * @param intent
	 * @param handler
	 */
	public void handleIntent(Intent intent, IWXAPIEventHandler handler) {

		api.handleIntent(intent, handler);
	}

	/**
	 * 发送文字
	 * 
	 * @param shareText
	 * @param shareTitle
	 * @param shareDescription
	 * @param scene
	 *            发送到微信的哪个地方：|||WXSceneSession聊天|WXSceneTimeline朋友圈
	 * @param listener
	 */
	public boolean shareText(String shareText, String shareTitle,
			String shareDescription, int scene, ShareResultListener listener) {

		// TextUtils.isEmpty is true for both null and "", so either one returns false here with a
		// notice, before the stored listener is replaced.
		if (TextUtils.isEmpty(shareText)) {

			T.showShort(context, "分享能容不能为空");
			return false;
		}

		this.listener = listener;
		WXTextObject textObj = new WXTextObject(shareText);
		WXMediaMessage mediaMsg = buildMediaMesage(textObj, shareTitle,
				shareDescription);
		BaseReq req = buildReq(mediaMsg, buildTransaction(TRANSACTION_TEXT), scene);
		return api.sendReq(req);
	}

	/**
	 * 发送图片
	 * 
	 * @param bitmap
	 * @param shareTitle
	 * @param shareDescription
	 * @param scene
	 *            发送到微信的哪个地方：|||WXSceneSession聊天|WXSceneTimeline朋友圈
	 * @param listener
	 */
	public boolean shareImage(Bitmap bitmap, String shareTitle,
			String shareDescription, int scene, ShareResultListener listener) {

		if (bitmap == null) {

			return false;
		}
		this.listener = listener;
		WXImageObject imageObject = new WXImageObject(bitmap);
		WXMediaMessage mediaMsg = buildMediaMesage(imageObject, shareTitle,
				shareDescription);
		// The thumbnail is always 150 by 150 with filtering, so a non-square image is stretched.
		// It is recycled right after setThumbImage, so it must not be used again here.
		Bitmap bitmapThumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
				THUMB_SIZE, true); // 设置缩略图
		mediaMsg.setThumbImage(bitmapThumb);
		bitmapThumb.recycle();

		BaseReq req = buildReq(mediaMsg, buildTransaction(TRANSACTION_IMAGE), scene);

		return api.sendReq(req);
	}

	/**
	 * 网页分享
	 * 
	 * @param webpageUrl
	 *            : 网页url
	 * @param thumb
	 *            : 图片
	 * @param title
	 *            : 标题
	 * @param description
	 *            : 分享的描述信息
	 * @param scene
	 *            发送到微信的哪个地方：WXSceneSession聊天|WXSceneTimeline朋友圈
	 * @param listener
	 */
	public boolean shareWebPage(String webpageUrl, Bitmap thumb, String title,
			String description, int scene, ShareResultListener listener) {

		this.listener = listener;
		WXWebpageObject webPage = new WXWebpageObject(webpageUrl);
		WXMediaMessage mediaMsg = buildMediaMesage(webPage, title, description);

		mediaMsg.setThumbImage(thumb);

		BaseReq req = buildReq(mediaMsg, buildTransaction(TRANSACTION_WEBPAGE), scene);

		return api.sendReq(req);
	}

	private WXMediaMessage buildMediaMesage(WXMediaMessage.IMediaObject mediaObj,
			String title, String description) {

		WXMediaMessage mediaMsg = new WXMediaMessage();
		mediaMsg.mediaObject = mediaObj;
		mediaMsg.title = title;
		mediaMsg.description = description;
		return mediaMsg;
	}

	private BaseReq buildReq(WXMediaMessage mediaMsg, String transaction, int scene) {

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = mediaMsg; // 传入WXMediaMessage对象
		req.transaction = transaction;
		req.scene = scene;
		return req;
	}

	private String buildTransaction(String type) {

		// Joins the type with the current millis. For example, "img" at 12345 ms gives "img12345",
		// and the empty web-page type gives only the digits.
		return TextUtils.isEmpty(type) ? String.valueOf(System
				.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 执行分享结果
	 * 
	 * @param result
	 *            : 分享结果
	 */
	public boolean performShareResult(boolean result) {

		// Returns false when no share is pending. After one delivery the listener is cleared, so a
		// repeated call returns false and notifies no one.
		if (listener == null) {

			return false;
		}

		listener.onResp(result);
		listener = null;
		return true;
	}
}
