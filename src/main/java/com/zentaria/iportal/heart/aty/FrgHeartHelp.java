/*
 * Loads a list of help pairings from a server and lets the user act on each one. loadHelpList
 * posts the current helpId, helperNo and status to the HeartLink-getHelpList function and copies
 * the returned rows into helpItems. It binds them through NewHelpAdapter when the server's user
 * type is "0" and through OldHelpAdapter otherwise. Rows that carry a sub-list show it as a grid
 * bound by HelpDetailAdapter, whose cells open native screens or a web view. Row clicks write
 * helpId, helperNo and status into the fragment's fields and then reload the list, start a scan
 * whose result triggers a reload, or call changeHelperStatus, which reloads on success. Because
 * those fields are shared request state, each request sends whatever the last click or scan left
 * in them.
 */
package com.zentaria.iportal.heart.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.heart.bean.HeartHelpBean;
import com.zentaria.iportal.heart.bean.HelpBean;
import com.zentaria.iportal.heart.bean.HelpItemBean;
import com.zentaria.iportal.heart.bean.HelpItemDetailBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the list screen; its mutable string fields are the parameters of the next server
 * request, and the adapters write to them through their click listeners.
 */
public class FrgHeartHelp extends FrgBase {
	private View rootView;
	/**
	 * The hosting activity, taken in onCreateView; every adapter, toast, dialog and resource
	 * lookup uses it, so it stays null until onCreateView has run.
	 */
	private Context context;
	
	/**
	 * Header that is hidden at the start of every loadHelpList and shown again only when the
	 * server answers with isOk "1".
	 */
	private RelativeLayout topLayout;
	/**
	 * Shows one of the two matched-system strings, chosen by user type, or the server's msg when
	 * the returned list is empty.
	 */
	private TextView contentText;
	
	private ListView listView;
	
	private List<HeartHelpBean> heartHelpList = new ArrayList<HeartHelpBean>();
	
	/**
	 * Each adapter is created lazily by loadHelpList the first time its user type arrives. Both
	 * wrap the same helpItems list, so later loads only need notifyDataSetChanged.
	 */
	private NewHelpAdapter newAdapter = null;
	private OldHelpAdapter oldAdapter = null;
	private String loginEmpNo;
	/**
	 * User type from the last successful non-empty load. "0" selects the new-employee adapter and
	 * also decides which question screen a grid cell opens. It stays empty until such a load
	 * arrives.
	 */
	private String userType = "";
	//获取HelpId
	private String helpId = "";
	/**
	 * Employee number taken from a scan result and sent as HelperNo. NewClickListener clears it on
	 * every click, so it is non-empty only for the reload that follows a scan.
	 */
	private String helperNo = "";
	
	private String lastEmpNo;
	/**
	 * Status sent with the next list load. It is "0" by default and after an agree or old-row
	 * click, "2" after the get-new text is tapped, and "1" after the scan text is tapped.
	 */
	private String status = "0";
	
