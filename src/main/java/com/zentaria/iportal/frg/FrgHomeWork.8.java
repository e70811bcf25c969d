package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.MenuIconAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants.MenuKey;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GetApplyIconBean;
import com.zentaria.iportal.bean.GetChooseConditionListBean;
import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GetWorkPlace;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.MarkDays;
import com.zentaria.iportal.bean.RecordUserLogBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.WorkPlaceResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.FullGifDialog;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the work home page. It builds menu grids, work-place sections, apply icons and the
 * birthday and join-date card from server responses.
 */
public class FrgHomeWork extends FrgBase implements View.OnClickListener,
		MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator,
		PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {

	Context context;

	private View emptyView2 = null;

	private ImageView iconFourth;

	AtyGridView gridView;

	HomePageResult homePageResult = null;

	private LinearLayout contentLayout;

	private boolean isRefreshing = false;

	private List<GetHumanProductionListBean.ListBeanX> parentClassList = new ArrayList<>();

	private List<GetHumanProductionListBean.ListBeanX> allSections = new ArrayList<>();

	private int selectedParentIndex = 0;

	private int selectedChildIndex = 0;

	private List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> chooseConditionList = new ArrayList<>();

	private int calendarPageOne = 0;

	private int lastSelectedId = -1;

	private String selectedWorkDate = "";

	private List<RecordUserLogBean> recordUserLogList = new ArrayList<>();


	private static final int MIN_HEIGHT_DP = 110;

	private static final int MAX_HEIGHT_DP = 220;

	private static final int DEFAULT_STATE = 0;

	private void bindFunctionMenu(View itemView,
			GetMyCalendarBean calendarBean) {
		LogUtils2.debug("homeWorkPlace + ApplyBtn");

		GridView gv_function_menu = (MyGridView) itemView
				.findViewById(com.zentaria.iportalandroid.R.id.gv_function_menu);
		// Uses one column per menu entry, so all icons sit in a single row.
		gv_function_menu.setNumColumns(calendarBean.getList2().size());
		gv_function_menu.setAdapter(new MenuIconAdapter(context, calendarBean.getList2()));
		gv_function_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The section id from the item's tag is stored as the device code before the menu
				// opens.
				App.getInstance().setDeviceCode(((HomeFirstItem) itemView
						.getTag()).getSectionId());
				GridViewItemInfo itemInfo = new OfflineDBHelper(
						context).queryMenuGuideByMenuId(calendarBean.getList2().get(position).getMenuId());
				// If the menu id is not found in the offline database, the tap does nothing.
				if (itemInfo != null) {
					gridView.inig(itemInfo, context, 0,
							selectedWorkDate);
				}
			}
		});

	}

	private void removeHomeItemByGroup(String groupId) {
		// Matching items are hidden rather than removed, so child indexes stay stable while
		// looping. Views without a HomeFirstItem tag are skipped.
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			View itemView = contentLayout.getChildAt(i);
			HomeFirstItem tempItem = (HomeFirstItem) itemView.getTag();
			if (tempItem == null) {
				continue;
			}
			if (tempItem.getGroupId().equals(groupId)) {
				itemView.setVisibility(View.GONE);
				// remove item
				if (homePageResult != null
						&& homePageResult.getHomeFirstItems() != null
						&& homePageResult.getHomeFirstItems().size() > 0) {
					homePageResult.getHomeFirstItems().remove(tempItem);
				}
				// The stored WorkPage menu value is emptied for each matching item.
				AppPrefs.putMenuValue(MenuKey.WorkPage.toString(), "");
			}
		}
	}

	private void bindWorkPlace(View itemView, WorkPlaceResult result) {
		// An empty work-place list hides the item instead of showing an empty section.
		if (result.getList().size() > 0) {
			addTitleItems(itemView, result.getList());
			itemView.setVisibility(View.VISIBLE);
		} else {
			itemView.setVisibility(View.GONE);
		}
	}

	private void loadApplyIcon(final View itemView,
			final HomeFirstItem homeItem) {
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		params.put("EmpNo", App.getInstance().getUserToken());
		params.put("Func", homeItem.getFuncName());
		RestCall
				.builder()
				.params(params)
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						String json = CommonUtils.parseResultText(response);
						GetApplyIconBean iconBean = JSON
								.parseObject(json,
										GetApplyIconBean.class);
						if (iconBean != null) {
							// Only "1" caches the raw JSON under ApplyBtn and resets its flag to
							// false before binding. Any other value shows the server message.
							// Network failures and errors are silently ignored.
							if ("1".equals(iconBean.getIsOK())) {
								AppPrefs.putMenuValue(MenuKey.ApplyBtn
										.toString(), json);
								AppPrefs.putMenuBoolean(MenuKey.ApplyBtn
										.toString(), false);
								bindApplyIcons(itemView, iconBean);
							} else {
								ToastUtils2.showShortTextToast(context,
										iconBean.getMsg());
							}
						}

					}

				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						
					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int code, String msg) {
						
					}
				}).build().post();
	}

	private void loadWorkPlace(final View itemView, HomeFirstItem homeItem) {
		RestCall
				.builder()
				.param("EmpNo", App.getInstance().getUserToken())
				.param("Func", homeItem.getFuncName())
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						String json = CommonUtils.parseResultText(response);
						WorkPlaceResult placeResult = JSON.parseObject(json,
								WorkPlaceResult.class);
						// "1" binds the result and "0" shows the server message. Other values,
						// failures and errors do nothing.
						if (placeResult.getIsOk().equals("1")) {
							bindWorkPlace(itemView, placeResult);
						} else if (placeResult.getIsOk().equals("0")) {
							ToastUtils2.showShortTextToast(context,
									placeResult.getMsg());
						}

					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int arg, String msg) {
						
					}

				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						
					}
				}).build().post();
	}

	private TextView titleText2;

	private ImageView leftImage;

	private LinearLayout topLayout;

	private ImageView arrowImage;

	private View contentView3;

	private View headerView2;

	private ImageView rightImage;

	private NumberRunningTextView countText;

	private NumberRunningTextView runningNumberView;

	private ImageView bottomImage;

	private int screenWidth;

	private LinearLayout birthLayout;

	//绑定生日入职的布局
	private void bindMarkDays(GetWorkPlace workPlace) {
		final ImageView img_bitrh;
		final ImageView img_join;
		TextView tv_birth, tv_join;
		final TextView tv_birth_count, tv_join_count;
		LinearLayout ly_nomal,ly_birth_now,ly_join_now;
		final ImageView img_birth_total;
		TextView tv_birth_total;
		TextView tv_birth_title;
		final ImageView img_join_total;
		TextView tv_join_total;
		TextView tv_join_title;


		LinearLayout ly_birth;
		final TextView tv_name;
		TextView tv_title;
		final ImageView img_card;
		TextView tv_content;
		final TextView tv_btn;
		if (emptyView2 != null) {
			if (workPlace.getMarkDays().size() > 0) {
				ly_birth = (LinearLayout) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.ly_birth);
				img_card = (ImageView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.img_card);
				tv_name = (TextView) emptyView2.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				tv_title = (TextView) emptyView2
						.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				tv_content = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_content);
				tv_btn = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_btn);
				img_bitrh = (ImageView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.img_bitrh);
				tv_birth = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_birth);
				tv_birth_count = (TextView) emptyView2
						.findViewById(com.zentaria.iportalandroid.R.id.tv_birth_count);
				img_join = (ImageView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.img_join);
				tv_join = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_join);
				tv_join_count = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_join_count);
				ly_nomal = (LinearLayout) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.ly_nomal);
				ly_birth_now = (LinearLayout) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.ly_birth_now);
				ly_join_now = (LinearLayout) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.ly_join_now);
				img_birth_total = (ImageView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.img_birth_total);
				tv_birth_total = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_birth_total);
				tv_birth_title = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_birth_title);
				img_join_total = (ImageView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.img_join_total);
				tv_join_total = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_join_total);
				tv_join_title = (TextView) emptyView2.findViewById(com.zentaria.iportalandroid.R.id.tv_join_title);
				// The first entry's isTop decides the layout. "0" shows the plain two-figure row.
				// Any other value shows the large card with the birth and join rows.
				if (workPlace.getMarkDays().get(0).getIsTop().equals("0")){
					ly_birth.setVisibility(View.GONE);
					ly_nomal.setVisibility(View.VISIBLE);
					// Only indexes 0 (birth figure) and 1 (join figure) are bound in this branch.
					// Any further entries are ignored.
					for (int i = 0;i<workPlace.getMarkDays().size();i++){
						final MarkDays markDays = workPlace.getMarkDays().get(i);
						if (i ==0){
							tv_birth_total.setText(markDays.getValue());
							tv_birth_title.setText(markDays.getTitle());
							ImageLoader2.getInstance().loadContext(context, markDays.getPicUrl(), img_birth_total);
							img_birth_total.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// An empty Spare_2 means the figure has no link, so the tap
									// does nothing. Otherwise Spare_2 is opened as a web page.
									if (markDays.getSpare_2().isEmpty())
										return;
									TMenuGuide myItemInfo = new GridViewItemInfo();
									myItemInfo.setWebURL(markDays.getSpare_2());
									Intent intent = new Intent(context,
											AtyWebViewTBS.class);
									intent.putExtra("itemInfo", myItemInfo);
									startActivity(intent);
								}
							});
						}else if (i ==1){
							tv_join_total.setText(markDays.getValue());
							tv_join_title.setText(markDays.getTitle());
							ImageLoader2.getInstance().loadContext(context, markDays.getPicUrl(), img_join_total);
							img_join_total.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									if (markDays.getSpare_2().isEmpty()||markDays.getSpare_2().isEmpty())
										return;
									TMenuGuide myItemInfo = new GridViewItemInfo();
									myItemInfo.setWebURL(markDays.getSpare_2());
									Intent intent = new Intent(context,
											AtyWebViewTBS.class);
									intent.putExtra("itemInfo", myItemInfo);
									startActivity(intent);
								}
							});
						}
					}

				}else	{
					ly_birth.setVisibility(View.VISIBLE);
					ly_nomal.setVisibility(View.GONE);

					tv_name.setText(workPlace.getMarkDays().get(0).getKey());
					tv_title.setText(workPlace.getMarkDays().get(0).getTitle());
					tv_content.setText(workPlace.getMarkDays().get(0).getValue());
					tv_btn.setText(workPlace.getMarkDays().get(0).getSpare_1());
					//颜色转换
					tv_btn.setTextColor(
							CommonUtils.parseColorOrDefault(workPlace.getMarkDays().get(0).getColor(),
									tv_btn.getCurrentTextColor()));
					ImageLoader2.getInstance().loadContext(context,workPlace.getMarkDays().get(0).getPicUrl(),img_card);
					// The image and figures for entry 1 go to the birth row, and those for entry 2
					// go to the join row.
					ImageLoader2.getInstance().loadContext(context,workPlace.getMarkDays().get(1).getPicUrl(),img_bitrh);
					ImageLoader2.getInstance().loadContext(context,workPlace.getMarkDays().get(2).getPicUrl(),img_join);
					//	 调整卡片的高度 (750:340)
					int realScreenWidth = screenWidth
							- CommonUtils.dpToPx(context, 20.0F);
					int height = (int) (realScreenWidth / 750.0 * 340);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_card
							.getLayoutParams();
					layoutParams.height = height;
					RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) tv_name
							.getLayoutParams();
					// Name margins scale with the card height so the text stays in place across
					// screen sizes. A 462px card gives 92px left and top margins.
					layout.setMargins(height / 5, height / 5,
							CommonUtils.dpToPx(context, 5.0F), 0);
					RelativeLayout.LayoutParams layout_btn = (RelativeLayout.LayoutParams) tv_btn
							.getLayoutParams();
					// The button is offset from the bottom-right corner by fractions of the card
					// height. A 462px card gives 77px right and 66px bottom.
					layout_btn.setMargins(0, 0, height / 6, height / 7);
					tv_birth.setText(workPlace.getMarkDays().get(1).getTitle());
					tv_birth_count.setText(workPlace.getMarkDays().get(1)
							.getValue());
					tv_join.setText(workPlace.getMarkDays().get(2).getTitle());
					tv_join_count.setText(workPlace.getMarkDays().get(2)
							.getValue());
					tv_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (workPlace.getMarkDays().get(0).getSpare_2().isEmpty()||workPlace.getMarkDays().get(0).getSpare_2().isEmpty())
								return;
							TMenuGuide info = new GridViewItemInfo();
							info.setWebURL(workPlace.getMarkDays().get(0).getSpare_2());
							Intent intent = new Intent(context,
									AtyWebViewTBS.class);
							intent.putExtra("itemInfo", info);
							startActivity(intent);
						}
					});
					ly_birth_now.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (workPlace.getMarkDays().get(1).getSpare_2().isEmpty()||workPlace.getMarkDays().get(1).getSpare_2().isEmpty())
								return;
							TMenuGuide info = new GridViewItemInfo();
							info.setWebURL(workPlace.getMarkDays().get(1).getSpare_2());
							Intent intent = new Intent(context,
									AtyWebViewTBS.class);
							intent.putExtra("itemInfo", info);
							startActivity(intent);
						}
					});
					ly_join_now.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (workPlace.getMarkDays().get(2).getSpare_2().isEmpty()||workPlace.getMarkDays().get(2).getSpare_2().isEmpty())
								return;
							TMenuGuide info = new GridViewItemInfo();
							info.setWebURL(workPlace.getMarkDays().get(2).getSpare_2());
							Intent intent = new Intent(context,
									AtyWebViewTBS.class);
							intent.putExtra("itemInfo", info);
							startActivity(intent);
						}
					});
				}

			} else {
				emptyView2.setVisibility(View.GONE);
			}
		}
	}

	private void loadChooseConditions(final TextView tvStart, final TextView tvEnd) {
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		params.put("EmpNo", App.getInstance().getUserToken());
		// Para is sent as "parentClassId,subclassId" for the current selection. Both selected
		// indexes must be valid positions in parentClassList and its child list.
		params.put("Para", parentClassList.get(selectedParentIndex)
				.getParentClassId()
				+ ","
				+ parentClassList.get(selectedParentIndex).getList()
				.get(selectedChildIndex).getSubclassId());
		params.put("Func", "AppPocketManage-GetChooseList");
		RestCall
				.builder()
				.params(params)
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String value) {
						String valueJSON = CommonUtils.parseResultText(value);
						GetChooseConditionListBean chooseConditionListBean = JSON.parseObject(
								valueJSON, GetChooseConditionListBean.class);
						if (chooseConditionListBean != null) {
							if ("1".equals(chooseConditionListBean.getIsOK())) {
								if (chooseConditionListBean.getList() != null) {
									// The returned cutoff, info and choose list are copied onto
									// the matching subclass in allSections. Then the whole of
									// allSections is saved under PocketHouseKeeperFilter, so the
									// stored filter reflects this choice.
									chooseConditionList = chooseConditionListBean.getList();
									for (int i = 0; i < allSections
											.size(); i++) {
										if (parentClassList.get(
												selectedParentIndex)
												.getParentClassId().equals(
														allSections
																.get(i)
																.getParentClassId())) {
											for (int j = 0; j < allSections
													.get(i).getList()
													.size(); j++) {
												if (parentClassList.get(
														selectedParentIndex)
														.getList()
														.get(selectedChildIndex)
														.getSubclassId()
														.equals(
																allSections
																		.get(i)
																		.getList()
																		.get(j)
																		.getSubclassId())) {
													allSections
															.get(i)
															.getList()
															.get(j)
															.setCutoff(
																	chooseConditionListBean
																			.getCutoff());
													allSections
															.get(i)
															.getList()
															.get(j)
															.setInfo(
																	chooseConditionListBean
																			.getInfo());
													allSections
															.get(i)
															.getList()
															.get(j)
															.setChooseList(
																	chooseConditionList);
													updateChooseState(tvStart, tvEnd);
													AppPrefs.putMenuValue(MenuKey.PocketHouseKeeperFilter.toString(), JSON.toJSON(allSections).toString());
													// This ends only the inner subclass loop. The outer
													// loop still checks the remaining sections.
													break;
												}
											}
										}
									}
								}
							} else {
								ToastUtils2.showShortTextToast(context,
										chooseConditionListBean.getMsg());
							}
						}
					}

				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						
					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int code, String msg) {
						
					}
				}).build().post();
	}
	
	private void requestHomePage() {
		// Fills workPlaceUrl with four URL-encoded values in this order: device id, device info,
		// version name and encoded uid. The order must match the placeholders.
		String url = String.format(new UrlConstants().workPlaceUrl,
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(App.getInstance())),
				URLEncoder.encode(CommonUtils.getDeviceInfo()),
				URLEncoder.encode(CommonUtils
						.getEncodedVersionName(App.getInstance())),
				URLEncoder.encode(CommonUtils.encodeText(AppPrefs
						.getUid(App.getInstance()))));
		RestCall
				.builder()
				.url(url)
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject result = new JSONObject(response);
							// The payload arrives as a string inside the GetWorkPlaceResult field,
							// so it is parsed twice. A missing field raises JSONException, which
							// is only printed.
							GetWorkPlace value = JSON.parseObject(result.getString("GetWorkPlaceResult"), GetWorkPlace.class);
							if (value.getIsOk().equals("1")) {
								// The GIF dialog is shown before the mark days are bound. It does
								// not stop the binding.
								if (value.getIsShowGIF().equals("1")) {
									new FullGifDialog(context,value.getGifPicUrl(), value.getLinkType(), value.getLinkTo()).show();
								}
								bindMarkDays(value);
							} else if (value.getIsOk().equals("0")) {
								ToastUtils2.showShortTextToast(context, value.getMsg());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}).error(new ErrorCallback() {

					@Override
					public void onError(int arg0, String arg1) {
						
					}
				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						
					}
				}).build().get();
	}
}
