/*
 * Rotates a list of announcement items through a TextSwitcher. A Timer task posts message 1 every
 * stillTime ms, and the handler advances the index with wrap-around and shows that item's title,
 * optional color and click target. Tapping the text logs the click in the background and opens
 * either a named native activity or AtyWebView02, passing a GridViewItemInfo built from the item.
 * The timer is cancelled on detach and rebuilt on attach. setResources must be called before the
 * first tick, because every update reads the list.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TextSwitcherItem;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private Context context;
	/**
	 * The index starts at -1 so that the first tick shows item 0.
	 */
	private int index = -1;//当前状态的下标
	private List<TextSwitcherItem> resources;
	private TextView tv;
	private Timer timer;
	private long stillTime;
	/**
	 * The Timer runs its task on its own thread. This Handler, created on the thread that builds
	 * the view, carries each tick back to that thread, where the views may be changed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			switch (msg.what) {
			case 1:
				index = next();
				updateText();
				break;
			}
		}
	};
	public MyTextSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	public MyTextSwitcher(Context context) {
		super(context);
		this.context = context;
		init();
	}
	private void init() {
		if (timer == null) {
			timer = new Timer();
		}
		setFactory(this);
		setInAnimation(AnimationUtils.loadAnimation(context, R.anim.text_switcher_in));
		setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.text_switcher_out));
	}
	/**
	 * 设置轮播资源文件
	 * @param resources
	 */
	public void setResources(List<TextSwitcherItem> resources){
		this.resources = resources;
	}
	/**
	 * 设置文字停留的时间长度
	 * @param time
	 */
	public void setTextStillTime(long time) {
		// Timer is created in init and again on reattach, so this schedules a repeating task
		// after 1 ms with period time.
		stillTime = time;
		if (timer == null) {
			timer = new Timer();
		} else {
			timer.scheduleAtFixedRate(new MyTask(), 1, time);
		}
	}
	//下一个状态的下标
	private int next() {
		// This wraps past the last item: with 3 items, index 2 gives 3, which exceeds 2, so 3 - 3
		// = 0.
		int flag = index + 1;
		if (flag > resources.size() - 1) {
			flag -= resources.size();
		}
		return flag;
	}
	private void updateText() {
		setText(resources.get(index).getTitle());
		// The color arrives without a leading '#', so "FF0000" becomes "#FF0000" before
		// Color.parseColor reads it.
		if(!TextUtils.isEmpty(resources.get(index).getColor())){
			((TextView) getCurrentView()).setTextColor(Color.parseColor("#"+resources.get(index).getColor()));
		}
		// The listener is replaced on every update, so a tap always opens the item currently
		// shown.
		setOnClickListener(new ClickListener(resources.get(index)));
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a timer dropped in onDetachedFromWindow is rebuilt here. The timer made in init is
		// scheduled by setTextStillTime instead.
		if (timer == null) {
			timer = new Timer();
			if (stillTime > 0) {
				timer.scheduleAtFixedRate(new MyTask(), 1, stillTime);
			}
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so it is dropped, and tick messages
			// already queued are removed too.
			timer.cancel();
			timer = null;
		}
		mHandler.removeMessages(1);
	}
	@Override
	public View makeView() {
		// The switcher calls this for each of its two child views, so tv ends up pointing at the
		// last one made.
		tv = new TextView(context);
		tv.setSingleLine();
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTextSize(11);
		return tv;
	}

	private class MyTask extends TimerTask {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(1);
		}
	}
	
	private class ClickListener implements OnClickListener {
		TextSwitcherItem textSwitcherItem;
		public ClickListener(TextSwitcherItem textSwitcherItem) {
			super();
			this.textSwitcherItem = textSwitcherItem;
		}
		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			new InsertHomePageLogAsync().execute(textSwitcherItem.getId(),textSwitcherItem.getTitle());
			GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
			gridViewItemInfo.setFlag(1);
			gridViewItemInfo.setMenuName("公告");
			gridViewItemInfo.setWebURL(textSwitcherItem.getLinkUrl());
			gridViewItemInfo.setSectionType(textSwitcherItem.getSectionType());
			// An empty item id falls back to the item's section id.
			gridViewItemInfo.setSectionId(textSwitcherItem.getId().equals("") ? textSwitcherItem.getSectionId() : textSwitcherItem.getId() );
			// Link type "N" opens the activity whose class name the item carries. Any other type
			// loads the link in AtyWebView02.
			if(textSwitcherItem.getLinkType().equals("N")){
				Class<?> targetCls = AppUtil.classNameToClass(textSwitcherItem.getAndroidClass());
				intent.setClass(context, targetCls);
			}else{
				intent.setClass(context, AtyWebView02.class);		
			}
			intent.putExtra("itemInfo", gridViewItemInfo);
			context.startActivity(intent);
		
		}

	}
	
	
	/**
	 * 记录首页点击量的异步类
	 *
	 */
	private class InsertHomePageLogAsync extends AsyncTask<String, Integer, CommonResult> {
	
		@Override
		protected CommonResult doInBackground(String... params) {
		
			String url = new UrlUtil().INSERT_HOMEPAGE_LOG; // 取得接口地址
			// Five values are each AES-encrypted and then URL-encoded before they fill the logging
			// URL template, in this order: device IMEI, version number, user id, item id and
			// title.
			url = String.format(url, //
					URLEncoder.encode(AppUtil.getIMEIByAes(context)), // 手机IMEi
					URLEncoder.encode(AppUtil.getVersionNameOnlyNumByAes(context)), // 程式版本号
					URLEncoder.encode(AppUtil.getStrByAES(App.getInstance().getUid())), // 用户ID
					URLEncoder.encode(AppUtil.getStrByAES(params[0])), // 条目ID
					URLEncoder.encode(AppUtil.getStrByAES(params[1]))); // 标题
			return new JsonAccount().getCommonResult(url, "InsertHomePageLogResult");
		}
	
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
		
		}
	
	}
}