	//服务器返回 - List<HelpItemBean>
	private List<HelpItemBean> helpItems = new ArrayList<HelpItemBean>();
	private List<HelpItemDetailBean> helpItemDetails = new ArrayList<HelpItemDetailBean>();

   
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 is the scan started from NewClickListener, and result code 11 carries
		// the scanned number under USERNO. The helpId and status "1" set by that click are still
		// in the fields, so the reload sends all three together. Any other code pair is ignored.
		if(requestCode == 10 && resultCode == 11) {
			helperNo = data.getStringExtra("USERNO");
			loadHelpList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to container; the framework adds the returned view itself.
		rootView = inflater.inflate(R.layout.frg_heart_help, container, false);
		
		// Must be set before initViews and before any load, because the adapters and network
		// callbacks read it.
		context = getActivity();

		// initViews looks its children up in rootView, so it has to run after the inflate above.
		initViews();
		
		return rootView;
	}
	
	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listview_help);
		
		topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
		contentText = (TextView) rootView.findViewById(R.id.tv_show_content);
	}

	/**
	 * Requests the help list for the current helpId, helperNo and status and redraws the screen
	 * from the reply. It is public so it can be started from outside the fragment. Inside the
	 * fragment it runs after a scan result, after a get-new click and after a successful status
	 * change.
	 */
	public void loadHelpList() {
		// The header stays hidden while the request is pending and after any failed reply, and
		// reappears only on isOk "1".
		topLayout.setVisibility(View.GONE);
		RestCall.builder()
				.param("Func", "HeartLink-getHelpList")
				.param("EmpNo", App.getInstance().getUserToken())
				.param("Id", helpId)
				.param("HelperNo", helperNo)
				.param("Status", status)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						// parseResultText extracts the result text from the raw response before
						// fastjson maps it onto HelpBean.
						HelpBean helpBean = JSON.parseObject(CommonUtils.parseResultText(response), HelpBean.class);
						// isOk "1" means success and "5" means the session must end. Any other
						// value is an error whose msg is shown as a toast.
						if (TextUtils.equals(helpBean.getIsOk(), "1")) {
							topLayout.setVisibility(View.VISIBLE);
							// 添加数据到UI显示
							if (helpBean.getList() != null && helpBean.getList().size() > 0) {
								// The list is cleared and refilled rather than reassigned because
								// both adapters hold this same list object. Replacing the
								// reference would leave them showing the old rows.
								helpItems.clear();
								helpItems.addAll(helpBean.getList());
								// userType must be non-null here because equals is called on it in
								// the next line.
								userType = helpBean.getUserType();
								// Example: userType "0" binds NewHelpAdapter with the matched1
								// text, while "1" or any other value binds OldHelpAdapter with the
								// matched text.
								if (userType.equals("0")) {
									// 标记为： 新员工
									contentText.setText(context.getResources().getString(R.string.the_system_has_matched1));
									// 刷新列表数据，将数据集合实际加到ListView并显示给用户
									if (newAdapter == null) {
										// The adapter is set on the ListView only when it is first
										// created; later loads of the same user type reuse it.
										newAdapter = new NewHelpAdapter(context, helpItems);
										listView.setAdapter(newAdapter);
									} else {
										// 刷新数据
										newAdapter.notifyDataSetChanged();
									}
								} else {	// 标记为： 老员工
									contentText.setText(context.getResources().getString(R.string.the_system_has_matched));
									// 刷新列表数据，将数据集合实际加到ListView并显示给用户
									if (oldAdapter == null) {
										oldAdapter = new OldHelpAdapter(context, helpItems);
										listView.setAdapter(oldAdapter);
									} else {
										// 刷新数据
										oldAdapter.notifyDataSetChanged();
									}
								}
							} else {
								// An empty or absent list leaves helpItems untouched, so the rows
								// from the previous load stay in the ListView while the server
								// message replaces the header text.
								contentText.setText(helpBean.getMsg());
							}
						} else if (TextUtils.equals(helpBean.getIsOk(), "5")) {
							// Shows the server message in a logout dialog. Confirming finishes
							// every activity through App, and cancelling only closes the dialog.
							LogoutDialog dialog = new LogoutDialog(context, helpBean.getMsg());
							dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									// 注销登录
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
							dialog.show();
						} else {
                            ToastUtils2.showTextToast(context, helpBean.getMsg(), 1);
						}
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
                        // The error and failure callbacks both show the same network message and
                        // leave the list as it was.
                        ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
                        ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
					}
				})
				.build().execute();
	}

	/**
	 * Binds rows for user type "0" from the shared helpItems list. Each row either offers the
	 * agree, get-new and scan actions or, once its item has a sub-list, shows that sub-list as a
	 * grid instead.
	 */
	protected class NewHelpAdapter extends BaseAdapter {
		private Context context;
		private List<HelpItemBean> items;
		private LayoutInflater inflater;
		
		public NewHelpAdapter(Context context, List<HelpItemBean> items) {
			super();
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Reads the live list, so notifyDataSetChanged after the fragment refills helpItems
			// picks up the new size.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are plain positions, so the same item can get a different id after a reload.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			TextView deptText;
			TextView nameText;
			TextView sexText;
			TextView telText;
			TextView nativeText;
			TextView descText;
			Button agreeButton;
			CircleImageView headImage;
			TextView getNewText;
			TextView getCodeText;
			RelativeLayout itemLayout;
			TextView pointsOneText;
			TextView pointsText;
			TextView bonusOneText;
			TextView bonusText;
			TextView helpTimeText;
			MyGridView gridView;
			View divider1;
			View divider2;
			
			// Views are inflated and looked up only for a fresh row. Recycled rows get the same
			// views back from the NewItemHolder stored as the tag.
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.frg_heart_help_new, null);
				
				deptText = (TextView) convertView.findViewById(R.id.tv_dept);
				nameText = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				sexText = (TextView) convertView.findViewById(R.id.tv_sex);
				telText = (TextView) convertView.findViewById(R.id.tv_tel);
				nativeText = (TextView) convertView.findViewById(R.id.tv_native);
				descText = (TextView) convertView.findViewById(R.id.tv_desc);
				agreeButton = (Button) convertView.findViewById(R.id.btn_agree);
				headImage = (CircleImageView) convertView.findViewById(R.id.img_head);
				getNewText = (TextView) convertView.findViewById(R.id.tv_get_new);
				getCodeText = (TextView) convertView.findViewById(R.id.tv_get_code);
				
				itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_01);
				pointsOneText = (TextView) convertView.findViewById(R.id.tv_points_01);
				pointsText = (TextView) convertView.findViewById(R.id.tv_points);
				bonusOneText = (TextView) convertView.findViewById(R.id.tv_bonus_01);
				bonusText = (TextView) convertView.findViewById(R.id.tv_bonus);
				helpTimeText = (TextView) convertView.findViewById(R.id.tv_helptime);
				gridView = (MyGridView) convertView.findViewById(R.id.gridview);
				
				divider1 = convertView.findViewById(R.id.view_10);
				divider2 = convertView.findViewById(R.id.view_11);
				
				// The holder is cast back in the else branch, so every view this adapter recycles
				// must carry a NewItemHolder.
				convertView.setTag(new NewItemHolder(deptText, nameText, 
															sexText, telText,
															nativeText, descText, 
															agreeButton, headImage, 
															getNewText, getCodeText,
															itemLayout, pointsOneText, 
															pointsText, bonusOneText, 
															bonusText, helpTimeText, 
															gridView, divider1, divider2));
			} else {
				NewItemHolder holder = (NewItemHolder) convertView.getTag();
				deptText = holder.deptText;
				nameText = holder.nameText;
				sexText = holder.sexText;
				telText = holder.telText;
				nativeText = holder.nativeText;
				descText = holder.descText;
				agreeButton = holder.agreeButton;
				headImage = holder.headImage;
				getNewText = holder.getNewText;
				getCodeText = holder.getCodeText;
				
				itemLayout = holder.itemLayout;
				pointsOneText = holder.pointsOneText;
				pointsText = holder.pointsText;
				bonusOneText = holder.bonusOneText;
				bonusText = holder.bonusText;
				helpTimeText = holder.helpTimeText;
				gridView = holder.gridView;
				
				divider1 = holder.divider1;
				divider2 = holder.divider2;
			}
			
			// 加载页面显示员工信息
			HelpItemBean item = items.get(position);
			// Every field is rewritten on each bind because a recycled row still shows the
			// previous item's text and visibility.
			deptText.setText(item.getDeptName());
			nameText.setText(item.getUserName());
			sexText.setText(item.getUserSex());
			telText.setText(item.getUserTel());
			nativeText.setText(item.getUserNative());
			descText.setText(item.getCommentDesc());
			
			// The label and the value are hidden together when points is null or empty. Example:
			// points "" hides both, while "20" shows both with 20 as the value.
			if (TextUtils.isEmpty(item.getPoints())) {
				pointsOneText.setVisibility(View.GONE);
				pointsText.setVisibility(View.GONE);
			} else {
				pointsOneText.setVisibility(View.VISIBLE);
				pointsText.setVisibility(View.VISIBLE);
				pointsText.setText(item.getPoints());
			}
			
			// Bonus follows the same rule as points: both views hidden for null or empty, both
			// shown otherwise.
			if (TextUtils.isEmpty(item.getBonus())) {
				bonusOneText.setVisibility(View.GONE);
				bonusText.setVisibility(View.GONE);
			} else {
				bonusOneText.setVisibility(View.VISIBLE);
				bonusText.setVisibility(View.VISIBLE);
				bonusText.setText(item.getBonus());
			}
			
			// Help time has no separate label, so only the value view is toggled.
			if (!TextUtils.isEmpty(item.getHelpTime())) {
				helpTimeText.setVisibility(View.VISIBLE);
				helpTimeText.setText(item.getHelpTime());
			} else {
				helpTimeText.setVisibility(View.GONE);
			}
			
			// A non-empty sub-list switches the row into its detail form: the agree button, item
			// layout and description are hidden and the grid and both dividers are shown. Example:
			// three detail beans give a three-cell grid, while a null or empty list restores the
			// action form.
			if (item.getList() != null && item.getList().size() > 0) {
				agreeButton.setVisibility(View.GONE);
				itemLayout.setVisibility(View.GONE);
				descText.setVisibility(View.GONE);
				
				gridView.setVisibility(View.VISIBLE);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
				
				// A new grid adapter is built on every bind because a recycled row may now belong
				// to a different item.
				HelpDetailAdapter adapter = new HelpDetailAdapter(context, item.getList());
				gridView.setAdapter(adapter);
			} else {
				// The button text is reset to the agree string because NewClickListener compares
				// the text against this same string before it sends a status change.
				agreeButton.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.agree));
				agreeButton.setVisibility(View.VISIBLE);
				itemLayout.setVisibility(View.VISIBLE);
				descText.setVisibility(View.VISIBLE);
				
				gridView.setVisibility(View.GONE);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			}
			
			// Each view gets its own listener, but all three capture this bind's position and look
			// the item up in items only when clicked.
			agreeButton.setOnClickListener(new NewClickListener(position, agreeButton, getNewText, getCodeText));
			getNewText.setOnClickListener(new NewClickListener(position, agreeButton, getNewText, getCodeText));
			getCodeText.setOnClickListener(new NewClickListener(position, agreeButton, getNewText, getCodeText));
			
			// Glide loads into the recycled ImageView, which replaces the previous row's photo.
			Glide.with(context).load(item.getUserPhoto()).into(headImage);
			
			return convertView;
		}
		
		/**
		 * Caches a row's child views so findViewById runs only once per inflated row.
		 */
		class NewItemHolder {
			TextView deptText = null;
			TextView nameText = null;
			TextView sexText = null;
			TextView telText = null;
			TextView nativeText = null;
			TextView descText = null;
			Button agreeButton = null;
			CircleImageView headImage = null;
			TextView getNewText = null;
			TextView getCodeText = null;
			
			RelativeLayout itemLayout = null;
			TextView pointsOneText = null;
			TextView pointsText = null;
			TextView bonusOneText = null;
			TextView bonusText = null;
			TextView helpTimeText = null;
			MyGridView gridView = null;
			
			View divider1 = null;
			View divider2 = null;

			public NewItemHolder(TextView deptText, TextView nameText, 
							  TextView sexText, TextView telText, 
							  TextView nativeText, TextView descText, 
							  Button agreeButton, CircleImageView headImage, 
							  TextView getNewText, TextView getCodeText,
							  RelativeLayout itemLayout, TextView pointsOneText, 
							  TextView pointsText, TextView bonusOneText, 
							  TextView bonusText, TextView helpTimeText, 
							  MyGridView gridView, View divider1, View divider2) {
				super();
				this.deptText = deptText;
				this.nameText = nameText;
				this.sexText = sexText;
				this.telText = telText;
				this.nativeText = nativeText;
				this.descText = descText;
				this.agreeButton = agreeButton;
				this.headImage = headImage;
				this.getNewText = getNewText;
				this.getCodeText = getCodeText;
				
				this.itemLayout = itemLayout;
				this.pointsOneText = pointsOneText;
				this.pointsText = pointsText;
				this.bonusOneText = bonusOneText;
				this.bonusText = bonusText;
				this.helpTimeText = helpTimeText;
				this.gridView = gridView;
				
				this.divider1 = divider1;
				this.divider2 = divider2;
			}
		}
		
		/**
		 * Handles the three row actions of a new-employee row. The view id of the clicked view
		 * selects the action, and the stored button's text is the only stored value read.
		 */
		private class NewClickListener implements View.OnClickListener {
			private int position;
			private Button button;
			private TextView getNewText;
			private TextView getCodeText;

			public NewClickListener(int pos, Button button, TextView getNewText, TextView getCodeText) {
				position = pos;
				this.button = button;
				this.getNewText = getNewText;
				this.getCodeText = getCodeText;
			}

			@Override
			public void onClick(View v) { 
				 // Every action targets the clicked item's id and drops any helperNo left by an
				 // earlier scan before the view id is checked.
				 HelpItemBean item = items.get(position);
				 helpId = item.getId();
				 helperNo = "";
				 
				switch(v.getId()) {
				case R.id.btn_agree:
				{
					// Status "0" is stored for the reload that follows a successful change.
					status = "0";
					
					// changeHelperStatus is called with "0" only when the button currently reads
					// the agree string.
					if (button.getText().toString().equals(context.getResources().getString(com.zentaria.dallas_mo.R.string.agree))) {
						changeHelperStatus("0");
					} else if (button.getText().toString().equals(context.getResources().getString(R.string.check))) {
					}
					break;
				}
				
				case R.id.tv_get_new:
				{
					// Status "2" is recorded and sent at once with a reload for this item.
					status = "2";
					loadHelpList();
					break;
				}
				
				case R.id.tv_get_code:
				{
					status = "1";
					// The HEART extra is passed to CaptureActivity. Request code 10 routes the
					// result to onActivityResult, which reads USERNO when the result code is 11
					// and reloads with status "1" and this helpId.
					Intent intent = new Intent(context, CaptureActivity.class);
					intent.putExtra("HEART", "heart");
					// This is the fragment's startActivityForResult, so the result is delivered to
					// this fragment's onActivityResult.
					startActivityForResult(intent, 10);
					break;
				}
				}
			
			}
		}
	}
	
	/**
	 * Binds rows for any user type other than "0" from the same helpItems list. Each row is
	 * numbered and offers a left and a right button that send status "0" or "-1".
	 */
	protected class OldHelpAdapter extends BaseAdapter {
		private Context context;
		private List<HelpItemBean> items;
		private LayoutInflater inflater;
		
		public OldHelpAdapter(Context context, List<HelpItemBean> items) {
			super();
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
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

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			TextView deptText;
			TextView nameText;
			TextView sexText;
			TextView telText;
			TextView nativeText;
			TextView numText;
			Button agreeButton;
			Button leftButton;
			Button rightButton;
			CircleImageView headImage;
			RelativeLayout itemLayout;
			TextView pointsOneText;
			TextView pointsText;
			TextView bonusOneText;
			TextView bonusText;
			TextView helpTimeText;
			MyGridView gridView;
			View divider1;
			View divider2;
			
			if(convertView == null) {
				// Uses its own row layout with a number and two buttons, so rows recycled by this
				// adapter always carry an OldItemHolder.
				convertView = inflater.inflate(R.layout.frg_heart_help_old, null);
				
				deptText = (TextView) convertView.findViewById(R.id.tv_dept);
				nameText = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				sexText = (TextView) convertView.findViewById(R.id.tv_sex);
				telText = (TextView) convertView.findViewById(R.id.tv_tel);
				nativeText = (TextView) convertView.findViewById(R.id.tv_native);
				numText = (TextView) convertView.findViewById(R.id.tv_num);
				agreeButton = (Button) convertView.findViewById(R.id.btn_agree);
				leftButton = (Button) convertView.findViewById(R.id.btn_left);
				rightButton = (Button) convertView.findViewById(R.id.btn_right);
				headImage = (CircleImageView) convertView.findViewById(R.id.img_head);
				
				itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_01);
				pointsOneText = (TextView) convertView.findViewById(R.id.tv_points_01);
				pointsText = (TextView) convertView.findViewById(R.id.tv_points);
				bonusOneText = (TextView) convertView.findViewById(R.id.tv_bonus_01);
				bonusText = (TextView) convertView.findViewById(R.id.tv_bonus);
				helpTimeText = (TextView) convertView.findViewById(R.id.tv_helptime);
				gridView = (MyGridView) convertView.findViewById(R.id.gridview);
				
				divider1 = convertView.findViewById(R.id.view_10);
				divider2 = convertView.findViewById(R.id.view_11);
				
				// The holder keeps the row's views for reuse. The else branch casts the tag back
				// to this type.
				convertView.setTag(new OldItemHolder(deptText, nameText, 
													 sexText, telText,
													 nativeText, numText, 
													 agreeButton, leftButton,
													 rightButton, headImage,
													 itemLayout, pointsOneText,
													 pointsText, bonusOneText,
													 bonusText, helpTimeText,
													 gridView, divider1, divider2));
			} else {
				OldItemHolder holder = (OldItemHolder) convertView.getTag();
				deptText = holder.deptText;
				nameText = holder.nameText;
				sexText = holder.sexText;
				telText = holder.telText;
				nativeText = holder.nativeText;
				numText = holder.numText;
				agreeButton = holder.agreeButton;
				leftButton = holder.leftButton;
				rightButton = holder.rightButton;
				headImage = holder.headImage;
				
				itemLayout = holder.itemLayout;
				pointsOneText = holder.pointsOneText;
				pointsText = holder.pointsText;
				bonusOneText = holder.bonusOneText;
				bonusText = holder.bonusText;
				helpTimeText = holder.helpTimeText;
				gridView = holder.gridView;
				
				divider1 = holder.divider1;
				divider2 = holder.divider2;
			}
			
			// 加载页面显示员工信息
			HelpItemBean item = items.get(position);
			deptText.setText(item.getDeptName());
			nameText.setText(item.getUserName());
			sexText.setText(item.getUserSex());
			telText.setText(item.getUserTel());
			nativeText.setText(item.getUserNative());
			// Position is zero-based, so the first row shows 1 and the fifth row shows 5.
			numText.setText(Integer.toString(position + 1));
			
			if (TextUtils.isEmpty(item.getPoints())) {
				pointsOneText.setVisibility(View.GONE);
				pointsText.setVisibility(View.GONE);
			} else {
				pointsOneText.setVisibility(View.VISIBLE);
				pointsText.setVisibility(View.VISIBLE);
				pointsText.setText(item.getPoints());
			}
			
			if (TextUtils.isEmpty(item.getBonus())) {
				bonusOneText.setVisibility(View.GONE);
				bonusText.setVisibility(View.GONE);
			} else {
				bonusOneText.setVisibility(View.VISIBLE);
				bonusText.setVisibility(View.VISIBLE);
				bonusText.setText(item.getBonus());
			}
			
			if (!TextUtils.isEmpty(item.getHelpTime())) {
				helpTimeText.setVisibility(View.VISIBLE);
				helpTimeText.setText(item.getHelpTime());
			} else {
				helpTimeText.setVisibility(View.GONE);
			}
			
			// Only the item layout, the grid and the dividers toggle here. A non-empty sub-list
			// shows the grid with a fresh HelpDetailAdapter, and an empty one shows the item
			// layout.
			if (item.getList() != null && item.getList().size() > 0) {
				itemLayout.setVisibility(View.GONE);
				
				gridView.setVisibility(View.VISIBLE);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
				
				HelpDetailAdapter adapter = new HelpDetailAdapter(context, item.getList());
				gridView.setAdapter(adapter);
			} else {
				itemLayout.setVisibility(View.VISIBLE);
				
				gridView.setVisibility(View.GONE);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			}
			
			// Both buttons get a listener that captures this position; the clicked view's id
			// decides which status is sent.
			leftButton.setOnClickListener(new OldClickListener(position, leftButton, rightButton));
			rightButton.setOnClickListener(new OldClickListener(position, leftButton, rightButton));
			
			Glide.with(context).load(item.getUserPhoto()).into(headImage);
			
			return convertView;
		}
		
		/**
		 * Caches an old-employee row's child views, including the row number and both buttons.
		 */
		class OldItemHolder {
			TextView deptText = null;
			TextView nameText = null;
			TextView sexText = null;
			TextView telText = null;
			TextView nativeText = null;
			TextView numText = null;
			Button agreeButton = null;
			Button leftButton = null;
			Button rightButton = null;
			CircleImageView headImage = null;
			
			RelativeLayout itemLayout = null;
			TextView pointsOneText = null;
			TextView pointsText = null;
			TextView bonusOneText = null;
			TextView bonusText = null;
			TextView helpTimeText = null;
			MyGridView gridView = null;
			
			View divider1 = null;
			View divider2 = null;

			public OldItemHolder(TextView deptText, TextView nameText, 
							  TextView sexText, TextView telText, 
							  TextView nativeText, TextView numText, 
							  Button agreeButton, Button leftButton, 
							  Button rightButton, CircleImageView headImage,
							  RelativeLayout itemLayout, TextView pointsOneText, 
							  TextView pointsText, TextView bonusOneText, 
							  TextView bonusText, TextView helpTimeText, 
							  MyGridView gridView, View divider1, View divider2) {
				super();
				this.deptText = deptText;
				this.nameText = nameText;
				this.sexText = sexText;
				this.telText = telText;
				this.nativeText = nativeText;
				this.numText = numText;
				this.agreeButton = agreeButton;
				this.leftButton = leftButton;
				this.rightButton = rightButton;
				this.headImage = headImage;
				
				this.itemLayout = itemLayout;
				this.pointsOneText = pointsOneText;
				this.pointsText = pointsText;
				this.bonusOneText = bonusOneText;
				this.bonusText = bonusText;
				this.helpTimeText = helpTimeText;
				this.gridView = gridView;
				
				this.divider1 = divider1;
				this.divider2 = divider2;
			}
		}
		
		/**
		 * Handles the two buttons of an old-employee row by sending a status change for the
		 * clicked item.
		 */
		private class OldClickListener implements View.OnClickListener {
			private int position;
			private Button leftButton;
			private Button rightButton;

			public OldClickListener(int pos, Button left, Button right) {
				position = pos;
				leftButton = left;
				rightButton = right;
			}

			@Override
			public void onClick(View v) {
				// Status is reset to "0" so the reload after a successful change asks for the
				// default list.
				HelpItemBean item = items.get(position);
                helpId = item.getId();
                status = "0";

                switch (v.getId()) {
                    case R.id.btn_left:
                    {
                        // The left button sends "0" and the right button sends "-1" for the
                        // clicked item's helpId.
                        changeHelperStatus("0");
                        break;
                    }
                    case R.id.btn_right:
                    {
                        changeHelperStatus("-1");
                        break;
                    }
                }
			}
		}
	}
	
	/**
	 * Fills the grid inside a row from that item's detail list. Each cell shows a menu name, a
	 * reminder in parentheses and two icons, and opens a native screen or a web page when tapped.
	 */
	protected class HelpDetailAdapter extends BaseAdapter {
		private Context context;
		private List<HelpItemDetailBean> items;
		private LayoutInflater inflater;
		
		public HelpDetailAdapter(Context context, List<HelpItemDetailBean> items) {
			super();
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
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

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			RelativeLayout layout;
			TextView menuName;
			TextView reminder;
			ImageView icon;
			ImageView reminderIcon;
			
			// Same view-holder pattern as the row adapters, with a DetailItemHolder stored as the
			// tag.
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.frg_heart_help_new_gridview, null);
				
				layout = (RelativeLayout) convertView.findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
				
				menuName = (TextView) convertView.findViewById(R.id.tv_menu_name);
				reminder = (TextView) convertView.findViewById(R.id.tv_reminder);
				icon = (ImageView) convertView.findViewById(R.id.img_icon);
				reminderIcon = (ImageView) convertView.findViewById(R.id.img_reminder_icon);
				
				convertView.setTag(new DetailItemHolder(layout, menuName, 
														reminder, icon, 
														reminderIcon));
			} else {
				DetailItemHolder holder = (DetailItemHolder) convertView.getTag();
				layout = holder.layout;
				menuName = holder.menuName;
				reminder = holder.reminder;
				icon = holder.icon;
				reminderIcon = holder.reminderIcon;
			}
			
			HelpItemDetailBean item = items.get(position);
			menuName.setText(item.getMenuName());
			// Example: reminder "3" is shown as (3).
			reminder.setText("(" + item.getReminder() + ")");
			
			Glide.with(context).load(item.getIcon()).into(icon);
			Glide.with(context).load(item.getReminderIcon()).into(reminderIcon);
			
			// The listener is attached to the cell's parent layout, and the click handler acts
			// only on that view's id.
			layout.setOnClickListener(new DetailClickListener(position, layout));
			
			return convertView;
		}
		
		/**
		 * Caches a grid cell's layout, texts and icons.
		 */
		class DetailItemHolder {
			RelativeLayout layout = null;
			TextView menuName = null;
			TextView reminder = null;
			ImageView icon = null;
			ImageView reminderIcon = null;

			public DetailItemHolder(RelativeLayout layout, TextView menuName, 
							  TextView reminder, ImageView icon, 
							  ImageView reminderIcon) {
				super();
				this.layout = layout;
				this.menuName = menuName;
				this.reminder = reminder;
				this.icon = icon;
				this.reminderIcon = reminderIcon;
			}
		}
		
		/**
		 * Opens the target of a grid cell, using the cell's position in this adapter's detail
		 * list.
		 */
		private class DetailClickListener implements View.OnClickListener {
			private int position;
			private RelativeLayout layout;

			public DetailClickListener(int pos, RelativeLayout layout) {
				position = pos;
				this.layout = layout;
			}

			@Override
			public void onClick(View v) {
				int id = v.getId();
				// Only clicks on the parent layout act. linkType must be non-null because equals
				// is called on it.
				if(id == com.zentaria.dallas_mo.R.id.rl_parent) {
					// native, 需要先判断类对象，再跳转
					if (items.get(position).getLinkType().equals("N")) {
						// An empty class name here, or an empty link in the web branch, makes the
						// tap do nothing.
						if(!TextUtils.isEmpty(items.get(position).getAndroidClass())) {
							// The new-employee question screen is swapped for the old-employee one
							// unless the last loaded user type is "0".
							if (TextUtils.equals(items.get(position).getAndroidClass(), "com.zentaria.iportal.heart.aty.AtyHeartQuestionNew")) {
								// 判断用户类型
								if (userType.equals("0")) {
									// loadClassByName turns the stored class name into the Class
									// the Intent needs. USERTYPE and ID are added in every native
									// branch.
									Intent intent = new Intent(context, CommonUtils.loadClassByName(items.get(position).getAndroidClass()));
									intent.putExtra("USERTYPE", userType);
									intent.putExtra("ID", items.get(position).getIdNum());
									startActivity(intent);
								} else {
									// 跳转到老员工登记页面
									Intent intent = new Intent(context, CommonUtils.loadClassByName("com.zentaria.iportal.heart.aty.AtyHeartQuestionOld"));
									intent.putExtra("USERTYPE", userType);
									intent.putExtra("ID", items.get(position).getIdNum());
									startActivity(intent);
								}
								
							} else {
								Intent intent = new Intent(context, CommonUtils.loadClassByName(items.get(position).getAndroidClass()));
								intent.putExtra("USERTYPE", userType);
								intent.putExtra("ID", items.get(position).getIdNum());
								startActivity(intent);
							}
						}
					} else {
						if(!TextUtils.isEmpty(items.get(position).getLinkTo())) {
							Intent intent = new Intent(context, AtyWebView02.class);
							// Flag 1, the menu name and the URL are packed into a
							// GridViewItemInfo, which is passed under itemInfo to the web view
							// activity.
							GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
							gridViewItemInfo.setFlag(1);
							gridViewItemInfo.setMenuName(items.get(position).getMenuName());
							gridViewItemInfo.setWebURL(items.get(position).getLinkTo());
							intent.putExtra("itemInfo", gridViewItemInfo);
							
							startActivity(intent);
						} 
					}
				}
			}
		}
	}

	/**
	 * Sends a status change for the current helpId to HeartLink-changeEmpHelperInfo. The status
	 * parameter shadows the field, so the value sent is the argument, while the status field set
	 * by the click stays in place for the reload.
	 */
	private void changeHelperStatus(final String status) {
		RestCall.builder()
				.param("Func", "HeartLink-changeEmpHelperInfo")
				.param("EmpNo", App.getInstance().getUserToken())
				.param("Id", helpId)
				.param("Status", status)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						// The reply is parsed into CommonResult and uses the same isOk codes as
						// the list load.
						CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
						if (TextUtils.equals(commonResult.getIsOk(), "1")) {

							// helpId is cleared before reloading so the follow-up list request
							// carries an empty Id, while status and helperNo keep what the click
							// set.
							helpId = "";
							loadHelpList();
						} else if (TextUtils.equals(commonResult.getIsOk(), "5")) {
							// Same logout dialog as in loadHelpList: confirming finishes all
							// activities and cancelling does nothing.
							LogoutDialog dialog = new LogoutDialog(context, commonResult.getMsg());
							dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									// 注销登录
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
							dialog.show();
						} else {
                            ToastUtils2.showTextToast(context, commonResult.getMsg(), 1);
						}
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
                        ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
                        ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
					}
				})
				.build().execute();
	}
}
