/*
 * Shows the user's certificates as rows in a ListView and lets the user add up to four rows,
 * delete rows, fill each row through cascading choice dialogs (attribute, then category, then
 * name) and submit the changes. onCreate builds the views and getData starts two background loads
 * on a shared thread pool: one sorts dropdown options by code, and the other fills
 * certificationBeans and snapshots them into backingBeans. submit turns rows without an id into
 * insert tasks and changed saved rows into update tasks. Each task bumps a counter and posts to
 * MessageHandler, which closes the progress dialog and reports only when both counters reach their
 * targets. A separate task loads a floating-menu configuration that toClass acts on.
 */
package com.zentaria.iportal.workinfo.aty;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.ActivityEnrollDialog;
import com.zentaria.iportal.view.CommonDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.workinfo.bean.EnrollGroupBean;
import com.zentaria.iportal.workinfo.bean.EnrollItemBean;
import com.zentaria.iportal.workinfo.bean.QualificationBean;
import com.zentaria.iportal.workinfo.bean.QualificationGroupBean;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 证书添加页面
 *
 */
public class AtyCertificationInfos extends AtyBase implements OnClickListener{
	/**
	 * Option items whose id equals this code are collected into certificationCates by
	 * collectCertificationOptions; the attribute and name codes below work the same way for their
	 * lists.
	 */
	private static final String CERTIFICATION_TYPE_CODE = "5";
	private static final String CERTIFICATION_NAME_CODE = "6";
	private static final String CERTIFICATION_ATTR_CODE = "4";
	/**
	 * Encrypted, URL-encoded and sent as the third parameter of both the option URL and the list
	 * URL in getData.
	 */
	private static final String REQUEST_TYPE_CODE = "2";
	/**
	 * Static, so one reference is shared by every instance of this screen; getData cancels a
	 * pending or running one before replacing it, onDestroy cancels and nulls it, and
	 * MessageHandler reads both load tasks' statuses before hiding the progress bar.
	 */
	private static LoadCertificationTask getCertificationTask;
	private static LoadDropDataTask dropDataTask;
	/**
	 * Raw option beans, sorted by id when the option data loads; they are only appended to, never
	 * cleared.
	 */
	private List<EnrollItemBean> certificationAttrs = new ArrayList<EnrollItemBean>();
	private List<EnrollItemBean> certificationCates = new ArrayList<EnrollItemBean>();
	private List<EnrollItemBean> certificationNames = new ArrayList<EnrollItemBean>();
	private List<QualificationBean> certificationBeans = new ArrayList<QualificationBean>();
	/**
	 * Detail lists handed to the choice dialog: the attribute list is filled once at load, while
	 * the category and name lists are cleared and refilled on every tap or selection that needs
	 * them.
	 */
	private List<ActivityEnrollItemDetail> certificationAttrVals = new ArrayList<ActivityEnrollItemDetail>();
	private List<ActivityEnrollItemDetail> certificationCateVals = new ArrayList<ActivityEnrollItemDetail>();
	private List<ActivityEnrollItemDetail> certificationNameVals = new ArrayList<ActivityEnrollItemDetail>();
	
	
	/**
	 * Field-by-field snapshot of the loaded rows; submit sends an update only for a row whose id
	 * matches a snapshot entry that it does not equal.
	 */
	private List<QualificationBean> backingBeans = new ArrayList<QualificationBean>();
	private MessageHandler handler = new MessageHandler();
	/**
	 * A cached pool, so the two loads, and all insert and update tasks of one submit, can run at
	 * the same time instead of one after another.
	 */
	private ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * 标题
	 */
	private TextView title;
	/**
	 * 返回按钮
	 */
	private Button btn_back;
	/**
	 * 显示数据的ListView
	 */
	private ListView cListView;
	private String get_listinfo_url;

	/**
	 * 不展示任何证书数据提示
	 */
	private TextView no_data_label;
	/**
	 * 选择控件
	 */
	private ActivityEnrollDialog choiceDialog;
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * Built by LoadCertificationTask from the list result's code, used as a web URL; the question
	 * icon opens it in a web view.
	 */
	private GridViewItemInfo info;
	private ProgressDialog pdialog;
	private CommonDialog dialog;
	/**
	 * Limit on rows: addCertificationItem refuses to go past it, and the footer add button is
	 * hidden whenever the row count reaches it.
	 */
	private static final int MAX_ITEMS_COUNT = 4;
	/**
	 * 添加证书按钮
	 */
	private TextView add_item;
	
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	private ProgressBar progressBar;
	private CertificationAdapter adapter;
	private DeleteCertificationTask deleteTask;
	private UpdateCertificationTask updateTask;
	private InsertCertificationTask insertTask;
	/**
	 * Message codes understood by MessageHandler; tasks post them instead of touching the dialog
	 * and progress bar directly.
	 */
	private static final int HIDE_DIALOG_MSG = 275;
	private static final int SHOW_DIALOG_MSG = 274;
	private static final int ERROR_MSG = 276;
	private static final int HIDE_PROGRESSBAR_MSG = 273;
	private static final int SHOW_PROGRESSBAR_MSG = 272;
	/**
	 * Set in getData from the app's user token and reused in the insert and update URLs, so submit
	 * depends on getData having run first.
	 */
	private String userNo;
	private SweetAlertDialog resultDialog;
	private ImageView icon_question;
	/**
	 * Read from the launching Intent in onCreate; initDataMore needs its menu id, so it must be
	 * set before that call.
	 */
	private GridViewItemInfo itemInfo;
	private DisplayImageOptions options;
	/**
	 * Rebuilt on every submit after clear() empties them; their sizes become the targets
	 * MessageHandler waits for.
	 */
	private List<InsertCertificationTask> insertTaskList = new ArrayList<InsertCertificationTask>();
	private List<UpdateCertificationTask> updateTaskList = new ArrayList<UpdateCertificationTask>();
	UrlConstants UrlUtil = new UrlConstants();
	/**
	 * Floating-menu state, filled in by SuspendTask; until isShow is true, toClass does nothing.
	 */
	private boolean isShow = false;
	private String showType = "";
	private List<SuspendMenuBean> list;
	private SuspendBean bean = new SuspendBean();
	
