/*
 * Shows the current user's form workflows in three tabs (ongoing, finished, invalidated), each
 * loaded by a RestCall request identified by its "Func" name. The ongoing tab renders into the
 * layout's RecyclerView through FormTraceAdapter. FormTraceAdapter builds each card's field rows,
 * an expand toggle, an optional tip and a vertical route timeline, and lets the user cancel a form
 * through cancelForm. The finished and invalidated tabs share FormTrackFinishBean and render
 * through showTraceFormUnderwayAndCancel into a freshly built StickyHeaderLayout with an
 * ExpandableAdapter. The isShowFirst flag, set by the tab click before each fetch, decides which
 * of the two list containers ShowList reveals, and one shared ProgressDialog covers every request.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.FormTrackFinishBean;
import com.zentaria.iportal.bean.FormTrackOngoingBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.groupedadapter.ExpandableAdapter;
import com.zentaria.iportal.view.groupedadapter.ExpandableDataBuilder;
import com.zentaria.iportal.view.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.zentaria.iportal.view.groupedadapter.holder.BaseViewHolder;
import com.zentaria.iportal.view.groupedadapter.widget.StickyHeaderLayout;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyFormsTrace extends AtyBase implements View.OnClickListener {
	private Button btn_back;
	private TextView title;
	private Context mContext;
	private TextView mTvUnderway;
	private TextView mTvAccomplish;
	private TextView mTvLoseEfficacy;
	private RecyclerView mRvUnderway;
	private LinearLayout mLlRoot;
	/**
	 * True while the ongoing tab is selected; ShowList then reveals mRvUnderway instead of
	 * stickyLayout.
	 */
	private boolean isShowFirst;
	/**
	 * Rebuilt on every finished or invalidated load and null until the first one, so every use
	 * checks for null first.
	 */
	private StickyHeaderLayout stickyLayout;
	/**
	 * One dialog shared by all four requests; each request shows it and its callbacks dismiss or
	 * cancel it.
	 */
	private ProgressDialog mPd;
	/**
	 * Empty-result panel, shown when a successful response has no entries or when the last ongoing
	 * form is removed.
	 */
	private RelativeLayout mRlShowResult;
	private ImageView iv_forms_trace_show_result;

	/**
	 * The loading dialog is built before initView and initData because getFormTrackOngoing shows
	 * it straight away; the screen opens on the ongoing tab.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_forms_trace);
		app = App.getInstance();
		app.registerActivity(this);

		mContext = this;
		mPd = new ProgressDialog(mContext);
		mPd.setCancelable(true);
		mPd.setCanceledOnTouchOutside(true);
		mPd.setMessage(getResources().getString(R.string.loading_please_wait));

		isShowFirst = true;

		initView();
		initData();
	}

	private void initData() {
		getFormTrackOngoing();
	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		mTvUnderway = (TextView) findViewById(R.id.tv_underway);
		mTvAccomplish = (TextView) findViewById(R.id.tv_accomplish);
		mTvLoseEfficacy = (TextView) findViewById(R.id.tv_lose_efficacy);
		mRvUnderway = (RecyclerView) findViewById(R.id.rv_underway);
		mLlRoot = (LinearLayout) findViewById(R.id.ll_root);
		mRlShowResult = (RelativeLayout) findViewById(R.id.forms_trace_show_result);
		iv_forms_trace_show_result = (ImageView) findViewById(R.id.iv_forms_trace_show_result);
		// Picks the empty-result artwork by the device locale's language code: English and
		// Vietnamese have their own drawables, and every other language falls back to the default
		// one.
		String language = mContext.getResources().getConfiguration().locale
				.getLanguage();
		if ("en".equals(language)) {
			iv_forms_trace_show_result
					.setBackgroundResource(R.drawable.emptyformproceed_en);
		} else if ("vi".equals(language)) {
			iv_forms_trace_show_result
					.setBackgroundResource(R.drawable.emptyformproceed_vi);
		} else {
			iv_forms_trace_show_result
					.setBackgroundResource(R.drawable.emptyformproceed);
		}
		title.setText(itemInfo.getMenuName());

		btn_back.setOnClickListener(this);
		mTvUnderway.setOnClickListener(this);
		mTvAccomplish.setOnClickListener(this);
		mTvLoseEfficacy.setOnClickListener(this);
	}

	/**
	 * Each tab click hides the empty panel and both lists before fetching, so old results never
	 * show while the new request runs; isShowFirst must be set before the fetch because the
	 * success path calls ShowList.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_underway:
			mRlShowResult.setVisibility(View.GONE);
			isShowFirst = true;
			setLabel(mTvUnderway);
			HideAllList();
			getFormTrackOngoing();
			break;
		case R.id.tv_accomplish:
			mRlShowResult.setVisibility(View.GONE);
			isShowFirst = false;
			setLabel(mTvAccomplish);
			HideAllList();
			getFormTrackFinish();
			break;
		case R.id.tv_lose_efficacy:
			mRlShowResult.setVisibility(View.GONE);
			isShowFirst = false;
			setLabel(mTvLoseEfficacy);
			HideAllList();
			getFormTrackCancel();
			break;
		default:
			break;
		}
	}

	/**
	 * Reveals only the container matching the current tab; called after a successful load that
	 * returned entries.
	 */
	private void ShowList() {
		if (isShowFirst) {
			mRvUnderway.setVisibility(View.VISIBLE);
		} else {
			if (stickyLayout != null)
				stickyLayout.setVisibility(View.VISIBLE);
		}
	}

	private void HideAllList() {
		mRvUnderway.setVisibility(View.GONE);
		if (stickyLayout != null)
			stickyLayout.setVisibility(View.GONE);
	}

	/**
	 * Resets all three tabs to black text on near-white, then marks the given one with white text
	 * on the theme colour, so exactly one tab looks selected.
	 */
	private void setLabel(TextView view) {
		setLabelTodefault();
		view.setTextColor(Color.parseColor("#FFFFFF"));
		view.setBackgroundColor(getColor(com.zentaria.dallas_mo.R.color.theme));
	}

	private void setLabelTodefault() {
		mTvUnderway.setTextColor(Color.parseColor("#000000"));
		mTvAccomplish.setTextColor(Color.parseColor("#000000"));
		mTvLoseEfficacy.setTextColor(Color.parseColor("#000000"));
		mTvUnderway.setBackgroundColor(Color.parseColor("#FEFEFE"));
		mTvAccomplish.setBackgroundColor(Color.parseColor("#FEFEFE"));
		mTvLoseEfficacy.setBackgroundColor(Color.parseColor("#FEFEFE"));
	}

	/**
	 * 进行中的表单流程
	 */
	private void getFormTrackOngoing() {
		// Sends the user token under "EmpNo" plus the function name; this request uses
		// getUserToken while the other requests send getSysUserID.
		mPd.show();
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		params.put("EmpNo", App.getInstance().getUserToken());
		params.put("Func", "HR-GetFormTrackOngoing");
		RestCall.builder().params(params).success(new SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				// The dialog is dismissed only while the activity is still alive, since the
				// response may arrive after it is destroyed.
				if (!isDestroyed()) {
					mPd.dismiss();
				}
				// The raw text is first unwrapped by CommonUtils.parseResultText, then mapped onto
				// the bean by fastjson; a null bean ends the callback without any message.
				response = CommonUtils.parseResultText(response);
				FormTrackOngoingBean bean = JSON.parseObject(response,
						FormTrackOngoingBean.class);
				if (bean != null) {
					String isOK = bean.getIsOK();
					String msg = bean.getMsg();
					// IsOK "1" means success; any other value shows the server's Msg as a toast.
					if ("1".equals(isOK)) {
						if (bean.getList() == null
								|| bean.getList().size() == 0) {
							mRlShowResult.setVisibility(View.VISIBLE);
							return;
						}

						// A new adapter is set on each load, so switching back to this tab always
						// shows the freshly fetched bean.
						mRvUnderway.setLayoutManager(new LinearLayoutManager(
								mContext));
						mRvUnderway
								.setAdapter(new FormTraceAdapter(bean));
						ShowList();
					} else {
						ToastUtils2.showShortTextToast(mContext, msg);
					}
				}
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				// Failure and error both show the same network message; the code and msg passed to
				// onError are not displayed.
				ToastUtils2
						.showShortTextToast(
								mContext,
								mContext.getResources()
										.getString(
												R.string.network_connection_abnormal));
				mPd.cancel();
			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				ToastUtils2
						.showShortTextToast(
								mContext,
								mContext.getResources()
										.getString(
												R.string.network_connection_abnormal));
				mPd.cancel();
			}
		}).build().request();
	}

	/**
	 * 已完成的表单流程
	 */
	private void getFormTrackFinish() {
		// Same flow as the ongoing request, but it sends getSysUserID and renders through
		// showTraceFormUnderwayAndCancel instead of FormTraceAdapter.
		mPd.show();
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		params.put("EmpNo", getSysUserID());
		params.put("Func", "HR-GetFormTrackFinish");
		RestCall.builder().params(params).success(new SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				mPd.cancel();
				response = CommonUtils.parseResultText(response);
				FormTrackFinishBean bean = JSON.parseObject(response,
						FormTrackFinishBean.class);
				if (bean != null) {
					String isOK = bean.getIsOK();
					String msg = bean.getMsg();
					if ("1".equals(isOK)) {
						if (bean.getList() == null
								|| bean.getList().size() == 0) {
							mRlShowResult.setVisibility(View.VISIBLE);
							return;
						}
						showTraceFormUnderwayAndCancel(bean);
					} else {
						ToastUtils2.showShortTextToast(mContext, msg);
					}
				}
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2
						.showShortTextToast(
								mContext,
								mContext.getResources()
										.getString(
												R.string.network_connection_abnormal));
				mPd.cancel();
			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				ToastUtils2
						.showShortTextToast(
								mContext,
								mContext.getResources()
										.getString(
												R.string.network_connection_abnormal));
				mPd.cancel();
			}
		}).build().request();
	}

	/**
	 * 已失效的表单流程
	 */
	private void getFormTrackCancel() {
		// Identical to getFormTrackFinish except for the function name; the response is read into
		// the same FormTrackFinishBean and passed to the same renderer.
		mPd.show();
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		params.put("EmpNo", getSysUserID());
		params.put("Func", "HR-GetFormTrackCancel");
		RestCall.builder().params(params).success(new SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				mPd.cancel();
				response = CommonUtils.parseResultText(response);
				FormTrackFinishBean bean = JSON.parseObject(response,
						FormTrackFinishBean.class);
				if (bean != null) {
					String isOK = bean.getIsOK();
					String msg = bean.getMsg();
					if ("1".equals(isOK)) {
						if (bean.getList() == null
								|| bean.getList().size() == 0) {
							mRlShowResult.setVisibility(View.VISIBLE);
							return;
						}
						showTraceFormUnderwayAndCancel(bean);
					} else {
						ToastUtils2.showShortTextToast(mContext, msg);
					}
				}
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2
						.showShortTextToast(
								mContext,
								mContext.getResources()
										.getString(
												R.string.network_connection_abnormal));
				mPd.cancel();
			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				ToastUtils2
						.showShortTextToast(
								mContext,
								mContext.getResources()
										.getString(
												R.string.network_connection_abnormal));
				mPd.cancel();
			}
		}).build().request();
	}

	/**
	 * The old StickyHeaderLayout is removed from mLlRoot before a new one is built; otherwise each
	 * tab switch would stack another list under the previous one.
	 */
	private void showTraceFormUnderwayAndCancel(
			final FormTrackFinishBean bean) {
		if (stickyLayout != null)
			mLlRoot.removeView(stickyLayout);

		RecyclerView recyclerView = new RecyclerView(mContext);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		// The group data comes from ExpandableDataBuilder.buildGroups with the arguments 10 and 5
		// plus the bean, and the adapter also receives the bean itself.
		GroupedRecyclerViewAdapter adapter = new ExpandableAdapter(this,
				new ExpandableDataBuilder().buildGroups(10, 5, bean), bean);

		// Tapping a group header toggles it: an expanded group collapses and a collapsed one
		// expands.
		adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(GroupedRecyclerViewAdapter adapter,
					BaseViewHolder holder, int groupPosition) {
				ExpandableAdapter expandableAdapter = (ExpandableAdapter) adapter;
				if (expandableAdapter.isExpanded(groupPosition)) {
					// 收起
					expandableAdapter.collapseGroup(groupPosition);
				} else {
					// 展开
					expandableAdapter.expandGroup(groupPosition);
				}
			}
		});

		recyclerView.setAdapter(adapter);
		stickyLayout = new StickyHeaderLayout(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Places the list 10dp below the element above it, converted to pixels by
		// CommonUtils.dpToPx.
		layoutParams.setMargins(0, CommonUtils.dpToPx(mContext, 10.0F), 0, 0);
		stickyLayout.setLayoutParams(layoutParams);
		stickyLayout.addView(recyclerView);
		stickyLayout.setSticky(true);
		// Added hidden, then made visible by ShowList, because isShowFirst is false on both tabs
		// that reach this method.
		stickyLayout.setVisibility(View.GONE);
		mLlRoot.addView(stickyLayout);
		ShowList();
	}

	/**
	 * Binds FormTrackOngoingBean entries to cards; it works on the bean's own list, so removeItem
	 * changes both the data and the display.
	 */
	class FormTraceAdapter extends RecyclerView.Adapter {
		private FormTrackOngoingBean formTrackBean;
		/**
		 * Holds this adapter for the cancel dialog's listener, where the keyword this would refer
		 * to the anonymous listener instead.
		 */
		private FormTraceAdapter adapter;

		public FormTraceAdapter(FormTrackOngoingBean formTrackBean) {
			this.formTrackBean = formTrackBean;
			adapter = this;
		}

		/**
		 * notifyItemRangeChanged rebinds the rows after the removed one, which refreshes the
		 * position captured by their cancel listeners; without it a later cancel could target the
		 * wrong form. The empty panel appears once no entries remain.
		 */
		private void removeItem(int position) {
			formTrackBean.getList().remove(position);
			notifyItemRemoved(position);
			notifyItemRangeChanged(position, getItemCount());
			if (formTrackBean.getList() == null
					|| formTrackBean.getList().size() == 0) {
				mRlShowResult.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public int getItemCount() {
			// Relies on getList() being non-null; getFormTrackOngoing only creates this adapter
			// when the list holds at least one entry.
			return formTrackBean.getList().size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
														  int viewType) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_form_trace_underway, parent, false);
			return new FormTraceViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
									 final int position) {
			FormTraceViewHolder viewHolder = (FormTraceViewHolder) holder;
			// Holders are recycled, so rows left from a previous bind are cleared before the card
			// is rebuilt.
			viewHolder.llFormContent.removeAllViews();
			FormTrackOngoingBean.ListBeanX listBeanX = formTrackBean.getList()
					.get(position);
			viewHolder.tvFormTitle.setText(listBeanX.getFormName());
			final List<View> vv = new ArrayList<>();
			for (int i = 0; i < listBeanX.getList().size(); i++) {
				View v = null;
				// "LineFeed" entries use the line-feed layout; "Text" and any other key type use
				// the standard line layout.
				if ("Text".equals(listBeanX.getList().get(i).getKeyType())) {
					v = View.inflate(mContext, R.layout.item_trace_form_line,
							null);
				} else if ("LineFeed".equals(listBeanX.getList().get(i)
						.getKeyType())) {
					v = View.inflate(mContext,
							R.layout.item_trace_form_line_feed, null);
				} else {
					v = View.inflate(mContext, R.layout.item_trace_form_line,
							null);
				}

				((TextView) (v.findViewById(R.id.tv_key)))
						.setText(listBeanX.getList().get(i).getKey());
				// Multi-line values get a line spacing multiplier of 2; the value colour is then
				// parsed from ValColor when IsItmeColor is "0", otherwise the theme colour is
				// used.
				if (listBeanX.getList().get(i).getVal().contains("\n")) {
					((TextView) (v.findViewById(R.id.tv_value)))
							.setLineSpacing(0, 2);
				}
				((TextView) (v.findViewById(R.id.tv_value)))
						.setText(listBeanX.getList().get(i).getVal());

				// 颜色标记
				((TextView) (v.findViewById(R.id.tv_value)))
						.setTextColor(listBeanX.getList().get(i)
										.getIsItmeColor().equals("0") ? Color
										.parseColor(listBeanX.getList().get(i)
												.getValColor())
										: mContext.getResources().getColor(
												com.zentaria.dallas_mo.R.color.theme));

				// Rows from index 6 onward (the seventh and later) start hidden and are collected
				// in vv for the toggle; for example, 9 entries show indices 0 to 5 and hide 6, 7
				// and 8.
				if (i > 5) {
					v.setVisibility(View.GONE);
					vv.add(v);
				}
				viewHolder.llFormContent.addView(v);
			}

			// A toggle row is added only when there are more than 6 entries, which is exactly when
			// vv is non-empty; its key and value are hidden and rl_show_more is shown.
			if (listBeanX.getList().size() > 6) {
				// 显示更多按钮
				View v = View.inflate(mContext, R.layout.item_trace_form_line,
						null);
				v.findViewById(R.id.tv_key).setVisibility(View.GONE);
				v.findViewById(R.id.tv_value).setVisibility(View.GONE);
				v.findViewById(R.id.rl_show_more).setVisibility(
						View.VISIBLE);
				v.findViewById(R.id.iv_show_more).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Flips each collected row; view is the clicked iv_show_more
								// itself, so findViewById returns it, and its icon becomes fold
								// when rows are revealed and spread when they are hidden.
								for (int i = 0; i < vv.size(); i++) {
									if (vv.get(i).getVisibility() == View.GONE) {
										vv.get(i).setVisibility(View.VISIBLE);
										view.findViewById(
												R.id.iv_show_more)
												.setBackgroundResource(
														R.drawable.icon_gray_fold);
									} else {
										vv.get(i)
												.setVisibility(View.GONE);
										view.findViewById(
												R.id.iv_show_more)
												.setBackgroundResource(
														R.drawable.icon_gray_spread);
									}
								}
							}
						});
				viewHolder.llFormContent.addView(v);
			}

			// A non-empty tip becomes an extra row with red key text and no value.
			if (listBeanX.getTipText() != null
					&& !listBeanX.getTipText().equals("")) {
				View tipView = View.inflate(mContext,
						R.layout.item_trace_form_line, null);
				((TextView) (tipView.findViewById(R.id.tv_key)))
						.setText(listBeanX.getTipText());
				((TextView) (tipView.findViewById(R.id.tv_key)))
						.setTextColor(getResources().getColor(
								R.color.theme_red));
				tipView.findViewById(R.id.tv_value).setVisibility(View.GONE);
				viewHolder.llFormContent.addView(tipView);
			}

			// Builds the route section; the cancel button is hidden when IsCancle reads "0",
			// compared as text so the check works whatever type the getter returns.
			View v = View.inflate(mContext, R.layout.trace_form, null);
			if ("0".equals(listBeanX.getIsCancle() + "")) {
				v.findViewById(R.id.tv_cancel_form).setVisibility(
						View.GONE);
			}
			v.findViewById(R.id.tv_cancel_form).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// 弹框确认
							AlertDialog dialog = new AlertDialog.Builder(
									AtyFormsTrace.this)
									.setMessage(
											getResources().getString(
													R.string.forms_cancel))
									.setPositiveButton(
											getResources().getString(
													com.yc.video.R.string.confirm),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// position is the value captured at bind time, kept
													// current by the range rebind in removeItem.
													cancelForm(
															adapter,
															formTrackBean
																	.getList()
																	.get(position)
																	.getFormCode(),
															formTrackBean
																	.getList()
																	.get(position)
																	.getFormId(),
															position);
												}
											})
									.setNegativeButton(
											getResources().getString(
													com.zentaria.dallas_mo.R.string.cancel),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											}).create();
							dialog.show();
						}
					});

			LinearLayout llTrace = (LinearLayout) v
					.findViewById(R.id.ll_trace);

			// curr is the last route node whose RouteFlag is "1", or 0 if there is none; for
			// example, flags 0, 0, 1, 2 give curr 2.
			int curr = 0;
			for (int i = 0; i < formTrackBean.getList().get(position)
					.getList2().size(); i++) {
				if ("1".equals(formTrackBean.getList().get(position).getList2()
						.get(i).getRouteFlag())) {
					curr = i;
				}
			}

			// With curr 2 of 4 nodes, nodes 0 and 1 get both connector lines in text_333, node 2
			// only its top line, and node 3 keeps the layout's colours. The first node's top line
			// is invisible and the last node has no bottom line. Station and time text use
			// FontColor when IsItmeColor is "0", otherwise the theme colour.
			for (int i = 0; i < formTrackBean.getList().get(position)
					.getList2().size(); i++) {
				final View view = View
						.inflate(mContext, R.layout.item_trace_form, null);
				if (i == 0) {
					view.findViewById(R.id.tvTopLine).setVisibility(
							View.INVISIBLE);
				}
				if (i == formTrackBean.getList().get(position).getList2()
						.size() - 1) {
					view.findViewById(R.id.tvBottom).setVisibility(View.GONE);
				}
				if (i < curr) {
					// 已完成的结点颜色
					view.findViewById(R.id.tvTopLine).setBackgroundColor(
							mContext.getResources().getColor(
									com.zentaria.dallas_mo.R.color.text_333));
					view.findViewById(R.id.tvBottom).setBackgroundColor(
							mContext.getResources().getColor(
									com.zentaria.dallas_mo.R.color.text_333));
				}
				if (i == curr) {
					// 当前结点颜色
					view.findViewById(R.id.tvTopLine).setBackgroundColor(
							mContext.getResources().getColor(
									com.zentaria.dallas_mo.R.color.text_333));
				}
				((TextView) view.findViewById(R.id.tvAcceptStation))
						.setTextColor(formTrackBean.getList().get(position)
								.getList2().get(i).getIsItmeColor().equals("0") ? Color
								.parseColor(formTrackBean.getList()
										.get(position).getList2().get(i)
										.getFontColor())
								: mContext.getResources().getColor(
										com.zentaria.dallas_mo.R.color.theme));
				((TextView) view.findViewById(R.id.tvAcceptTime))
						.setTextColor(formTrackBean.getList().get(position)
								.getList2().get(i).getIsItmeColor().equals("0") ? Color
								.parseColor(formTrackBean.getList()
										.get(position).getList2().get(i)
										.getFontColor())
								: mContext.getResources().getColor(
										com.zentaria.dallas_mo.R.color.theme));
				((TextView) view.findViewById(R.id.tvAcceptStation))
						.setText(formTrackBean.getList().get(position)
								.getList2().get(i).getRouteDesc());
				((TextView) view.findViewById(R.id.tvAcceptTime))
						.setText(formTrackBean.getList().get(position)
								.getList2().get(i).getOptTime());
				// Dot drawable by RouteFlag: "0" finished, "1" underway, "2" normal; any other
				// value keeps the layout's default dot.
				if ("0".equals(formTrackBean.getList().get(position).getList2()
						.get(i).getRouteFlag())) {
					view.findViewById(R.id.tvDot).setBackgroundResource(
							R.drawable.shape_trace_dot_finish);
				} else if ("1".equals(formTrackBean.getList().get(position)
						.getList2().get(i).getRouteFlag())) {
					view.findViewById(R.id.tvDot).setBackgroundResource(
							R.drawable.shape_trace_dot_underway);
				} else if ("2".equals(formTrackBean.getList().get(position)
						.getList2().get(i).getRouteFlag())) {
					view.findViewById(R.id.tvDot).setBackgroundResource(
							R.drawable.shape_trace_dot_normal);
				}
				llTrace.addView(view);
			}
			// The route section is appended last, after the field rows, the toggle and the tip.
			viewHolder.llFormContent.addView(v);
		}

		/**
		 * Caches the title view and the container that onBindViewHolder clears and refills.
		 */
		class FormTraceViewHolder extends RecyclerView.ViewHolder {
			TextView tvFormTitle;
			LinearLayout llFormContent;

			public FormTraceViewHolder(View itemView) {
				super(itemView);
				tvFormTitle = (TextView) itemView
						.findViewById(R.id.tv_form_title);
				llFormContent = (LinearLayout) itemView
						.findViewById(R.id.ll_form_content);
			}
		}
	}

	/**
	 * Sends the user id, form code and form id under "HR-CancelForm"; on IsOK "1" the card at
	 * position is removed, and the server's Msg is toasted whether the cancel succeeded or not.
	 */
	private void cancelForm(final FormTraceAdapter adapter,
			String formCode, String formId, final int position) {
		mPd.show();
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		params.put("EmpNo", getSysUserID());
		params.put("FormCode", formCode);
		params.put("FormId", formId);
		params.put("Func", "HR-CancelForm");
		RestCall.builder().params(params).success(new SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				mPd.cancel();
				response = CommonUtils.parseResultText(response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					String status = jsonObject.getString("IsOK");
					if ("1".equals(status)) {
						// 清除当前项
						adapter.removeItem(position);
					}
					ToastUtils2.showShortTextToast(mContext,
							jsonObject.getString("Msg"));
				} catch (JSONException e) {
					// Reached when the response is not a JSON object or lacks IsOK or Msg; the
					// trace is only logged and the list stays unchanged.
					e.printStackTrace();
					mPd.cancel();
				}
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2
						.showShortTextToast(
								mContext,
								mContext.getResources()
										.getString(
												R.string.network_connection_abnormal));
				mPd.cancel();
			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				ToastUtils2
						.showShortTextToast(
								mContext,
								mContext.getResources()
										.getString(
												R.string.network_connection_abnormal));
				mPd.cancel();
			}
		}).build().request();
	}
}
