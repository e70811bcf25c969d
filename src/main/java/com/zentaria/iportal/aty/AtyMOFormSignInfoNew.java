package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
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
	 * Paging state for one field's list. count starts at zero, and a successful cancel resets it
	 * all to index 1 and page size 1.
	 */
	class PageState {
		int index;
		int count;
		int size;
		int pageSize;

		public PageState(int index, int size, int pageSize) {
			this.index=index;
			this.size=size;
			this.pageSize=pageSize;
			count=0;
		}

		public int getIndex() {
			return index;
		}

		public int getCount2() {
			return count;
		}

		public int getPageSize() {
			return pageSize;
		}

		public int getSize() {
			return size;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setCount(int count) {
			this.count = count;
		}
		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}
		public void setSize(int size) {
			this.size = size;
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
	 * Pages are supplied ready-built, and the adapter only adds and removes them.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		private List<View> pagerViews;

		public ViewPagerAdapter(List<View> pagerViews) {
			this.pagerViews = pagerViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// A null page list counts as no pages.
			if (pagerViews == null) {
				return 0;
			}
			return pagerViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view itself is the key object, so isViewFromObject can compare by identity.
			container.addView(pagerViews.get(position));
			return pagerViews.get(position);
		}

		@Override
		//notifyDataSetChanged后才调用(在instantiateItem和destroyItem之前调用)
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}
	}


	Context context;

	DownloadThread downloadThread = null;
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

}
