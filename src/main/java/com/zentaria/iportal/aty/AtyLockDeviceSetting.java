/*
 * Fetches the devices linked to the current user for the lock setting and lists each one's model
 * and second text next to an arrow icon. onCreate checks the network state first. getDeviceInfo
 * then shows a progress dialog and requests the raw JSON on a plain background thread. That thread
 * fills mData and deviceLockResult, then reports to the UI thread through handler messages, or
 * through runOnUiThread for the code-5 logout dialog. The handler branches and the code-5 path
 * each dismiss the progress dialog.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.DeviceLockInfo;
import com.zentaria.iportal.bean.DeviceLockResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 锁机设置
 */
public class AtyLockDeviceSetting extends AtyBase implements OnClickListener{

	
	/**
	 * 返回
	 */
	private Button btn_back;
		
	private ListView device_lock_deviceinfo_lv;
	
	ResponseParser jsonAccount;
	
	String strAccountNo;
	
	/**
	 * Number of entries in the most recent response array.
	 */
	int  length;
	
	private static final int GETDEVICEINFO_SUCCESS  = 1;
	
	private static final int GETDEVICEINFO_ERROR = 2;
	
	private static final int SERVER_ERROR = 3;
	
	ProgressDialog progressDialog;

	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread. It reads mData and deviceLockResult, which the worker filled before sending the
	 * message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETDEVICEINFO_SUCCESS:
				progressDialog.dismiss();
				// The from-keys "image", "title" and "text" must match the keys the worker puts
				// into each map.
				SimpleAdapter adapter = new SimpleAdapter(AtyLockDeviceSetting.this,
						mData,
						R.layout.device_lock_setting_item,
						new String[]{"image","title","text"},
						new int[]{R.id.devicelock_imageView1,R.id.devicelock_modle_tv,R.id.devicelock_logintime_tv});
				device_lock_deviceinfo_lv.setAdapter(adapter);
				break;
			case GETDEVICEINFO_ERROR: 
				progressDialog.dismiss();
				// The message is the Msg of the last array entry, because each entry overwrites
				// it.
				ToastUtils2.showShortTextToast(AtyLockDeviceSetting.this,deviceLockResult.getMsg());
				break;
			case SERVER_ERROR:	
				progressDialog.dismiss();
				CommonUtils.showToast(AtyLockDeviceSetting.this, getResources().getString(R.string.network_connection_abnormal));
				break;
			}
		};
	};

	DeviceLockInfo deviceLockInfo;

	DeviceLockResult deviceLockResult;
	
	ArrayList<HashMap<String,Object>> mData;
	
	/**
	 * 获取界面控制设备信息
	 */
	private void getDeviceInfo() {
		progressDialog = new ProgressDialog(AtyLockDeviceSetting.this);
		progressDialog.setProgressStyle(5);
		progressDialog.setMessage(getResources().getString(R.string.loading1));
		progressDialog.show();
		jsonAccount = new ResponseParser();
		deviceLockResult =new DeviceLockResult();
		mData = new ArrayList<HashMap<String,Object>>();
		UrlConstants url = new UrlConstants();
		// The URL takes the user id (passed through encodeText and then URL-encoded) followed by
		// the encoded device id.
		final String url1 = 
				String.format(
						url.deviceLockInfoUrl, URLEncoder.encode(CommonUtils.encodeText(getSysUserID())),
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyLockDeviceSetting.this)));
		new Thread(new Runnable() {
			@Override
			public void run() {
				String GetDeviceLockResult = jsonAccount.requestRaw(url1);
				try {
					if (GetDeviceLockResult!= null) {
					JSONObject result;
					result = new JSONObject(GetDeviceLockResult);
					// Each entry becomes one row map. IsOK and Msg are overwritten entry by entry,
					// so only the last entry decides the outcome and the message shown.
					JSONArray jsonArray = result.getJSONArray("GetDeviceLockResult");
						length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							HashMap<String, Object> map = new HashMap<String,Object>();
							map.put("image", R.drawable.ic_arrow_right);
							map.put("title",temp.getString("Pro1"));  //型号modle
							map.put("text", temp.getString("Pro2"));
							deviceLockResult.setIsOk(temp.getString("IsOK"));
							deviceLockResult.setMsg(temp.getString("Msg"));
							mData.add(map);
						}
						// "1" shows the list, "5" prompts the user to log out, and any other code
						// shows the server message as a toast.
						if (deviceLockResult.getIsOk().equals("1")) {
							handler.sendMessage(handler.obtainMessage(GETDEVICEINFO_SUCCESS,deviceLockResult));
						}  else  if (deviceLockResult.getIsOk().equals("5")) {
							// 对话框须在主线程中创建和显示
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									progressDialog.dismiss();
									final LogoutDialog dialog = new LogoutDialog(AtyLockDeviceSetting.this, deviceLockResult.getMsg());
									dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

										//确定
										@Override
										public void onConfirm() {
											// Confirming closes all activities registered with the
											// app; cancelling does nothing.
											app.finishAllActivities();
										}

										@Override
										public void onCancel() {
											
										}
									});
														
									dialog.show();
								}
							});
						}else {
							handler.sendMessage(handler.obtainMessage(GETDEVICEINFO_ERROR,deviceLockResult));
						}
					} else {
						// A null raw response counts as a server error: the dialog is dismissed
						// and a network-abnormal toast is shown.
						handler.sendEmptyMessage(SERVER_ERROR);
					}
				} catch (JSONException e) {
					// A malformed response is logged and reported as SERVER_ERROR, so the
					// handler dismisses the progress dialog.
					e.printStackTrace();
					handler.sendEmptyMessage(SERVER_ERROR);
				}
			}

		}).start();//开启线程	
	}

	private void initData() {
		getDeviceInfo();
	}

	private void initView() {
		btn_back 		= (Button) findViewById(R.id.btn_back);
		device_lock_deviceinfo_lv = (ListView) findViewById(R.id.device_lock_deviceinfo_lv);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_lock_setting);
		
		app = App.getInstance(); //获取application对象
		app.registerActivity(this); //注册Activity

		initView();
		
		// Without a network only a toast is shown; no progress dialog appears and no request is
		// made.
		boolean results = AppPrefs.isNetworkState(this);
		if (results == true) {
			initData();
		} else {
			CommonUtils.showToast(this, getResources().getString(R.string.please_connect_to));
		}
		
	}

	@Override
	public void onmygc() {
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregistering after super.onBackPressed matches how every other activity here leaves the
		// app's registry.
		app.unregisterActivity(this);
	}
}
