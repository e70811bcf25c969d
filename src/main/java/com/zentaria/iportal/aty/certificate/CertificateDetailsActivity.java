/*
 * Shows one employee certificate and lets the user capture new pictures of it and submit them.
 * onCreate reads the type code and page mode, then requests the details. The response sets picNum
 * (one page, two sides or many pictures), the OCR flag, sample URLs and form values, starts a
 * download for each stored picture, and calls initView to choose the layout. Capture buttons open
 * CardCameraActivity and register a result handler that fills imgOne, img_z/img_f, selectPics or
 * listShowPic. Submit validates the form, uploads the images, then saves the returned URLs with
 * the form in commitMessage.
 */
package com.zentaria.iportal.aty.certificate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.BitmapPickerAdapter;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.CardsMessageBean;
import com.zentaria.iportal.bean.CertificateMessageBean;
import com.zentaria.iportal.bean.CertificatePicBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.ResponseCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.ImageHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.HttpHelper2;
import com.zentaria.iportal.utils.ImagePickerHelper;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.callback.ResultCallback;
import com.zentaria.iportal.view.CertificateUploadPopup;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.WaterMarkRotate;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zentaria.iportal.event.MessageEvent2;
import com.evvavio.utlis.MessageUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

/**
 * Click handlers and network callbacks share the fields below. picNum, typeName, isOcr, bean and
 * imageBitmapMoreAdapter are set only after a successful details response, so capture and submit
 * rely on that request having succeeded first.
 */
