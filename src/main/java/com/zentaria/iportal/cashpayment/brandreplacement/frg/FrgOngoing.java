/*
 * Shows brand payment orders requested with pay status "2" in a pull-to-refresh list, along with a
 * progress bar, an empty-state picture and a closable tip bar. The first onCreateView inflates and
 * binds the layout, then calls reload, which resets the views, sets up the list and refresh
 * listener, and calls requestData. On success, the response is parsed and handed to showList or
 * showEmptyState; failure and error go straight to showEmptyState. The refreshing flag is set by a
 * pull and cleared by finishRefresh, and it is shared by these paths so that each pull ends once.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.frg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.cashpayment.brandreplacement.adapter.IngAdapter;
import com.zentaria.iportal.cashpayment.brandreplacement.bean.GetBrandPaymentDBean;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.RefreshLayout;
import com.zentaria.iportalandroid.R;

import java.util.WeakHashMap;

public class FrgOngoing extends FrgBase {
	@BindView(com.zentaria.dallas_mo.R.id.recyclerView)
	RecyclerView mRecyclerView;

	@BindView(R.id.refresh_layout)
	RefreshLayout mRefreshLayout;

	@BindView(R.id.progress_bar)
	ProgressBar progress_bar;

	@BindView(R.id.iv_empty_pic)
	ImageView iv_empty_pic;

	@BindView(R.id.ll_tip)
	LinearLayout ll_tip;

	@BindView(R.id.tv_tip)
	TextView tv_tip;

	@BindView(R.id.tv_tip_close)
	TextView tv_tip_close;

	private IngAdapter adapter;

	private GetBrandPaymentDBean bean;

	/**
	 * True from a pull-to-refresh until the next response handler calls finishRefresh; while it is
	 * set, the handlers stop the spinner and toast a completion message.
	 */
	private boolean refreshing=false;

	private Unbinder unbinder;

	private View rootView;

	/**
	 * Tip text shown when AppPrefs reports the label status as set, both in reload and when a
	 * response holds no items.
	 */
	private String refreshingTip="温馨提示：订单数据正在处理中，请稍后刷新重试";

	/**
	 * Follows the user-visible hint; showEmptyState toasts only while this is true, so a tab that
	 * is not shown stays silent.
	 */
	private boolean visibleToUser = false;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated and loaded only on the first call. Later calls return the
		// same root view, bound again if it was unbound.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frg_ongoing, null);
			unbinder = ButterKnife.bind(this, rootView);
			reload();
		} else if (unbinder == null) {
			unbinder = ButterKnife.bind(this, rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the bound view fields; because unbinder is then null, the next
		// onCreateView binds them again on the kept root view.
		if (unbinder != null && unbinder != Unbinder.EMPTY) {
			unbinder.unbind();
			unbinder = null;
		}
	}


	/**
	 * Also called by FrgOrderList.refresh, so the views must be bound, since every step here
	 * writes to them directly.
	 */
	public void reload(){
		iv_empty_pic.setVisibility(View.GONE);
		boolean lableStatus = AppPrefs.isLableStatus(getActivity());
		if(lableStatus){
			showTip(refreshingTip);
		}else {
			ll_tip.setVisibility(View.GONE);
		}
		progress_bar.setVisibility(View.VISIBLE);
		// Only showList makes the list visible again; failure paths leave it hidden and show the
		// empty picture instead.
		mRecyclerView.setVisibility(View.INVISIBLE);
		// Runs on every reload and replaces the layout manager and refresh listener each time.
		initRecyclerView();

		requestData();
	}
	private void showList(GetBrandPaymentDBean bean) {
		// With at least one item, the label status is cleared and the first item's status text,
		// when not empty, replaces the tip; for example, three orders whose first has status text
		// "A" show "A" in the tip bar.
		if(bean.getList()!=null&&bean.getList().size() !=0) {//有值
			AppPrefs.setLableStatus(getActivity(),false);
			if(!TextUtils.isEmpty(bean.getList().get(0).getStatusDes()))
				showTip(bean.getList().get(0).getStatusDes());
			this.bean = bean;
			adapter = new IngAdapter(getActivity(), this.bean,this);
			mRecyclerView.setAdapter(adapter);
		}else {
			if (AppPrefs.isLableStatus(getActivity())) showTip(refreshingTip);
			// bean is cleared before showEmptyState, so that method shows the empty picture
			// instead of hiding it; the adapter built with null empties the list.
			this.bean = null;
			adapter = new IngAdapter(getActivity(), this.bean,this);
			mRecyclerView.setAdapter(adapter);
			showEmptyState(getActivity().getResources().getString(R.string.there_is_currently_no_data_available1));
		}
		mRecyclerView.setVisibility(View.VISIBLE);
	}

	private void requestData() {
		String url = new UrlConstants().microserviceRequestUrl;
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		params.put("EmpNo", App.getInstance().getUserToken());
		params.put("BrandPaymentNo", "");
		params.put("PayStatus", "2");
		params.put("Func", "厂牌办理-getBrandPaymentD");
		RestCall.builder()
				.setUrl(url)
				.setToken("YOUR_TOKEN")
				.setSecret("YOUR_SECRET")
				.setApiId("YOUR_API_ID")
				.setParams(params)
				.setSuccessCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String data) {
						// A null progress bar means the views were unbound before the response
						// arrived, so the response is dropped.
						if (progress_bar == null) {
							return;
						}
						if (refreshing) finishRefresh();
						progress_bar.setVisibility(View.GONE);
						iv_empty_pic.setVisibility(View.GONE);
						// The payload is extracted by the api id key and parsed with fastjson. An
						// isOK of "1" shows the list, any other value toasts the server's msg, and
						// a null parse result toasts the network-error string.
						String s = CommonUtils.parseResultTextWithKey(data, "YOUR_API_ID");
						GetBrandPaymentDBean bean = JSON.parseObject(s, GetBrandPaymentDBean.class);
						if(bean!=null){
							if ("1".equals(bean.getIsOK())) {
								showList(bean);
							}else {
								showEmptyState(bean.getMsg());
							}
						}else {
							showEmptyState("");
						}
					}
				})
				.setFailureCallback(new FailureCallback() {
					@Override
					public void onFailure() {
						// An empty message makes showEmptyState toast the network-error string.
						showEmptyState("");
					}
				})
				.setErrorCallback(new ErrorCallback() {
					@Override
					public void onError(int code, String s) {
						showEmptyState("");
					}
				})
				.createBytesCallback()
				.post();
	}

	private void showEmptyState(String msg){
		try{
			if (refreshing) finishRefresh();
			progress_bar.setVisibility(View.GONE);
			// bean here is the last list that had items, not the new response, so a failed refresh
			// while orders are shown keeps the picture hidden and only toasts.
			if (bean != null && bean.getList()!=null && bean.getList().size() != 0) {
				iv_empty_pic.setVisibility(View.GONE);
			} else {
				// The picture is chosen by the locale language: "en" and "vi" have their own, and
				// every other language uses the default.
				String language = getActivity().getResources().getConfiguration().locale.getLanguage();
				if ("en".equals(language)) {
					iv_empty_pic.setBackgroundResource(R.drawable.bg_default_page_brand_replacement_en);
				} else if ("vi".equals(language)) {
					iv_empty_pic.setBackgroundResource(R.drawable.bg_default_page_brand_replacement_vi);
				} else {
					iv_empty_pic.setBackgroundResource(R.drawable.bg_default_page_brand_replacement);
				}
				iv_empty_pic.setVisibility(View.VISIBLE);
			}
			if(visibleToUser) {
				if("".equals(msg))
					ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
				else
					ToastUtils2.showShortTextToast(getActivity(), msg);
			}
		}catch (Exception e){

		}
	}
	private void initRecyclerView() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The flag is set before the request so that whichever handler runs ends the
				// spinner.
				FrgOngoing.this.refreshing=true;
				requestData();
			}
		});
		mRefreshLayout.setChildView(mRecyclerView);
	}
	private void finishRefresh() {
		refreshing=false;
		Toast.makeText(getActivity(), getResources().getString(R.string.cashpayment_refresh_completed), Toast.LENGTH_SHORT).show();
		mRefreshLayout.setRefreshing(false);
	}

	@OnClick(R.id.tv_tip_close)
	void colseTip(){
		ll_tip.setVisibility(View.GONE);
	}

    private void showTip(String msg){
        ll_tip.setVisibility(View.VISIBLE);
        tv_tip.setText(msg);
    }

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		try {
			// visibleToUser tracks the hint set on this fragment when its tab is shown or hidden.
			if (getUserVisibleHint()) {
				visibleToUser = true;
			} else {
				visibleToUser = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
