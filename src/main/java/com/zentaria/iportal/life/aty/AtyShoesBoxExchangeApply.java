/*
 * Runs a screen for applying to exchange one shoe box (originalBoxId) for another (exchangeBoxId)
 * that is picked on a cabinet map. onCreate starts requests for work areas, box areas, warm tips
 * and the area query; their callbacks fill shared lists and views, and the handlers in onClick
 * later read them. Each of the two photos passes through compression, a file upload and a picture
 * registration. Only after both succeed are picOneSuccess and picTwoSeccess true, and only then
 * does the confirm button send both box ids through SaveExchangeTask. The map is drawn into a
 * GridView by transposing the server's box list, either whole or narrowed by the paishu and
 * haoduan pickers.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CertificatePicBean;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.QueryChangeShoeBoxAreaResult;
import com.zentaria.iportal.bean.ShoeBoxArea;
import com.zentaria.iportal.bean.ShoesAllBean;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.bean.WarmTipsBean;
import com.zentaria.iportal.frg.FrgBigPicView;
import com.zentaria.iportal.life.bean.UploadPictureBean;
import com.zentaria.iportal.life.bean.UserWorkPliceBean;
import com.zentaria.iportal.life.bean.VisualizationShoeCabinetBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.ImagePickerHelper;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ThreadUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.ShoeCasePopWindow;
import com.zentaria.iportal.view.SimpleListDialog;
import com.zentaria.iportal.view.WebPopupWindow;
import com.zentaria.iportalandroid.R;
import com.zyyoona7.wheel.WheelView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The class uses mContext and app without declaring them, so they come from AtyBase. Views
 * register this class as their click listener without it declaring the interface, so AtyBase must
 * implement View.OnClickListener, and every click is routed to onClick below.
 */
public class AtyShoesBoxExchangeApply extends AtyBase {

    private Button btn_back, btn_confirm;
    private ImageView ivImage1, ivDel1, ivImage2, ivDel2, ivImage1_top, ivImage2_top;
    /**
     * tv_location_show, tv_row_show and tv_number_show echo whichever box is currently picked on
     * the map. tv_paishu, tv_haoduan and tv_shoe_case also act as toggles: their selected state
     * records whether their picker or popup is open.
     */
    private TextView title, tv_pic_simple, emp_no, work_area, gate_site, shoes_box_no, shoes_box_no_2, shoes_box_no_endtime, warming_tips, tv_shoe_case, tv_shoe_case_2, tv_paishu, tv_haoduan, tv_location_show, tv_row_show, tv_number_show,tv_shoe_ark_area_title;
    /**
     * initView sets this to the activity as its first step. addTopBarRightText, initData and the
     * request and image code all read it, so initView must run before any of them.
     */
    private Context context;
    /**
     * showDialog creates this upload dialog only when it is null, and closeDialog dismisses it and
     * sets it back to null. If both photos upload at the same time they share one dialog, and the
     * first upload to finish closes it.
     */
    private ProgressDialog pDialog;
    private ShoeCasePopWindow shoeCasePopWindow;
    private GridView gd;
    private HorizontalScrollView hs;
    private RelativeLayout title_bar;
    private LinearLayout ll_pic_simple_view,ll_serial_number,ll_shoe_map,ly_shoe_case;
    public String originalBoxId;//需归仓安箱识别标号
    public String exchangeBoxId;//换柜安箱识别标号
    /**
     * Filled by QueryAreaTask from the area query. showChoiceDialog lists these entries, and when
     * there is exactly one the task selects it automatically.
     */
    private List<SimpleKeyValue> datas;

    /**
     * Registered in onCreate and unregistered in onDestroy. It receives images chosen through the
     * picker by broadcast, as opposed to results delivered to onActivityResult.
     */
    private ImageBroadcastReceiver receiver;
    /**
     * initData replaces this instance. Several methods create their own local UrlConstants with
     * the same name, which hides this field inside those methods.
     */
    private UrlConstants urlUtil = new UrlConstants();
    private QueryAreaTask initAreaTask;
    private SaveExchangeTask exchangeTask = null;
    /**
     * Created at the end of initView. It remembers the view that opened the picker
     * (getAnchorView), and onActivityResult and the receiver use that view to decide whether a
     * result belongs to the first or the second photo slot.
     */
    private ImagePickerHelper imageUtil;
    /**
     * Per-slot image lists. clearPic and the delete buttons always remove index 0, which treats
     * the first entry as the image shown in the slot.
     */
    private List<ImageInfo> imageInfoList1 = new ArrayList<ImageInfo>();
    private List<ImageInfo> imageInfoList2 = new ArrayList<ImageInfo>();
    /**
     * A flag becomes true only when uploadPicture gets code "0" for its slot. It goes back to
     * false on deletion, on choosing another original box, or on a failed step. btn_confirm needs
     * both flags to be true.
     */
    private boolean picOneSuccess = false, picTwoSeccess = false;
    private WebPopupWindow popupWindow;
    /**
     * totle_time is the length of the tip countdown in seconds, taken from WaitTime. userTime is
     * the number of seconds left at the most recent tick.
     */
    private long totle_time, userTime;
    /**
     * Set from the tips response's TemplateUrl. Tapping ll_pic_simple_view opens it full size;
     * while it is empty that row stays in its layout-defined visibility.
     */
    private String picSampleUrl = "";
    /**
     * Copied from the map response and repeated in tv_location_show on every selection, because
     * map items carry no place of their own.
     */
    private String boxPlace = "";
    /**
     * Filled by initData from the "VALUE" or "height" extra and sent as Height with every map
     * request; it is never null after initData.
     */
    private String mHeight = "";
    /**
     * Stays true until the first map response of any kind arrives. While it is true,
     * getDataVisualization neither shows nor dismisses the loading dialog, so the automatic first
     * load started by QueryAreaTask runs without one.
     */
    private boolean mIsFirstEnter = true;

    /**
     * Adds a right-aligned text link to the title bar by using the title view's parent as a
     * RelativeLayout. onClick matches the hard-coded id 0x1234 to open the tracking screen. title
     * and context must already be set, so onCreate calls this after initView.
     */
    @SuppressLint("ResourceType")
    private void addTopBarRightText() {
        title_bar = (RelativeLayout) title.getParent();
        TextView rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Layout margins are raw pixels, not dp, so the visible gap changes with screen density.
        params.rightMargin = 20;
        rightText.setLayoutParams(params);
        title_bar.addView(rightText);
        rightText.setText(mContext.getResources().getString(R.string.form_tracking));
        rightText.setTextColor(context.getResources().getColor(R.color.back_bar_text_color_black));
        // This literal id is the case value in onClick; changing one without the other leaves the
        // link doing nothing.
        rightText.setId(0x1234);
        rightText.setOnClickListener(this);
    }

    /**
     * The box areas offered by the tv_shoe_case popup. QueryAreaTask replaces the contents, and
     * the work_area picker replaces them again when its filter finds matches. The list object
     * itself is never replaced, which lets the popup keep a reference to it.
     */
    List<ShoeBoxArea> shoeBoxAreas=new ArrayList<>();

