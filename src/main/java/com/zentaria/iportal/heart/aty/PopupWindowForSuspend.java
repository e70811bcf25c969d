/*
 * Shows a popup menu over the host Activity, built from a list that an OnGetData callback
 * supplies, with each entry's name and optional icon in a ListView. setOnData has to run before
 * the popup is shown, because it fetches the list, inflates and measures the layout, and then
 * sizes and styles the window. Showing the popup dims the activity window to 0.6 alpha, and
 * onDismiss puts it back to 1.0. Tapping an entry's name opens AtyWebView02 for menu type "W" or
 * the bean's own Activity class for type "N", and then closes the popup.
 */
package com.zentaria.iportal.heart.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮框弹出菜单
 */
public class PopupWindowForSuspend extends PopupWindow implements View.OnClickListener,PopupWindow.OnDismissListener,AdapterView.OnItemClickListener
{
	/**
	 * Host activity; it inflates the layout, and its window gets the alpha and dim changes.
	 */
	private Activity context = null;
	/**
	 * Created on the first setOnData call and reused afterwards with its list replaced.
	 */
	private PopupAdapter adapter = null;
	/**
	 * Replaced by the callback's list on every setOnData call.
	 */
	private List<SuspendMenuBean> list = null;

	/**
	 * Measured size of the inflated layout; setStyles adds 40 to the width.
	 */
	private int popupWidth = 0;
	private int popupHeight = 0;
	private float density;
	/**
	 * Shared by every row: the default drawable is shown for an empty URI or a failed load, images
	 * are cached on disk and fade in over 300 ms.
	 */
	private DisplayImageOptions options;
	/**
	 * Current content root; the touch listener reads the ll_share row's top from it.
	 */
	private View layout;

	/**
	 * 回调接口,必须实现
	 */
	private OnGetData onGetData;

	/**
	 * 数据回调的接口
	 */
	public interface OnGetData
	{
		void onDataCallBack(int position);
		/**
		 * Called once per setOnData, and the result is used as is, so getCount calls size() on
		 * whatever it returns.
		 */
		List<SuspendMenuBean> list();
	}

