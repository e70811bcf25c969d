package com.zentaria.iportal.frg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.ParentOptionAdapter;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyHumanResourcesModularAdjustment;
import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.WrapContentHeightViewPager;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.List;

/**
 * Home work page with a tab per parent class and a bottom filter dialog. Filter choices are
 * persisted per class through AppPrefs.
 */
public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator,
		PtrClassicDefaultHeader.CurrentPercent, MessageListener2 , HomeEditPopup.OnEditSelectListener {

	Unbinder unbinder;

	MyScrollView03 scrollView;
	LinearLayout headerLayout;

	TextView infoText;
	TextView cutoffText;
	ListView homeWorkList;

	Context context;

	private int screenWidth;//屏幕宽
	private int screenHeight;//屏幕高

	private ImageView screenImage;

	private View contentView3;

	//分类list
	private List<GetHumanProductionListBean.ListBeanX> parentClassList = new ArrayList<>();

	private LinearLayout dotLayout;
	private WrapContentHeightViewPager bannerPager;

	private ImageView arrowImage;
	private ImageView rightImage;
	Dialog chooseDialog;
	//下拉所有选项的list
	private List<GetHumanProductionListBean.ListBeanX> allSections = new ArrayList<>();
	//每次进入需要保存的list
	private List<GetHumanProductionListBean.ListBeanX> savedClassList = new ArrayList<>();

	private ParentOptionAdapter filterAdapter = null;

	//保存子类ids
	private StringBuffer paramBuffer = new StringBuffer("");
	//保存大类ids
	private StringBuffer classBuffer = new StringBuffer("");
	//选中的是第几个大类
	private int selectedParentIndex = 0;
	//选中的是第几个小类
	private int selectedChildIndex = 0;
	//是否首次加载
	private boolean firstLoad = true;
	//筛选条件list
	private List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> chooseConditionList = new ArrayList<>();
	/**
	 * Takes the values 1 or 2. It selects whether confirm writes class-level (1) or subclass-level
	 * (2) choices.
	 */
	private int choiceMode = 1;

	private boolean changed = false;

	/**
	 * Reset to 0 on a tab switch and incremented on each confirm.
	 */
	private int calendarPageOne = 0;

	//是否点了确定
	private boolean confirmed = false;


	private LayoutInflater inflater;

	// 构建大类标签栏和筛选弹窗
	private void initTabLayout(final View view) {
		// Without a class list no tabs or dialog are built.
		if (parentClassList == null) {
			return;
		}
		LinearLayout titleLayout = view.findViewById(R.id.ly_title);
		titleLayout.removeAllViews();
		View v;
		final List<View> list = new ArrayList<>();
		for (int i = 0; i < parentClassList.size(); i++) {
			v = LayoutInflater.from(context).inflate(R.layout.view_manpower_item, (ViewGroup) contentView3, false);
			list.add(v);
			final TextView tvTitle = (TextView) v.findViewById(com.zentaria.dallas_mo.R.id.tv_title);//标题
			final View vTitle = v.findViewById(R.id.v_title);//横线
			tvTitle.setText(parentClassList.get(i).getParentClassName());
			if (i == selectedParentIndex) {
				tvTitle.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
				vTitle.setVisibility(View.VISIBLE);
			}

			LinearLayout ly = (LinearLayout) v.findViewById(R.id.ly);
			// Four tabs share the width left after 30dp of margin. For example, 1080 px minus 90
			// px (30dp at 3x density) gives 990, and 990 / 4 = 247 px per tab after integer
			// division.
			int tempWidth = (screenWidth - ResourceUtils.dpToPxFromApp(30)) / 4;
			RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) ly.getLayoutParams();
			lps.width = tempWidth;
			// The anonymous listener needs a final copy of the loop index.
			final int a = i;
			ly.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Switching tabs resets the page counter and the child index. The first child
					// of the new class is therefore the one used.
					calendarPageOne = 0;
					selectedParentIndex = a;
					selectedChildIndex = 0;

					// The filter icon is shown only when the selected class reports isChoice "1".
					if ("1".equals(parentClassList.get(selectedParentIndex).getIsChoice())) {
						screenImage.setVisibility(View.VISIBLE);
					} else {
						screenImage.setVisibility(View.GONE);
					}

					// Every tab is greyed first, then only the tapped one is highlighted. This
					// keeps exactly one tab marked.
					for (int i = 0; i < list.size(); i++) {
						View view1 = list.get(i);
						TextView tvTitle = (TextView) view1.findViewById(com.zentaria.dallas_mo.R.id.tv_title);//标题
						View vTitle = view1.findViewById(R.id.v_title);//横线

						tvTitle.setTextColor(Color.parseColor("#808080"));
						vTitle.setVisibility(View.INVISIBLE);
					}
					View selectedView = list.get(selectedParentIndex);
					TextView selectedTitle = (TextView) selectedView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);//标题
					View selectedLine = selectedView.findViewById(R.id.v_title);//横线

					selectedTitle.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
					selectedLine.setVisibility(View.VISIBLE);

					// Only the first saved entry with the selected parent id is used, because of
					// the break below.
					for (int i1 = 0; i1 < savedClassList.size(); i1++) {
						if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i1).getParentClassId())) {

							classBuffer.delete(0, classBuffer.length());
							for (int i2 = 0; i2 < savedClassList.get(i1).getChooseBeanList().size(); i2++) {

								classBuffer.append(savedClassList.get(i1).getParentClassId()).append(",").
										append(savedClassList.get(i1).getChooseBeanList().get(i2).getId()).append(",").
										append(savedClassList.get(i1).getChooseBeanList().get(i2).getCode()).append(";");

							}
							// With no saved choices the class part still becomes "parentId;". The
							// trim above then yields the bare id, and substring never sees a
							// length of -1.
							if (classBuffer.length() == 0) {
								classBuffer.append(savedClassList.get(i1).getParentClassId()).append(";");
							}

							paramBuffer.delete(0, paramBuffer.length());
							for (int i2 = 0; i2 < savedClassList.get(i1).getList().size(); i2++) {
								for (int i3 = 0; i3 < savedClassList.get(i1).getList().get(i2).getChooseBeanList().size(); i3++) {
									paramBuffer.append(savedClassList.get(i1).getList().get(i2).getSubclassId()).append(",").
											append(savedClassList.get(i1).getList().get(i2).getChooseBeanList().get(i3).getId()).append(",").
											append(savedClassList.get(i1).getList().get(i2).getChooseBeanList().get(i3).getCode()).append(";");
								}
							}
							if (paramBuffer.length() != 0) {
								// classBuffer always ends in ";" here, so dropping the last
								// character leaves a list separated by ";". For example
								// "7,3,A;7,4,B;" becomes "7,3,A;7,4,B". The same trimming applies
								// to paramBuffer.
								loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), paramBuffer.toString().substring(0, paramBuffer.length() - 1), true);
							} else {
								loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), "", true);
							}
							break;
						}
					}
				}
			});
			titleLayout.addView(v);
		}

		ImageView iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
		screenImage = (ImageView) view.findViewById(R.id.iv_screen);
		// Edit visibility follows the first class only. With an empty list the icon keeps its
		// layout default.
		if (parentClassList.size() != 0) {
			if ("1".equals(parentClassList.get(0).getIsEdit())) {//是否可以编辑
				iv_edit.setVisibility(View.VISIBLE);
			} else {
				iv_edit.setVisibility(View.GONE);
			}
		}

		// Saved filters are restored and requested only on the first call. selectedParentIndex
		// must be a valid index into a non-empty parentClassList at that point.
		if (firstLoad) {
			if ("1".equals(parentClassList.get(selectedParentIndex).getIsChoice())) {//是否可以筛选
				screenImage.setVisibility(View.VISIBLE);
			} else {
				screenImage.setVisibility(View.GONE);
			}
			if (savedClassList != null && savedClassList.size() > 0) {
				for (int i1 = 0; i1 < savedClassList.size(); i1++) {
					if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i1).getParentClassId())) {
						classBuffer.delete(0, classBuffer.length());
						for (int i2 = 0; i2 < savedClassList.get(i1).getChooseBeanList().size(); i2++) {
							classBuffer.append(savedClassList.get(i1).getParentClassId()).append(",").
									append(savedClassList.get(i1).getChooseBeanList().get(i2).getId()).append(",").
									append(savedClassList.get(i1).getChooseBeanList().get(i2).getCode()).append(";");
						}
						if (classBuffer.length() == 0) {
							classBuffer.append(savedClassList.get(i1).getParentClassId()).append(";");
						}

						paramBuffer.delete(0, paramBuffer.length());
						for (int i2 = 0; i2 < savedClassList.get(i1).getList().size(); i2++) {
							for (int i3 = 0; i3 < savedClassList.get(i1).getList().get(i2).getChooseBeanList().size(); i3++) {
								paramBuffer.append(savedClassList.get(i1).getList().get(i2).getSubclassId()).append(",").
										append(savedClassList.get(i1).getList().get(i2).getChooseBeanList().get(i3).getId()).append(",").
										append(savedClassList.get(i1).getList().get(i2).getChooseBeanList().get(i3).getCode()).append(";");
							}
						}
						if (paramBuffer.length() != 0) {
							loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), paramBuffer.toString().substring(0, paramBuffer.length() - 1), true);
						} else {
							loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), "", true);
						}
						break;
					}
				}
			}
			firstLoad = false;
		}
		//筛选
		View view1 = getLayoutInflater().inflate(R.layout.view_sideslip_manpower_production, null);
		TextView determineText = (TextView) view1.findViewById(R.id.tv_determine);//确定
		infoText = (TextView) view1.findViewById(R.id.tv_Info);
		cutoffText = (TextView) view1.findViewById(R.id.tv_Cutoff);
		ImageView imageCancle = (ImageView) view1.findViewById(R.id.iv_cancle);//关闭
		homeWorkList = (ListView) view1.findViewById(R.id.lv_sideslip);
		filterAdapter = new ParentOptionAdapter(context, chooseConditionList, filterListener);
		homeWorkList.setAdapter(filterAdapter);
		chooseDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
		chooseDialog.setContentView(view1, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 3 * 2));
		Window window3 = chooseDialog.getWindow();
		window3.setWindowAnimations(com.example.iddfacelibrary.R.style.DialogAnimation); // 添加动画
		WindowManager.LayoutParams lp2 = window3.getAttributes();
		lp2.x = 0;
		lp2.y = screenHeight;
		lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp2.height = screenHeight / 3 * 2;
		chooseDialog.onWindowAttributesChanged(lp2);
		// Touching outside does not close the dialog. Only the close icon or confirm does.
		chooseDialog.setCanceledOnTouchOutside(false);

		iv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, AtyHumanResourcesModularAdjustment.class);
			    startActivity(intent);
			}
		});
		screenImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				for (int i1 = 0; i1 < allSections.size(); i1++) {
				if (parentClassList.get(selectedParentIndex).getParentClassId().equals(allSections.get(i1).getParentClassId())) {
							// When conditions for this class are already held in allSections, they
							// are reused. Otherwise they are loaded. Either way the dialog opens
							// in mode 1 with the cutoff text cleared.
							if (allSections == null || allSections.size() == 0 || allSections.get(i1).getChooseList() == null || allSections.get(i1).getChooseList().size() == 0) {
								choiceMode = 1;
								cutoffText.setText("");
								loadChooseConditions2(infoText, null);
							} else {
								chooseConditionList = allSections.get(i1).getChooseList();
								choiceMode = 1;
								cutoffText.setText("");
								updateChooseState(infoText, null);
							}
						}
		        }
				chooseDialog.show();
			}
		});

		imageCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chooseDialog.cancel();
			}
		});  //关闭筛选窗口

		determineText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both buffers are cleared before being rebuilt, so the request carries only the
				// choices confirmed now.
				confirmed = true;
				calendarPageOne++;
				changed = true;
				chooseDialog.cancel();
				paramBuffer.delete(0, paramBuffer.length());
				classBuffer.delete(0, classBuffer.length());
				List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> childList = new ArrayList<>();
				List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> parentList = new ArrayList<>();

				// Mode 1 takes the class part from the ticked dialog options and the subclass part
				// from the saved list. Mode 2 does the reverse.
				if (choiceMode == 1) {
					changed = true;

					for (int i1 = 0; i1 < savedClassList.size(); i1++) {//循环大分类

						if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i1).getParentClassId())) {
							for (int i2 = 0; i2 < savedClassList.get(i1).getList().size(); i2++) {
								for (int i3 = 0; i3 < savedClassList.get(i1).getList().get(i2).getChooseBeanList().size(); i3++) {
									// Every saved entry is written with the subclass id of the
									// currently selected child, not with its own id.
									paramBuffer.append(parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId()).append(",").
											append(savedClassList.get(i1).getList().get(i2).getChooseBeanList().get(i3).getId()).append(",").
											append(savedClassList.get(i1).getList().get(i2).getChooseBeanList().get(i3).getCode()).append(";");
								}
							}
						}
					}

					for (int i1 = 0; i1 < chooseConditionList.size(); i1++) {//循环大类

						for (int i2 = 0; i2 < chooseConditionList.get(i1).getList().size(); i2++) {//循环小类
							if (chooseConditionList.get(i1).getList().get(i2).isChick()) {
								classBuffer.append(parentClassList.get(selectedParentIndex).getParentClassId()).append(",").
										append(chooseConditionList.get(i1).getParentOptionId()).append(",").
										append(chooseConditionList.get(i1).getList().get(i2).getSuboptionId()).append(";");

								parentList.add(new GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean(chooseConditionList.get(i1).getParentOptionId(), chooseConditionList.get(i1).getList().get(i2).getSuboptionId()));
							}
						}
					}

				} else {
					changed = true;

					for (int i1 = 0; i1 < chooseConditionList.size(); i1++) {//循环大类

						for (int i2 = 0; i2 < chooseConditionList.get(i1).getList().size(); i2++) {//循环小类
							if (chooseConditionList.get(i1).getList().get(i2).isChick()) {
								paramBuffer.append(parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId()).append(",").
										append(chooseConditionList.get(i1).getParentOptionId()).append(",").
										append(chooseConditionList.get(i1).getList().get(i2).getSuboptionId()).append(";");
								childList.add(new GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean(chooseConditionList.get(i1).getParentOptionId(), chooseConditionList.get(i1).getList().get(i2).getSuboptionId()));
							}
						}
					}

					for (int i1 = 0; i1 < savedClassList.size(); i1++) {//循环大分类
						if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i1).getParentClassId())) {
							for (int i2 = 0; i2 < savedClassList.get(i1).getChooseBeanList().size(); i2++) {
								classBuffer.append(parentClassList.get(selectedParentIndex).getParentClassId()).append(",").
										append(savedClassList.get(i1).getChooseBeanList().get(i2).getId()).append(",").
										append(savedClassList.get(i1).getChooseBeanList().get(i2).getCode()).append(";");
							}
						}
					}

				}

				// An empty selection still needs a trailing character to trim. Mode 1 appends ";"
				// so the trimmed string is "". Mode 2 appends "subId,null;null;", which is trimmed
				// to "subId,null;null", and records a matching ("null", "null") entry.
				if (paramBuffer.length() == 0) {
					if (choiceMode == 1) {
						paramBuffer.append(";");
					} else if (choiceMode == 2) {
						paramBuffer.append(parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId()).append(",").
								append("null").append(";").
								append("null").append(";");
						childList.add(new GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean("null", "null"));
					}
				}
				if (classBuffer.length() == 0) {
					classBuffer.append(parentClassList.get(selectedParentIndex).getParentClassId()).append(";");
				}

				// The last argument is true for mode 1 and false for mode 2. Any other mode value
				// sends no request.
				if (choiceMode == 1) {
					changed = true;
					loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), paramBuffer.toString().substring(0, paramBuffer.length() - 1), true);
				} else if (choiceMode == 2) {
					changed = true;
					loadPocketValue(classBuffer.toString().substring(0, classBuffer.length() - 1), paramBuffer.toString().substring(0, paramBuffer.length() - 1), false);
				}


				// Only the entry whose parent id matches the selected class is replaced. The whole
				// saved list is then written to AppPrefs as JSON, so the next load can restore it.
				if (choiceMode == 1) {
					for (int i = 0; i < savedClassList.size(); i++) {
						//如果当前分类id值等于保存的分类id值
						if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i).getParentClassId())) {
							savedClassList.get(i).setChooseBeanList(parentList);
							AppPrefs.setAccountChoosePocket(context, JSON.toJSON(savedClassList).toString());
						}
					}
				} else {
					changed = true;
					for (int i1 = 0; i1 < savedClassList.size(); i1++) {
						//如果当前分类id值等于保存的分类id值
						if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i1).getParentClassId())) {//对比大类
							for (int i2 = 0; i2 < savedClassList.get(i1).getList().size(); i2++) {
								// Mode 2 stores choices on the one saved subclass that matches the
								// selected child index.
								if (parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId().equals(savedClassList.get(i1).getList().get(i2).getSubclassId())) {//对比小类
									savedClassList.get(i1).getList().get(i2).setChooseBeanList(childList);
									AppPrefs.setAccountChoosePocket(context, JSON.toJSON(savedClassList).toString());
								}
							}
						}
					}

				}

			}
		});

		bannerPager = view.findViewById(com.zentaria.dallas_mo.R.id.viewpager);
		dotLayout = view.findViewById(R.id.ll_dot);
		inflater = LayoutInflater.from(context);
		showGridPages(0, true);
	}

}
