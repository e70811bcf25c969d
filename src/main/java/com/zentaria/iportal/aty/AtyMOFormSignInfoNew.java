package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.artifex.mupdf.mini.DocumentActivity;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.FormCodesApi;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.bean.GetSurveyNoPageEmpBean;
import com.zentaria.iportal.bean.RvDataPageListSinglePageBean;
import com.zentaria.iportal.bean.workstation.FormDetailSignApi;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.SlowViewPager;
import com.zentaria.iportal.web.PreviewActivity;
import com.zentaria.iportalandroid.R;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import org.json.JSONException;
import org.json.JSONObject;
import android.widget.CompoundButton;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.StringUtils2;
import android.util.Log;
import com.zentaria.iportal.app.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentaria.iportal.utils.ListUtils;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.ContentViewPagerTransformer;
import com.zentaria.iportal.utils.UrlConstants;
import com.google.gson.Gson;
import com.evvavio.utlis.MessageUtils;
import org.json.JSONArray;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.form.bean.PiLiangBean;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.view.CornersWebView;
import com.zentaria.iportal.view.EditTextDialog;
import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import androidx.appcompat.app.AlertDialog;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.form.bean.ListOptionItem;
import com.zentaria.iportal.form.holder.DeleteInputTableDateHolder;
import com.zentaria.iportal.form.holder.RadioViewHolder;
import com.zentaria.iportal.form.holder.SelectViewHolder;
import com.zentaria.iportal.form.holder.TextAreaViewHolder;
import com.zentaria.iportal.form.holder.TitleHolder;
import com.zentaria.iportal.view.LoopPickerPopup;
import com.l.c.e.listener.ItemClickListener;
import com.l.c.e.listener.OnTextClickListener;
import com.l.c.e.photo.PhotoViewBinder;
import java.io.IOException;
import com.zentaria.iportal.form.holder.DownLoadViewHolder;
import com.zentaria.iportal.form.holder.DropDownHolder;
import com.zentaria.iportal.form.holder.InputViewHolder;
import com.zentaria.iportal.form.holder.ListViewHolder;
import com.zentaria.iportal.form.holder.PhotoListViewHolder;
import com.zentaria.iportal.form.holder.PhotoViewHolder;
import com.zentaria.iportal.form.holder.WebLinkViewHolder;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.iportal.secondhandmarket.BigPicActivity;
import com.zentaria.iportal.utils.StringUtils;
import com.zentaria.iportal.view.ExpandTextView3;
import com.zentaria.iportal.view.PhotoDialog;
import java.io.ByteArrayOutputStream;
import com.zentaria.iportal.form.holder.InputDataTableViewHolder;
import com.zentaria.iportal.form.holder.UpdBatchListViewHolder;
import com.zentaria.iportal.view.CheckTypePopup;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.web.ExtendedWebView;

public class AtyMOFormSignInfoNew extends AtyBase {

	/**
	 * These codes must stay distinct from 1, which the handler uses for the web view height.
	 */
	protected static final int DOWNLOAD_ERROR = 8;
	protected static final int DOWNLOAD_PROCESS = 4;
	protected static final int DOWNLOAD_SUCCESS = 16;
	public static boolean keyboardIsShown = false;
	private AtyMOFormSignInfoNew aty;

	private String ids = "";
	@BindView(R.id.webView)
	WebView webView;
	@BindView(R.id.et_form_sugg)
	EditText et_form_sugg;
	@BindView(R.id.tv_nothing)
	TextView tv_nothing;
	@BindView(R.id.iv_nothing)
	ImageView iv_nothing;

	@BindView(R.id.btn_back)
	Button btn_back;

	@BindView(butterknife.R.id.title)
	TextView title;

	@BindView(R.id.view2)
	View view2;

	@BindView(R.id.img_clear)
	ImageView img_clear;
	@BindView(R.id.search_cancel)
	TextView search_cancel;

	@BindView(R.id.gv_btns)
	GridView gv_btns;

	@BindView(R.id.ll_btns)
	LinearLayout ll_btns;


	@BindView(R.id.form_serach)
	TextView form_serach;

	@BindView(R.id.ll_search_bar)
	LinearLayout ll_search_bar;

	@BindView(R.id.ll_tick_search)
	LinearLayout ll_tick_search;

	@BindView(R.id.form_num)
	TextView form_num;

	@BindView(R.id.tv_form_confirm)
	TextView tv_form_confirm;

	@BindView(R.id.tv_form_reject)
	TextView tv_form_reject;

	@BindView(R.id.ll_form_sugg)
	LinearLayout ll_form_sugg;

	@BindView(R.id.ll_all_btns)
	LinearLayout ll_all_btns;


	private int nowPos;
	private int mPageIndex;
	private List<View> mPagerList;
	private ViewPagerAdapter viewPagerAdapter;

	private static final int NUM_FOUR = 4;
	@BindView(com.yc.video.R.id.checkbox)
	CheckBox checkbox;
	private static final String SAVEPATH = AppContants.PathConstants.SPFILE_DIR;

	@BindView(com.yc.video.R.id.search_bar)
	EditText	search_bar;

	private FormDetail result;

	private List<FormDetail.Field> formList;

	private GetSurveyNoPageEmpBean getSurveyNoPageEmpBean;

	private String showName;

	private View signBtn;

	@BindView(R.id.viewPager)
	SlowViewPager viewPager;

	FormCodesApi formCodesApi;

	private FormDetail.Form	nowForm;

	private int FORM_CNT = Integer.MAX_VALUE;
	protected long endTime = 0L;

	private Map<String, List<GetSurveyNoPageEmpBean>> map_inputDataTable = new HashMap<>();
	private Map<String, String> map_inputDataTable_json = new HashMap<>();
	/**
	 * 修改记录
	 */
	Map<String, String> map_UpdBatchList_json = new HashMap<>();
	Map<String, List<RvDataPageListSinglePageBean>> map_UpdBatchList = new HashMap<>();
	private String inputDataTableFormCode = "";
	boolean isClickPiLiang = false;
	String piLiangSelectId = "null";

    /**
     * 分页状态
     */
    class PageState {
        int count;
        int index;
        int pageSize;
        int size;

        /**
         * Argument order is size, index, pageSize, and it differs from the field order. count
         * always starts at 0.
         */
        public PageState(int size2, int index2, int pageSize2) {
            this.size = size2;
            this.index = index2;
            this.pageSize = pageSize2;
            this.count = 0;
        }

        public int getCount2() {
            return this.count;
        }

        public int getIndex() {
            return this.index;
        }

        public int getPageSize() {
            return this.pageSize;
        }

        public int getSize() {
            return this.size;
        }

        public void setCount(int count2) {
            this.count = count2;
        }

        public void setIndex(int index2) {
            this.index = index2;
        }

        public void setPageSize(int pageSize2) {
            this.pageSize = pageSize2;
        }

        public void setSize(int size2) {
            this.size = size2;
        }
    }

	RecyclerView.RecycledViewPool mPool;
	// RecyclerView专用回收池
	RecyclerView.RecycledViewPool mPool2;