	/**
	 * @param context 上下文
	 */
	public PopupWindowForSuspend(Activity context)
	{
		super(context);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		// RGB_565 uses 2 bytes per pixel instead of 4, and EXACTLY scales the decoded image to the
		// target view's size.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg) 
				.showImageOnFail(R.drawable.life_default_bg) 
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565) 
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)) 
				.build();
	}

	/**
	 * 加载视图
	 * @param context 上下文
	 */
	@SuppressLint("InflateParams")
	private void addView(Activity context)
	{
		// A fresh view tree is built on each call, so even a reused adapter has to be attached to
		// the new ListView.
		layout = context.getLayoutInflater( ).inflate( R.layout.popupwindow_for_suspend, null );
		ListView listview_popup = (ListView) layout.findViewById(R.id.listview_popup);
		if (adapter == null)
		{
			adapter = new PopupAdapter(context,list);
			listview_popup.setAdapter(adapter);
		}
		else
		{
			// Reuse path: swap the list in place, attach the adapter to the new ListView and
			// notify it so the rows rebind.
			adapter.list = list;
			listview_popup.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		// 测量布局以取得弹出框的宽高
		layout.measure( 0, 0 );
		// measure(0, 0) passes UNSPECIFIED specs, so these sizes are the content's own measured
		// size.
		popupWidth = layout.getMeasuredWidth();
		popupHeight = layout.getMeasuredHeight();
		setContentView(layout);
	}

	public void setOnData( OnGetData getData )
	{
		this.onGetData = getData;
		// Starts from an empty list; with a null callback nothing is inflated or styled.
		list = new ArrayList<SuspendMenuBean>();
		if (onGetData != null)
		{
			list = onGetData.list();
			// addView must come before setStyles, which reads layout and the measured sizes set
			// here.
			addView(context);
			setStyles();
		}
	}

	/**
	 * 样式和添加点击事件
	 */

	private void setStyles()
	{
		// For example, a measured width of 200 px gives a 240 px window, and the height is taken
		// exactly as measured.
		this.setWidth( popupWidth + 40 );
		this.setHeight( popupHeight );
		// Focusable and outside-touchable together let a touch outside the window or the back key
		// close it.
		this.setFocusable( true );
		this.setOutsideTouchable( true );
		// 点击菜单上方的区域时关闭弹出框
		layout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event)
			{
				// Any release above ll_share's top closes the popup; with a top of 300, a release
				// at y=120 dismisses it and one at y=350 does not. Returning true consumes every
				// touch on the layout.
				int height = layout.findViewById(R.id.ll_share).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY(  ) < height)
				{
					dismiss();
				}
				return true;
			}
		});
		this.setAnimationStyle( R.style.suspend_anim );// 设置动画
		// Fully transparent, so only the layout itself is visible around the menu.
		ColorDrawable dw = new ColorDrawable( 0x00000000 );// 实例化一个透明的ColorDrawable
		this.setBackgroundDrawable( dw );// 设置背景图
		// Routes dismissal back to onDismiss, which restores the activity's alpha.
		this.setOnDismissListener( this );
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		// The activity is dimmed before the popup appears, so it stays dimmed for as long as the
		// popup is visible.
		setBackgroundAlpha( 0.6f );
		super.showAtLocation( parent, gravity, x, y );
	}

	/***************** 监听类 **********************/
	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void onDismiss()
	{
		setBackgroundAlpha( 1.0f );
	}

	/**
	 * 设置背景透明度
	 *
	 * @param bgAlpha 透明度
	 */
	public void setBackgroundAlpha(float bgAlpha)
	{
		// These attributes belong to the activity's window, not the popup's; nothing changes until
		// setAttributes runs at the end.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		// Only exactly 1 clears the dim flag; any other value, such as 0.6 from showAtLocation,
		// sets it.
		if (bgAlpha == 1)
		{
			context.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
		}
		else
		{
			context.getWindow().addFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
		}
		context.getWindow().setAttributes( lp );
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
	}

	/******************************适配器************************************/
	protected class PopupAdapter extends BaseAdapter
	{
		/**
		 * addView assigns this field directly when it reuses the adapter.
		 */
		private List<SuspendMenuBean> list = null;
		private LayoutInflater inflater = null;
		private Context context;

		public PopupAdapter(Context context,List<SuspendMenuBean> list)
		{
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The row's position is its id.
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) 
		{
			DataWrapper dataWrapper = null ;
			TextView tv_name = null;
			ImageView img_icon = null;
			// New rows cache their views in a DataWrapper tag, and recycled rows read the views
			// back from it.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.popupwindow_for_suspend_item, null);
				tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
				dataWrapper = new DataWrapper( tv_name, img_icon );
				convertView.setTag(dataWrapper);
			}
			else
			{
				dataWrapper = (DataWrapper) convertView.getTag();
				tv_name = dataWrapper.tv_name;
				img_icon = dataWrapper.img_icon;
			}
			SuspendMenuBean result = list.get(position);
			tv_name.setText(result.getMenuName());
			// A load starts only for a non-null, non-empty icon name.
			if(result.getIconName()!=null && !result.getIconName().equals(""))
			{
				ImageLoader.getInstance().displayImage(result.getIconName(), img_icon, options);
			}
			// A new listener is bound to this position on every bind, so a recycled row acts on
			// the entry it currently shows. Only the name text is clickable.
			tv_name.setOnClickListener(new PopupClick(position));
			return convertView;
		}
		// 用于优化ListView
		class DataWrapper
		{

			TextView tv_name = null;
			ImageView img_icon = null;

			public DataWrapper(TextView tv_name, ImageView img_icon)
			{
				this.tv_name = tv_name;
				this.img_icon = img_icon;
			}
		}

		/**
		 * 点击事件的监听
		 */
		public class PopupClick implements View.OnClickListener
		{
			private int position;

			public PopupClick(int position)
			{
				this.position = position;
			}

			@Override
			public void onClick(View v)
			{
				// For "W", a GridViewItemInfo with flag 1 and the entry's name and URL goes to
				// AtyWebView02 under "itemInfo". For "N", the entry's class is started only if it
				// is non-null. Other types just close the popup.
				if(list.get(position).getMenuType().equals("W")){
					Intent intent = new Intent(context, AtyWebView02.class);
					GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
					gridViewItemInfo.setFlag(1);
					gridViewItemInfo.setMenuName(list.get(position).getMenuName());
					gridViewItemInfo.setWebURL(list.get(position).getWebURL());
					intent.putExtra("itemInfo", gridViewItemInfo);
					context.startActivity(intent);
				}else if(list.get(position).getMenuType().equals("N")){
					if(list.get(position).getAndroidClassName()!=null)
					{
						Intent intent = new Intent(context, list.get(position).getAndroidClassName());
						context.startActivity(intent);
					}
				}
				// Runs for every menu type, which also restores the activity's alpha through
				// onDismiss.
				dismiss();
			}
		}
	}
}
