/*
 * Pops up a list of kinds over an activity, dims the activity's window while it is shown, and
 * hands the tapped kind to a KindSelectListener before closing. The constructor only stores the
 * activity and the kinds. showKinds with a non-null listener inflates the content, binds a
 * KindAdapter and sets up the window, so it has to run before showAtLocation, which dims the
 * window to 0.6 alpha. Every dismissal goes through onDismiss, which restores full opacity.
 */
package com.zentaria.iportal.welfare.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.welfare.adapter.KindAdapter;
import com.zentaria.iportal.welfare.bean.GetKind;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class KindPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

	private KindSelectListener listener;

	private Activity activity;

	private ListView listView;

	private View contentView;

	private float density;

	private List<GetKind.Kind> kinds;

	@SuppressLint("InflateParams")
	private void initView(Activity activity) {
		contentView = activity.getLayoutInflater().inflate(
				R.layout.welfare_kind_popup_window, null);
		listView = (ListView) contentView.findViewById(R.id.listview);
		setContentView(contentView);
	}

	private void setupWindow() {
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Width is four fifths of the screen width in whole pixels, with the division done first:
		// for 1080 pixels, 1080 / 5 = 216, and 216 × 4 = 864.
		setWidth(activity.getResources().getDisplayMetrics().widthPixels / 5 * 4);
		setFocusable(true);
		setOutsideTouchable(true);
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// A touch released above the top of the ll_share view dismisses the popup. The
				// listener returns true, so every touch on the content is consumed.
				int top = contentView.findViewById(R.id.ll_share).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getY() < top)
						dismiss();
				}
				return true;
			}
		});
		setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOnDismissListener(this);
	}

	/**
	 * 设置窗口的透明度
	 * 
	 * @param alpha
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		// Any alpha other than exactly 1 sets the dim-behind flag and 1 clears it, so
		// showAtLocation and onDismiss switch dimming on and off as a pair.
		if (alpha != 1) {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 创建
	 * 
	 * @param activity
	 * @param kinds
	 */
	public KindPopupWindow(Activity activity,
			List<GetKind.Kind> kinds) {
		super(activity);
		this.activity = activity;
		this.density = activity.getResources().getDisplayMetrics().density;
		this.kinds = kinds;
	}

	public void showKinds(KindSelectListener listener) {
		this.listener = listener;
		// With a null listener nothing is built, which leaves no content view or window settings
		// for a later show.
		if (this.listener != null) {
			initView(activity);
			KindAdapter adapter = new KindAdapter(activity, kinds);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					KindPopupWindow.this.listener
							.onKindSelected(KindPopupWindow.this.kinds
									.get(position));
					dismiss();
				}
			});
			setupWindow();
		}
	}

	@Override
	public void onDismiss() {
		setWindowAlpha(1.0f);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		setWindowAlpha(0.6f);
		super.showAtLocation(parent, gravity, x, y);
	}

	public interface KindSelectListener {
		public void onKindSelected(final GetKind.Kind kind);
	}
}