public class CertificateDetailsActivity extends AtyBase {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_up)
    Button btnUp;
    private Dialog commitDialog;
    @BindView(R.id.et_input_num)
    EditText etInputNum;//证件号
    @BindView(R.id.img_cardnum)
    ImageView imgCardnum;//箭头
    @BindView(R.id.lin_cardnum)
    LinearLayout linCardnum;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;//生效时间
    @BindView(R.id.img_time)
    ImageView imgTime;//箭头
    @BindView(R.id.lin_time)
    LinearLayout linTime;
    @BindView(R.id.tv_tips)
    TextView tvTips;//提示拍照图片
    @BindView(R.id.img_one_delete)
    ImageView imgOneDelete;//拍照的证件图片删除按钮
    @BindView(R.id.img_showPic_one)
    ImageView imgShowPicOne;//拍照的证件图片
    @BindView(R.id.rel_one)
    RelativeLayout relOne;//单页拍照布局
    @BindView(R.id.img_two_delete_pront)
    ImageView imgTwoDeletePront;//拍照的证件正面图片删除按钮
    @BindView(R.id.img_showPic_two_pront)
    ImageView imgShowPicTwoPront;//拍照的证件正面图片
    @BindView(R.id.img_two_delete_reverse)
    ImageView imgTwoDeleteReverse;//拍照的证件反面图片删除按钮
    @BindView(R.id.img_showPic_two_reverse)
    ImageView imgShowPicTwoReverse;//拍照的证件反面图片
    @BindView(R.id.tv_tips_z)
    TextView tvTipsZ;//文档正面
    @BindView(R.id.tv_tips_f)
    TextView tvTipsF;//文档反面
    @BindView(R.id.lin_two)
    LinearLayout linTwo;//两张图片
    @BindView(R.id.img_addpic_edit)
    ImageView imgAddpic_edit;//编辑状态的添加按钮
    @BindView(R.id.img_addpic_show)
    ImageView imgAddpic_show;//显示状态添加按钮
    @BindView(R.id.mGrid_img)
    MyGridView mGridImg;//显示要添加的图片
    @BindView(R.id.lin_morepic)
    LinearLayout linMorepic;//图片布局
    @BindView(R.id.lin_show)
    LinearLayout linShow;//显示图片布局
    @BindView(R.id.rl_bg_title)
    RelativeLayout rlBgTitle;

    //弹出操作提示
    @BindView(R.id.tv_name_suspend)
    TextView tvNameSuspend;
    @BindView(R.id.img_suspend)
    ImageView imgSuspend;
    @BindView(R.id.mRecyclerView_show)
    RecyclerView mRecyclerViewShow;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    @BindView(R.id.et_input_address)
    EditText etInputAddress;//地址
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;//失效时间
    @BindView(R.id.tv_show_failemessage)
    TextView tvShowFailemessage;//失败原因
    @BindView(R.id.tv_card_name)
    TextView tvCardName;//证件类型名称
    @BindView(R.id.iv_my_class_table)//我的课表
            ImageView ivMyClassTable;
    @BindView(R.id.iv_attendance_rules)//考勤规则
            ImageView ivAttendanceRules;
    @BindView(R.id.iv_my_site)//我的会场
            ImageView ivMySite;
    @BindView(R.id.ll_move_card)//刷卡抬头
            LinearLayout llMoveCard;
    @BindView(R.id.water_mark_rotate)
    WaterMarkRotate waterMarkRotate;
    private boolean albumPermission = true;
    /**
     * Certificate type code from the launching intent. It is sent with both the details request
     * and the final save.
     */
    private String TypeCode;
    //上传的文件类型
    String img_type = "";
    //上传身份证的文件类型
    private String img_type_shenfenzheng = "";
    private ImagePickerHelper imageUtil;
    /**
     * Grid adapter for captured pictures when picNum is above 2. It is created only in the details
     * response, so the grid add handler that calls setBitmaps needs that response first.
     */
    private BitmapPickerAdapter imageBitmapMoreAdapter;
    /**
     * Camera configuration passed to CardCameraActivity as the "CONFIG" extra. It is rebuilt in
     * each initView call and stays null before the first one.
     */
    CardCameraConfig bean;
    /**
     * Adapter over listShowPic. PicLoadErrorListener and PicLoadFailureListener also read it to
     * set their retry view.
     */
    ShowPicAdapter showPicAdapter;
    /**
     * Form values read at submit time and sent by commitMessage. timeStart and timeEnd are read
     * only on the two-picture path and address only for an ID card, so otherwise they stay null
     * when sent. sftpType comes from the details response's message field and goes with every
     * image upload.
     */
    private String timeStart, timeEnd, address, certificateNumbe, sftpType;
    /**
     * type is the page mode from the intent: "Mycertificate" is read-only and "Tobeupdated" allows
     * editing. uploadNotice is the URL the notice link opens.
     */
    private String type, uploadNotice;

    /**
     * Both keys go to every RestCall. entryKey also decrypts each JSON response through
     * CommonUtils.decryptText.
     */
    private String userKey = "YOUR_USER_KEY";
    private String entryKey = "YOUR_ENTRY_KEY";
    /**
     * These values are set from the details response and are read by CameraImageListener and
     * TipUrlProvider through package access. isOcr "Y" turns on recognition after each capture,
     * and mubanurl/mubanurl2 are the first and second sample picture URLs.
     */
    String isOcr, typeName, mubanurl, mubanurl2;
    /**
     * Base64 of pictures captured on a first upload: imgOne for a one-page certificate, and img_z
     * and img_f for the front and reverse. An empty string means the slot has no picture yet.
     */
    private String imgOne = "", img_z = "", img_f = "";
    /**
     * Bitmaps captured in the grid when picNum is above 2, kept in capture order. They are turned
     * into Base64 only at submit.
     */
    private List<Bitmap> selectPics = new ArrayList<>();
    /**
     * Stored pictures from the details response. When this list is non-empty, submit treats the
     * page as an update and builds from listShowPic instead of the first-upload fields.
     */
    private List<CertificateMessageBean.ListBean> urlList;//返回的图片url
    /**
     * Rows shown by showPicAdapter. The list starts with the URL-only beans from urlList. Each one
     * is replaced in place by a Base64 bean when its download ends, and the list grows when
     * pictures are added on this page.
     */
    private List<CertificateMessageBean.ListBean> listShowPic = new ArrayList<>();//显示的图片
    private List<CertificateMessageBean.ListBean> listShowPic_loadFile = new ArrayList<>();
    /**
     * Base64 strings for the current submit. The list is cleared and rebuilt on each submit and is
     * handed by reference to uploadImage, whose success count is compared with its size.
     */
    private List<String> imgList = new ArrayList<>();//存放最终要上传的图片base64数据

    //已上传成功的图片计数
    private int int_size;
    /**
     * In the two-picture chain this holds the front image's returned URL. In uploadImage it
     * collects every returned URL joined by "|".
     */
    private String frontUrl = "";
    private String reverseUrl = "";
    /**
     * mloadPicDialog covers the details request and mPicDialog an OCR request. commitDialog,
     * declared above, covers submit.
     */
    private Dialog mloadPicDialog, mPicDialog;
    /**
     * Number of pictures the certificate takes: 2 for two sides, 1 for one page, or the server
     * maximum otherwise. Layout choice, the add buttons and the submit branch all key on this
     * value.
     */
    int picNum;
    private int isZhengmian;

    /**
     * Final step of every submit: saves the form with image URLs that are already uploaded. On the
     * two-picture path imageFirst and imageSecond are the front and reverse URLs; otherwise
     * imageFirst holds all URLs joined by "|" and imageSecond is empty. Only isOK "1" closes the
     * page and posts a "refush" MessageEvent2. Any other result shows the server message and keeps
     * the form open.
     */
    private void commitMessage(String imageFirst, String imageSecond) {
        String url = new UrlConstants().microserviceRequestUrl;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // EmpNo and User both carry the user token. Func names the server operation, because every
        // request goes to the same microservice URL.
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("TypeCode", TypeCode);
        params.put("SftpType", sftpType);
        params.put("CertificateNumbe", certificateNumbe);
        params.put("ValidFrom", timeStart);
        params.put("ValidTo", timeEnd);
        params.put("User", App.getInstance().getUserToken());
        params.put("FrontUrl", imageFirst);
        params.put("ReverseUrl", imageSecond);
        params.put("Address", address);
        //档案E化-保存证件信息
        params.put("Func", "檔案E化-保存证件信息");
        RestCall.builder()
                .url(url)
                .appkey("YOUR_APP_KEY_COMMIT")
                .userKey(userKey)
                .decrypt(entryKey)
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The body is encrypted, so it is decrypted with entryKey before Gson
                        // parses it. The dialog is closed before parsing, so it closes whatever
                        // the parsed result is.
                        String resultpic = CommonUtils.decryptText(response, entryKey);
                        Log.e("檔案e化-上傳證件信息test", resultpic);
                        DialogUtils.dismiss(commitDialog);
                        BaseBean baseBean = new Gson().fromJson(resultpic, BaseBean.class);
                        if (baseBean != null) {
                            if ("1".equals(baseBean.getIsOK())) {
                                MessageUtils.show(mContext, baseBean.getMsg());
                                finish();
                                EventBus.getDefault().post(new MessageEvent2("refush"));
                            } else {
                                MessageUtils.show(mContext, baseBean.getMsg());
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        DialogUtils.dismiss(commitDialog);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        DialogUtils.dismiss(commitDialog);
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    //获取证件详情
    private void getCardDetailsMessage() {
        // Requests the certificate details and drives the rest of the page from them. Capture, OCR
        // and submit all depend on values set here or in initView, so nothing works fully until
        // this succeeds.
        mloadPicDialog = DialogUtils.showLoading(this, mContext.getResources().getString(R.string.loading1));
        String url = new UrlConstants().microserviceRequestUrl;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("TypeCode", TypeCode);
        params.put("Func", "檔案E化-獲取員工證件明細");
        RestCall.builder()
                .url(url)
                .appkey("YOUR_APP_KEY_DETAILS")
                .userKey(userKey)
                .decrypt(entryKey)
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        mloadPicDialog.dismiss();
                        String resultpic = CommonUtils.decryptText(response, entryKey);
                        Log.e("檔案e化-獲取員工證件明細信息test", resultpic);
                        CertificateMessageBean certificateBean = new Gson().fromJson(resultpic, CertificateMessageBean.class);
                        if (certificateBean != null) {
                            if (certificateBean.getIsOK().equals("1")) {
                                // sftpType is taken from the message field of a successful
                                // response. It is sent with every later image upload and with the
                                // save.
                                sftpType = certificateBean.getMsg();
                                //图片数量由numType决定，其他情况取maxNumbe
                                if (certificateBean.getNumType().equals("兩面")) {
                                    picNum = 2;
                                } else if (certificateBean.getNumType().equals("一面")) {
                                    picNum = 1;
                                } else {
                                    // Any other numType parses maxNumbe, so "5" allows five
                                    // pictures. A value that is not a number makes Integer.valueOf
                                    // throw NumberFormatException.
                                    picNum = Integer.valueOf(certificateBean.getMaxNumbe());
                                }
                                // The adapter gets the live selectPics list, the picNum limit and
                                // the grid's add button.
                                imageBitmapMoreAdapter = new BitmapPickerAdapter(CertificateDetailsActivity.this, selectPics, picNum, imgAddpic_edit);
                                mGridImg.setAdapter(imageBitmapMoreAdapter);
                                typeName = certificateBean.getTypeName();
                                if (typeName.equals("身份证")) {
                                    linAddress.setVisibility(View.VISIBLE);
                                } else {
                                    linAddress.setVisibility(View.GONE);
                                }
                                isOcr = certificateBean.getIsOcr();
                                urlList = certificateBean.getList();
                                if (!ListUtils.isEmpty(urlList)) {
                                    //加入显示图片集合
                                    listShowPic.addAll(urlList);
                                    // Each download is given its loop index, and getPicMessage
                                    // later overwrites listShowPic at that index. The indexes line
                                    // up with urlList because listShowPic was filled from it just
                                    // before.
                                    for (int i = 0; i < urlList.size(); i++) {
                                        final CertificateMessageBean.ListBean bean = urlList.get(i);
                                        getPicMessage(i, bean, certificateBean.getSvValue());
                                    }
                                }
                                uploadNotice = certificateBean.getUploadNotice();
                                if (!ListUtils.isEmpty(certificateBean.getList2())) {
                                    // The second sample is read only when picNum is 2. A two-sided
                                    // type therefore has to come with at least two entries in
                                    // list2, or get(1) fails.
                                    CertificateMessageBean.List2Bean list2Bean = certificateBean.getList2().get(0);
                                    //示例图片--第一张
                                    mubanurl = list2Bean.getMubanurl();
                                    if (picNum == 2) {
                                        //示例图片--第二张
                                        CertificateMessageBean.List2Bean list2Bean1 = certificateBean.getList2().get(1);
                                        mubanurl2 = list2Bean1.getMubanurl();
                                    }
                                }
                                //证件号或码
                                if (!StringUtils2.isEmpty(certificateBean.getCertificateNumbe())) {
                                    // This field and those below are set only when the response
                                    // has a value, so blanks leave the layout's own text in place.
                                    etInputNum.setText(certificateBean.getCertificateNumbe());
                                }
                                //生效日期
                                if (!StringUtils2.isEmpty(certificateBean.getValidFrom())) {
                                    tvTimeStart.setText(certificateBean.getValidFrom());
                                }
                                //失效日期
                                if (!StringUtils2.isEmpty(certificateBean.getValidTo())) {
                                    tvTimeEnd.setText(certificateBean.getValidTo());
                                }
                                //失败原因
                                if (!StringUtils2.isEmpty(certificateBean.getBackReason())) {
                                    tvShowFailemessage.setText(mContext.getResources().getString(R.string.reason_for_return) + certificateBean.getBackReason());
                                }
                                //地址
                                if (!StringUtils2.isEmpty(certificateBean.getAddress())) {
                                    etInputAddress.setText(certificateBean.getAddress());
                                }
                                //决定页面显示
                                initView(certificateBean);
                            } else {
                                // A response whose isOK is not "1" only shows its message.
                                // initView does not run, so the capture layouts stay as the layout
                                // file defines them and bean stays null.
                                MessageUtils.show(mContext, certificateBean.getMsg());
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        mloadPicDialog.dismiss();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        mloadPicDialog.dismiss();
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Sends one Base64 picture to the OCR service with the given type and compress set to "0", and
     * shows a loading dialog meanwhile. The raw result string is not parsed here. It is sent to
     * handler as message 1, and handleMessage fills the form. An error only closes the dialog.
     */
    final void getCardMessage(String base64, String type) {
        mPicDialog = DialogUtils.showLoading(CertificateDetailsActivity.this, "识别中...");
        final Map<String, String> params = new HashMap<>();
        params.put("img_base64", base64);//图片base64
        params.put("compress", "0");//不需要压缩
        params.put("img_type", type);//类型
        params.put("file", "");
        String url = new UrlConstants().ocrUrl;
        new HttpHelper2(url);
        HttpHelper2.postForm(params, new ResultCallback() {

            @Override
            public void onError(String error) {
                DialogUtils.dismiss(mPicDialog);
            }

            @Override
            public void onSuccess(Object o) {
                Log.e("檔案e化-识别证件信息", o.toString());
                DialogUtils.dismiss(mPicDialog);
                Bundle bundle = new Bundle();
                bundle.putString("result", o.toString());
                // Message code 1 is the only one handleMessage acts on.
                Message msg = new Message();
                msg.what = 1;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Downloads one stored picture, with sv and fp as query parameters, and decodes the raw bytes
     * into a bitmap. The bitmap's Base64 goes into a new bean that replaces index i of listShowPic
     * while keeping the URL. The failure and error listeners keep i, bean and svValue so their
     * retry taps can call this method again with the same arguments.
     */
    final void getPicMessage(int i, final CertificateMessageBean.ListBean bean, String svValue) {
        String url = new UrlConstants().microserviceRequestUrl;
        final String picUrl = bean.getUrl();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("sv", svValue);
        params.put("fp", picUrl);
        // No loading dialog is shown for these downloads. The bytes arrive through a
        // ResponseCallback rather than the decrypting success callback used by the JSON requests.
        RestCall.builder()
                .url(url)
                .appkey("YOUR_APP_KEY_PICTURE")
                .userKey(userKey)
                .queryParams(params)
                .isLoading(false)
                .get(new ResponseCallback() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        InputStream inputStream = response.byteStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        CertificateMessageBean.ListBean listBean = new CertificateMessageBean.ListBean();
                        listBean.setBase64Path(ImageHelper.bitmapToBase64(bitmap));
                        listBean.setUrl(picUrl);
                        // set replaces the row in place, so i has to be the row's current index in
                        // listShowPic.
                        listShowPic.set(i, listBean);
                        // The whole list is handed back to the adapter so the finished row redraws
                        // with its picture.
                        showPicAdapter.setNewInstance(listShowPic);
                        showPicAdapter.notifyDataSetChanged();
                    }
                })
                .failure(new PicLoadFailureListener(this, i, bean, svValue))
                .error(new PicLoadErrorListener(this, i, bean, svValue))
                .createBytesCallback()
                .getBytes();
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it is tied to
     * the main thread's looper, and OCR results reach the views through it. A field is overwritten
     * only when the recognised value is non-empty, so recognition never clears what the user
     * typed. A parse failure or a missing lr_result is dropped by the empty catch.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        //OCR识别结果回调，回填证件信息
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle resultData = msg.getData();
                if (resultData == null) {
                    return;
                }
                String ocrResult = resultData.getString("result");
                try {
                    CardsMessageBean cardsMessageBean = new Gson().fromJson(ocrResult, CardsMessageBean.class);
                    if (!StringUtils2.isEmpty(cardsMessageBean.getLr_result().getNumber())) {
                        etInputNum.setText(cardsMessageBean.getLr_result().getNumber());
                    }

                    if (!StringUtils2.isEmpty(cardsMessageBean.getLr_result().getDuration_of_validity_begin())) {
                        tvTimeStart.setText(cardsMessageBean.getLr_result().getDuration_of_validity_begin());
                    }
                    if (!StringUtils2.isEmpty(cardsMessageBean.getLr_result().getDuration_of_validity_end())) {
                        tvTimeEnd.setText(cardsMessageBean.getLr_result().getDuration_of_validity_end());
                    }
                    if (!StringUtils2.isEmpty(cardsMessageBean.getLr_result().getAddress())) {
                        etInputAddress.setText(cardsMessageBean.getLr_result().getAddress());
                    }
                } catch (Exception e) {

                }
            }
        }
    };

    //决定显示哪个页面
    private void initView(CertificateMessageBean certificateBean) {
        // Sets up the page once the details have arrived: tip labels by certificate name, then
        // views by page mode and picNum, then the camera frame and OCR type. In "Mycertificate"
        // mode the inputs are disabled and the watermark shows. In "Tobeupdated" mode the list
        // shows if pictures exist; otherwise the capture layout for one, two or many pictures
        // shows. Any other mode changes only the labels and the camera configuration.
        if (!StringUtils2.isEmpty(typeName)) {
            tvCardName.setText(typeName);
            // ID cards and social security cards use emblem and portrait labels, and disability
            // certificates use first-page and second-page labels. Other names keep the layout's
            // labels.
            if (typeName.equals("身份证") || typeName.equals("社保卡")) {
                tvTipsZ.setText(mContext.getResources().getString(R.string.upload_the_national_emblem));
                tvTipsF.setText(mContext.getResources().getString(R.string.upload_portrait_face));
            } else if (typeName.equals("残疾证")) {
                tvTipsZ.setText(mContext.getResources().getString(R.string.upload_the_first_page));
                tvTipsF.setText(mContext.getResources().getString(R.string.upload_the_second_page));
            }
        }
        if (type.equals("Mycertificate")) {//归档页面
            etInputNum.setEnabled(false);
            etInputAddress.setEnabled(false);
            waterMarkRotate.setVisibility(View.VISIBLE);
            btnUp.setVisibility(View.GONE);
            linShow.setVisibility(View.VISIBLE);
            relOne.setVisibility(View.GONE);
            linTwo.setVisibility(View.GONE);
            linMorepic.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            // Rows hidden by picture count match the submit checks. Dates are required only for
            // two pictures, and the number only for one or two.
            if (picNum == 1) {
                linTime.setVisibility(View.GONE);
                imgTime.setVisibility(View.GONE);
                imgAddpic_show.setVisibility(View.GONE);

            } else if (picNum == 2) {
                imgAddpic_show.setVisibility(View.GONE);

            } else {
                // In read-only mode the add button shows only when more pictures are on file than
                // picNum allows. For example, with 3 allowed and 4 shown it is visible; with 3 or
                // fewer it hides.
                if (picNum >= listShowPic.size()) {//显示状态添加按钮判断
                    imgAddpic_show.setVisibility(View.GONE);
                } else {
                    imgAddpic_show.setVisibility(View.VISIBLE);
                }
                linCardnum.setVisibility(View.GONE);
                imgCardnum.setVisibility(View.GONE);
                linTime.setVisibility(View.GONE);
                imgTime.setVisibility(View.GONE);
            }

        } else if (type.equals("Tobeupdated")) {//待更新页面
            etInputNum.setEnabled(true);
            etInputAddress.setEnabled(true);
            waterMarkRotate.setVisibility(View.GONE);
            btnUp.setVisibility(View.VISIBLE);

            //弹出操作提示
            if (!StringUtils2.isEmpty(certificateBean.getUploadNotice())) {
                CertificateUploadPopup certificateUploadPopup = new CertificateUploadPopup(CertificateDetailsActivity.this, true);
                certificateUploadPopup.showUrl(new CertificateUploadPopup.UrlProvider() {
                    @Override
                    public String getUrl() {
                        return certificateBean.getUploadNotice();
                    }
                });
                if (!isFinishing()) {
                    certificateUploadPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                tvNameSuspend.setText(mContext.getResources().getString(R.string.upload_notice));
            }

            // With stored pictures the list layout is used. The many-picture case always shows the
            // add button here, unlike read-only mode, where it depends on the count.
            if (!ListUtils.isEmpty(certificateBean.getList())) {
                linShow.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                if (picNum == 1) {
                    linTime.setVisibility(View.GONE);
                    imgTime.setVisibility(View.GONE);
                    imgAddpic_show.setVisibility(View.GONE);
                } else if (picNum == 2) {
                    imgAddpic_show.setVisibility(View.GONE);
                } else {
                    linCardnum.setVisibility(View.GONE);
                    imgCardnum.setVisibility(View.GONE);
                    linTime.setVisibility(View.GONE);
                    imgTime.setVisibility(View.GONE);
                    imgAddpic_show.setVisibility(View.VISIBLE);
                }
                linMorepic.setVisibility(View.GONE);

            } else {
                // With nothing on file, the matching capture layout shows: relOne for one page,
                // linTwo for two sides, and the grid for more.
                tvTips.setVisibility(View.VISIBLE);
                linShow.setVisibility(View.GONE);
                if (picNum == 1) {
                    relOne.setVisibility(View.VISIBLE);
                    linTwo.setVisibility(View.GONE);
                    linMorepic.setVisibility(View.GONE);
                    linTime.setVisibility(View.GONE);
                    imgTime.setVisibility(View.GONE);

                } else if (picNum == 2) {
                    relOne.setVisibility(View.GONE);
                    linTwo.setVisibility(View.VISIBLE);
                    linMorepic.setVisibility(View.GONE);
                } else {
                    relOne.setVisibility(View.GONE);
                    linTwo.setVisibility(View.GONE);
                    linMorepic.setVisibility(View.VISIBLE);

                    linCardnum.setVisibility(View.GONE);
                    imgCardnum.setVisibility(View.GONE);
                    linTime.setVisibility(View.GONE);
                    imgTime.setVisibility(View.GONE);
                }

            }
        }
        //根据证件类型设置拍照配置和OCR识别类型
        bean = new CardCameraConfig();
        // The configuration object is new on each call. An ID card leaves img_type alone because
        // its front and reverse buttons set it, and it marks img_type_shenfenzheng, which submit
        // uses to require the address. Other known names set a fixed OCR type. Unknown names use
        // the A4 portrait frame and keep whatever img_type already held.
        if (typeName.equals("身份证")) {
            linAddress.setVisibility(View.VISIBLE);
            img_type_shenfenzheng = "身份证";
            bean.setCardType(CardCameraConfig.CardType.ID_CARD_H);
        } else if (typeName.equals("残疾证")) {
            img_type = "1";//残疾证
            bean.setCardType(CardCameraConfig.CardType.ID_CARD_H);
        } else if (typeName.equals("社保卡")) {
            img_type = "4";//社保卡
            bean.setCardType(CardCameraConfig.CardType.SHE_BAO_CARD);
        } else if (typeName.equals("学历证书")) {
            img_type = "5";//学历证书
            bean.setCardType(CardCameraConfig.CardType.DEGREE_CERTIFICATE_H);
        } else if (typeName.equals("学位证书")) {
            img_type = "6";//学位证书
            bean.setCardType(CardCameraConfig.CardType.DEGREE_CERTIFICATE_H);
        } else {
            bean.setCardType(CardCameraConfig.CardType.A4_V);
        }
        // Every certificate type shares these capture-screen settings; only the card frame chosen
        // above differs.
        bean.setFileMaxSize(150)//单位kb
                .setTitleHeight(60)//单位 dp
                .setTitleBackImage(mContext.getResources().getDrawable(R.drawable.back))//标题栏“返回”按钮图标
                .setTitleBackMarLeft(10)//单位 dp
                .setTitleText("请将文件放入取景框内")
                .setTitleTextSize(19)//单位 sp
                .setTakePictureButtonImg(mContext.getResources().getDrawable(R.drawable.pocket_icon_jietu))
                .setTakePictureButtonText(mContext.getResources().getString(R.string.photograph))
                .setTakePictureButtonTextSize(19)//单位 sp
                .setTakePictureButtonMarLR(10)// dp
                .setTakePictureButtonMarTop(10)// dp
                .setTakePictureButtonMarBottom(10)//单位 dp
                .setResultCancelButtonBgColor(mContext.getResources().getColor(R.color.transparent))//transparent
                .setResultCancelButtonImg(mContext.getResources().getDrawable(R.mipmap.cancel))
                .setResultCancelButtonImgLRPad(6)// dp
                .setResultCancelButtonImgTBPad(6)// dp
                .setResultCancelButtonText(getResources().getString(R.string.cancel))
                .setResultCancelButtonTextSize(19)//单位 sp
                .setResultCancelButtonTextColor(mContext.getResources().getColor(R.color.theme))
                .setResultCancelButtonBgColor(mContext.getResources().getColor(R.color.white))
                .setResultSaveButtonBgColor(mContext.getResources().getColor(R.color.transparent))
                .setResultSaveButtonImgLRPad(3)// dp
                .setResultSaveButtonImgTBPad(3)// dp
                .setShowResultImg(true)//裁剪完成后是否显示图片
                .setResultButtonsIsInTheImg(false);//裁剪完成后是显示在图片上，还是方形区域
    }

    /**
     * Dispatches every bound click. The camera intent is built up front and shared by the capture
     * branches. Each capture branch starts a TedPermission camera check, which opens the camera
     * when granted, and registers that slot's result handler through
     * CardCameraActivity.setImageResultListener on every tap, whether or not permission is
     * granted.
     */
    @OnClick({R.id.btn_back, R.id.btn_up, R.id.img_one_delete, R.id.img_showPic_one,
            R.id.tv_time_start, R.id.tv_time_end, R.id.tv_tips, R.id.img_showPic_two_pront,
            R.id.img_two_delete_pront, R.id.img_two_delete_reverse,
            R.id.img_addpic_show, R.id.img_addpic_edit, R.id.tv_name_suspend, R.id.img_showPic_two_reverse
    })
    public void onViewClicked(View view) {
        final Intent intent = new Intent(mContext, CardCameraActivity.class);
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_up://先上传图片，再commitMessage（）
                // The path depends on urlList. A non-empty list means pictures are already on
                // file, and listShowPic is the source. An empty list means a first upload from
                // imgOne, img_z/img_f or selectPics. Every branch validates before showing
                // commitDialog, so a failed check leaves no dialog open.
                certificateNumbe = etInputNum.getText().toString().trim();
                if (!ListUtils.isEmpty(urlList)) {//不是第一次点击,拿更新的图片上传（列表形式，有可能已经加载了图片）
                    if (picNum == 1) {//一页
                        if (StringUtils2.isEmpty(certificateNumbe)) {
                            MessageUtils.show(mContext, "请填写证件号！");
                            return;
                        }
                        if (ListUtils.isEmpty(listShowPic)) {
                            MessageUtils.show(mContext, "请上传证件照");
                            return;
                        }

                        // Only the first row of listShowPic is sent, whatever the number of rows.
                        imgList.clear();
                        if (!StringUtils2.isEmpty(listShowPic.get(0).getBase64Path())) {
                            imgList.add(listShowPic.get(0).getBase64Path());
                        } else {
                            Glide.with(this)
                                    .download(listShowPic.get(0).getUrl())
                                    .into(new SimpleTarget<File>() {
                                        @Override
                                        public void onResourceReady(File file, Transition<? super File> transition) {
                                            String base64 = ImageHelper.fileToBase64(file.getAbsolutePath());
                                            imgList.add(base64);
                                            // The picture arrives after the call below has run on
                                            // the empty list, so its upload starts here.
                                            try {
                                                uploadImage(imgList);
                                            } catch (IOException e) {
                                                Log.e("上传图片失败", e.getMessage());
                                            }
                                        }
                                    });
                        }
                        try {
                            commitDialog = DialogUtils.showLoading(this, "提交中...");
                            uploadImage(imgList);
                        } catch (IOException e) {
                            Log.e("上传图片失败", e.getMessage());
                        }
                    } else if (picNum == 2) {
                        if (StringUtils2.isEmpty(certificateNumbe)) {
                            MessageUtils.show(mContext, "请填写证件号！");
                            return;
                        }
                        // Two-sided certificates also need both dates and, for an ID card, an
                        // address. These checks run in the same order on the first-upload path.
                        timeStart = tvTimeStart.getText().toString().trim();
                        if (StringUtils2.isEmpty(timeStart)) {
                            MessageUtils.show(mContext, mContext.getResources().getString(R.string.please_fill_in6));
                            return;
                        }

                        timeEnd = tvTimeEnd.getText().toString().trim();
                        if (StringUtils2.isEmpty(timeEnd)) {
                            MessageUtils.show(mContext, mContext.getResources().getString(R.string.please_fill_in2));
                            return;
                        }
                        // The address is required only when initView has marked the type as an ID
                        // card in img_type_shenfenzheng.
                        if ("身份证".equals(img_type_shenfenzheng)) {
                            address = etInputAddress.getText().toString().trim();
                            if (StringUtils2.isEmpty(address)) {
                                MessageUtils.show(mContext, "请填写户籍地址！");
                                return;
                            }
                        }
                        // Rows that already hold Base64 go into paths at once. Rows with only a
                        // URL are fetched by Glide, and their Base64 is appended to paths in the
                        // download callback.
                        List<String> paths = new ArrayList<>();//基于url加载的base64
                        imgList.clear();
                        for (int i = 0; i < listShowPic.size(); i++) {
                            if (!StringUtils2.isEmpty(listShowPic.get(i).getBase64Path())) {
                                paths.add(listShowPic.get(i).getBase64Path());
                            } else {
                                Glide.with(this)
                                        .download(listShowPic.get(i).getUrl())
                                        .into(new SimpleTarget<File>() {
                                            @Override
                                            public void onResourceReady(File file, Transition<? super File> transition) {
                                                String base64 = ImageHelper.fileToBase64(file.getAbsolutePath());
                                                paths.add(base64);
                                            }
                                        });
                            }
                        }
                        imgList.addAll(paths);
                        // At least two images are needed. The first two in list order become the
                        // front and reverse for upPic.
                        if (imgList.size() < 2) {
                            MessageUtils.show(mContext, "请上传全部证件照");
                            return;
                        }
                        try {
                            commitDialog = DialogUtils.showLoading(this, "提交中...");
                            upPic(imgList.get(0), imgList.get(1), "front");
                        } catch (IOException e) {
                            Log.e("upPic", e.getMessage());
                        }
                    } else {
                        imgList.clear();
                        if (ListUtils.isEmpty(listShowPic)) {
                            MessageUtils.show(mContext, "请上传证件照");
                            return;
                        }
                        // The target count is listShowPic.size() plus selectPics.size(), and
                        // whichever of this method or the last Glide callback reaches it starts
                        // uploadImage. For example, with 3 rows (one of them URL-only) and 1 grid
                        // capture, the target is 4: three are added here and the download adds the
                        // fourth and uploads.
                        List<String> paths = new ArrayList<>();//基于url加载的base64
                        for (int i = 0; i < listShowPic.size(); i++) {
                            if (!StringUtils2.isEmpty(listShowPic.get(i).getBase64Path())) {
                                paths.add(listShowPic.get(i).getBase64Path());
                            } else {
                                Glide.with(this)
                                        .download(listShowPic.get(i).getUrl())
                                        .into(new SimpleTarget<File>() {
                                            @Override
                                            public void onResourceReady(File file, Transition<? super File> transition) {
                                                String base64 = ImageHelper.fileToBase64(file.getAbsolutePath());
                                                imgList.add(base64);
                                                // The last picture to arrive starts the upload.
                                                if (imgList.size() == listShowPic.size() + selectPics.size()) {
                                                    try {
                                                        uploadImage(imgList);
                                                    } catch (IOException e) {
                                                        Log.e("uploadImage", e.getMessage());
                                                    }
                                                }
                                            }
                                        });
                            }
                        }
                        imgList.addAll(paths);

                        // Kept pictures already loaded go first in the upload, followed by any
                        // captures from the grid, then the kept pictures still downloading.
                        for (int i = 0; i < selectPics.size(); i++) {
                            String imgBase64 = ImageHelper.bitmapToBase64(selectPics.get(i));
                            imgList.add(imgBase64);
                        }
                        try {
                            commitDialog = DialogUtils.showLoading(this, "提交中...");
                            // Uploads now only when every image is already in hand. Otherwise the
                            // dialog stays open until the last Glide callback completes the list.
                            if (imgList.size() == listShowPic.size() + selectPics.size()) {
                                uploadImage(imgList);
                            }
                        } catch (IOException e) {
                            Log.e("uploadImage", e.getMessage());
                        }
                    }
                } else {//第一次点击
                    if (picNum == 1) {//一页
                        if (StringUtils2.isEmpty(certificateNumbe)) {
                            MessageUtils.show(mContext, "请填写证件号！");
                            return;
                        }

                        if (StringUtils2.isEmpty(imgOne)) {
                            MessageUtils.show(mContext, "请上传证件照");
                            return;
                        }
                        imgList.clear();
                        imgList.add(imgOne);
                        try {
                            commitDialog = DialogUtils.showLoading(this, "提交中...");
                            uploadImage(imgList);
                        } catch (IOException e) {
                            Log.e("uploadImage", e.getMessage());
                        }
                    } else if (picNum == 2) {
                        if (StringUtils2.isEmpty(certificateNumbe)) {
                            MessageUtils.show(mContext, "请填写证件号！");
                            return;
                        }

                        timeStart = tvTimeStart.getText().toString().trim();
                        if (StringUtils2.isEmpty(timeStart)) {
                            MessageUtils.show(mContext, mContext.getResources().getString(R.string.please_fill_in6));
                            return;
                        }

                        timeEnd = tvTimeEnd.getText().toString().trim();
                        if (StringUtils2.isEmpty(timeEnd)) {
                            MessageUtils.show(mContext, mContext.getResources().getString(R.string.please_fill_in2));
                            return;
                        }
                        if ("身份证".equals(img_type_shenfenzheng)) {
                            address = etInputAddress.getText().toString().trim();
                            if (StringUtils2.isEmpty(address)) {
                                MessageUtils.show(mContext, "请填写户籍地址！");
                                return;
                            }
                        }
                        // Both sides are required. img_z and img_f are filled by the front and
                        // reverse capture handlers.
                        if (StringUtils2.isEmpty(img_z)) {
                            MessageUtils.show(mContext, "请上传全部证件照");
                            return;
                        }
                        if (StringUtils2.isEmpty(img_f)) {
                            MessageUtils.show(mContext, "请上传全部证件照");
                            return;
                        }
                        try {
                            commitDialog = DialogUtils.showLoading(this, "提交中...");
                            // upPic uploads the front, then the reverse, and only then calls
                            // commitMessage.
                            upPic(img_z, img_f, "front");
                        } catch (IOException e) {
                            Log.e("upPic", e.getMessage());
                        }
                    } else {
                        // Grid captures are turned into Base64 in capture order and all sent by
                        // uploadImage in one loop.
                        if (ListUtils.isEmpty(selectPics)) {
                            MessageUtils.show(mContext, "请上传证件照");
                            return;
                        }
                        imgList.clear();
                        for (int i = 0; i < selectPics.size(); i++) {
                            String imgBase64 = ImageHelper.bitmapToBase64(selectPics.get(i));
                            imgList.add(imgBase64);
                        }
                        try {
                            commitDialog = DialogUtils.showLoading(this, "提交中...");
                            uploadImage(imgList);
                        } catch (IOException e) {
                            Log.e("uploadImage", e.getMessage());
                        }
                    }
                }
                break;
            case R.id.img_addpic_edit://添加

                // Grid add: each capture is appended to selectPics and shown in the grid. OCR runs
                // on every capture when enabled, using the type initView chose.
                new TedPermission(mContext)
                        .setPermissions(Manifest.permission.CAMERA)
                        .setRationaleMessage(getString(R.string.rationale_camera))
                        .setDeniedCloseButtonText(getResources().getString(R.string.cancel))
                        .setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                //启动识别拍照界面
                                intent.putExtra("CONFIG", bean);
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            }
                        })
                        .check();
                CardCameraActivity.setImageResultListener(new CardCameraActivity.ResultListener() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        selectPics.add(bitmap);
                        imageBitmapMoreAdapter.setBitmaps(selectPics);
                        String base64 = ImageHelper.bitmapToBase64(bitmap);
                        if (isOcr.equals("Y")) {
                            getCardMessage(base64, img_type);
                        }
                        // The add button hides only when selectPics.size() equals picNum exactly,
                        // for example after the third capture when picNum is 3.
                        if (picNum == selectPics.size()) {
                            imgAddpic_edit.setVisibility(View.GONE);
                        } else {
                            imgAddpic_edit.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            // Adds a row in list mode. The new bean carries Base64 only and no URL, and the add
            // button hides once the list holds picNum or more rows.
            case R.id.img_addpic_show:
                new TedPermission(mContext)
                        .setPermissions(Manifest.permission.CAMERA)
                        .setRationaleMessage(getString(R.string.rationale_camera))
                        .setDeniedCloseButtonText(getResources().getString(R.string.cancel))
                        .setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                intent.putExtra("CONFIG", bean);
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            }
                        })
                        .check();
                CardCameraActivity.setImageResultListener(new CardCameraActivity.ResultListener() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        CertificateMessageBean.ListBean listBean = new CertificateMessageBean.ListBean();
                        String base64 = ImageHelper.bitmapToBase64(bitmap);
                        listBean.setBase64Path(base64);
                        listShowPic.add(listBean);
                        showPicAdapter.setNewInstance(listShowPic);
                        showPicAdapter.notifyDataSetChanged();
                        if (isOcr.equals("Y")) {
                            getCardMessage(base64, img_type);
                        }
                        if (listShowPic.size() >= picNum) {
                            imgAddpic_show.setVisibility(View.GONE);
                        } else {
                            imgAddpic_show.setVisibility(View.VISIBLE);
                        }
                    }
                });

                break;
            case R.id.img_one_delete:
                // Clearing imgOne makes the next tap on the picture open the camera instead of the
                // enlarged view, and makes the first-upload check fail again.
                imgOne = "";
                imgShowPicOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_ceitificate_front));
                imgOneDelete.setVisibility(View.GONE);
                break;
            case R.id.img_showPic_one:
                //已拍照则查看大图，否则拍照
                if (!StringUtils2.isEmpty(imgOne)) {
                    // The Base64 is decoded and written to a temporary JPEG, so
                    // BigPicBitmapActivity receives a Uri rather than the bitmap.
                    final Bitmap bitmap = ImageHelper.decodeBase64Bitmap(imgOne);
                    Uri imageUri = ImageHelper.saveBitmapToTempJpeg(mContext, bitmap);
                    Intent bigPicIntent = new Intent(mContext, BigPicBitmapActivity.class);
                    bigPicIntent.putExtra("bitmap", imageUri);
                    bigPicIntent.putExtra("type", "bitmap");
                    startActivity(bigPicIntent);
                } else {
                    new TedPermission(mContext)
                            .setPermissions(Manifest.permission.CAMERA)
                            .setRationaleMessage(getString(R.string.rationale_camera))
                            .setDeniedCloseButtonText(getResources().getString(R.string.cancel))
                            .setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    intent.putExtra("CONFIG", bean);
                                    startActivity(intent);
                                }

                                @Override
                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                }
                            })
                            .check();
                    CardCameraActivity.setImageResultListener(new CardCameraActivity.ResultListener() {
                        @Override
                        public void onResult(Bitmap bitmap) {
                            imgOneDelete.setVisibility(View.VISIBLE);
                            imgShowPicOne.setImageBitmap(bitmap);
                            String base64 = ImageHelper.bitmapToBase64(bitmap);
                            // imgOne is set only when a capture returns, which is what the
                            // first-upload check for a one-page certificate tests.
                            imgOne = base64;

                            //调用ocr识别
                            if (isOcr.equals("Y")) {
                                getCardMessage(base64, img_type);
                            }
                        }
                    });
                }
                break;

            case R.id.img_showPic_two_pront:
                if (!StringUtils2.isEmpty(img_z)) {
                    final Bitmap bitmap = ImageHelper.decodeBase64Bitmap(img_z);
                    Uri imageUri = ImageHelper.saveBitmapToTempJpeg(mContext, bitmap);
                    Intent bigPicIntent = new Intent(mContext, BigPicBitmapActivity.class);
                    bigPicIntent.putExtra("bitmap", imageUri);
                    bigPicIntent.putExtra("type", "bitmap");
                    startActivity(bigPicIntent);
                } else {
                    // For an ID card the front slot uses OCR type "3". It is set at tap time and
                    // read when the picture comes back.
                    isZhengmian = 1;
                    if ("身份证".equals(img_type_shenfenzheng)) {
                        img_type = "3";
                    }
                    new TedPermission(mContext)
                            .setPermissions(Manifest.permission.CAMERA)
                            .setRationaleMessage(getString(R.string.rationale_camera))
                            .setDeniedCloseButtonText(getResources().getString(R.string.cancel))
                            .setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    intent.putExtra("CONFIG", bean);
                                    startActivity(intent);
                                }

                                @Override
                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                }
                            })
                            .check();
                    CardCameraActivity.setImageResultListener(new CardCameraActivity.ResultListener() {
                        @Override
                        public void onResult(Bitmap bitmap) {
                            imgTwoDeletePront.setVisibility(View.VISIBLE);
                            imgShowPicTwoPront.setImageBitmap(bitmap);
                            String base64 = ImageHelper.bitmapToBase64(bitmap);
                            //调用ocr识别
                            if (isOcr.equals("Y")) {
                                getCardMessage(base64, img_type);
                            }
                            img_z = base64;

                        }
                    });
                }

                break;
            case R.id.img_two_delete_pront:
                // Restores bg_ceitificate_reverse, the same placeholder onCreate gives this front
                // slot.
                img_z = "";
                imgShowPicTwoPront.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_ceitificate_reverse));
                imgTwoDeletePront.setVisibility(View.GONE);
                break;
            case R.id.img_showPic_two_reverse:
                if (!StringUtils2.isEmpty(img_f)) {
                    final Bitmap bitmap = ImageHelper.decodeBase64Bitmap(img_f);
                    Uri imageUri = ImageHelper.saveBitmapToTempJpeg(mContext, bitmap);
                    Intent bigPicIntent = new Intent(mContext, BigPicBitmapActivity.class);
                    bigPicIntent.putExtra("bitmap", imageUri);
                    bigPicIntent.putExtra("type", "bitmap");
                    startActivity(bigPicIntent);
                } else {
                    // For an ID card the reverse slot uses OCR type "2". Other certificates keep
                    // the type initView chose.
                    isZhengmian = 0;
                    if ("身份证".equals(img_type_shenfenzheng)) {
                        img_type = "2";
                    }
                    new TedPermission(mContext)
                            .setPermissions(Manifest.permission.CAMERA)
                            .setRationaleMessage(getString(R.string.rationale_camera))
                            .setDeniedCloseButtonText(getResources().getString(R.string.cancel))
                            .setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    intent.putExtra("CONFIG", bean);
                                    startActivity(intent);
                                }

                                @Override
                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                }
                            })
                            .check();
                    CardCameraActivity.setImageResultListener(new CardCameraActivity.ResultListener() {
                        @Override
                        public void onResult(Bitmap bitmap) {
                            imgTwoDeleteReverse.setVisibility(View.VISIBLE);
                            imgShowPicTwoReverse.setImageBitmap(bitmap);
                            String base64 = ImageHelper.bitmapToBase64(bitmap);

                            //调用ocr识别
                            if (isOcr.equals("Y")) {
                                getCardMessage(base64, img_type);
                            }
                            img_f = base64;
                        }
                    });
                }

                break;
            case R.id.img_two_delete_reverse:
                img_f = "";
                imgShowPicTwoReverse.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_ceitificate_front));
                imgTwoDeleteReverse.setVisibility(View.GONE);

                break;
            // Dates can be picked only in "Tobeupdated" mode. The text is year/month/day with no
            // zero padding, so month 3 and day 5 give ".../3/5". The month is written exactly as
            // the dialog passes it.
            case R.id.tv_time_start:
                if (type.equals("Tobeupdated")) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(this);
                    datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {
                            String date = Integer.toString(year) + "/" + Integer.toString(month) + "/" + Integer.toString(day);
                            tvTimeStart.setText(date);
                        }
                    });

                    datePickerDialog.show();
                }
                break;
            case R.id.tv_time_end:
                if (type.equals("Tobeupdated")) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(this);
                    datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {
                            String date = Integer.toString(year) + "/" + Integer.toString(month) + "/" + Integer.toString(day);
                            tvTimeEnd.setText(date);
                        }
                    });

                    datePickerDialog.show();
                }
                break;
            case R.id.tv_tips:
                // The popup shows mubanurl, the first sample URL, which stays null until the
                // details response carries samples.
                CertificateUploadPopup certificateUploadPopup = new CertificateUploadPopup(CertificateDetailsActivity.this, false);
                certificateUploadPopup.showUrl(new CertificateUploadPopup.UrlProvider() {
                    @Override
                    public String getUrl() {
                        return mubanurl;
                    }
                });
                if (!isFinishing()) {
                    certificateUploadPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.tv_name_suspend://打开使用说明
                // Opens uploadNotice in the in-app web page, with flag 1 and the localized
                // usage-instructions title.
                Intent noticeIntent = new Intent(mContext, AtyWebView02.class);
                GridViewItemInfo pageInfo = new GridViewItemInfo();
                pageInfo.setFlag(1);
                pageInfo.setMenuName(mContext.getResources().getString(R.string.instructions_for_use));
                pageInfo.setWebURL(uploadNotice);
                noticeIntent.putExtra("itemInfo", pageInfo);
                startActivity(noticeIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Uploads one side of a two-sided certificate and chains the other. With "front" it sends
     * img_z, stores the returned URL in frontUrl and calls itself with "reverse". With "reverse"
     * it sends img_f, stores reverseUrl and calls commitMessage with both. Any other type uploads
     * an empty string. A not-OK result, a failure or an error closes the dialog, re-enables btnUp
     * and ends the chain.
     */
    private void upPic(String img_z, String img_f, String type) throws IOException {
        String picStr;
        if (type.equals("front")) {//上传正面
            picStr = img_z;
        } else if (type.equals("reverse")) {
            picStr = img_f;
        } else {
            picStr = "";
        }
        String url = new UrlConstants().microserviceRequestUrl;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Only SftpType and Func go in the params; the picture itself travels as base64File.
        params.put("SftpType", sftpType);
        //档案E化-上传證件
        params.put("Func", "檔案E化-上傳證件");
        RestCall.builder()
                .url(url)
                .appkey("YOUR_APP_KEY_UPLOAD")
                .userKey(userKey)
                .decrypt(entryKey)
                .params(params)
                .base64File(picStr)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String resultpic = CommonUtils.decryptText(response, entryKey);
                        Log.e("檔案e化-上傳證件信息test2", resultpic);
                        CertificatePicBean certificatePicBean = new Gson().fromJson(resultpic, CertificatePicBean.class);
                        if (certificatePicBean != null) {
                            if ("1".equals(certificatePicBean.getIsOK())) {
                                // Both Base64 strings are passed on every call, so the recursive
                                // "reverse" call still has img_f.
                                if (type.equals("front")) {
                                    frontUrl = certificatePicBean.getImgUrl();

                                    try {
                                        upPic(img_z, img_f, "reverse");
                                    } catch (IOException e) {
                                        Log.e("upPic", e.getMessage());
                                    }
                                } else if (type.equals("reverse")) {
                                    reverseUrl = certificatePicBean.getImgUrl();
                                    commitMessage(frontUrl, reverseUrl);
                                }
                            } else {
                                DialogUtils.dismiss(commitDialog);
                                btnUp.setEnabled(true);
                                MessageUtils.show(mContext, certificatePicBean.getMsg());
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        DialogUtils.dismiss(commitDialog);
                        btnUp.setEnabled(true);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        DialogUtils.dismiss(commitDialog);
                        btnUp.setEnabled(true);
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    //上传图片
    private void uploadImage(final List<String> imgList) throws IOException {
        // Starts one upload per entry of imgList in a single loop, without waiting between them.
        // Each success adds 1 to int_size and appends the URL plus "|" to frontUrl. The success
        // that brings int_size to imgList.size() strips the last bar and commits, so returned a, b
        // and c give "a|b|c", in the order the success callbacks run. A failed or not-OK upload
        // closes the dialog; the count then stays below the size, so no commit follows for that
        // submit.
        int_size = 0;
        frontUrl = "";
        reverseUrl = "";
        for (int i = 0; i < imgList.size(); i++) {
            String imgpath = imgList.get(i);
            String url = new UrlConstants().microserviceRequestUrl;
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("SftpType", sftpType);
            //档案E化-上传證件
            params.put("Func", "檔案E化-上傳證件");
            RestCall.builder()
                    .url(url)
                    .appkey("YOUR_APP_KEY_UPLOAD")
                    .userKey(userKey)
                    .decrypt(entryKey)
                    .params(params)
                    .base64File(imgpath)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            String resultpic = CommonUtils.decryptText(response, entryKey);
                            Log.e("檔案e化-上傳證件信息test2", resultpic);
                            CertificatePicBean certificatePicBean = new Gson().fromJson(resultpic, CertificatePicBean.class);
                            if (certificatePicBean != null) {
                                if ("1".equals(certificatePicBean.getIsOK())) {
                                    int_size = int_size + 1;
                                    frontUrl = frontUrl + certificatePicBean.getImgUrl() + "|";
                                    // imgList is the caller's list object, so its size is read
                                    // when each callback runs.
                                    if (int_size == imgList.size()) {
                                        if (frontUrl.endsWith("|")) {
                                            frontUrl = frontUrl.substring(0, frontUrl.length() - 1);
                                        }
                                        commitMessage(frontUrl, "");
                                    }
                                } else {
                                    DialogUtils.dismiss(commitDialog);
                                    btnUp.setEnabled(true);
                                    MessageUtils.show(mContext, certificatePicBean.getMsg());
                                }
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            DialogUtils.dismiss(commitDialog);
                            btnUp.setEnabled(true);
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            DialogUtils.dismiss(commitDialog);
                            btnUp.setEnabled(true);
                            ToastUtils2.showShortTextToast(mContext, msg);
                        }
                    })
                    .createBytesCallback()
                    .post();

        }
    }

    /**
     * Binds the views, reads TypeCode and the page mode from the intent, and sets up the picture
     * list before the details request. showPicAdapter has to exist first, because the download
     * callbacks update it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_details);
        ButterKnife.bind(this);
        title.setText(mContext.getResources().getString(R.string.document_details));

        imageUtil = new ImagePickerHelper(this);
        TypeCode = getIntent().getStringExtra("TypeCode");
        type = getIntent().getStringExtra("type");
        showPicAdapter = new ShowPicAdapter(R.layout.item_certificate_showpic, listShowPic, type);
        mRecyclerViewShow.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Returning false stops this list from scrolling vertically on its own.
                return false;
            }
        });
        mRecyclerViewShow.setAdapter(showPicAdapter);
        // The capture slots start with placeholder backgrounds; captured bitmaps are set as the
        // image on top of them.
        imgShowPicOne.setBackgroundResource(R.drawable.bg_ceitificate_front);
        imgShowPicTwoPront.setBackgroundResource(R.drawable.bg_ceitificate_reverse);
        imgShowPicTwoReverse.setBackgroundResource(R.drawable.bg_ceitificate_front);
        getCardDetailsMessage();//获取证件信息
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the submit and OCR dialogs if they were ever created.
        if (commitDialog != null) {
            DialogUtils.dismiss(commitDialog);
        }
        if (mPicDialog != null) {
            DialogUtils.dismiss(mPicDialog);
        }
    }

    /**
     * Draws each listShowPic row. A row without Base64 shows a language-specific retry picture,
     * and tapping it downloads again. A row with Base64 is decoded and loaded through a temporary
     * JPEG. As an inner class it reads and changes the activity's listShowPic, picNum and
     * imgAddpic_show directly, and getActivity gives the top-level row listeners access to the
     * activity.
     */
    class ShowPicAdapter extends QuickAdapter<CertificateMessageBean.ListBean> {
        private String pageType;

        public ShowPicAdapter(int layoutResId, List<CertificateMessageBean.ListBean> data, String type) {
            super(layoutResId, data);
            pageType = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, final CertificateMessageBean.ListBean item) {
            ImageView img_one_delete = (ImageView) helper.getView(R.id.img_one_delete);
            final WatermarkView water_view = (WatermarkView) helper.getView(R.id.water_view3);
            img_one_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the item edits listShowPic, the same list this adapter was given,
                    // and then re-checks the add button against picNum.
                    listShowPic.remove(item);
                    notifyDataSetChanged();
                    if (listShowPic.size() >= picNum) {
                        imgAddpic_show.setVisibility(View.GONE);
                    } else {
                        imgAddpic_show.setVisibility(View.VISIBLE);
                    }
                }
            });
            ImageView img_certificate_pic = helper.getView(R.id.img_certificate_pic);
            // The retry tap reloads this row at its current index in the adapter data.
            if (StringUtils2.isEmpty(item.getBase64Path())) {//没有缓存图片
                String languageState = mContext.getResources().getConfiguration().locale.getLanguage();
                if ("en".equals(languageState)) {
                    img_certificate_pic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.retry_en));
                } else if ("vi".equals(languageState)) {
                    img_certificate_pic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.retry_vi));
                } else {
                    img_certificate_pic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.retry));

                }
                img_certificate_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /*
                         * 如果图片加载失败，再次加载图片
                         * */
                        getPicMessage(getData().indexOf(item), item, "127");
                    }
                });

            } else {
                // Each bind decodes the Base64 and writes a new temporary JPEG for Glide to load.
                final Bitmap bitmap = ImageHelper.decodeBase64Bitmap(item.getBase64Path());
                Uri imageUri = ImageHelper.saveBitmapToTempJpeg(mContext, bitmap);
                Glide.with(mContext).load(imageUri).into(img_certificate_pic);
                // A tap opens the enlarged view from the Base64 when it is present; otherwise it
                // passes the row URL with type "url".
                img_certificate_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigPicBitmapActivity.class);
                        if (!StringUtils2.isEmpty(item.getBase64Path())) {
                            final Bitmap bitmap = ImageHelper.decodeBase64Bitmap(item.getBase64Path());
                            Uri imageUri = ImageHelper.saveBitmapToTempJpeg(mContext, bitmap);
                            intent.putExtra("bitmap", imageUri);
                            intent.putExtra("type", "bitmap");
                        } else {
                            intent.putExtra("strPic", item.getUrl());
                            intent.putExtra("type", "url");
                        }

                        startActivity(intent);
                    }
                });

            }
            TextView tv_new_pic = (TextView) helper.getView(R.id.tv_new_pic);
            // The retake and tip listeners get this adapter and the row bean, and they look up the
            // row's position later through getItemPosition.
            tv_new_pic.setOnClickListener(new NewPicClickListener(this, img_certificate_pic, item));
            TextView tv_tips = (TextView) helper.getView(R.id.tv_tips);
            tv_tips.setOnClickListener(new TipClickListener(this, item));
            LinearLayout lin_et = (LinearLayout) helper.getView(R.id.lin_et);
            // imgOneDelete is the activity's one-page delete button, not the row's, and this
            // switches it with the page mode on every bind.
            if (pageType.equals("Mycertificate")) {
                water_view.setVisibility(View.VISIBLE);
                imgOneDelete.setVisibility(View.GONE);
                lin_et.setVisibility(View.GONE);
                img_one_delete.setVisibility(View.GONE);
            } else if (pageType.equals("Tobeupdated")) {
                water_view.setVisibility(View.GONE);
                imgOneDelete.setVisibility(View.VISIBLE);
                lin_et.setVisibility(View.VISIBLE);
                img_one_delete.setVisibility(View.VISIBLE);
            }
        }

        //供列表项监听器访问所在的Activity
        final CertificateDetailsActivity getActivity() {
            return CertificateDetailsActivity.this;
        }
    }

}
