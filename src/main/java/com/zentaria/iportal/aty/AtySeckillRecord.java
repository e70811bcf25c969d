/*
 * Shows the user's flash-sale records in a list and lets them claim a won gift. On creation a
 * LoadRecordsTask fetches the records off the main thread. By the returned status code it fills
 * the shared list, shows the empty-record text, shows a toast, or offers a logout. RecordAdapter
 * draws each record with a claim button whose style and listener depend on the claim state, plus
 * an address row that can be opened and closed. Tapping claim runs ReceiveGiftTask, and on success
 * that task reloads the records through initData so the row is drawn again in its claimed state.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.ActivityLogResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.SeckillRecord;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtySeckillRecord extends AtyBase {

	private TextView title;
	private Button btn_back;
	private RecordAdapter aRecordAdapter;
	private ListView listView;
	/**
	 * The same list object is handed to RecordAdapter, so later loads clear and refill it in place
	 * and call notifyDataSetChanged instead of building a new adapter.
	 */
	private List<SeckillRecord> list = new ArrayList<SeckillRecord>();

	private TextView tv_no_record;

	/**
	 * The latest task of each kind is kept in a field so onDestroy can cancel it.
	 */
	private LoadRecordsTask sAsync;
	private ReceiveGiftTask getGiftAsync;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_seckill_record_view);

		app = App.getInstance();
		app.registerActivity(this);

		initView();

		initData();
	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		listView = (ListView) findViewById(com.zentaria.dallas_mo.R.id.listView);
		tv_no_record = (TextView) findViewById(R.id.tv_no_record);
		
		title.setText(mContext.getResources().getString(R.string.flash_sale_record));
		btn_back.setOnClickListener(this);
	}

	private void initData() {
		sAsync = new LoadRecordsTask();
		sAsync.execute();
	}
	
	/**
	 * The back button in the layout also routes here through onClick, so both ways out unregister
	 * the activity after the normal back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		// Cancelling with interruption stops a pending load or claim, and AsyncTask then delivers
		// onCancelled instead of onPostExecute, so neither task updates the views of a destroyed
		// activity.
		super.onDestroy();
		if (sAsync != null)
			sAsync.cancel(true);
		if (getGiftAsync != null)
			getGiftAsync.cancel(true);
	}

	protected class LoadRecordsTask extends AsyncTask<String, Integer, ActivityLogResult> {

		@Override
		protected ActivityLogResult doInBackground(String... params) {

			// If building the URL or parsing throws, null is returned so that the network-error
			// dialog shows, as it does when the parser itself returns null.
			ActivityLogResult result = new ActivityLogResult();

			try {
				// The URL takes the AES-encrypted user token and the encoded device ID, each
				// URL-encoded so any reserved characters in them survive inside the query string.
				String url = String.format(new UrlConstants().seckillRecordsUrl,
						URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtySeckillRecord.this)));

				result = new ResponseParser().parseActivityLog(url);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}

			return result;
		}

		@Override
		protected void onPostExecute(ActivityLogResult result) {
			// isOk decides the outcome. "0" shows the server message as a toast, "1" shows the
			// records, and "2" puts the message in the empty-record view. "5" opens a logout
			// dialog that calls finishAllActivities on confirm. An empty or unknown code changes
			// nothing, and a null result opens the network-error dialog.
			if (result != null) {
				String isOK = result.getIsOk();
				if (!TextUtils.isEmpty(isOK)) {
					if ("0".equals(isOK)) {
						CommonUtils.showToast(AtySeckillRecord.this, result.getMsg());
						return;
					} else if ("1".equals(isOK)) {
						// The first successful load builds the adapter and attaches it. Later
						// loads, such as the one that follows a claimed gift, reuse that adapter
						// and only refill the shared list.
						if (aRecordAdapter == null) {
							if (list != null) {
								list.addAll(result.getList());
							} else {
								list = new ArrayList<SeckillRecord>();
							}
							aRecordAdapter = new RecordAdapter(AtySeckillRecord.this, list);
							if (listView != null) {
								listView.setAdapter(aRecordAdapter);
							} else {
								initView();
								initData();
							}
						} else {
							if (list != null) {
								list.clear();
								list.addAll(result.getList());
							}

							// The adapter holds this same list reference, so the redraw picks up
							// the refilled records without a new adapter.
							aRecordAdapter.notifyDataSetChanged();
						}
					} else if ("2".equals(isOK)) {
						tv_no_record.setText(result.getMsg());
						tv_no_record.setVisibility(View.VISIBLE);
					} else if ("5".equals(isOK)) {
						LogoutDialog dialog = new LogoutDialog(AtySeckillRecord.this, result.getMsg());
						dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

							@Override
							public void onConfirm() {
								app.finishAllActivities();
							}

							@Override
							public void onCancel() {

							}
						});
						dialog.show();
					}
				}
			} else {
				new NetworkErrorDialog(AtySeckillRecord.this).show();
			}
		}
	}

	protected class RecordAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context = null;
		private List<SeckillRecord> records = null;
		private DisplayImageOptions imageOptions;

		public RecordAdapter(Context context, List<SeckillRecord> records) {
			this.context = context;
			this.records = records;

			inflater = LayoutInflater.from(this.context);

			// These options apply to every row. The default banner replaces an empty or failed
			// image URL. The view is reset before loading so a recycled row never shows the
			// previous record's picture. Images are cached on disk, decoded as RGB_565 (2 bytes
			// per pixel instead of 4 for ARGB_8888), and faded in over 300 ms.
			imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.banner_default)
					.showImageOnFail(R.drawable.banner_default).resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
		}

		@Override
		public int getCount() {
			return this.records.size();
		}

		@Override
		public Object getItem(int position) {
			return this.records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 cache = null;

			ImageView imageIcon = null;
			ImageView arrowView = null;
			TextView nameView = null;
			TextView giftNameView = null;
			TextView successTimeView = null;
			TextView getTimeView = null;

			LinearLayout getTimeLayout = null;
			LinearLayout addressLayout = null;
			Button getGiftButton = null;
			TextView addressView = null;

			// A new row is inflated once and its child views are cached in a ViewHolder2 tag, so a
			// reused convertView skips the findViewById lookups. Because rows are reused, every
			// value below must be set for each record, including ones that match the layout
			// default.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.seckill_record_item, null);

				imageIcon = (ImageView) convertView.findViewById(R.id.img_icon);
				arrowView = (ImageView) convertView.findViewById(R.id.img_arrow);
				nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				giftNameView = (TextView) convertView.findViewById(R.id.tv_gift_name);
				successTimeView = (TextView) convertView.findViewById(R.id.tv_success_time);
				getTimeView = (TextView) convertView.findViewById(R.id.tv_get_time);
				getTimeLayout = (LinearLayout) convertView.findViewById(R.id.ly_get_time);
				addressLayout = (LinearLayout) convertView.findViewById(R.id.ly_address);
				getGiftButton = (Button) convertView.findViewById(R.id.btn_get_gift);
				addressView = (TextView) convertView.findViewById(R.id.tv_address);

				cache = new ViewHolder2(imageIcon, arrowView, nameView, giftNameView, successTimeView, getTimeView,
						getTimeLayout, addressLayout, getGiftButton, addressView);
				convertView.setTag(cache);
			} else {
				cache = (ViewHolder2) convertView.getTag();

				imageIcon = cache.imageIcon;
				arrowView = cache.arrowView;
				nameView = cache.nameView;
				giftNameView = cache.giftNameView;
				successTimeView = cache.successTimeView;
				getTimeView = cache.getTimeView;
				getTimeLayout = cache.getTimeLayout;
				addressLayout = cache.addressLayout;
				getGiftButton = cache.getGiftButton;
				addressView = cache.addressView;
			}

			SeckillRecord record = records.get(position);
			nameView.setText(record.getName());
			giftNameView.setText(record.getGiftName());
			successTimeView.setText(record.getSuccessTime());

			// The claim state drives the button. "0" means claimable: filled theme style and a
			// claim listener. "1" means claimed: outlined style and the claim-time row. "2" means
			// expired: outlined style and the expired label. Listeners are cleared for "1" and "2"
			// because a recycled row may still carry the claim listener of an earlier claimable
			// record.
			if (record.getIsGet().equals("0")) { // 可以领取

				getGiftButton.setBackground(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.btn_corner_theme));
				getGiftButton.setTextColor(skin.support.content.res.SkinCompatResources.getInstance().getColor(com.zentaria.dallas_mo.R.color.white));
				getTimeLayout.setVisibility(View.GONE);
				getGiftButton.setOnClickListener(new RecordClickListener(record, 1));
				getGiftButton.setText("领取");

			} else if (record.getIsGet().equals("1")) { // 已领取

				getGiftButton.setBackground(
						skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.btn_theme_orange_line_corner));
				getGiftButton.setTextColor(skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.theme_btn));
				getTimeLayout.setVisibility(View.VISIBLE);
				getTimeView.setText(record.getGetTime());
				getGiftButton.setOnClickListener(null);
				getGiftButton.setText("已领取");

			} else if (record.getIsGet().equals("2")) { // 过期

				getGiftButton.setBackground(
						skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.btn_theme_orange_line_corner));
				getGiftButton.setTextColor(skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.theme_btn));
				getTimeLayout.setVisibility(View.GONE);
				getGiftButton.setOnClickListener(null);
				getGiftButton.setText(getResources().getString(R.string.expired));

			}

			ImageLoader.getInstance().displayImage(record.getPicURL(), imageIcon, imageOptions);

			addressView.setText(record.getAddress());

			// The arrow toggles the address row. The open or closed flag is stored on the record
			// itself, so a row keeps its state when it scrolls away and is drawn again.
			arrowView.setOnClickListener(new RecordClickListener(record, 2));

			if (record.isShowAddress()) {
				arrowView.setBackground(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.ic_arrow_up_orange));
				addressLayout.setVisibility(View.VISIBLE);
			} else {
				arrowView.setBackground(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.ic_arrow_down));
				addressLayout.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * Holds one row's child views so a recycled row can be rebound without looking them up
		 * again.
		 */
		class ViewHolder2 {
			ImageView imageIcon = null;
			ImageView arrowView = null;
			TextView nameView = null;
			TextView giftNameView = null;
			TextView successTimeView = null;
			TextView getTimeView = null;

			LinearLayout getTimeLayout = null;
			LinearLayout addressLayout = null;
			Button getGiftButton = null;
			TextView addressView = null;

			public ViewHolder2(ImageView imageIcon, ImageView arrowView, TextView nameView, TextView giftNameView,
					TextView successTimeView, TextView getTimeView, LinearLayout getTimeLayout,
					LinearLayout addressLayout, Button getGiftButton, TextView addressView) {
				this.imageIcon = imageIcon;
				this.arrowView = arrowView;
				this.nameView = nameView;
				this.giftNameView = giftNameView;
				this.successTimeView = successTimeView;
				this.getTimeView = getTimeView;
				this.getTimeLayout = getTimeLayout;
				this.addressLayout = addressLayout;
				this.getGiftButton = getGiftButton;
				this.addressView = addressView;
			}
		}

		// action 1 receives the gift, action 2 toggles the address row
		class RecordClickListener implements View.OnClickListener {

			private SeckillRecord record;
			private int action;

			public RecordClickListener(SeckillRecord record, int action) {
				this.record = record;
				this.action = action;
			}

			@Override
			public void onClick(View v) {

				switch (action) {
				case 1:
					// Each tap starts a new task and replaces the field, so onDestroy cancels only
					// the most recent claim request.
					getGiftAsync = new ReceiveGiftTask();
					getGiftAsync.execute(record.getId());
					break;

				case 2:
					if (record.isShowAddress()) {
						record.setShowAddress(false);
					} else {
						record.setShowAddress(true);
					}
					// Redrawing lets getView read the flipped flag and swap both the arrow
					// drawable and the address visibility.
					aRecordAdapter.notifyDataSetChanged();
					break;

				default:
					break;
				}
			}

		}
	}

	protected class ReceiveGiftTask extends AsyncTask<String, Integer, CommonResult> {

		@Override
		protected CommonResult doInBackground(String... params) {

			CommonResult result = new CommonResult();

			try {
				// params[0] is the record ID passed at the click. It is encrypted and URL-encoded
				// like the token and the device ID before it goes into the claim URL.
				String url = String.format(new UrlConstants().receiveGiftUrl,
						URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
						URLEncoder.encode(AesUtils.encrypt(params[0])),
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtySeckillRecord.this)));

				result = new ResponseParser().parseActivityGift(url);
			} catch (Exception e) {
				// On an exception, the CommonResult created before the try is returned instead of
				// null. So the network-error dialog below appears only when the parser itself
				// returns null.
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			if (result == null) {
				new NetworkErrorDialog(AtySeckillRecord.this).show();
			} else if ("0".equals(result.getIsOk())) {
				CommonUtils.showToast(AtySeckillRecord.this, result.getMsg());
			} else if ("1".equals(result.getIsOk())) {
				// Reloading fetches the claimed record again with its new state from the server.
				// Since the adapter already exists, the new LoadRecordsTask refills the shared
				// list and notifies the adapter. It also replaces the sAsync field.
				initData();
				CommonUtils.showToast(AtySeckillRecord.this, mContext.getResources().getString(R.string.received_successfully));
			} else if ("5".equals(result.getIsOk())) {
				LogoutDialog dialog = new LogoutDialog(AtySeckillRecord.this, result.getMsg());
				dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

					@Override
					public void onConfirm() {
						app.finishAllActivities();
					}

					@Override
					public void onCancel() {

					}
				});
				dialog.show();
			}
		}
	}
}
