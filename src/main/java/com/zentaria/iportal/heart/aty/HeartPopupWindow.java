/*
 * Shows a popup list of HeartReasonBean entries from which the user picks one, labelled by
 * category when the type is "up" and by reason when it is "down". show(callback) reads the items,
 * preset selection and type from the callback. It then runs initView to build the list and
 * initWindow to size and configure the window, in that order, because initWindow uses the inflated
 * view. Display still takes a showAtLocation call, which dims the activity first; dismissal
 * restores it. Tapping a row stores its position in selectedIndex, which the adapter shares, and
 * OK hands that position to callback.onSelect.
 */
package com.zentaria.iportal.heart.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.heart.bean.HeartReasonBean;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 *@function 我的心声主页面popupWindow
 */
public class HeartPopupWindow extends PopupWindow implements View.OnClickListener,
		PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {

	private View popupView;
	/**
	 * Receives onSelect from the OK button; it is stored even when null, but then show builds
	 * nothing, so show needs a non-null callback.
	 */
	private SelectCallback callback;

	/**
	 * Row position of the current choice; -1 means none, and OK will not close the popup while it
	 * is negative. Both the adapter and the row listeners read and write it.
	 */
	private int selectedIndex = -1;
	private List<HeartReasonBean> items; // 数据源
	private PopupItemAdapter adapter = null;
	private float density;

	/**
	 * Expected to be "up" or "down"; any other value leaves the title and row texts unset.
	 */
	private String type = "";
	private Activity activity;

	public HeartPopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;

		// Screen density, used to take one density-independent pixel off the popup width.
		density = activity.getResources().getDisplayMetrics().density;
	}


	public interface SelectCallback {
		/**
		 * 获得列表
		 *
		 */
		List<HeartReasonBean> getItems();

		/**
		 * 获得选中的位置
		 *
		 */
		int getSelectedIndex();

		/**
		 * 获得请求的类型
		 *
		 * @return type:选择的是问题分类(up)还是异常原因(down)
		 */
		String getType();

		/**
		 * 选中某个项
		 *
		 * id 选中项的位置
		 */
		void onSelect(int id);
	}

	/*-----------------------------------初始化视图-----------------------------------*/
	/**
	 * @function 初始化视图
	 *
	 * @param context
	 */
	@SuppressLint("InflateParams")
	private void initView(Activity context) {

		LayoutInflater inflater = context.getLayoutInflater();
		// popupView must be set here before initWindow runs, since initWindow attaches its touch
		// listener to it.
		popupView = inflater.inflate(R.layout.aty_heart_popupwindow, null);

		TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_popup_title);
		ImageView imgBack = (ImageView) popupView
				.findViewById(R.id.img_popup_close);
		Button btnOK = (Button) popupView.findViewById(R.id.btn_ok);
		ListView listView = (ListView) popupView.findViewById(R.id.listview_popup);

		if (type.equals("up")) {
			tvTitle.setText(context.getResources().getString(
					R.string.exception_category));
		} else if (type.equals("down")) {
			tvTitle.setText(context.getResources().getString(
					R.string.abnormal_cause));
		}

		// Each call inflates a new list, so each call gives it a new adapter over the current items.
		adapter = new PopupItemAdapter(context, items);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(HeartPopupWindow.this);
		btnOK.setOnClickListener(this);
		imgBack.setOnClickListener(this);

		this.setContentView(popupView);
	}

	/**
	 * @function 初始化窗口
	 */
	private void initWindow() {
		try {
			// Width is the first of App's selected ids less one dp; 1 * density binds before the
			// subtraction, so 1080 at density 3.0 gives 1077. If reading the value throws, the
			// method returns here and height, focus, touch handling, animation, background and the
			// dismiss listener stay unset.
			this.setWidth((int) (App.getInstance().getSelectedIds().get(0) - 1 * density));
		} catch (Exception e) {
			return;
		}
		// Integer division, so a second value of 1920 gives a height of 960 and odd values round
		// down.
		this.setHeight(App.getInstance().getSelectedIds().get(1) / 2);
		this.setFocusable(true);
		// Focusable plus outside-touchable lets a tap outside the popup close it and sends key
		// events such as back to the popup.
		this.setOutsideTouchable(true);

		popupView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Read on each event, so it follows layout changes; an ACTION_UP above the top
				// edge of ll_share closes the popup. Returning true consumes every touch that
				// reaches the root view.
				int top = popupView.findViewById(R.id.ll_share).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					float y = event.getY();
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});
		this.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
		// Fully transparent background, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

		// Links dismissal to onDismiss, which undoes the dimming from showAtLocation.
		this.setOnDismissListener(this);
	}

	/**
	 * @function 使背景变暗
	 *
	 * @param unit
	 */
	public void setWindowAlpha(float unit) {
		WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
		wl.alpha = unit;
		// The exact match works for the callers here, which pass the literal 1 or 0.6f; only 1.0
		// removes the dim flag, and every other value adds it.
		if (unit == 1.0f) {
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(wl);
	}

	public void show(SelectCallback callback) {
		this.callback = callback;
		// The empty list is replaced by the callback's list when a callback is given; the adapter
		// keeps that same list object.
		items = new ArrayList<HeartReasonBean>();
		if (callback != null) {
			items = callback.getItems();
			// A preset index highlights that row when the list is first drawn; -1 leaves all rows
			// plain.
			selectedIndex = callback.getSelectedIndex();
			type = callback.getType();
			// Each call re-inflates the layout and rebuilds the adapter, so show can run again
			// with new items.
			initView(activity);
			initWindow();
		}
	}




	/**
	 * 列表项的选中由各项自身的点击监听处理，这里不做处理
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/*-----------------------------------点击事件监听-----------------------------------*/
	/**
	 * @function 点击事件监听
	 *
	 * @param v 控件 view
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {
			// With nothing chosen, the popup stays open and shows a prompt that fits the type;
			// with any other type it stays open with no prompt.
			if (selectedIndex < 0) {
				if (type.equals("up")) {
					ToastUtils2.showTextToast(activity, activity
							.getResources().getString(
									R.string.heart_please_select_type),
							0);
				} else if (type.equals("down")) {
					ToastUtils2.showTextToast(activity, activity
							.getResources().getString(
									R.string.heart_please_select_reason),
							0);
				}
			} else {
				// Passes the row position, not a bean, so the callback maps it back into its own
				// list.
				callback.onSelect(selectedIndex);
				dismiss();
			}
		} else if (id == R.id.img_popup_close) {
			dismiss();
		}
	}

	@Override
	public void onDismiss() {
		setWindowAlpha(1);
	}


	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Dims the activity before the popup appears; onDismiss sets alpha back to 1.
		setWindowAlpha(0.6f);
		super.showAtLocation(parent, gravity, x, y);
	}


	/**
	 * @function 弹窗列表的适配器
	 */
	protected class PopupItemAdapter extends BaseAdapter {

		private List<HeartReasonBean> items = null;

		private Context context;
		private LayoutInflater inflater;


		/**构造函数：设置上下文，存入存放数据的list
		 * @param context 上下文
		 * @param items 存放数据的list
		 */
		public PopupItemAdapter(Context context, List<HeartReasonBean> items) {
			super();
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		/**返回列表项目个数
		 *
		 */
		@Override
		public int getCount() {
			// Needs a non-null list from the callback, or the first count throws.
			return this.items.size();
		}

		/**返回列表某一项的内容
		 * @param position 某项的位置
		 */
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		/**返回列表项的ID，即其位置
		 * @param position 所选项的位置
		 */
		@Override
		public long getItemId(int position) {
			// Ids are positions, the same numbers onSelect receives.
			return position;
		}

		/**布置ListView中每一项的显示方式
		 * @param position
		 * @param convertView
		 * @param parent
		 */
		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			TextView textView = null;

			if (convertView == null) {
				// A new row is inflated only when the ListView has none to recycle; the holder
				// caches its TextView so recycled rows skip the lookup.
				convertView = inflater.inflate(R.layout.aty_heart_popupwindow_item, null);

				textView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);

				ViewHolder2 viewHolder = new ViewHolder2(textView);
				convertView.setTag(viewHolder);

			} else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				textView = holder.textView;
			}

			HeartReasonBean map = this.items.get(position);

			if (type.equals("up")) {
				textView.setText(map.getCategory());
			} else if (type.equals("down")) {
				textView.setText(map.getReason());
			}
			// Every bind sets both background and colour, since a recycled row may have been the
			// highlighted one.
			if (selectedIndex == position) {
				textView.setBackgroundResource(R.drawable.btn_corner_theme);
				textView.setTextColor(this.context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			} else {
				textView.setBackgroundResource(R.drawable.heart_white_bg);
				textView.setTextColor(this.context.getResources().getColor(R.color.heart_decree_item_content_tx));
			}

			// A fresh listener per bind captures this row's position; clicks land on the TextView
			// rather than going through onItemClick.
			textView.setOnClickListener(new ItemClickListener(position));

			return convertView;
		}

		class ViewHolder2 {
			TextView textView = null;

			public ViewHolder2(TextView textView) {
				this.textView = textView;
			}
		}

		/**列表项的点击监听：记录选中的位置并刷新列表
		 *
		 */
		public class ItemClickListener implements View.OnClickListener {

			private int position;

			public ItemClickListener(int position) {
				super();
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Writes the outer selectedIndex, then redraws all rows so the old highlight
				// clears and the new one shows.
				selectedIndex = position;
				adapter.notifyDataSetChanged();
			}
		}
	}
}