	/**
	 * Appends a blank, unsaved row (no id, status "0") only while fewer than four rows exist; for
	 * example, going from three to four rows hides the add button, so a fifth cannot be requested.
	 */
	private void addCertificationItem() {
		if(certificationBeans.size()<MAX_ITEMS_COUNT){
			QualificationBean bean = new QualificationBean();
			bean.setStatus("0");
			certificationBeans.add(bean);
			if(certificationBeans.size()==MAX_ITEMS_COUNT){
				add_item.setVisibility(View.GONE);
			}
			no_data_label.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds a 50x50 question icon at the right of the title bar, hidden until the certificate
	 * list loads.
	 */
	private void addRightTopMenu() {
		RelativeLayout title_bar = (RelativeLayout) findViewById(R.id.title_bar);
		icon_question = new ImageView(mContext);
		// This fixed id is the one onClick matches in its case 10000 branch to open the help page.
		icon_question.setId(10000);
		icon_question.setBackgroundResource(R.drawable.icon_question);
		icon_question.setPadding(10, 10, 10, 10);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				50, 50);
		lp.rightMargin = 15;
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		icon_question.setLayoutParams(lp);
		icon_question.setClickable(true);
		icon_question.setOnClickListener(this);
		icon_question.setVisibility(View.GONE);
		title_bar.addView(icon_question);
	}
	/**
	 * Checks rows in list order and stops at the first row with an empty name (attribute id),
	 * issue date (category id) or remark (name id), showing the toast for that field; an empty
	 * list passes.
	 */
	private boolean checkSelectEmpty(){
		for(QualificationBean bean: certificationBeans){
			if(bean.getName()==null||bean.getName().equals("")){
				ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.pl_select_cer_type));
				return false;
			}else if(bean.getIssueDate()==null||bean.getIssueDate().equals("")){
				ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.pl_select_cer_types));
				return false;
			}else if(bean.getRemark()==null||bean.getRemark().equals("")){
				ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.pl_select_cer_name));
				return false;
			}
		}
		
		return true;
	}
	/**
	 * Resets the per-submit counters and task lists so results from an earlier submit are not
	 * counted toward the new targets.
	 */
	private void clear(){
		insertCount = 0;
		updateTarget = 0;
		updateCount = 0;
		insertTaskList.clear();
		updateTaskList.clear();
		
	}
	/**
	 * Copies each field into new beans, so later edits made through the choice dialogs change the
	 * live rows but not these copies.
	 */
	private void copyData(){
		backingBeans.clear();
		for(QualificationBean bean:certificationBeans){
			QualificationBean backingBean = new QualificationBean();
			backingBean.setId(bean.getId());
			backingBean.setName(bean.getName());
			backingBean.setIssuer(bean.getIssuer());
			backingBean.setIssueDate(bean.getIssueDate());
			backingBean.setExpireDate(bean.getExpireDate());
			backingBean.setRemark(bean.getRemark());
			backingBean.setCategory(bean.getCategory());
			backingBean.setStatus(bean.getStatus());
			backingBean.setCode(bean.getCode());
			backingBeans.add(backingBean);
		}
	}
	/**
	 * Builds the option and list URLs from the device id plus the AES-encrypted user token and
	 * request code, each URL-encoded. It then replaces both load tasks and starts them only when
	 * the network is available. An exception while building a URL is printed, and no task is
	 * started.
	 */
	private void getData() {
		userNo = app.getUserToken();
		try{
			UrlConstants UrlConstants = new UrlConstants();
			String certOption_url = String.format(UrlConstants.certOptionsUrl, 
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
					URLEncoder.encode(AesUtils.encrypt(userNo)),
					URLEncoder.encode(AesUtils.encrypt(REQUEST_TYPE_CODE)));
			get_listinfo_url = String.format(new UrlConstants().certListUrl, 
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
					URLEncoder.encode(AesUtils.encrypt(userNo)),
					URLEncoder.encode(AesUtils.encrypt(REQUEST_TYPE_CODE)));
			// Only a pending or running task is cancelled; a finished one is simply replaced.
			if(dropDataTask != null && (dropDataTask.getStatus().equals(AsyncTask.Status.RUNNING)||
					dropDataTask.getStatus().equals(AsyncTask.Status.PENDING))){
				dropDataTask.cancel(true);
			}
			dropDataTask = new LoadDropDataTask(mContext,progressBar,cListView);
			
			if(getCertificationTask != null&&(getCertificationTask.getStatus().equals(AsyncTask.Status.PENDING)||
					getCertificationTask.getStatus().equals(AsyncTask.Status.RUNNING))){
				getCertificationTask.cancel(true);
			}
			getCertificationTask = new LoadCertificationTask(mContext,icon_question,
					progressBar,cListView);
			
			// Both tasks run on the pool; each posts SHOW_PROGRESSBAR_MSG before it starts and
			// HIDE_PROGRESSBAR_MSG when done, and the bar is hidden only once both have finished.
			if(getNetworkstate()){
				dropDataTask.executeOnExecutor(executor, certOption_url);
				getCertificationTask.executeOnExecutor(executor, get_listinfo_url);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests the floating-menu configuration with the device id, app version, encoded user uid
	 * and encrypted menu id of itemInfo; with no network it shows the network error dialog
	 * instead.
	 */
	private void initDataMore(){
		// 获取悬浮菜单配置
		try {
			String temp_url = new UrlConstants().initDataUrl;
			String deviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(this));
			String versionNumber = URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this));
			App.getInstance();
			// The fourth format argument calls itemInfo.getMenuID(), so a launch without an
			// itemInfo extra ends in the catch block below and no menu request is sent.
			String newUrl = String.format(temp_url, deviceId, versionNumber,
					URLEncoder.encode(CommonUtils.encodeText(App.getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (this.getNetworkstate()) {
				new SuspendTask().execute(newUrl);
				
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must run before getData and the adapter code, since both use mContext, progressBar,
	 * cListView, add_item and no_data_label set here.
	 */
	@SuppressLint("InflateParams") private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		// Assigned before addRightTopMenu and the inflater lookup below, which both read mContext.
		mContext = this;
		title = (TextView) this
				.findViewById(butterknife.R.id.title);       
		btn_back = (Button) this.findViewById(R.id.btn_back);
		cListView = (ListView) this.findViewById(R.id.cListView);
		no_data_label = (TextView) this
				.findViewById(R.id.no_data_label);
		progressBar = (ProgressBar) this
				.findViewById(R.id.loading_bar);
		addRightTopMenu();
		LayoutInflater li = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = li.inflate(
				R.layout.listview_major_footer, null);
		add_item = (TextView) footerView
				.findViewById(R.id.add_item);
		add_item.setVisibility(View.VISIBLE);
		add_item.setText(mContext.getResources().getString(
				R.string.add_license_information));
		Button btn_submit = (Button) footerView
				.findViewById(R.id.btn_submit);
		// The footer carrying the add and submit buttons is added before setAdapter, which older
		// platform versions require, and it is not selectable as a list item.
		cListView.addFooterView(footerView, null, false);
		title.setText(mContext.getResources().getString(
				R.string.license_information));
		btn_submit.setOnClickListener(this);
		add_item.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		adapter = new CertificationAdapter();
		cListView.setAdapter(adapter);
	}

	/**
	 * Slides the row that holds deleteView off to the left over 800 ms; only when the slide ends
	 * is the bean at position removed and the empty label and add button updated. The position is
	 * the one captured when the delete dialog was opened.
	 */
	@SuppressLint("NewApi") private void removeWithAnimation(final int position, View deleteView) {
		// The delete icon's grandparent is treated as the row's LinearLayout, so this depends on
		// the row layout keeping that nesting.
		final LinearLayout item_layout = (LinearLayout) deleteView.getParent().getParent();
		// 移除的动画
		final ObjectAnimator animator1 = ObjectAnimator.ofFloat(item_layout,
				"translationX", 0, -item_layout.getWidth());
		animator1.setDuration(800);
		animator1.start();
		animator1.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// Removing by index after the animation means another change to the list during
				// those 800 ms would shift which bean this index points at.
				certificationBeans.remove(position);
				if (certificationBeans.size() == 0) {

					no_data_label.setVisibility(View.VISIBLE);
				}
				if (certificationBeans.size() < MAX_ITEMS_COUNT) {
					add_item.setVisibility(View.VISIBLE);
				}
				// 返回的动画
				final ObjectAnimator animator2 = ObjectAnimator.ofFloat(
						item_layout, "translationX",
						-item_layout.getWidth(), 0);
				// The row view is slid back to its place because the adapter reuses it for
				// whichever bean now sits at that position.
				animator2.setDuration(800);
				animator2.start();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
	}

	/**
	 * Opens a new choice dialog over the given options; the handler carries the row position, the
	 * tapped view and the row's three text views so that a selection can update the bean and
	 * cascade into the other fields.
	 */
	private void showChoiceDialog(TextView source, List<ActivityEnrollItemDetail> details,int position, TextView views[]) {
		choiceDialog = new ActivityEnrollDialog(mContext,details);
		ChoiceSelectionHandler listener = new ChoiceSelectionHandler(position, source,views);
		choiceDialog.setListener(listener);
		choiceDialog.show();
	}
	/**
	 * The confirmation dialog is created once and reused, but its listener is replaced on every
	 * call, so confirming always acts on the latest position and view. A row without an id has
	 * never been saved and is removed locally; a saved row is deleted on the server first.
	 */
	private void showDeleteDialog(final int position, final View deleteView){
		if(dialog == null){
			dialog = new CommonDialog(mContext,
					getResources().getString(
							R.string.delete_confirmation),
					getResources().getString(
							R.string.are_you_sure));
		}
	
		dialog.show();
		dialog.setBtnListener(new CommonDialog.ButtonListener() {
			
			@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
			public void onConfirm(View v) {
				
				// An empty id marks a row added on this screen and not yet submitted.
				if(TextUtils.isEmpty(certificationBeans.get(position).getId())){
					removeWithAnimation(position, deleteView);	
				}else{
					
					String certId = certificationBeans.get(position).getId();
					try {
						
						UrlConstants UrlConstants = new UrlConstants();
						String reset_url = String.format(UrlConstants.deleteCertUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
								URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
								URLEncoder.encode(AesUtils.encrypt(certId)));
						pdialog = new ProgressDialog(mContext,
								ProgressDialog.THEME_HOLO_LIGHT);
						pdialog.setMessage(getResources().getString(
								R.string.deleting_please_wait));
						// Only a running delete is cancelled before the new one starts.
						if(deleteTask!=null&&deleteTask.getStatus().equals(AsyncTask.Status.RUNNING)){
							deleteTask.cancel(true);
						}
						deleteTask = new DeleteCertificationTask(mContext,position,deleteView,pdialog);
						if (getNetworkstate()) {
							deleteTask.executeOnExecutor(executor,reset_url);
						}
					} catch (Exception e) {
						// Any failure while building the delete URL closes the screen.
						finish();
						e.printStackTrace();
					}
				}
				// The list is refreshed right away, but the row itself disappears later, when the
				// removal animation ends.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onCancel(View v) {
			}
		});
	}
	/**
	 * One alert is reused for every message; callers pass type 1 to changeAlertType, and the
	 * confirm button only dismisses it.
	 */
	private void showResultDialog(int type,String content){
		if(resultDialog == null){
			resultDialog = new SweetAlertDialog(mContext);
		}
		resultDialog.setContentText(content)
				.setTitleText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.prompt))
				.setConfirmText(getResources().getString(com.yc.video.R.string.confirm)).changeAlertType(type);
		resultDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

			@Override
			public void onClick(cn.pedant.SweetAlert.SweetAlertDialog arg0) {
				arg0.dismiss();
			}
		});
		resultDialog.show();
	}
	
	 /**
	  * Targets are the number of insert and update tasks started by the latest submit; the counts
	  * are bumped in each task's onPostExecute, and MessageHandler reports only when each count
	  * equals its target.
	  */
	 int insetTarget = 0;
	 int updateTarget = 0;
	 int insertCount = 0;
	 int updateCount = 0;
	 /**
	  * Sends new rows as inserts and changed saved rows as updates. For example, with one new row,
	  * one edited row and one untouched row, it starts one insert and one update (targets 1 and
	  * 1), and the result appears after the second task finishes. When nothing changed, no task or
	  * dialog starts and no message is shown.
	  */
	 @TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	 private void submit() {
		clear();
		if(checkSelectEmpty()){
			for (QualificationBean bean : certificationBeans) {
				// Insert and update URLs carry the encrypted name, issue date and remark fields,
				// which hold the ids chosen for attribute, category and name.
				if (TextUtils.isEmpty(bean.getId())) {
					try {
						UrlConstants UrlConstants = new UrlConstants();
						String insert_url = String.format(UrlConstants.insertCertUrl, 
								URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
								URLEncoder.encode(AesUtils.encrypt(userNo)),
								URLEncoder.encode(AesUtils.encrypt(bean.getName())),
								URLEncoder.encode(AesUtils.encrypt(bean.getIssueDate())),
								URLEncoder.encode(AesUtils.encrypt(bean.getRemark())));
						insertTask = new InsertCertificationTask(mContext,insert_url,pdialog);
						insertTaskList.add(insertTask);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					for (QualificationBean backupBean : backingBeans) {
						// A saved row with no matching snapshot id, or one equal to its snapshot,
						// produces no update.
						if (backupBean.getId().equals(bean.getId())&&!bean.equals(backupBean)) {
							try {
								UrlConstants UrlConstants = new UrlConstants();
								String update_url = String.format(UrlConstants.updateCertUrl,
										URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
										URLEncoder.encode(AesUtils.encrypt(userNo)),
										URLEncoder.encode(AesUtils.encrypt(bean.getName())),
										URLEncoder.encode(AesUtils.encrypt(bean.getIssueDate())),
										URLEncoder.encode(AesUtils.encrypt(bean.getRemark())),
										URLEncoder.encode(AesUtils.encrypt(bean.getId())));
								updateTask = new UpdateCertificationTask(mContext,update_url,pdialog);
								updateTaskList.add(updateTask);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			// The progress dialog appears only when at least one task will run; it is created once
			// and reused on later submits.
			if (getNetworkstate()) {
				if(insertTaskList.size()!=0||updateTaskList.size()!=0){
					if (pdialog == null) {
						pdialog = new ProgressDialog(mContext,
								ProgressDialog.THEME_HOLO_LIGHT);
					}
					pdialog.setMessage(getResources().getString(
							R.string.submitting_please_wait));
					pdialog.show();
				}
				// Targets are assigned before any task executes; results are delivered on the main
				// thread only after this method returns, so none can be counted early.
				insetTarget = insertTaskList.size();
				for(InsertCertificationTask task:insertTaskList){
					task.executeOnExecutor(executor, task.requestUrl);
				}
				updateTarget = updateTaskList.size();
				for(UpdateCertificationTask task:updateTaskList){
					task.executeOnExecutor(executor, task.requestUrl);
				}
			}
		}
	}
	
	/**
	 * Acts on the floating-menu settings from SuspendTask. "TabList" pops the stored menu under
	 * the icon when it is visible, otherwise under the text label, and its item clicks do nothing.
	 * "ToInfo" opens a web view with the link URL for link type "W", or starts the configured
	 * activity for type "N".
	 */
	@SuppressLint("NewApi") private void toClass() {
		if(isShow){
			if(showType.equals("TabList") ){
				/* 下拉菜单弹出的位置 */
				if(list == null || list.size() <= 0)return ;
				SuspendMenuPopup popupMenu = new SuspendMenuPopup(this);
				popupMenu.setupMenu(new SuspendMenuPopup.MenuCallback() {
					
					@Override
					public void onMenuClicked(int index) {
					}
					
					@Override
					public List<SuspendMenuBean> getMenuItems() {
						return list ;
					}
				});
				if(img_suspend.getVisibility()==View.VISIBLE){
					popupMenu.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
				}else{
					if(tv_name_suspend.getVisibility()==View.VISIBLE){
						popupMenu.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
					}
				}
			}else if(showType.equals("ToInfo")){
				if(bean.getLinkType().equals("W")){
					Intent intent = new Intent(this, AtyWebView02.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuName(bean.getName());
					info.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", info);
					startActivity(intent);
				}else if(bean.getLinkType().equals("N")){
					if(bean.getAndroidClassName()!=null){
						Intent intent = new Intent(this, bean.getAndroidClassName());
						GridViewItemInfo info = new GridViewItemInfo();
						info.setFlag(1);
						info.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", info);
						startActivity(intent);
					}
				}
			}
				
		}
		
	}

	/*网络请求*/
	class SuspendTask extends AsyncTask<String, Void, SuspendBean>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		/**
		 * Hands the URL to ResponseParser, which fetches and parses the menu settings; an empty
		 * URL yields null, which onPostExecute ignores.
		 */
		@Override
		protected SuspendBean doInBackground(String... params) {
			String temp = params[0];
			
			if (TextUtils.isEmpty(temp)) {
				return null;
			}
			
			ResponseParser parser = new ResponseParser();
			return parser.parseSuspendBean(temp);
		}
		/**
		 * Accepts the result only when isOk is "1". With isShow "Y" it records the show type and
		 * shows either the icon, loaded with the options built in onCreate, or, when no icon name
		 * is given, the text label. A non-empty menu list replaces the stored one.
		 */
		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
				bean = result;
				if(result.getIsShow().equals("Y")){
					showType = result.getShowType();
					isShow = true;
					if(!TextUtils.isEmpty(result.getIconName())){
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
						((RelativeLayout.LayoutParams)img_suspend.getLayoutParams()).rightMargin = 90;
					}else{
						if(!TextUtils.isEmpty(result.getName())){
							tv_name_suspend.setVisibility(View.VISIBLE);
							tv_name_suspend.setText(result.getName());
							((RelativeLayout.LayoutParams)tv_name_suspend.getLayoutParams()).rightMargin = 90;
						}
					}
					if(result.getList()!=null&&result.getList().size()>0){
						list = result.getList();
					}
				}
			}
				
			
			
		}
		
		@Override
		protected void onCancelled(SuspendBean result) {
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
	}
	
	
	/**
	 * Routes every click this activity listens for by view id.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.add_item:
			addCertificationItem();
			break;
		case R.id.btn_back:
			onBackPressed();
			// finish() follows onBackPressed so the screen closes even if the base class handles
			// back without finishing.
			finish();
			break;
		case R.id.btn_submit:
			submit();
			break;
		// Matches the id given to the question icon in addRightTopMenu; it does nothing until
		// LoadCertificationTask has built info with a non-empty URL.
		case 10000:
			if (info != null) {
				if (info != null && !TextUtils.isEmpty(info.getWebURL())) {
					intent = new Intent(mContext, AtyWebView02.class);
					intent.putExtra("itemInfo", info);
					startActivity(intent);
				}
			}
			
			break;
		case com.zentaria.dallas_mo.R.id.img_suspend:
		case R.id.tv_name_suspend:
			toClass();
			break;
		default:
			break;
		}

	}

	/**
	 * Order matters here: initView sets the views and context that getData's tasks use, itemInfo
	 * is read before initDataMore needs its menu id, and options are built before SuspendTask can
	 * display an icon with them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_certification_info);
		initView();
		getData();
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		
		
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg)
		.showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
		.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		
		initDataMore();
	}

	/**
	 * Cancels the most recent task of each kind and nulls the static load-task references so that
	 * a later instance does not find this screen's tasks.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(getCertificationTask != null){
			getCertificationTask.cancel(true);
			getCertificationTask = null;
		}
		if(dropDataTask != null){
			dropDataTask.cancel(true);
			dropDataTask = null;
		}
		if(updateTask != null){
			updateTask.cancel(true);
			updateTask = null;
		}
		if(insertTask != null){
			insertTask.cancel(true);
			insertTask = null;
		}
		if(deleteTask != null){
			deleteTask.cancel(true);
			deleteTask = null;
		}
	}

	/**
	 * Runs on the main thread, the thread that creates the activity and thus this Handler, and
	 * serializes the progress and result updates posted by the tasks. The progress bar and list
	 * view it toggles are supplied by each load task's onPreExecute.
	 */
	@SuppressLint("HandlerLeak") class MessageHandler extends Handler {
		ProgressBar progressBar;
		ListView listView;

		public void setProgressBar(ProgressBar bar) {
			progressBar = bar;
		}

		ProgressDialog progressDialog;

		public void setProgressDialog(ProgressDialog progressDialog) {
			this.progressDialog = progressDialog;
		}
		public void setListView(ListView lv) {
			listView = lv;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Swaps the list for the progress bar only when the bar is not already showing, so the
			// second load's message does nothing.
			case SHOW_PROGRESSBAR_MSG:
				if (progressBar != null
						&& progressBar.getVisibility() == View.GONE) {
					listView.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
				}
				break;
			case HIDE_PROGRESSBAR_MSG:
				// AsyncTask marks a task FINISHED only after its onPostExecute returns, so this
				// check runs from a queued message; the bar is hidden by whichever load finishes
				// last.
				if (dropDataTask.getStatus()
						.equals(AsyncTask.Status.FINISHED) && getCertificationTask.getStatus()
						.equals(AsyncTask.Status.FINISHED)) {
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
				}
				break;
			case SHOW_DIALOG_MSG:
				if (progressDialog == null || !progressDialog.isShowing()) {
					if (progressDialog != null) {
						progressDialog.show();
					}
				}
				break;
			case HIDE_DIALOG_MSG:
				// Waits for the last insert or update result. Failed tasks also bump the counts,
				// so the check is met after every started task has reported.
				if(insertCount==insetTarget&&updateCount==updateTarget){
					if (pdialog != null && pdialog.isShowing()) {
						pdialog.dismiss();
					}
					// When any insert ran, the screen closes with the added message; when only
					// updates ran, it stays open with the update message; with neither, it shows a
					// generic success message and closes.
					if(insertCount!=0){
						ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.data_added_successfully));
						finish();
					}else if(updateCount!=0){
						ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.data_update_successful));
					}else{
						ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.operation_successful));
						finish();
					}
				}
				break;
			case ERROR_MSG:
				// Handled only once every task has reported; the server's text, when present, goes
				// to the alert dialog, and otherwise a network error toast is shown.
				if(insertCount==insetTarget&&updateCount==updateTarget){
					if (pdialog != null && pdialog.isShowing()) {
						pdialog.dismiss();
					}
					if(msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())){
						showResultDialog(1, msg.obj.toString());
					}else{
						ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
					}
				}
				break;
			}

		}
	}

	/**
	 * Loads the saved certificates. On a non-null result it shows the question icon and builds the
	 * help link from the result's code, and it replaces the rows only when the result id is "1".
	 * The Context and views are held through weak references.
	 */
	class LoadCertificationTask extends
			AsyncTask<String, Integer, QualificationGroupBean> {
		private Context context;
		private ProgressBar progressBar;
		private ListView listView;
		private ImageView icon;

		private final WeakReference<Context> contextRef;
		private final WeakReference<ProgressBar> progressBarRef;
		private final WeakReference<ListView> listViewRef;
		private final WeakReference<ImageView> iconRef;

		public LoadCertificationTask(Context c,ImageView icon ,ProgressBar progressBar,
				ListView listView) {
			contextRef = new WeakReference<Context>(c);
			iconRef = new WeakReference<ImageView>(icon);
			progressBarRef = new WeakReference<ProgressBar>(progressBar);
			listViewRef = new WeakReference<ListView>(listView);
		}

		@Override
		protected QualificationGroupBean doInBackground(String... params) {
			String url = params[0];
			// ResponseParser fetches and parses the list from the URL on the pool thread; a null
			// return is reported as a server connection error.
			return new ResponseParser().parseSpecCertList(url);
		}

		@Override
		protected void onPostExecute(QualificationGroupBean result) {
			context = contextRef.get();
			icon = iconRef.get();
			// Posted before the rows change; the hide is handled only after this method returns
			// and this task is marked finished.
			handler.sendEmptyMessage(HIDE_PROGRESSBAR_MSG);
			if (result != null ) {
				icon.setVisibility(View.VISIBLE);
				info = new GridViewItemInfo();
				info.setWebURL(result.getCode());
				info.setMenuName(getResources()
								.getString(R.string.cer_content));
				if(TextUtils.equals("1", result.getId())){
					certificationBeans.clear();
					// The loaded rows replace any rows already on screen and are snapshotted at
					// once, so submit sees them as unchanged until the user edits them.
					certificationBeans.addAll(result.getItems());
					copyData();
					adapter.notifyDataSetChanged();
				}
				
			}else{
				ToastUtils2.showShortTextToast(context, mContext.getResources()
						.getString(R.string.server_connection_exception));
			}
			// Runs on every outcome, so a load that returns fewer than four rows leaves the add
			// button visible and an empty result shows the no-data label.
			if (certificationBeans.size() == 0) {
				no_data_label.setVisibility(View.VISIBLE);
			}
			if (certificationBeans.size() >= MAX_ITEMS_COUNT) {
				add_item.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onPreExecute() {
			progressBar = progressBarRef.get();
			listView = listViewRef.get();
			if (handler != null) {
				handler.setProgressBar(progressBar);
				handler.setListView(listView);
				handler.sendEmptyMessage(SHOW_PROGRESSBAR_MSG);
			}
		}
	}

	/**
	 * Deletes one saved certificate on the server while the given progress dialog is shown; on
	 * success the row is removed with the same slide animation as an unsaved row, and a refusal
	 * shows the server's message or a busy message.
	 */
	class DeleteCertificationTask extends
	AsyncTask<String, Integer, CommonResult> {
		private Context context;
		private View view;
		private ProgressDialog dialog;
		int position;
		private final WeakReference<Context> contextRef;
		private final WeakReference<View> viewRef;
		private final WeakReference<ProgressDialog> dialogRef;
		public DeleteCertificationTask(Context c,int position,View v,ProgressDialog progressBar) {
			contextRef = new WeakReference<Context>(c);
			this.position = position;
			viewRef = new WeakReference<View>(v);
			dialogRef = new WeakReference<ProgressDialog>(progressBar);
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			return new ResponseParser().parseSignCountResult(url,"DelSpecCertResult");
	}

		@Override
		protected void onPostExecute(CommonResult result) {
			context = contextRef.get();
			dialog.dismiss();
			if (result != null ) {
				if(TextUtils.equals("1", result.getIsOk())){
					view = viewRef.get();
					removeWithAnimation(position, view);	
					copyData();
				}else{
					String msg = TextUtils.isEmpty(result.getMsg())?mContext.getResources().getString(R.string.the_server_is_busy):result.getMsg();
					showResultDialog(1, msg);
				}
			}else{
				ToastUtils2.showShortTextToast(context, mContext.getResources()
						.getString(R.string.server_connection_exception));
			}
			
		}

		/**
		 * The dialog comes from a weak reference and is shown only when not already visible.
		 */
		@Override
		protected void onPreExecute() {
			dialog = dialogRef.get();
			if (dialog != null) {
				if(!dialog.isShowing()){
					dialog.show();
				}
			}
		}
	}
	
	/**
	 * Sends one row's update; submit reads requestUrl to execute the task, and the result goes to
	 * MessageHandler through HIDE_DIALOG_MSG on success or ERROR_MSG otherwise.
	 */
	class UpdateCertificationTask extends
	AsyncTask<String, Integer, CommonResult> {
		private Context context;
		private String requestUrl;
		
		private final WeakReference<Context> contextRef;
		public UpdateCertificationTask(Context c,String url,ProgressDialog progressBar) {
			contextRef = new WeakReference<Context>(c);
			requestUrl = url;
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			return new ResponseParser().parseSignCountResult(url,"UpdSpecCertResult");
	}

		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected void onPostExecute(CommonResult result) {
			// Incremented before the message is posted, so the handler's comparison already counts
			// this result.
			updateCount++;
			context = contextRef.get();
			if (result != null ) {
				Message msg = new Message();
				if(TextUtils.equals("1", result.getIsOk())){
					msg.obj = "UPDATE";
					msg.what = HIDE_DIALOG_MSG;
					handler.sendMessage(msg);
					// The snapshot is refreshed with the rows' current values so that a later
					// submit compares against what was just saved.
					copyData();
				}else{
					// The server's message is preferred; an empty one falls back to a generic
					// update failure text.
					String browseResult = TextUtils.isEmpty(result.getMsg())?getResources().getString(R.string.failed_to_update):result.getMsg();
					msg.what = ERROR_MSG;
					msg.obj = browseResult;
					handler.sendMessage(msg);
				}
			}else{
				// A null result posts ERROR_MSG with no text, which the handler turns into a
				// network error toast.
				handler.sendEmptyMessage(ERROR_MSG);
			}
			
		}
	}
	
	/**
	 * Sends one new row's insert; it behaves like the update task, with its own counter and a
	 * default add-failure message, and does not refresh the snapshot.
	 */
	class InsertCertificationTask extends
	AsyncTask<String, Integer, CommonResult> {
		private Context context;
		private String requestUrl;
		
		private final WeakReference<Context> contextRef;
		/**
		 * Only the three-argument constructor sets requestUrl, which is the form submit uses.
		 */
		public InsertCertificationTask(Context c,ProgressDialog progressBar) {
			contextRef = new WeakReference<Context>(c);
		}
		public InsertCertificationTask(Context c,String url,ProgressDialog progressBar) {
			contextRef = new WeakReference<Context>(c);
			requestUrl = url;
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			return new ResponseParser().parseSignCountResult(url,"InsertSpecCertResult");
	}

		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected void onPostExecute(CommonResult result) {
			insertCount++;
			context = contextRef.get();
			if (result != null ) {
				Message msg = new Message();
				if(TextUtils.equals("1", result.getIsOk())){
					msg.obj = "INSERT";
					msg.what = HIDE_DIALOG_MSG;
					handler.sendMessage(msg);
				}else{
					msg.what = ERROR_MSG;
					msg.obj =  TextUtils.isEmpty(result.getMsg())?getResources().getString(R.string.failed_to_add_data): result.getMsg();
					handler.sendMessage(msg);
				}
			}else{
				handler.sendEmptyMessage(ERROR_MSG);
			}
			
		}
	}
	// 证书下拉选项数据任务
	private class LoadDropDataTask extends
			AsyncTask<String, Integer, EnrollGroupBean> {
		private Context context;
		private ProgressBar progressBar;
		private ListView listView;
		private final WeakReference<Context> contextRef;
		private final WeakReference<ProgressBar> progressBarRef;
		private final WeakReference<ListView> listViewRef;

		public LoadDropDataTask(Context c, ProgressBar progressBar,
				ListView listView) {
			contextRef = new WeakReference<Context>(c);
			progressBarRef = new WeakReference<ProgressBar>(progressBar);
			listViewRef = new WeakReference<ListView>(listView);
		}
		/**
		 * Sorts option items by id into the attribute, category and name lists; attribute items
		 * also add their detail as a choice. The loop stops at the first null item or item with a
		 * null id, so items after it are skipped.
		 */
		private void collectCertificationOptions(EnrollGroupBean result){
			if(result.getItems()!=null&&result.getItems().size()>0){
				for(EnrollItemBean bean:result.getItems()){
					if(bean!=null&&bean.getId()!=null){
						if(bean.getId().equals(CERTIFICATION_ATTR_CODE)){
							certificationAttrs.add(bean);
							certificationAttrVals.add(bean.getDetail());
						}
						if(bean.getId().equals(CERTIFICATION_TYPE_CODE)){
							certificationCates.add(bean);
						}
						if(bean.getId().equals(CERTIFICATION_NAME_CODE)){
							certificationNames.add(bean);
						}
					}else{
						break;
					}
				}
			}
		}
		@Override
		protected EnrollGroupBean doInBackground(String... params) {
			String url = params[0];
			return new ResponseParser().parseBaseCode(url);
		}

		/**
		 * Posts the progress-bar hide, then collects the options when the result id is "1";
		 * otherwise the result's name is shown as a toast, and a null result shows a busy-server
		 * toast.
		 */
		@Override
		protected void onPostExecute(EnrollGroupBean result) {
			context = contextRef.get();
			handler.sendEmptyMessage(HIDE_PROGRESSBAR_MSG);
					if (result != null ) {
						if(TextUtils.equals("1", result.getId())){
							collectCertificationOptions(result);
						}else{
							ToastUtils2.showShortTextToast(context, result.getName());
						}
						
					}else{
						ToastUtils2.showShortTextToast(context, getResources().getString(R.string.the_server_is_busy));
					}
					
				
			}

		@Override
		protected void onPreExecute() {
			progressBar = progressBarRef.get();
			listView = listViewRef.get();
			if (handler != null) {
				handler.setProgressBar(progressBar);
				handler.setListView(listView);
				handler.sendEmptyMessage(SHOW_PROGRESSBAR_MSG);
			}
		}
	}

	/**
	 * Reads rows straight from certificationBeans, so every change to that list must be followed
	 * by notifyDataSetChanged.
	 */
	class CertificationAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public CertificationAdapter() {
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// The list is treated as empty when null.
			return certificationBeans == null ? 0 : certificationBeans.size();
		}

		@Override
		public Object getItem(int i) {
			return certificationBeans.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * Recycles row views and finds children through ViewFinder's cache. The three choice
		 * fields show the bean's issuer, expiry date and category, which hold the display names
		 * chosen for attribute, category and name.
		 */
		@SuppressLint("InflateParams") @SuppressWarnings("deprecation") @Override
		public View getView(final int position, View view, ViewGroup arg2) {
			if (view == null) {
				view = inflater.inflate(
						R.layout.certification_info_item, null);
			}
			final QualificationBean bean = certificationBeans.get(position);
			
			
			final ImageView validate_state_img = (ImageView) ViewFinder.findViewCached(view, R.id.validate_state_img); 
			final ImageView delete_item = (ImageView) ViewFinder.findViewCached(view, R.id.delete_item);
			final TextView validate_state_text = (TextView) ViewFinder.findViewCached(view, R.id.validate_state_text);
			final TextView certification_attr_text = (TextView) ViewFinder
					.findViewCached(view,
							R.id.certification_attribution);
			final TextView certification_type_text = (TextView) ViewFinder
					.findViewCached(view,
							R.id.certification_category);
			final TextView certification_name_text = (TextView) ViewFinder
					.findViewCached(view,
							R.id.certification_name);
			final TextView certification_ = (TextView) ViewFinder.findViewCached(view, R.id.certification_); 
			// Rows are numbered from one; the third row, for example, shows the license label
			// followed by 3.
			certification_.setText(mContext.getResources().getString(R.string.license_information)+(position+1));
			certification_attr_text.setText(bean.getIssuer());
			certification_type_text.setText(bean.getExpireDate());
			certification_name_text.setText(bean.getCategory());
			// Only a row with status "1" gets its code shown and the success icon.
			if(TextUtils.equals("1", bean.getStatus())){
				validate_state_text.setText(bean.getCode());
				validate_state_img.setBackgroundResource(R.drawable.success_validate);
			}
			// A new listener is made for each bind, so a recycled row view always acts on its
			// current position and bean. The views array is ordered attribute, category, name,
			// which ChoiceSelectionHandler relies on when it writes views[1] and views[2].
			class CellClickListener implements OnClickListener {
				TextView[] views;

				public CellClickListener(TextView[] views) {
					this.views = views;
				}

				@Override
				public void onClick(View v) {
					int viewId = v.getId();
					switch (viewId) {
					case R.id.certification_attribution:
						showChoiceDialog((TextView) v,
								certificationAttrVals, position, views);
						break;
					case R.id.certification_category:
						// Category choices are the category items whose name equals the row's
						// chosen attribute id, stored in the bean's name.
						certificationCateVals.clear();
						for(EnrollItemBean item:certificationCates){
							if(item.getName().equals(bean.getName())){
								certificationCateVals.add(item.getDetail());
							}
						}
						
						showChoiceDialog((TextView) v, 
								certificationCateVals, position, views);
						break;
					case R.id.certification_name:
						// 通过证书类别来判断证书名称显示数据
						certificationNameVals.clear();
						// Name choices are the name items whose name equals the row's chosen
						// category id, stored in the bean's issue date.
						for(EnrollItemBean item:certificationNames){
							if(item.getName().equals(bean.getIssueDate())){
								certificationNameVals.add(item.getDetail());
							}
						}
						
						showChoiceDialog((TextView) v, 
								certificationNameVals, position, views);
						break;
					case R.id.delete_item:
						showDeleteDialog(position,v);
						break;
					}
				}
			}
			// The same listener serves the three choice fields and the delete icon, and it tells
			// them apart by view id.
			CellClickListener clickListener = new CellClickListener(
					new TextView[] { certification_attr_text,
							certification_type_text,
							certification_name_text });
			certification_attr_text.setOnClickListener(clickListener);
			certification_type_text.setOnClickListener(clickListener);
			certification_name_text.setOnClickListener(clickListener);
			delete_item.setOnClickListener(clickListener);
			return view;
		}		
	}

	/**
	 * Applies a choice-dialog selection to the row's bean and text views and cascades into the
	 * fields that depend on it.
	 */
	class ChoiceSelectionHandler implements ActivityEnrollDialog.ActivityItemSelectListener {
		int position;
		TextView sourceTextView;
		TextView[] views;

		public ChoiceSelectionHandler(int position, TextView sourceTextView,
				TextView[] views) {
			this.position = position;
			this.sourceTextView = sourceTextView;
			this.views = views;
		}

		@SuppressWarnings("deprecation") @Override
		public void onItemSelected(ActivityEnrollItemDetail selected) {
			// The tapped field shows the selected display name right away; the bean fields are
			// then set by which field was tapped.
			sourceTextView.setText(selected.getItem_name());
			QualificationBean bean = certificationBeans.get(position);
			
			switch (sourceTextView.getId()) {
			// Choosing an attribute stores its display name in issuer and its id in name, then
			// defaults the category and the certificate name to their first matching options. For
			// example, with attribute id A, the first category item named A supplies the issue
			// date and views[1]'s text, and names matching that category id supply the remark and
			// views[2].
			case R.id.certification_attribution:
				bean.setIssuer(selected.getItem_name());
				bean.setName(selected.getId());
				certificationCateVals.clear();
				// 当证书属性确定时，联动控制证书类别
				for(EnrollItemBean item:certificationCates){
					if(item.getName().equals(bean.getName())){
						certificationCateVals.add(item.getDetail());
					}
				}
				// With no matching category, the previous category id stays, and the name defaults
				// below are filtered by it.
				if(certificationCateVals.size()>0){
					bean.setIssueDate(certificationCateVals.get(0).getId());
					bean.setExpireDate(certificationCateVals.get(0).getItem_name());
					views[1].setText(certificationCateVals.get(0).getItem_name());
				}
				certificationNameVals.clear();
				for(EnrollItemBean item:certificationNames){
					if(item.getName().equals(bean.getIssueDate())){
						certificationNameVals.add(item.getDetail());
					}
				}
				if(certificationNameVals.size()>0){
					bean.setRemark(certificationNameVals.get(0).getId());
					bean.setCategory(certificationNameVals.get(0).getItem_name());
					views[2].setText(certificationNameVals.get(0).getItem_name());
				}
				break;
			// Choosing a category stores its display name in expireDate and its id in issueDate,
			// then defaults only the certificate name, using the first name option tied to that
			// id.
			case R.id.certification_category:
				bean.setExpireDate(selected.getItem_name());
				bean.setIssueDate(selected.getId());
				certificationNameVals.clear();
				for(EnrollItemBean item:certificationNames){
					if(item.getName().equals(bean.getIssueDate())){
						certificationNameVals.add(item.getDetail());
					}
				}
				if(certificationNameVals.size()>0){
					bean.setRemark(certificationNameVals.get(0).getId());
					bean.setCategory(certificationNameVals.get(0).getItem_name());
					views[2].setText(certificationNameVals.get(0).
							getItem_name());
				}
				break;
			// Choosing a certificate name stores only its display name and id; nothing depends on
			// it.
			case R.id.certification_name:
				bean.setCategory(selected.getItem_name());
				bean.setRemark(selected.getId());
				break;
			}
		}

	}
}