    /**
     * Sends the exchange only when both box ids are non-empty. exchangeBoxId comes from the map
     * selection and originalBoxId from the box chooser or the single-box case in QueryAreaTask.
     * Photo checks are done by the caller in onClick.
     */
    private void applyExchange() {
        if (!TextUtils.isEmpty(originalBoxId) && !TextUtils.isEmpty(exchangeBoxId)) {
            String urlRequestString = null;
            try {
                // Fills the four placeholders of saveChangeShoeBoxUrl in order: device id, user
                // token, original box and exchange box. Each value after the device id is
                // AES-encrypted first, and every value is then URL-encoded so the encrypted text
                // can sit in a query string.
                urlRequestString = String.format(urlUtil.saveChangeShoeBoxUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                        URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
                        URLEncoder.encode(AesUtils.encrypt(originalBoxId)),
                        URLEncoder.encode(AesUtils.encrypt(exchangeBoxId)));
            } catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException
                    | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException
                    | BadPaddingException e1) {
                e1.printStackTrace();
            }
            // With no network an error dialog is shown and no task is created, so the user can tap
            // confirm again later.
            if (NetworkUtils.isNetworkAvailable(context)) {
                exchangeTask = new SaveExchangeTask();
                exchangeTask.execute(urlRequestString);
            } else {
                NetworkErrorDialog dialog = new NetworkErrorDialog(context);
                dialog.show();
            }
        } else {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.life_submission_information_is_incomplete));
        }
    }

    /**
     * Resets a photo slot to the add-picture icon and hides its delete button. The index is "1" or
     * "2" for one slot, or "3" for both. A slot whose list is already empty is left alone, so
     * repeated calls are harmless.
     */
    private void clearPic(String index) {
        if (!ListUtils.isEmpty(imageInfoList1) && "1".equals(index)) {
            imageInfoList1.remove(0);
            Glide.with(context).load(R.drawable.icon_addpic).into(ivImage1);
            ivDel1.setVisibility(View.GONE);
        }
        if (!ListUtils.isEmpty(imageInfoList2) && "2".equals(index)) {
            imageInfoList2.remove(0);
            Glide.with(context).load(R.drawable.icon_addpic).into(ivImage2);
            ivDel2.setVisibility(View.GONE);
        }
        // "3" is used when the original box changes. Photos are registered against the box number
        // shown in shoes_box_no, so both slots must be cleared at once.
        if ("3".equals(index)) {
            if (!ListUtils.isEmpty(imageInfoList1)) {
                imageInfoList1.remove(0);
                Glide.with(context).load(R.drawable.icon_addpic).into(ivImage1);
                ivDel1.setVisibility(View.GONE);
            }
            if (!ListUtils.isEmpty(imageInfoList2)) {
                imageInfoList2.remove(0);
                Glide.with(context).load(R.drawable.icon_addpic).into(ivImage2);
                ivDel2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nulls the field after dismissing so the next showDialog builds a fresh dialog, and a second
     * call does nothing.
     */
    private void closeDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    //获取鞋柜图示
    private void getDataVisualization(String BoxChildCod, String Height) {
        // Loads the cabinet map for a box area and height and stores the parsed bean in
        // visualizationShoeCabinetBean for later redraws by the pickers. Failure to show the
        // loading dialog is ignored so the request still goes out.
        try {
            if (!mIsFirstEnter) {
                LoadingDialogUtils.show(this);
            }
        } catch (Exception e) {
        }

        UrlConstants urlUtil = new UrlConstants();
        String urlRequestString = urlUtil.microserviceRequestUrl;
        // EmpNo carries the user token, BoxArea the area name from tv_shoe_case, and Func a fixed
        // label for this call.
        WeakHashMap<String, Object> paramsMap = new WeakHashMap<>();
        paramsMap.put("EmpNo", App.getInstance().getUserToken());
        paramsMap.put("BoxArea", BoxChildCod);
        paramsMap.put("Height", Height);
        paramsMap.put("Func", "鞋柜系統-愛口袋換櫃申請可視化鞋櫃圖");
        RestCall.builder().url(urlRequestString)
                .apiId("YOUR_SHOE_MAP_API_ID")
                .appKey("YOUR_APP_KEY")
                .secretKey("YOUR_SECRET_KEY")
                .params(paramsMap).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // Any response, whether success, failure or error, clears mIsFirstEnter. Only
                // later calls show and dismiss the loading dialog.
                try {
                    if (!mIsFirstEnter) {
                        LoadingDialogUtils.dismiss();
                    }
                    mIsFirstEnter = false;
                    // The response is decrypted with the same secret key that was handed to the
                    // builder before it is parsed.
                    String json = CommonUtils.decryptResponse(response,"YOUR_SECRET_KEY");
                    // Kept in a field because the tv_paishu and tv_haoduan pickers redraw from
                    // this bean without asking the server again.
                    visualizationShoeCabinetBean = JSON.parseObject(json, VisualizationShoeCabinetBean.class);
                    if (visualizationShoeCabinetBean != null) {
                        if ("1".equals(visualizationShoeCabinetBean.getIsOK())) {
                            tv_shoe_ark_area_title.setText(visualizationShoeCabinetBean.getFloorregionainfo());
                            boxPlace = visualizationShoeCabinetBean.getBoxPlace();
                            // The full box list decides whether a map exists. list2, list3 and
                            // list4 are copied into the shared lists in place, so the pickers see
                            // the new area's data.
                            if (visualizationShoeCabinetBean.getList() != null && visualizationShoeCabinetBean.getList().size() != 0) {
                                ll_shoe_map.setVisibility(View.VISIBLE);
                                list4.clear();
                                list4.addAll(visualizationShoeCabinetBean.getList4());
                                list2.clear();
                                list2.addAll(visualizationShoeCabinetBean.getList2());
                                list3.clear();
                                list3.addAll(visualizationShoeCabinetBean.getList3());
                                setDataVisualization(visualizationShoeCabinetBean);
                            } else {
                                // An empty map also clears exchangeBoxId, so confirm cannot submit
                                // a box picked on an earlier map.
                                ll_shoe_map.setVisibility(View.GONE);
                                exchangeBoxId = null;
                            }
                        } else {
                            // A non-"1" result hides the map but leaves exchangeBoxId as it was.
                            ToastUtils2.showShortTextToast(AtyShoesBoxExchangeApply.this, visualizationShoeCabinetBean.getMsg());
                            ll_shoe_map.setVisibility(View.GONE);
                        }
                    } else {
                        ll_shoe_map.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    exchangeBoxId = null;
                    ll_shoe_map.setVisibility(View.GONE);
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // Network failure and server error are handled the same way: the dialog is
                // dismissed if needed, a toast is shown, and the map is hidden. Exceptions thrown
                // inside are ignored.
                try {
                    if (!mIsFirstEnter) {
                        LoadingDialogUtils.dismiss();
                    }
                    mIsFirstEnter = false;
                    ToastUtils2.showShortTextToast(AtyShoesBoxExchangeApply.this, getResources().getString(R.string.network_connection_abnormal));
                    ll_shoe_map.setVisibility(View.GONE);
                }catch (Exception e){
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                try {
                    if (!mIsFirstEnter) {
                        LoadingDialogUtils.dismiss();
                    }
                    mIsFirstEnter = false;
                    ToastUtils2.showShortTextToast(AtyShoesBoxExchangeApply.this, getResources().getString(R.string.network_connection_abnormal));
                    ll_shoe_map.setVisibility(View.GONE);
                }catch (Exception e){
                }
            }
        }).build().execute();
    }

    /**
     * Fetches the warm tips for this screen and shows the countdown popup, the two example
     * thumbnails and the optional template link.
     */
    private void getTipsUrl() {
        final UrlConstants urlUtil = new UrlConstants();
        final String urlRequestString = urlUtil.warmTipsFunc;
        // Unlike the other requests, no url, apiId or keys are set here. Func carries the
        // warmTipsFunc value, and WarmType is a fixed code sent as is.
        RestCall.builder().param("EmpNo", app.getUserToken())
                .param("WarmType", "HGSQ")
                .param("Func", urlRequestString).success(new SuccessCallback() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onSuccess(String response) {
                // The response is decoded twice, once for the debug log and again for parsing. A
                // null parse result ends the callback quietly.
                String s = CommonUtils.decodeResponse(response);
                LogUtils2.debugWithTag("GetWarmTipsUrl="+urlRequestString, s);
                WarmTipsBean warmTipsBean = JSON.parseObject(CommonUtils.decodeResponse(response), WarmTipsBean.class);
                if (null == warmTipsBean) {
                    return;
                }
                if (TextUtils.equals(warmTipsBean.getIsOK(), "1")) {
                    // Only the popup is posted to the main thread. The thumbnails and the template
                    // row are updated directly from this callback.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialogTips(warmTipsBean);
                        }
                    });
                    showThumbnailPic(warmTipsBean);
                    // An empty TemplateUrl leaves picSampleUrl as "", and ll_pic_simple_view keeps
                    // whatever visibility the layout gives it.
                    if (!TextUtils.isEmpty(warmTipsBean.getTemplateUrl())) {
                        ll_pic_simple_view.setVisibility(View.VISIBLE);
                        picSampleUrl = warmTipsBean.getTemplateUrl();
                    }
                } else if (TextUtils.equals(warmTipsBean.getIsOK(), "0")) {
                    ToastUtils2.showShortTextToast(mContext, warmTipsBean.getMsg());
                }


            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    /**
     * userWorkPliceList and firstList are parallel: firstList.get(n) is the site of
     * userWorkPliceList.get(n). The work_area picker relies on this when it uses firstIndex to
     * look up floors.
     */
    private List<UserWorkPliceBean.ListBean> userWorkPliceList = new ArrayList<>();
    /**
     * Every box area from getshoesAll. The work_area picker filters these by the chosen work area.
     */
    private List<ShoesAllBean.ListBean> shoesAllList = new ArrayList<>();
    private ArrayList<String> firstList = new ArrayList<>();
    //获取iP需要的工作区域、入門地點
    private void getUserWork() {
        // Loads the site, floor and area tree behind the work_area picker. Until it arrives,
        // tapping work_area only shows a loading toast.
        UrlConstants urlUtil = new UrlConstants();
        String url = urlUtil.microserviceRequestUrl;
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", App.getInstance().getUserToken());
        RestCall.builder().url(url).apiId("YOUR_USER_WORK_API_ID")
                .appKey("YOUR_APP_KEY").encrypt(false)
                .encodeParams(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // This call turns encryption off, so the response is parsed as plain JSON with
                    // no decrypt step.
                    UserWorkPliceBean bean = JSON.parseObject(response, UserWorkPliceBean.class);
                    if (bean != null) {
                        if ("1".equals(bean.getV_RES())) {
                            List<UserWorkPliceBean.ListBean> list = bean.getList();
                            if (!ListUtils.isEmpty(list)) {
                                // Entries are appended without clearing, so the lists expect a
                                // single call. onCreate makes that one call.
                                userWorkPliceList.addAll(list);
                                for (UserWorkPliceBean.ListBean workPlace : userWorkPliceList) {
                                    firstList.add(workPlace.getSite());
                                }
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtyShoesBoxExchangeApply.this, bean.getV_RESULT());
                        }
                    }
                }catch (Exception e){
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(AtyShoesBoxExchangeApply.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                try {
                    ToastUtils2.showShortTextToast(AtyShoesBoxExchangeApply.this, getResources().getString(R.string.network_connection_abnormal));
                }catch (Exception e){
                }

            }
        }).build().execute();
    }

    //获取所有iP的工作区域
    private void getshoesAll() {
        // Loads every box area together with its work area. The work_area picker later filters
        // this list by the chosen area.
        UrlConstants urlUtil = new UrlConstants();
        String urlRequestString = urlUtil.microserviceRequestUrl;
        WeakHashMap<String, Object> paramsMap = new WeakHashMap<String, Object>();
        paramsMap.put("Func", "鞋柜系統-APP換櫃申請獲取所有的工作區域");
        RestCall.builder().url(urlRequestString).secretKey("YOUR_SECRET_KEY").params(paramsMap).apiId("YOUR_WORK_AREAS_API_ID")
                .appKey("YOUR_APP_KEY").success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Decrypted with the same secret key that was given to the builder. A parse
                    // exception is ignored and leaves shoesAllList empty.
                    ShoesAllBean bean = JSON.parseObject(CommonUtils.decryptResponse(response,"YOUR_SECRET_KEY"), ShoesAllBean.class);
                    if (bean != null) {
                        if ("1".equals(bean.getIsOK())) {
                            List<ShoesAllBean.ListBean> list = bean.getList();
                            if (!ListUtils.isEmpty(list)) {
                                shoesAllList.addAll(list);
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtyShoesBoxExchangeApply.this, bean.getMsg());
                        }
                    }
                }catch (Exception e){
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(AtyShoesBoxExchangeApply.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                try {
                    ToastUtils2.showShortTextToast(AtyShoesBoxExchangeApply.this, getResources().getString(R.string.network_connection_abnormal));
                }catch (Exception e){
                }

            }
        }).build().execute();
    }


    /**
     * Opens the tracking screen. Tapping the title-bar link with id 0x1234 leads here.
     */
    private void gotoTrack() {
        Intent mIntent = new Intent();
        mIntent.setClass(context, AtyShoeCaseExchangeTrack.class);
        startActivity(mIntent);
    }

    /**
     * Handles a picture result for request code 489. Any other code, or a result that is not OK,
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 489) {
                // Takes the image that the helper recorded when it launched the capture. The file
                // is then compressed on disk before it is shown, so the preview and the upload use
                // the same file.
                ImageInfo image = imageUtil.takePendingImageInfo();
                image.setFilePath(imageUtil.compressImageFile(image.getFilePath(), image.getFileName()).getFilePath());
                View imageView = imageUtil.getAnchorView();
                // The anchor view records which slot opened the picker; a result whose anchor is
                // neither image view is dropped.
                if (imageView.getId() == R.id.ivImage1) {
                    ivImage1.setBackground(null);
                    String path = "file://" + image.getFilePath();
                    Glide.with(context).load(path).into(ivImage1);
                    imageInfoList1.add(image);
                    ivDel1.setVisibility(View.VISIBLE);
                    // Starts the upload chain for slot "1": compression, then upPic, then
                    // uploadPicture. picOneSuccess stays false until that chain ends with success.
                    picFile2Bitmap(image.getFilePath(), image.getFileName(), "1");
                } else if (imageView.getId() == R.id.ivImage2) {
                    ivImage2.setBackground(null);
                    String path = "file://" + image.getFilePath();
                    Glide.with(context).load(path).into(ivImage2);
                    imageInfoList2.add(image);
                    ivDel2.setVisibility(View.VISIBLE);
                    picFile2Bitmap(image.getFilePath(), image.getFileName(), "2");
                }
            }
        }
    }

    /**
     * Compresses the picked file with Luban and hands the bitmap to upPic. The progress dialog
     * appears before compression starts and is closed by the failure paths here or by
     * uploadPicture. type is "1" or "2" and selects the slot to clear and the flag to reset.
     */
    private void imageCompression(final String filePath, String fileName, final String type) {
        showDialog();
        File file = new File(filePath);
        // Luban is given a threshold of 50 through ignoreBy and reports back through the listener.
        // Nothing happens in onStart.
        Luban.with(this).load(file).ignoreBy(50)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is decoded into a full bitmap. upPic encodes that
                        // bitmap again as PNG, so the bytes that are sent differ from the file.
                        Bitmap bmap = BitmapFactory.decodeFile(file.getPath());
                        try {
                            upPic(bmap, type);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(app, getResources().getString(R.string.life_pic_upload_fail), Toast.LENGTH_SHORT).show();
                            closeDialog();
                            clearPic(type);
                            if ("1".equals(type)) {
                                picOneSuccess = false;
                            }
                            if ("2".equals(type)) {
                                picTwoSeccess = false;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        clearPic(type);
                        ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.life_pic_upload_fail));
                        if ("1".equals(type)) {
                            picOneSuccess = false;
                        }
                        if ("2".equals(type)) {
                            picTwoSeccess = false;
                        }
                    }
                }).launch();
    }

    /**
     * Reads the launch extras and then starts the area query. The query fills the work area, gate,
     * warm prompt, box list and box areas.
     */
    private void initData() {
        emp_no.setText(app.getUserToken());
        String title_str = getIntent().getStringExtra("title");
        String VALUE = getIntent().getStringExtra("VALUE");

        // The height comes from "VALUE" when it is non-empty, otherwise from "height", otherwise
        // "". For example, extras with VALUE "" and height "2" give mHeight "2".
        if (VALUE != null && !TextUtils.isEmpty(VALUE)) {
            mHeight = VALUE;
        } else {
            mHeight = getIntent().getStringExtra("height");
            if (mHeight == null) {
                mHeight = "";
            }

        }

        // A missing or empty "title" extra falls back to a default string.
        if (TextUtils.isEmpty(title_str)) {
            title_str = getResources().getString(R.string.life_transfer_application);
        }
        this.title.setText(title_str);
        urlUtil = new UrlConstants();
        String urlRequestString = null;
        try {
            // Fills queryChangeShoeBoxAreaUrl with the device id and the AES-encrypted user token,
            // each URL-encoded.
            urlRequestString = String.format(urlUtil.queryChangeShoeBoxAreaUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                    URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
        } catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException
                | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException
                | BadPaddingException e1) {
            e1.printStackTrace();
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The task holds the activity weakly. Its result fills views and can start the first
            // map load through getDataVisualization.
            initAreaTask = new QueryAreaTask(AtyShoesBoxExchangeApply.this);
            initAreaTask.execute(urlRequestString);
        } else {
            NetworkErrorDialog dialog = new NetworkErrorDialog(context);
            dialog.show();
        }

    }

    /**
     * The three wheels and the window belong to initPopupWindow_location and are rebuilt on each
     * call.
     */
    private WheelView wheelView, wheelView2, wheelView3;
    private PopupWindow window;

    /**
     * Shows a bottom popup with three wheels. All three get the same strings and start at position
     * 0. Confirm reads only the first wheel: its value goes into factoryCode and, with spaces
     * removed, into textView.
     */
    private void initPopupWindow_location(TextView textView, List<String> strings) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.array_wheel_dialog, null, false);
        wheelView = (WheelView) contentView.findViewById(R.id.stringWheelView);
        wheelView2 = (WheelView) contentView.findViewById(R.id.stringWheelView2);
        wheelView3 = (WheelView) contentView.findViewById(R.id.stringWheelView3);
        List<String> linelist = new ArrayList<>();
        wheelView.setData(strings);
        wheelView2.setData(strings);
        wheelView3.setData(strings);
        wheelView.setSelectedItemPosition(0);
        wheelView2.setSelectedItemPosition(0);
        wheelView3.setSelectedItemPosition(0);
        // The last argument makes the popup focusable, so it receives touches and key events
        // before the activity does.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击空白区域同时是pop消失时需要设置
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the transparent background set just above, this lets a tap outside the
        // popup close it.
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAtLocation(textView, Gravity.BOTTOM, 0, 0);


        contentView.findViewById(com.zentaria.dallas_core.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // factoryCode is read by index from strings, while the text shown comes from the
                // wheel's selected data. Both refer to the first wheel's position.
                factoryCode = strings.get(wheelView.getSelectedItemPosition());
                textView.setText(wheelView.getSelectedItemData().toString().trim().replace(" ", ""));
                window.dismiss();
            }
        });
    }

    /**
     * Written only by the confirm handler of the location popup.
     */
    private String factoryCode = "";

    /**
     * Finds the views, wires clicks to onClick and creates imageUtil. It must run before anything
     * that reads context or these view fields.
     */
    private void initView() {
        context = this;
        ivImage1_top = (ImageView) findViewById(R.id.ivImage1_top);
        ivImage2_top = (ImageView) findViewById(R.id.ivImage2_top);
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_pic_simple = (TextView) findViewById(R.id.tv_pic_simple);
        ll_pic_simple_view = (LinearLayout) findViewById(R.id.ll_pic_simple_view);
        emp_no = (TextView) findViewById(R.id.emp_no);
        work_area = (TextView) findViewById(R.id.work_area);
        gate_site = (TextView) findViewById(R.id.gate_site);
        shoes_box_no = (TextView) findViewById(R.id.shoes_box_no);
        shoes_box_no_2 = (TextView) findViewById(R.id.shoes_box_no_2);
        shoes_box_no_endtime = (TextView) findViewById(R.id.shoes_box_no_endtime);
        warming_tips = (TextView) findViewById(R.id.warming_tips);
        ly_shoe_case = (LinearLayout) findViewById(R.id.ly_shoe_case);
        tv_shoe_case = (TextView) findViewById(R.id.tv_shoe_case);
        tv_shoe_case_2 = (TextView) findViewById(R.id.tv_shoe_case_2);
        tv_paishu = (TextView) findViewById(R.id.tv_paishu);
        tv_haoduan = (TextView) findViewById(R.id.tv_haoduan);

        tv_location_show = (TextView) findViewById(R.id.tv_location_show);
        tv_row_show = (TextView) findViewById(R.id.tv_row_show);
        tv_number_show = (TextView) findViewById(R.id.tv_number_show);
        ll_serial_number = (LinearLayout) findViewById(R.id.ll_serial_number);
        tv_shoe_ark_area_title = (TextView) findViewById(R.id.tv_shoe_ark_area_title);
        hs = (HorizontalScrollView) findViewById(R.id.hs_content);
        ll_shoe_map = (LinearLayout) findViewById(R.id.ll_shoe_map);
        gd = (GridView) findViewById(com.king.zxing.R.id.grid);
        // Underlines the sample-picture link text and turns on anti-aliasing so the underline
        // draws smoothly.
        tv_pic_simple.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_pic_simple.getPaint().setAntiAlias(true);
        ly_shoe_case.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        shoes_box_no.setOnClickListener(this);
        ll_pic_simple_view.setOnClickListener(this);
        work_area.setOnClickListener(this);
        tv_paishu.setOnClickListener(this);
        tv_haoduan.setOnClickListener(this);


        TextView empty = new TextView(context);
        empty.setText(getResources().getString(R.string.there_is_currently_no_data_available1));
        empty.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
        empty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // Picks the add-picture icon by locale language: "en" and "vi" have their own icons, and
        // every other language uses the default one.
        String language = mContext.getResources().getConfiguration().locale.getLanguage();
        ivImage1 = (ImageView) findViewById(R.id.ivImage1);
        ivDel1 = (ImageView) findViewById(R.id.ivDel1);
        ivImage2 = (ImageView) findViewById(R.id.ivImage2);
        ivDel2 = (ImageView) findViewById(R.id.ivDel2);
        if ("en".equals(language)) {
            ivImage1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_addpic_en));
            ivImage2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_addpic_en));
        } else if ("vi".equals(language)) {
            ivImage1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_addpic_vi));
            ivImage2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_addpic_vi));
        } else {
            ivImage1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_addpic));
            ivImage2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_addpic));
        }

        ivImage1.setOnClickListener(this);
        ivDel1.setOnClickListener(this);
        ivImage2.setOnClickListener(this);
        ivDel2.setOnClickListener(this);
        imageUtil = new ImagePickerHelper(this);
    }

    /**
     * Dispatches every registered click by view id. Several cases toggle a popup or picker through
     * the view's selected state instead of a separate flag.
     */
    @Override
    public void onClick(View view) {
        Integer imagePath;
        switch (view.getId()) {
            // The title-bar link added in addTopBarRightText carries this id.
            case 0x1234:
                gotoTrack();
                break;
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.btn_confirm:
                // Both photos must have finished the whole upload chain. applyExchange then checks
                // that both box ids are present.
                if (picOneSuccess && picTwoSeccess) {
                    applyExchange();
                } else {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.life_picture_not_uploaded));
                }
                break;
            // Opens the chooser only when it is clickable. QueryAreaTask turns clicks off when the
            // user has exactly one box.
            case R.id.shoes_box_no:
                showChoiceDialog();
                break;
            // Shows picSampleUrl full size. If the tips request has not set it, the viewer gets
            // "".
            case R.id.ll_pic_simple_view:
                Bundle bundle = new Bundle();
                bundle.putString("bitmapPath", picSampleUrl);
                FrgBigPicView bigPicView = FrgBigPicView.newInstance(bundle, mContext);
                bigPicView.show(getSupportFragmentManager(), "1");
                break;
            // A tap while tv_shoe_case is selected closes the popup. A tap while it is not
            // selected opens the popup, but only when box areas exist; otherwise only the selected
            // state changes.
            case R.id.ly_shoe_case:
                if (tv_shoe_case.isSelected()) {
                    tv_shoe_case.setSelected(false);
                    if (shoeCasePopWindow != null) {
                        shoeCasePopWindow.dismiss();
                    }
                } else {
                    tv_shoe_case.setSelected(true);
                    if (shoeBoxAreas != null && shoeBoxAreas.size() > 0) {
                        shoeCasePopWindow = new ShoeCasePopWindow(this, tv_shoe_case, shoeBoxAreas);
                        Drawable drawable = skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.shape_round_rect_btn_gray_xlight);
                        shoeCasePopWindow.applyBackground(drawable);
                        shoeCasePopWindow.showAsDropDown(tv_shoe_case, 0, 0);
                        // Choosing an area shows its name and position, closes the popup and loads
                        // that area's map. The name is read back from the text view and passed as
                        // BoxArea.
                        shoeCasePopWindow.setClickListener(new ShoeCasePopWindow.OnItemClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv_shoe_case.setText(((ShoeBoxArea) v.getTag()).getStrAreaName());
                                tv_shoe_case_2.setText(((ShoeBoxArea) v.getTag()).getShoePosition());
                                shoeCasePopWindow.dismiss();
                                tv_shoe_case.setSelected(false);
                                getDataVisualization(tv_shoe_case.getText().toString().trim(),mHeight);
                            }
                        });
                    }
                }
                break;


            // Opens a three-level picker (site, floor, area) built from userWorkPliceList. If that
            // list has not loaded yet, only a toast is shown.
            case R.id.work_area:
                if (!ListUtils.isEmpty(userWorkPliceList)) {
                    LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
                        @NonNull
                        @Override
                        public List<String> provideFirstData() {
                            //"第一地址-廠區"
                            return firstList;
                        }

                        @NonNull
                        @Override
                        public List<String> provideSecondData(int firstIndex) {
                            //第二个地址-樓層
                            List<String> secondList = new ArrayList<>();
                            // Floors are rebuilt on every change of the first wheel from that
                            // site's getFistFloor list.
                            for (UserWorkPliceBean.ListBean.FistFloorBean bean : userWorkPliceList.get(firstIndex).getFistFloor()) {
                                secondList.add(bean.getFloor());
                            }
                            return secondList;
                        }

                        @Nullable
                        @Override
                        public List<String> provideThirdData(int firstIndex, int secondIndex) {
                            //工作區域
                            List<UserWorkPliceBean.ListBean.FistFloorBean> fistFloor = userWorkPliceList.get(firstIndex).getFistFloor();
                            // The second index can point past the floors of a newly chosen site
                            // for a moment. An empty third list covers that case instead of
                            // indexing out of range.
                            if (fistFloor.size() <= secondIndex) {
                                return new ArrayList<>();
                            }

                            List<UserWorkPliceBean.ListBean.FistFloorBean.AreaListBean> areaList = fistFloor.get(secondIndex).getAreaList();
                            ArrayList<String> thirdList = new ArrayList<>();
                            for (UserWorkPliceBean.ListBean.FistFloorBean.AreaListBean areaListBean : areaList) {
                                thirdList.add(areaListBean.getArea());
                            }

                            return thirdList;
                        }

                        @Override
                        public boolean isOnlyTwo() {
                            return false;
                        }
                    };
                    final LinkagePicker picker = new LinkagePicker(this, provider);
                    picker.setCycleDisable(true);
                    picker.setUseWeight(true);
                    // Both wheels start at index 0, so the first site and its first floor are
                    // shown when the picker opens.
                    picker.setSelectedIndex(0, 0);
                    picker.setTopLineVisible(false);
                    picker.setContentPadding(10, 0);
                    picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
                        @Override
                        public void onPicked(String first, String second, String third) {
                            // Joins the three picks with "-". For example, site "A", floor "3F"
                            // and area "X" become "A-3F-X", and the filter below compares this
                            // exact text with each entry's WorkArea.
                            work_area.setText(first + "-" + second + "-" + third);

                            //按所选工作区域筛选对应的鞋柜区域
                            List<ShoeBoxArea> shoeBoxAreaList = new ArrayList<>();
                            for (ShoesAllBean.ListBean bean : shoesAllList) {
                                if (work_area.getText().toString().trim().equals(bean.getWorkArea())) {
                                    ShoeBoxArea shoeBoxArea = new ShoeBoxArea();
                                    shoeBoxArea.setShoePosition(bean.getShoeboxPosition());
                                    shoeBoxArea.setStrAreaName(bean.getBoxArea());
                                    shoeBoxAreaList.add(shoeBoxArea);
                                }
                            }

                            // shoeBoxAreas is replaced only when at least one entry matches. If
                            // nothing matches, the popup keeps offering the previous areas.
                            if (!ListUtils.isEmpty(shoeBoxAreaList)) {
                                shoeBoxAreas.clear();
                                shoeBoxAreas.addAll(shoeBoxAreaList);
                            }
                        }
                    });
                    picker.show();
                } else {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.attempting_to_load_please));
                }
                break;

            // Opens a picker over the pai values in list2. Picking one rebuilds listHaoduan from
            // the list3 entries with that pai, and that list is what the tv_haoduan picker offers.
            case R.id.tv_paishu:

                if (tv_paishu.isSelected()) {
                    tv_paishu.setSelected(false);
                    if (this.picker_paishu != null) {
                        this.picker_paishu.dismiss();
                    }
                } else {
                    tv_paishu.setSelected(true);
                    if (list2 != null && list2.size() > 0) {
                        List<String> list = new ArrayList<String>();
                        for (VisualizationShoeCabinetBean.List2Bean bean : list2) {
                            // Each pai is turned into a String by concatenation, which matters
                            // because the list3 filter below compares pai values with equals.
                            list.add("" + bean.getPai());
                        }
                        picker_paishu = new SinglePicker<String>(this, list);
                        picker_paishu.setCanceledOnTouchOutside(false);
                        // The picker opens at index 1, not 0.
                        picker_paishu.setSelectedIndex(1);
                        picker_paishu.setCycleDisable(true);
                        picker_paishu.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int index, String big_location) {
                                tv_paishu.setText(big_location);
                                tv_paishu.setSelected(false);
                                // listHaoduan is cleared before filling, so it only ever holds
                                // ranges for the latest pai. With no match it stays empty and
                                // tv_haoduan opens nothing.
                                listHaoduan.clear();
                                for (VisualizationShoeCabinetBean.List3Bean bean : list3) {
                                    if (bean.getPai().equals(big_location)) {
                                        listHaoduan.add(bean);
                                    }
                                }
                                // Picking a pai redraws the full map, not a map filtered by pai.
                                // Only a haoduan pick narrows the grid.
                                setDataVisualization(visualizationShoeCabinetBean);
                            }
                        });

                        picker_paishu.show();
                    }

                }

                break;

            // Opens a picker over the number ranges of the current pai. Picking one shows only the
            // list4 boxes of that pai whose BoxNum falls inside the range.
            case R.id.tv_haoduan:
                if (tv_haoduan.isSelected()) {
                    tv_haoduan.setSelected(false);
                    if (this.picker_haoduan != null) {
                        this.picker_haoduan.dismiss();
                    }
                } else {
                    tv_haoduan.setSelected(true);
                    if (listHaoduan != null && listHaoduan.size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (VisualizationShoeCabinetBean.List3Bean bean : listHaoduan) {
                            list.add(bean.getHaoduan());
                        }
                        picker_haoduan = new SinglePicker<String>(AtyShoesBoxExchangeApply.this, list);
                        picker_haoduan.setCanceledOnTouchOutside(false);
                        picker_haoduan.setSelectedIndex(1);
                        picker_haoduan.setCycleDisable(true);
                        picker_haoduan.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int index, String big_location) {
                                tv_haoduan.setText(big_location);
                                tv_haoduan.setSelected(false);
                                // The range text must be "min-max". For example "1-20" gives min 1
                                // and max 20. Any other shape makes Integer.valueOf or the array
                                // index throw inside this listener.
                                String[] heightArray = big_location.split("-");//1-20
                                int min = Integer.valueOf(heightArray[0]);
                                int max = Integer.valueOf(heightArray[1]);
                                List<VisualizationShoeCabinetBean.List4Bean> dataListHaoduan = new ArrayList<>();
                                // The pai is compared with the trimmed text of tv_paishu, and
                                // BoxNum must be a whole number. Both bounds are passed to
                                // StringUtils2.isInRange.
                                if (!ListUtils.isEmpty(list4)) {
                                    for (VisualizationShoeCabinetBean.List4Bean bean : list4) {
                                        if (bean.getPai().equals(tv_paishu.getText().toString().trim())) {
                                            boolean isTrue = StringUtils2.isInRange(Integer.valueOf(bean.getBoxNum()), min, max);
                                            Log.e("筛选", "boxnum==" + Integer.valueOf(bean.getBoxNum()) + "min==" + min + "max==" + max + "是否在区间内==" + isTrue);
                                            if (isTrue) {
                                                dataListHaoduan.add(bean);
                                            }
                                        }
                                    }

                                    // Called whenever list4 is non-empty, even when no box falls
                                    // inside the range. In that case the redraw gets an empty
                                    // list.
                                    setDataVisualization_haoduan(visualizationShoeCabinetBean, dataListHaoduan);
                                }
                            }
                        });

                        picker_haoduan.show();
                    }

                }
                break;


            // A photo can be added only after a box number is chosen, because uploadPicture
            // registers the photo under that number.
            case R.id.ivImage1:
                if (!"".equals(shoes_box_no.getText().toString().trim())) {
                    imageUtil.setMaxImageCount(1);
                    imageUtil.showImagePickerPopup(imageInfoList1.size(), ivImage1, false);
                } else {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.life_select_shoe_num));
                }
                break;
            // Deleting a photo also resets its flag, so confirm is blocked until a new photo
            // uploads. The slot shows the default icon whatever the locale.
            case R.id.ivDel1:
                if (!ListUtils.isEmpty(imageInfoList1)) {
                    imageInfoList1.remove(0);
                    imagePath = R.drawable.icon_addpic;
                    Glide.with(context).load(imagePath).into(ivImage1);
                    ivDel1.setVisibility(View.GONE);
                    picOneSuccess = false;
                }
                break;

            case R.id.ivImage2:
                if (!"".equals(shoes_box_no.getText().toString().trim())) {
                    imageUtil.setMaxImageCount(1);
                    imageUtil.showImagePickerPopup(imageInfoList2.size(), ivImage2, false);
                } else {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.life_select_shoe_num));
                }
                break;
            case R.id.ivDel2:
                if (!ListUtils.isEmpty(imageInfoList2)) {
                    imageInfoList2.remove(0);
                    imagePath = R.drawable.icon_addpic;
                    Glide.with(context).load(imagePath).into(ivImage2);
                    ivDel2.setVisibility(View.GONE);
                    picTwoSeccess = false;
                }
                break;
        }
    }

    /**
     * Copies of the latest map's sub-lists: list2 feeds the pai picker, list3 the ranges, and
     * list4 the boxes a range filters. listHaoduan holds the list3 entries for the chosen pai.
     */
    List<VisualizationShoeCabinetBean.List4Bean> list4 = new ArrayList<>();
    List<VisualizationShoeCabinetBean.List3Bean> list3 = new ArrayList<>();
    List<VisualizationShoeCabinetBean.List2Bean> list2 = new ArrayList<>();
    List<VisualizationShoeCabinetBean.List3Bean> listHaoduan = new ArrayList<>();
    /**
     * The last map bean that parsed successfully. Both redraw methods take it for the line counts.
     */
    private VisualizationShoeCabinetBean visualizationShoeCabinetBean;

    /**
     * Draws the full map. Items are grouped verticalLines at a time, and each group is shown as
     * one grid column. The first box whose BoxValid is "1" is selected automatically, and its code
     * becomes exchangeBoxId.
     */
    private void setDataVisualization(VisualizationShoeCabinetBean visualizationShoeCabinetBean) {
        // For example, Verticallines "4" with 40 boxes gives horizontalLines 10, the number of
        // grid columns. Horizontallines from the server (for example 5) only sets how many columns
        // fit on screen. A size that is not a multiple of verticalLines loses its remainder in the
        // division, and the fill loop below then indexes past the array.
        int verticalLines = Integer.parseInt(visualizationShoeCabinetBean.getVerticallines());
        int horizontalLines = Integer.parseInt(visualizationShoeCabinetBean.getList().size() / verticalLines + "");
        int horizontal_lines = Integer.parseInt(visualizationShoeCabinetBean.getHorizontallines());
        // Redraws the row labels 1..verticalLines beside the grid, one label per grid row.
        ll_serial_number.removeAllViews();
        for (int i = 1; i <= verticalLines; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_serial_number_form, null, false);
            ((TextView) view.findViewById(R.id.tv_serial_number)).setText(i + "");
            ll_serial_number.addView(view);
        }

        // Items arrive in rows of verticalLines. They are stored row by row in dataBefore, then
        // transposed into dataTransposed and flattened. The GridView fills left to right, so each group of
        // verticalLines items ends up shown as one vertical column.
        VisualizationShoeCabinetBean.ListBean[][] dataTransposed = new VisualizationShoeCabinetBean.ListBean[verticalLines][horizontalLines];//横竖行互换
        VisualizationShoeCabinetBean.ListBean[][] dataBefore = new VisualizationShoeCabinetBean.ListBean[horizontalLines][verticalLines];//正常顺序
        boolean isFirst = true;
        int row = 0;
        int lead = 0;
        for (int i = 1; i <= visualizationShoeCabinetBean.getList().size(); i++) {
            // The auto-selection runs only once, thanks to isFirst. It marks the box pitched on,
            // fills the three text views and sets exchangeBoxId. If no box is valid, exchangeBoxId
            // keeps its earlier value.
            if ("1".equals(visualizationShoeCabinetBean.getList().get(i - 1).getBoxValid()) && isFirst) {
                visualizationShoeCabinetBean.getList().get(i - 1).setPitchOn(true);
                tv_location_show.setText(getResources().getString(com.zentaria.dallas_mo.R.string.position) + " ： " + boxPlace);
                tv_row_show.setText(getResources().getString(R.string.rows) + " ： " + visualizationShoeCabinetBean.getList().get(i - 1).getBoxFloor());
                tv_number_show.setText(getResources().getString(R.string.life_number_section) + " ： " + visualizationShoeCabinetBean.getList().get(i - 1).getBoxNum());
                exchangeBoxId = visualizationShoeCabinetBean.getList().get(i - 1).getBoxCode();
                isFirst = false;
            }
            // Item i (counting from 1) goes to row (i-1)/verticalLines and slot
            // (i-1)%verticalLines. With 4 lines, item 6 lands in dataBefore[1][1].
            dataBefore[row][lead] = visualizationShoeCabinetBean.getList().get(i - 1);
            lead++;
            if (i % verticalLines == 0) {
                row++;
                lead = 0;
            }
        }

        // Rows and columns are swapped so that, once flattened, one grid row holds the same slot
        // from every group.
        for (int i = 0; i < dataBefore.length; i++) {//遍历行数
            for (int j = 0; j < dataBefore[i].length; j++) {//遍历列数（遍历列应该取长度length, 而不是取个数size）
                dataTransposed[j][i] = dataBefore[i][j];
            }
        }
        // After flattening, grid position p holds dataTransposed[p / horizontalLines][p % horizontalLines].
        // With a 4 x 10 map, grid position 1 is the fifth box of the server list.
        List<Object> tempBoxArray = new ArrayList<>();
        // With the 4 x 10 example, grid row 0 holds boxes 1, 5, 9 … 37 and grid position 10 (the
        // start of grid row 1) is the second box of the server list.
        for (int i = 0; i < dataTransposed.length; i++) {//遍历行数
            for (int j = 0; j < dataTransposed[i].length; j++) {//遍历列数（遍历列应该取长度length, 而不是取个数size）
                tempBoxArray.add(dataTransposed[i][j]);
            }
        }

        // Scrolls back to the left so a narrower map is not shown scrolled past its edge.
        hs.scrollTo(0, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gd.getLayoutParams();
        // Each cell is (screen width minus 55dp) divided by horizontal_lines, and the grid is that
        // width times its column count. For example, 915px of usable width, 5 lines and 10 columns
        // give 183px cells and a 1830px grid that scrolls sideways.
        params.width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 55)) / horizontal_lines * horizontalLines;
        // Each row is 32dp high, so 4 rows make 128dp.
        params.height = DensityUtils.dp2px(mContext, 32 * 1) * verticalLines;
        gd.setLayoutParams(params);
        gd.setNumColumns(horizontalLines);
        gd.setHorizontalSpacing(0);
        gd.setVerticalSpacing(0);
        // columnCount is horizontal_lines, not the grid's column count, so each adapter cell gets
        // the same width as the column width computed above.
        final ShoeCabinetGridAdapter adapter = new ShoeCabinetGridAdapter(mContext, tempBoxArray, horizontal_lines, "list");
        gd.setAdapter(adapter);

        // A tap on a valid box moves the single pitched-on mark to that box, refreshes the grid
        // and makes its code exchangeBoxId. Taps on other boxes change nothing.
        gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VisualizationShoeCabinetBean.ListBean bean = (VisualizationShoeCabinetBean.ListBean) tempBoxArray.get(i);
                if ("1".equals(bean.getBoxValid())) {
                    for (int i1 = 0; i1 < tempBoxArray.size(); i1++) {
                        ((VisualizationShoeCabinetBean.ListBean) tempBoxArray.get(i1)).setPitchOn(false);
                    }
                    bean.setPitchOn(true);
                    adapter.notifyDataSetChanged();
                    tv_location_show.setText(getResources().getString(com.zentaria.dallas_mo.R.string.position) + " ： " + boxPlace);
                    tv_row_show.setText(getResources().getString(R.string.rows) + " ： " + bean.getBoxFloor());
                    tv_number_show.setText(getResources().getString(R.string.life_number_section) + " ： " + bean.getBoxNum());
                    exchangeBoxId = bean.getBoxCode();
                }
            }
        });


    }

    //选择号段之后的设置
    private void setDataVisualization_haoduan(VisualizationShoeCabinetBean visualizationShoeCabinetBean, List<VisualizationShoeCabinetBean.List4Bean> boxes) {
        // Draws the map for the boxes of one pai and number range. Unlike the full map, the list
        // can be any length: missing cells become nulls, which the adapter draws blank and the
        // click handler ignores.
        int verticalLines = Integer.parseInt(visualizationShoeCabinetBean.getVerticallines());
        // The number of columns is rounded up. For example, 18 boxes with 4 lines give (18+3)/4 =
        // 5 columns, so dataBefore[4] holds boxes 17 and 18 and two nulls.
        int horizontalLines = Integer.parseInt((boxes.size() + verticalLines - 1) / verticalLines + "");
        int horizontal_lines = Integer.parseInt(visualizationShoeCabinetBean.getHorizontallines());
        ll_serial_number.removeAllViews();
        for (int i = 1; i <= verticalLines; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_serial_number_form, null, false);
            ((TextView) view.findViewById(R.id.tv_serial_number)).setText(i + "");
            ll_serial_number.addView(view);
        }

        VisualizationShoeCabinetBean.List4Bean[][] dataTransposed = new VisualizationShoeCabinetBean.List4Bean[verticalLines][horizontalLines];//横竖行互换
        VisualizationShoeCabinetBean.List4Bean[][] dataBefore = new VisualizationShoeCabinetBean.List4Bean[horizontalLines][verticalLines];//正常顺序
        boolean isFirst = true;
        // Records whether any box was selected automatically. If it stays empty, the text views
        // show placeholders and exchangeBoxId becomes "".
        List<String> numList = new ArrayList<>();
        int row = 0;
        int lead = 0;
        for (int i = 1; i <= boxes.size(); i++) {
            if ("1".equals(boxes.get(i - 1).getBoxValid()) && isFirst) {
                // The first valid box is selected only if its pai equals the untrimmed text of
                // tv_paishu. If it does not, isFirst stays true and later valid boxes are tried.
                if (boxes.get(i - 1).getPai().equals(tv_paishu.getText().toString())) {
                    boxes.get(i - 1).setPitchOn(true);
                    tv_location_show.setText(getResources().getString(com.zentaria.dallas_mo.R.string.position) + " ： " + boxPlace);
                    // In this view the row text shows the box's pai instead of BoxFloor, unlike
                    // the full map.
                    tv_row_show.setText(getResources().getString(R.string.rows) + " ： " + boxes.get(i - 1).getPai());
                    tv_number_show.setText(getResources().getString(R.string.life_number_section) + " ： " + boxes.get(i - 1).getBoxNum());
                    exchangeBoxId = boxes.get(i - 1).getBoxCode();
                    numList.add(boxes.get(i - 1).getBoxNum());
                    isFirst = false;
                }

            }
            // The same row filling as the full map. The last group can be partial, and its
            // unfilled slots stay null.
            dataBefore[row][lead] = boxes.get(i - 1);
            lead++;
            if (i % verticalLines == 0) {
                row++;
                lead = 0;
            }
        }
        // No valid box in the range means nothing can be submitted until the user taps a valid
        // box. The empty exchangeBoxId makes applyExchange reject the request.
        if (ListUtils.isEmpty(numList)) {
            tv_number_show.setText("号码 ： 请选择有效鞋柜号");
            tv_location_show.setText(getResources().getString(com.zentaria.dallas_mo.R.string.position) + " ： " + boxPlace);
            tv_row_show.setText(getResources().getString(R.string.rows) + " ： " + tv_paishu.getText().toString());
            exchangeBoxId = "";
        }
        StringUtils2.isEmpty(exchangeBoxId);

        for (int i = 0; i < dataBefore.length; i++) {//遍历行数
            for (int j = 0; j < dataBefore[i].length; j++) {//遍历列数（遍历列应该取长度length, 而不是取个数size）
                dataTransposed[j][i] = dataBefore[i][j];
            }
        }
        // In the 18-box example the grid has 4 rows of 5. Positions 14 and 19 are the nulls from
        // the partial last group.
        List<Object> tempBoxArray = new ArrayList<>();
        for (int i = 0; i < dataTransposed.length; i++) {//遍历行数
            for (int j = 0; j < dataTransposed[i].length; j++) {//遍历列数（遍历列应该取长度length, 而不是取个数size）
                tempBoxArray.add(dataTransposed[i][j]);
            }
        }

        hs.scrollTo(0, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gd.getLayoutParams();
        params.width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 55)) / horizontal_lines * horizontalLines;
        params.height = DensityUtils.dp2px(mContext, 32 * 1) * verticalLines;
        gd.setLayoutParams(params);
        gd.setNumColumns(horizontalLines);
        gd.setHorizontalSpacing(0);
        gd.setVerticalSpacing(0);
        // "list4" makes the adapter cast items to List4Bean and tolerate nulls.
        final ShoeCabinetGridAdapter adapter = new ShoeCabinetGridAdapter(mContext, tempBoxArray, horizontal_lines, "list4");
        gd.setAdapter(adapter);

        gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Blank cells hold null, so both the tapped item and each item in the clearing
                // loop are checked before use.
                VisualizationShoeCabinetBean.List4Bean bean = (VisualizationShoeCabinetBean.List4Bean) tempBoxArray.get(i);
                if (bean != null && "1".equals(bean.getBoxValid())) {
                    for (int j = 0; j < tempBoxArray.size(); j++) {
                        if (tempBoxArray.get(j) != null) {
                            ((VisualizationShoeCabinetBean.List4Bean) tempBoxArray.get(j)).setPitchOn(false);
                        }
                    }
                    bean.setPitchOn(true);
                    adapter.notifyDataSetChanged();
                    tv_location_show.setText(getResources().getString(com.zentaria.dallas_mo.R.string.position) + " ： " + boxPlace);
                    tv_row_show.setText(getResources().getString(R.string.rows) + " ： " + bean.getPai());
                    // In this view the number label is a fixed prefix plus BoxNum, not the
                    // localized string the full map uses.
                    tv_number_show.setText("号码 ： " + bean.getBoxNum());
                    exchangeBoxId = bean.getBoxCode();
                }
            }
        });

    }


    /**
     * Grid adapter for the cabinet map. It holds items as Object and casts them according to
     * viewType: "list" means the full map, whose items are all ListBean and never null, and
     * "list4" means the filtered map, whose items are List4Bean or null.
     */
    public class ShoeCabinetGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Object> dataList;
        /**
         * The screen-fit count (horizontal_lines), used only to size each cell.
         */
        private int columnCount;
        private List<VisualizationShoeCabinetBean.List4Bean> itemList4 = new ArrayList<>();
        private String viewType;

        public ShoeCabinetGridAdapter(Context context, List<Object> dataList, int columnCount, String viewType) {
            inflater = LayoutInflater.from(context);
            this.viewType = viewType;
            this.dataList = dataList;
            this.columnCount = columnCount;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new cell for every position without reusing the recycled view. Cell colour
         * shows state: the pitched-on box first, then valid boxes, then the rest.
         */
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            final View view = inflater.inflate(R.layout.item_serial_number_form_content, null);
            TextView tv_serial_number = (TextView) view.findViewById(R.id.tv_serial_number);
            LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);

            LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
            // Must match the width formula in the two draw methods, or the cells and the grid
            // width would disagree.
            int w = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 55)) / columnCount;
            parms.width = w;
            ll_item.setLayoutParams(parms);
            if (viewType.equals("list")) {
                VisualizationShoeCabinetBean.ListBean bean = (VisualizationShoeCabinetBean.ListBean) dataList.get(position);
                tv_serial_number.setText(bean.getBoxNum());
                // A pitched-on box keeps its highlight whether or not it is valid. Only the redraw
                // methods and click handlers set this flag.
                if (bean.isPitchOn()) {
                    tv_serial_number.setBackgroundColor(Color.parseColor( "#FFFDD0"));//淺黃色
                } else if ("1".equals(bean.getBoxValid())) {
                    tv_serial_number.setBackgroundColor(Color.parseColor( "#8DCB5F"));//緑色
                } else {
                    tv_serial_number.setBackgroundColor(Color.parseColor( "#98CCEE"));//淺藍色
                }
            } else if (viewType.equals("list4")) {
                VisualizationShoeCabinetBean.List4Bean bean = (VisualizationShoeCabinetBean.List4Bean) dataList.get(position);
                // A null cell returns the blank inflated view, keeping the grid square.
                if (bean == null) {
                    return view;
                }
                tv_serial_number.setText(bean.getBoxNum());
                if (bean.isPitchOn()) {
                    tv_serial_number.setBackgroundColor(Color.parseColor( "#FFFDD0"));//淺黃色
                } else if ("1".equals(bean.getBoxValid())) {
                    tv_serial_number.setBackgroundColor(Color.parseColor( "#8DCB5F"));//緑色
                } else {
                    tv_serial_number.setBackgroundColor(Color.parseColor( "#98CCEE"));//淺藍色
                }
            }

            return view;
        }
    }

    /**
     * Rebuilt on each open. The stored reference lets a second tap on the same text view dismiss
     * it.
     */
    private SinglePicker<String> picker_paishu, picker_haoduan;

    /**
     * Lets the user pick the original box from datas. The pick fills the three box fields and sets
     * originalBoxId, and it discards both photos and their flags, because photos are registered
     * under the box number.
     */
    private void showChoiceDialog() {
        SimpleListDialog dialog = new SimpleListDialog(context, datas);
        dialog.setListener(new SimpleListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(SimpleKeyValue kv) {
                shoes_box_no.setText(kv.getKey());
                shoes_box_no_2.setText(kv.getShoePosition());
                shoes_box_no_endtime.setText(kv.getUseEndDt());
                originalBoxId = kv.getKey();
                clearPic("3");
                picOneSuccess = false;
                picTwoSeccess = false;
            }
        });
        // The dialog is brand new here, so this check always passes.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Creates the upload dialog only when none exists. Devices from HONEYCOMB on get the holo
     * light theme.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        if (pDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(this);
            }
            pDialog.setMessage(getResources().getString(R.string.life_pic_uploading));
            pDialog.show();
        }
    }

    /**
     * Shows the tip page in a centered popup and counts down WaitTime seconds on its button, then
     * closes it. The popup is neither focusable nor closable by an outside tap, so it stays until
     * the countdown ends.
     */
    private void showDialogTips(final WarmTipsBean tipsBean) {
        // WaitTime must be a whole number of seconds; any other text makes Integer.valueOf throw.
        totle_time = Integer.valueOf(tipsBean.getWaitTime());
        popupWindow = new WebPopupWindow(this);
        popupWindow.setDataSource(new WebPopupWindow.WebPopupDataSource() {
            @Override
            public String getUrl() {
                return tipsBean.getTipsUrl();
            }
        });
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // Skips the popup and the timer when the activity is already destroyed, since showing a
        // window needs a live decor view.
        if (!isDestroyed()) {
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // For example, WaitTime "5" gives a 5000 ms timer ticking each second. The button
            // shows ButtonTxt followed by the seconds left, and onFinish dismisses the popup.
            new CountDownTimer(totle_time * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    userTime = millisUntilFinished / 1000;
                    popupWindow.setButtonText(tipsBean.getButtonTxt() + "（" + userTime + "）");
                }

                @Override
                public void onFinish() {
                    // 时间结束后的处理
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }

                }
            }.start();
        }

    }

    //显示小图
    private void showThumbnailPic(final WarmTipsBean tips) {
        // Shows the two example thumbnails when their small URLs are present. Tapping one opens
        // the matching big URL in the full-size viewer. An empty small URL leaves that view
        // without a click handler.
        if (tips != null) {
            if (!TextUtils.isEmpty(tips.getGbSmallUrl())) {
                Glide.with(context).load(tips.getGbSmallUrl()).into(ivImage1_top);
                ivImage1_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bitmapPath", tips.getGbBigUrl());
                        FrgBigPicView bigPicView = FrgBigPicView.newInstance(bundle, mContext);
                        bigPicView.show(getSupportFragmentManager(), "1");
                    }
                });
            }
            if (!TextUtils.isEmpty(tips.getQkSmallUrl())) {
                Glide.with(context).load(tips.getQkSmallUrl()).into(ivImage2_top);
                ivImage2_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bitmapPath", tips.getQkBigUrl());
                        FrgBigPicView bigPicView = FrgBigPicView.newInstance(bundle, mContext);
                        bigPicView.show(getSupportFragmentManager(), "1");
                    }
                });
            }
        }
    }

    /**
     * Registers the image receiver, then builds the views and starts the loaders. initView must
     * come before addTopBarRightText and initData, which read context and the view fields.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_shoescase_exchange_apply);
        receiver = new ImageBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // The receiver listens for the action "MyBroadcastReceiver" and nothing else.
        filter.addAction("MyBroadcastReceiver");
        // From Android 13 the receiver is registered as not exported. On older versions a sender
        // must hold the permission built from the package name.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        initView();
        addTopBarRightText();
        // The three requests run without waiting on each other. The work_area picker needs
        // getUserWork and getshoesAll to have answered, and initData's area query can start the
        // first map load.
        getshoesAll();
        getTipsUrl();
        getUserWork();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered.
        unregisterReceiver(receiver);
    }

    /**
     * Takes images chosen in the picker from the "selectItems" extra. It compresses every one, but
     * shows and uploads only the first, into the slot whose view opened the picker.
     */
    private class ImageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<ImageInfo> listItems = (ArrayList<ImageInfo>) intent.getSerializableExtra("selectItems");
            if (listItems != null && listItems.size() > 0) {
                for (ImageInfo image : listItems) {
                    // Each file is compressed on disk before display, matching onActivityResult.
                    image.setFilePath(imageUtil.compressImageFile(image.getFilePath(), image.getFileName()).getFilePath());
                }
                View imageView = imageUtil.getAnchorView();
                if (imageView.getId() == R.id.ivImage1) {
                    ivImage1.setBackground(null);
                    String path = "file://" + listItems.get(0).getFilePath();
                    Glide.with(AtyShoesBoxExchangeApply.this.context).load(path).into(ivImage1);
                    // All chosen items are appended to the slot's list, while only index 0 is
                    // displayed and uploaded.
                    imageInfoList1.addAll(listItems);
                    ivDel1.setVisibility(View.VISIBLE);
                    picFile2Bitmap(listItems.get(0).getFilePath(), listItems.get(0).getFileName(), "1");
                } else if (imageView.getId() == R.id.ivImage2) {
                    ivImage2.setBackground(null);
                    String path = "file://" + listItems.get(0).getFilePath();
                    Glide.with(AtyShoesBoxExchangeApply.this.context).load(path).into(ivImage2);
                    imageInfoList2.addAll(listItems);
                    ivDel2.setVisibility(View.VISIBLE);
                    picFile2Bitmap(listItems.get(0).getFilePath(), listItems.get(0).getFileName(), "2");
                }
            }
        }
    }

    /**
     * Runs the area query off the main thread and applies the result to the activity. It fills the
     * header fields and the box list, and when there is exactly one box or one area it selects it
     * automatically.
     */
    class QueryAreaTask extends AsyncTask<String, Integer, QueryChangeShoeBoxAreaResult> {

        /**
         * Held weakly so a task that outlives the screen does not keep the activity in memory.
         */
        private WeakReference<Activity> mActivity;

        public QueryAreaTask(Activity activity) {
            this.mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        protected QueryChangeShoeBoxAreaResult doInBackground(String... params) {
            // The parser receives the full request URL built in initData.
            return new ResponseParser().parseShoeBoxAreaResult(params[0]);
        }

        @Override
        protected void onPostExecute(QueryChangeShoeBoxAreaResult result) {
            super.onPostExecute(result);
            final AtyShoesBoxExchangeApply activity = (AtyShoesBoxExchangeApply) mActivity.get();
            if (result != null) {
                // Only an IsOk of "1" changes the screen. Any other value is ignored without a
                // message.
                if (result.getIsOk().equals("1")) {
                    activity.work_area.setText(result.getStrWorkArea());
                    activity.gate_site.setText(result.getStrInOutGate());
                    // The warm prompt is HTML and is rendered through Html.fromHtml.
                    activity.warming_tips.setText(Html.fromHtml(result.getStrWarmPrompt()));
                    activity.datas = result.getOldShoeBoxList();

                    if (activity.datas != null && activity.datas.size() > 0) {
                        // With exactly one box it is filled in directly, set as originalBoxId and
                        // made non-clickable. Its arrow and grey background are removed so it no
                        // longer looks like a chooser.
                        if( AtyShoesBoxExchangeApply.this.datas.size() == 1){
                            activity.originalBoxId = activity.datas.get(0).getKey();
                            activity.shoes_box_no.setText(activity.datas.get(0)
                                    .getKey());
                            shoes_box_no.setBackgroundResource(com.zentaria.dallas_mo.R.color.white);
                            shoes_box_no.setCompoundDrawables(null,null,null,null);
                            activity.shoes_box_no_2.setText(activity.datas.get(0).getShoePosition());
                            activity.shoes_box_no_endtime.setText(activity.datas.get(0).getUseEndDt());
                            shoes_box_no.setClickable(false);
                        }else {
                            // With several boxes the field gets the dropdown arrow and stays
                            // clickable for showChoiceDialog.
                            Drawable drawable = getResources().getDrawable(R.drawable.pz_av_arrow_bottom_small);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            shoes_box_no.setBackgroundResource(R.drawable.bg_gray_corners);
                            shoes_box_no.setCompoundDrawables(null, null, drawable, null);
                            shoes_box_no.setClickable(true);
                        }

                    } else {
                        // An empty or missing box list also shows the dropdown look.
                        // showChoiceDialog then opens over that empty or null list.
                        Drawable drawable = getResources().getDrawable(R.drawable.pz_av_arrow_bottom_small);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        shoes_box_no.setBackgroundResource(R.drawable.bg_gray_corners);
                        shoes_box_no.setCompoundDrawables(null, null, drawable, null);
                        shoes_box_no.setClickable(true);
                    }

                    // The area list is replaced in place so the popup's reference stays valid.
                    activity.shoeBoxAreas.clear();//清空之前的

                    activity.shoeBoxAreas.addAll(result.getShoeBoxAreaList());
                    if (result.getShoeBoxAreaList() != null && result.getShoeBoxAreaList().size() > 0) {
                        // A single area is selected automatically and its map loaded. With
                        // mIsFirstEnter still true, no loading dialog is shown for this request.
                        if( result.getShoeBoxAreaList().size()==1){
                            activity.tv_shoe_case.setText(result.getShoeBoxAreaList().get(0).getStrAreaName());
                            tv_shoe_case_2.setText(result.getShoeBoxAreaList().get(0).getShoePosition());
                            getDataVisualization(tv_shoe_case.getText().toString().trim(),mHeight);
                        }


                    }
                }
            } else {
                ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Submits the exchange off the main thread with a progress dialog, and gives up through a
     * 10-minute timer. On success it clears the box fields and closes the screen.
     */
    class SaveExchangeTask extends AsyncTask<String, Integer, CommonResult> {

        private ProgressDialog progressDialog;
        /**
         * Created in onPreExecute. onCancelled and onPostExecute both cancel it, so it cannot fire
         * after the task ends.
         */
        TimeoutTimer timer;

        public SaveExchangeTask() {
            super();
            progressDialog = null;
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            // The named result field tells the shared parser which node of the response to read.
            return new ResponseParser().parseSignCountResult(params[0], "SaveChangeShoeBoxByAPPResult");
        }

        /**
         * Runs instead of onPostExecute once the timer has cancelled the task and doInBackground
         * returns. No toast is shown, only cleanup.
         */
        @Override
        protected void onCancelled(CommonResult result) {
            timer.cancel();
            progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            timer.cancel();
            progressDialog.dismiss();
            if (result != null) {
                // "1" means accepted. Any other value shows the server message, and the screen
                // stays open for another try.
                if ("1".equals(result.getIsOk())) {
                    ToastUtils2.showShortTextToast(context, getResources().getString(R.string.life_success_ok));
                    shoes_box_no.setText("");
                    shoes_box_no_2.setText("");
                    shoes_box_no_endtime.setText("");
                    finish();
                } else {
                    ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
        }

        @SuppressLint("InlinedApi")
        @Override
        protected void onPreExecute() {
            // 10 * 60 * 1000 is 600000 ms, ticking every 1000 ms, so the request has ten minutes
            // before the task is cancelled.
            timer = new TimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.loading_please_wait));
            progressDialog.show();
        }

        /**
         * Counts down the submit timeout. Each tick only logs the seconds left.
         */
        class TimeoutTimer extends CountDownTimer {
            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt doInBackground. It marks the task cancelled, so
                // AsyncTask calls onCancelled instead of onPostExecute when the work returns.
                SaveExchangeTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long left = millisUntilFinished / 1000;
                LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + left);
            }

        }
    }

    /**
     * Entry point of the photo chain; fileName is accepted but not used further.
     */
    private void picFile2Bitmap(final String filePath, String fileName, final String type) {
        imageCompression(filePath, fileName, type);
    }

    /**
     * Uploads the bitmap as PNG base64 to the file service. If the result is "1", the returned
     * image URL goes to uploadPicture to be registered against the chosen box. Failures here close
     * the dialog and clear the slot but leave its flag as it was.
     */
    private void upPic(Bitmap bm, final String type) throws IOException {
        UrlConstants urlUtil = new UrlConstants();
        final String urlRequestString = urlUtil.microserviceRequestUrl;
        WeakHashMap<String, Object> paramsMap = new WeakHashMap<String, Object>();
        // SftpType and Func select the storage bucket and the service function; both are fixed for
        // this screen.
        paramsMap.put("SftpType", "Shoe_Photo");
        paramsMap.put("Func", "檔案E化-上傳證件");
        RestCall.builder().url(urlRequestString)
                .apiId("YOUR_UPLOAD_FILE_API_ID")
                .appKey("YOUR_APP_KEY")
                .secretKey("YOUR_SECRET_KEY")
                .params(paramsMap).setBase64Data(CommonUtils.encodeBitmapPng(bm))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Decrypted with the same key given to the builder and parsed with Gson,
                        // unlike the fastjson parsing used elsewhere in this file.
                        String strJson = CommonUtils.decryptResponse(response,"YOUR_SECRET_KEY");
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        CertificatePicBean certificatePicBean = gson.fromJson(strJson, CertificatePicBean.class);
                        if (certificatePicBean != null) {
                            if ("1".equals(certificatePicBean.getIsOK())) {
                                // The box number is read from the view at this moment. The photo
                                // type "1" or "2" and the apply type "4" are sent as given.
                                uploadPicture(shoes_box_no.getText().toString().trim(), type, "4", certificatePicBean.getImgUrl());
                            } else {
                                closeDialog();
                                clearPic(type);
                                Toast.makeText(app, getResources().getString(R.string.life_pic_upload_fail), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            closeDialog();
                            clearPic(type);
                            Toast.makeText(app, getResources().getString(R.string.life_pic_upload_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                Toast.makeText(app, getResources().getString(R.string.life_pic_upload_fail), Toast.LENGTH_SHORT).show();
                closeDialog();
                clearPic(type);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(app, getResources().getString(R.string.life_pic_upload_fail), Toast.LENGTH_SHORT).show();
                closeDialog();
                clearPic(type);
            }
        }).build().execute();
    }

    /**
     * Registers an uploaded image URL against the box number and slot. Code "0" sets that slot's
     * flag, and any other code, exception or failure clears the slot and resets the flag. It
     * always closes the upload dialog first.
     */
    private void uploadPicture(String applyNo, final String imageType, String applyType, String strPath) {
        Log.d("cpp","applyNo:"+applyNo+",imageType:"+imageType+",applyType:"+applyType+",strPath:"+strPath);
        UrlConstants urlUtil = new UrlConstants();
        String urlRequestString = urlUtil.microserviceRequestUrl;
        ConcurrentHashMap<String, String> paramsMap = new ConcurrentHashMap<>();
        // applyNo travels under the key AaplyNo, and the server reads it under that exact key.
        paramsMap.put("EmpNo", App.getInstance().getUserToken());
        paramsMap.put("AaplyNo", applyNo);
        paramsMap.put("ImageType", imageType);
        paramsMap.put("ApplyType", applyType);
        paramsMap.put("strPath", strPath);
        RestCall.builder().url(urlRequestString)
                .apiId("YOUR_UPLOAD_PICTURE_API_ID")
                .appKey("YOUR_APP_KEY")
                .encodeParams(paramsMap).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                closeDialog();
                try {

                    // The response is first parsed as a JSON string value, and that string is then
                    // parsed into the bean. A response that is not a quoted JSON string fails the
                    // cast and ends in the catch below.
                    UploadPictureBean bean = JSON.parseObject((String) JSON.parse(response), UploadPictureBean.class);
                    // Success here is code "0", unlike the "1" that the other responses in this
                    // file use.
                    if (bean != null && "0".equals(bean.getCode())) {
                        if ("1".equals(imageType)) {
                            picOneSuccess = true;
                        }
                        if ("2".equals(imageType)) {
                            picTwoSeccess = true;
                        }
                    } else {
                        clearPic(imageType);
                        ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.life_pic_upload_fail));
                        if ("1".equals(imageType)) {
                            picOneSuccess = false;
                        }
                        if ("2".equals(imageType)) {
                            picTwoSeccess = false;
                        }

                    }

                } catch (Exception e) {
                    // A parse failure is treated as a failed registration, even though the file
                    // upload itself succeeded.
                    clearPic(imageType);
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.life_pic_upload_fail));
                    if ("1".equals(imageType)) {
                        picOneSuccess = false;
                    }
                    if ("2".equals(imageType)) {
                        picTwoSeccess = false;
                    }
                }


            }
        }).failure(new FailureCallback() {
            // Network failure and server error end the same way: the dialog closes, the slot is
            // cleared, a toast is shown and the flag is reset.
            @Override
            public void onFailure() {
                closeDialog();
                clearPic(imageType);
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.life_pic_upload_fail));
                Log.d("vfdbcvbcv", "onFailure");
                if ("1".equals(imageType)) {
                    picOneSuccess = false;
                }
                if ("2".equals(imageType)) {
                    picTwoSeccess = false;
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                closeDialog();
                clearPic(imageType);
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.life_pic_upload_fail));
                Log.d("vfdbcvbcv", "onError");
                if ("1".equals(imageType)) {
                    picOneSuccess = false;
                }
                if ("2".equals(imageType)) {
                    picTwoSeccess = false;
                }
            }
        }).build().execute();

    }


    /**
     * Request 888 leads to imageUtil.capturePhoto and 666 to imageUtil.openGallery, each only if
     * the first permission was granted. Otherwise a denial toast is shown. Other codes go straight
     * to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 888) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageUtil.capturePhoto();
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.life_camera_permission_denied), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 666) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageUtil.openGallery();
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.life_pic_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
