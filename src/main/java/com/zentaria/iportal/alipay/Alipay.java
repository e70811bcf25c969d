/*
 * Runs an Alipay payment for one order, with each step reporting back to mHandler as a Message.
 * The constructor starts signing at once: getSign posts the order parameters on a worker thread,
 * and a returned sign makes pay run PayTask.payV2 on another thread. The SDK result comes back as
 * SDK_PAY_FLAG. Status 9000 calls the success listener, and any other status shows an error
 * dialog. payV2() first fetches a trade number and, on success, runs signing again.
 */
package com.zentaria.iportal.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.zentaria.iportal.food.aty.LockOrder;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;

import java.util.Map;

@SuppressLint("HandlerLeak") 
public class Alipay {
	
	/**
	 * Must be an Activity, because pay and getSDKVersion cast it to one.
	 */
	private Context context;
	private Order order;
	/**
	 * When this equals COMMON_PAY_ERROR, a failed signature or payment also creates a LockOrder
	 * with "N" for the order.
	 */
	private int payFlag = 1;//支付标识
	private UrlUtil UrlUtil = new UrlUtil();
	public final static int COMMON_PAY = 1;
	public final static int COMMON_PAY_ERROR = 2;
	
	private final static int OUT_TRADE_NO_SUCCESS = 3;
	private final static int OUT_TRADE_NO_FAILD = 4;
	
	private final static int GET_SIGN_SUCCESS = 5;
	private final static int GET_SIGN_FAILD = 6;
	
	public Alipay(Context context,Order order,int payFlag) {
		this.context = context;
		this.order = order;
		this.payFlag = payFlag;
		getSign();
	}
	
	
	
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * No Looper is passed, so the Handler binds to the looper of the thread that builds Alipay.
	 * All result handling, dialogs and the listener call run on that thread.
	 */
	private Handler mHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					onPaySucceed.paySucceed(payResult.getTrade_no());
				} else {
					if (payFlag == COMMON_PAY_ERROR) {
						// Payment failure locks by getBaseOrderNO, while signature failure locks
						// by getOrderNO.
						new LockOrder(context, order.getBaseOrderNO(), "N");
					}
						AppUtil.showErrorDialog(context, "支付失败", "");
				}
				break;
			}
			case OUT_TRADE_NO_FAILD:
				
				AppUtil.showErrorDialog(context, "获取订单号失败", "");
				break;
			case OUT_TRADE_NO_SUCCESS:
				
				getSign();
				break;
			case GET_SIGN_SUCCESS:
				
				pay((String) msg.obj);
				break;	
			case GET_SIGN_FAILD:
				if (payFlag == COMMON_PAY_ERROR) {
					new LockOrder(context, order.getOrderNO(), "N");
				}
				AppUtil.showErrorDialog(context, "获取签名信息失败", "");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 支付宝支付业务
	 */
	public void payV2() {
		
		Runnable outTradeNoRunable = new Runnable() {
			
			@Override
			public void run() {
				
				HttpClientUtil hcUtil = new HttpClientUtil();
				String outTradeNo = hcUtil.getOutTradeNo("http://www.portal.example/Payment/Getorder.aspx");
				Message message = new Message();
				// A null trade number from the server is treated as failure.
				if (outTradeNo != null) 
					message.what = OUT_TRADE_NO_SUCCESS;
				 else 
					 message.what = OUT_TRADE_NO_FAILD;
				
				message.obj = outTradeNo;
				mHandler.sendMessage(message);
			}
		};
		new Thread(outTradeNoRunable).start();
		
	}
	
	public void getSign() {

		// The map is built from the current order on the calling thread, before the worker starts.
		Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(PID, APPID, order);
		
		Runnable getSignRunable = new Runnable() {
			
			@Override
			public void run() {
				
				HttpClientUtil hcUtil = new HttpClientUtil();
				// A null response becomes GET_SIGN_FAILD; a non-null one reaches pay through the
				// handler.
				String sign = hcUtil.postRequest(UrlUtil.ALIPAY_ENCRYPTY_ORDER, params);
				Message message = new Message();
				if (sign != null) {
					message.what = GET_SIGN_SUCCESS;
					message.obj = sign;
				} else {
					message.what = GET_SIGN_FAILD;
				}
				mHandler.sendMessage(message);
			}
		};
		
		new Thread(getSignRunable).start();
	}
	/**
	 * 支付，传入签名信息
	 * @param sign
	 */
	public void pay(final String sign) {
		
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask((Activity) context);
				// payV2 blocks until the Alipay flow ends, which is why it runs on a worker
				// thread; true asks the SDK to show its loading view.
				Map<String, String> result = alipay.payV2(sign, true);
				Log.i("msp", result.toString());
				
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	
	/**
	 * 获取支付宝 SDK 版本号
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask((Activity) context);
		String version = payTask.getVersion();
		T.showShort(context, version);
	}
	
	
	private OnPaySucceedListener onPaySucceed;

	/**
	 * Receives the trade number taken from PayResult.getTrade_no.
	 */
	public interface OnPaySucceedListener{
		void paySucceed(String tradeNo);
	}
		
	public void setOnPaySucceedListener(OnPaySucceedListener onPaySucceed){
		this.onPaySucceed = onPaySucceed;
	}
	
	
	/**
	 * 应用ID
	 */
	public static final String APPID = "YOUR_APP_ID";
	
	public static final String PID = "YOUR_PARTNER_ID";
	public static final String TARGET_ID = "payee@mail.example";
	
}
