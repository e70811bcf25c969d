/*
 * Shows a list of strings in a popup a third of the screen wide and reports the tapped row's index
 * to a StateListener. setData must run before the popup is shown: it reads the items and the
 * current selection from the listener, inflates the view and configures the window. With a null
 * listener it only stores the listener and resets the items. A row tap records the index, calls
 * onSelect and dismisses. Dismissal by any route restores the activity window's alpha and clears
 * its dim flag through onDismiss.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class StatePopupWindow extends PopupWindow implements OnClickListener, PopupWindow.OnDismissListener, OnItemClickListener {
	public StatePopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		density = dm.density;
	}

	@SuppressLint("InflateParams")
	private void initView(Activity activity) {
		// A new view is inflated on every setData call, while the adapter is kept across calls.
		popupView = activity.getLayoutInflater().inflate(R.layout.fangyi_state_popupwindow, null);
		popupView.measure(0, 0);
		ListView listView = (ListView) popupView.findViewById(R.id.listview_popup);
		// The adapter is created on the first call only; later calls reuse it with the new items.
		if (adapter == null) {
			adapter = new StateAdapter(activity, items);
			listView.setAdapter(adapter);
		} else {
			adapter.items = items;
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		listView.setOnItemClickListener(this);
		setContentView(popupView);
	}

	private void setupPopup() {
		try {
			// Width is a third of the screen width using integer division, e.g.
			// 1080 / 3 = 360 px. An exception returns early, leaving height, focus, touch handling
			// and the dismiss listener unset.
			int width = activity.getResources().getDisplayMetrics().widthPixels / 3 * 1;
			setWidth(width);
		} catch (Exception e) {
			return;
		}

		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, so a tap outside the popup dismisses it, which then
		// runs onDismiss.
		setFocusable(true);
		setOutsideTouchable(true);

		// Consumes every touch. An ACTION_UP above the top of ll_share closes the popup, so taps
		// in the area above that block act like outside taps.
		popupView.setOnTouchListener(new OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				int height = popupView.findViewById(R.id.ll_share).getTop();
				float y = event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		setBackgroundDrawable(new ColorDrawable(0));

		setOnDismissListener(this);

	}

	/**
	 * An alpha of exactly 1.0 clears FLAG_DIM_BEHIND; any other value adds it. For example, 0.5f
	 * sets the window alpha to 0.5 with the dim flag on.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		if (alpha == 1.0f) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(params);
	}

	public void setData(StateListener listener) {
		this.listener = listener;
		// Items start as an empty list, so the field is never left null here, but without a
		// listener no view or window setup happens.
		items = new ArrayList<String>();
		if (this.listener != null) {
			items = this.listener.getItems();
			selectedIndex = this.listener.getSelectedIndex();
			// 初始化
			initView(activity);
			setupPopup();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// selectedIndex starts at -1 and stays negative if getSelectedIndex returns a negative
			// value; in that case OK does nothing.
			if (selectedIndex >= 0) {
				listener.onSelect(selectedIndex);
				dismiss();
			}
			break;
		case R.id.img_popup_close:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss() {
		// 菜单隐藏后，背景恢复原样
		setWindowAlpha(1.0f);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	protected class StateAdapter extends BaseAdapter {

		// 填充数据的list
		private List<String> items;
		private Context context;
		private LayoutInflater inflater;

		public StateAdapter(Context context, List<String> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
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

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder2 = null;

			// Row views are recycled: the holder built on first inflation is reused. Each bind
			// attaches a fresh ItemClickListener, so a click reports the row's current position,
			// not the one the view was first built for.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fangyi_state_popupwindow_item, null);
				TextView nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				ImageView picView = (ImageView) convertView.findViewById(R.id.img_pic);
				LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.rl_01);

				holder2 = new ViewHolder2(nameView, picView, layout);
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder2) convertView.getTag();
			}

			holder2.nameView.setText(items.get(position));

			holder2.layout.setOnClickListener(new ItemClickListener(position));
			return convertView;
		}

		class ViewHolder2 {
			public ViewHolder2(TextView nameView, ImageView picView, LinearLayout layout) {
				this.nameView = nameView;
				this.picView = picView;
				this.layout = layout;
			}

			TextView nameView = null;
			ImageView picView = null;
			LinearLayout layout = null;
		}

		public class ItemClickListener implements OnClickListener {

			private int position;

			public ItemClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// onSelect is called once here, before the popup is dismissed.
				selectedIndex = position;
				// The rows are refreshed before the listener is told of the choice.
				adapter.notifyDataSetChanged();
				listener.onSelect(selectedIndex);
				dismiss();
			}
		}
	}

	private StateAdapter adapter = null;
	private float density;
	private Activity activity;
	private View popupView;
	private StateListener listener;
	/**
	 * -1 means nothing is selected; setData sets it from the listener, and row taps set it too.
	 */
	private int selectedIndex = -1;
	private List<String> items;

	public interface StateListener {
		public void onSelect(int position);

		public int getSelectedIndex();

		public List<String> getItems();
	}
}
