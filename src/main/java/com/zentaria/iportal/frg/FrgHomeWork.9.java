package com.zentaria.iportal.frg;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.WorkPlaceAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetChooseConditionListBean;
import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportal.bean.GetPocketValueBean;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.TaskList;
import com.zentaria.iportal.bean.WorkPlaceItem;
import com.zentaria.iportal.bean.WorkPlaceResult;
import com.zentaria.iportal.bean.WorkPlaceTitleItem;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 首页应用
 *
 */
public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener,
		MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {
	public static View rootView;
	public static final String ACTION_UPDATE_POCKET_VALUE = "com.iportal.frghome.updatepocketvalue";

	Context context;
	public View bannerView;
	public HomeFirstItem homeFirstItem;

	private LinearLayout birthLayout;
	private LinearLayout contentLayout;
	private View contentView3;

	private TextView titleText2;
	private NumberRunningTextView runningNumberView;


	private ImageView bottomImage,leftImage,rightImage,arrowImage,iconFourth;

	private List<GetHumanProductionListBean.ListBeanX> parentClassList = new ArrayList<>();//生产数据区第一项
	private List<GetHumanProductionListBean.ListBeanX> allSections = new ArrayList<>();
	//管家所有信息

	private int selectedParentIndex = 0;//当前选择的父级分类
	private int selectedChildIndex = 0;//当前选择的管道
	private int screenWidth;
	private List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> chooseConditionList = new ArrayList<>();//管家筛选条件


	private int lastSelectedId = -1;//最后选择的tab页

	private int menuCount = 0;

	private void setupSectionView(View headerContainer, View sectionView, WorkPlaceItem data, WorkPlaceTitleItem workPlaceTitleItem) {

		/*标题*/
		ImageView img = (ImageView) sectionView.findViewById(R.id.img_sub_title);
		TextView headerText2 = (TextView) sectionView.findViewById(R.id.tv_sub_title);
		headerText2.setVisibility(View.VISIBLE);
		img.setVisibility(View.VISIBLE);
		headerText2.setText(workPlaceTitleItem.getTitleText());
		headerText2.setTextColor(CommonUtils.parseColor(workPlaceTitleItem.getTitleTextColor(), headerText2.getCurrentTextColor()));
		headerText2.setTextSize(CommonUtils.parseTextSize(context, workPlaceTitleItem.getTitleTextFontSize(), headerText2.getTextSize()));
		ImageLoader2.getInstance().load(getActivity(), workPlaceTitleItem.getTitle(), img);
		// The image load is started before this check, and an empty title then hides the image.
		// getTitle() and getTitleText() must not be null, or isEmpty() throws.
		if (workPlaceTitleItem.getTitle().isEmpty()) {
			img.setVisibility(View.GONE);
		}
		if (workPlaceTitleItem.getTitleText().isEmpty()) {
			headerText2.setVisibility(View.GONE);
		}


		GridView gridView = (MyGridView) sectionView.findViewById(R.id.gv_item);
		HorizontalScrollView horizontalScrollView = (HorizontalScrollView)sectionView.findViewById(R.id.hsv);
		LinearLayout linearLayout = (LinearLayout)sectionView.findViewById(R.id.ly_item);
		// Only "1" selects the vertical grid; any other value, including an empty string, selects
		// the horizontal strip. getIsLengthways() must not be null.
		if (workPlaceTitleItem.getIsLengthways().equals("1")){
			gridView.setVisibility(View.VISIBLE);
			horizontalScrollView.setVisibility(View.GONE);
			// lineMaxNum must parse as an integer, or Integer.valueOf throws. The same value sets
			// both the grid's column count and the adapter's column count.
			gridView.setNumColumns(Integer.valueOf(workPlaceTitleItem.getLineMaxNum()));
			// The tag on headerContainer must be a HomeFirstItem, or the cast throws.
			gridView.setAdapter(new WorkPlaceAdapter(context, data.getList(), ((HomeFirstItem) headerContainer.getTag()).getSectionId(),Integer.valueOf(workPlaceTitleItem.getLineMaxNum())));
		}else {
			horizontalScrollView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			// The strip is cleared first so that binding the same section again does not add
			// duplicate cards.
			linearLayout.removeAllViews();
			for (TaskList taskList:data.getList()){
				View itemView = LayoutInflater.from(context).inflate(R.layout.home_work_place_item, linearLayout, false);
				final TextView tv = (TextView) itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				tv.setText(taskList.getTitle());
				// getLineCount() is only valid after layout, so the check is posted to run after
				// the view is measured. Titles that wrap past two lines are shrunk to 12sp.
				tv.post(new Runnable() {
					@Override
					public void run() {
						if (tv.getLineCount() > 2){
							tv.setTextSize(12);
						}
					}
				});
				ImageView cover = itemView.findViewById(com.zentaria.dallas_mo.R.id.iv_bg);
				ImageLoader2.getInstance().load(getActivity(), taskList.getBgPic(), cover);
				final TextView tvCount = (TextView) itemView.findViewById(R.id.tv_count);
				if (!TextUtils.isEmpty(taskList.getValue())) {
					tvCount.setVisibility(View.VISIBLE);
					tvCount.setText(taskList.getValue());
				} else {
					tvCount.setVisibility(View.GONE);
				}
				RelativeLayout relativeLayout = (RelativeLayout)itemView.findViewById(demo.com.fsklibrary.R.id.rl);
				// Each horizontal card is sized so about 2.1 cards span the screen after a 35dp
				// allowance, leaving part of the next card visible. If screenWidth is 1080px and
				// dip2px gives 105px, then (1080 - 105) / 2.1 = 464 px wide, and 464 * 0.61 = 283
				// px high.
				int i = (int) ((screenWidth - CommonUtils.dip2px(context, 35.0F)) / 2.1);
				FrameLayout.LayoutParams frameLayoutParams= (FrameLayout.LayoutParams)relativeLayout.getLayoutParams();
				frameLayoutParams.width = i;
				frameLayoutParams.height = (int) (i*0.61);

				LinearLayout.LayoutParams linearLayoutParams= (LinearLayout.LayoutParams) itemView.getLayoutParams();
				// Only the last card gets a 15dp right margin. indexOf returns the first equal
				// entry, so if the last item also appears earlier in the list, it gets no margin.
				if (data.getList().indexOf(taskList) == data.getList().size() - 1 ){
					linearLayoutParams.rightMargin = CommonUtils.dip2px(context, 15.0F);
				}
				// The count view carries its TaskList and is handed to the click listener along
				// with the section views.
				tvCount.setTag(taskList);
				relativeLayout.setOnClickListener(new TaskClickListener(headerContainer, sectionView, workPlaceTitleItem, tvCount));
				linearLayout.addView(itemView);
			}

		}
	}

	/**
	 * 初始化选择按钮
	 *
	 * @param chooseText      选择按钮
	 * @param chooseValueText 当前选择的值
	 */
	private void loadChooseConditions2(final TextView chooseText, final TextView chooseValueText) {
		    // The keys are string literals, which stay strongly reachable, so WeakHashMap does not
		    // drop these entries before the request is built.
		    WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("EmpNo", App.getInstance().getUserToken());
            // selectedParentIndex must be a valid index into parentClassList; an empty list throws
            // here.
            params.put("ParentClassId", parentClassList.get(selectedParentIndex).getParentClassId());
            params.put("Func", "AppPocketManage-GetParentChooseSp2");
		com.zentaria.iportal.net.RestCall.builder().
				params(params).success(new SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				GetChooseConditionListBean chooseBean = JSON.parseObject(CommonUtils.decodeResponse(response), GetChooseConditionListBean.class);

				if (chooseBean != null) {
					// An IsOK of "1" means success; any other value shows the server message. A
					// null bean or a null list is ignored without any message.
					if ("1".equals(chooseBean.getIsOK())) {
						if (chooseBean.getList() != null) {
							chooseConditionList = chooseBean.getList();
							// Only the first section whose ParentClassId matches the selected
							// parent gets the new info and choose list. The refresh and the save
							// happen only on a match; if nothing matches, neither runs.
							for (int i = 0; i < allSections.size(); i++) {
								if (parentClassList.get(selectedParentIndex).getParentClassId()
										.equals(allSections.get(i).getParentClassId())) {
									allSections.get(i).setInfo(chooseBean.getInfo());
									allSections.get(i).setChooseList(chooseConditionList);
									refreshChooseView(chooseText, chooseValueText);
									// The whole allSections list is saved as JSON under the
									// PocketHouseKeeperFilter key, replacing the previous copy.
									AppPrefs.putMenuValue(AppContants.MenuKey.PocketHouseKeeperFilter.toString(), JSON.toJSON(allSections).toString());
									return;
								}
							}
						}
					} else {
						ToastUtils2.showShortTextToast(context, chooseBean.getMsg());
					}
				}
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {

			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String info) {

			}
		}).createBytesCallback().post();
		}

	/**
	 * 加载管家数据
	 *
	 * @param para1         点击的管道分类id
	 * @param para2         选择的选项IdS，用逗号分隔
	 * @param isAllSections 是否为全部厂区数据
	 */
	private void loadPocketValue(String para1, String para2, final boolean isAllSections) {
		WeakHashMap<String, Object> postParams = new WeakHashMap<>();
		postParams.put("EmpNo", App.getInstance().getUserToken());
		postParams.put("Para1", para1);
		postParams.put("Para2", para2);
		postParams.put("Func", "AppPocketManage-GetPocketValueSp2");
		com.zentaria.iportal.net.RestCall.builder().
				params(postParams).success(new SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				GetPocketValueBean pocketValueBean = JSON.parseObject(CommonUtils.decodeResponse(response), GetPocketValueBean.class);

				if (pocketValueBean != null) {
					if ("1".equals(pocketValueBean.getIsOK())) {
						if (pocketValueBean.getList() != null) {
							List<GetPocketValueBean.ListBean> valueList = pocketValueBean.getList();
							if (!isAllSections) {
								for (int i = 0; i < valueList.size(); i++) {
									// Only the currently selected child is updated in the
									// single-section case. The first value with a matching
									// SubclassId wins because of the break below.
									if (parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
											.getSubclassId().equals(valueList.get(i).getSubclassId())) {
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setNum(valueList.get(i).getValue());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setTitle(valueList.get(i).getTitle());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setTitleColor(valueList.get(i).getTitleColor());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setTitleIndex(valueList.get(i).getTitleIndex());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setNumColor(valueList.get(i).getValueColor());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setNumIndex(valueList.get(i).getValueIndex());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setValueHighColor(valueList.get(i).getValueHighColor());
										parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex)
												.setValueHighIndex(valueList.get(i).getValueHighIndex());
										// The cutoff time goes into the matching entries of
										// allSections, a separate list from parentClassList. Both
										// must be updated for the saved JSON to carry it.
										for (int j = 0; j < allSections.size(); j++) {
											if (parentClassList.get(selectedParentIndex).getParentClassId()
													.equals(allSections.get(j).getParentClassId())) {
												for (int k = 0; k < allSections.get(j).getList().size(); k++) {
													if (parentClassList.get(selectedParentIndex).getList()
															.get(selectedChildIndex).getSubclassId()
															.equals(allSections.get(j).getList().get(k).getSubclassId())) {
														allSections.get(j).getList().get(k)
																.setCutoff(valueList.get(i).getCutoffTime());
													}
												}
											}
										}
										break;
									}
								}
								// The grid is redrawn and allSections saved even when no value
								// matched the selected child.
								showGridPages(selectedParentIndex, false);
								AppPrefs.putMenuValue(AppContants.MenuKey.PocketHouseKeeperFilter.toString(), JSON.toJSON(allSections).toString());
							} else {
								// Every returned value is compared with every child of the
								// selected parent. There is no break, so if two values share a
								// SubclassId, the later one overwrites the earlier.
								for (int i = 0; i < valueList.size(); i++) {
									for (int j = 0; j < parentClassList.get(selectedParentIndex).getList().size(); j++) {
										if (parentClassList.get(selectedParentIndex).getList().get(j).
												getSubclassId().equals(valueList.get(i).getSubclassId())) {
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setNum(valueList.get(i).getValue());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setTitle(valueList.get(i).getTitle());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setTitleColor(valueList.get(i).getTitleColor());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setTitleIndex(valueList.get(i).getTitleIndex());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setNumColor(valueList.get(i).getValueColor());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setNumIndex(valueList.get(i).getValueIndex());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setValueHighColor(valueList.get(i).getValueHighColor());
											parentClassList.get(selectedParentIndex).getList().get(j)
													.setValueHighIndex(valueList.get(i).getValueHighIndex());
											for (int k = 0; k < allSections.size(); k++) {
												if (parentClassList.get(selectedParentIndex).getParentClassId()
														.equals(allSections.get(k).getParentClassId())) {
													for (int h = 0; h < allSections.get(k).getList().size(); h++) {
														if (parentClassList.get(selectedParentIndex).getList().get(j).getSubclassId()
																.equals(allSections.get(k).getList().get(h).getSubclassId())) {
															allSections.get(k).getList().get(h)
																	.setCutoff(valueList.get(i).getCutoffTime());
														}
													}
												}
											}
										}
									}
								}
								showGridPages(selectedParentIndex, false);
								AppPrefs.putMenuValue(AppContants.MenuKey.PocketHouseKeeperFilter.toString(), JSON.toJSON(allSections).toString());
							}
						}
					} else {
						ToastUtils2.showShortTextToast(context, pocketValueBean.getMsg());
					}
				}
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {

			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String info) {

			}
		}).createBytesCallback().post();
	}

	/**
	 * 加载工作台项目，结果交给按标题 id 注册的回调
	 *
	 * @param data 工作台标题项
	 */
	private void loadWorkPlaceItem(final WorkPlaceTitleItem data) {

			com.zentaria.iportal.net.RestCall.builder().
					param("EmpNo", App.getInstance().getUserToken()).
					param("Func", data.getFuncApi()).
					success(new SuccessCallback() {
						@Override
						public void onSuccess(String response) {
							CommonResult resultinfo = JSON.parseObject(
									CommonUtils.decodeResponse(response),
									WorkPlaceItem.class);
							// Only "1" and "0" are handled; any other IsOk value does nothing, and
							// a null IsOk throws.
							if (resultinfo.getIsOk().equals("1")) {
								// The result goes to the callback registered under this title's
								// id. If none is registered, the result is dropped.
								ValueCallback2 valueCallback = CallbackRegistry.getInstance().get(data.getId());
								if(valueCallback!=null) {
									valueCallback.onResult(resultinfo);
								}
							} else if (resultinfo.getIsOk().equals("0")) {
								ToastUtils2.showShortTextToast(context, resultinfo.getMsg());
							}
						}
					}).error(new ErrorCallback() {
				@Override
				public void onError(int code, String msg) {

				}
			}).failure(new FailureCallback() {
				@Override
				public void onFailure() {

				}
			}).createBytesCallback().post();

	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void showWorkPlaceResult(View view2, WorkPlaceResult object) {
		// getList() must not be null. An empty list hides the whole block instead of building
		// tabs.
		if(object.getList().size() > 0){
			view2.setVisibility(View.VISIBLE);
			initTabs(view2, object.getList());
		}else{
			view2.setVisibility(View.GONE);
		}

	}


	final void loadWorkPlaceSubItems(final View view, final RecyclerView recyclerView, final WorkPlaceTitleItem workPlaceTitleItem, final int position, final int secondPosition) {
		// The counter goes up when each request is sent, not when it completes, so it counts
		// requests started.
		menuCount ++;
		com.zentaria.iportal.net.RestCall.builder().
					param("EmpNo", App.getInstance().getUserToken()).
					param("Func", workPlaceTitleItem.getFuncApi()).
					success(new SuccessCallback() {
						@Override
						public void onSuccess(String response) {
							WorkPlaceItem workPlaceItem = JSON.parseObject(
									CommonUtils.decodeResponse(response),
									WorkPlaceItem.class);

							// Only "1" binds the recycler and "0" shows the message; any other
							// value leaves the view unchanged.
							if (workPlaceItem.getIsOk().equals("1")) {
								bindWorkPlaceRecycler(workPlaceItem, view, recyclerView, workPlaceTitleItem, position, secondPosition);
							} else if (workPlaceItem.getIsOk().equals("0")) {
								ToastUtils2.showShortTextToast(context, workPlaceItem.getMsg());
							}
						}
				}).error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {

					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {

					}
				}).createBytesCallback().post();

	}

}