	private boolean loadWeb=false;
	private ProgressDialog pDialog;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// msg.obj must be an Integer height in dp. 6 dp is added, so 200 gives a 206 dp
				// tall view, with a 10 dp margin on each side.
				case 1:
					//更新webView的高度
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							CommonUtils.dpToPx(AtyMOFormSignInfoNew.this, (int) msg.obj + 6));
					int px = CommonUtils.dpToPx(AtyMOFormSignInfoNew.this, 10.0f);
					params.setMargins(px, px, px, px);
					webView.setLayoutParams(params);
					// Set only after the height is applied.
					loadWeb = true;
					break;
				case DOWNLOAD_SUCCESS:

					// The progress dialog is dismissed and cleared before the file opens, so a
					// later download starts without a stale dialog.
					if (pDialog != null) {
						pDialog.dismiss();
						pDialog = null;
					}

                    String localFilePath = (String) msg.obj;

                    // Lower-casing is only for the extension check. The original path is what gets
                    // opened.
                    String path = localFilePath.toLowerCase();
                    // PDFs open in the MuPDF viewer and jpg, png and bmp in AtyPicShow, both with
                    // a watermark. Anything else goes to PreviewActivity.
                    if (path.endsWith(".pdf")) {
                        // mupdf
                        Intent intent = new Intent(context, DocumentActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.fromFile(new File(localFilePath)));
						intent.putExtra("waterMark",true);
                        startActivity(intent);
                    } else if( path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".bmp") ){
                        Intent intent = new Intent(context, AtyPicShow.class);
                        intent.putExtra("filePath", (String) msg.obj);
                        intent.putExtra("waterMark",true);
                        startActivity(intent);
                    }else {
                        PreviewActivity.start(context, (String) msg.obj);
                    }
					break;
				case DOWNLOAD_ERROR:
					Toast.makeText(AtyMOFormSignInfoNew.this, "下载失败！", Toast.LENGTH_SHORT).show();
					break;

			}
		}
	};

    /**
     * Pages are prebuilt Views kept in the list. Each one is added to the container when
     * instantiated and removed when destroyed.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> pagerViews;

        public ViewPagerAdapter(List<View> pagerViews) {
            this.pagerViews = pagerViews;
        }

        /**
         * 销毁position位置的界面
         */

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view here lets the same View be added again later, because addView
            // throws while the view still has a parent.
            container.removeView((View) object);


        }

        @Override
        public int getCount() {
            // A null list gives a pager with no pages.
            if (pagerViews == null) {
                return 0;
            }
            return pagerViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A View can have only one parent. A page must be destroyed before it is instantiated
            // again, and the list must not hold the same View twice.
            container.addView(pagerViews.get(position));
            return pagerViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be rebuilt when the data set changes
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the page View itself, so an identity comparison matches a
            // page to its key object.
            return view == object;
        }
    }


	Context context;
    AtyMOFormSignInfoNew.DownloadThread downloadThread = null;
	CountDownLatch latch = null;
	private String isall = "0";

	private ProgressDialog dialogTem = null;


	/**
	 * Loads the first page of a field's rows and fills rvFieldPage with a FormItemAdapter, or
	 * removes the field when there are no rows.
	 */
	private void FormPageGetSurveyNoPageEmp(String empNo, String formCode, String apiObj, RecyclerView rvFieldPage,
	                                         View nullTvRv, FormSliceAdapter formSliceAdapter, FormDetail.Field field, String optType, String oriId) {
		showDialogTem(context);
		FormDetailSignApi formDetailSignApi = null;
		try{
			// apiObj may be a plain function name rather than JSON. Parsing then yields null, and
			// the raw string is sent as Func with no URL, session or key set.
			formDetailSignApi = JSON.parseObject(apiObj, FormDetailSignApi.class);
		}catch(Exception e){
			formDetailSignApi = null;
		}

		// The keys are string literals and stay reachable, so WeakHashMap entries are not dropped
		// before the request is built.
		WeakHashMap<String, String> params=new WeakHashMap<>();
		params.put("EmpNo", empNo);
		params.put("FormId", formCodesApi.getFormType());
		params.put("FormCode", formCode);
		params.put("PageIndex", "1");   //字段默认显示第一页

		params.put("RowId", oriId);
        params.put("OptType", "Sign");
		params.put("Func", formDetailSignApi == null ? apiObj : formDetailSignApi.getFunc());

		boolean json=true;
		String sessionId=null;
		String postUrl=null;
		String encryptKey=null;
		String userTag=null;
		String jsonBody=null;
		if(formDetailSignApi!=null){
			postUrl=formDetailSignApi.getRequestUrl();
			// Only "api_platform" sends params as form fields and decrypts the reply with the AES
			// key. Every other type sends a JSON body and parses the reply as-is.
			json=formDetailSignApi.getRequestType().equals("api_platform");
			if(!json){
				// For "iwx_post" with a key, each value is encrypted on its own while the keys
				// stay readable. If that fails, the body goes out unencrypted.
				if(formDetailSignApi.getRequestType().equals("iwx_post")
						&&!TextUtils.isEmpty(formDetailSignApi.getAesKey())){
					try {
						JSONObject jsonObject = new JSONObject(params);
						Iterator<String> it = jsonObject.keys();
						while (it.hasNext()) {
							String key = it.next();
							jsonObject.put(key, CommonUtils.encodeTextWithSecret(jsonObject.getString(key), formDetailSignApi.getAesKey()));
						}
						jsonBody=jsonObject.toString();
					} catch (JSONException e) {
						e.printStackTrace();
						jsonBody = new JSONObject(params).toString();
					}
				}else{
					jsonBody=new JSONObject(params).toString();
				}

			}else{
				encryptKey=formDetailSignApi.getAesKey();
			}
			userTag=formDetailSignApi.getApiId();
			sessionId=formDetailSignApi.getUserKey();
		}

		// The callbacks are anonymous classes, so they need effectively final copies of the values
		// fixed above.
		boolean finalJson = json;
		String finalEncryptKey = encryptKey;
		RestCall.builder()
				.setPostUrl(postUrl)
				.setJson(json)
				.setParams(json?params:null)
				.setJsonBody(jsonBody)
				.setSessionId(sessionId)
				.setUserTag(userTag)
				.setEncryptKey(encryptKey)
				.setRetryCount(10000)
				.setResponseCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						// The dialog is hidden first in every callback, so it closes whatever the
						// outcome. A null parse result does nothing else.
						hideDialogTem();
						GetSurveyNoPageEmpBean result=null;
						if(finalJson){
							if(!TextUtils.isEmpty(finalEncryptKey)){
								result = JSON.parseObject(CommonUtils.parseResultTextWithKey(response, finalEncryptKey), GetSurveyNoPageEmpBean.class);
							}else{
								result = JSON.parseObject(CommonUtils.parseResultText(response), GetSurveyNoPageEmpBean.class);
							}
						}else{
							result = JSON.parseObject(response, GetSurveyNoPageEmpBean.class);
						}
						if(result!=null){
							// Only isOk "1" counts as success. Any other value shows the server's
							// message and leaves the list unchanged.
							if("1".equals(result.getIsOk())) {
								// An empty or missing list drops this field from the slice adapter
								// and detaches the page's adapter, so no blank section is shown.
								if(result.getList()==null || result.getList().size()==0) {
									formSliceAdapter.fields.remove(field);
									formSliceAdapter.notifyDataSetChanged();

									LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
									rvFieldPage.setLayoutManager(linearLayoutManager);
									rvFieldPage.setAdapter(null);
								}else{

									nullTvRv.setVisibility(View.GONE);

									GetSurveyNoPageEmpBean getSurveyNoPageEmpBeanTwoColumn = new GetSurveyNoPageEmpBean();
									getSurveyNoPageEmpBeanTwoColumn.setFormCnt(result.getFormCnt());
									getSurveyNoPageEmpBeanTwoColumn.setBtnApi(result.getBtnApi());
									int cnt = Integer.parseInt(result.getFormCnt());
									// formCnt must be a whole number, since Integer.parseInt
									// throws on anything else. Items are split evenly across the
									// forms: 6 items with formCnt "2" give 3 items per form.
									int itemCntPerForm = result.getList().size()/cnt;
									if (result.getList() != null && result.getList().size() != 0) {
										List<ListBean> regroupedList = new ArrayList<>();
										for (int index_group = 0; index_group < result.getList().size(); index_group++) {
											ListBean listBeanItem = new ListBean();
											listBeanItem.setKey(result.getList().get(index_group).getKey());
											listBeanItem.setKeyType(result.getList().get(index_group).getKeyType());
											listBeanItem.setModuleNum(result.getList().get(index_group).getModuleNum());
											listBeanItem.setVal(result.getList().get(index_group).getVal());
											listBeanItem.setValColor(result.getList().get(index_group).getValColor());
											listBeanItem.setIsItmeColor(result.getList().get(index_group).getIsItmeColor());
											regroupedList.add(listBeanItem);
											// a separator line between the items of consecutive forms
											if (index_group != result.getList().size() - 1
														&& (index_group+1) % itemCntPerForm == 0) {
												ListBean itemTemp = new ListBean();
												itemTemp.setKey("dpf_line");
												itemTemp.setKeyType("dpf_line");
												itemTemp.setModuleNum("dpf_line");
												itemTemp.setVal("dpf_line");
												itemTemp.setValColor("dpf_line");
												regroupedList.add(itemTemp);
											}
										}
										getSurveyNoPageEmpBeanTwoColumn.setList(regroupedList);
									}

									LinearLayoutManager linearLayoutManager =
											new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
									FormItemAdapter formItemAdapter =
											new FormItemAdapter(context, getSurveyNoPageEmpBeanTwoColumn, rvFieldPage, formCode, apiObj, nullTvRv, formSliceAdapter, field, optType, oriId);
									rvFieldPage.setLayoutManager(linearLayoutManager);
									rvFieldPage.setAdapter(formItemAdapter);
								}

							}else{
								ToastUtils2.showShortTextToast(context, result.getMsg());
							}
						}
					}
				})
				.setResultHandler(new FailureCallback() {
					@Override
					public void onFailure() {
						hideDialogTem();
						// A failure here shows the data-anomaly text. An error response shows the
						// network text.
						ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
					}
				})
				.setResponseHandler(new ErrorCallback() {
					@Override
					public void onError(int errorCode, String errorMsg) {
						hideDialogTem();
						ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.build().post();
	}
	/**
	 * Cancels one record and, on success, reloads the field's list from page one, so the cancelled
	 * row disappears.
	 */
	private void FormPageCancelByIdForHavePage(String empNo,
	                                           String FormId,
	                                           String formDetailSignApiString,
	                                           String formCode,
	                                           String optType,
	                                           TextView tvRvCount, RecyclerView rvFieldPage,
	                                           TextView tvFormType,
	                                           LinearLayout llField,
	                                           LinearLayout llDetailLineTitle,
	                                           View detailLineTitleBottom,
	                                           FormSliceAdapter fieldAdapter, FormDetail.Field field,
	                                           PageState pageState, List<RvDataPageListSinglePageBean> listTemp,
										   String RemarkDesc, String OptType,String oriId, String rowId,
	                                           RecyclerView.ViewHolder holder
	                                           ) {
		showDialogTem(context);
		FormDetailSignApi formDetailSignApi = null;
		try{
			// An unparsable string is used directly as Func, as in FormPageGetSurveyNoPageEmp.
			formDetailSignApi = JSON.parseObject(formDetailSignApiString, FormDetailSignApi.class);
		}catch(Exception e){
			formDetailSignApi = null;
		}

		WeakHashMap<String, String> params=new WeakHashMap<>();
		params.put("EmpNo", empNo);
		params.put("Id", FormId);
		params.put("ReasonDesc", RemarkDesc);
		params.put("FormId", formCodesApi.getFormType());
		params.put("RowId", oriId);
		params.put("Func", formDetailSignApi == null ? formDetailSignApiString : formDetailSignApi.getFunc());


        boolean json=true;
        String sessionId=null;
        String postUrl=null;
        String encryptKey=null;
        String userTag=null;
        String jsonBody=null;
        if(formDetailSignApi!=null){
            postUrl=formDetailSignApi.getRequestUrl();
            json=formDetailSignApi.getRequestType().equals("api_platform");
            if(!json){
                if(formDetailSignApi.getRequestType().equals("iwx_post")
                        &&!TextUtils.isEmpty(formDetailSignApi.getAesKey())){
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            jsonObject.put(key, CommonUtils.encodeTextWithSecret(jsonObject.getString(key), formDetailSignApi.getAesKey()));
                        }
                        jsonBody=jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonBody = new JSONObject(params).toString();
                    }
                }else{
                    jsonBody=new JSONObject(params).toString();
                }

            }else{
                encryptKey=formDetailSignApi.getAesKey();
            }
            userTag=formDetailSignApi.getApiId();
            sessionId=formDetailSignApi.getUserKey();
        }
		boolean finalJson = json;
		String finalEncryptKey = encryptKey;
		RestCall.builder()
				.setPostUrl(postUrl)
				.setJson(json)
				.setParams(finalJson ? params : null)
				.setJsonBody(jsonBody)
				.setSessionId(sessionId)
				.setUserTag(userTag)
				.setEncryptKey(encryptKey)
				.setRetryCount(10000)
				.setResponseCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						hideDialogTem();
						CommonResult result = null;
						if (finalJson) {
							if (!TextUtils.isEmpty(finalEncryptKey)) {
								result = JSON.parseObject(CommonUtils.parseResultTextWithKey(response, finalEncryptKey), CommonResult.class);
							} else {
								result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
							}
						} else {
							result = JSON.parseObject(response, CommonResult.class);
						}
						if(result!=null){
							if(result.getIsOk().equals("1")){
								// reset paging and reload the list from the first page
								pageState.setCount(0);
								pageState.setSize(0);
								pageState.setIndex(1);
								pageState.setPageSize(1);
								listTemp.clear();

								// pageState and listTemp are each passed twice, and both pairs
								// refer to the same objects.
								getDataPageList(listTemp, tvRvCount,
										getSysUserID(), formCode,
										optType,
										rvFieldPage, tvFormType,
										pageState, llField, llDetailLineTitle, detailLineTitleBottom,
										fieldAdapter, field, pageState, listTemp, OptType, oriId,rowId,holder);

								// The server message is shown whether or not the cancel succeeded.
								ToastUtils2.showShortTextToast(context, result.getMsg());
							}else{
								ToastUtils2.showShortTextToast(context, result.getMsg());
							}

						}
					}
				})
				.setResultHandler(new FailureCallback() {
					@Override
					public void onFailure() {
						hideDialogTem();
						// Failure and error both show the network text here, unlike the
						// data-anomaly text used for failure when loading.
						ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.setResponseHandler(new ErrorCallback() {
					@Override
					public void onError(int errorCode, String errorMsg) {
						hideDialogTem();
						ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.build().post();
	}

    private void confirmForm(){
        //首先检查数据是否都填写齐全
        //如果一次都没填 点确定会跳过保存
        boolean inputTablesEmpty;
        boolean batchListsEmpty;
        // If nothing was ever entered, skip saving and go straight to the status check.
        if(map_inputDataTable.isEmpty() && map_UpdBatchList.isEmpty()) {
            checkStatus("1", null);
            return;
        }
        else{
            inputTablesEmpty = true;
            for (Map.Entry<String, List<GetSurveyNoPageEmpBean>> mEntry : map_inputDataTable.entrySet()) {
                List<GetSurveyNoPageEmpBean> data = mEntry.getValue();
                if(data!=null&&data.size()>0) {
                    inputTablesEmpty = false;
                    break;
                }
            }
            batchListsEmpty = true;
            for (Map.Entry<String, List<RvDataPageListSinglePageBean>> mEntry : map_UpdBatchList.entrySet()) {
                List<RvDataPageListSinglePageBean> pages = mEntry.getValue();
                if(pages!=null&&pages.size()>0) {
                    batchListsEmpty = false;
                    break;
                }
            }
            if(inputTablesEmpty && batchListsEmpty){
                checkStatus("1", null);
                return;
            }
        }

        if(!inputTablesEmpty && !batchListsEmpty) {
            for(Map.Entry<String, List<GetSurveyNoPageEmpBean>> mEntry : map_inputDataTable.entrySet()){
                // Keys must have the form "FormType&FormCode". A key without "&" makes
                // split("&")[1] throw.
                String FormType = mEntry.getKey().split("&")[0];//取单号
                String formCode = mEntry.getKey().split("&")[1];//取表单编号 FormCode
                // Required fields of inputdataTable are only checked for entries that belong to
                // the form shown now. Other forms' entries pass unchecked.
                if(formCode.equals(nowForm.getFormCode())){//判断单号是否为当前fragment
                    List<GetSurveyNoPageEmpBean> data = mEntry.getValue();
                    for(GetSurveyNoPageEmpBean bean : data) {
                        for (int i = 0; i < bean.getList().size(); i++) {
                            ListBean sbean = bean.getList().get(i);
                            String submitId = sbean.getSubmitId();
                            String selectedValue = sbean.getSelectedValue();
                            if (!StringUtils2.isEmpty(sbean.getIsRequired()) && sbean.getIsRequired().equals("1")) {
                                if (StringUtils2.isEmpty(selectedValue)) {
                                    ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            int batchCount = 0;
            for (Map.Entry<String, List<RvDataPageListSinglePageBean>> mEntry : map_UpdBatchList.entrySet()) {
                String key = mEntry.getKey();
                ++batchCount;
                List<RvDataPageListSinglePageBean> data = mEntry.getValue();
                for(RvDataPageListSinglePageBean bean : data) {
                    for (int i = 0; i < bean.getList().size(); i++) {
                        ListBean sbean = bean.getList().get(i);
                        String submitId = sbean.getSubmitId();
                        String selectedValue = sbean.getSelectedValue();
                        if (!StringUtils2.isEmpty(sbean.getIsRequired()) && sbean.getIsRequired().equals("1")) {
                            // Rows that carry a PiLiangSelectId may leave required Radio fields
                            // empty. Other required fields must still be filled.
                            if(!StringUtils2.isEmpty(bean.getPiLiangSelectId())){
                                if(!sbean.getKeyType().equals("Radio")) {
                                    if (StringUtils2.isEmpty(selectedValue)) {
                                        ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                        return;
                                    }
                                }
                            }
                            else{
                                if(StringUtils2.isEmpty(selectedValue)){
                                    ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // One count for the inputdataTable save plus one per UpdBatchList key, so three batch
            // keys give a latch of 4. The waiting thread below goes on only after all of them have
            // counted down.
            latch = new CountDownLatch(1+batchCount);
            formPageSaveTableInfo("1", null, "inputdataTable", latch);
            formPageSaveTableInfo("1", null, "UpdBatchList", latch);
            // checkStatus runs on this background thread, not the UI thread. If the wait is
            // interrupted, checkStatus is never called.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        latch.await();//等待保存完成
                        checkStatus("1", null);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // When only one map holds data, that table is saved without the required-field checks
        // above and without a latch. checkStatus is not called from this method in that case.
        if(!inputTablesEmpty && batchListsEmpty){
            formPageSaveTableInfo("1", null, "inputdataTable", null);
        }
        else if(!batchListsEmpty && inputTablesEmpty){
            formPageSaveTableInfo("1", null, "UpdBatchList", null);
        }

    }

    private void fetchData(String pageIndex) {
        LoadingDialogUtils.show(context);
        FormDetailSignApi formDetailSignApi;
        String requestUrl = null;
        boolean postWay = true;
        String userKey = null;
        String encryptKey = null;
        String userTag = null;
        WeakHashMap<String, String> params = null;
        String jsonBody = null;
        try {
            formDetailSignApi = JSON.parseObject(formCodesApi.getFormDetailApi(), FormDetailSignApi.class);
        } catch (Exception e) {
            // An unparsable API descriptor leaves requestUrl null and postWay true. The raw
            // descriptor string is then sent as Func.
            formDetailSignApi = null;
        }
        params = new WeakHashMap<>();
        params.put("EmpNo", getSysUserID());
        params.put("FormId", formCodesApi.getFormType());
        params.put("FormCodes", formCodesApi.getFormCodes());
        params.put("SearchKey", search_bar.getText().toString());
        params.put("PageIndex", pageIndex);
        params.put("OptType", "Sign");
        params.put("Func", formDetailSignApi ==null ? formCodesApi.getFormDetailApi() : formDetailSignApi.getFunc());
        if (formDetailSignApi != null) {
            requestUrl = formDetailSignApi.getRequestUrl();
            // "api_platform" sends params as form fields and keeps the AES key to decrypt the
            // reply. Any other request type sends a JSON body, and its reply is parsed as plain
            // text.
            postWay = formDetailSignApi.getRequestType().equals("api_platform");
            if (!postWay) {
                // For "iwx_post" with a key, each value is encrypted on its own, so the JSON keys
                // stay readable. If encryption fails, the unencrypted body is sent.
                if(formDetailSignApi.getRequestType().equals("iwx_post")
                        && !TextUtils.isEmpty(formDetailSignApi.getAesKey())){
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        Iterator iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String objKey = (String) iterator.next();
                            String objValue = jsonObject.getString(objKey);
                            jsonObject.put(objKey, CommonUtils.aesEncrypt(objValue, formDetailSignApi.getAesKey()));
                        }
                        jsonBody = jsonObject.toString();
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        jsonBody = new JSONObject(params).toString();
                    }
                }else{
                    jsonBody = new JSONObject(params).toString();
                }
            } else {
                encryptKey = formDetailSignApi.getAesKey();
            }
            userTag = formDetailSignApi.getApiId();
            userKey = formDetailSignApi.getUserKey();
        }
        // Copies that are effectively final, so the anonymous callback can capture them.
        boolean finalPostWay = postWay;
        String finalEncryptKey = encryptKey;
        RestCall.builder()
                .setPostUrl(requestUrl)
                .setJson(postWay)
                .setParams(postWay ? params : null)
                .setJsonBody(jsonBody)
                .setEncryptKey(encryptKey)
                .setUserTag(userTag)
                .setSessionId(userKey)
                .setRetryCount(10000)
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        fillData(response, finalPostWay, finalEncryptKey);
                    }
                })
                .setResultHandler(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        LoadingDialogUtils.dismiss();
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                        // Step the page counter back so the failed page is requested again next
                        // time. It never drops below 1.
                        if(mPageIndex>1)
                            mPageIndex--;
                        iv_nothing.setVisibility(View.VISIBLE);
                        iv_nothing.setBackground(getResources().getDrawable(R.drawable.no_form_net));
                        viewPager.setVisibility(View.GONE);
                        ll_form_sugg.setVisibility(View.GONE);
                        ll_all_btns.setVisibility(View.GONE);
                    }
                })
                .setResponseHandler(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialogUtils.dismiss();
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        if(mPageIndex>1)
                            mPageIndex--;
                        iv_nothing.setVisibility(View.VISIBLE);
                        iv_nothing.setBackground(getResources().getDrawable(R.drawable.no_form_net));
                        viewPager.setVisibility(View.GONE);
                        ll_form_sugg.setVisibility(View.GONE);
                        ll_all_btns.setVisibility(View.GONE);
                    }
                })
                .build()
                .post();
    }

    private void fillData(String response, boolean postWay, String encryptKey) {
        viewPager.setVisibility(View.VISIBLE);
        iv_nothing.setVisibility(View.GONE);
        tv_nothing.setVisibility(View.GONE);

        ll_form_sugg.setVisibility(View.VISIBLE);
        ll_all_btns.setVisibility(View.VISIBLE);
        if (!StringUtils2.isEmpty(response)) {
            //按请求方式解密后解析
            if (postWay) {
                if(!TextUtils.isEmpty(encryptKey)) {
                    result = JSON.parseObject(CommonUtils.aesDecrypt(response, encryptKey), FormDetail.class);
                }else{
                    result = JSON.parseObject(CommonUtils.decrypt(response), FormDetail.class);
                }
            } else {
                result = JSON.parseObject(response, FormDetail.class);
            }
            title.setText(!TextUtils.isEmpty(result.getFormName()) ? result.getFormName() : formCodesApi.getTitle());
            // The remark page is loaded only while loadWeb is false. An empty remark URL hides the
            // web view.
            if (!loadWeb) {
                if (!result.getRemarkUrl().isEmpty()) {
                    webView.setVisibility(View.VISIBLE);
                    webViewLoad(result.getRemarkUrl());
                } else {
                    webView.setVisibility(View.GONE);
                }
            }
            if (result.getList() != null && result.getList().size() > 0) {
                viewPager.setVisibility(View.VISIBLE);
                // formCnt must be a decimal integer string. FORM_CNT stays at Integer.MAX_VALUE
                // until the first non-empty page arrives.
                FORM_CNT = Integer.parseInt(result.getFormCnt());
                insertVP(result.getList());
                // The listener is set again on every non-empty page, replacing the previous one.
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        if(checked){
                            form_num.setText(mContext.getResources().getString(R.string.select_all)+" ("+FORM_CNT+"/"+FORM_CNT+")");
                        }
                        else{
                            // nowPos is zero-based, so nowPos 2 with FORM_CNT 10 shows "(3/10)".
                            form_num.setText(castSBString(mContext.getResources().getString(R.string.select_all)+" ("+(nowPos+1)+"/"+FORM_CNT+")"));
                        }
                    }
                });
            } else {
                // The empty-state view is only shown for page 1. An empty later page just shows
                // the server message and keeps the loaded pages. The icon differs depending on
                // whether a search text was entered.
                if(result.getList().size()==0 && mPageIndex == 1){
                    if(TextUtils.isEmpty(search_bar.getText().toString()))
                        iv_nothing.setBackground(getResources().getDrawable(R.drawable.no_form));
                    else
                        iv_nothing.setBackground(getResources().getDrawable(R.drawable.no_form_research));
                    tv_nothing.setVisibility(View.VISIBLE);
                    iv_nothing.setVisibility(View.VISIBLE);
                    tv_nothing.setText(result.getMsg());
                    viewPager.setVisibility(View.GONE);
                    ll_form_sugg.setVisibility(View.GONE);
                    ll_all_btns.setVisibility(View.GONE);
                }
                else {
                    ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            }
        } else {
            ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.data_anomaly));
        }
        // The loading dialog is closed on every path through this method, including an empty
        // response.
        LoadingDialogUtils.dismiss();
    }

    /**
     * Checks required fields, then posts the rows chosen by clickType ("inputdataTable" or
     * "UpdBatchList"); any other value sends nothing. A failed required check shows a toast and
     * returns before that request, so neither the latch nor checkStatus is reached for it.
     */
    private void formPageSaveTableInfo(String formNo, FormDetailSignApi formDetailSignApi, String clickType, CountDownLatch latch) {
        FormDetailSignApi formSignApi = null;
        try {
            formSignApi = JSON.parseObject(formCodesApi.getFormSignApi(), FormDetailSignApi.class);
        } catch (Exception e) {
            // a config that fails to parse leaves formSignApi null
        }

        // Both flags stay true when their map is empty or holds only null or empty lists; in that
        // case no request is made and no callback runs.
        boolean isMapInputFlag = true;
        boolean isMapUpdFlag = true;
        for (Map.Entry<String, List<GetSurveyNoPageEmpBean>> entry : map_inputDataTable.entrySet()) {
            List<GetSurveyNoPageEmpBean> inputList = entry.getValue();
            if (inputList != null && !inputList.isEmpty()) {
                isMapInputFlag = false;
                break;
            }
        }
        for (Map.Entry<String, List<RvDataPageListSinglePageBean>> entry : map_UpdBatchList.entrySet()) {
            List<RvDataPageListSinglePageBean> inputList = entry.getValue();
            //inputList只要有一个不为空 即不执行
            if (inputList != null && !inputList.isEmpty()) {
                isMapUpdFlag = false;
                break;
            }
        }
        // clickType must be non-null.
        if (clickType.equals("inputdataTable")) {
            if (!isMapInputFlag) {
                String formInfo = "";
                String apiInput = "";
                for (Map.Entry<String, List<GetSurveyNoPageEmpBean>> entry : map_inputDataTable.entrySet()) {
                    //取key input_groupid
                    String[] key_split = entry.getKey().split("&");
                    String input_groupid = key_split[0];
                    String input_api_name = key_split[1];
                    // Only groups whose key names the form currently shown are gathered; the rest
                    // are left in the map.
                    if (!input_api_name.equals(nowForm.getFormCode())) {
                        continue;
                    }
                    List<GetSurveyNoPageEmpBean> inputList = entry.getValue();
                    if (inputList != null && inputList.size() > 0) {
                        for (GetSurveyNoPageEmpBean getSurveyNoPageEmpBean : inputList) {
                            String str_group = "";
                            // Every element of getList() must be a ListBean, or the cast throws.
                            for (int i = 0; i < getSurveyNoPageEmpBean.getList().size(); i++) {
                                ListBean listBean = (ListBean) getSurveyNoPageEmpBean.getList().get(i);
                                String key_submitId = listBean.getSubmitId();
                                String key_submit_text = listBean.getSelectedValue();
                                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                                    //必填
                                    if (StringUtils2.isEmpty(key_submit_text)) {
                                        //是空值
                                        ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                        return;
                                    }
                                }
                                // Each field becomes "submitId:value,"; a null value is written as
                                // the text "null".
                                str_group += key_submitId + ":" + key_submit_text + ",";
                            }
                            // One brace block per row, e.g. group g1 with fields a=x, b=y gives
                            // "{GroupId:g1,a:x,b:y,},".
                            formInfo += "{GroupId:" + input_groupid + "," + str_group + "},";
                        }
                        // Each matching group overwrites this, so Func comes from the first row of
                        // the last matching group.
                        apiInput = inputList.get(0).getBtnApi();
                    }
                }
                // Only the comma after the last block is cut; the comma before each "}" stays,
                // e.g. "{GroupId:g1,a:x,},{GroupId:g2,b:y,}".
                if (formInfo.endsWith(",")) {
                    formInfo = formInfo.substring(0, formInfo.length() - 1);
                }
                final WeakHashMap<String, String> params = new WeakHashMap<>();
                // EmpNo carries the user token, not a plain employee number.
                params.put("EmpNo", App.getInstance().getUserToken());
                params.put("FormId", formCodesApi.getFormType());
                params.put("FormCode", nowForm.getFormCode());
                params.put("FormInfo", formInfo);
                params.put("Func", apiInput);

                String tmpUrl = null;
                String tmpUserToke = null;
                String requestId = null;
                String aesKey = null;
                boolean isJsonFlag = true;
                String jsonBodyStr = null;

                // Without a parsed config, the URL, session, tag and key all stay null and the
                // request goes out as JSON params.
                if (formSignApi != null) {
                    tmpUrl = formSignApi.getRequestUrl();
                    // The request type must be non-null here. "api_platform" sends params and lets
                    // RestCall encrypt with aesKey; every other type sends jsonBodyStr instead.
                    isJsonFlag = formSignApi.getRequestType().equals("api_platform");
                    if (isJsonFlag) {
                        //api_platform的加密
                        aesKey = formSignApi.getAesKey();
                    } else {
                        if (formSignApi.getRequestType().equals("iwx_post")){
                            if (!TextUtils.isEmpty(formSignApi.getAesKey())){
                                try {
                                    // For "iwx_post" with a key, each value is encrypted one by
                                    // one while the field names stay plain.
                                    JSONObject jsonObject = new JSONObject(params);
                                    Iterator<String> iterator = jsonObject.keys();
                                    while (iterator.hasNext()){
                                        String key = iterator.next();
                                        String value = jsonObject.getString(key);
                                        jsonObject.put(key,CommonUtils.encodeTextWithSecret(value,formSignApi.getAesKey()));
                                    }
                                    jsonBodyStr = jsonObject.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    jsonBodyStr = new JSONObject(params).toString();
                                }
                            }else {
                                jsonBodyStr = new JSONObject(params).toString();
                            }
                        }else {
                            jsonBodyStr = new JSONObject(params).toString();
                        }
                    }
                    requestId = formSignApi.getApiId();
                    tmpUserToke = formSignApi.getUserKey();
                }
                // Final copies so the anonymous callback can read them.
                final boolean finalIsJsonFlag = isJsonFlag;
                final String finalAesKey = aesKey;
                RestCall.builder()
                        .setPostUrl(tmpUrl)
                        .setJson(isJsonFlag)
                        .setParams(finalIsJsonFlag ? params : null)
                        .setJsonBody(jsonBodyStr)
                        .setSessionId(tmpUserToke)
                        .setUserTag(requestId)
                        .setEncryptKey(aesKey)
                        .setRetryCount(10000)
                        .setResponseCallback(new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                // The dialog is hidden on success, failure and error alike.
                                hideDialogTem();
                                // Logged only; the result is parsed again below according to the
                                // request type.
                                String data_response = CommonUtils.parseResultText(response);
                                Log.e("保存当前的InputDataTable数据请求参数", params.toString());
                                Log.e("保存当前的InputDataTable数据", data_response);
                                CommonResult commonResult;
                                //解析 {IsOK:'1',Msg:''}
                                if (finalIsJsonFlag) {
                                    if (!TextUtils.isEmpty(finalAesKey)) {
                                        commonResult = JSON.parseObject(CommonUtils.parseResultTextWithKey(response, finalAesKey), CommonResult.class);
                                    } else {
                                        commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                                    }
                                } else {
                                    commonResult = JSON.parseObject(response, CommonResult.class);
                                }
                                // Only IsOk "1" counts as saved; any other reply shows the
                                // server's Msg.
                                if (commonResult != null && commonResult.getIsOk().equals("1")) {
                                    if (latch != null) {
                                        // a latch was passed in: count down the shared one held by the activity
                                        AtyMOFormSignInfoNew.this.latch.countDown();
                                    } else {
                                        // With no latch the save continues to checkStatus right
                                        // away; this check always holds here, since only these two
                                        // click types send.
                                        if (clickType.equals("inputdataTable") || clickType.equals("UpdBatchList")) {
                                            checkStatus(formNo, formDetailSignApi);
                                        }
                                    }
                                } else {
                                    ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                                }

                            }
                        })
                        .setResultHandler(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                hideDialogTem();
                                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                            }
                        })
                        .setResponseHandler(new ErrorCallback() {
                            @Override
                            public void onError(int errno, String strMsg) {
                                hideDialogTem();
                                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                            }
                        })
                        .build()
                        .post();
            }
        } else if (clickType.equals("UpdBatchList")) {
            if (!isMapUpdFlag) {
                // Unlike the input table, every non-empty group is posted on its own request, with
                // no form-code filter. Each success counts down the latch once or calls
                // checkStatus once. A required check failing in a later group returns after
                // earlier groups were already posted.
                for (Map.Entry<String, List<RvDataPageListSinglePageBean>> entry : map_UpdBatchList.entrySet()) {
                    //取key input_groupid
                    String key_upd_input_group = entry.getKey();
                    String upd_formInfo = "";
                    List<RvDataPageListSinglePageBean> inputList = entry.getValue();
                    if (inputList != null && inputList.size() > 0) {
                        String str_group = "";
                        for (RvDataPageListSinglePageBean rvDataPageListSinglePageBean : inputList) {
                            String str_keysubmit = "";
                            for (int i = 0; i < rvDataPageListSinglePageBean.getList().size(); i++) {
                                // The same for every field of the row; for Radio fields it is sent
                                // in place of the selected text.
                                String button_group_id = rvDataPageListSinglePageBean.getPiLiangSelectId();
                                ListBean listBean = (ListBean) rvDataPageListSinglePageBean.getList().get(i);
                                String key_submitId = listBean.getSubmitId();
                                String key_submit_text = listBean.getSelectedValue();
                                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                                    //必填
                                    //如果是Radio形式 且plSelectId不空 则检测selectVaue是否空 空 return
                                    if (!StringUtils2.isEmpty(rvDataPageListSinglePageBean.getPiLiangSelectId())) {
                                        //检测是否是radio
                                        if (!listBean.getKeyType().equals("Radio")) {
                                            if (StringUtils2.isEmpty(key_submit_text)) {
                                                ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                                return;
                                            }
                                        } else {
                                            //如果是Radio按钮组首非空 直接检测submitId上的文字是空或者null
                                            if (StringUtils2.isEmpty(key_submit_text) || key_submit_text.equals("null")) {
                                                ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                                return;
                                            }
                                        }
                                    } else {
                                        if (StringUtils2.isEmpty(key_submit_text)) {
                                            ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                            return;
                                        }
                                    }
                                }
                                // Fields without a submitId are still checked as required but are
                                // not sent.
                                if (StringUtils2.isEmpty(key_submitId)) {
                                    continue;
                                } else {
                                    if (!StringUtils2.isEmpty(rvDataPageListSinglePageBean.getPiLiangSelectId())) {
                                        if (listBean.getKeyType().equals("Radio")) {
                                            // A Radio field in a batch row sends the selected
                                            // button group id, e.g. "status:2," rather than the
                                            // label.
                                            str_keysubmit += key_submitId + ":" + button_group_id + ",";
                                        } else {
                                            str_keysubmit += key_submitId + ":" + key_submit_text + ",";
                                        }
                                    } else {
                                        str_keysubmit += key_submitId + ":" + key_submit_text + ",";
                                    }
                                }
                            }
                            // e.g. key g1 with two rows gives
                            // "{GroupId:g1,a:x,},{GroupId:g1,a:y,},".
                            str_group += "{GroupId:" + key_upd_input_group + "," + str_keysubmit + "},";
                        }
                        // Func comes from the first row of this group only.
                        String btnApi = inputList.get(0).getBtnApi();
                        upd_formInfo += str_group;
                        // Only the comma after the last block is cut, as in the input-table
                        // branch.
                        if (upd_formInfo.endsWith(",")) {
                            upd_formInfo = upd_formInfo.substring(0, upd_formInfo.length() - 1);
                        }
                        final boolean finalIsJsonFlag;
                        String tmpUrl = null;
                        String tmpUserToke = null;
                        String requestId = null;
                        String aesKey = null;
                        String formInfo = upd_formInfo;

                        final WeakHashMap<String, String> params = new WeakHashMap<>();
                        params.put("EmpNo", App.getInstance().getUserToken());
                        params.put("FormId", formCodesApi.getFormType());
                        params.put("FormCode", nowForm.getFormCode());
                        params.put("FormInfo", formInfo);
                        params.put("Func", btnApi);
                        String jsonBodyStr = null;
                        if (formSignApi != null) {
                            tmpUrl = formSignApi.getRequestUrl();
                            finalIsJsonFlag = formSignApi.getRequestType().equals("api_platform");
                            if (finalIsJsonFlag) {
                                //api_platform的加密
                                aesKey = formSignApi.getAesKey();
                            } else {
                                if (formSignApi.getRequestType().equals("iwx_post")){
                                    if (!TextUtils.isEmpty(formSignApi.getAesKey())){
                                        try {
                                            JSONObject jsonObject = new JSONObject(params);
                                            Iterator<String> iterator = jsonObject.keys();
                                            while (iterator.hasNext()){
                                                String key = iterator.next();
                                                String value = jsonObject.getString(key);
                                                jsonObject.put(key,CommonUtils.encodeTextWithSecret(value,formSignApi.getAesKey()));
                                            }
                                            jsonBodyStr = jsonObject.toString();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            jsonBodyStr = new JSONObject(params).toString();
                                        }
                                    }else {
                                        jsonBodyStr = new JSONObject(params).toString();
                                    }
                                }else {
                                    jsonBodyStr = new JSONObject(params).toString();
                                }
                            }
                            requestId = formSignApi.getApiId();
                            tmpUserToke = formSignApi.getUserKey();
                        } else {
                            finalIsJsonFlag = true;
                        }
                        // Logged once before sending and again in the success callback.
                        Log.e("保存当前的InputDataTable数据请求参数", params.toString());
                        final String finalAesKey = aesKey;
                        RestCall.builder()
                                .setPostUrl(tmpUrl)
                                .setJson(finalIsJsonFlag)
                                .setParams(finalIsJsonFlag ? params : null)
                                .setJsonBody(jsonBodyStr)
                                .setSessionId(tmpUserToke)
                                .setUserTag(requestId)
                                .setEncryptKey(aesKey)
                                .setRetryCount(10000)
                                .setResponseCallback(new SuccessCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        hideDialogTem();
                                        String data_response = CommonUtils.parseResultText(response);
                                        Log.e("保存当前的InputDataTable数据请求参数", params.toString());
                                        Log.e("保存当前的InputDataTable数据", data_response);
                                        CommonResult commonResult;
                                        //解析 {IsOK:'1',Msg:''}
                                        if (finalIsJsonFlag) {
                                            if (!TextUtils.isEmpty(finalAesKey)) {
                                                commonResult = JSON.parseObject(CommonUtils.parseResultTextWithKey(response, finalAesKey), CommonResult.class);
                                            } else {
                                                commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                                            }
                                        } else {
                                            commonResult = JSON.parseObject(response, CommonResult.class);
                                        }
                                        if (commonResult != null && commonResult.getIsOk().equals("1")) {
                                            // Counts down once per group saved, so a waiting
                                            // caller sees one count for each non-empty group that
                                            // succeeds.
                                            if (latch != null) {
                                                Log.e("保存当前的数据", "latch.countDown()");
                                                // a latch was passed in: count down the shared one held by the activity
                                                AtyMOFormSignInfoNew.this.latch.countDown();
                                            } else {
                                                if (clickType.equals("inputdataTable") || clickType.equals("UpdBatchList")) {
                                                    Log.e("保存当前的数据", "checkStatus");
                                                    checkStatus(formNo, formDetailSignApi);
                                                }
                                            }
                                        } else {
                                            ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                                        }
                                    }
                                })
                                .setResultHandler(new FailureCallback() {
                                    @Override
                                    public void onFailure() {
                                        hideDialogTem();
                                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                                    }
                                })
                                .setResponseHandler(new ErrorCallback() {
                                    @Override
                                    public void onError(int errno, String strMsg) {
                                        hideDialogTem();
                                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                                    }
                                })
                                .build()
                                .post();
                    }
                }
            }
        }
    }
    /**
     * Loads the input data table for one form field, binds it to rv_input_datatable, and wires the
     * add button to append a new group. Every callback path hides the dialog shown first.
     */
    private void formPageSelTableInfo(final String EmpNo, final int position, final String formCode, String localApi
        , final RecyclerView rv_input_datatable, final LinearLayout ll_add, final TextView tv_add, final View child
        , final FormSliceAdapter adapter, final FormDetail.Field item, String tag, final String TableType) {
        showDialogTem(context);
        FormDetailSignApi signApi = null;
        try {
            signApi = JSON.parseObject(localApi, FormDetailSignApi.class);
        } catch (Exception ex) {
            // 不是接口描述时直接把原字符串作为 Func
        }

        final Map<String, String> params = new WeakHashMap<>();
        params.put("EmpNo", EmpNo);
        params.put("FormId", formCodesApi.getFormType());
        params.put("FormCode", formCode);
        params.put("GroupId", TableType);
        // Func is the descriptor's Func when localApi parses, and otherwise the raw localApi text.
        params.put("Func", signApi == null ? localApi : signApi.getFunc());
        final boolean isUseApiPlatform;
        final String url;
        final String sessionId;
        final String userTag;
        final String encryptKey;
        String reqJson;
        if (signApi != null) {
            url = signApi.getRequestUrl();
            // getRequestType must be non-null. "api_platform" sends params as a map and leaves
            // encryption to RestCall. "iwx_post" sends a JSON body with every value encrypted when
            // an AES key is present. Any other type sends plain JSON.
            isUseApiPlatform = signApi.getRequestType().equals("api_platform");
            if (isUseApiPlatform) {
                encryptKey = signApi.getAesKey();
                reqJson = null;
            } else if (signApi.getRequestType().equals("iwx_post")) {
                String aesKey = signApi.getAesKey();
                if (!TextUtils.isEmpty(aesKey)) {
                    try {
                        // All values here are strings. The map is copied into a JSONObject and
                        // each value is replaced by its encrypted form.
                        JSONObject jsonObject = new JSONObject(params);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String v = jsonObject.getString(key);
                            jsonObject.put(key, CommonUtils.encodeTextWithSecret(v, signApi.getAesKey()));
                        }
                        reqJson = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If a JSON error occurs, the body falls back to the unencrypted
                        // parameters.
                        reqJson = new JSONObject(params).toString();
                    }
                } else {
                    reqJson = new JSONObject(params).toString();
                }
                encryptKey = null;
            } else {
                reqJson = new JSONObject(params).toString();
                encryptKey = null;
            }
            sessionId = signApi.getApiId();
            userTag = signApi.getUserKey();
        } else {
            // With no parsable descriptor, the call goes out api_platform style, with params as a
            // map, a null URL and no key. Func is the raw localApi string.
            url = null;
            isUseApiPlatform = true;
            encryptKey = null;
            reqJson = null;
            sessionId = null;
            userTag = null;
        }
        RestCall.builder()
            .setPostUrl(url)
            .setJson(isUseApiPlatform)
            .setParams(isUseApiPlatform ? params : null)
            .setJsonBody(reqJson)
            .setUserTag(userTag)
            .setSessionId(sessionId)
            .setEncryptKey(encryptKey)
            .setRetryCount(10000)
            .setResponseCallback(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    hideDialogTem();
                    String result = CommonUtils.parseResultText(response);
                    Log.e("请求结果=", result);
                    Log.e("请求结果参数=", params.toString());
                    // Both caches are keyed by TableType + "&" + formCode. The same key is built
                    // in four places, and they must stay identical for a reload to find the saved
                    // rows.
                    String json = map_inputDataTable_json.get(TableType + "&" + formCode);
                    Log.e("当前存储的动态新增数据rowId==", TableType + "&" + formCode);
                    List<GetSurveyNoPageEmpBean> result1_list = new ArrayList<>();
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    GetSurveyNoPageEmpBean surveyResult;
                    // Decoding depends on the request type. For api_platform the result envelope
                    // is unwrapped, with the AES key when one is set. Other request types parse
                    // the raw response directly.
                    if (isUseApiPlatform) {
                        if (!TextUtils.isEmpty(encryptKey)) {
                            surveyResult = JSON.parseObject(CommonUtils.parseResultTextWithKey(response, encryptKey), GetSurveyNoPageEmpBean.class);
                        } else {
                            surveyResult = JSON.parseObject(CommonUtils.parseResultText(response), GetSurveyNoPageEmpBean.class);
                        }
                    } else {
                        surveyResult =  JSON.parseObject(response, GetSurveyNoPageEmpBean.class);
                    }
                    InputDataTableAdapter inputDataTableAdapter = null;
                    // 首次加载：缓存本次结果并用它建立列表；否则沿用缓存的列表数据
                    if (StringUtils2.isEmpty(json)) {
                        // The text is stored before IsOk is checked, so once any response arrives
                        // for this key, later calls take the cached branch below, even if this one
                        // failed.
                        map_inputDataTable_json.put(TableType + "&" + formCode, result);
                        Log.e("当前请求信息==", result);
                        if (surveyResult != null) {
                            if ("1".equals(surveyResult.getIsOk())) {
                                GetSurveyNoPageEmpBean bean = new GetSurveyNoPageEmpBean();
                                bean.setBtnName(surveyResult.getBtnName());
                                bean.setConnectStr(surveyResult.getConnectStr());
                                bean.setFormCnt(surveyResult.getFormCnt());
                                bean.setBtnName(surveyResult.getBtnName());
                                bean.setBtnApi(surveyResult.getBtnApi());
                                // FormCnt must parse to a positive integer, and formCount is the
                                // number of items per group. Example: 12 items with FormCnt "3"
                                // give formCount 4, so separators follow items 4 and 8; 10 items
                                // with FormCnt "3" give formCount 3 and four groups, the last
                                // holding one item.
                                int formCount = surveyResult.getList().size() / Integer.parseInt(surveyResult.getFormCnt());
                                List<ListBean> tem_list = new ArrayList<>();
                                for (int i = 0; i < surveyResult.getList().size(); i++) {
                                    ListBean listBean = new ListBean();
                                    listBean.setKey(surveyResult.getList().get(i).getKey());
                                    listBean.setKeyType(surveyResult.getList().get(i).getKeyType());
                                    listBean.setModuleNum(surveyResult.getList().get(i).getModuleNum());
                                    listBean.setVal(surveyResult.getList().get(i).getVal());
                                    listBean.setValColor(surveyResult.getList().get(i).getValColor());
                                    listBean.setIsItmeColor(surveyResult.getList().get(i).getIsItmeColor());
                                    listBean.setExpanded(surveyResult.getList().get(i).Expanded);
                                    listBean.setConnectValue(surveyResult.getList().get(i).getConnectValue());
                                    listBean.setIsRequired(surveyResult.getList().get(i).getIsRequired());
                                    listBean.setSubmitId(surveyResult.getList().get(i).getSubmitId());
                                    listBean.setHide(surveyResult.getList().get(i).isHide());
                                    listBean.setSelectedValue(surveyResult.getList().get(i).getSelectedValue());
                                    tem_list.add(listBean);
                                    // 每组表单之间插入 dpf_line 分隔项
                                    if ((i != surveyResult.getList().size() - 1) && ((i + 1) % formCount == 0)) {
                                        ListBean dividerBean = new ListBean();
                                        dividerBean.setKey("dpf_line");
                                        dividerBean.setKeyType("dpf_line");
                                        dividerBean.setModuleNum("dpf_line");
                                        dividerBean.setVal("dpf_line");
                                        dividerBean.setValColor("dpf_line");
                                        tem_list.add(dividerBean);
                                    }
                                }
                                bean.setList(tem_list);
                                result1_list.clear();
                                result1_list.add(bean);
                                // The add button shows only when BtnName is non-empty, and it uses
                                // BtnName as its label.
                                if (!StringUtils2.isEmpty(surveyResult.getBtnName())) {
                                    ll_add.setVisibility(View.VISIBLE);
                                    tv_add.setText(surveyResult.getBtnName());
                                } else {
                                    ll_add.setVisibility(View.GONE);
                                }

                                if (!ListUtils.isEmpty(result1_list)) {
                                    // The adapter gets one bean whose list holds every group with
                                    // separators between them. Each tap on add appends another
                                    // such bean.
                                    inputDataTableAdapter = new InputDataTableAdapter(R.layout.form_delete_input_datatable_item, result1_list, formCode, localApi, child, adapter, item, tag, TableType, surveyResult.getBtnName());
                                    rv_input_datatable.setLayoutManager(layoutManager);
                                    rv_input_datatable.setAdapter(inputDataTableAdapter);
                                } else {
                                    adapter.fields.remove(item);
                                    adapter.notifyDataSetChanged();
                                    rv_input_datatable.setLayoutManager(layoutManager);
                                    rv_input_datatable.setAdapter(null);
                                }
                            } else {
                                // When IsOk is not "1", only the server message is shown, and the
                                // list and add button are left as they were.
                                ToastUtils2.showShortTextToast(context, surveyResult.getMsg());
                            }
                        }
                    } else {
                        if (surveyResult != null) {
                            if (!StringUtils2.isEmpty(surveyResult.getBtnName())) {
                                ll_add.setVisibility(View.VISIBLE);
                                tv_add.setText(surveyResult.getBtnName());
                            } else {
                                ll_add.setVisibility(View.GONE);
                            }
                        }
                        List<GetSurveyNoPageEmpBean> noPageEmpBeans = map_inputDataTable.get(TableType + "&" + formCode);
                        inputDataTableAdapter = new InputDataTableAdapter(R.layout.form_delete_input_datatable_item, noPageEmpBeans, formCode, localApi, child, adapter, item, tag, TableType, surveyResult.getBtnName());
                        rv_input_datatable.setLayoutManager(layoutManager);
                        rv_input_datatable.setAdapter(inputDataTableAdapter);
                    }

                    // These effectively final copies let the click listener capture the adapter
                    // and template from this response. Each response replaces the previous
                    // listener.
                    InputDataTableAdapter finalInputDataTableAdapter = inputDataTableAdapter;
                    GetSurveyNoPageEmpBean finalResult = surveyResult;
                    ll_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BaseQuickAdapter tableAdapter = finalInputDataTableAdapter;
                            if (tableAdapter != null) {
                                List<GetSurveyNoPageEmpBean> beanList = tableAdapter.getData();
                                // 最后一组中必填项未填写时不允许再新增
                                if (!ListUtils.isEmpty(beanList)) {
                                    // Only the last group is checked. Earlier groups are not
                                    // rechecked when another is added.
                                    GetSurveyNoPageEmpBean bean = beanList.get(finalInputDataTableAdapter.getItemCount() - 1);
                                    if (!ListUtils.isEmpty(bean.getList())) {
                                        for (int i = 0; i < bean.getList().size(); i++) {
                                            ListBean listBean = bean.getList().get(i);
                                            if (!StringUtils2.isEmpty(bean.getList().get(i).getIsRequired()) && bean.getList().get(i).getIsRequired().equals("1")) {
                                                if (StringUtils2.isEmpty(listBean.getSelectedValue())) {
                                                    ToastUtil.show(mContext, getResources().getString(R.string.please_input2), 0);
                                                    return;
                                                }
                                            }
                                        }
                                    }

                                }
                                // The new group is copied from this response's template, including
                                // each item's SelectedValue, so added rows start with the values
                                // the server sent rather than blank ones.
                                GetSurveyNoPageEmpBean bean = new GetSurveyNoPageEmpBean();
                                bean.setBtnName(finalResult.getBtnName());
                                bean.setConnectStr(finalResult.getConnectStr());
                                bean.setFormCnt(finalResult.getFormCnt());
                                bean.setBtnName(finalResult.getBtnName());
                                bean.setBtnApi(finalResult.getBtnApi());
                                int formCount = finalResult.getList().size() / Integer.parseInt(finalResult.getFormCnt());
                                List<ListBean> tem_list = new ArrayList<>();
                                for (int i = 0; i < finalResult.getList().size(); i++) {
                                    ListBean listBean = new ListBean();
                                    listBean.setKey(finalResult.getList().get(i).getKey());
                                    listBean.setKeyType(finalResult.getList().get(i).getKeyType());
                                    listBean.setModuleNum(finalResult.getList().get(i).getModuleNum());
                                    listBean.setVal(finalResult.getList().get(i).getVal());
                                    listBean.setValColor(finalResult.getList().get(i).getValColor());
                                    listBean.setIsItmeColor(finalResult.getList().get(i).getIsItmeColor());
                                    listBean.setExpanded(finalResult.getList().get(i).Expanded);
                                    listBean.setConnectValue(finalResult.getList().get(i).getConnectValue());
                                    listBean.setIsRequired(finalResult.getList().get(i).getIsRequired());
                                    listBean.setSubmitId(finalResult.getList().get(i).getSubmitId());
                                    listBean.setHide(finalResult.getList().get(i).isHide());
                                    listBean.setSelectedValue(finalResult.getList().get(i).getSelectedValue());
                                    tem_list.add(listBean);
                                    // 每组表单之间插入 dpf_line 分隔项
                                    if ((i != finalResult.getList().size() - 1) && ((i + 1) % formCount == 0)) {
                                        ListBean dividerBean = new ListBean();
                                        dividerBean.setKey("dpf_line");
                                        dividerBean.setKeyType("dpf_line");
                                        dividerBean.setModuleNum("dpf_line");
                                        dividerBean.setVal("dpf_line");
                                        dividerBean.setValColor("dpf_line");
                                        tem_list.add(dividerBean);
                                    }
                                }
                                bean.setList(tem_list);
                                finalInputDataTableAdapter.addData(bean);
                                //调用刷新一下
                                finalInputDataTableAdapter.notifyItemChanged(finalInputDataTableAdapter.getItemCount() - 1);
                            }
                        }
                    });
                    // Rows are saved under the table key only when non-empty, so an empty table is
                    // requested again on the next load.
                    if (inputDataTableAdapter != null) {
                        List<GetSurveyNoPageEmpBean> beans = inputDataTableAdapter.getData();
                        if (!ListUtils.isEmpty(beans)) {
                            map_inputDataTable.put(TableType + "&" + formCode, beans);
                        }
                    }
                    inputDataTableFormCode = formCode;
                }
            })
            .setResultHandler(new FailureCallback() {
                @Override
                public void onFailure() {
                    hideDialogTem();
                    ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                }
            })
            .setResponseHandler(new ErrorCallback() {
                @Override
                public void onError(int errorCode, String message) {
                    hideDialogTem();
                    ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                }
            })
            .build()
            .post();
    }

    /**
     * 分页查询，上下页
     */
    private void getDataPageList(final List<RvDataPageListSinglePageBean> mList_curr, final TextView tv_cnt, final String pageIndex, final String formNo, String localApi,final RecyclerView rv,
                                 final TextView tv_pN, final PageState pageState,
                                 final LinearLayout ll_up, final LinearLayout ll_down,View l_empty,
                                 final FormSliceAdapter adapter, final FormDetail.Field item, final PageState pageState1, List<RvDataPageListSinglePageBean> mLists, final  String pageSize, final String rowId, final String holderName, final RecyclerView.ViewHolder holder) {
        // A request is sent only at index 0 or once index reaches size. Otherwise the page state
        // is stepped back locally.
        if (pageState.getIndex() == 0 || pageState.getIndex() >= pageState.getSize()) {  //索引为0或不小于总数时请求数据
            showDialogTem(context);
            FormDetailSignApi signApi = null;
            try {
                signApi = JSON.parseObject(localApi, FormDetailSignApi.class);
            } catch (Exception ex) {
                // 不是接口描述时直接把原字符串作为 Func
            }
            // The value type is Object because PageIndex is an int.
            final Map<String, Object> params = new WeakHashMap<>();
            // The EmpNo parameter carries the pageIndex argument.
            params.put("EmpNo", pageIndex);
            params.put("FormId", formCodesApi.getFormType());
            params.put("FormCode", formNo);
            // The page number sent comes from pageState.getPageSize().
            params.put("PageIndex", pageState.getPageSize());
            // holderName must be non-null. "UpdBatchListViewHolder" sends the row id as GroupId.
            // Every other holder sends it as RowId with OptType "Sign".
            if (holderName.equals("UpdBatchListViewHolder")) {
                params.put("GroupId", rowId);
            } else {
                params.put("RowId", rowId);
                params.put("OptType", "Sign");
            }
            params.put("Func", signApi == null ? localApi : signApi.getFunc());

            final boolean isUseApiPlatform;
            final String url;
            final String sessionId;
            final String userTag;
            final String encryptKey;
            String reqJson;
            if (signApi != null) {
                url = signApi.getRequestUrl();
                isUseApiPlatform = signApi.getRequestType().equals("api_platform");
                if (isUseApiPlatform) {
                    encryptKey = signApi.getAesKey();
                    reqJson = null;
                } else if (signApi.getRequestType().equals("iwx_post")) {
                    String aesKey = signApi.getAesKey();
                    if (!TextUtils.isEmpty(aesKey)) {
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // getString coerces the integer PageIndex to text, so it is
                                // encrypted like the string values.
                                String v = jsonObject.getString(key);
                                jsonObject.put(key, CommonUtils.encodeTextWithSecret(v, signApi.getAesKey()));
                            }
                            reqJson = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            reqJson = new JSONObject(params).toString();
                        }
                    } else {
                        reqJson = new JSONObject(params).toString();
                    }
                    encryptKey = null;
                } else {
                    reqJson = new JSONObject(params).toString();
                    encryptKey = null;
                }
                sessionId = signApi.getApiId();
                userTag = signApi.getUserKey();
            } else {
                url = null;
                isUseApiPlatform = true;
                encryptKey = null;
                reqJson = null;
                sessionId = null;
                userTag = null;
            }
            RestCall.builder()
                    .setPostUrl(url)
                    .setJson(isUseApiPlatform)
                    .setParams(isUseApiPlatform ? params : null)
                    .setJsonBody(reqJson)
                    .setUserTag(userTag)
                    .setSessionId(sessionId)
                    .setEncryptKey(encryptKey)
                    .setResponseCallback(new FormPageLoadCallback(this, isUseApiPlatform, encryptKey, ll_up, ll_down, l_empty, holderName, rowId, mList_curr, tv_cnt, pageState, rv, formNo, localApi, tv_pN, adapter, item, pageState1, mLists, pageSize, holder))
                    .setResultHandler(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            hideDialogTem();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                        }
                    })
                    .setResponseHandler(new ErrorCallback() {
                        @Override
                        public void onError(int errorCode, String message) {
                            hideDialogTem();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .post();
        } else {
            // No request is made here. Both pageSize, which is sent as PageIndex, and size drop by
            // one.
            pageState.setPageSize(pageState.getPageSize() - 1);
            pageState.setSize(pageState.getSize() - 1);
        }
    }

    //connectstr中的对应值   例：connectstr="usage:0,1,2"  keyName=usage   返回值为0
    private static String getFieldsFromConnectValue(String input, String keyName) {
        // Input is pairs split on "|", each written "key:v1,v2". Example: "usage:0,1,2|type:a"
        // with keyName "type" returns "a".
        String[] pairs = input.split("\\|");
        for (String pair : pairs) {
            // The ":" suffix keeps keyName "use" from matching "usage:".
            if (pair.startsWith(keyName + ":")) {
                // Only the text between the first and second colon is read, so "t:1:2" yields "1".
                String[] keyValuePair = pair.split(":");
                // "usage:" splits into one element, so a key with no value returns "" rather than
                // null.
                if(keyValuePair.length == 1){
                    return "";
                }
                if(StringUtils2.isEmpty(keyValuePair[1])){
                    return  "";
                }
                String valuesString = keyValuePair[1];
                // Example: "usage:,," yields a zero-length array here, because split drops
                // trailing empty strings, so null is returned.
                String[] values = valuesString.split(",");
                if (values != null && values.length > 0) {
                    return values[0].trim(); // 默认传入第一个值
                }
                return null;
            }
        }
        // null means the key is absent, and "" means it is present but empty. Callers that tell
        // these apart depend on that difference.
        return null;
    }
    /**
     * Same format as getFieldsFromConnectValue, but returns every trimmed value of the first
     * matching pair, or an empty list when the key is absent. Unlike getFieldsFromConnectValue, a
     * matching pair needs text after the colon here.
     */
    private static List<String> getFieldsFromConnectValue1(String input, String keyName) {
        List<String> vals = new ArrayList<>();
        String[] pairs = input.split("\\|");
        for (String pair : pairs) {
            if (pair.startsWith(keyName + ":")) {
                String[] keyValuePair = pair.split(":");
                String valuesString = keyValuePair[1];
                String[] values = valuesString.split(",");
                for(String val:values){
                    vals.add(val.trim());

                }
                // Only the first matching pair is used, and later pairs with the same key are
                // ignored.
                break;
            }
        }
        return vals;
    }
    private void getMsg(String action, String msg) {
        switch (action) {
            case "getEmpNo":
                JSONObject myJsonObject = new JSONObject();
                try {
                    myJsonObject.put("key", "YOUR_API_KEY");
                    myJsonObject.put("EmpNo", AesUtils.encrypt(App.getInstance().getUserToken()));
                    myJsonObject.put("accountId", App.getUserUid());
                    myJsonObject.put("empName", App.getInstance().getUserAccount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(() -> {
                    webView.loadUrl("javascript:callH5('" + myJsonObject.toString() + "')");
                });
                break;
            case "getDeviceId":
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("DeviceId", CommonUtils.getDeviceId(context));
                    runOnUiThread(() -> {
                        webView.loadUrl("javascript:callH5('" + jsonObject.toString() + "')");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "getIDcard":
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("IDCardNumber", CommonUtils.encodeText(AppPrefs.getUserIdCard(context)));
                    runOnUiThread(() -> {
                        webView.loadUrl("javascript:callH5('" + jsonObject1.toString() + "')");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    /**
     * The count line ("select all (n/total)") as a SpannableStringBuilder for form_num.
     */
    private CharSequence castSBString(String text) {
        return new SpannableStringBuilder(text);
    }

    /**
     * Adds the field unless a field with the same submit id is already in the list.
     */
    private void addUniqueItemToResult(List<ListBean> result, ListBean item) {
        for (ListBean listBean : result) {
            if (TextUtils.equals(listBean.getSubmitId(), item.getSubmitId())) {
                return;
            }
        }
        result.add(item);
    }

    /**
     * Adds every field that the connect value names for the chosen option of the bean's
     * Select/Radio field, e.g. connectValue "usage:0,1,2" with option "usage" adds the fields with
     * submit id 0, 1 and 2 (in the bean's order, each once).
     */
    private void addRelatedFields(GetSurveyNoPageEmpBean bean, List<ListBean> connected, List<ListBean> result) {
        String selectedValue = "";
        String connectValue = "";
        for (ListBean value : bean.getList()) {
            if ("Select".equals(value.getKeyType()) || "Radio".equals(value.getKeyType())) {
                selectedValue = value.getSelectedValue();
                connectValue = value.getConnectValue();
                break;
            }
        }
        if (StringUtils2.isNullOrEmpty(connectValue) || StringUtils2.isNullOrEmpty(selectedValue)) {
            return;
        }
        List<String> ids = getFieldsFromConnectValue1(connectValue, selectedValue);
        for (ListBean listBean : bean.getList()) {
            if (ids.contains(listBean.getSubmitId())) {
                addUniqueItemToResult(result, listBean);
            }
        }
    }

    /**
     * Shows one page of a paged field list in its RecyclerView (FormItemAdapter2 binds the rows
     * and the page buttons).
     */
    public void ShowRvDataPageList(RvDataPageListSinglePageBean page, RecyclerView recyclerView, String formId, String formCode,
                                   TextView titleView, TextView countView, LinearLayout itemLayout, LinearLayout itemLayoutBottom,
                                   View headerView, FormSliceAdapter sliceAdapter, FormDetail.Field field, PageState pageState,
                                   List pageList, String foldCount, String extra, String holderName) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.setAdapter(new FormItemAdapter2(context, page, formId, formCode, titleView, recyclerView, countView,
                itemLayout, itemLayoutBottom, headerView, sliceAdapter, field, pageState, pageList, foldCount, extra));
    }

    /**
     * Signs the shown form, or all forms when "select all" is checked: status "1" approves, "0"
     * rejects, with the text of the opinion box. The sign API is the tapped button's, else the
     * form's default sign API. On success the signed page leaves the pager; when none is left the
     * screen closes with RESULT_OK. May be called from the save thread, so it runs on the UI thread.
     */
    private void checkStatus(final String status, final FormDetailSignApi api) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPagerList == null || mPagerList.size() == 0 || nowForm == null) {
                    return;
                }
                if (!checkbox.isChecked()) {
                    ids = nowForm.getFormCode();
                } else {
                    ids = formCodesApi.getFormCodes();
                }
                FormDetailSignApi signApi = api;
                if (signApi == null) {
                    try {
                        signApi = JSON.parseObject(formCodesApi.getFormSignApi(), FormDetailSignApi.class);
                    } catch (Exception e) {
                        // not an API descriptor: the string itself is the Func
                        signApi = null;
                    }
                }
                WeakHashMap<String, String> params = new WeakHashMap<>();
                params.put("EmpNo", getSysUserID());
                params.put("FormId", formCodesApi.getFormType());
                params.put("FormCodes", ids);
                params.put("Status", status);
                params.put("Remark", et_form_sugg.getText().toString());
                params.put("OptType", "Sign");
                params.put("Func", signApi == null ? formCodesApi.getFormSignApi() : signApi.getFunc());
                boolean postWay = true;
                String requestUrl = null;
                String encryptKey = null;
                String jsonBody = null;
                String userTag = null;
                String userKey = null;
                if (signApi != null) {
                    requestUrl = signApi.getRequestUrl();
                    postWay = signApi.getRequestType().equals("api_platform");
                    if (!postWay) {
                        if (signApi.getRequestType().equals("iwx_post") && !TextUtils.isEmpty(signApi.getAesKey())) {
                            try {
                                JSONObject jsonObject = new JSONObject(params);
                                Iterator<String> it = jsonObject.keys();
                                while (it.hasNext()) {
                                    String key = it.next();
                                    jsonObject.put(key, CommonUtils.encodeTextWithSecret(jsonObject.getString(key), signApi.getAesKey()));
                                }
                                jsonBody = jsonObject.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                jsonBody = new JSONObject(params).toString();
                            }
                        } else {
                            jsonBody = new JSONObject(params).toString();
                        }
                    } else {
                        encryptKey = signApi.getAesKey();
                    }
                    userTag = signApi.getApiId();
                    userKey = signApi.getUserKey();
                }
                final boolean finalPostWay = postWay;
                final String finalEncryptKey = encryptKey;
                final boolean all = checkbox.isChecked();
                showDialogTem(context);
                RestCall.builder()
                        .setPostUrl(requestUrl)
                        .setJson(postWay)
                        .setParams(postWay ? params : null)
                        .setJsonBody(jsonBody)
                        .setEncryptKey(encryptKey)
                        .setUserTag(userTag)
                        .setSessionId(userKey)
                        .setResponseCallback(new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                hideDialogTem();
                                String text = response;
                                if (finalPostWay) {
                                    text = !TextUtils.isEmpty(finalEncryptKey) ? CommonUtils.aesDecrypt(response, finalEncryptKey) : CommonUtils.decrypt(response);
                                }
                                CommonResult commonResult = JSON.parseObject(text, CommonResult.class);
                                if (commonResult == null || !"1".equals(commonResult.getIsOk())) {
                                    ToastUtils2.showShortTextToast(context, commonResult == null ? getResources().getString(R.string.data_anomaly) : commonResult.getMsg());
                                    return;
                                }
                                et_form_sugg.setText("");
                                if (all) {
                                    mPagerList.clear();
                                } else {
                                    mPagerList.remove(nowPos);
                                    FORM_CNT = FORM_CNT - 1;
                                }
                                viewPagerAdapter.notifyDataSetChanged();
                                if (mPagerList.size() == 0) {
                                    viewPager.setVisibility(View.GONE);
                                    form_num.setText(mContext.getResources().getString(R.string.select_all) + " (0/0)");
                                    setResult(RESULT_OK);
                                    finish();
                                    return;
                                }
                                if (nowPos >= mPagerList.size()) {
                                    nowPos = mPagerList.size() - 1;
                                }
                                nowForm = (FormDetail.Form) mPagerList.get(nowPos).getTag();
                                ids = nowForm.getFormCode();
                                viewPager.setCurrentItem(nowPos);
                                form_num.setText(castSBString(mContext.getResources().getString(R.string.select_all) + " (" + (nowPos + 1) + "/" + FORM_CNT + ")"));
                            }
                        })
                        .setResultHandler(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                hideDialogTem();
                                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                            }
                        })
                        .setResponseHandler(new ErrorCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                hideDialogTem();
                                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                            }
                        })
                        .build()
                        .post();
            }
        });
    }

    private List<ListBean> getShowlist(GetSurveyNoPageEmpBean bean) {
        Log.e("传进去的bean", new Gson().toJson(bean));
        String selectedValue;
        String connectValue;
        String connectStr = bean.getConnectStr();
        List<ListBean> showList = bean.getList();
        List<ListBean> showlistTemp = new ArrayList<>();
        List<ListBean> showlistTemp2 = new ArrayList<>();
        if (null == showList || showList.isEmpty()) {
            return showlistTemp;
        }
        selectedValue = "";
        connectValue = "";
        for (ListBean value : showList) {
            if ((value.getKeyType() != null && "Select".equals(value.getKeyType())) || (value.getKeyType() != null && "Radio".equals(value.getKeyType()))) {
                selectedValue = value.getSelectedValue();
                connectValue = value.getConnectValue();
                break;  //找到Select或Radio keyType 更新  selectedValue connectValue  值 并退出
            }
        }
        for (ListBean listBean : showList) {
            String item = listBean.getSubmitId();
            if (null != connectStr && !connectStr.equals(item)) {
                addUniqueItemToResult(showlistTemp, listBean);
            } else if (!StringUtils2.isNullOrEmpty(selectedValue) || !StringUtils2.isNullOrEmpty(connectValue)) {
                String connectedKey = getFieldsFromConnectValue(connectValue, selectedValue);
                if (connectedKey.equals(item)) {
                    addUniqueItemToResult(showlistTemp, listBean);
                    showlistTemp2.add(listBean);
                }
                if (null != connectedKey && !connectedKey.equals("ReasonId") && showlistTemp2.size() > 0) {
                    addRelatedFields(bean, showlistTemp2, showlistTemp);
                }
            }
        }
        return showlistTemp;
    }
    private void getXXTPermissions(String[] myJsonObject, ImageView imageView, LinearLayout linearLayout) {
        String jsonString;
        String url = null;
        String sessionId = null;
        String jsonBody = null;
        String aesKey = null;
        String userTag = null;
        boolean isJson = true;
        FormDetailSignApi formDetailSignApi = JSON.parseObject(myJsonObject[1], FormDetailSignApi.class);
        if (formDetailSignApi != null) {
            url = formDetailSignApi.getRequestUrl();
            sessionId = formDetailSignApi.getUserKey();
            userTag = formDetailSignApi.getApiId();
            isJson = formDetailSignApi.getRequestType().equals("api_platform");
            if (!isJson) {
                if (formDetailSignApi.getRequestType().equals("iwx_post") && !TextUtils.isEmpty(formDetailSignApi.getAesKey())) {
                    try {
                        JSONObject jsonObject = new JSONObject(myJsonObject[2]);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            jsonObject.put(key, CommonUtils.encodeTextWithSecret(jsonObject.getString(key), formDetailSignApi.getAesKey()));
                        }
                        jsonString = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        try {
                            jsonString = new JSONObject(myJsonObject[2]).toString();
                        } catch (JSONException e1) {
                            throw new RuntimeException(e1);
                        }
                    }
                } else {
                    try {
                        jsonString = new JSONObject(myJsonObject[2]).toString();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                jsonBody = jsonString;
            } else {
                aesKey = formDetailSignApi.getAesKey();
            }
        }
        String finalUrl = url;
        String urlParams = isJson ? myJsonObject[2] : null;
        boolean finalIsJson = isJson;
        String finalAesKey = aesKey;
        RestCall.builder().setPostUrl(finalUrl).
                setJson(isJson).
                setJsonString(urlParams).
                setJsonBody(jsonBody).
                setSessionId(sessionId).
                setUserTag(userTag).
                setEncryptKey(aesKey).
                setRetryCount(10000).
                setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        imageView.setVisibility(View.GONE);
                        if (finalIsJson) {
                            if (!TextUtils.isEmpty(finalAesKey)) {
                                result = CommonUtils.parseResultTextWithKey(result, finalAesKey);
                            } else {
                                result = CommonUtils.parseResultText(result);
                            }
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("IsOK").equals("1") && jsonObject.getString("IsHaveRight").equals("Y")) {
                                JSONObject empItem = ((JSONArray) jsonObject.get("List")).getJSONObject(0);
                                if (empItem.getString("IsHaveRight").equals("Y")) {
                                    imageView.setVisibility(View.VISIBLE);
                                    Glide.with(AtyMOFormSignInfoNew.this).load(jsonObject.getString("Icon")).into(imageView);
                                    String isNewXxt = jsonObject.getString("IsNewXxt");
                                    String msg = jsonObject.getString("Msg");
                                    linearLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (isNewXxt.equals("Y")) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject();
                                                    jsonObject.put("empno", empItem.getString("EmpNo"));
                                                    jsonObject.put("empname", myJsonObject[0]);
                                                    jsonObject.put("value", "");
                                                    jsonObject.put("type", "chat");
                                                    jsonObject.put("ipocketLoginEmp", App.getInstance().getUserToken());
                                                    PackageManager packageManager = mContext.getPackageManager();
                                                    Intent intent = packageManager.getLaunchIntentForPackage("com.zentaria.ichat");
                                                    if (intent == null) {
                                                        MessageUtils.showMessage(mContext, mContext.getResources().getString(R.string.you_have_not_installed));
                                                    } else {
                                                        intent.setData(Uri.parse("csd://pull.csd.demo/cyn?TYPE=jumpchat&messagejson=" + jsonObject.toString()));
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                        itemInfo.setShareTitle(jsonObject.getString("empno"));
                                                        insertLo_share("chat", itemInfo.getMenuName());
                                                    }
                                                } catch (JSONException jsonException) {
                                                    jsonException.printStackTrace();
                                                }
                                            } else {
                                                ToastUtils2.showShortTextToast(mContext, msg);
                                            }
                                        }
                                    });
                                } else {
                                    imageView.setVisibility(View.GONE);
                                    return;
                                }
                            } else {
                                imageView.setVisibility(View.GONE);
                                return;
                            }
                        } catch (JSONException jsonException) {
                            throw new RuntimeException(jsonException);
                        }
                    }
                }).
                setResponseHandler(new ErrorCallback() {
                    @Override
                    public void onError(int error, String message) {
                        ToastUtils2.showShortTextToast(context, message);
                    }
                }).
                setResultHandler(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                    }
                }).build().post();
    }
    final void hideDialogTem(){
        if(null!=dialogTem&&dialogTem.isShowing()){
            dialogTem.dismiss();
            dialogTem=null;
        }
    }
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    private void initData() {
        this.formCodesApi = (FormCodesApi) getIntent().getSerializableExtra("VALUE");
    }

    private void initVP() {
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageMargin(CommonUtils.dpToPx(context, -30));
        viewPager.setPageTransformer(true, new ContentViewPagerTransformer(1f));
        mPagerList = new ArrayList<>(4);
        mPageIndex = 1;
        fetchData("" + mPageIndex);
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(mPagerList);
            viewPager.setAdapter(viewPagerAdapter);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position > mPagerList.size() - 4 && mPagerList.size() < FORM_CNT)
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            map_inputDataTable.clear();
                            map_UpdBatchList.clear();
                            map_inputDataTable_json.clear();
                            map_UpdBatchList_json.clear();
                            isClickPiLiang = false;
                            piLiangSelectId = "null";
                            mPageIndex++;
                            fetchData("" + mPageIndex);
                        }
                    }, 600);
                map_UpdBatchList.clear();
                map_UpdBatchList_json.clear();
                isClickPiLiang = false;
                piLiangSelectId = "null";
                nowPos = position;
                nowForm = (FormDetail.Form) mPagerList.get(position).getTag();
                ids = nowForm.getFormCode();
                if (checkbox.isChecked()) {
                } else {
                    form_num.setText(castSBString((mContext.getResources().getString(R.string.select_all) + " (" + (position + 1) + "/" + FORM_CNT + ")")));
                }
                viewPager.scrollTo(0, 0);
            }
        });
    }

    private void initView() {
        this.title.setText(!TextUtils.isEmpty(formCodesApi.getTitle()) ? formCodesApi.getTitle() : (itemInfo != null ?
                itemInfo.getMenuName() : getResources().getString(com.yc.video.R.string.app_name)));
        Drawable drawable = getResources().getDrawable(R.drawable.form_search);
        drawable.setBounds(0, 0, 60, 60);//第一0是距左边距离，第二0是距上边距离，60分别是长宽
        form_serach.setCompoundDrawables(drawable, null, null, null);//只放左边
        tv_form_confirm.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        tv_form_confirm.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        tv_form_reject.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        tv_form_reject.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        if (!TextUtils.isEmpty(formCodesApi.getIsAllowAll()) && formCodesApi.getIsAllowAll().equals("0"))
            checkbox.setEnabled(false);

        if (formCodesApi.getFormSignApiList() == null || formCodesApi.getFormSignApiList().size() <= 0) {

        } else {
            ll_btns.setVisibility(View.GONE);
            gv_btns.setVisibility(View.VISIBLE);
            gv_btns.setNumColumns(formCodesApi.getFormSignApiList().size());
            gv_btns.setAdapter(new ButtonListAdapter(formCodesApi.getFormSignApiList()));
        }
        initVP();
    }

    private void insertLo_share(String type, String pageName) {
        RestCall.builder().putParam("EmpNo", App.getInstance().getUserToken()).
                putParam("ShareType", type).
                putParam("ResTitle", itemInfo.getShareTitle()).
                putParam("ResDesc", itemInfo.getShareDes()).
                putParam("LinkUrl", itemInfo.getWebURL()).
                putParam("ShareMenu", pageName).
                putParam("Func", new UrlConstants().shareUrl).
                setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("Log_AddIportalShareXxt", CommonUtils.parseResultText(result));
                        CommonResult commonResult = new Gson().fromJson(CommonUtils.parseResultText(result), CommonResult.class);
                    }
                }).
                setResponseHandler(new ErrorCallback() {
                    @Override
                    public void onError(int error, String message) {
                    }
                }).
                setResultHandler(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                }).build().post();
    }


    /**
     * 构造表单的view实体，插入到viewPager中
     *
     * @param forms 要构造的list
     */
    @SuppressLint("JavascriptInterface")
    private void insertVP(List<FormDetail.Form> forms) {
        for (int i = 0; i < forms.size(); i++) {
            //通过布局获取view
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.form_info_new, viewPager, false);
            RecyclerView view2 = (RecyclerView) view.findViewById(R.id.rv_form_slice);
            final String[] view_web = forms.get(i).getFormPro02().split("\\|");
            LinearLayout ll_button = (LinearLayout) view.findViewById(R.id.ll_button);
            CornersWebView webView = (CornersWebView) view.findViewById(R.id.wb_preview);
            RelativeLayout rl_preview = (RelativeLayout) view.findViewById(R.id.rl_preview);
            if (view_web != null && view_web.length == 3) {
                Button tv_view = (Button) view.findViewById(R.id.tv_view);
                Button tv_webview = (Button) view.findViewById(R.id.tv_webview);
                ll_button.setVisibility(View.VISIBLE);
                tv_view.setText("" + view_web[0]);//View
                tv_webview.setText("" + view_web[1]);//WebView
                webView.addJavascriptInterface(context, "android");
                webView.settting(this);
                webView.setRadius(DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 15));
                tv_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view2.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        rl_preview.setVisibility(View.GONE);
                        tv_view.setTextColor(Color.WHITE);
                        tv_view.setBackgroundResource(R.drawable.form_sign_off_view_cheched);
                        tv_webview.setTextColor(Color.BLACK);
                        tv_webview.setBackgroundResource(R.drawable.form_sign_off_webview_unchecked);
                    }
                });
                tv_webview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webView.loadUrl("" + view_web[2]);
                        view2.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        rl_preview.setVisibility(View.VISIBLE);
                        tv_view.setTextColor(Color.BLACK);
                        tv_view.setBackgroundResource(R.drawable.form_sign_off_view_unchecked);
                        tv_webview.setTextColor(Color.WHITE);
                        tv_webview.setBackgroundResource(R.drawable.form_sign_off_webview_checked);
                        if (webView.getUrl() != null && !"".equals(webView.getUrl())) {
                        }
                    }
                });
            } else {
                ll_button.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                rl_preview.setVisibility(View.GONE);
            }
            List<FormDetail.Field> list = forms.get(i).getList();
            //把签核意见加入到表单list里面
            if (forms.get(i).getList2() != null && forms.get(i).getList2().size() > 0) {
                FormDetail.Field field = new FormDetail.Field();
                field.setTitle(mContext.getResources().getString(R.string.approval_details));
                List<ListBean> list2 = new ArrayList<>();
                FormDetail.SigningProcess p;
                for (FormDetail.SigningProcess s : forms.get(i).getList2()) {
                    p = s;
                    String title = p.getRouteFlag() + "%&&%" + p.getRouteName() + " %&&%" + p.getOptTime() + " %&&%" + p.getOptExplain() + " ";
                    String color = "" + p.getSigningStepColor() + "%&&%" + p.getSigningTimeColor() + "%&&%" + p.getSigningOpinionColor();
                    ListBean bean = new ListBean();
                    bean.setKey(title);
                    bean.setVal(color);
                    list2.add(bean);
                }
                field.setList(list2);
                list.add(field);
            }
            //获取表单适配器
            FormSliceAdapter sliceAdapter = new FormSliceAdapter(context, list, forms.get(i).getFormCode());
            if (mPool != null) {
                view2.setRecycledViewPool(mPool);
            }
            final LinearLayoutManager layoutManager = new LinearLayoutManager(aty);
            //设置view重用机制
            layoutManager.setRecycleChildrenOnDetach(true);
            view2.setLayoutManager(layoutManager);
            view2.setAdapter(sliceAdapter);
            /**
             * 此处需要设置view的tag，页面切换时会用到
             * */
            view.setTag(forms.get(i));
            mPagerList.add(view);//list里面存放的是view，没显示一个新的就add到list
            //刷新viewPager
            viewPagerAdapter.notifyDataSetChanged();
        }
        LoadingDialogUtils.hideLoading();
        /**
         * 当刷新出第一页时，记录当前表单并显示表单数量
         * */
        if (mPageIndex == 1) {
            //记录当前展示页面位置
            nowPos = 0;
            //记录此时的Form
            nowForm = (FormDetail.Form) mPagerList.get(0).getTag();
            //记录Form的id
            ids = nowForm.getFormCode();
            form_num.setText(castSBString(mContext.getResources().getString(R.string.select_all) + " (" + mPageIndex + "/" + FORM_CNT + ")"));
        }

    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                if (keyboardIsShown) {
                    hideSoftInput(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 驳回
     */
    private void rejectForm() {
        //先校验签核按钮的状态是否可点击
        checkStatus("0", null);
    }

    @Override
    @OnClick({R.id.btn_back, R.id.tv_form_reject, R.id.tv_form_confirm, R.id.search_cancel, R.id.img_clear, R.id.form_serach, R.id.et_form_sugg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                setResult(RESULT_OK);
                onBackPressed();
                finish();
                break;
            case R.id.form_serach:
                //弹出搜索框
                search();
                break;
            case R.id.img_clear:
                search_bar.setText("");
                break;
            case R.id.search_cancel:
                ll_search_bar.setVisibility(View.GONE);
                ll_tick_search.setVisibility(View.VISIBLE);
                ll_form_sugg.setVisibility(View.VISIBLE);
                search_bar.setText("");
                KeyboardUtils2.hideKeyboard(context.getApplicationContext(), search_bar);
                //然后恢复显示全部表单
                mPageIndex = 1;
                mPagerList.clear();
                viewPagerAdapter.notifyDataSetChanged();
                fetchData("" + mPageIndex);
                break;
            case R.id.tv_form_reject:
                signBtn = tv_form_reject;
                rejectForm();
                break;
            case R.id.tv_form_confirm:
                signBtn = tv_form_confirm;
                confirmForm();
                break;
            case R.id.et_form_sugg:
                EditTextDialog editTextDialog = new EditTextDialog(aty, et_form_sugg.getText().toString());
                editTextDialog.setOnTextChangedListener(new EditTextDialog.TextChangeCallback() {
                    @Override
                    public void onTextChanged2(CharSequence text) {
                        et_form_sugg.setText(text);
                    }
                });
                editTextDialog.show();
                break;
        }
    }

    /**
     * 弹出表单批量搜索框
     */
    private void search() {
        ll_search_bar.setVisibility(View.VISIBLE);
        ll_tick_search.setVisibility(View.GONE);
        ll_form_sugg.setVisibility(View.GONE);
        KeyboardUtils2.showKeyboard(context.getApplicationContext(), search_bar);
        search_bar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 3) {
                    mPageIndex = 1;
                    mPagerList.clear();
                    viewPagerAdapter.notifyDataSetChanged();
                    fetchData("" + mPageIndex);
                    ll_form_sugg.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });
        search_bar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(search_bar.getText().toString())) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_moform_sign_info_3);
        ButterKnife.bind(this);
        SoftKeyBoardHelper.attachListener(this, new SoftKeyBoardHelper.SoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardHidden(int height) {
                keyboardIsShown = false;
            }

            @Override
            public void onKeyboardShown(int height) {
                keyboardIsShown = true;
            }
        });
        context = this;
        aty = this;
        mPool = new RecyclerView.RecycledViewPool();
        mPool2 = new RecyclerView.RecycledViewPool();
        initData();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showDialogTem(Context con) {
        if (dialogTem == null) {
            dialogTem = new ProgressDialog(con, ProgressDialog.THEME_HOLO_LIGHT);
            dialogTem.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            dialogTem.show();
        }
    }

    class PiLiangAdapter extends QuickAdapter<PiLiangBean> {

        public PiLiangAdapter(int layoutResId, List<PiLiangBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PiLiangBean item) {
            final TextView view = (TextView) helper.getView(R.id.textView);
            view.setText(item.getName());
            if (item.ischeck()) {
                view.setTextColor(AtyMOFormSignInfoNew.this.getColor(com.zentaria.dallas_mo.R.color.theme));
                view.setBackgroundResource(R.drawable.theme_4_rect);
            } else {
                view.setTextColor(AtyMOFormSignInfoNew.this.getColor(R.color.text_999));
                view.setBackgroundResource(R.drawable.shape_round_gray);
            }
        }
    }

    @JavascriptInterface
    public void getCall(String massage) {
        try {
            //将msg数据转化成json
            JSONObject jsonObj = new JSONObject(massage);
            Message message = new Message();//创建Message 对象
            message.obj = Integer.valueOf(jsonObj.getString("height"));
            message.what = 1;
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void webViewLoad(String url) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages of other sites open in the browser, so that only the remark's own site reaches the bridge.
                String current = view.getUrl();
                String host = Uri.parse(url).getHost();
                if (current != null && host != null && host.equalsIgnoreCase(Uri.parse(current).getHost())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        webView.setWebChromeClient(new WebChromeClient());

        String language = context.getResources().getConfiguration().locale.getLanguage();//获取手机当前的语言
        if ("zh".equals(language)) {
            language = language + context.getResources().getConfiguration().locale.getCountry();
        }
        //读取语言映射配置
        if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
            GetConfigPara para = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if (para != null && "1".equals(para.getIsOK()) && para.getList2() != null && para.getList2().size() != 0) {
                for (GetConfigPara.List2Bean bean : para.getList2()) {
                    if (bean.getAndroidLanguage().equals(language)) {
                        //系统语言转web语言
                        language = bean.getAkdLanguage();
                        break;
                    }
                }
            }
        }

        settings.setUserAgentString(settings.getUserAgentString() +
                "iportal;deviceModel=" + CommonUtils.getDeviceModel() + ";language=" + language + ";theme=DefaltCyan;iportal=" +
                CommonUtils.getVersionName(context) + "fdd_authentication");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(url);
        LoadingDialogUtils.hideLoading();
    }

    @JavascriptInterface
    public void h5Call(String massage) {
        if (TextUtils.isEmpty(massage)) return;
        try {
            JSONObject jsonObject = new JSONObject(massage);
            if (!jsonObject.has("type") ||
                    TextUtils.isEmpty(jsonObject.getString("type"))) return;
            if (!jsonObject.has("funcName") ||
                    TextUtils.isEmpty(jsonObject.getString("funcName"))) return;
            String parm = "";
            if (jsonObject.has("parm")) {
                parm = jsonObject.getString("parm");
            }
            String type = jsonObject.getString("type");
            switch (type) {
                case "getMsg":
                    getMsg(jsonObject.getString("funcName"), parm);
                    break;
            }
        } catch (JSONException e) {
        }
    }

    public void FormPageCancelByIdForNoPage(final String empNo, final String ids, final String api, final String formNo, final String surveyNo, final RecyclerView view, String reason, final View view2, final FormSliceAdapter sliceAdapter, final FormDetail.Field field, final String functionTitle, final String formTitle) {
        showDialogTem(context);
        FormDetailSignApi formDetailSignApi = null;
        try {
            formDetailSignApi = JSON.parseObject(api, FormDetailSignApi.class);
        } catch (Exception e) {
        }
        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        requestParams.put("EmpNo", empNo);
        requestParams.put("Id", ids);
        requestParams.put("ReasonDesc", reason);
        requestParams.put("FormId", formCodesApi.getFormType());
        requestParams.put("RowId", formTitle);
        requestParams.put("Func", formDetailSignApi == null ? api : formDetailSignApi.getFunc());
        String postUrl = null;
        String aesKey = null;
        String jsonBody = null;
        String userTag = null;
        String userKey = null;
        boolean api_platform = true;
        if (formDetailSignApi != null) {
            postUrl = formDetailSignApi.getRequestUrl();
            api_platform = formDetailSignApi.getRequestType().equals("api_platform");
            if (!api_platform) {
                boolean iwx_post = formDetailSignApi.getRequestType().equals("iwx_post");
                if (iwx_post && !TextUtils.isEmpty(formDetailSignApi.getAesKey())) {
                    try {
                        JSONObject jsonObject = new JSONObject(requestParams);
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            jsonObject.put(key, CommonUtils.aesEncrypt(jsonObject.getString(key), formDetailSignApi.getAesKey()));
                        }
                        jsonBody = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonBody = new JSONObject(requestParams).toString();
                    }
                } else
                    jsonBody = new JSONObject(requestParams).toString();
            } else {
                aesKey = formDetailSignApi.getAesKey();
            }
            userTag = formDetailSignApi.getApiId();
            userKey = formDetailSignApi.getUserKey();
        }
        final boolean empty = api_platform;
        final String finalAesKey = aesKey;
        RestCall.builder()
                .setPostUrl(postUrl)
                .setJson(api_platform)
                .setParams(api_platform ? requestParams : null)
                .setJsonBody(jsonBody)
                .setSessionId(userKey)
                .setUserTag(userTag)
                .setEncryptKey(finalAesKey)
                .setRetryCount(10000)
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CommonResult result;
                        if (empty) {
                            if (!TextUtils.isEmpty(finalAesKey)) {
                                result = JSON.parseObject(CommonUtils.aesDecrypt(response, finalAesKey), CommonResult.class);
                            } else {
                                result = JSON.parseObject(CommonUtils.decodeResponse(response), CommonResult.class);
                            }
                        } else {
                            result = JSON.parseObject(response, CommonResult.class);
                        }
                        if (result != null) {
                            if (result.getIsOk().equals("1")) {
                                FormPageGetSurveyNoPageEmp(getSysUserID(), formNo, surveyNo, view, view2, sliceAdapter, field, functionTitle, formTitle);
                                ToastUtils2.showShortTextToast(context, result.getMsg());
                            } else {
                                ToastUtils2.showShortTextToast(context, result.getMsg());
                            }
                        }
                    }
                })
                .setResultHandler(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideDialogTem();
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .setResponseHandler(new ErrorCallback() {
                    @Override
                    public void onError(int code, String response) {
                        hideDialogTem();
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                    }
                }).build().post();
    }

    private class InputDataTableAdapter extends QuickAdapter<GetSurveyNoPageEmpBean> {
        private String firstKey;

        private String secondKey;

        private View anchorView;
        private FormDetail.Field formField;
        private FormSliceAdapter sliceAdapter;

        private String thirdKey;

        private String fourthKey;

        private String fifthKey;

        public InputDataTableAdapter(int layoutResId, List<GetSurveyNoPageEmpBean> data, String firstKey, String secondKey, View anchorView, FormSliceAdapter sliceAdapter, FormDetail.Field formField, String thirdKey, String fourthKey, String fifthKey) {
            super(layoutResId, data);
            this.firstKey = firstKey;
            this.secondKey = secondKey;
            this.anchorView = anchorView;
            this.sliceAdapter = sliceAdapter;
            this.formField = formField;
            this.thirdKey = thirdKey;
            this.fourthKey = fourthKey;
            this.fifthKey = fifthKey;
        }

        @Override
        protected void convert(BaseViewHolder helper, final GetSurveyNoPageEmpBean item) {
            RecyclerView recyclerView = helper.getView(R.id.rv_input_datatable_child);
            TextView tv_title = helper.getView(R.id.tv_agent_title);
            ImageView iv_delete = helper.getView(R.id.iv_item_agent_delete);
            LinearLayout llItem = helper.getView(R.id.item);
            LinearLayout linDel = helper.getView(R.id.lin_item_delete);
            // Rows are recycled, so visibility and size are reset on every bind.
            ViewGroup.LayoutParams params = llItem.getLayoutParams();
            llItem.setVisibility(View.VISIBLE);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llItem.setLayoutParams(params);

            // Item titles are 1-based: the row at index 0 reads "Item1".
            int position1 = getItemPosition(item) + 1;
            if (!StringUtils2.isEmpty(fifthKey)) {
                tv_title.setVisibility(View.VISIBLE);
                linDel.setVisibility(View.VISIBLE);
                tv_title.setText("Item" + position1);
            } else {
                linDel.setVisibility(View.GONE);
            }
            linDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputDataTableAdapter.this.removeAt(InputDataTableAdapter.this.getItemPosition(item));
                    // Titles come from each row's position, so the whole list is refreshed to
                    // renumber the rows after a delete.
                    notifyDataSetChanged();
                }
            });
            // Rows with no entries stop here, after the title and delete button are set up but
            // before the child list is built.
            if (item.getList() == null || item.getList().size() == 0) {
                return;
            }
            GetSurveyNoPageEmpBean bean1 = new GetSurveyNoPageEmpBean();
            bean1.setFormCnt(item.getFormCnt());
            bean1.setBtnApi(item.getBtnApi());
            // Integer.parseInt throws NumberFormatException when formCnt is not numeric, and a
            // formCnt of "0" throws ArithmeticException. For example, 12 entries with a formCnt of
            // "3" give 4.
            int formCnt = item.getList().size() / Integer.parseInt(item.getFormCnt());
            item.setList(getShowlist(item));
            LinearLayoutManager manager = new LinearLayoutManager(AtyMOFormSignInfoNew.this.mContext, RecyclerView.VERTICAL, false);

            // The adapter's own parameter order applies here: thirdKey becomes its hideLimit and
            // fourthKey its dataKeyPrefix. fifthKey only decides whether this row shows a title
            // and a delete button.
            FormItemAdapter adapter = new FormItemAdapter(AtyMOFormSignInfoNew.this.context, item, recyclerView, firstKey, secondKey, anchorView, sliceAdapter, formField, thirdKey, fourthKey);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);

        }
    }

    private class ButtonListAdapter extends BaseAdapter {

        List<FormDetailSignApi> signList;

        public ButtonListAdapter(List<FormDetailSignApi> signList) {
            this.signList = signList;
        }

        @Override
        public int getCount() {
            return signList.size();
        }

        @Override
        public Object getItem(int position) {
            return signList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.mo_form_signinfo_btn, parent, false);
            final TextView textView = (TextView) view.findViewById(R.id.tv_form);

            // The container takes the background colour of the first button only.
            if (position == 0) {
                ll_all_btns.setBackgroundColor(CommonUtils.parseColor(signList.get(position).getBgColor()));
            }
            textView.setTextColor(CommonUtils.parseColor(signList.get(position).getFontColor()));
            textView.setBackgroundColor(CommonUtils.parseColor(signList.get(position).getBgColor()));
            textView.setText(signList.get(position).getFuncName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before any check, so it holds the last tapped button even when
                    // validation stops the tap.
                    signBtn = textView;
                    // A signFlag of "0" goes straight to checkStatus and skips both table checks
                    // and both saves.
                    if (signList.get(position).getSignFlag().equals("0")) {
                        checkStatus(signList.get(position).getSignFlag(), signList.get(position));
                        return;
                    }
                    if (!map_inputDataTable.isEmpty() || !map_UpdBatchList.isEmpty()) {
                        boolean inputValuesAllEmpty = true;
                        boolean batchValuesAllEmpty = true;

                        // 检查 inputValues 是否全是空的
                        for (Map.Entry<String, List<GetSurveyNoPageEmpBean>> entry : map_inputDataTable.entrySet()) {
                            List<GetSurveyNoPageEmpBean> valueList = entry.getValue();
                            if (valueList != null && !valueList.isEmpty()) {
                                inputValuesAllEmpty = false;
                                break;
                            }
                        }

                        // 检查 updBatchValues 是否全是空的
                        for (Map.Entry<String, List<RvDataPageListSinglePageBean>> entry : map_UpdBatchList.entrySet()) {
                            List<RvDataPageListSinglePageBean> valueList = entry.getValue();
                            if (valueList != null && !valueList.isEmpty()) {
                                batchValuesAllEmpty = false;
                                break;
                            }
                        }
                        // Both maps have keys, but every list is null or empty, so this is treated
                        // like having no table data at all.
                        if (inputValuesAllEmpty && batchValuesAllEmpty) {
                            // 两个 Map 的值都为空
                            checkStatus(signList.get(position).getSignFlag(), signList.get(position));
                            return;
                        }

                        if (!inputValuesAllEmpty && !batchValuesAllEmpty) {
                            // 两个 Map 都有值
                            for (Map.Entry<String, List<GetSurveyNoPageEmpBean>> entry : map_inputDataTable.entrySet()) {
                                String key = entry.getKey();
                                // Keys have the form "<key>&<formCode>". Only entries whose second
                                // part equals the current form's code are checked. A key without
                                // "&" throws ArrayIndexOutOfBoundsException.
                                String[] strings = key.split("&");
                                String inputkey = strings[0];
                                if (strings[1].equals(nowForm.getFormCode())) {
                                    List<GetSurveyNoPageEmpBean> valueList = entry.getValue();

                                    for (GetSurveyNoPageEmpBean value :
                                            valueList) {
                                        for (int i = 0; i < value.getList().size(); i++) {
                                            ListBean listBean = value.getList().get(i);
                                            String submitId = listBean.getSubmitId();
                                            String selectedValue = listBean.getSelectedValue();
                                            // isRequired "1" marks a required field. The first
                                            // empty one shows a toast and stops here, before
                                            // anything is saved.
                                            if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                                                if (StringUtils2.isEmpty(selectedValue)) {//不允许为空时（必填）
                                                    ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // count is the number of batch entries, whatever their form code. It
                            // sizes the latch below.
                            int count = 0;
                            for (Map.Entry<String, List<RvDataPageListSinglePageBean>> entry : map_UpdBatchList.entrySet()) {
                                String recoid_k = entry.getKey();
                                count++;
                                List<RvDataPageListSinglePageBean> valueList = entry.getValue();

                                for (RvDataPageListSinglePageBean value : valueList) {
                                    for (int i = 0; i < value.getList().size(); i++) {

                                        String piLiangSelectId = value.getPiLiangSelectId();

                                        ListBean listBean = value.getList().get(i);
                                        String submitId = listBean.getSubmitId();
                                        String selectedValue = listBean.getSelectedValue();
                                        if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                                            // When a batch row has a selection id and the field is
                                            // a Radio, the literal string "null" also counts as
                                            // empty.
                                            if (!StringUtils2.isEmpty(value.getPiLiangSelectId())) {
                                                if (!listBean.getKeyType().equals("Radio")) {
                                                    if (StringUtils2.isEmpty(selectedValue)) {//不允许为空时（必填）
                                                        ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                                        return;
                                                    }
                                                } else {
                                                    if (StringUtils2.isEmpty(selectedValue) || selectedValue.equals("null")) {
                                                        ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                                        return;
                                                    }
                                                }
                                            } else {
                                                if (StringUtils2.isEmpty(selectedValue)) {//不允许为空时（必填）
                                                    ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Both saves share this latch, and its count is one per batch entry
                            // plus one. The worker thread below waits until it reaches zero, so
                            // the count-downs made with it must total exactly count + 1. For
                            // example, 2 batch entries give a count of 3. With fewer count-downs
                            // the thread blocks forever and checkStatus never runs.
                            latch = new CountDownLatch(count + 1);
                            formPageSaveTableInfo(signList.get(position).getSignFlag(), signList.get(position), "inputdataTable", latch);
                            formPageSaveTableInfo(signList.get(position).getSignFlag(), signList.get(position), "UpdBatchList", latch);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // 等待直到 count 减为 0
                                        latch.await();
                                        // This runs on the worker thread, not the main thread, and
                                        // only after both saves have counted the latch down.
                                        checkStatus(signList.get(position).getSignFlag(), signList.get(position));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        }
                        // The required-field checks above run only when both maps have data. When
                        // only one map has data, it is saved here with a null latch, and
                        // checkStatus is not called on this path.
                        if (!inputValuesAllEmpty && batchValuesAllEmpty) {
                            // 当前 Map_inputDataTable 有值
                            formPageSaveTableInfo(signList.get(position).getSignFlag(), signList.get(position), "inputdataTable", null);
                        }
                        if (!batchValuesAllEmpty && inputValuesAllEmpty) {
                            // 当前 Map_UpdBatchList 有值
                            formPageSaveTableInfo(signList.get(position).getSignFlag(), signList.get(position), "UpdBatchList", null);
                        }
                        // The three branches above cannot overlap, so at most one save path runs
                        // per tap.
                        return;
                    } else {
                        // 两个 Map 都为空
                        checkStatus(signList.get(position).getSignFlag(), signList.get(position));
                        return;
                    }

                }
            });
            return view;
        }
    }

    class FormItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        String hideLimit;
        private final int TYPE_TEXT = 1;
        String formType;
        String formNo;
        private String dataKeyPrefix;
        GetSurveyNoPageEmpBean surveyBean;
        private final int TYPE_BUTTON = 2;
        private final int TYPE_LINE = 3;
        private final int TYPE_BUTTON_CONFIRM = 4;
        private final int TYPE_LINE_FEED = 5;
        private final int TYPE_LINK_URL = 6;
        private final int TYPE_HIDE = 7;
        private final int TYPE_TITLE = 8;
        private final int TYPE_PICTURE_LIST = 9;
        private final int TYPE_DROPDOWN = 10;
        private final int TYPE_PICTURE = 11;
        private final int TYPE_LIST = 12;
        private final int TYPE_WEB_LINK = 13;
        private final int TYPE_DOWNLOAD = 14;
        private final int TYPE_RADIO = 15;
        private final int TYPE_INPUT = 16;
        private final int TYPE_TEXT_AREA = 17;
        private final int TYPE_SELECT = 18;
        RecyclerView recyclerView;
        Context context;
        View rootView;
        FormDetail.Field field;
        FormSliceAdapter sliceAdapter;

        public FormItemAdapter(Context context, GetSurveyNoPageEmpBean data, RecyclerView recyclerView, String formType, String formNo, View rootView, FormSliceAdapter sliceAdapter, FormDetail.Field formField, String hideLimit, String dataKeyPrefix) {
            this.context = context;
            this.surveyBean = data;
            this.recyclerView = recyclerView;
            this.formNo = formType;
            this.formType = formNo;
            this.hideLimit = hideLimit;
            this.dataKeyPrefix = dataKeyPrefix;
            this.rootView = rootView;
            this.sliceAdapter = sliceAdapter;
            this.field = formField;
            // When the list is longer than hideLimit, the first hideLimit entries stay visible and
            // the rest are hidden. For example, a limit of "3" with 5 entries shows 0–2, hides 3–4
            // and appends a sixth "more" row. A non-numeric limit throws NumberFormatException.
            if (!(hideLimit == null) && !"".equals(hideLimit)) {
                if (data.getList().size() > Integer.parseInt(this.hideLimit)) {
                    for (int i = 0; i < data.getList().size(); i++) {
                        if (i < Integer.parseInt(hideLimit)) {
                            data.getList().get(i).setHide(false);
                        } else
                            data.getList().get(i).setHide(true);
                    }
                    ListBean bean = new ListBean();
                    bean.setKeyType("hide_type_zzy");
                    bean.setHide(true);
                    // The list is changed in place and the adapter is rebuilt on every bind, so
                    // this check keeps a second "more" row from being appended.
                    if (!"hide_type_zzy".equals(data.getList().get(data.getList().size() - 1).getKeyType()))  // 最后一条不是“更多”，则增加一条“更多”数据
                        data.getList().add(bean);
                }
            }

        }

        @Override
        public int getItemCount() {
            return surveyBean.getList().size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null or empty keyType, and any type not listed below, renders as plain text.
            // "Picture" and "PictureSlip" share one view type.
            if (TextUtils.isEmpty(surveyBean.getList().get(position).getKeyType())) {
                return TYPE_TEXT;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Text")) {
                return TYPE_TEXT;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Button")) {
                return TYPE_BUTTON;
            } else if (surveyBean.getList().get(position).getKeyType().equals("dpf_line")) {
                return TYPE_LINE;
            } else if (surveyBean.getList().get(position).getKeyType().equals("ButtonConfirm")) {
                return TYPE_BUTTON_CONFIRM;
            } else if (surveyBean.getList().get(position).getKeyType().equals("LineFeed")) {
                return TYPE_LINE_FEED;
            } else if (surveyBean.getList().get(position).getKeyType().equals("LinkUrl")) {
                return TYPE_LINK_URL;
            } else if (surveyBean.getList().get(position).getKeyType().equals("hide_type_zzy")) {
                return TYPE_HIDE;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Title")) {
                return TYPE_TITLE;
            } else if (surveyBean.getList().get(position).getKeyType().equals("PictureList")) {
                return TYPE_PICTURE_LIST;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Dropdown")) {
                return TYPE_DROPDOWN;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Picture") || surveyBean.getList().get(position).getKeyType().equals("PictureSlip")) {
                return TYPE_PICTURE;
            } else if (surveyBean.getList().get(position).getKeyType().equals("List")) {
                return TYPE_LIST;
            } else if (surveyBean.getList().get(position).getKeyType().equals("WebLink")) {
                return TYPE_WEB_LINK;
            } else if (surveyBean.getList().get(position).getKeyType().equals("DownLoad")) {
                return TYPE_DOWNLOAD;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Radio")) {
                return TYPE_RADIO;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Input")) {//文本框
                return TYPE_INPUT;
            } else if (surveyBean.getList().get(position).getKeyType().equals("TextArea")) {//多行文本框
                return TYPE_TEXT_AREA;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Select")) {//下拉选择
                return TYPE_SELECT;
            } else
                return TYPE_TEXT;
        }

        class TextItemHolder extends RecyclerView.ViewHolder {
            TextView tvKey;
            TextView tvValue;
            LinearLayout item;

			public TextItemHolder(View itemView) {
				super(itemView);
				keyText = (TextView) itemView.findViewById(R.id.key);
				valueText = (TextView) itemView.findViewById(R.id.value);
				itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
			}

			TextView keyText;
			TextView valueText;
			LinearLayout itemLayout;
		}

        class KeyValueViewHolder extends RecyclerView.ViewHolder {
            TextView tvKey;
            TextView tvValue;
            LinearLayout item;

			public KeyValueViewHolder(View itemView) {
				super(itemView);
				keyText = (TextView) itemView.findViewById(R.id.key);
				valueText = (TextView) itemView.findViewById(R.id.value);
				itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
			}

			TextView keyText;
			TextView valueText;
			LinearLayout itemLayout;
		}

        class ButtonHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;

			public ButtonHolder(View itemView) {
				super(itemView);
				actionButton = (Button) itemView.findViewById(R.id.btn);
				itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
			}

			Button actionButton;
			LinearLayout itemLayout;
		}

        class LayoutViewHolder extends RecyclerView.ViewHolder {
            LinearLayout item;

			public LayoutViewHolder(View itemView) {
				super(itemView);
				itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
			}

			LinearLayout itemLayout;
		}

        class ButtonConfirmHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;

			public ButtonConfirmHolder(View itemView) {
				super(itemView);
				actionButton = (Button) itemView.findViewById(R.id.btn);
				itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
			}

			Button actionButton;
			LinearLayout itemLayout;
		}

		/**
		 * Binds one row by holder type. Holders are recycled, so each branch must set every view
		 * state it uses, both visible and hidden. A branch that leaves a state unset keeps
		 * whatever the previous row left there.
		 */
		@Override
		public  void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

				if (holder instanceof TextItemHolder) {
					TextItemHolder itemHolder = (TextItemHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();

					// A hidden row gets a size of 0x0 as well as GONE so it takes no space in the
					// list. The else branch restores WRAP_CONTENT/MATCH_PARENT because this holder
					// may last have shown a hidden row. Every branch below repeats this pattern.
					if(surveyBean.getList().get(position).isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}
					itemHolder.keyText.setText(surveyBean.getList().get(position).getKey());

					itemHolder.valueText.setText(surveyBean.getList().get(position).getVal());

					// valColor is used only when isItmeColor is "0", and Color.parseColor throws
					// on text it cannot read. "1" selects the theme color. Any other flag leaves
					// the text color as the previous bind set it.
					if ("".equals(surveyBean.getList().get(position).getValColor())) {
						itemHolder.valueText.setTextColor(Color.BLACK);
					} else {
						if (surveyBean.getList().get(position).getIsItmeColor().equals("0")) {
							itemHolder.valueText.setTextColor(Color.parseColor(surveyBean.getList().get(position).getValColor()));
						} else if (surveyBean.getList().get(position).getIsItmeColor().equals("1")) {
							itemHolder.valueText.setTextColor(AtyMOFormSignInfoNew.this.mContext.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					}
				} else if (holder instanceof ButtonHolder) {//处理表单中的按钮
					ButtonHolder itemHolder = (ButtonHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();

					if(surveyBean.getList().get(position).isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}
					itemHolder.actionButton.setText(surveyBean.getList().get(position).getKey());
					itemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row's val is passed as the action, with an empty string where
							// the confirm variant passes the typed text.
							AtyMOFormSignInfoNew.this.FormPageCancelByIdForNoPage(getSysUserID(), surveyBean.getList().get(position).getVal(),
									surveyBean.getBtnApi(), formNo, formType, recyclerView, "", rootView, sliceAdapter, field, hideLimit,  dataKeyPrefix);
						}
					});
				} else if (holder instanceof LayoutViewHolder) {

					LayoutViewHolder itemHolder = (LayoutViewHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();
					if(surveyBean.getList().get(position).isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}

				} else if (holder instanceof ButtonConfirmHolder) {//处理表单中的按钮
					ButtonConfirmHolder itemHolder = (ButtonConfirmHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();

					if(surveyBean.getList().get(position).isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}
					itemHolder.actionButton.setText(surveyBean.getList().get(position).getKey());

					itemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The confirm variant first asks for text in a dialog and only calls
							// the same action once something has been entered.
							View contentView = getLayoutInflater().inflate(R.layout.edittext_form_input_message_dialog, null);
							EditText editText = (EditText) contentView.findViewById(R.id.edittext_ownername_dialog);
							TextView next = (TextView) contentView.findViewById(R.id.next);
							TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
							final AlertDialog builder = new AlertDialog.Builder(AtyMOFormSignInfoNew.this)
									.setTitle("").setIcon(null)
									.setView(contentView)
									.show();
							cancel.setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											builder.dismiss();
										}

									}
							);
							next.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String input = editText.getText().toString().trim();
									// Input is trimmed first, so whitespace alone counts as empty.
									// The dialog stays open and only a toast is shown.
									if ("".equals(input)) {
										Toast.makeText(AtyMOFormSignInfoNew.this, mContext.getResources().getString(R.string.cannot_be_empty1), Toast.LENGTH_SHORT).show();
									} else {
										AtyMOFormSignInfoNew.this.FormPageCancelByIdForNoPage(getSysUserID(), surveyBean.getList().get(position).getVal(),
												surveyBean.getBtnApi(), formNo, formType, recyclerView, input, rootView, sliceAdapter, field, hideLimit,  dataKeyPrefix);
										// The dialog is dismissed only after the action call has
										// been made.
										builder.dismiss();
									}
								}
							});
						}
					});

				} else if (holder instanceof LinkItemHolder) {
					LinkItemHolder itemHolder = (LinkItemHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();

					if(surveyBean.getList().get(position).isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}
					itemHolder.keyView.setText(surveyBean.getList().get(position).getKey());
					itemHolder.valueView.setText(surveyBean.getList().get(position).getVal());


					if (!surveyBean.getList().get(position).getValColor().isEmpty()) {
						if(surveyBean.getList().get(position).getIsItmeColor().equals("0")){
							itemHolder.valueView.setTextColor(Color.parseColor(surveyBean.getList().get(position).getValColor()));
						}else{
							itemHolder.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					} else {
						itemHolder.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}

				} else if (holder instanceof KeyValueViewHolder) {
					KeyValueViewHolder itemHolder = (KeyValueViewHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();

					if(surveyBean.getList().get(position).isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}
					itemHolder.keyText.setText(surveyBean.getList().get(position).getKey());
					String text = "";
					String url = "";
					// value is "text|url"
					String[] InputMultipleValue = surveyBean.getList().get(position).getVal().split("\\|");
					if (InputMultipleValue != null && InputMultipleValue[0] != null) {
						text = InputMultipleValue[0];
					}
					// The value must contain a "|". Without one, split returns a single element
					// and index 1 throws. For example, "A|B" gives the text "A" and the url "B".
					if (InputMultipleValue != null && InputMultipleValue[1] != null) {
						url = InputMultipleValue[1];
					}

					// The text goes into HTML unescaped, so any markup it contains is interpreted.
					// The underline marks the text as tappable.
					itemHolder.valueText.setText(Html.fromHtml("<u>" + text + "</u>"));

					if (!surveyBean.getList().get(position).getValColor().isEmpty()) {
						if(surveyBean.getList().get(position).getIsItmeColor().equals("0")){
							itemHolder.valueText.setTextColor(Color.parseColor(surveyBean.getList().get(position).getValColor()));
						}else{
							itemHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					} else {
						itemHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}

					// This is an effectively-final copy, so the click listener can capture the
					// url.
					String finalUrl = url;
					itemHolder.valueText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GridViewItemInfo info = new GridViewItemInfo();
							info.setWebURL(finalUrl);
							info.setFlag(1);
							AtyMOFormSignInfoNew.this.startActivity(new Intent(AtyMOFormSignInfoNew.this, AtyWebView02.class).putExtra("itemInfo", info));
						}
					});
				} else if (holder instanceof ShowMoreHolder) {

					// This holder never applies isHide to its own layout, so the toggle stays
					// visible even while its own flag is set.
					ShowMoreHolder showMoreHolder = (ShowMoreHolder) holder;

					// toggles between showing all rows and only the first hideLimit rows
					showMoreHolder.showMoreIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// This row's own isHide flag records whether the list is folded. A
							// true flag means the click should unfold every row.
							if(surveyBean.getList().get(position).isHide()){
								surveyBean.getList().get(position).setHide(false);
								for(int i =0; i<surveyBean.getList().size();i++){
									surveyBean.getList().get(i).setHide(false);
								}
								notifyDataSetChanged();
								showMoreHolder.showMoreIcon.setBackgroundResource(R.drawable.icon_gray_fold);
							}else{
								surveyBean.getList().get(position).setHide(true);
								for(int i = 0; i<surveyBean.getList().size();i++){
									// hideLimit must be a decimal integer string, or parseInt
									// throws. For example, with "5" and 8 rows, rows 0–4 stay
									// shown and rows 5–7 are hidden. This loop also rewrites this
									// row's own flag by its index.
									if( i < Integer.parseInt(hideLimit)){
										surveyBean.getList().get(i).setHide(false);
									}else{
										surveyBean.getList().get(i).setHide(true);
									}
								}
								notifyDataSetChanged();
								showMoreHolder.showMoreIcon.setBackgroundResource(R.drawable.icon_gray_spread);
							}
						}

					});

				} else if (holder instanceof TitleHolder) {
					ListBean listViewModel = surveyBean.getList().get(position);
					TitleHolder itemHolder = (TitleHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();

					if(listViewModel.isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}

					itemHolder.keyText.setText(listViewModel.getKey());
					itemHolder.keyText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					itemHolder.valueText.setText(listViewModel.getVal());

					if (!listViewModel.getValColor().isEmpty()) {
						if(listViewModel.getIsItmeColor().equals("0")){
							itemHolder.keyText.setTextColor(Color.parseColor(listViewModel.getValColor()));
							itemHolder.valueText.setTextColor(Color.parseColor(listViewModel.getValColor()));
						}else if(listViewModel.getIsItmeColor().equals("1")){
							itemHolder.keyText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
							itemHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					} else {
						itemHolder.keyText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
						itemHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}
				} else if (holder instanceof com.zentaria.iportal.form.holder.PhotoListViewHolder) {
					ListBean bean = surveyBean.getList().get(position);
					// An empty value returns before any view is touched. The recycled holder then
					// keeps its previous visibility and content.
					if (TextUtils.isEmpty(bean.getVal())) {
						return;
					}
					com.zentaria.iportal.form.holder.PhotoListViewHolder holder1 = (com.zentaria.iportal.form.holder.PhotoListViewHolder) holder;
					ViewGroup.LayoutParams params = holder1.itemLayout.getLayoutParams();
					if(bean.isHide()){
						holder1.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						holder1.itemLayout.setLayoutParams(params);
					}else{
						holder1.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						holder1.itemLayout.setLayoutParams(params);
					}
					holder1.titleText.setText(bean.getKey());
					// The value is a comma-separated list of photo references, and each one
					// becomes a cell in the grid.
					String[] photoArr = bean.getVal().split(",");
					if (photoArr.length > 0) {
						ImageGridAdapter adapter = new ImageGridAdapter(context, photoArr);
						holder1.gridView.setAdapter(adapter);
					}
				} else if (holder instanceof com.zentaria.iportal.form.holder.DropDownHolder) {
					ListBean bean = surveyBean.getList().get(position);
					com.zentaria.iportal.form.holder.DropDownHolder dropDownHolder = (com.zentaria.iportal.form.holder.DropDownHolder) holder;
					ViewGroup.LayoutParams params = dropDownHolder.itemLayout.getLayoutParams();

					if(bean.isHide()){
						dropDownHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						dropDownHolder.itemLayout.setLayoutParams(params);
					}else{
						dropDownHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						dropDownHolder.itemLayout.setLayoutParams(params);
					}
					dropDownHolder.key.setText(bean.getKey());
					String[] strArr = bean.getVal().split(",");
					StringUtils2.setTextFromArray(dropDownHolder.value, strArr);
					// The tag stores the entry count, which is later used as the expanded line
					// limit. For example, "a,b,c,d,e" stores 5.
					dropDownHolder.value.setTag(Integer.valueOf(strArr.length));
					// The tag stores the expanded state and is reset to collapsed on every bind,
					// so a recycled holder never starts out expanded.
					dropDownHolder.dropDownIcon.setTag(false);
					int lines = ((Integer) dropDownHolder.value.getTag()).intValue();
					// More than 3 entries collapse to 3 lines and show the toggle. With 3 or fewer
					// entries, the toggle is hidden.
					if (lines > 3) {
						dropDownHolder.value.setMaxLines(3);
						dropDownHolder.dropDownIcon.setVisibility(View.VISIBLE);
						dropDownHolder.dropDownIcon.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if(!(Boolean) dropDownHolder.dropDownIcon.getTag()){
									dropDownHolder.dropDownIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
									dropDownHolder.dropDownIcon.setTag(true);
									dropDownHolder.value.setMaxLines((Integer) dropDownHolder.value.getTag());
								}else{
									dropDownHolder.dropDownIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
									dropDownHolder.dropDownIcon.setTag(false);
									dropDownHolder.value.setMaxLines(3);
								}
							}
						});

						dropDownHolder.value.setMaxLines(3);
					} else {
						dropDownHolder.dropDownIcon.setVisibility(View.GONE);
					}
				} else if (holder instanceof com.zentaria.iportal.form.holder.PhotoViewHolder) {
					ListBean listBean = surveyBean.getList().get(position);
					if (TextUtils.isEmpty(listBean.getVal())) {
						return;
					}
					com.zentaria.iportal.form.holder.PhotoViewHolder photoViewHolder = (com.zentaria.iportal.form.holder.PhotoViewHolder) holder;
					ViewGroup.LayoutParams params = photoViewHolder.itemLayout.getLayoutParams();
					if(listBean.isHide()){
						photoViewHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						photoViewHolder.itemLayout.setLayoutParams(params);
					}else{
						photoViewHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						photoViewHolder.itemLayout.setLayoutParams(params);
					}
					photoViewHolder.titleText.setText(listBean.getKey());
					// The binder receives the whole list along with the position, not just this
					// row.
					PhotoViewBinder.bind(context, holder, listBean, position,surveyBean.getList());
				} else if (holder instanceof com.zentaria.iportal.form.holder.ListViewHolder) {
					ListBean listViewModel = surveyBean.getList().get(position);
					com.zentaria.iportal.form.holder.ListViewHolder listViewHolder = (com.zentaria.iportal.form.holder.ListViewHolder) holder;
					ViewGroup.LayoutParams params = listViewHolder.itemLayout.getLayoutParams();

					if(listViewModel.isHide()){
						listViewHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						listViewHolder.itemLayout.setLayoutParams(params);
					}else{
						listViewHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						listViewHolder.itemLayout.setLayoutParams(params);
					}
					listViewHolder.keyText.setText(listViewModel.getKey());
					// value is "imageUrl|text1|text2|text3"
					String[] valueArr = listViewModel.getVal().split("\\|");
					// At least 4 "|"-separated parts are required, or an index below throws.
					// String.split drops trailing empty parts, so "img|a|b|" yields only 3 parts.
					Glide.with(context).load(valueArr[0]).into(listViewHolder.announceIcon);
					listViewHolder.titleText.setText(valueArr[1]);
					listViewHolder.dateText.setText(valueArr[2]);
					listViewHolder.contentText.setText(valueArr[3]);
				} else if (holder instanceof com.zentaria.iportal.form.holder.WebLinkViewHolder) {
					ListBean listViewModel = surveyBean.getList().get(position);
					com.zentaria.iportal.form.holder.WebLinkViewHolder webLinkViewHolder = (com.zentaria.iportal.form.holder.WebLinkViewHolder) holder;
					ViewGroup.LayoutParams params = webLinkViewHolder.itemLayout.getLayoutParams();

					if(listViewModel.isHide()){
						webLinkViewHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						webLinkViewHolder.itemLayout.setLayoutParams(params);
					}else{
						webLinkViewHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						webLinkViewHolder.itemLayout.setLayoutParams(params);
					}
					webLinkViewHolder.keyText.setText(listViewModel.getKey());

					webLinkViewHolder.webView.loadPage(listViewModel.getVal());
				} else if (holder instanceof com.zentaria.iportal.form.holder.DownLoadViewHolder) {
					ListBean listViewModel = surveyBean.getList().get(position);
					com.zentaria.iportal.form.holder.DownLoadViewHolder downLoadViewHolder = (com.zentaria.iportal.form.holder.DownLoadViewHolder) holder;
					ViewGroup.LayoutParams params = downLoadViewHolder.itemLayout.getLayoutParams();

					if(listViewModel.isHide()){
						downLoadViewHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						downLoadViewHolder.itemLayout.setLayoutParams(params);
					}else{
						downLoadViewHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						downLoadViewHolder.itemLayout.setLayoutParams(params);
					}
					downLoadViewHolder.attachmentName.setText(listViewModel.getKey());
					// With flag "0", valColor must be a color Color.parseColor accepts, an empty
					// one included, or this throws. Any other flag uses the theme color.
					downLoadViewHolder.attachmentName.setTextColor(listViewModel.getIsItmeColor().equals("0") ? Color.parseColor(listViewModel.getValColor()) : context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));

					downLoadViewHolder.attachmentName.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (TextUtils.isEmpty(listViewModel.getVal())) {
								ToastUtils2.showLongTextToast(mContext, mContext.getResources().getString(R.string.the_attachment_is_currently));
							} else {
								showName = listViewModel.getKey();

								// The extension is whatever follows the last "." in the value. For
								// example, "files/report.pdf" gives "pdf". With no dot,
								// lastIndexOf returns -1, so the whole value is used.
								String type = listViewModel.getVal().substring(listViewModel.getVal().lastIndexOf(".") + 1);
								// The file is named after the row key, so two rows with the same
								// key and type share one path.
								String savePath = SAVEPATH + listViewModel.getKey() + "." + type;
								// A key that would resolve outside the save directory is refused
								// with the same toast as an empty attachment.
								if (!isInSaveDir(savePath)) {
									ToastUtils2.showLongTextToast(mContext, mContext.getResources().getString(R.string.the_attachment_is_currently));
									return;
								}
								// Each click starts a new thread and replaces the field. Any
								// earlier thread is no longer referenced here.
								downloadThread = new DownloadThread(savePath, listViewModel.getVal());
								downloadThread.start();
							}
						}
					});
				} else if (holder instanceof RadioViewHolder) {
					ListBean itemListBean = surveyBean.getList().get(position);//选择题

					RadioViewHolder choicesBean_radioViewHolder = (RadioViewHolder) holder;
					ViewGroup.LayoutParams params = choicesBean_radioViewHolder.itemLayout.getLayoutParams();

					if(itemListBean.isHide()){
						choicesBean_radioViewHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						choicesBean_radioViewHolder.itemLayout.setLayoutParams(params);
					}else{
						choicesBean_radioViewHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						choicesBean_radioViewHolder.itemLayout.setLayoutParams(params);
					}

					choicesBean_radioViewHolder.keyText.setText(itemListBean.getKey());

					// The required mark shows only when isRequired is exactly "1". A blank or any
					// other value hides it.
					if (StringUtils2.isBlank(itemListBean.getIsRequired())) {
						choicesBean_radioViewHolder.requiredMark.setVisibility(View.GONE);
					} else {
						if (itemListBean.getIsRequired().equals("1")) {
							choicesBean_radioViewHolder.requiredMark.setVisibility(View.VISIBLE);
							choicesBean_radioViewHolder.requiredMark.setText("*");
						} else {
							choicesBean_radioViewHolder.requiredMark.setVisibility(View.GONE);
						}
					}

					// options are "key:text" pairs separated by ';'
					String value = itemListBean.getVal();
					String[] val = value.split(";");
					List<String> list_key = new ArrayList<>();
					List<String> list_text = new ArrayList<>();
					// Options are parsed only when there are at least two entries. A single entry
					// leaves both lists empty, so no option grid is set.
					if (val != null && val.length > 1) {
						for (int i = 0; i < val.length; i++) {
							list_key.add(val[i].split(":")[0]);
							// An entry without ":" adds a key but no text. The lists then differ
							// in size and the grid is not rebuilt below. For example, "1:Yes;2:No"
							// gives keys [1,2] and texts [Yes,No].
							if (val[i].contains(":")) {
								list_text.add(val[i].split(":")[1]);
							}
						}
					}
					if (list_key.size() == list_text.size()) {
						int size = list_key.size();
						int line = 1;
						// The grid uses at most 3 columns: 2 options use 2 columns, while 5
						// options use 3.
						if (size > 3) {
							line = 3;
						} else {
							line = list_key.size();
						}
						choicesBean_radioViewHolder.valueGrid.setNumColumns(line);

						String color = "";

						if(!"".equals(itemListBean.getValColor())) {
							if (itemListBean.getIsItmeColor().equals("0")) {
								color = itemListBean.getValColor();
							} else if (itemListBean.getIsItmeColor().equals("1")) {
								// Flag "1" passes a fixed hex color string to the adapter. Any
								// other flag with a non-empty valColor leaves color as "".
								color =  "#029D94";
							}
						}else{
							color = "#000000";
						}

						List<ListOptionItem> options = new ArrayList<>();
						String selectedValue = itemListBean.getSelectedValue();
						for (int j = 0; j < list_key.size(); j++) {
							// "Y" marks the option whose key equals the stored selection, and all
							// others get "N".
							if(selectedValue.equals(list_key.get(j))){
								options.add(new ListOptionItem(list_key.get(j),list_text.get(j),"Y"));
							}else{
								options.add(new ListOptionItem(list_key.get(j),list_text.get(j),"N"));
							}
						}

						ChoiceAdapter choiceAdapter = new ChoiceAdapter(color, context, options, selectedValue, itemListBean, new ItemClickListener(){
							@Override
							public void onItemClick(View view, int pos) {
								// Each click parses a new copy from the stored JSON, separate from
								// surveyBean.
								GetSurveyNoPageEmpBean showlist = JSON.parseObject(map_inputDataTable_json.get(dataKeyPrefix + "&" + formNo), GetSurveyNoPageEmpBean.class);
								String key = "N";
								// Tapping an unchecked option clears every option and checks only
								// that one, so there is single selection. Tapping the checked
								// option clears the selection to "".
								if(options.get(pos).getCheckState().equalsIgnoreCase(key)) {
									for(int i = 0 ; i< options.size(); i++){
										options.get(i).setCheckState("N");
									}
									options.get(pos).setCheckState("Y");
									itemListBean.setSelectedValue(options.get(pos).getKey());
									surveyBean.getList().get(position).setSelectedValue(options.get(pos).getKey());
								}else {
									options.get(pos).setCheckState("N");
									itemListBean.setSelectedValue("");
									surveyBean.getList().get(position).setSelectedValue("");
								}
								// When the parse yields nothing, only the selection is updated and
								// the list is not rebuilt.
								if (showlist != null) {
									int index = 0;
									for(int i = 0; i<showlist.getList().size();i++){
										index++;
										if(showlist.getList().get(i).equals(surveyBean.getList().get(position))){
											showlist.getList().set(i,surveyBean.getList().get(position));
										}
									}
									if(index == showlist.getList().size()){
										// Only a row with a non-blank connectValue rebuilds the
										// shown list from the parsed copy. The whole adapter is
										// then refreshed.
										if(!StringUtils2.isBlank(itemListBean.getConnectValue())){
											List<ListBean> list = getShowlist(showlist);
											surveyBean.setList(list);
											notifyDataSetChanged();
										}
									}
								}
							}
						});
						choicesBean_radioViewHolder.valueGrid.setAdapter(choiceAdapter);
					}

				} else if (holder instanceof com.zentaria.iportal.form.holder.InputViewHolder) {
					ListBean itemlistBean = surveyBean.getList().get(position);
					com.zentaria.iportal.form.holder.InputViewHolder inputViewHolder = (com.zentaria.iportal.form.holder.InputViewHolder) holder;
//					EditText单行编辑框
					ViewGroup.LayoutParams params = inputViewHolder.itemLayout.getLayoutParams();

					if(itemlistBean.isHide()){
						inputViewHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						inputViewHolder.itemLayout.setLayoutParams(params);
					}else{
						inputViewHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						inputViewHolder.itemLayout.setLayoutParams(params);
					}
					inputViewHolder.key.setText(itemlistBean.getKey());
					// The stored value is written before this bind's watcher is added, so that
					// watcher does not fire for the initial text.
					inputViewHolder.valueInput.setText(itemlistBean.getSelectedValue());
					if (!"".equals(itemlistBean.getValColor())) {
						if(itemlistBean.getIsItmeColor().equals("0")){
							inputViewHolder.valueInput.setTextColor(Color.parseColor(itemlistBean.getValColor()));
						}else if(itemlistBean.getIsItmeColor().equals("1")){
							inputViewHolder.valueInput.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					} else {
						inputViewHolder.valueInput.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}
					if (StringUtils2.isBlank(itemlistBean.getIsRequired())) {
						inputViewHolder.requiredMark.setVisibility(View.GONE);
					} else {
						if (itemlistBean.getIsRequired().equals("1")) {
							inputViewHolder.requiredMark.setVisibility(View.VISIBLE);
							inputViewHolder.requiredMark.setText("*");
						} else {
							inputViewHolder.requiredMark.setVisibility(View.GONE);
						}
					}
					inputViewHolder.valueInput.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							// The value is stored trimmed, so leading and trailing spaces typed by
							// the user are not kept.
							String value = s.toString().trim();
							itemlistBean.setSelectedValue(value);
						}
					});

				} else if (holder instanceof TextAreaViewHolder) {
					ListBean itemListBean = surveyBean.getList().get(position);
					TextAreaViewHolder mMainItemContentHolder_Input_TextArea1 = (TextAreaViewHolder) holder;
					ViewGroup.LayoutParams params = mMainItemContentHolder_Input_TextArea1.itemLayout.getLayoutParams();

					if(itemListBean.isHide()){
						mMainItemContentHolder_Input_TextArea1.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						mMainItemContentHolder_Input_TextArea1.itemLayout.setLayoutParams(params);
					}else{
						mMainItemContentHolder_Input_TextArea1.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						mMainItemContentHolder_Input_TextArea1.itemLayout.setLayoutParams(params);
					}

					mMainItemContentHolder_Input_TextArea1.keyText.setText(itemListBean.getKey());

					mMainItemContentHolder_Input_TextArea1.valueEdit.setText(itemListBean.getSelectedValue());

					if (StringUtils2.isBlank(itemListBean.getIsRequired())) {
						mMainItemContentHolder_Input_TextArea1.requiredMark.setVisibility(View.GONE);
					} else {
						if (itemListBean.getIsRequired().equals("1")) {
							mMainItemContentHolder_Input_TextArea1.requiredMark.setVisibility(View.VISIBLE);
							mMainItemContentHolder_Input_TextArea1.requiredMark.setText("*");
						} else {
							mMainItemContentHolder_Input_TextArea1.requiredMark.setVisibility(View.GONE);
						}
					}

					mMainItemContentHolder_Input_TextArea1.valueEdit.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							String value = s.toString().trim();
							itemListBean.setSelectedValue(value);
						}
					});

					if(!"".equals(itemListBean.getValColor())) {
						if (itemListBean.getIsItmeColor().equals("0")) {
							mMainItemContentHolder_Input_TextArea1.valueEdit.setTextColor(Color.parseColor(itemListBean.getValColor()));
						} else if (itemListBean.getIsItmeColor().equals("1")) {
							mMainItemContentHolder_Input_TextArea1.valueEdit.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					}else{
						mMainItemContentHolder_Input_TextArea1.valueEdit.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}

				} else if (holder instanceof DeleteInputTableDateHolder) {
					ListBean listViewModel = surveyBean.getList().get(position);
					DeleteInputTableDateHolder FormInputTableDateHolder = (DeleteInputTableDateHolder) holder;
					ViewGroup.LayoutParams params = FormInputTableDateHolder.itemLayout.getLayoutParams();

					if(listViewModel.isHide()){
						FormInputTableDateHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						FormInputTableDateHolder.itemLayout.setLayoutParams(params);
					}else{
						FormInputTableDateHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						FormInputTableDateHolder.itemLayout.setLayoutParams(params);
					}


					// The title is "item" followed by the key. For example, key "2" shows "item2".
					FormInputTableDateHolder.agentTitle.setText("item" + listViewModel.getKey());
					FormInputTableDateHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							notifyDataSetChanged();
						}
					});
				} else if (holder instanceof SelectViewHolder) {


					ListBean itemListBean = surveyBean.getList().get(position);
					SelectViewHolder selectHolder = (SelectViewHolder) holder;

					ViewGroup.LayoutParams params = selectHolder.itemLayout.getLayoutParams();

					if(itemListBean.isHide()){
						selectHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						selectHolder.itemLayout.setLayoutParams(params);
					}else{
						selectHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						selectHolder.itemLayout.setLayoutParams(params);
					}

					selectHolder.keyText.setText(itemListBean.getKey());

					if (StringUtils2.isBlank(itemListBean.getIsRequired())) {
						selectHolder.requiredMark.setVisibility(View.GONE);
					} else {
						if (itemListBean.getIsRequired().equals("1")) {
							selectHolder.requiredMark.setVisibility(View.VISIBLE);
							selectHolder.requiredMark.setText("*");
						} else {
							selectHolder.requiredMark.setVisibility(View.GONE);
						}
					}
					List<String> items = new ArrayList<>();

					List<String> list_key = new ArrayList<>();
					List<String> list_text = new ArrayList<>();
					String selectedValue = itemListBean.getVal();
					String[] val = selectedValue.split(";");
					// Every entry must contain ":", or index 1 throws. items keeps the raw
					// "key:text" strings for the picker.
					for (int i = 0; i < val.length; i++) {
						items.add(val[i]);
						list_key.add(val[i].split(":")[0]);
						list_text.add(val[i].split(":")[1]);
					}
					String tmpCurrentKey = "";
					String tmpCurrentText = "";
					for (int i = 0; i < val.length; i++) {
						// The shown text is found by matching the stored selection against the
						// keys. For example, "A:Day;B:Night" with selection "B" shows "Night". If
						// keys repeat, the last match wins.
						if(itemListBean.getSelectedValue().equals(list_key.get(i))){
							tmpCurrentKey = list_key.get(i);
							tmpCurrentText = list_text.get(i);
						}
					}
					// With no match, the value text is not set and keeps what the recycled holder
					// last showed.
					if(!"".equals(tmpCurrentKey) && !"".equals(tmpCurrentText)) {
						selectHolder.valueText.setText(tmpCurrentText);
					}

					if (!"".equals(itemListBean.getValColor())) {
						if(itemListBean.getIsItmeColor().equals("0")){
							selectHolder.valueText.setTextColor(Color.parseColor(itemListBean.getValColor()));
						}else if(itemListBean.getIsItmeColor().equals("1")){
							selectHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					} else {
						selectHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}
					// This is an effectively-final copy so the picker listener can capture the
					// current key.
					String finalTmpCurrentKey = tmpCurrentKey;
					selectHolder.touchLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LoopPickerPopup leadPop = new LoopPickerPopup(AtyMOFormSignInfoNew.this, items, finalTmpCurrentKey, selectHolder.valueText, itemListBean, new OnTextClickListener() {
								@Override
								public void onTextClick(View view, String selectedData) {
									// The parsed copy and connectValue work as in the option grid
									// above. The picker only sets the selection, so there is no
									// deselect here.
									GetSurveyNoPageEmpBean showlist = JSON.parseObject(map_inputDataTable_json.get(dataKeyPrefix + "&" + formNo), GetSurveyNoPageEmpBean.class);
									surveyBean.getList().get(position).setSelectedValue(selectedData);
									if (showlist != null) {
										int index = 0;
										for(int i = 0; i<showlist.getList().size();i++){
											index++;
											if(showlist.getList().get(i).equals(surveyBean.getList().get(position))){
												showlist.getList().set(i,surveyBean.getList().get(position));
											}
										}
										if(index == showlist.getList().size()){
											if(!StringUtils2.isBlank(itemListBean.getConnectValue())){
												List<ListBean> list = getShowlist(showlist);
												surveyBean.setList(list);
												notifyDataSetChanged();
											}
										}
									}
								}
							});
							// The picker is centered on the activity's root view.
							leadPop.showAtLocation((View) findViewById(R.id.root), Gravity.CENTER, 0, 0);
						}
					});
				}
			}

        /**
         * Holder for the show-more row; it binds only the iv_show_more icon.
         */
        class ShowMoreHolder extends RecyclerView.ViewHolder {
            private ImageView showMoreIcon;

            public ShowMoreHolder(@NonNull View itemView) {
                super(itemView);
                showMoreIcon = (ImageView) itemView.findViewById(R.id.iv_show_more);
            }
        }

        /**
         * The inflated layout must contain the key, value and item ids, otherwise findViewById
         * returns null and these fields stay null.
         */
        class LinkItemHolder extends RecyclerView.ViewHolder {
            private TextView keyView;
            private TextView valueView;
            private LinearLayout itemLayout;
            public LinkItemHolder(@NonNull View itemView) {
                super(itemView);
                keyView = (TextView) itemView.findViewById(R.id.key);
                valueView = (TextView) itemView.findViewById(R.id.value);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view type maps to exactly one layout and holder. A value outside 1 to 18
            // matches no case and the method returns null.
            switch (viewType) {
                case 1:
                    View viewLiner2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter, parent, false);
                    return new TextItemHolder(viewLiner2);
                case 2:
                    View viewButton = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    return new ButtonHolder(viewButton);
                case 3:
                    View viewLiner = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemrv_data_page_list_adapter_line_custom, parent, false);
                    return new LayoutViewHolder(viewLiner);
                case 4:
                    // Same layout as case 2; only the holder class differs, so both holders look
                    // up the same btn and item ids.
                    View viewButtonConfirm = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    return new ButtonConfirmHolder(viewButtonConfirm);
                case 5:
                    // From case 5 on, layouts are inflated with the adapter's context field
                    // instead of the parent's context, so that field must be set before any of
                    // these types is created.
                    View equation_view_layout = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    return new LinkItemHolder(equation_view_layout);
                case 6:
                    View equation_url_view_layout = LayoutInflater.from(context).inflate(R.layout.forms_track_link_url, parent, false);
                    return new KeyValueViewHolder(equation_url_view_layout);
                case 7:
                    View equation_hide_view_layout = LayoutInflater.from(context).inflate(R.layout.form_hide_item, parent, false);
                    return new ShowMoreHolder(equation_hide_view_layout);
                case 8:
                    View equation_title_view_layout = LayoutInflater.from(context).inflate(R.layout.forms_track_title_item, parent, false);
                    return new TitleHolder(equation_title_view_layout);
                case 9:
                    View equation_photo_list_view_layout = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_list_item, parent, false);
                    return new PhotoListViewHolder(equation_photo_list_view_layout);
                case 10:
                    View equation_dropDown_view_layout = LayoutInflater.from(context).inflate(R.layout.forms_track_drop_down_item, parent, false);
                    return new DropDownHolder(equation_dropDown_view_layout);
                case 11:
                    View equation_photo_view_layout = LayoutInflater.from(context).inflate(R.layout.form_photo_item, parent, false);
                    return new PhotoViewHolder(equation_photo_view_layout);
                case 12:
                    View equation_list_view_layout = LayoutInflater.from(context).inflate(R.layout.form2_list_item, parent, false);
                    return new ListViewHolder(equation_list_view_layout);
                case 13:
                    View equation_web_link_layout = LayoutInflater.from(context).inflate(R.layout.form_web_link_item, parent, false);
                    return new WebLinkViewHolder(equation_web_link_layout);
                case 14:
                    View attachment_layout = LayoutInflater.from(context).inflate(R.layout.form_attachment_item, parent, false);
                    return new DownLoadViewHolder(attachment_layout);
                case 15:
                    View radio_layout = LayoutInflater.from(context).inflate(R.layout.form_radio_item, parent, false);
                    return new RadioViewHolder(radio_layout);
                case 16:
                    View input_layout = LayoutInflater.from(context).inflate(R.layout.form_input_real_item, parent, false);
                    return new InputViewHolder(input_layout);


                case 17:
                    View text_area_layout = LayoutInflater.from(context).inflate(R.layout.form_input_item, parent, false);
                    return new TextAreaViewHolder(text_area_layout);

                case 18:
                    View select_layout = LayoutInflater.from(context).inflate(R.layout.form_select_item, parent, false);
                    return new SelectViewHolder(select_layout);

            }
            return null;
        }
    }

    /**
     * Watches the visible window height to report the soft keyboard showing or hiding.
     */
    public static class SoftKeyBoardHelper {
        int lastHeight;
        private View decorView;
        private SoftKeyBoardChangeListener listener;

        public SoftKeyBoardHelper(Activity activity) {
            decorView = activity.getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect rect = new Rect();
                            decorView.getWindowVisibleDisplayFrame(rect);
                            int newHeight = rect.height();

                            // The first layout pass only records a baseline height and reports
                            // nothing.
                            if (lastHeight == 0) {
                                lastHeight = newHeight;
                            } else if (lastHeight == newHeight) {
                                return;
                            } else if (lastHeight - newHeight > 200) {
                                if (listener != null) {
                                    listener.onKeyboardShown(lastHeight - newHeight);
                                }
                                lastHeight = newHeight;
                                return;
                            } else if (newHeight - lastHeight > 200) {
                                if (listener != null) {
                                    listener.onKeyboardHidden(newHeight - lastHeight);
                                }
                                lastHeight = newHeight;
                            }
                        }
                    }
            );
        }

        private void setOnSoftKeyBoardChangeListener(SoftKeyBoardChangeListener listener) {
            this.listener = listener;
        }

        /**
         * No reference to the helper is kept here. It stays reachable through the layout listener
         * on the decor view, which is never removed.
         */
        public static void attachListener(Activity activity, SoftKeyBoardChangeListener listener) {
            SoftKeyBoardHelper helper = new SoftKeyBoardHelper(activity);
            helper.setOnSoftKeyBoardChangeListener(listener);
        }

        public interface SoftKeyBoardChangeListener {
            void onKeyboardShown(int height);

            void onKeyboardHidden(int height);
        }
    }

    /**
     * Checks that a download target resolves inside the save directory. Appending "_" and taking
     * the parent gives the right directory whether or not SAVEPATH ends in a separator. "/a/sp/"
     * becomes "/a/sp/_", whose parent is "/a/sp". "/a/sp" becomes "/a/sp_", whose parent is "/a",
     * which is where names built as "/a/sp" + key land.
     */
    private static boolean isInSaveDir(String savePath) {
        try {
            File dir = new File(SAVEPATH + "_").getAbsoluteFile().getParentFile().getCanonicalFile();
            // Canonical form resolves ".", ".." and symbolic links, so a row key such as "../x" is
            // judged by where the file would really be written.
            File target = new File(savePath).getCanonicalFile();
            // The trailing separator keeps a sibling such as "/a/spx" from passing as a prefix
            // match for directory "/a/sp".
            String dirPath = dir.getPath().endsWith(File.separator) ? dir.getPath() : dir.getPath() + File.separator;
            return target.getPath().startsWith(dirPath);
        } catch (IOException e) {
            // If either path cannot be canonicalised the answer is false, and the click that asked
            // for the download does nothing.
            return false;
        }
    }
    /**
     * Adapter for the items of one page bean, with optional folding by foldCount applied once in
     * the constructor.
     */
    class FormItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        RvDataPageListSinglePageBean pageBean;
        String formId;
        String formCode;
        TextView titleView;
        RecyclerView recyclerView;
        TextView countView;
        LinearLayout itemLayout;
        LinearLayout itemLayoutBottom;
        View headerView;

        private FormSliceAdapter sliceAdapter;

        private FormDetail.Field field;
        AtyMOFormSignInfoNew.PageState sliceCallback;
        List<RvDataPageListSinglePageBean> pageList;
        private String foldCount;

        private String extra;
        /**
         * These values are what getItemViewType returns and what onCreateViewHolder receives for
         * this adapter, so each must stay distinct. RecyclerView also relies on them to decide
         * which recycled holders can be reused at a position.
         */
        private final int typeText = 1;
        private final int typeButton = 2;
        private final int typeButtonConfirm = 3;
        private final int typeLineFeed = 4;

        private final int typeLinkUrl = 5;
        private final int typeHideItem = 6;

        private final int typeTitle = 7;
        private final int typePictureList = 8;
        private final int typeDropdown = 9;
        private final int typePicture = 10;
        private final int typeList = 11;
        private final int typeWebLink = 12;
        private final int typeDownLoad = 13;
        private final int typeRadio = 14;
        private final int typeInput = 15;
        private final int typeTextArea = 16;
        private final int typeSelect = 17;


        /**
         * Besides storing its arguments, this constructor may set hide flags on the bean's items
         * and append a show-more marker to its list.
         */
        public FormItemAdapter2(Context mContext, RvDataPageListSinglePageBean bean, String formId, String formCode
                , TextView titleView, RecyclerView recyclerView, TextView countView, LinearLayout itemLayout, LinearLayout itemLayoutBottom, View headerView
                , FormSliceAdapter sliceAdapter, FormDetail.Field field, PageState sliceCallback, List<RvDataPageListSinglePageBean> pageList
                ,String foldCount,String extra) {
            context = mContext;
            this.pageBean = bean;
            this.formId = formId;
            this.formCode = formCode;
            this.titleView = titleView;
            this.recyclerView = recyclerView;
            this.countView = countView;
            this.itemLayout = itemLayout;
            this.itemLayoutBottom = itemLayoutBottom;
            this.headerView = headerView;
            this.sliceAdapter = sliceAdapter;
            this.field = field;
            this.sliceCallback = sliceCallback;

            this.pageList = pageList;
            this.foldCount = foldCount;
            this.extra = extra;
            // Items beyond foldCount start hidden; a single show-more item is appended at the end.
            if (foldCount != null && !"".equals(foldCount)) {
                // Worked example: foldCount "3" with five items leaves items 0 to 2 visible, hides
                // items 3 and 4, and appends the marker as a sixth item. When the list has no more
                // items than foldCount, nothing is hidden and no marker is added. Integer.parseInt
                // throws NumberFormatException if foldCount is not a whole number.
                if (bean.getList().size() > Integer.parseInt(foldCount)) {
                    for (int i = 0; i < bean.getList().size(); i++) {
                        if (i < Integer.parseInt(foldCount)) {
                            bean.getList().get(i).setHide(false);
                        } else {
                            bean.getList().get(i).setHide(true);
                        }
                    }
                    // The marker carries the key type hide_type_zzy, which getItemViewType turns
                    // into typeHideItem. It is flagged hidden like the folded items.
                    ListBean itemListBean = new ListBean("key", "val", "moduleNum", "valColor", "hide_type_zzy", "isItmeColor", "1", "", "submitId");
                    itemListBean.setHide(true);
                    // Only the last item is checked, so building this adapter again on a bean that
                    // already ends with the marker does not append a second one. On that second
                    // pass the old marker sits at or beyond foldCount and stays hidden.
                    String type = bean.getList().get(bean.getList().size() - 1).getKeyType();
                    if (!"hide_type_zzy".equals(type)) {
                        bean.getList().add(itemListBean);
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            return pageBean.getList().size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null or empty key type renders as plain text, and so does any key type none of the
            // checks below match. Each check is an exact, case-sensitive comparison.
            if (TextUtils.isEmpty(pageBean.getList().get(position).getKeyType())) {
                return typeText;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Text")) {
                return typeText;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Button")) {
                return typeButton;
            }
            if (pageBean.getList().get(position).getKeyType().equals("ButtonConfirm")) {
                return typeButtonConfirm;
            }
            if (pageBean.getList().get(position).getKeyType().equals("LineFeed")) {
                return typeLineFeed;
            }
            if (pageBean.getList().get(position).getKeyType().equals("LinkUrl")) {
                return typeLinkUrl;
            }
            if (pageBean.getList().get(position).getKeyType().equals("hide_type_zzy")) {
                return typeHideItem;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Title")) {
                return typeTitle;
            }
            if (pageBean.getList().get(position).getKeyType().equals("PictureList")) {
                return typePictureList;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Dropdown")) {
                return typeDropdown;
            }
            // Picture and PictureSlip share one view type and therefore one holder.
            if (pageBean.getList().get(position).getKeyType().equals("Picture") ||
                    pageBean.getList().get(position).getKeyType().equals("PictureSlip")) {
                return typePicture;
            }

            if (pageBean.getList().get(position).getKeyType().equals("List")) {
                return typeList;
            }

            if (pageBean.getList().get(position).getKeyType().equals("WebLink")) {
                return typeWebLink;
            }
            if (pageBean.getList().get(position).getKeyType().equals("DownLoad")) {
                return typeDownLoad;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Radio")) {
                return typeRadio;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Input")) {
                return typeInput;
            }
            if (pageBean.getList().get(position).getKeyType().equals("TextArea")) {
                return typeTextArea;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Select")) {
                return typeSelect;
            }

            return typeText;
        }

        class KeyValueHolder2 extends RecyclerView.ViewHolder {
            TextView keyView;
            TextView valueView;
            LinearLayout itemLayout;

            public KeyValueHolder2(View itemView) {
                super(itemView);
                keyView = (TextView) itemView.findViewById(R.id.key);
                valueView = (TextView) itemView.findViewById(R.id.value);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        class ButtonHolder extends RecyclerView.ViewHolder {
            Button button;
            LinearLayout itemLayout;

            public ButtonHolder(View itemView) {
                super(itemView);
                button = (Button) itemView.findViewById(R.id.btn);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        class ButtonConfirmHolder extends RecyclerView.ViewHolder {
            Button button;
            LinearLayout itemLayout;

            public ButtonConfirmHolder(View itemView) {
                super(itemView);
                button = (Button) itemView.findViewById(R.id.btn);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }
        class LinkHolder extends RecyclerView.ViewHolder {
            TextView keyView;
            TextView valueView;
            LinearLayout itemLayout;

            public LinkHolder(View itemView) {
                super(itemView);
                keyView = (TextView) itemView.findViewById(R.id.key);
                valueView = (TextView) itemView.findViewById(R.id.value);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }
        private int firstViewType;
        private int secondViewType;
        private int thirdViewType;
        private int fourthViewType;

        class ShowMoreHolder extends RecyclerView.ViewHolder {
            private ImageView showMoreIcon;

            public ShowMoreHolder(View itemView) {
                super(itemView);
                showMoreIcon = (ImageView) itemView.findViewById(R.id.iv_show_more);
            }
        }

        class KeyValueHolder extends RecyclerView.ViewHolder {
            private TextView keyText;
            private TextView valueText;
            private LinearLayout itemLayout;

            public KeyValueHolder(View itemView) {
                super(itemView);
                keyText = (TextView) itemView.findViewById(R.id.key);
                valueText = (TextView) itemView.findViewById(R.id.value);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (holder instanceof AtyMOFormSignInfoNew.FormItemAdapter2.LinkHolder) {
                AtyMOFormSignInfoNew.FormItemAdapter2.LinkHolder linkHolder = (AtyMOFormSignInfoNew.FormItemAdapter2.LinkHolder) holder;
                ViewGroup.LayoutParams layoutParams = linkHolder.itemLayout.getLayoutParams();
                // Views are recycled, so both branches are required. A hidden row gets GONE and a
                // 0 by 0 size, and a shown row must have visibility and size restored, or it would
                // stay collapsed from an earlier bind. Every branch below repeats this pattern.
                if (pageBean.getList().get(position).isHide()) {
                    linkHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    linkHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    linkHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    linkHolder.itemLayout.setLayoutParams(layoutParams);
                }
                linkHolder.keyView.setText(pageBean.getList().get(position).getKey());
                linkHolder.valueView.setText(pageBean.getList().get(position).getVal());
                // An empty color means black. "0" means valColor is parsed as a color string, and
                // Color.parseColor throws IllegalArgumentException on text it cannot parse. Any
                // other value uses the theme color.
                if ("".equals(pageBean.getList().get(position).getValColor())) {
                    linkHolder.valueView.setTextColor(Color.BLACK);
                } else if (pageBean.getList().get(position).getIsItmeColor().equals("0")) {
                    linkHolder.valueView.setTextColor(Color.parseColor(pageBean.getList().get(position).getValColor()));
                } else {
                    linkHolder.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                }
            } else if (holder instanceof AtyMOFormSignInfoNew.FormItemAdapter2.ButtonConfirmHolder) {
                AtyMOFormSignInfoNew.FormItemAdapter2.ButtonConfirmHolder confirmHolder = (AtyMOFormSignInfoNew.FormItemAdapter2.ButtonConfirmHolder) holder;
                ViewGroup.LayoutParams layoutParams = confirmHolder.itemLayout.getLayoutParams();
                if (pageBean.getList().get(position).isHide()) {
                    confirmHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    confirmHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    confirmHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    confirmHolder.itemLayout.setLayoutParams(layoutParams);
                }
                confirmHolder.button.setText(pageBean.getList().get(position).getKey());
                confirmHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button submits at once with an empty remark and opens no
                        // dialog.
                        FormPageCancelByIdForHavePage(AtyMOFormSignInfoNew.this.getSysUserID(), pageBean.getList().get(position).getVal(), pageBean.getBtnApi(), formId, formCode, titleView, recyclerView, countView, itemLayout, itemLayoutBottom, headerView, sliceAdapter, field, sliceCallback, pageList, "", foldCount, extra, "ButtonHolder", holder);

                    }
                });
            } else if (holder instanceof AtyMOFormSignInfoNew.FormItemAdapter2.ButtonHolder) {
                AtyMOFormSignInfoNew.FormItemAdapter2.ButtonHolder buttonHolder = (AtyMOFormSignInfoNew.FormItemAdapter2.ButtonHolder) holder;
                ViewGroup.LayoutParams layoutParams = buttonHolder.itemLayout.getLayoutParams();
                if (pageBean.getList().get(position).isHide()) {
                    buttonHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    buttonHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    buttonHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    buttonHolder.itemLayout.setLayoutParams(layoutParams);
                }
                buttonHolder.button.setText(pageBean.getList().get(position).getKey());
                buttonHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plain button first asks for a remark in a dialog. The request is
                        // sent only from the dialog's next button.
                        LayoutInflater factory = getLayoutInflater();
                        final View textEntryView = factory.inflate(R.layout.edittext_form_input_message_dialog, null);
                        EditText edittext_ownername_dialog = textEntryView
                                .findViewById(R.id.edittext_ownername_dialog);
                        TextView next = textEntryView
                                .findViewById(R.id.next);
                        TextView cancel = textEntryView
                                .findViewById(R.id.cancel);
                        AlertDialog dialog = new AlertDialog.Builder(AtyMOFormSignInfoNew.this).setTitle("")
                                .setIcon(null).setView(textEntryView).show();
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String remark = edittext_ownername_dialog.getText()
                                        .toString().trim();
                                // A remark that is empty after trimming keeps the dialog open and
                                // shows a toast. Only a non-empty remark is submitted, and the
                                // dialog closes after the submit call returns.
                                if ("".equals(remark)) {
                                    Toast.makeText(AtyMOFormSignInfoNew.this, mContext.getResources().getString(R.string.cannot_be_empty1), Toast.LENGTH_SHORT).show();
                                } else {
                                    FormPageCancelByIdForHavePage(AtyMOFormSignInfoNew.this.getSysUserID(), pageBean.getList().get(position).getVal(), pageBean.getBtnApi(), formId, formCode, titleView, recyclerView, countView, itemLayout, itemLayoutBottom, headerView, sliceAdapter, field, sliceCallback, pageList, remark, foldCount, extra, "ButtonConfirmHolder", holder);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
            } else if (holder instanceof AtyMOFormSignInfoNew.FormItemAdapter2.KeyValueHolder) {
                //处理文本类型
                AtyMOFormSignInfoNew.FormItemAdapter2.KeyValueHolder keyValueHolder = (AtyMOFormSignInfoNew.FormItemAdapter2.KeyValueHolder) holder;
                ViewGroup.LayoutParams layoutParams = keyValueHolder.itemLayout.getLayoutParams();
                if (pageBean.getList().get(position).isHide()) {
                    keyValueHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    keyValueHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    keyValueHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    keyValueHolder.itemLayout.setLayoutParams(layoutParams);
                }

                keyValueHolder.keyText.setText(pageBean.getList().get(position).getKey());
                keyValueHolder.valueText.setText(pageBean.getList().get(position).getVal());
                // The same color rule as the link row applies here, except that an empty color
                // falls back to the black resource.
                if (!pageBean.getList().get(position).getValColor().isEmpty()) {
                    if (pageBean.getList().get(position).getIsItmeColor().equals("0")) {
                        keyValueHolder.valueText.setTextColor(Color.parseColor(pageBean.getList().get(position).getValColor()));
                    } else {
                        keyValueHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    }
                } else {
                    keyValueHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
            } else if (holder instanceof AtyMOFormSignInfoNew.FormItemAdapter2.KeyValueHolder2) {
                //处理文本类型
                AtyMOFormSignInfoNew.FormItemAdapter2.KeyValueHolder2 keyValueHolder2 = (AtyMOFormSignInfoNew.FormItemAdapter2.KeyValueHolder2) holder;
                ViewGroup.LayoutParams layoutParams = keyValueHolder2.itemLayout.getLayoutParams();
                if (pageBean.getList().get(position).isHide()) {
                    keyValueHolder2.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    keyValueHolder2.itemLayout.setLayoutParams(layoutParams);
                } else {
                    keyValueHolder2.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    keyValueHolder2.itemLayout.setLayoutParams(layoutParams);
                }

                keyValueHolder2.keyView.setText(pageBean.getList().get(position).getKey());
                // value format: "<shown text>|<link url>"
                String[] split = pageBean.getList().get(position).getVal().split("\\|");
                // This local shadows the activity field showName, so assigning it here does not
                // change the download name.
                String showName = "";
                String link = "";
                if (split != null && split[0] != null) {
                    showName = split[0];
                }
                if (split != null && split[1] != null) {
                    link = split[1];
                }
                // The text is wrapped in <u> so it reads as a link. Any HTML already in the shown
                // text is interpreted as well.
                keyValueHolder2.valueView.setText(Html.fromHtml("<u>" + showName + "</u>"));
                if (!pageBean.getList().get(position).getValColor().isEmpty()) {
                    if (pageBean.getList().get(position).getIsItmeColor().equals("0")) {
                        keyValueHolder2.valueView.setTextColor(Color.parseColor(pageBean.getList().get(position).getValColor()));
                    } else {
                        keyValueHolder2.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    }
                } else {
                    keyValueHolder2.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
                // This copy exists because link is reassigned above. The anonymous listener can
                // only capture a variable that is effectively final.
                String linkUrl = link;
                keyValueHolder2.valueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GridViewItemInfo info = new GridViewItemInfo();
                        info.setWebURL(linkUrl);
                        info.setFlag(1);
                        startActivity(new Intent(AtyMOFormSignInfoNew.this,
                                AtyWebView02.class).putExtra("itemInfo", info));
                    }
                });

            } else if (holder instanceof AtyMOFormSignInfoNew.FormItemAdapter2.ShowMoreHolder) {
                //处理fold收缩类型
                ((AtyMOFormSignInfoNew.FormItemAdapter2.ShowMoreHolder) holder).showMoreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The show-more row's own isHide flag acts as the expanded or collapsed
                        // state. This branch never applies isHide to the icon row's layout. A
                        // hidden flag means collapsed, so the click expands every row.
                        if (pageBean.getList().get(position).isHide()) {
                            //管理源数据
                            pageBean.getList().get(position).setHide(false);
                            //当展开所有隐藏数据时
                            for (int i = 0; i < pageBean.getList().size(); i++) {
                                pageBean.getList().get(i).setHide(false);
                            }
                            notifyDataSetChanged();
                            ((AtyMOFormSignInfoNew.FormItemAdapter2.ShowMoreHolder) holder).showMoreIcon.setBackgroundResource(R.drawable.icon_gray_fold);
                        } else {
                            //管理源数据
                            pageBean.getList().get(position).setHide(true);
                            //当收起所有隐藏数据时
                            for (int i = 0; i < pageBean.getList().size(); i++) {
                                // foldCount must be a decimal integer string, because it is parsed
                                // on every iteration. With foldCount "3" and 10 rows, rows 0 to 2
                                // stay visible and rows 3 to 9 are hidden.
                                if (i < Integer.parseInt(foldCount)) {
                                    pageBean.getList().get(i).setHide(false);
                                } else {
                                    pageBean.getList().get(i).setHide(true);
                                }
                            }
                            // A full rebind is needed because the click changes the hide flag of
                            // every row, not only this one.
                            notifyDataSetChanged();
                            ((AtyMOFormSignInfoNew.FormItemAdapter2.ShowMoreHolder) holder).showMoreIcon.setBackgroundResource(R.drawable.icon_gray_spread);
                        }
                    }
                });
            } else if (holder instanceof TitleHolder) {
                //处理标题
                ListBean bean = pageBean.getList().get(position);
                TitleHolder titleHolder = (TitleHolder) holder;
                ViewGroup.LayoutParams layoutParams = titleHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    titleHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    titleHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    titleHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    titleHolder.itemLayout.setLayoutParams(layoutParams);
                }
                titleHolder.keyText.setText(bean.getKey());
                titleHolder.keyText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                titleHolder.valueText.setText(bean.getVal());
                // With a color set, "0" applies valColor and "1" applies the theme color to both
                // key and value. Other values leave the text colors untouched.
                if (!bean.getValColor().isEmpty()) {
                    if (bean.getIsItmeColor().equals("0")) {
                        titleHolder.keyText.setTextColor(Color.parseColor(bean.getValColor()));
                        titleHolder.valueText.setTextColor(Color.parseColor(bean.getValColor()));
                    } else if (bean.getIsItmeColor().equals("1")) {
                        titleHolder.keyText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                        titleHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    }
                } else {
                    titleHolder.keyText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                    titleHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
            } else if (holder instanceof PhotoListViewHolder) {
                //处理照片列表
                ListBean bean = pageBean.getList().get(position);
                // An empty value returns before visibility, title or grid are touched.
                if (TextUtils.isEmpty(bean.getVal()))
                    return;
                PhotoListViewHolder photoListHolder = (PhotoListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = photoListHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    photoListHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    photoListHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    photoListHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    photoListHolder.itemLayout.setLayoutParams(layoutParams);
                }
                photoListHolder.titleText.setText(bean.getKey());
                // A non-empty value can still split to nothing. The value "," gives an empty
                // array, so the length check decides whether a grid adapter is set at all.
                String[] allPathUrl = bean.getVal().split(",");
                if (allPathUrl.length > 0) {
                    ImageGridAdapter imageGridAdapter = new ImageGridAdapter(context, allPathUrl);
                    photoListHolder.gridView.setAdapter(imageGridAdapter);
                }
            } else if (holder instanceof DropDownHolder) {
                //处理下拉
                ListBean bean = pageBean.getList().get(position);
                DropDownHolder dropDownHolder = (DropDownHolder) holder;
                ViewGroup.LayoutParams layoutParams = dropDownHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    dropDownHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    dropDownHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    dropDownHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    dropDownHolder.itemLayout.setLayoutParams(layoutParams);
                }
                dropDownHolder.key.setText(bean.getKey());
                String[] strings = bean.getVal().split(",");
                StringUtils2.setValueLines(dropDownHolder.value, strings);
                // the line count is kept in the tag, the expanded state in the icon's tag
                dropDownHolder.value.setTag(strings.length);
                dropDownHolder.dropDownIcon.setTag(false);
                // More than three lines are cut to three, and the icon toggles the full count. For
                // example, "a,b,c,d" gives 4 lines, so it shows 3 with the icon visible.
                if ((int) dropDownHolder.value.getTag() > 3) {
                    dropDownHolder.value.setMaxLines(3);
                    dropDownHolder.dropDownIcon.setVisibility(View.VISIBLE);
                    dropDownHolder.dropDownIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Expanding sets maxLines back to the stored count. Collapsing returns
                            // it to 3.
                            if (!(boolean) dropDownHolder.dropDownIcon.getTag()) {
                                dropDownHolder.dropDownIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                                dropDownHolder.dropDownIcon.setTag(true);
                                dropDownHolder.value.setMaxLines((int) dropDownHolder.value.getTag());
                            } else {
                                dropDownHolder.dropDownIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
                                dropDownHolder.dropDownIcon.setTag(false);
                                dropDownHolder.value.setMaxLines(3);
                            }
                        }
                    });
                    dropDownHolder.value.setMaxLines(3);
                } else {
                    dropDownHolder.dropDownIcon.setVisibility(View.GONE);
                }
            } else if (holder instanceof PhotoViewHolder) {
                //处理照片
                ListBean bean = pageBean.getList().get(position);
                if (TextUtils.isEmpty(bean.getVal()))
                    return;
                PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = photoHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    photoHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    photoHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    photoHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    photoHolder.itemLayout.setLayoutParams(layoutParams);
                }
                photoHolder.titleText.setText(bean.getKey());
                PhotoViewBinder.bind(context, holder, bean, position, pageBean.getList());
            } else if (holder instanceof ListViewHolder) {
                ListBean bean = pageBean.getList().get(position);
                ListViewHolder listHolder = (ListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = listHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    listHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    listHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    listHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    listHolder.itemLayout.setLayoutParams(layoutParams);
                }
                listHolder.keyText.setText(bean.getKey());
                // value format: "<icon url>|<title>|<date>|<content>"
                String[] list = bean.getVal().split("\\|");
                Glide.with(context).load(list[0]).into(listHolder.announceIcon);
                listHolder.titleText.setText(list[1]);
                listHolder.dateText.setText(list[2]);
                listHolder.contentText.setText(list[3]);
            } else if (holder instanceof WebLinkViewHolder) {
                //处理webView
                ListBean bean = pageBean.getList().get(position);
                WebLinkViewHolder linkHolder = (WebLinkViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = linkHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    linkHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    linkHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    linkHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    linkHolder.itemLayout.setLayoutParams(layoutParams);
                }
                linkHolder.keyText.setText(bean.getKey());
                linkHolder.webView.loadPage(bean.getVal());
            } else if (holder instanceof DownLoadViewHolder) {
                ListBean bean = pageBean.getList().get(position);
                DownLoadViewHolder downloadHolder = (DownLoadViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = downloadHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    downloadHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    downloadHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    downloadHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    downloadHolder.itemLayout.setLayoutParams(layoutParams);
                }
                downloadHolder.attachmentName.setText(bean.getKey());
                // Unlike the other rows, valColor is parsed whenever isItmeColor is "0", with no
                // empty check.
                downloadHolder.attachmentName.setTextColor(bean.getIsItmeColor().equals("0") ? Color.parseColor(bean.getValColor()) : context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                downloadHolder.attachmentName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(bean.getVal())) {
                            int letBegin = bean.getVal().lastIndexOf(".");
                            String fileType = bean.getVal().substring(letBegin + 1);
                            // The file name is SAVEPATH plus the row key plus the extension after
                            // the last '.' of the URL. For example, key "Report" and value
                            // ".../files/q1.pdf" give SAVEPATH + "Report.pdf". If the value has no
                            // '.', lastIndexOf returns -1 and the whole value becomes the
                            // extension. SAVEPATH is joined by plain concatenation, so it must end
                            // with a separator; otherwise the result sits beside the directory and
                            // the check below refuses it.
                            String fileName = SAVEPATH + bean.getKey() + "." + fileType;
                            // The key comes from row data and may contain separators or "..". This
                            // check must stay between building the name and starting the thread.
                            if (!isInsideSaveDir(fileName)) {
                                ToastUtils2.showLongTextToast(mContext, mContext.getResources().getString(R.string.the_attachment_is_currently));
                                return;
                            }
                            // This sets the activity field before the thread starts, so the name
                            // belongs to the attachment being fetched. The local showName in the
                            // link branch is a different variable.
                            showName = bean.getKey();
                            // Each click creates a new thread and overwrites the field. Earlier
                            // threads keep running independently.
                            downloadThread = new DownloadThread(fileName, bean.getVal());
                            downloadThread.start();
                        } else {
                            ToastUtils2.showLongTextToast(mContext, mContext.getResources().getString(R.string.the_attachment_is_currently));
                        }
                    }
                });
            } else if (holder instanceof RadioViewHolder) {
                ListBean bean = pageBean.getList().get(position);
                RadioViewHolder radioHolder = (RadioViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = radioHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    radioHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    radioHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    radioHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    radioHolder.itemLayout.setLayoutParams(layoutParams);
                }
                radioHolder.keyText.setText(bean.getKey());
                if (!StringUtils2.isEmpty(bean.getIsRequired()) && bean.getIsRequired().equals("1")) {
                    radioHolder.requiredMark.setVisibility(View.VISIBLE);
                    radioHolder.requiredMark.setText("*");
                } else {
                    radioHolder.requiredMark.setVisibility(View.GONE);
                }

                // options are "key:value" pairs separated by ';'
                String[] options = bean.getVal().split(";");
                List<String> keyList = new ArrayList<>();
                List<String> valueList = new ArrayList<>();
                if (options != null && options.length > 1) {
                    for (int i = 0; i < options.length; i++) {
                        keyList.add(options[i].split(":")[0]);
                        // An entry without ':' adds a key but no value. The two lists then differ
                        // in size and the grid below is not set up.
                        if (options[i].contains(":")) {
                            valueList.add(options[i].split(":")[1]);
                        }
                    }
                }
                if (keyList.size() == valueList.size()) {
                    // The grid has at most 3 columns. Four or more options wrap onto further rows.
                    int numColumns = keyList.size() > 3 ? 3 : keyList.size();
                    radioHolder.valueGrid.setNumColumns(numColumns);
                    // The color stays empty when isItmeColor is neither "0" nor "1" while valColor
                    // is set.
                    String textColor = "";
                    if (!"".equals(bean.getValColor())) {
                        if (bean.getIsItmeColor().equals("0")) {
                            textColor = bean.getValColor();
                        } else {
                            if (bean.getIsItmeColor().equals("1")) {
                                textColor = "#029D94";
                            }
                        }
                    } else {
                        textColor = "#000000";
                    }

                    // selectedValue is compared with each key. Exactly the matching option is
                    // marked "Y" and all others "N".
                    String s = bean.getSelectedValue();
                    List<ListOptionItem> pl = new ArrayList<>();
                    for (int i = 0; i < keyList.size(); i++) {
                        if (s.equals(keyList.get(i))) {
                            pl.add(new ListOptionItem(keyList.get(i), valueList.get(i), "Y"));
                        } else {
                            pl.add(new ListOptionItem(keyList.get(i), valueList.get(i), "N"));
                        }
                    }
                    ChoiceAdapter choiceAdapter = new ChoiceAdapter(textColor, context, pl, s, bean, new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int which) {
                            // Choosing an unselected option clears every mark and selects only
                            // that one. Choosing the selected option clears it and stores an empty
                            // selection. In both cases piLiangSelectId is reset to "".
                            if (pl.get(which).getSelected().equalsIgnoreCase("N")) {
                                for (int i = 0; i < pl.size(); i++) {
                                    pl.get(i).setSelected("N");
                                }
                                pl.get(which).setSelected("Y");
                                bean.setSelectedValue(pl.get(which).getKey());
                                // bean is the same object as pageBean.getList().get(position), so
                                // this call writes the same field again.
                                pageBean.getList().get(position).setSelectedValue(pl.get(which).getKey());
                                pageBean.setPiLiangSelectId("");
                            } else {
                                pl.get(which).setSelected("N");
                                bean.setSelectedValue("");
                                pageBean.getList().get(position).setSelectedValue("");
                                pageBean.setPiLiangSelectId("");
                            }
                        }
                    });
                    radioHolder.valueGrid.setAdapter(choiceAdapter);
                }
            } else if (holder instanceof InputViewHolder) {
                ListBean bean = pageBean.getList().get(position);
                InputViewHolder inputHolder = (InputViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = inputHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    inputHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    inputHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    inputHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    inputHolder.itemLayout.setLayoutParams(layoutParams);
                }
                inputHolder.key.setText(bean.getKey());
                // setText runs before this watcher is added, so filling the field from the bean
                // does not fire this watcher.
                inputHolder.valueInput.setText(bean.getSelectedValue());
                if (!"".equals(bean.getValColor())) {
                    if (bean.getIsItmeColor().equals("0")) {
                        inputHolder.valueInput.setTextColor(Color.parseColor(bean.getValColor()));
                    } else {
                        if (bean.getIsItmeColor().equals("1")) {
                            inputHolder.valueInput.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                        }
                    }
                } else {
                    inputHolder.valueInput.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
                if (!StringUtils2.isEmpty(bean.getIsRequired()) && bean.getIsRequired().equals("1")) {
                    inputHolder.requiredMark.setVisibility(View.VISIBLE);
                    inputHolder.requiredMark.setText("*");
                } else {
                    inputHolder.requiredMark.setVisibility(View.GONE);
                }
                inputHolder.valueInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The trimmed text is stored, while the field keeps showing what was
                        // typed.
                        String inputValue = s.toString().trim();
                        bean.setSelectedValue(inputValue);
                        pageBean.getList().get(position).setSelectedValue(inputValue);
                    }
                });
            } else if (holder instanceof TextAreaViewHolder) {
                ListBean bean = pageBean.getList().get(position);
                TextAreaViewHolder textAreaHolder = (TextAreaViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = textAreaHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    textAreaHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    textAreaHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    textAreaHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    textAreaHolder.itemLayout.setLayoutParams(layoutParams);
                }
                textAreaHolder.keyText.setText(bean.getKey());
                textAreaHolder.valueEdit.setText(bean.getSelectedValue());
                if (!StringUtils2.isEmpty(bean.getIsRequired()) && bean.getIsRequired().equals("1")) {
                    textAreaHolder.requiredMark.setVisibility(View.VISIBLE);
                    textAreaHolder.requiredMark.setText("*");
                } else {
                    textAreaHolder.requiredMark.setVisibility(View.GONE);
                }
                textAreaHolder.valueEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString().trim();
                        // Only bean is updated. It is the same object as the list entry at this
                        // position.
                        bean.setSelectedValue(str);
                    }
                });
                if (!"".equals(bean.getValColor())) {
                    if (bean.getIsItmeColor().equals("0")) {
                        textAreaHolder.valueEdit.setTextColor(Color.parseColor(bean.getValColor()));
                    } else {
                        if (bean.getIsItmeColor().equals("1")) {
                            textAreaHolder.valueEdit.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                        }
                    }
                } else {
                    textAreaHolder.valueEdit.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
            } else if (holder instanceof DeleteInputTableDateHolder) {
                ListBean bean = pageBean.getList().get(position);
                DeleteInputTableDateHolder deleteHolder = (DeleteInputTableDateHolder) holder;
                ViewGroup.LayoutParams layoutParams = deleteHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    deleteHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    deleteHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    deleteHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    deleteHolder.itemLayout.setLayoutParams(layoutParams);
                }
                // The title is "item" followed directly by the key, with no separator.
                deleteHolder.agentTitle.setText("item" + bean.getKey());
                deleteHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyDataSetChanged();
                    }
                });
            } else if (holder instanceof SelectViewHolder) {
                ListBean listBean = pageBean.getList().get(position);
                SelectViewHolder selectHolder = (SelectViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = selectHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    selectHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    selectHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    selectHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    selectHolder.itemLayout.setLayoutParams(layoutParams);
                }

                selectHolder.keyText.setText(listBean.getKey());
                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                    selectHolder.requiredMark.setVisibility(View.VISIBLE);
                    selectHolder.requiredMark.setText("*");
                } else {
                    selectHolder.requiredMark.setVisibility(View.GONE);
                }
                String[] listBeanStrings;
                List<String> options = new ArrayList<>();
                List<String> keys = new ArrayList<>();
                List<String> values = new ArrayList<>();
                // Every entry must contain ':', because both halves are read unconditionally. For
                // "A:Apple;B:Banana" with selected value "B", the text shows "Banana".
                listBeanStrings = listBean.getVal().split(";");
                for (int i = 0; i < listBeanStrings.length; i++) {
                    options.add(listBeanStrings[i]);
                    keys.add(listBeanStrings[i].split(":")[0]);
                    values.add(listBeanStrings[i].split(":")[1]);
                }
                String ontId = "";
                String value = "";
                for (int i = 0; i < listBeanStrings.length; i++) {
                    // The loop does not stop early, so with duplicate keys the last match wins.
                    if (listBean.getSelectedValue().equals(keys.get(i))) {
                        ontId = keys.get(i);
                        value = values.get(i);
                    }
                }
                // The text is set only when a match with a non-empty key and value is found.
                // Otherwise valueText keeps whatever it already displays.
                if (!"".equals(ontId) && !"".equals(value)) {
                    selectHolder.valueText.setText(value);
                }
                if (!"".equals(listBean.getValColor())) {
                    if (listBean.getIsItmeColor().equals("0")) {
                        selectHolder.valueText.setTextColor(Color.parseColor(listBean.getValColor()));
                    } else {
                        if (listBean.getIsItmeColor().equals("1")) {
                            selectHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                        }
                    }
                } else {
                    selectHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
                // This copy is captured by the listener because ontId is reassigned in the loop
                // above.
                String finalOntId = ontId;
                selectHolder.touchLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoopPickerPopup dialog = new LoopPickerPopup(
                                AtyMOFormSignInfoNew.this, options
                                , finalOntId, selectHolder.valueText, listBean, new OnTextClickListener() {
                            @Override
                            public void onTextClick(View view, String id) {
                                // Linked data is kept as JSON in map_inputDataTable_json under the
                                // key extra + "&" + formId. temp is null when nothing is stored
                                // there, and the null check below then skips the linked update.
                                GetSurveyNoPageEmpBean temp = JSON.parseObject(map_inputDataTable_json.get(extra + "&" + formId), GetSurveyNoPageEmpBean.class);
                                // The chosen id is written into getSurveyNoPageEmpBean at this
                                // row's position, not into pageBean. Both lists are indexed by the
                                // same position.
                                getSurveyNoPageEmpBean.getList().get(position).setSelectedValue(id);
                                //连动内容
                                if (temp != null) {
                                    int i = 0;
                                    // Entries in temp equal to the changed row are replaced by it.
                                    // i counts loop passes, so after the loop it always equals
                                    // temp.getList().size().
                                    for (int j = 0; j < temp.getList().size(); j++) {
                                        i++;
                                        if (temp.getList().get(j).equals(getSurveyNoPageEmpBean.getList().get(position))) {
                                            temp.getList().set(j, getSurveyNoPageEmpBean.getList().get(position));
                                        }
                                    }
                                    // Since i always matches the size, the linked list is rebuilt
                                    // only when the row has a non-empty connectValue.
                                    // getShowlist(temp) supplies the new rows, and a full rebind
                                    // shows them.
                                    if (i == temp.getList().size() && !StringUtils2.isEmpty(listBean.getConnectValue())) {
                                        List<ListBean> data = getShowlist(temp);
                                        getSurveyNoPageEmpBean.setList(data);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        // The picker is centered over the view with id root, not near the tapped
                        // row.
                        dialog.showAtLocation((View) findViewById(R.id.root),
                                Gravity.CENTER, 0, 0);
                    }
                });

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type from 1 to 17 maps to one layout and holder. Any other type returns
            // null.
            switch (viewType) {
                case 1:
                    // Types 1 to 3 inflate from the parent's context, while types 4 to 17 use the
                    // adapter's context field.
                    View viewFirstViewType = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter, parent, false);
                    return new LinkHolder(viewFirstViewType);
                case 2:
                    View viewSecondViewType = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    return new ButtonConfirmHolder(viewSecondViewType);
                case 3:
                    // Types 2 and 3 share one layout but get different holder classes.
                    View viewThirdViewType = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    return new ButtonHolder(viewThirdViewType);
                case 4:
                    View viewFourthType = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    return new KeyValueHolder(viewFourthType);
                case 5:
                    View viewFifthViewType = LayoutInflater.from(context).inflate(R.layout.forms_track_link_url, parent, false);
                    return new KeyValueHolder2(viewFifthViewType);
                case 6:
                    View viewShowMoreType = LayoutInflater.from(context).inflate(R.layout.form_hide_item, parent, false);
                    return new ShowMoreHolder(viewShowMoreType);
                case 7:
                    View viewTitleType = LayoutInflater.from(context).inflate(R.layout.forms_track_title_item, parent, false);
                    return new TitleHolder(viewTitleType);
                case 8:
                    View viewPhotoListType = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_list_item, parent, false);
                    return new PhotoListViewHolder(viewPhotoListType);
                case 9:
                    View viewDropDownType = LayoutInflater.from(context).inflate(R.layout.forms_track_drop_down_item, parent, false);
                    return new DropDownHolder(viewDropDownType);
                case 10:
                    View viewPhotoType = LayoutInflater.from(context).inflate(R.layout.form_photo_item, parent, false);
                    return new PhotoViewHolder(viewPhotoType);
                case 11:
                    View viewTaskListType = LayoutInflater.from(context).inflate(R.layout.form2_list_item, parent, false);
                    return new ListViewHolder(viewTaskListType);
                case 12:
                    View viewLinkType = LayoutInflater.from(context).inflate(R.layout.form_web_link_item, parent, false);
                    return new WebLinkViewHolder(viewLinkType);
                case 13:
                    View viewAttachType = LayoutInflater.from(context).inflate(R.layout.form_attachment_item, parent, false);
                    return new DownLoadViewHolder(viewAttachType);
                case 14:
                    View viewRadioType = LayoutInflater.from(context).inflate(R.layout.form_radio_item, parent, false);
                    return new RadioViewHolder(viewRadioType);
                case 15:
                    View viewInputType = LayoutInflater.from(context).inflate(R.layout.form_input_real_item, parent, false);
                    return new InputViewHolder(viewInputType);
                case 16:
                    View viewInputParagraphType = LayoutInflater.from(context).inflate(R.layout.form_input_item, parent, false);
                    return new TextAreaViewHolder(viewInputParagraphType);
                case 17:
                    View selectViewType = LayoutInflater.from(context).inflate(R.layout.form_select_item, parent, false);
                    return new SelectViewHolder(selectViewType);

                default:
                    break;
            }

            return null;
        }
    }

    /**
     * Checks that a path resolves inside SAVEPATH. Canonical paths resolve "..", "." and symbolic
     * links before comparing, so a name like "../x.pdf" is judged by where it really lands. Any
     * IOException while resolving counts as outside, so the download is refused rather than
     * guessed at.
     */
    private boolean isInsideSaveDir(String path) {
        try {
            String base = new File(SAVEPATH).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // A trailing separator keeps sibling directories from matching. With base "/data/sp",
            // the path "/data/spare/a.pdf" starts with "/data/sp" but not with "/data/sp/", so it
            // is rejected.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Single-choice list. The selection state is held in each item's selected flag and changed by
     * the click listener.
     */
    private class ChoiceAdapter extends BaseAdapter {

        Context context;
        List<com.zentaria.iportal.form.bean.ListOptionItem> items;
        List<String> keys, values;
        ListBean bean;
        String selectedValue;
        private ItemClickListener itemClickListener;

        String colorValue;

        public ChoiceAdapter(String colorValue, Context context, List<com.zentaria.iportal.form.bean.ListOptionItem> items,
                             String selectedValue, ListBean item, ItemClickListener itemClickListener) {
            this.context = context;
            this.colorValue = colorValue;
            this.selectedValue = selectedValue;
            this.bean = item;
            this.itemClickListener = itemClickListener;
            this.items = items;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            RadioItemViewHolder radioViewHolder = null;
            if (convertView == null) {
                // Inflates with mContext from the base activity, not with the context passed to
                // this adapter.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_form_radio_recyclerview, parent, false);
                radioViewHolder = new RadioItemViewHolder();
                radioViewHolder.textView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv);
                radioViewHolder.imageView = (ImageView) convertView.findViewById(com.zentaria.dallas_mo.R.id.iv);
                radioViewHolder.touchArea = (LinearLayout) convertView.findViewById(R.id.ll_touch);
                // The holder is kept in the view's tag so recycled rows skip findViewById.
                convertView.setTag(radioViewHolder);
            } else {
                radioViewHolder = (RadioItemViewHolder) convertView.getTag();
            }

            radioViewHolder.textView.setText(items.get(position).getText());
            // Color.parseColor throws on text it cannot parse, so colorValue must be a color
            // string such as "#RRGGBB".
            radioViewHolder.textView.setTextColor(Color.parseColor(colorValue));

            // getSelected() must not be null. "N", in any case, means unselected.
            if (items.get(position).getSelected().equalsIgnoreCase("N")) {
                radioViewHolder.imageView.setBackgroundResource(R.drawable.ydqh_button_xzyuan_normal);
            } else {
                radioViewHolder.imageView.setBackgroundResource(R.drawable.ydqh_button_xzyuan_sel);
            }

            // Sets a new listener on every bind, so a recycled row reports its current position.
            radioViewHolder.touchArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                        // Redraws only when a listener exists. The listener is expected to update
                        // the items' selected flags before the list is drawn again.
                        notifyDataSetChanged();
                    }
                }
            });

            return convertView;
        }

        class RadioItemViewHolder {
            TextView textView;
            ImageView imageView;
            LinearLayout touchArea;
        }
    }

    /**
     * Multi-select block list. The selection is kept both as per-item flags and as a joined key
     * string on the bean.
     */
    private class SelectBlockAdapter extends BaseAdapter {

        Context context;
        List<String> keys, values;
        List<SelectBlockItem> items;
        ListBean bean;
        String[] selectedKeys;

        public SelectBlockAdapter(Context context, List<String> keys, List<String> values, String selectedValue, ListBean item) {
            this.keys = keys;
            this.values = values;
            this.context = context;
            this.bean = item;
            this.items = new ArrayList<>();

            // The stored selection is a '|'-separated list of keys, the same format the click
            // handler writes back, so a value saved here reloads as the same selection.
            // selectedValue must not be null.
            selectedKeys = selectedValue.split("\\|");

            for (int i = 0; i < keys.size(); i++) {
                // Only the part of each key before the first ':' is used, so "A01:Label" is
                // matched and saved as "A01". values must have at least as many entries as keys,
                // or get(i) throws.
                this.items.add(new SelectBlockItem(keys.get(i).split(":")[0], values.get(i), "N"));
                for (int j = 0; j < selectedKeys.length; j++) {
                    // Matching uses that same prefix and stops at the first hit, so a key repeated
                    // in selectedValue still marks the item only once.
                    if (selectedKeys[j].equals(keys.get(i).split(":")[0])) {
                        items.get(i).setSelected("Y");
                        break;
                    }
                }
            }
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            SelectBlockViewHolder radioViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_form_select_block_recyclerview, parent, false);
                radioViewHolder = new SelectBlockViewHolder();
                radioViewHolder.textView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv);
                radioViewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_item);
                convertView.setTag(radioViewHolder);
            } else {
                radioViewHolder = (SelectBlockViewHolder) convertView.getTag();
            }

            radioViewHolder.textView.setText(items.get(position).getText());

            // Only "N", in any case, draws as unselected. Every other flag value gets the selected
            // style.
            if (items.get(position).getSelected().equalsIgnoreCase("N")) {
                radioViewHolder.textView.setTextColor(0xFF000000);
                radioViewHolder.container.setBackgroundResource(R.drawable.bg_et_input_paragraph);
            } else {
                radioViewHolder.textView.setTextColor(0xFFFFFFFF);
                radioViewHolder.container.setBackgroundResource(R.drawable.bg_et_input_paragraph_green);
            }

            radioViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this item's flag. Any flag other than "N", in any case, counts as
                    // selected, so the toggle always ends on plain "Y" or "N".
                    if (items.get(position).getSelected().equalsIgnoreCase("N")) {
                        items.get(position).setSelected("Y");
                    } else {
                        items.get(position).setSelected("N");
                    }

                    // Rebuilds the whole value from scratch in list order, not click order. For
                    // example, with keys A, B and C where A and C are selected, the loop gives
                    // "A|C|" and the trim leaves "A|C". When nothing is selected, an empty string
                    // is stored.
                    String value = "";
                    for (int i = 0; i < items.size(); i++) {
                        if ("Y".equalsIgnoreCase(items.get(i).getSelected())) {
                            value += items.get(i).getKey2() + "|";
                        }
                    }

                    if (!value.equals("")) {
                        value = value.substring(0, value.length() - 1);
                    }
                    // Writes the joined keys straight into the bean, so the form data changes on
                    // every tap, not on a separate confirm.
                    bean.setSelectedValue(value);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class SelectBlockViewHolder {
            TextView textView;
            LinearLayout container;
        }

        /**
         * One option. The key holds the prefix before ':', the text is the label, and the selected
         * flag is "Y" or "N".
         */
        class SelectBlockItem {
            String key;
            String text;
            String selected;

            public SelectBlockItem(String key, String text, String selected) {
                this.key = key;
                this.text = text;
                this.selected = selected;
            }

            public String getKey2() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    /**
     * Downloads fileUrl into filePath on a worker thread and reports the result to handler.
     */
    public class DownloadThread extends Thread {
        private String filePath;
        private String fileUrl;

        public DownloadThread(String filePath, String fileUrl) {
            this.filePath = filePath;
            this.fileUrl = fileUrl;
            // The dialog is created and shown in the constructor, so the thread must be
            // constructed on the UI thread, before start().
            pDialog = new ProgressDialog(AtyMOFormSignInfoNew.this.context, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources().getString(R.string.downloading));
            pDialog.show();
            // Because this runs after show(), the dialog cannot be cancelled by the user. It
            // closes only through run().
            pDialog.setCancelable(false);
        }

        @Override
        public void run() {
            super.run();
            RandomAccessFile randomAccessFile = null;
            InputStream inputStream = null;
            try {
                URL url = new URL(fileUrl);
                // 此对象已获得对fileUrl的http协议的访问
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 设置获取数据方式
                conn.setRequestMethod("GET");
                // Sets a 30-second limit for each read on the connection.
                conn.setReadTimeout(30000);
                int responseCode = conn.getResponseCode();

                // Creates the save directory before the file is opened. filePath is expected to
                // lie under it.
                if (!new File(SAVEPATH).exists()) {
                    new File(SAVEPATH).mkdirs();
                }
                // Only a 200 response writes the file. On any other code, no message is sent, and
                // the finally block just closes the dialog.
                if (responseCode == 200) {
                    // 获得输入流
                    inputStream = conn.getInputStream();
                    // 建立与本地文件的通道
                    randomAccessFile = new RandomAccessFile(filePath, "rwd");
                    // 创建缓冲区
                    byte[] bytes = new byte[3072];
                    // 记录长度
                    int len = 0;
                    // 写入本地
                    while ((len = inputStream.read(bytes)) != -1) {
                        if (len < 0) {
                            System.out.println("len = " + len);
                        }
                        // 向本地写入
                        randomAccessFile.write(bytes, 0, len);
                    }
                    // 下载成功
                    Message m = Message.obtain();
                    // On success obj carries the saved path for the handler.
                    m.what = DOWNLOAD_SUCCESS;
                    m.obj = filePath;
                    handler.sendMessage(m);
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    randomAccessFile.close();
                }
            } catch (SocketException e) {
                e.printStackTrace();
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 下载失败
                Message m = Message.obtain();
                // On failure obj carries the same path. A SocketException is caught above it and
                // sends no message.
                m.what = DOWNLOAD_ERROR;
                m.obj = filePath;
                handler.sendMessage(m);
            } finally {

                // Closes the file on every path. It may already be closed on success, and a second
                // close does nothing.
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Closes the progress dialog whatever the outcome, including non-200 responses and
                // errors.
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            }
        }
    }

    private class SignInfoAdapter extends RecyclerView.Adapter<com.zentaria.iportal.aty.AtyMOFormSignInfoNew.SignInfoAdapter.ViewHolder> {

        private List<ListBean> items;
        private Context context;

        public class ViewHolder extends RecyclerView.ViewHolder{
            private View         viewUp;
            private View         viewMiddle;
            private View         viewDown;
            private ExpandTextView3 stepName;
            private TextView     optTime;
            private TextView     optExplain;
            private TextView     unfoldText;
            private ImageView    arrowImage;
            private LinearLayout unfoldLayout;

            public ViewHolder(View view){
                super(view);
                viewUp  = view.findViewById(R.id.viewUp);
                viewMiddle = view.findViewById(R.id.viewMiddle);
                viewDown   = view.findViewById(R.id.viewDown);

                stepName   = (ExpandTextView3) view.findViewById(R.id.tv_step_name);
                optTime    = (TextView) view.findViewById(R.id.tv_opt_time);
                optExplain = (TextView) view.findViewById(R.id.tv_opt_explain);
                unfoldText = (TextView) view.findViewById(R.id.tv_unfold);
                arrowImage = (ImageView) view.findViewById(R.id.iv_arrow);
                unfoldLayout = (LinearLayout)view.findViewById(R.id.ll_unfold);
            }
        }

        public SignInfoAdapter(Context context, List<ListBean> items) {
            super();
            this.context = context;
            this.items = items;

        }

        @Override
        public void onBindViewHolder(com.zentaria.iportal.aty.AtyMOFormSignInfoNew.SignInfoAdapter.ViewHolder holder, int position) {
            final ListBean item = items.get(position);

            // The first row hides its upper connector and the last row hides its lower one. A
            // single row takes the first branch, so its lower connector stays visible.
            if(position == 0) {
                holder.viewUp.setVisibility(View.INVISIBLE);
                holder.viewDown.setVisibility(View.VISIBLE);
            }else if(position == items.size()-1) {
                holder.viewDown.setVisibility(View.INVISIBLE);
                holder.viewUp.setVisibility(View.VISIBLE);
            }else{
                holder.viewDown.setVisibility(View.VISIBLE);
                holder.viewUp.setVisibility(View.VISIBLE);
            }
            // key holds the state flag, step name, time and explanation; val holds the text colors
            String[] val = item.getKey().split("%&&%");
            String[] color = item.getVal().split("%&&%");
            // Only "0", "1" and "2" set colors. Any other flag leaves the colors from whatever row
            // this recycled holder showed before.
            if("0".equals(val[0])){
                holder.viewUp.setBackgroundColor(getResources().getColor(R.color.form_black));
                ((GradientDrawable)holder.viewMiddle.getBackground()).setColor(getResources().getColor(R.color.form_black));
                holder.viewDown.setBackgroundColor(getResources().getColor(R.color.form_black));
            }else if("1".equals(val[0])){
                holder.viewUp.setBackgroundColor(getResources().getColor(R.color.form_black));
                ((GradientDrawable)holder.viewMiddle.getBackground()).setColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                holder.viewDown.setBackgroundColor(getResources().getColor(R.color.form_gray));
            }else if("2".equals(val[0])){
                holder.viewUp.setBackgroundColor(getResources().getColor(R.color.form_gray));
                ((GradientDrawable)holder.viewMiddle.getBackground()).setColor(getResources().getColor(R.color.form_gray));
                holder.viewDown.setBackgroundColor(getResources().getColor(R.color.form_gray));
            }
            // All three fields are hidden first so a recycled holder never keeps the previous
            // row's text. Each field is shown again only when its own part of the key is
            // non-blank.
            holder.stepName.setVisibility(View.GONE);//判断是否是空字符，如果是就去掉显示位置
            holder.optTime.setVisibility(View.GONE);
            holder.optExplain.setVisibility(View.GONE);
            // trim() makes a whitespace-only step name count as empty, so the row takes no space.
            if(!TextUtils.isEmpty(val[1].trim().toString())){
                // color[0..2] are read only when the matching text is shown. Each must be a string
                // Color.parseColor accepts, such as "#RRGGBB", or binding throws
                // IllegalArgumentException.
                holder.stepName.setTextColor(Color.parseColor(color[0]));
                holder.stepName.setVisibility(View.VISIBLE);
                holder.stepName.setup(aty, true,"");
                holder.stepName.setText(StringUtils.toDisplayText(StringUtils.normalizeText(val[1])), false, new ExpandTextView3.ExpandCallback() {
                    @Override
                    public void onTruncated() {
                        holder.unfoldLayout.setVisibility(View.VISIBLE);
                        holder.unfoldText.setText(mContext.getResources().getString(R.string.launch));
                        holder.arrowImage.setBackgroundResource(R.drawable.ic_arrow_down_form);
                        item.setExpanded(item.isExpanded());
                        holder.stepName.setChanged(item.isExpanded());
                    }

                    @Override
                    public void onFits() {
                        holder.unfoldLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onExpanded() {
                        holder.unfoldLayout.setVisibility(View.VISIBLE);
                        holder.unfoldText.setText(mContext.getResources().getString(R.string.put_it_away));
                        holder.arrowImage.setBackgroundResource(R.drawable.ic_arrow_up_form);
                        item.setExpanded(item.isExpanded());
                        holder.stepName.setChanged(item.isExpanded());
                    }
                });
                item.setExpanded(item.isExpanded());
                holder.stepName.setChanged(item.isExpanded());
                holder.unfoldLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The expanded state is kept on the ListBean, not the holder, so it
                        // survives scrolling and rebinding.
                        item.setExpanded(!item.isExpanded());
                        holder.stepName.setChanged(item.isExpanded());
                    }
                });
            }
            if(!TextUtils.isEmpty(val[2].trim().toString())){
                holder.optTime.setText(val[2]);
                holder.optTime.setTextColor(Color.parseColor(color[1]));
                holder.optTime.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(val[3].trim().toString())){
                holder.optExplain.setText(val[3]);
                holder.optExplain.setTextColor(Color.parseColor(color[2]));
                holder.optExplain.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public SignInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
            View view = LayoutInflater.from(context).inflate(R.layout.form_sign_list_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty instead of throwing.
            return items == null?0:items.size();
        }
    }

    public class ImageGridAdapter extends BaseAdapter {
        private Context context;
        private String[] urls;
        private LayoutInflater inflater;

        public ImageGridAdapter(Context context, String[] urls) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // urls must be non-null; unlike the RecyclerView adapters, no null check returns 0
            // here.
            return urls.length;
        }

        @Override
        public Object getItem(int position) {
            return urls[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView imageView = null;
            if(convertView == null) {
                // Inflating with a null parent means the item layout's own layout params are not
                // applied by a parent.
                convertView = this.inflater.inflate(R.layout.forms_track_photo_list_gridview_item, null);
                imageView =(ImageView)convertView.findViewById(R.id.img_pic);

                GridViewHolder gridViewHolder = new GridViewHolder(imageView);
                convertView.setTag(gridViewHolder);

            }else{
                GridViewHolder gridViewHolder = (GridViewHolder)convertView.getTag();
                imageView = gridViewHolder.imageView;
            }
            String url = urls[position];
            System.out.println("------------" + url);

            Glide.with(context).load(url).into(imageView);

            System.out.println("------------" + url + "------------");

            // The listener is reattached on every call, so a recycled cell opens the URL it shows
            // now rather than an older one.
            imageView.setOnClickListener(new PhotoClickListener(url));
            return convertView;
        }

        class GridViewHolder {
            ImageView imageView = null;

            public GridViewHolder(ImageView imageView) {
                super();
                this.imageView = imageView;
            }
        }

        // Opens the tapped picture in a dialog
        private class PhotoClickListener implements View.OnClickListener {
            private String url;
            public PhotoClickListener(String url) {
                this.url = url;
            }
            @Override
            public void onClick(View view) {
                PhotoDialog photoDialog = new PhotoDialog(AtyMOFormSignInfoNew.this, url);
                photoDialog.show();
            }
        }
    }

    // Item view types follow the key type of each row
    class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // The screen that owns this adapter (paged lists are shown and loaded by it).
        AtyMOFormSignInfoNew getOuterActivity() {
            return AtyMOFormSignInfoNew.this;
        }


        /**
         * RecyclerView picks holders by these values, so they must stay distinct. Which key type
         * selects each value is fixed in getItemViewType, not by the constant's name or its side
         * note.
         */
        private final int titleType     = 0x1;
//Text
        private final int textType      = 0x2;
//Picture, PictureSlip
        private final int photoType     = 0x00000004;
//DownLoad
        private final int downloadType  = 0x00000008;
//Title
        private final int photoListType = 0x00000010;
//LineFeed
        private final int dropDownType  = 0x00000020;
//List
        private final int textAreaType  = 0x00000040;
//WebLink
        private final int boolType      = 0x00000080;
//PictureList

        /**
         * 3 is not a single-bit flag like the others but is still distinct from all of them.
         */
        private final int typeDropdown = 3;
//Dropdown
        private final int radioType     = 0x00000100;
//TextArea
        private final int selectType    = 0x00000200;
//Select
        private final int typeBoolean   = 0x00000400;
//Boolean
        private final int typeRadio     = 0x00000800;
//Radio
        private final int typeSelectBlock = 0x00001000;
//SelectBlock
        private final int typeInput     = 0x00002000;
//Input
        private final int typeSelectCheck   = 0x00004000;
//SelectCheck
        private final int typeDataPageList  = 0x00008000;
//DataPageList
        private final int typeDataList      = 0x00010000;
//DataList
        private final int selectBlockType   = 0x00020000;
//LinkUrl
        private final int typeHideItem      = 0x00040000;
//hide_type_zzy
        private final int typeSelectLong    = 0x00080000;
//SelectLong
        private final int typeIconClick     = 0x00100000;
//IconClick
        private final int typeInputDataTable= 0x00200000;
//InputDataTable
        private final int typeUpdBatchList = 0x00400000;
//UpdBatchList

        private List<ListBean> items;
        List<RvDataPageListSinglePageBean> dataPageList;
        PageState  pageState;
        private String expandCount;
        private View headerView;
        private Context context;
        private FormSliceAdapter sliceAdapter;
        private FormDetail.Field field;
        private String formKey = "";
        private String groupName;
        private String extraKey;

        // Link span without underline, drawn in the theme color
        public class ThemeClickableSpan extends ClickableSpan {
            private final View.OnClickListener listener;

            public ThemeClickableSpan(View.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                // listener must be non-null, since it is called without a check.
                listener.onClick(view);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // super applies the default link styling first, then the underline is removed and
                // the color is overridden.
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
                paint.setColor(AtyMOFormSignInfoNew.this.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            }
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;
            ImageView errorImage;
            GifImageView loadingGif;
            private TextView title;
            TextView loadText;
            private LinearLayout item;
            LinearLayout loadingLayout;

            public PhotoViewHolder(View view) {
                super(view);
                image = (ImageView)view.findViewById(com.zentaria.dallas_mo.R.id.iv);
                errorImage =  view.findViewById(R.id.img_error);
                loadingGif =  view.findViewById(R.id.img_loading);
                title = (TextView)view.findViewById(butterknife.R.id.title);
                loadText =  view.findViewById(R.id.tv_load);
                item = (LinearLayout)view.findViewById(R.id.item);
                loadingLayout = view.findViewById(R.id.ll_loading);
            }
        }

        public FormInfoAdapter(FormSliceAdapter sliceAdapter,FormDetail.Field field, Context context, List<ListBean> items, String formKey,
                               String expandCount,View headerView,String groupName,String extraKey) {
            this.context = context;
            this.items = items;
            this.formKey = formKey;
            this.expandCount = expandCount;
            this.headerView = headerView;
            this.groupName = groupName;
            this.sliceAdapter = sliceAdapter;
            this.field = field;
            this.extraKey = extraKey;
            // Only the first expandCount rows stay visible; the rest are hidden
            if(expandCount != null && !"".equals(expandCount) && items.size() > Integer.parseInt(expandCount)){
                for(int i=0;i<items.size();i++){
                    if(i < Integer.parseInt(expandCount)) {
                        items.get(i).setHide(false);
                    }else {
                        items.get(i).setHide(true);
                    }
                }

                // Marker row appended once after the hidden rows
                ListBean last = new ListBean();
                last.setKeyType("hide_type_zzy");
                last.setHide(true);
                // A list that already ends with a hide_type_zzy row gets no second marker, so the
                // same list can be passed in again. The hide flags above are still reset on every
                // pass.
                if(!"hide_type_zzy".equals(items.get(items.size() - 1).getKeyType())){
                    items.add(last);
                }
            }
        }

        final void bindPhotoHolder(final RecyclerView.ViewHolder holder, final ListBean item, final int position, final List<ListBean> items) {
            ((PhotoViewHolder)holder).loadingLayout.setVisibility(View.VISIBLE);
            ((PhotoViewHolder)holder).loadingGif.setVisibility(View.VISIBLE);
            ((PhotoViewHolder)holder).errorImage.setVisibility(View.GONE);
            // Play the loading GIF while the picture loads
            InputStream inputStream = context.getResources().openRawResource(R.raw.loading);
            byte[] data = null;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bu = new byte[2048];
                int num = -1;
                // Copies the raw resource in 2048-byte chunks until read returns -1. The whole
                // file is then handed to the GIF view as one byte array.
                while ((num = inputStream.read(bu, 0, 2048)) != -1) {
                    byteArrayOutputStream.write(bu, 0, num);
                }
                byteArrayOutputStream.flush();
                data = byteArrayOutputStream.toByteArray();
                ((PhotoViewHolder)holder).loadingGif.setBytes(data);
                ((PhotoViewHolder)holder).loadingGif.startAnimation();
            }catch(IOException exception) {
                exception.printStackTrace();
            }

            ((PhotoViewHolder)holder).loadText.setText(context.getResources().getString(R.string.loading1));
            // Both callbacks return false, so Glide still delivers the result or error drawable to
            // the target itself. On failure the loading area stays visible, now showing the error
            // icon and text.
            Glide.with(context).load(item.getVal()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object s, Target<Drawable> target, boolean b) {
                    ((PhotoViewHolder)holder).loadingLayout.setVisibility(View.VISIBLE);
                    ((PhotoViewHolder)holder).loadingGif.setVisibility(View.GONE);
                    ((PhotoViewHolder)holder).errorImage.setVisibility(View.VISIBLE);
                    ((PhotoViewHolder)holder).loadText.setText(context.getResources().getString(R.string.load_error));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable glideDrawable, Object s, Target<Drawable> target, DataSource dataSource, boolean b1) {
                    ((PhotoViewHolder)holder).loadingLayout.setVisibility(View.GONE);
                    ((PhotoViewHolder)holder).loadingGif.setVisibility(View.GONE);
                    return false;
                }
            }).into(((PhotoViewHolder)holder).image);

            ((PhotoViewHolder)holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picture opens a single-image dialog and PictureSlip opens the swipeable
                    // gallery. Any other key type does nothing on tap.
                    if(item.getKeyType().equals("Picture")) {
                        new PhotoDialog(context, item.getVal()).show();
                    }else if(item.getKeyType().equals("PictureSlip")) {
                        ArrayList<String> picUrls = new ArrayList<String>();
                        // The gallery holds every non-empty PictureSlip value in list order, not
                        // only the tapped one. point is the index of the last entry equal to the
                        // tapped row's value. It stays 0 when nothing matches, so duplicate URLs
                        // open at their last copy.
                        for(int i=0;i<items.size();i++) {
                            if("PictureSlip".equals(items.get(i).getKeyType()) && !StringUtils.isEmpty(items.get(i).getVal())) {
                                picUrls.add(items.get(i).getVal());
                            }
                        }
                        int point = 0;
                        for(int i=0;i<picUrls.size();i++) {
                            // Uses the position captured at bind time. If rows move without a
                            // rebind, this reads the row now at that index.
                            if(items.get(position).getVal().equals(picUrls.get(i).toString().trim())) {
                                point = i;
                            }
                        }
                        // Only picture rows of this adapter's list go to the gallery, and isDelete
                        // false opens it without a delete action.
                        Intent intent = new Intent(mContext, BigPicActivity.class);
                        intent.putStringArrayListExtra("picurl", picUrls);
                        intent.putExtra("point", point);
                        intent.putExtra("isDelete", false);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null?0:items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // TextUtils.isEmpty covers null too, so rows with no key type, and any unknown key
            // type, render as titleType.
            if(TextUtils.isEmpty(items.get(position).getKeyType())) {
                return titleType;
            }else{
                if(items.get(position).getKeyType().equals("Text")) {
                    return titleType;
                }else if(items.get(position).getKeyType().equals("Picture") ||
                        items.get(position).getKeyType().equals("PictureSlip")) {
                    return textType;
                }else if(items.get(position).getKeyType().equals("DownLoad")) {
                    return photoType;
                }else if(items.get(position).getKeyType().equals("Title")) {
                    return downloadType;
                }else if(items.get(position).getKeyType().equals("LineFeed")) {
                    return photoListType;
                }else if(items.get(position).getKeyType().equals("List")) {
                    return dropDownType;
                }else if(items.get(position).getKeyType().equals("WebLink")) {
                    return textAreaType;
                }else if(items.get(position).getKeyType().equals("PictureList")) {
                    return boolType;
                }else if (items.get(position).getKeyType().equals("Dropdown")){
                    return typeDropdown;
                }else if(items.get(position).getKeyType().equals("TextArea")) {
                    return radioType;
                }else if(items.get(position).getKeyType().equals("Select")) {
                    return selectType;
                }else if(items.get(position).getKeyType().equals("SelectLong")) {
                    return typeSelectLong;
                }else if(items.get(position).getKeyType().equals("Boolean")) {
                    return typeBoolean;
                }else if(items.get(position).getKeyType().equals("Radio")) {
                    return typeRadio;
                }else if (items.get(position).getKeyType().equals("SelectBlock")) {
                    return typeSelectBlock;
                }else if (items.get(position).getKeyType().equals("Input")) {
                    return typeInput;
                }else if (items.get(position).getKeyType().equals("SelectCheck")) {
                    return typeSelectCheck;
                }else if (items.get(position).getKeyType().equals("DataPageList")) {
                    return typeDataPageList;
                }else if(items.get(position).getKeyType().equals("DataList"))  {
                    return typeDataList;
                }else if(items.get(position).getKeyType().equals("LinkUrl")) {
                    return selectBlockType;
                }else if(items.get(position).getKeyType().equals("hide_type_zzy")) {
                    return typeHideItem;
                }else if(items.get(position).getKeyType().equals("IconClick")){
                    return typeIconClick;
                }else if(items.get(position).getKeyType().equals("InputDataTable")){
                    return typeInputDataTable;
                }else if(items.get(position).getKeyType().equals("UpdBatchList")){
                    return typeUpdBatchList;
                }else{
                    return titleType;
                }
            }
        }
        private int BoolType;
        private int hideType;

        public class DropDownHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private ImageView arrow;
            private LinearLayout item;

            public DropDownHolder(View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                value = (TextView) itemView.findViewById(R.id.value);
                arrow = (ImageView) itemView.findViewById(R.id.drop_down);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        /**
         * Marks the chosen one of the two bool buttons (1 = left, 2 = right): it is filled with
         * the theme color and shows white text; the other one keeps the theme-colored text on
         * white.
         */
        private void changeBoolViewButton(Button leftButton, Button rightButton, int which) {
            int theme = getResources().getColor(com.zentaria.dallas_mo.R.color.theme);
            Button chosen = which == 1 ? leftButton : rightButton;
            Button other = which == 1 ? rightButton : leftButton;
            chosen.setSelected(true);
            chosen.setBackgroundColor(theme);
            chosen.setTextColor(Color.WHITE);
            other.setSelected(false);
            other.setBackgroundColor(Color.WHITE);
            other.setTextColor(theme);
        }

        public class BoolViewHoler extends RecyclerView.ViewHolder {
            private TextView key;
            private Button leftButton;
            private Button rightButton;
            private LinearLayout item;

            public BoolViewHoler(View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                leftButton = (Button) itemView.findViewById(R.id.value_left);
                rightButton = (Button) itemView.findViewById(R.id.value_right);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class SelectBlockViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private MyGridView gridView;
            private LinearLayout item;

            public SelectBlockViewHolder(View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key_new);
                gridView = (MyGridView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class InputViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private EditText input;
            private LinearLayout item;
            private TextView hint;

            public InputViewHolder(View view) {
                super(view);
                key = (TextView) view.findViewById(R.id.key);
                input = (EditText) view.findViewById(R.id.value);
                item = (LinearLayout) view.findViewById(R.id.item);
                hint = (TextView) view.findViewById(R.id.bitian);
            }
        }

        public class SelectCheckViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private LinearLayout touch;
            private TextView value;
            private LinearLayout item;

            public SelectCheckViewHolder(View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                touch = (LinearLayout) itemView.findViewById(R.id.touch);
                value = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class DataListViewHolder extends RecyclerView.ViewHolder {
            RecyclerView dataPageList;
            LinearLayout item;

            public DataListViewHolder(View itemView) {
                super(itemView);
                dataPageList = (RecyclerView) itemView.findViewById(R.id.rv_data_page_list);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class LinkUrlViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public LinkUrlViewHolder(View itemView) {
                super(itemView);
                divider = itemView.findViewById(R.id.severance);
                key = (TextView) itemView.findViewById(R.id.key);
                value = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class HideViewHolder extends RecyclerView.ViewHolder {
            private ImageView showMore;

            public HideViewHolder(View view) {
                super(view);
                showMore = (ImageView) view.findViewById(R.id.iv_show_more);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Every listener set up below captures this listBean and this position as they were at
            // bind time.
            final ListBean listBean = items.get(position);
            if (holder instanceof TxTViewHolder) {
                TxTViewHolder viewHolder = (TxTViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                // GONE plus a zero-size layout makes a hidden row take no space. The else branch
                // must restore WRAP_CONTENT and MATCH_PARENT because holders are recycled and may
                // arrive from a row that was hidden. Every branch below repeats this pattern on
                // its own item layout.
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                viewHolder.value.setText(listBean.getVal());
                //值显示颜色
                if (!listBean.getValColor().isEmpty()) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.value.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                // The divider appears only where a new module starts. It stays hidden for module
                // "1" and whenever this row's module number equals the previous row's. Because "1"
                // is tested first, the previous row is read only for rows whose module number is
                // not "1".
                if ("1".equals(listBean.getModuleNum()) || listBean.getModuleNum().equals(items.get(position - 1).getModuleNum()))
                    viewHolder.divider.setVisibility(View.GONE);
                else viewHolder.divider.setVisibility(View.VISIBLE);
            } else if (holder instanceof PhotoViewHolder) {
                // An empty value skips the whole bind, including the visibility reset and the
                // title.
                if (TextUtils.isEmpty(listBean.getVal()))
                    return;

                PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.title.setText(listBean.getKey());
                bindPhotoHolder(holder, listBean, position, items);
            } else if (holder instanceof DownLoadViewHolder) {
                DownLoadViewHolder viewHolder = (DownLoadViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.attachmentName.setText(listBean.getKey());
                // Here any flag other than "0" gets the theme colour. Flag "0" needs a parseable
                // colour string, as described above.
                viewHolder.attachmentName.setTextColor(listBean.getIsItmeColor().equals("0") ? Color.parseColor(listBean.getValColor()) : context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                viewHolder.attachmentName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // An empty value means no attachment exists. The user sees a toast and no
                        // download starts.
                        if (TextUtils.isEmpty(listBean.getVal())) {
                            ToastUtils2.showLongTextToast(AtyMOFormSignInfoNew.this, mContext.getResources().getString(R.string.the_attachment_is_currently));
                            return;
                        }

                        // The extension is the text after the last dot. "report.pdf" gives "pdf",
                        // saved as SAVEPATH + key + ".pdf". With no dot, lastIndexOf returns -1,
                        // so the whole value becomes the extension.
                        String extName = listBean.getVal().substring(listBean.getVal().lastIndexOf(".") + 1);
                        String savePath = SAVEPATH + listBean.getKey() + "." + extName;
                        // The file name comes from the row key. A path that resolves outside the
                        // save directory is dropped without any message.
                        if (!isInSaveDir(savePath))
                            return;
                        // Both fields belong to the activity, so a second click overwrites them.
                        // Only the latest thread stays referenced.
                        showName = listBean.getKey();
                        downloadThread = new DownloadThread(savePath, listBean.getVal());
                        downloadThread.start();
                    }
                });
            } else if (holder instanceof TitleViewHolder) {
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
            } else if (holder instanceof LineHolder) {
                LineHolder viewHolder = (LineHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                viewHolder.value.setText(listBean.getVal());
                //值显示颜色
                if (!listBean.getValColor().isEmpty()) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.value.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
            } else if (holder instanceof ListViewHolder) {
                ListViewHolder viewHolder = (ListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                // split takes a regular expression, so the pipe is escaped. The value must have at
                // least four pipe-separated parts: icon address, title, date and content. Trailing
                // empty parts are removed by split, so "a|b|c|" yields only three parts.
                String[] strings = listBean.getVal().split("\\|");
                Glide.with(context)
                        .load(strings[0])
                        .into(viewHolder.icon);
                viewHolder.title.setText(strings[1]);
                viewHolder.date.setText(strings[2]);
                viewHolder.content.setText(strings[3]);
            } else if (holder instanceof WebLinkViewHolder) {
                WebLinkViewHolder viewHolder = (WebLinkViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                viewHolder.webView.loadPage(listBean.getVal());
            } else if (holder instanceof PhotoListViewHolder) {
                if (TextUtils.isEmpty(listBean.getVal()))
                    return;
                PhotoListViewHolder viewHolder = (PhotoListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.title.setText(listBean.getKey());
                // For a value made only of commas, such as ",,", split returns an empty array
                // because trailing empty strings are removed. The length check then skips building
                // the grid.
                String[] urls = listBean.getVal().split(",");
                if (urls.length > 0) {
                    System.out.println("----------------" + urls.length);
                    ImageGridAdapter adapter = new ImageGridAdapter(context, urls);
                    viewHolder.gridView.setAdapter(adapter);
                }
            } else if (holder instanceof DropDownHolder) {
                DropDownHolder dropDown = (DropDownHolder) holder;
                ViewGroup.LayoutParams layoutParams = dropDown.item.getLayoutParams();
                if (listBean.isHide()) {
                    dropDown.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    dropDown.item.setLayoutParams(layoutParams);
                } else {
                    dropDown.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    dropDown.item.setLayoutParams(layoutParams);
                }
                dropDown.key.setText(listBean.getKey());
                // The tag on the value view holds the number of comma-separated entries. The tag
                // on the arrow holds whether the text is expanded, and every bind starts
                // collapsed.
                String[] strings = listBean.getVal().split(",");
                StringUtils2.setArrayText(dropDown.value, strings);
                dropDown.value.setTag(strings.length);
                dropDown.arrow.setTag(false);
                // Only more than three entries get the arrow and the three-line limit. Three or
                // fewer show in full with the arrow hidden.
                if ((Integer) dropDown.value.getTag() > 3) {
                    dropDown.value.setMaxLines(3);
                    dropDown.arrow.setVisibility(View.VISIBLE);
                    dropDown.arrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tags are read at click time, so the toggle follows whatever this
                            // holder was last bound to. Expanding sets the line limit to the entry
                            // count. Collapsing returns it to three.
                            if (!(boolean) ((DropDownHolder) holder).arrow.getTag()) {
                                dropDown.arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                                dropDown.arrow.setTag(true);
                                dropDown.value.setMaxLines((Integer) ((DropDownHolder) holder).value.getTag());
                            } else {
                                dropDown.arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
                                dropDown.arrow.setTag(false);
                                dropDown.value.setMaxLines(3);
                            }
                        }
                    });
                    dropDown.value.setMaxLines(3);

                } else
                    dropDown.arrow.setVisibility(View.GONE);
            } else if (holder instanceof TextAreaViewHolder) {
                TextAreaViewHolder viewHolder = (TextAreaViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                }
                viewHolder.keyText.setText(listBean.getKey());
                // The text is set before this bind's watcher is attached, so filling the field
                // does not write back into the bean.
                viewHolder.valueEdit.setText(listBean.getSelectedValue());
                viewHolder.valueEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Input is stored trimmed, so leading and trailing spaces typed by the
                        // user are never saved.
                        String value = editable.toString().trim();
                        listBean.setSelectedValue(value);
                        items.get(position).setSelectedValue(value);
                    }
                });
                if (!"".equals(listBean.getValColor())) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.valueEdit.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.valueEdit.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else
                    viewHolder.valueEdit.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                // A "*" marks the field as required only when the required flag is exactly "1".
                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                    viewHolder.requiredMark.setVisibility(View.VISIBLE);
                    viewHolder.requiredMark.setText("*");
                } else viewHolder.requiredMark.setVisibility(View.GONE);
            } else if (holder instanceof BoolViewHoler) {
                BoolViewHoler holer = (BoolViewHoler) holder;
                ViewGroup.LayoutParams layoutParams = holer.item.getLayoutParams();
                if (listBean.isHide()) {
                    holer.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    holer.item.setLayoutParams(layoutParams);
                } else {
                    holer.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holer.item.setLayoutParams(layoutParams);
                }
                holer.key.setText(listBean.getKey());
                // Old listeners are cleared first. If the value fails the format check below, a
                // recycled holder then cannot act on another row's options.
                holer.leftButton.setOnClickListener(null);
                holer.rightButton.setOnClickListener(null);
                // The value must be exactly two "key:label" pairs separated by ";", each with a
                // single colon. For "Y:Yes;N:No" the left button shows "Yes" and stores "Y", and
                // the right shows "No" and stores "N".
                final String[] options = listBean.getVal().split(";");
                if (options != null && options.length == 2
                        && options[0] != null && options[0].contains(":") && options[0].split(":").length == 2
                        && options[1] != null && options[1].contains(":") && options[1].split(":").length == 2) {
                    holer.leftButton.setText(options[0].split(":")[1]);
                    holer.leftButton.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    holer.rightButton.setText(options[1].split(":")[1]);
                    holer.rightButton.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    holer.leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Arguments 1 and 2 correspond to the left and right buttons
                            // respectively.
                            changeBoolViewButton(((BoolViewHoler) holder).leftButton,
                                    ((BoolViewHoler) holder).rightButton, 1);
                            listBean.setSelectedValue(options[0].split(":")[0]);
                        }
                    });
                    holer.rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            changeBoolViewButton(((BoolViewHoler) holder).leftButton,
                                    ((BoolViewHoler) holder).rightButton, 2);
                            listBean.setSelectedValue(options[1].split(":")[0]);
                        }
                    });
                    // A stored key picks its button. An empty selection defaults to the left
                    // option and writes its key back into the bean. A non-empty value matching
                    // neither key leaves both buttons as they are.
                    if (listBean.getSelectedValue().equals(options[0].split(":")[0])) {
                        changeBoolViewButton(holer.leftButton, holer.rightButton, 1);
                    } else if (listBean.getSelectedValue().equals(options[1].split(":")[0])) {
                        changeBoolViewButton(holer.leftButton, holer.rightButton, 2);
                    } else {
                        if (TextUtils.isEmpty(listBean.getSelectedValue())) {
                            changeBoolViewButton(holer.leftButton, holer.rightButton, 1);
                            listBean.setSelectedValue(options[0].split(":")[0]);
                        }
                    }
                }
            } else if (holder instanceof RadioViewHolder) {
                RadioViewHolder viewHolder = (RadioViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                }
                viewHolder.keyText.setText(listBean.getKey());
                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                    viewHolder.requiredMark.setVisibility(View.VISIBLE);
                    viewHolder.requiredMark.setText("*");
                } else viewHolder.requiredMark.setVisibility(View.GONE);
                // The value holds ";"-separated "key:label" entries, and at least two entries are
                // needed before any are read. An entry without a colon adds a key but no label.
                // For "A:Apple;B" that gives 2 keys and 1 label, so the size check below skips
                // building the grid.
                String[] entries = listBean.getVal().split(";");
                List<String> keyList = new ArrayList<>();
                List<String> valueList = new ArrayList<>();
                if (entries != null && entries.length > 1) {
                    for (int i = 0; i < entries.length; i++) {
                        keyList.add(entries[i].split(":")[0]);
                        if (entries[i].contains(":"))
                            valueList.add(entries[i].split(":")[1]);
                    }
                }
                if (keyList.size() == valueList.size()) {
                    int count = keyList.size();
                    // At most three columns are used. More options wrap onto further rows.
                    if (count > 3)
                        count = 3;
                    viewHolder.valueGrid.setNumColumns(count);
                    String color = "";
                    // With flag "1" the option colour is a literal hex string rather than the
                    // theme resource, because ChoiceAdapter takes the colour as text.
                    if (!"".equals(listBean.getValColor())) {
                        if (listBean.getIsItmeColor().equals("0"))
                            color = listBean.getValColor();
                        else if (listBean.getIsItmeColor().equals("1"))
                            color = "#029D94";
                    } else
                        color = "#000000";

                    // Options are marked "Y" or "N" by exact match against the stored key, so at
                    // most one starts out selected unless keys repeat.
                    String selectedValue = listBean.getSelectedValue();
                    List<ListOptionItem> options = new ArrayList<>();
                    for (int i = 0; i < keyList.size(); i++) {
                        if (selectedValue.equals(keyList.get(i)))
                            options.add(new ListOptionItem(keyList.get(i), valueList.get(i), "Y"));
                        else
                            options.add(new ListOptionItem(keyList.get(i), valueList.get(i), "N"));
                    }
                    ChoiceAdapter choiceAdapter = new ChoiceAdapter(color, context, options, selectedValue, listBean, new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int index) {
                            // Tapping an unselected option clears every other option and stores
                            // its key. Tapping the selected option deselects it and stores "", so
                            // this field can be left empty.
                            if (options.get(index).getSelected().equalsIgnoreCase("N")) {
                                for (int j = 0; j < options.size(); j++)
                                    options.get(j).setSelected("N");
                                options.get(index).setSelected("Y");
                                listBean.setSelectedValue(options.get(index).getKey());
                                items.get(position).setSelectedValue(options.get(index).getKey());
                            } else {
                                options.get(index).setSelected("N");
                                listBean.setSelectedValue("");
                                items.get(position).setSelectedValue("");
                            }
                        }
                    });
                    viewHolder.valueGrid.setAdapter(choiceAdapter);
                }
            } else if (holder instanceof SelectViewHolder) {
                SelectViewHolder viewHolder = (SelectViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                }
                viewHolder.keyText.setText(listBean.getKey());
                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                    viewHolder.requiredMark.setVisibility(View.VISIBLE);
                    viewHolder.requiredMark.setText("*");
                } else viewHolder.requiredMark.setVisibility(View.GONE);
                final List<String> entries = new ArrayList<>();
                List<String> keyList = new ArrayList<>();
                List<String> valueList = new ArrayList<>();
                // Every entry must be "key:label" with text after the colon. The label is read at
                // index 1 with no check, unlike the radio branch.
                String[] entry = listBean.getVal().split(";");
                for (int i = 0; i < entry.length; i++) {
                    entries.add(entry[i]);
                    keyList.add(entry[i].split(":")[0]);
                    valueList.add(entry[i].split(":")[1]);
                }
                String selectEmpNoKey = "", selectValue = "";
                // The loop runs to the end, so with duplicate keys the last match supplies the
                // label shown.
                for (int i = 0; i < entry.length; i++) {
                    if (listBean.getSelectedValue().equals(keyList.get(i))) {
                        selectEmpNoKey = keyList.get(i);
                        selectValue = valueList.get(i);
                    }
                }
                if (!"".equals(selectEmpNoKey) && !"".equals(selectValue)) {
                    viewHolder.valueText.setText(selectValue);
                }
                if (!"".equals(listBean.getValColor())) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.valueText.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else
                    viewHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                // The picker receives the raw entries and the key selected at bind time, plus the
                // value view and bean for it to update.
                final String finalSelectEmpNoKey = selectEmpNoKey;
                viewHolder.touchLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoopPickerPopup popup = new LoopPickerPopup(AtyMOFormSignInfoNew.this, entries, finalSelectEmpNoKey,
                                ((SelectViewHolder) holder).valueText, listBean, new OnTextClickListener() {
                            @Override
                            public void onTextClick(View view, String content) {

                            }
                        });
                        popup.showAtLocation((View) findViewById(R.id.root),
                                Gravity.CENTER, 0, 0);
                    }
                });
            } else if (holder instanceof SelectBlockViewHolder) {//多选一，grid
                SelectBlockViewHolder viewHolder = (SelectBlockViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                // Unlike the radio branch, keyList here holds each whole "key:label" entry, while
                // valList holds only the labels. Both need at least two entries and a colon in
                // every entry, or the grid is not built.
                String[] entries = listBean.getVal().split(";");
                List<String> keyList = new ArrayList<>(), valList = new ArrayList<>();
                if (entries != null && entries.length > 1) {
                    for (int i = 0; i < entries.length; i++) {
                        keyList.add(entries[i]);
                        if (entries[i].contains(":"))
                            valList.add(entries[i].split(":")[1]);
                    }
                }
                if (keyList.size() == valList.size()) {
                    int count = keyList.size();
                    if (count > 3)
                        count = 3;
                    viewHolder.gridView.setNumColumns(count);
                    SelectBlockAdapter blockAdapter = new SelectBlockAdapter(context, keyList, valList, listBean.getSelectedValue(), listBean);
                    viewHolder.gridView.setAdapter(blockAdapter);
                }

            } else if (holder instanceof InputViewHolder) {
                InputViewHolder viewHolder = (InputViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                // As in the text-area branch, the text is filled before the watcher is attached,
                // so binding does not write back.
                viewHolder.input.setText(listBean.getSelectedValue());
                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                    viewHolder.hint.setVisibility(View.VISIBLE);
                    viewHolder.hint.setText("*");
                } else viewHolder.hint.setVisibility(View.GONE);
                if (!"".equals(listBean.getValColor())) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.input.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.input.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else
                    viewHolder.input.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));

                viewHolder.input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String value = editable.toString().trim();
                        listBean.setSelectedValue(value);
                        items.get(position).setSelectedValue(value);
                    }
                });
            } else if (holder instanceof SelectCheckViewHolder) {
                SelectCheckViewHolder viewHolder = (SelectCheckViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                final List<String> allEntries = new ArrayList<>();
                String[] entry = listBean.getVal().split(";");
                List<String> keyList = new ArrayList<>();
                List<String> valueList = new ArrayList<>();
                for (int i = 0; i < entry.length; i++) {
                    allEntries.add(entry[i]);
                    // Every entry must be "key:label" with a non-empty label, or reading index 1
                    // throws.
                    keyList.add(entry[i].split(":")[0]);
                    valueList.add(entry[i].split(":")[1]);
                }
                final List<String> selectedKeys = new ArrayList<>();
                final List<String> selectedValues = new ArrayList<>();
                for (int i = 0; i < entry.length; i++) {
                    // A key counts as selected when it occurs anywhere in the stored selection
                    // string. This is a substring test, not a split on separators.
                    if (listBean.getSelectedValue().contains(keyList.get(i))) {
                        selectedKeys.add(keyList.get(i));
                        selectedValues.add(valueList.get(i));
                    }
                }
                if (selectedKeys.size() != 0 && selectedValues.size() != 0) {
                    String value = "";
                    // Selected labels are joined with commas: ["Red", "Blue"] gives "Red,Blue".
                    // With no match the view keeps the text it already had.
                    for (int i = 0; i < selectedValues.size(); i++) {
                        if (i != selectedValues.size() - 1)
                            value += selectedValues.get(i) + ",";
                        else
                            value += selectedValues.get(i);
                    }
                    viewHolder.value.setText(value);
                }
                if (!"".equals(listBean.getValColor())) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.value.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else
                    viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                viewHolder.touch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup gets the same list instances built in this bind, so it starts
                        // from the current selection.
                        CheckTypePopup popup = new CheckTypePopup(listBean.getKey(),
                                AtyMOFormSignInfoNew.this, allEntries, selectedKeys,
                                selectedValues, ((SelectCheckViewHolder) holder).value, listBean);
                        popup.showAtLocation((View) findViewById(R.id.root), Gravity.CENTER, 0, 0);
                    }
                });
            } else if (holder instanceof DataPageListViewHolder) {
                DataPageListViewHolder viewHolder = (DataPageListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                }
                viewHolder.titleText.setText(groupName);
                // Each bind restarts this pager at page 1, with pageSize 1 and an empty page list,
                // before the first page is requested. The same state objects are passed both as
                // the list and as later arguments.
                viewHolder.indexText.setText("1");
                pageState = new PageState(1, 0, 1);
                dataPageList = new ArrayList<>();
                getDataPageList(dataPageList, viewHolder.pageNumText, getSysUserID(), formKey, listBean.getVal(),
                        viewHolder.pageList, viewHolder.indexText, pageState, viewHolder.touchArea, viewHolder.titleLayout,
                        headerView, sliceAdapter, field, pageState, dataPageList, expandCount, extraKey,
                        "DataPageListViewHolder", holder);
                //点击向上/向左
                viewHolder.previousPage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Page 1 is the first page, so the previous button does nothing there.
                        if (pageState.getIndex() == 1)
                            return;

                        // Clicks within 300 ms of the last accepted pager click are ignored.
                        // endTime is an activity field, so a click on any pager row starts the 300
                        // ms window for all of them.
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - endTime < 300)
                            return;
                        endTime = System.currentTimeMillis();
                        pageState.setIndex(pageState.getIndex() - 1);
                        // Pages already fetched are kept in order, so page n is shown straight
                        // from dataPageList at n - 1 without a new request.
                        RvDataPageListSinglePageBean entity = dataPageList.get(pageState.getIndex() - 1);
                        getOuterActivity().ShowRvDataPageList(entity, ((DataPageListViewHolder) holder).pageList, formKey, listBean.getVal(), ((DataPageListViewHolder) holder).pageNumText, ((DataPageListViewHolder) holder).indexText, ((DataPageListViewHolder) holder).touchArea,
                                ((DataPageListViewHolder) holder).titleLayout, headerView, sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "DataPageListViewHolder");
                        ((DataPageListViewHolder) holder).indexText.setText(pageState.getIndex() + "");
                    }
                });
                //点击向下/向右
                viewHolder.nextPage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - endTime < 300)
                            return;
                        endTime = System.currentTimeMillis();
                        // The index moves forward before the check. When the new page is already
                        // held it is shown from the list. Otherwise pageSize grows by one and a
                        // request is made. For example, with 2 pages held and index 2, a click
                        // gives index 3, which is greater than the list size of 2, so a request is
                        // sent.
                        pageState.setIndex(pageState.getIndex() + 1);
                        if (pageState.getIndex() <= dataPageList.size()) {
                            RvDataPageListSinglePageBean entity = dataPageList.get(pageState.getIndex() - 1);
                            getOuterActivity().ShowRvDataPageList(entity, ((DataPageListViewHolder) holder).pageList, formKey, listBean.getVal(), ((DataPageListViewHolder) holder).pageNumText, ((DataPageListViewHolder) holder).indexText, ((DataPageListViewHolder) holder).touchArea,
                                    ((DataPageListViewHolder) holder).titleLayout, headerView, sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "DataPageListViewHolder");
                            ((DataPageListViewHolder) holder).indexText.setText(pageState.getIndex() + "");
                        } else {
                            pageState.setPageSize(pageState.getPageSize() + 1);
                            getOuterActivity().getDataPageList(dataPageList, ((DataPageListViewHolder) holder).pageNumText, getSysUserID(), formKey, listBean.getVal(),
                                    ((DataPageListViewHolder) holder).pageList, ((DataPageListViewHolder) holder).indexText, pageState,
                                    ((DataPageListViewHolder) holder).touchArea, ((DataPageListViewHolder) holder).titleLayout, headerView,
                                    sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "DataPageListViewHolder", holder);
                        }

                    }
                });
            } else if (holder instanceof UpdBatchListViewHolder) {

                UpdBatchListViewHolder viewHolder = (UpdBatchListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                }
                viewHolder.titleText.setText(groupName);
                viewHolder.indexText.setText("1");
                // Same paging rules as the data page list row above, with this holder's views.
                // Binding either kind replaces the pageState and dataPageList that both kinds'
                // buttons read.
                pageState = new PageState(1, 0, 1);
                dataPageList = new ArrayList<>();
                getDataPageList(dataPageList, viewHolder.pageNumText, getSysUserID(), formKey, listBean.getVal(),
                        viewHolder.pageListView, viewHolder.indexText, pageState, viewHolder.touchLayout, viewHolder.titleLayout,
                        headerView, sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "UpdBatchListViewHolder", holder);
                //点击向上/向左
                viewHolder.previousPageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Page 1 is the floor. Going back never requests anything, because earlier
                        // pages are always already held.
                        if (pageState.getIndex() == 1)
                            return;

                        long currentTimeMillis = System.currentTimeMillis();
                        // The shared 300 ms window described for the other pager applies here as
                        // well.
                        if (currentTimeMillis - endTime < 300)
                            return;
                        endTime = System.currentTimeMillis();
                        pageState.setIndex(pageState.getIndex() - 1);
                        RvDataPageListSinglePageBean entity = dataPageList.get(pageState.getIndex() - 1);
                        getOuterActivity().ShowRvDataPageList(entity, ((UpdBatchListViewHolder) holder).pageListView, formKey, listBean.getVal(), ((UpdBatchListViewHolder) holder).pageNumText, ((UpdBatchListViewHolder) holder).indexText, ((UpdBatchListViewHolder) holder).touchLayout,
                                ((UpdBatchListViewHolder) holder).titleLayout, headerView, sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "UpdBatchListViewHolder");
                        ((UpdBatchListViewHolder) holder).indexText.setText(pageState.getIndex() + "");
                    }
                });
                //点击向下/向右
                viewHolder.nextPageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - endTime < 300)
                            return;
                        endTime = System.currentTimeMillis();
                        // The index moves forward first. A held page is shown from the list, and
                        // otherwise pageSize grows by one and the next request goes out.
                        pageState.setIndex(pageState.getIndex() + 1);
                        if (pageState.getIndex() <= dataPageList.size()) {
                            RvDataPageListSinglePageBean entity = dataPageList.get(pageState.getIndex() - 1);
                            getOuterActivity().ShowRvDataPageList(entity, ((UpdBatchListViewHolder) holder).pageListView, formKey, listBean.getVal(), ((UpdBatchListViewHolder) holder).pageNumText, ((UpdBatchListViewHolder) holder).indexText, ((UpdBatchListViewHolder) holder).touchLayout,
                                    ((UpdBatchListViewHolder) holder).titleLayout, headerView, sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "UpdBatchListViewHolder");
                            ((UpdBatchListViewHolder) holder).indexText.setText(pageState.getIndex() + "");
                        } else {
                            pageState.setPageSize(pageState.getPageSize() + 1);
                            getOuterActivity().getDataPageList(dataPageList, ((UpdBatchListViewHolder) holder).pageNumText, getSysUserID(), formKey, listBean.getVal(),
                                    ((UpdBatchListViewHolder) holder).pageListView, ((UpdBatchListViewHolder) holder).indexText, pageState,
                                    ((UpdBatchListViewHolder) holder).touchLayout, ((UpdBatchListViewHolder) holder).titleLayout, headerView,
                                    sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "UpdBatchListViewHolder", holder);
                        }
                    }
                });
            } else if (holder instanceof DataListViewHolder) {
                DataListViewHolder viewHolder = (DataListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                // This row's content is loaded by a request using the row value. Nothing else is
                // set on the holder beyond visibility.
                FormPageGetSurveyNoPageEmp(getSysUserID(), formKey, listBean.getVal(), viewHolder.dataPageList, headerView, sliceAdapter, field, expandCount, extraKey);
            } else if (holder instanceof LinkUrlViewHolder) {
                LinkUrlViewHolder viewHolder = (LinkUrlViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                // The value is "text|address". The pipe must be present, because index 1 is read
                // directly. Only the text is shown, underlined through an HTML u tag.
                String[] strs = listBean.getVal().split("\\|");
                String key = "", url = "";
                if (strs != null && strs[0] != null)
                    key = strs[0];
                if (strs != null && strs[1] != null)
                    url = strs[1];
                viewHolder.value.setText(Html.fromHtml("<u>" + key + "</u>"));
                //值显示颜色
                if (!listBean.getValColor().isEmpty()) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.value.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else
                    viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                // The divider rule here is the same as for plain text rows: hidden for module "1"
                // or when the module matches the previous row.
                if ("1".equals(listBean.getModuleNum()) || listBean.getModuleNum().equals(items.get(position - 1).getModuleNum()))
                    viewHolder.divider.setVisibility(View.GONE);
                else viewHolder.divider.setVisibility(View.VISIBLE);
                final String finalUrl = url;
                viewHolder.value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The address captured at bind time opens in AtyWebView02, passed as the
                        // "itemInfo" extra.
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setWebURL(finalUrl);
                        itemInfo.setFlag(1);
                        startActivity(new Intent(AtyMOFormSignInfoNew.this, AtyWebView02.class).putExtra("itemInfo", itemInfo));
                    }
                });
            } else if (holder instanceof HideViewHolder) {
                // This row never applies the hide layout to itself, so it stays on screen. Its own
                // hide flag therefore serves as the collapsed state of the list.
                HideViewHolder viewHolder = (HideViewHolder) holder;
                viewHolder.showMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //展开/收起
                        if (listBean.isHide()) {
                            // Expanding clears the hide flag on every row, not just the rows below
                            // this one. notifyDataSetChanged then rebinds all rows so each applies
                            // its new visibility.
                            listBean.setHide(false);
                            for (int i = 0; i < items.size(); i++)
                                items.get(i).setHide(false);
                            notifyDataSetChanged();
                            viewHolder.showMore.setBackgroundResource(R.drawable.icon_gray_fold);
                        } else {
                            listBean.setHide(true);
                            // Collapsing keeps the first expandCount rows visible and hides the
                            // rest. For example, with "3", rows 0 to 2 stay and row 3 onward is
                            // hidden. expandCount must parse as an integer, or parseInt throws
                            // NumberFormatException on the click.
                            for (int i = 0; i < items.size(); i++) {
                                if (i < Integer.parseInt(expandCount))
                                    items.get(i).setHide(false);
                                else items.get(i).setHide(true);
                            }
                            notifyDataSetChanged();
                            viewHolder.showMore.setBackgroundResource(R.drawable.icon_gray_spread);
                        }
                    }
                });
            } else if (holder instanceof IconViewHolder) {
                IconViewHolder viewHolder = (IconViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                // The value is split on the pipe. The first part is the displayed text, and the
                // whole array goes to getXXTPermissions.
                String[] strs = listBean.getVal().split("\\|");
                viewHolder.value.setText(strs[0]);
                //值显示颜色
                if (!listBean.getValColor().isEmpty()) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.value.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else
                    viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                if ("1".equals(listBean.getModuleNum()) || listBean.getModuleNum().equals(items.get(position - 1).getModuleNum()))
                    viewHolder.divider.setVisibility(View.GONE);
                else viewHolder.divider.setVisibility(View.VISIBLE);
                getXXTPermissions(strs, viewHolder.icon, viewHolder.iconLayout);
            } else if (holder instanceof InputDataTableViewHolder) {
                InputDataTableViewHolder viewHolder = (InputDataTableViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                }
                // The row's position is passed along with its value, so the table request is tied
                // to this row.
                formPageSelTableInfo(getSysUserID(), position, formKey,
                        listBean.getVal(), viewHolder.dataTableList, viewHolder.addLayout, viewHolder.addText,
                        headerView, sliceAdapter, field, expandCount, extraKey);
            }
        }

        public class TxTViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public TxTViewHolder(View view) {
                super(view);
                divider = view.findViewById(R.id.severance);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        public class DownLoadViewHolder extends RecyclerView.ViewHolder {
            private TextView attachmentName;
            private LinearLayout item;

            public DownLoadViewHolder(View view) {
                super(view);
                attachmentName = view.findViewById(R.id.attachment_name);
                item = view.findViewById(R.id.item);
            }
        }

        public class IconViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView key;
            private TextView value;
            private ImageView icon;
            private LinearLayout item;
            private LinearLayout iconLayout;

            public IconViewHolder(View view) {
                super(view);
                divider = view.findViewById(R.id.severance);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                icon = view.findViewById(R.id.img_icon);
                item = view.findViewById(R.id.item);
                iconLayout = view.findViewById(R.id.ll_icon);
            }
        }

        public class TitleViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView key;
            private LinearLayout item;

            public TitleViewHolder(View view) {
                super(view);
                divider = view.findViewById(R.id.severance);
                key = view.findViewById(R.id.key);
                item = view.findViewById(R.id.item);
            }
        }

        public class LineHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public LineHolder(View view) {
                super(view);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {
            private ImageView icon;
            private TextView key;
            private TextView title;
            private TextView date;
            private TextView content;
            private LinearLayout item;

            public ListViewHolder(View view) {
                super(view);
                icon = view.findViewById(R.id.iv_announce);
                key = view.findViewById(R.id.tv_key);
                // The title id is read from com.zentaria.dallas_mo.R, so form2_list_item must
                // contain a view with that id.
                title = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                date = view.findViewById(R.id.tv_date);
                content = view.findViewById(R.id.tv_content);
                item = view.findViewById(R.id.item);
            }
        }

        public class WebLinkViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private ExtendedWebView webView;
            private LinearLayout item;

            public WebLinkViewHolder(View view){
                super(view);
                key = view.findViewById(R.id.tv_key);
                webView = view.findViewById(R.id.webview);
                item = view.findViewById(R.id.item);

            }
        }

        public class PhotoListViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private MyGridView gridView;
            private LinearLayout item;

            public PhotoListViewHolder(View view){
                super(view);
                // The title id comes from butterknife.R, so forms_track_photo_list_item must
                // contain a view with that id.
                title = view.findViewById(butterknife.R.id.title);
                gridView = view.findViewById(R.id.gridview);
                item = view.findViewById(R.id.item);
            }
        }

        public class DataPageListViewHolder extends RecyclerView.ViewHolder{
            TextView previousPage;
            TextView nextPage;
            RecyclerView pageList;
            TextView pageNumText;
            TextView indexText;
            LinearLayout touchArea;
            LinearLayout itemLayout;
            LinearLayout titleLayout;
            TextView titleText;

            public DataPageListViewHolder(View view){
                super(view);

                previousPage = view.findViewById(R.id.tv_previous_page);
                nextPage = view.findViewById(R.id.tv_next_page);
                pageList = view.findViewById(R.id.rv_data_page_list);
                pageNumText = view.findViewById(R.id.tv_page_num);
                indexText = view.findViewById(R.id.tv_index);
                touchArea = view.findViewById(R.id.ll_touch);
                itemLayout = view.findViewById(R.id.item);
                titleLayout = view.findViewById(R.id.ll_title);
                titleText = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            }
        }

        /**
         * Span that passes clicks to a plain OnClickListener and draws its text in the theme color
         * without an underline.
         */
        public class ClickListenerSpan extends ClickableSpan {
            private final View.OnClickListener listener;

            public ClickListenerSpan(View.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View widget) {
                // The constructor does not check the listener, so a null one only fails here when
                // the span is clicked.
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super runs first because it applies the default link color and underline. The
                // two lines after it then override both.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            }
        }

        /**
         * Maps a view type code to its row layout and holder. Codes are matched by exact value, so
         * 3 is its own type and not 1 and 2 combined. A code with no case here returns null, so
         * every type the adapter can report needs a case.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view ;
            switch (viewType){
                case 8:/*----------title------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_title_item, parent, false);
                    return new TitleViewHolder(view);

                case 1:/*----------list_item------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_list_item, parent, false);
                    return new TxTViewHolder(view);

                case 2:/*----------photo------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_photo_item, parent, false);
                    return new PhotoViewHolder(view);

                case 4:/*----------attachment------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_attachment_item, parent, false);
                    return new DownLoadViewHolder(view);

                case 16:/*----------line_item------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    return new LineHolder(view);

                case 32:/*---------form_item-------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form2_list_item, parent, false);
                    return new ListViewHolder(view);

                case 64:/*---------web_link-------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_web_link_item, parent, false);
                    return new WebLinkViewHolder(view);

                case 128:/*---------photo_list-------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_list_item, parent, false);
                    return new PhotoListViewHolder(view);

                case 3:/*---------drop_down----------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_drop_down_item, parent, false);
                    return new DropDownHolder(view);

                case 1048576:/*---------icon_List----------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_icon_item, parent, false);
                    return new IconViewHolder(view);

                case 1024:/*---------bool----------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_bool_item, parent, false);
                    return new BoolViewHoler(view);

                case 4096:/*---------select block----------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_select_block_item, parent, false);
                    return new SelectBlockViewHolder(view);

                case 8192:/*---------input----------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_input_real_item, parent, false);
                    return new InputViewHolder(view);

                case 16384:/*---------select check----------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_select_check_item, parent, false);
                    return new SelectCheckViewHolder(view);

                // Radio, text area and select rows use holder classes from the form holder package
                // rather than holders nested here.
                case 2048:
                    view = LayoutInflater.from(context).inflate(R.layout.form_radio_item, parent, false);
                    return new RadioViewHolder(view);

                case 256:
                    view = LayoutInflater.from(context).inflate(R.layout.form_input_item, parent, false);
                    return new TextAreaViewHolder(view);

                // 512 and 524288 both build a SelectViewHolder but inflate different layouts, so
                // that holder must find its views in both.
                case 512:
                    view = LayoutInflater.from(context).inflate(R.layout.form_select_item, parent, false);
                    return new SelectViewHolder(view);

                case 524288:
                    view = LayoutInflater.from(context).inflate(R.layout.form_select_long_item, parent, false);
                    return new SelectViewHolder(view);

                // This layout is also inflated for 4194304, so changing its ids affects
                // UpdBatchListViewHolder as well.
                case 32768:
                    view = LayoutInflater.from(context).inflate(R.layout.form_data_page_list_item, parent, false);
                    return new DataPageListViewHolder(view);

                case 65536:
                    view = LayoutInflater.from(context).inflate(R.layout.form_data_list_item, parent, false);
                    return new DataListViewHolder(view);

                case 4194304: // the updbatchlist view uses the same layout as the data page list view
                    view = LayoutInflater.from(context).inflate(R.layout.form_data_page_list_item, parent, false);
                    return new UpdBatchListViewHolder(view);
                case 2097152:
                    view = LayoutInflater.from(context).inflate(R.layout.form_input_datatable_item1, parent, false);
                    return new InputDataTableViewHolder(view);

                case 131072:
                    view = LayoutInflater.from(context).inflate(R.layout.form_link_url_item, parent, false);
                    return new LinkUrlViewHolder(view);

                case 262144:
                    view = LayoutInflater.from(context).inflate(R.layout.form_hide_item, parent, false);
                    return new HideViewHolder(view);

                default:
                    return null;
            }

        }

    }

    public class FormSliceAdapter extends RecyclerView.Adapter<FormSliceAdapter.ViewHolder> {

        private Context context;
        List<FormDetail.Field> fields;
        private String tag;
        private FormSliceAdapter owner;

        /**
         * On null this returns a new empty list that is not stored, so items added to it are never
         * seen by the adapter.
         */
        public List<FormDetail.Field> getFields() {
            if (fields == null){
                return new ArrayList<>();
            }
            else {
                return fields;
            }
        }

        public void setFields(List<FormDetail.Field> fields) {
            this.fields = fields;
        }

        public FormSliceAdapter(Context context, List<FormDetail.Field> fields, String tag) {
            this.context = context;
            this.fields = fields;
            this.tag = tag;
            // owner is this same adapter. It is handed to each FormInfoAdapter built in
            // onBindViewHolder.
            this.owner = this;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so onBindViewHolder is never called while fields is
            // null.
            if (fields == null){
                return 0;
            }
            else {
                return fields.size();
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // fields is non-null here because getItemCount returns 0 when it is null.
            FormDetail.Field field = fields.get(position);

            // An empty or null title hides the whole title bar, not just the text.
            if (!TextUtils.isEmpty(field.getTitle())){
                holder.title.setText(field.getTitle());
                holder.titleLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.titleLayout.setVisibility(View.GONE);
            }
            // Only a section whose title equals the approval_details string exactly gets
            // SignInfoAdapter. A null title fails equals and falls through to FormInfoAdapter. The
            // string is read through mContext, while the adapters are built with context.
            if (mContext.getResources().getString(R.string.approval_details).equals(field.getTitle())){
                // A new adapter and layout manager are set on every bind, so a recycled holder's
                // inner list is rebuilt rather than reused.
                SignInfoAdapter adapter = new SignInfoAdapter(context,field.getList());
                LinearLayoutManager manager = new LinearLayoutManager(context);

                holder.formInfoList.setLayoutManager(manager);
                holder.formInfoList.setAdapter(adapter);
            }else{
                // The section's own title layout, title and row id are passed along with the field
                // and its rows.
                FormInfoAdapter adapter = new FormInfoAdapter(this.owner, field, context, field.getList(), tag, field.getDataLength(), holder.titleLayout, field.getTitle(), field.getRowId());
                LinearLayoutManager manager = new LinearLayoutManager(context);

                holder.formInfoList.setLayoutManager(manager);
                holder.formInfoList.setAdapter(adapter);
            }

        }

        @Override
        public FormSliceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every slice uses one layout; viewType is ignored.
            View view = LayoutInflater.from(context).inflate(R.layout.form_list_list_item,parent,false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView title;
            private RecyclerView formInfoList;
            private LinearLayout titleLayout;
            private LinearLayout itemLayout;

            public ViewHolder(View view) {
                super(view);
                divider = view.findViewById(R.id.view_dec);
                title = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                formInfoList = view.findViewById(R.id.rv_form_info);
                titleLayout = view.findViewById(R.id.ll_title);
                itemLayout = view.findViewById(R.id.lin_fu_item);
            }
        }

    }

}
