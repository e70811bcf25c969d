/*
 * Shows a popup grid of 24 emoticons and dims the activity while it is open. The constructor only
 * reads the screen density. Calling setCallback with a non-null listener inflates the grid, fills
 * it and sizes the window, so it must come before the popup is shown. showAsDropDown lowers the
 * window alpha, and onDismiss restores it. Tapping a face hands its CommonResult to the listener
 * and closes the popup. The popup's width and height come from the first two values in App's
 * selected-ids list.
 */
package com.zentaria.iportal.custom.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class FacePopupWindow extends PopupWindow implements View.OnClickListener,
		PopupWindow.OnDismissListener {

	private Activity activity;
	private View contentView;
	private GridView faceGrid;
	private FaceSelectListener callback;
	private FaceAdapter faceAdapter = null;
	private String selectedFace = "";
	/**
	 * Each name pairs by position with an image name built in initFaces, so entry i-1 belongs to
	 * image number i.
	 */
	private String[] faceNames = { "[色]", "[微笑]", "[流泪]", "[酷]", "[害羞]", "[发怒]",
			"[呆]", "[流汗]", "[晕]", "[难过]", "[得意]", "[呲牙]", "[委屈]", "[愉快]", "[拥抱]",
			"[惊讶]", "[闭嘴]", "[疑问]", "[奋斗]", "[右亲亲]", "[左亲亲]", "[开溜]", "[加油]",
			"[睡觉]" };
	/**
	 * Pixels per dp, used to take 1dp off the popup width.
	 */
	private float density = 0;

	public FacePopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		density = activity.getResources().getDisplayMetrics().density;
	}

	@SuppressLint("InflateParams")
	private void initFaces(Activity activity) {
		contentView = activity.getLayoutInflater().inflate(
				R.layout.aty_custom_service_face_popupwindow, null);
		faceGrid = (GridView) contentView.findViewById(R.id.gridview);
		List<CommonResult> faces = new ArrayList<CommonResult>();
		// Image names are padded to three digits: for example, i=7 gives "ai007" and i=12 gives
		// "ai012", up to "ai024".
		for (int i = 1; i <= 24; i++) {
			CommonResult face = new CommonResult();
			if (i < 10) {
				face.setImgs("ai00" + i);
			} else {
				face.setImgs("ai0" + i);
			}
			face.setPro1(faceNames[i - 1]);
			faces.add(face);
		}
		faceGrid.setNumColumns(6);
		// The adapter is created once; later calls ask the existing one to redraw and give it to the new grid.
		if (faceAdapter == null) {
			faceAdapter = new FaceAdapter(activity, faces);
		} else {
			faceAdapter.notifyDataSetChanged();
		}
		faceGrid.setAdapter(faceAdapter);
		 setContentView(contentView);
	}

	private void initPopup() {
		try {
			// Width is the first stored value minus 1dp in pixels. For example, 1080 with density
			// 3 gives 1077. If the lookup or the cast throws, the method returns early, so height,
			// focus, the touch listener, the animation and the dismiss listener are all left
			// unset.
			setWidth((int)((Integer) App.getInstance().getSelectedIds()
					.get(0)-1*density));
		} catch (Exception e) {
			return;
		}
		
		// Integer division comes before the multiply, so 1920 gives 1920/20=96, then 96*7=672,
		// about 35% of the value.
		int height = (Integer) App.getInstance().getSelectedIds().get(1)/20*7;
		setHeight(height);
		setFocusable(true);
		setOutsideTouchable(true);
		// A touch that is released above the top of ll_share dismisses the popup. Returning true
		// consumes every touch on the content view.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = contentView.findViewById(R.id.ll_share)
						.getTop();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getY() < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
		// The literal 00000000 is octal zero, so the background is a fully transparent colour.
		setBackgroundDrawable(new ColorDrawable(00000000));
		setOnDismissListener(this);
	}

	/**
	 * An alpha of exactly 1 clears the dim-behind flag, and any other value adds it. The changed
	 * params must be written back with setAttributes to take effect.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = activity.getWindow()
				.getAttributes();
		params.alpha = alpha;
		if (alpha == 1) {

			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(params);
	}

	/**
	 * A null callback skips building the view, so the popup then has no content. Each non-null
	 * call inflates a new grid.
	 */
	public void setCallback(FaceSelectListener callback) {
		this.callback = callback;
		if (callback != null) {
			initFaces(activity);
			initPopup();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDismiss() {
		setWindowAlpha(1f);
	}

	/**
	 * Dims the activity to 60% before showing; onDismiss undoes this.
	 */
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		setWindowAlpha(0.6f);
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}

	protected class FaceAdapter extends BaseAdapter {
		private Context context;
		private List<CommonResult> faces;
		private LayoutInflater inflater;

		public FaceAdapter(Context context, List<CommonResult> faces) {
			this.context = context;
			this.faces = faces;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return faces.size();
		}

		@Override
		public Object getItem(int position) {
			return faces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through a holder kept in the view's tag. The image is found by
		 * resource name, and getIdentifier returns 0 when no drawable has that name, so zwtb is
		 * shown instead.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView faceImage = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.aty_custom_service_face_popupwindow_item,
						null);
				faceImage = (ImageView) convertView.findViewById(R.id.img);
				FaceViewHolder holder = new FaceViewHolder(faceImage);
				convertView.setTag(holder);
			} else {
				FaceViewHolder holder = (FaceViewHolder) convertView.getTag();
				faceImage = holder.faceImage;
			}
			CommonResult face = faces.get(position);
			int faceId = context.getResources().getIdentifier(face.getImgs(),
					"drawable", context.getPackageName());
			faceImage.setImageResource(faceId == 0 ? R.drawable.zwtb : faceId);
			// A new listener is set on every bind, so a recycled row reports the face at its
			// current position.
			faceImage.setOnClickListener(new FaceClickListener(face));
			return convertView;
		}

		class FaceViewHolder {
			ImageView faceImage = null;

			public FaceViewHolder(ImageView faceImage) {
				this.faceImage = faceImage;
			}
		}

		private class FaceClickListener implements View.OnClickListener {
			private CommonResult face;

			public FaceClickListener(CommonResult face) {
				this.face = face;
			}

			@Override
			public void onClick(View v) {
				// The popup is dismissed even when no callback is set.
				if (callback != null) {
					callback.onFaceSelected(face);
				}
				dismiss();
			}
		}
	}

	/**
	 * Of these three methods, only onFaceSelected is called here.
	 */
	public interface FaceSelectListener {
		void onFaceSelected(CommonResult face);

		String getFaceName();

		int getFaceIndex();
	}
}
