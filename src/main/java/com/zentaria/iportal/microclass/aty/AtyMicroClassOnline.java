/*
 * Shows a filterable list of online courses and opens a selected course's page in a web view.
 * onCreate sends three requests: the course list, and the option lists for the type and
 * apply-object filters. Tapping a filter bar opens a dropdown or a text popup. A changed choice
 * updates courseType, applyType or courseName and calls initData again, which posts those values
 * as query parameters. Course rows live in listData, which is shared by reference with
 * CourseAdapter, so each response refills that list in place and then notifies the adapter.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.microclass.bean.EnrollPopupBean;
import com.zentaria.iportal.microclass.bean.EnrollPopupItemBean;
import com.zentaria.iportal.microclass.bean.OnlineCAABean;
import com.zentaria.iportal.microclass.bean.OnlineCAAItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyMicroClassOnline extends AtyBase implements View.OnClickListener {

	private TextView title;
	private Button btn_back;

	/**
	 * Loading dialog for course-list requests only; showDialog creates it and closeDialog
	 * dismisses it and sets it back to null.
	 */
	private ProgressDialog pDialog;

	private ListView listview_online;
	private ImageView img_default;
	private CourseAdapter adapter = null;
	/**
	 * The adapter keeps this exact list object, so it must only be mutated with clear/addAll and
	 * never reassigned, or the adapter would keep drawing a stale list.
	 */
	private List<OnlineCAAItemBean> listData = new ArrayList<OnlineCAAItemBean>();
	/**
	 * Option lists for the type and apply-object dropdowns; each is replaced wholesale by its
	 * response, and the popups read it through getItems each time they open.
	 */
	private List<EnrollPopupItemBean> listPopup = new ArrayList<EnrollPopupItemBean>();
	private List<EnrollPopupItemBean> listObject = new ArrayList<EnrollPopupItemBean>();

	private TextView tv_type;
	private TextView tv_object;
	private TextView tv_name;
	private LinearLayout ly_type;
	private LinearLayout ly_name;
	private LinearLayout ly_object;
	private ImageView img_type;
	private ImageView img_object;
	private ImageView img_name;

	private View view_01;
	private ImageView img_close;

	/**
	 * Dropdown positions of the current choices, starting at -1 so that no row matches before the
	 * first pick; the popups read them back through getSelectedIndex.
	 */
	private int selectNumType = -1;
	private int selectNumObject = -1;
	/**
	 * Filter values sent with every course-list request; they start empty and are only changed by
	 * the popup callbacks.
	 */
	private String courseName = "";
	private String courseType = "";
	private String applyType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_class_online);

		initView();

		initData();

		// The filter options load separately from the course list; until they arrive, onClick
		// ignores taps on those filter bars because it checks that the lists are non-empty.
		initType();
		initObject();
	}

	/**
	 * Nulling the field after dismiss lets the next showDialog build a fresh dialog instead of
	 * seeing a non-null one and skipping.
	 */
	private void closeDialog() {

		if (pDialog != null) {

			pDialog.dismiss();

			pDialog = null;
		}
	}

	private void initData() {

		// Every outcome of the request below (success, error, failure) calls closeDialog, so the
		// dialog opened here is always paired with a close.
		showDialog();

		RestCall.builder().param("Func", "Train-getOnlineCourseList").param("EmpNo", app.getEmpNo())
				.param("CourseName", courseName).param("CourseType", courseType).param("ApplyType", applyType)
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						// 数据返回

						closeDialog();

						// The raw response goes through CommonUtils.parseResultText before
						// fastjson maps it onto OnlineCAABean.
						OnlineCAABean data = JSON.parseObject(CommonUtils.parseResultText(response),
								OnlineCAABean.class);

						// Only an isOk of "1" counts as success; any other value shows the
						// server's message and leaves the current list and views unchanged.
						if (TextUtils.equals(data.getIsOk(), "1")) {

							if (data.getList() != null && data.getList().size() > 0) {

								img_default.setVisibility(View.GONE);
								listview_online.setVisibility(View.VISIBLE);
								// Clearing and refilling in place keeps the instance the adapter
								// already holds, so notifyDataSetChanged is enough to redraw.
								listData.clear();
								listData.addAll(data.getList());

								// The adapter is created on the first non-empty result only, so
								// before that the ListView has no adapter at all.
								if (adapter == null) {

									adapter = new CourseAdapter(AtyMicroClassOnline.this, listData);
									listview_online.setAdapter(adapter);

								} else {

									adapter.notifyDataSetChanged();
								}
							} else {

								// On an empty result the placeholder image replaces the list, and
								// the list is also cleared so earlier rows cannot reappear when it
								// is shown again.
								img_default.setVisibility(View.VISIBLE);
								listview_online.setVisibility(View.GONE);

								listData.clear();
								if (adapter != null) {

									adapter.notifyDataSetChanged();
								}
							}
						} else {

							ToastUtils2.showTextToast(AtyMicroClassOnline.this, data.getMsg(), 1);
						}
					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int code, String msg) {
						// 查询错误

						ToastUtils2.showResToast(AtyMicroClassOnline.this, R.string.network_connection_abnormal, 1);

						closeDialog();
					}
				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						// 连接失败

						ToastUtils2.showResToast(AtyMicroClassOnline.this, R.string.network_connection_abnormal, 1);

						closeDialog();
					}
				}).createBytesCallback().post();
	}

	/**
	 * Loads the apply-object options without a progress dialog; errors and failures only show a
	 * toast.
	 */
	private void initObject() {

		RestCall.builder().param("Func", "Train-getApplyObject").param("EmpNo", app.getEmpNo())
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						// 数据返回

						EnrollPopupBean data = JSON.parseObject(CommonUtils.parseResultText(response),
								EnrollPopupBean.class);

						if (TextUtils.equals(data.getIsOk(), "1")) {

							if (data.getList() != null && data.getList().size() > 0) {

								// An empty or missing list is ignored, so options from an earlier
								// successful load stay in place.
								listObject = data.getList();
							}
						} else {

							ToastUtils2.showTextToast(AtyMicroClassOnline.this, data.getMsg(), 1);
						}
					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int code, String msg) {
						// 查询错误

						ToastUtils2.showResToast(AtyMicroClassOnline.this, R.string.network_connection_abnormal, 1);
					}
				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						// 连接失败

						ToastUtils2.showResToast(AtyMicroClassOnline.this, R.string.network_connection_abnormal, 1);
					}
				}).createBytesCallback().post();
	}

	private void initType() {

		RestCall.builder().param("Func", "Train-getCourseType").param("EmpNo", app.getEmpNo())
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						// 数据返回

						EnrollPopupBean data = JSON.parseObject(CommonUtils.parseResultText(response),
								EnrollPopupBean.class);

						if (TextUtils.equals(data.getIsOk(), "1")) {

							if (data.getList() != null && data.getList().size() > 0) {

								// Same rule as the object options: only a non-empty list replaces
								// listPopup.
								listPopup = data.getList();
							}
						} else {

							ToastUtils2.showTextToast(AtyMicroClassOnline.this, data.getMsg(), 1);
						}
					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int code, String msg) {
						// 查询错误

						ToastUtils2.showResToast(AtyMicroClassOnline.this, R.string.network_connection_abnormal, 1);
					}
				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						// 连接失败

						ToastUtils2.showResToast(AtyMicroClassOnline.this, R.string.network_connection_abnormal, 1);
					}
				}).createBytesCallback().post();
	}

	private void initView() {

		title = (TextView) findViewById(R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		listview_online = (ListView) findViewById(R.id.listview_online);
		img_default = (ImageView) findViewById(R.id.img_default);

		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_object = (TextView) findViewById(R.id.tv_object);
		tv_name = (TextView) findViewById(R.id.tv_name);
		ly_type = (LinearLayout) findViewById(R.id.ly_type);
		ly_name = (LinearLayout) findViewById(R.id.ly_name);
		ly_object = (LinearLayout) findViewById(R.id.ly_object);
		img_type = (ImageView) findViewById(R.id.img_type);
		img_object = (ImageView) findViewById(R.id.img_object);
		img_name = (ImageView) findViewById(R.id.img_name);

		view_01 = findViewById(R.id.view_01);
		img_close = (ImageView) findViewById(R.id.img_close);

		// The screen title comes from the "Name" extra of the starting intent.
		title.setText(getIntent().getStringExtra("Name"));
		btn_back.setOnClickListener(this);
		ly_type.setOnClickListener(this);
		ly_object.setOnClickListener(this);
		ly_name.setOnClickListener(this);
		img_close.setOnClickListener(this);
		// All three filter arrows start with the skin's down drawable; onClick swaps in the up
		// drawable, and the selection callbacks put the down drawable back.
		img_type.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_down));
		img_object.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_down));
		img_name.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_down));
	}

	@TargetApi(11)
	private void showDialog() {

		// The null check stops a second dialog from stacking while one is already showing, for
		// example when filters change quickly.
		if (pDialog == null) {

			// The Holo light dialog theme is used on API 11 and above; older versions get the
			// default constructor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
			} else {

				pDialog = new ProgressDialog(this);
			}

			pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
			pDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		// Only resultCode 11 reloads the course list; requestCode is not checked, so any launched
		// activity returning 11 triggers a reload.
		if (resultCode == 11) {

			initData();
		}
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		switch (v.getId()) {

		case R.id.btn_back:

			onBackPressed();
			break;

		case R.id.ly_type:

			// The bar is highlighted only when options exist; otherwise the tap does nothing.
			if (listPopup != null && listPopup.size() > 0) {

				tv_type.setTextColor(Color.parseColor("#702A82"));
				img_type.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_up));

				showPopupWindowType();

			}
			break;

		case R.id.ly_object:

			if (listObject != null && listObject.size() > 0) {

				tv_object.setTextColor(Color.parseColor("#702A82"));
				img_object.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_up));

				showPopupWindowObject();

			}
			break;

		case R.id.ly_name:

			tv_name.setTextColor(Color.parseColor("#702A82"));
			img_name.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_up));

			showPopupWindowName();
			break;

		case R.id.img_close:

			// Closes activities by the package-name string given here instead of only this screen.
			app.finishActivitiesByName("com.zentaria.iportal.microclass");
			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void showPopupWindowObject() {

		EnrollPopupWindow popupWindow = new EnrollPopupWindow(this);
		popupWindow.bindData(new EnrollPopupWindow.EnrollSelectListener() {

			@Override
			public int getSelectedIndex() {

				return selectNumObject;
			}

			@Override
			public void onItemSelected(int newSelectIndex) {

				tv_object.setTextColor(Color.parseColor("#000000"));
				img_object.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_down));

				// A reload happens only when the index changes, so picking row 2 twice reloads
				// once; the colour and arrow reset runs either way.
				if (selectNumObject != newSelectIndex) {

					selectNumObject = newSelectIndex;// 记录下当前选中值
					// The new index is used as a position in listObject, so it must match the list
					// that getItems handed to the popup.
					applyType = listObject.get(selectNumObject).getTypeCode();
					tv_object.setText(listObject.get(selectNumObject).getTypeValue());

					initData();

				}
			}

			@Override
			public List<EnrollPopupItemBean> getItems() {

				return listObject;
			}
		});
		// All three popups are anchored below view_01.
		popupWindow.showAsDropDown(findViewById(R.id.view_01), 0, 0, Gravity.BOTTOM);
	}

	@SuppressLint("NewApi")
	private void showPopupWindowType() {

		EnrollPopupWindow popupWindow = new EnrollPopupWindow(this);
		popupWindow.bindData(new EnrollPopupWindow.EnrollSelectListener() {

			@Override
			public int getSelectedIndex() {

				return selectNumType;
			}

			@Override
			public void onItemSelected(int newSelectIndex) {

				tv_type.setTextColor(Color.parseColor("#000000"));
				img_type.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_down));

				// Same change check as the object filter, with the selected row's code becoming
				// the CourseType parameter.
				if (selectNumType != newSelectIndex) {

					selectNumType = newSelectIndex;// 记录下当前选中值
					courseType = listPopup.get(selectNumType).getTypeCode();
					tv_type.setText(listPopup.get(selectNumType).getTypeValue());

					initData();

				}
			}

			@Override
			public List<EnrollPopupItemBean> getItems() {

				return listPopup;
			}
		});
		popupWindow.showAsDropDown(findViewById(R.id.view_01), 0, 0, Gravity.BOTTOM);
	}

	@SuppressLint("NewApi")
	private void showPopupWindowName() {

		EnrollTextPopupWindow popupWindow = new EnrollTextPopupWindow(this);
		popupWindow.setCallback(new EnrollTextPopupWindow.TextInputListener() {

			@Override
			public void onTextConfirmed(String newName) {

				tv_name.setTextColor(Color.parseColor("#000000"));
				img_name.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_down));

				// TextUtils.equals is null-safe here; confirming the current name again causes no
				// request.
				if (!TextUtils.equals(courseName, newName)) {

					courseName = newName;
					initData();
				}
			}
		});
		popupWindow.showAsDropDown(findViewById(R.id.view_01), 0, 0, Gravity.BOTTOM);
	}

	/**
	 * 
	 * @Description:申请结果列表
	 */
	protected class CourseAdapter extends BaseAdapter {
		/**
		 * Adapter for the course list; items is the activity's listData, not a copy.
		 */
		private Context context = null;
		private List<OnlineCAAItemBean> items = null;
		private LayoutInflater inflater = null;

		@SuppressWarnings("unused")
		public CourseAdapter(Context context, List<OnlineCAAItemBean> items) {
			super();
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			// Reads the shared list, so its count follows every clear/addAll the activity makes.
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

		/**
		 * Holds the child views of one row so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder2 {
			RelativeLayout rootLayout;
			ImageView typeImage;
			TextView nameText;
			TextView objectText;
			TextView addressText;
			Button agreeButton;

			public ViewHolder2(RelativeLayout rootLayout, ImageView typeImage, TextView nameText, TextView objectText, TextView addressText, Button agreeButton) {

				this.rootLayout = rootLayout;
				this.typeImage = typeImage;
				this.nameText = nameText;
				this.objectText = objectText;
				this.addressText = addressText;
				this.agreeButton = agreeButton;
			}

			ViewHolder2() {
				rootLayout = null;
				typeImage = null;
				nameText = null;
				objectText = null;
				addressText = null;
				agreeButton = null;
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder2 viewHolder = null;
			// A row layout is inflated only when no recycled view is given; the holder is then
			// stored as the view's tag and fetched again on reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_micro_class_online_item, null);
				viewHolder = new ViewHolder2();
				viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_01);
				viewHolder.typeImage = (ImageView) convertView.findViewById(R.id.img_type);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.objectText = (TextView) convertView.findViewById(R.id.tv_object);
				viewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
				viewHolder.agreeButton = (Button) convertView.findViewById(R.id.btn_agree);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}

			final OnlineCAAItemBean itemInfo = items.get(position);

			// Glide loads the course-type image from the item's URL into the row's image view.
			Glide.with(context).load(itemInfo.getCourseTypeImg()).into(viewHolder.typeImage);
			viewHolder.nameText.setText(itemInfo.getName());
			viewHolder.objectText.setText(itemInfo.getApplyObject());
			viewHolder.addressText.setText(itemInfo.getStudyAddress());
			// mutate() gives this button its own drawable state, so setting its colour does not
			// change other buttons that share the same background resource.
			GradientDrawable myGrad = (GradientDrawable) viewHolder.agreeButton.getBackground().mutate();
			// btnColor is expected without a leading "#": for example "702A82" becomes "#702A82".
			// Color.parseColor throws an IllegalArgumentException on text it cannot parse.
			myGrad.setColor(Color.parseColor("#" + itemInfo.getBtnColor()));
			viewHolder.agreeButton.setText(itemInfo.getEnrollStatus());

			// A listener is attached only when ClickStatus is "Y"; otherwise it is set to null so
			// a recycled button does not keep the previous row's listener.
			if (TextUtils.equals(itemInfo.getClickStatus(), "Y")) {

				viewHolder.agreeButton.setOnClickListener(new ApplyClickListener(itemInfo, viewHolder.agreeButton));

			} else {

				viewHolder.agreeButton.setOnClickListener(null);
			}

			return convertView;
		}

		/**
		 * Binds one course item to its button so a tap can open that course's URL.
		 */
		protected class ApplyClickListener implements View.OnClickListener {

			private OnlineCAAItemBean item = null;
			private Button button = null;

			public ApplyClickListener(OnlineCAAItemBean item, Button button) {

				this.button = button;
				this.item = item;
			}

			@Override
			public void onClick(View v) {

				// The id check limits the action to the row's btn_agree button.
				if (v.getId() == R.id.btn_agree) {

					// An item with an empty or null course URL does nothing on tap.
					if (TextUtils.isEmpty(item.getOnlineCourseUrl())) {

						return;
					}

					Intent intent = new Intent(AtyMicroClassOnline.this, AtyWebView02.class);
					// The web view receives a GridViewItemInfo with the course URL, menu name
					// "CAA" and flag 1, sent as the "itemInfo" extra.
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setWebURL(item.getOnlineCourseUrl());
					itemInfo.setMenuName("CAA");
					itemInfo.setFlag(1);
					intent.putExtra("itemInfo", itemInfo);

					startActivity(new Intent(AtyMicroClassOnline.this, AtyWebView02.class).putExtra("itemInfo", itemInfo));
				}
			}
		}
	}
}
