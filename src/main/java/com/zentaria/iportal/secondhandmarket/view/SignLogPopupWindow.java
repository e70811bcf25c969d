/*
 * Shows a popup that lists the sign-off records of one form for the current employee. show() is
 * the entry point: it takes the form code from the provider, inflates a fresh content view, posts
 * the "HR-GetSignLog" request and sizes the popup. It does not display the window itself. The
 * caller displays it through showAtLocation, which dims the activity window to 0.6 alpha, and
 * onDismiss restores full alpha. The reply fills a ListView through SignLogAdapter, which draws
 * each record as a timeline row with a coloured dot and connector lines.
 */
package com.zentaria.iportal.secondhandmarket.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.calendar.bean.SignLog;
import com.zentaria.iportal.calendar.bean.SignLogItem;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class SignLogPopupWindow extends PopupWindow implements View.OnClickListener ,PopupWindow.OnDismissListener{
	private Activity activity;
	private View contentView;
	private ListView listView;
	private FormCodeProvider formCodeProvider;
	
	/**
	 * Replaced by the provider's value in show() before any request is made.
	 */
	private String formCode ="";
	private TextView resultView;
	private float screenDensity;
	private KeyUrl keyUrl;

	public SignLogPopupWindow(Activity activity,KeyUrl keyUrl) {
		super(activity);
		this.activity = activity;
		this.keyUrl = keyUrl;
		screenDensity = activity.getResources().getDisplayMetrics().density;
	}

	@SuppressLint("InflateParams")
	private void initView(Activity activity) {

		// Inflated without a parent, so the root's layout params are ignored. The popup's width
		// and height come from setupPopup instead.
		contentView = activity.getLayoutInflater().inflate(
				R.layout.select_popupwindow, null);
		listView = (ListView) contentView.findViewById(R.id.listview_signlog);
		resultView = (TextView) contentView.findViewById(R.id.tv_show_result);
		// Runs on every show(), so each showing starts with a new, empty list and result text.
		setContentView(contentView);
		
	}
	private void requestSignLog() {
		
		RestCall.builder()
		.keyUrl(keyUrl)
		.param("Func", "HR-GetSignLog")
		.param("EmpNo", AppPrefs.getUserId(activity))
		.param("FormCode", formCode)
		.success(new SuccessCallback() {
			
			@Override
			public void onSuccess(String response) {
				
				// The reply is decoded with the key from keyUrl, or with mode 0 when no KeyUrl was
				// given.
				String resultDataString = CommonUtils.parseResultTextByMode(response,keyUrl==null?0:keyUrl.getKey());
				SignLog signLog =  JSON.parseObject(resultDataString, SignLog.class);
				// IsOk "1" fills the list, or shows a "no records" message when the list is null
				// or empty. IsOk "5" is ignored silently, and any other value shows the server
				// message as a toast.
				if(TextUtils.equals(signLog.getIsOk(), "1")){
					if(signLog.getList()!=null&&signLog.getList().size()>0){
						SignLogAdapter myAdapter = new SignLogAdapter(activity,signLog.getList());
						listView.setAdapter(myAdapter);
					}else{
						resultView.setText("暂无签核记录");
					}
					
					//ListView 填充数据
				}else if(!TextUtils.equals(signLog.getIsOk(), "5")){
					ToastUtils2.showTextToast(activity, signLog.getMsg(), Toast.LENGTH_LONG);
				}				
			}
			
		}).error(new ErrorCallback() {
			
			@Override
			public void onError(int code, String msg) {
				ToastUtils2.showTextToast(activity, msg, Toast.LENGTH_LONG);
			}
		}).failure(new FailureCallback() {
			
			@Override
			public void onFailure() {
				ToastUtils2.showResToast(activity, R.string.network_connection_abnormal,Toast.LENGTH_LONG);
				
			}
		}).createBytesCallback().post();
		
	}

	private void setupPopup() {
		
		// The division happens before the multiplication. With index 1 of getSelectedIds() at
		// 1920, the height is 1920 / 3 = 640, times 2 = 1280. Index 0 at 1080 gives a width of
		// 1080 / 5 = 216, times 4 = 864. Values that do not divide evenly lose the remainder
		// first.
		setHeight(App.getInstance().getSelectedIds().get(1) / 3*2);
		setWidth(App.getInstance().getSelectedIds().get(0) / 5 * 4);
		setFocusable(true);

		setOutsideTouchable(true);

		// Each touch is consumed. A finger lifted above the top edge of ll_share dismisses the
		// popup, which makes the area above that view act as a close zone. For example, with
		// ll_share's top at 300, a lift at y = 120 closes the popup and a lift at 450 does not.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				int height = contentView.findViewById(R.id.ll_share)
						.getTop();
				float y = event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);

		// A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible.
		setBackgroundDrawable(new ColorDrawable(0));
		
		setOnDismissListener(this);
	   
	}

	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		// Only an exact 1.0 clears the dim flag. Any other alpha, such as the 0.6 used on show,
		// turns dimming on.
		if (alpha == 1.0f) {
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(params);
	}
	
	public void show(FormCodeProvider formCodeProvider) {
		this.formCodeProvider = formCodeProvider;
		if(this.formCodeProvider!=null){
			formCode = formCodeProvider.getFormCode();
			initView(activity);	
			requestSignLog();
			// Must follow initView, because it reads contentView. The request is already posted,
			// but its callbacks only use views that initView set.
			setupPopup();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	public interface FormCodeProvider {
		String getFormCode();
	}

	@Override
	public void onDismiss() {
		setWindowAlpha(1.0f); 
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Dims first so the activity is already darkened when the popup appears. onDismiss undoes
		// this.
		setWindowAlpha(0.6f);  
		super.showAtLocation(parent, gravity, x, y);
	}
	
	/**
	 * Treats the record list as fixed. A new adapter is created for each successful reply, never
	 * updated in place.
	 */
	class SignLogAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		private List<SignLogItem> items;
		public SignLogAdapter(Context context,List<SignLogItem> items){
			inflater = LayoutInflater.from(context);
			this.items = items;
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv_desc = null,tv_time=null,tv_c = null;
			View tv_up = null,tv_down=null;
			// Finds the five child views once per inflated row and caches them in a ViewHolder2
			// tag. Recycled rows reuse the cached views.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_calendar_singlog_popupwindow_item, null);
				tv_desc=(TextView)convertView.findViewById(R.id.tv_desc);
				tv_time=(TextView)convertView.findViewById(R.id.tv_time);
				tv_c=(TextView)convertView.findViewById(R.id.tv_c);
				tv_up = convertView.findViewById(demo.com.fsklibrary.R.id.view_up);
				tv_down = convertView.findViewById(R.id.view_down);
				ViewHolder2 vHolder = new ViewHolder2(tv_desc,tv_time,tv_c,tv_up,tv_down);
				convertView.setTag(vHolder);
			} else {
				ViewHolder2 vHolder = (ViewHolder2) convertView.getTag();
				tv_desc = vHolder.descView;
				tv_time = vHolder.timeView;
				tv_c = vHolder.colorView;
				tv_up = vHolder.upView;
				tv_down = vHolder.downView;
			}
			SignLogItem item = items.get(position);
			tv_desc.setText(item.getRouteDesc());
			tv_time.setText(item.getOptTime());
			// Color.parseColor throws IllegalArgumentException for an unparseable colour, so every
			// record's font colour must be a value such as "#RRGGBB".
			tv_desc.setTextColor(Color.parseColor(item.getFontColor()));
			tv_time.setTextColor(Color.parseColor(item.getFontColor()));
			// mutate() gives this row its own drawable state. Without it, recolouring one dot
			// could change the dots of other rows that share the same background.
			GradientDrawable gDrawable =(GradientDrawable) tv_c.getBackground().mutate();
			 gDrawable.setColor(Color.parseColor(item.getFontColor()));
			tv_c.setBackgroundDrawable(gDrawable);
			// The first row gets a white upper connector and the last row a white lower one, so
			// the line starts and ends at the dots. With a single record, only the position-0
			// branch runs and its lower connector stays coloured.
			if(position==0)
			{
				tv_up.setBackgroundColor(activity.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
				tv_down.setBackgroundColor(Color.parseColor(item.getFontColor()));
			}else if(position==items.size()-1){
				
				tv_up.setBackgroundColor(Color.parseColor(item.getFontColor()));
				tv_down.setBackgroundColor(activity.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			}else{
				tv_up.setBackgroundColor(Color.parseColor(item.getFontColor()));
				tv_down.setBackgroundColor(Color.parseColor(item.getFontColor()));
			}
			// Visibility is set in both branches because recycled rows may carry the other state
			// from an earlier item.
			if(TextUtils.isEmpty(item.getOptTime())){
				tv_time.setVisibility(View.GONE);
			}else{
				tv_time.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
		class ViewHolder2{
			TextView descView = null,timeView=null,colorView=null;
			View upView=null,downView=null;
			
			public ViewHolder2(TextView descView,TextView timeView,TextView colorView,View upView,View downView){
				this.descView=descView;
				this.timeView=timeView;
				this.colorView=colorView;
				this.upView=upView;
				this.downView=downView;
			}
		}


	}

}
