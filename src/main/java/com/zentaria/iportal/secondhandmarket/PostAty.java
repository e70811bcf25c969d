/*
 * Lets the user compose a second-hand goods listing with up to nine photos, a category, a
 * location, a title, a detail text and two prices, then either save it as a draft or publish it.
 * On creation it loads the location and category lists, which the wheel popups later read from
 * shared fields. Photo picker and preview results rebuild photosList, whose first entry is a
 * placeholder tile. Save or Release sets fabu and calls uploadPhotos, which may call
 * uploadPhotos_s to send new local images and merge the returned paths into GoodsPic and
 * GoodsShowPic. handleCommodity then posts the form, and after a successful save it keeps the
 * returned GoodsId for later requests.
 */
package com.zentaria.iportal.secondhandmarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.adapter.AddPicAdapter;
import com.zentaria.iportal.secondhandmarket.bean.GetGoodsType;
import com.zentaria.iportal.secondhandmarket.bean.GetMarketFactory;
import com.zentaria.iportal.secondhandmarket.bean.GoodsType;
import com.zentaria.iportal.secondhandmarket.bean.Imgs;
import com.zentaria.iportal.secondhandmarket.bean.MarketFactory;
import com.zentaria.iportal.secondhandmarket.bean.SaveGoodsInfo;
import com.zentaria.iportal.secondhandmarket.check.FormStateHelper;
import com.zentaria.iportal.secondhandmarket.tab.LoadingListener;
import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker;
import com.zentaria.iportal.secondhandmarket.view.MinePublishWaitAty;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.MediaImageUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.evvavio.utlis.MessageUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Activity state is spread over the fields below: the photo list, the chosen ids, the upload
 * results and the save or publish mode are all written by callbacks and read by later requests.
 */
public class PostAty extends AtyBase {
    private Context context;
    /**
     * Type tag given to the placeholder tile that initRecyclerView and onActivityResult put at
     * index 0 of photosList.
     */
    public static String CAMERA_TYPE = "CAMERA";
    public static String PHOTO_TYPE = "PHOTO";
    public static String COVER_TYPE = "COVER";

    @BindView(R.id.second_hand_button_album)
    ImageView second_hand_button_album;
    @BindView(R.id.rl_add_pic)
    RelativeLayout rl_add_pic;
    @BindView(R.id.rv_add_pic)
    RecyclerView rv_add_pic;
    @BindView(R.id.rel_sort)
    RelativeLayout relSort;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_detail)
    EditText et_detail;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.et_former_price)
    EditText et_former_price;

    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.release)
    TextView release;


    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_wait_sell_list)
    TextView tv_wait_sell_list;

    /**
     * Shared with addPicAdapter by reference, so every change needs notifyDataSetChanged. Index 0
     * holds the placeholder tile and real photos follow it, so size() > 1 means at least one photo
     * is attached.
     */
    private List<ImageInfo> photosList;
    private AddPicAdapter addPicAdapter;
    /**
     * Paths handed to PhotoPicker as its preselection. After a delete they are rebuilt from
     * photosList starting at index 1, so the placeholder is skipped.
     */
    private List<String> selectedPhotos;
    private WheelView wheelView;
    private PopupWindow window;
    private String bitmapPicStr;
    /**
     * Sent as FactoryId. It is empty until getMarketFactory finds a default entry or the user
     * confirms one in the location wheel.
     */
    private String factoryCode="";
    /**
     * Sent as TypeId. It is empty until the user confirms a category in the wheel.
     */
    private String sortCode="";
    /**
     * Upper limit passed to PhotoPicker.maxCount in both places that open the picker.
     */
    private int mAllCount = 9;
    /**
     * Empty for a new listing. handleCommodity replaces it with the id the server returns, so a
     * later save or publish sends that id.
     */
    private String GoodsId="";
    /**
     * First path of GoodsPic, set in the upload callback or cleared for a photo-less save.
     */
    private String GoodsShowPic="";
    /**
     * All photo paths, with the already uploaded http paths first, each followed by ';', then the
     * string the upload returned.
     */
    private String GoodsPic="";
    /**
     * Filled by getMarketFactory and read by the location wheel. Both use this same list object,
     * so it stays empty until the response arrives.
     */
    List<MarketFactory> marketFactories=new ArrayList<>();
    /**
     * Filled by getGoodsType and read by the category wheel in the same way.
     */
    List<GoodsType> goodsTypes=new ArrayList<>();
    /**
     * "1" for save and "2" for publish. Each button sets it just before calling uploadPhotos, and
     * it travels on as ShowType.
     */
    private String fabu="";
    /**
     * Server template text used as GoodsContent when the detail field is empty. The focus listener
     * in getMarketFactory rewrites it.
     */
    private String tempContent="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.registerActivity(this);
        CommonUtils.getScreenSizeList(this);
        setContentView(R.layout.post_aty);
        context = this;
        // Must run before initRecyclerView and the listeners below, because they use the bound
        // views rv_add_pic, save and release.
        ButterKnife.bind(this);
        initRecyclerView();
        // Both requests are asynchronous, so the location and category lists are empty until their
        // responses arrive.
        getMarketFactory();
        getGoodsType();
        selectedPhotos = new ArrayList<>();
        // Save is not gated by the form watcher. uploadPhotos checks its own rule of a photo or a
        // title.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabu="1";
                uploadPhotos();
            }
        });
        // The watcher tracks detail, category and both prices. Its state reaches release only
        // through the LoadingListener set below.
        FormStateHelper.FormWatcher watcher = new FormStateHelper.FormWatcher(release);

        // 添加需要校验的CheckView
        watcher.watch(et_detail, tv_sort,et_price,et_former_price);

        FormStateHelper.setLoadingListener(new LoadingListener() {
            @Override
            public void setLoading(boolean isLoad) {
                // isLoad true means the watched fields pass, so release gets the active background
                // and a publish click handler. When false, only the background and clickable flag
                // change, and the handler already set stays attached.
                if (isLoad) {
                    release.setBackground(context.getResources().getDrawable(R.drawable.second_hand_round_rect_10dp));
                    release.setClickable(true);

                    release.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fabu="2";
                            uploadPhotos();
                        }
                    });
                } else {
                    release.setBackground(context.getResources().getDrawable(R.drawable.second_hand_round_rect_light_10dp));
                    release.setClickable(false);
                }
            }
        });

    }


    /**
     * Wheel popup for the category. The current sortCode is preselected if present, otherwise the
     * first entry. goodsTypes stays empty until getGoodsType succeeds.
     */
    private void initPopupWindow(final TextView text, final List<GoodsType> goodsTypes) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.array_wheel_dialog, null, false);
        wheelView = (WheelView) inflate.findViewById(R.id.stringWheelView);
        List<String> list = new ArrayList<>();
        // -1 means sortCode matched no entry. If several entries match, the loop keeps the last
        // one.
        int index = -1;
        for (int i = 0; i < goodsTypes.size(); i++) {
            list.add(goodsTypes.get(i).getTypeName());
            if(goodsTypes.get(i).getTypeId().equals(sortCode)){
                index=i;
            }
        }
        wheelView.setData(list);
        if (index != -1)    //找到条目就设置选择到对应的条目
            wheelView.setSelectedItemPosition(index);
        else   //没找到条目就直接选择第一条
            wheelView.setSelectedItemPosition(0);
        // Focusable popup with a transparent background, so a tap outside closes it as
        // setOutsideTouchable allows.
        window = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAtLocation(text, Gravity.BOTTOM, 0, 0);
        inflate.findViewById(com.zentaria.dallas_core.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no categories loaded the wheel is empty, and reading goodsTypes at the
                // selected position would be out of range, so confirm just closes the popup.
                if(goodsTypes.isEmpty()){
                    window.dismiss();
                    return;
                }
                // Wheel positions match goodsTypes indices because the list was built in the same
                // loop order.
                sortCode=goodsTypes.get(wheelView.getSelectedItemPosition()).getTypeId();
                System.out.println("smack===================="+wheelView.getSelectedItemData().toString().trim()+"===");
                // Inner spaces are removed and eight leading spaces added, so "Home Goods" shows
                // as "        HomeGoods".
                text.setText("        "+wheelView.getSelectedItemData().toString().trim().replace(" ",""));
                window.dismiss();
            }
        });

    }

    /**
     * Same wheel popup as initPopupWindow, but over factories: it shows getCodeDesc1, matches
     * getId against factoryCode and writes the label without leading padding.
     */
    private void initPopupWindow_location(final TextView text, final List<MarketFactory> marketFactories) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.array_wheel_dialog, null, false);
        wheelView = (WheelView) inflate.findViewById(R.id.stringWheelView);
        List<String> list = new ArrayList<>();
        int index = -1;
        for ( int i = 0; i < marketFactories.size(); i++) {
            list.add(marketFactories.get(i).getCodeDesc1());
            // With duplicate ids the last match is preselected. With no match the first row is
            // selected.
            if(marketFactories.get(i).getId().equals(factoryCode)){
                index=i;
            }
        }
        wheelView.setData(list);
        if (index != -1)    //找到条目就设置选择到对应的条目
            wheelView.setSelectedItemPosition(index);
        else   //没找到条目就直接选择第一条
            wheelView.setSelectedItemPosition(0);
        window = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAtLocation(text, Gravity.BOTTOM, 0, 0);
        inflate.findViewById(com.zentaria.dallas_core.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the same empty-list case as the category popup: the location response may
                // not have arrived, or it may have failed.
                if(marketFactories.isEmpty()){
                    window.dismiss();
                    return;
                }
                // Only the id is stored. The visible label is taken from the wheel text with
                // spaces stripped.
                factoryCode=marketFactories.get(wheelView.getSelectedItemPosition()).getId();
                text.setText(wheelView.getSelectedItemData().toString().trim().replace(" ",""));
                window.dismiss();
            }
        });

    }


    private void initRecyclerView() {
        photosList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_add_pic.setLayoutManager(layoutManager);
        // Placeholder tile at index 0. Code elsewhere counts real photos from index 1 and relies
        // on this entry being there.
        photosList.add(new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable), 0, 0, 0, CAMERA_TYPE, false));
        addPicAdapter = new AddPicAdapter(context, photosList, "push");
        DividerItemDecoration hori_divider = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        hori_divider.setDrawable(getResources().getDrawable(R.drawable.transparent_width_5dp));
        rv_add_pic.addItemDecoration(hori_divider);
        rv_add_pic.setAdapter(addPicAdapter);
        addPicAdapter.setItemClickListener(new AddPicAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageInfo info) {
                // Delete removes the tapped entry, then rebuilds selectedPhotos so the picker's
                // preselection matches what remains.
                if (view.getId() == R.id.iv_delete) {
                    photosList.remove(info);
                    addPicAdapter.notifyDataSetChanged();
                    selectedPhotos.clear();
                    // A size of 1 leaves only the placeholder, so the strip is hidden and the
                    // large add button is shown again.
                    if(photosList.size()==1){
                        rv_add_pic.setVisibility(View.GONE);
                        rl_add_pic.setVisibility(View.VISIBLE);
                    }
                    for(int i=1;i<photosList.size();i++){
                        selectedPhotos.add(photosList.get(i).getFilePath());
                    }
                } else if (view.getId() == R.id.iv_head_img && position != 0) {
                    Intent intent = new Intent(mContext, BigPicActivity.class);
                    intent.putExtra("isDelete", true);
                    intent.putExtra("point", position);
                    intent.putParcelableArrayListExtra("imageUrlList", (ArrayList<? extends Parcelable>) photosList);
                    startActivityForResult(intent, 1001);
                } else {
                    PhotoPicker.builder()
                            .maxCount(mAllCount)
                            .showCamera(true)
                            .enablePreview(true)
                            .showGif(true)
                            .columnCount(4)
                            .selectedPaths((ArrayList<String>) selectedPhotos)
                            .start(PostAty.this, PhotoPicker.REQUEST_CODE);
                }

            }
        });
    }


    private void selectLocation() {
        initPopupWindow_location(tv_location,marketFactories);
    }

    private void selectSort() {
        initPopupWindow(tv_sort,goodsTypes);
    }

    /**
     * Save ("1") needs at least a photo or a title. Without photos it clears GoodsPic and
     * GoodsShowPic and goes straight to handleCommodity. Publish ("2") always
     * needs a photo. The loading dialog is shown here and dismissed by the callbacks of the
     * requests that follow.
     */
    private void uploadPhotos() {
        if(fabu.equals("1")){
            // Example: saving with no photos and the title "Desk" takes the else branch with both
            // picture fields cleared. Saving with no photos and an empty title only shows the
            // message.
            if (photosList.size() > 1 || !TextUtils.isEmpty(et_title.getText().toString().trim())) {
                LoadingDialogUtils.showLoading(context, false);
                if(photosList.size()>1){
                    uploadPhotos_s();
                }else{
                    GoodsPic="";
                    GoodsShowPic="";
                    handleCommodity(fabu);
                }
                return;
            }
            MessageUtils.showMessage(mContext, "图片或标题至少填写一项");

        }else{
            // A size of 1 or less means only the placeholder, so publishing is refused before any
            // request or loading dialog.
            if (photosList.size() <= 1) {
                MessageUtils.showMessage(mContext, "请至少上传一张照片");
                return;
            }
            LoadingDialogUtils.showLoading(context, false);
            uploadPhotos_s();
        }
    }

    private void uploadPhotos_s(){
        // Func selects the server operation. The images travel in the request body, not in params.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("UserId", App.getUserUid());
        params.put("Func", "Market-UploadImgs");
        StringBuilder sb = new StringBuilder("");
        int newCount = 0;  //新加的图片
        for (ImageInfo info : photosList) {
            // Paths containing "http" are already on the server and are not re-sent. They are
            // merged back in the success callback.
            if (!info.getFilePath().contains("http")) {
                // Decoding is sampled to a 480x800 bound and orientation is corrected, so each
                // encoded JPEG stays small. An entry whose corrected bitmap is null is skipped and
                // not counted.
                Bitmap bitmap = BitmapUtils2.decodeSampledBitmap(info.getFilePath(), 480, 800);
                Bitmap correctBitmap = BitmapUtils2.fixOrientation(bitmap, info.getFilePath());
                if (correctBitmap != null) {
                    // Remembers the path of the first image actually encoded.
                    if (newCount == 0) {
                        bitmapPicStr = info.getFilePath();
                    }
                    newCount++;
                    sb.append(CommonUtils.encodeBitmapJpeg(correctBitmap));
                    sb.append("|");
                }
            }
        }
        // Each image is followed by '|', so the last one is trimmed: two images give "A|B|" and
        // become "A|B". With no new images the body stays empty.
        if(newCount>0){
            if (sb.length() > 0){
                sb.deleteCharAt(sb.toString().length() - 1);
            }
        }


        RestCall.builder().params(params)
                .body(sb.toString()).successCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                String response = CommonUtils.parseResultText(s);
                AppLog.errorWithTag("UploadImgs", response);
                Imgs imgs = JSON.parseObject(response, Imgs.class);
                if ("1".equals(imgs.getIsOk())) {
                    // Rebuilds the full path list with old server paths first. Example: old P1 and
                    // P2 with returned string R gives "P1;P2;R". With an empty return it gives
                    // "P1;P2;" and the trailing ';' is then removed to give "P1;P2".
                    StringBuilder sb = new StringBuilder("");
                    int oldCount = 0;   //以前的图片，即原本就有的图片
                    for (ImageInfo info : photosList) {
                        if (info.getFilePath().contains("http")) {
                            oldCount++;
                            sb.append(info.getFilePath());
                            sb.append(";");
                        }
                    }
                    if(!TextUtils.isEmpty(imgs.getImgs())){  //拼接返回的字符串
                        sb.append(imgs.getImgs());
                    }else {
                        if(oldCount>0){
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.toString().length() - 1);  //去掉最后一个“;”
                            }
                        }
                    }
                    String allPaths = sb.toString();
                    AppLog.errorWithTag("UploadImgs allPaths", allPaths);
                    // The first ';'-separated segment becomes the cover: "P1;P2;R" gives "P1", and
                    // a single path is used whole.
                    if(allPaths.contains(";")){
                        GoodsShowPic=allPaths.substring(0,allPaths.indexOf(";"));
                    }else{
                        GoodsShowPic=allPaths;
                    }
                    AppLog.errorWithTag("UploadImgs GoodsShowPic", GoodsShowPic);
                    GoodsPic=allPaths;
                    AppLog.errorWithTag("UploadImgs GoodsPic", GoodsPic);
                } else {
                    // If the upload is not accepted, the goods record is not saved.
                    LoadingDialogUtils.dismissLoading();
                    ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                    return;
                }
                // Reached only when the upload was accepted. The loading dialog stays open until
                // handleCommodity's callbacks close it.
                handleCommodity(fabu);
            }
        }).errorCallback(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                // Network error: the dialog is closed and the server text is shown, and no goods
                // record is sent.
                LoadingDialogUtils.dismissLoading();
                ToastUtils2.showShortTextToast(context, s);
            }
        }).failureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                LoadingDialogUtils.dismissLoading();
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
            }
        })
                .build()
                .post();
    }



    /**
     * Posts the whole form in one request. ShowType is the fabu value, and picture fields come
     * from the upload step or are empty for a photo-less save.
     */
    private void handleCommodity(String ShowType) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", App.getUserUid());  //用户id
        params.put("GoodsId", GoodsId);    //商品id，可空
        params.put("GoodsTitle", et_title.getText().toString().trim());    //商品名称
        // An empty detail field falls back to tempContent, the server template or the text last
        // kept on focus loss.
        params.put("GoodsContent", TextUtils.isEmpty(et_detail.getText().toString()) ? tempContent : et_detail.getText().toString());   //商品详情,若为空就传默认文本，若不为空就传详情
        params.put("GoodsPic", GoodsPic); //商品图，以;分隔
        params.put("GoodsShowPic", GoodsShowPic);     //第一张图URL
        params.put("FactoryId", factoryCode); //工厂ID
        params.put("TypeId", sortCode); //分类ID
        params.put("Price", et_price.getText().toString().trim());   //现价
        params.put("OldPrice", et_former_price.getText().toString().trim());    //原价
        params.put("ShowType", ShowType);    //1为保存，2为发布
        params.put("Func", "Market-saveGoodsInfo");
        RestCall.builder().params(params).successCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                String response = CommonUtils.parseResultText(s);
                AppLog.errorWithTag("saveGoodsInfo", "handle"+ShowType+"  json"+response);
                SaveGoodsInfo goodsInfo = JSON.parseObject(response, SaveGoodsInfo.class);
                if ("1".equals(goodsInfo.getIsOk())) {
                    // Stored so that a later save or publish from this screen sends the same
                    // GoodsId.
                    GoodsId=goodsInfo.getNewGoodsId();
                    // Save keeps the user on the form with a toast. Publish opens PostSuccessAty
                    // with the returned picture and id, then closes this screen.
                    if(ShowType.equals("1")){
                        ToastUtils2.showShortTextToast(context, "已保存至待卖清单");
                        LoadingDialogUtils.dismissLoading();
                    }else{
                        Intent intent=new Intent(PostAty.this,PostSuccessAty.class);
                        intent.putExtra("PIC",goodsInfo.getNewGoodsPic());
                        intent.putExtra("GoodsId",GoodsId);
                        startActivity(intent);
                        finish();
                        LoadingDialogUtils.dismissLoading();
                    }
                } else {
                    // A rejection by the server shows its message, and the form stays as it was.
                    ToastUtils2.showShortTextToast(context, goodsInfo.getMsg());
                }
                LoadingDialogUtils.dismissLoading();
            }
        }).errorCallback(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                LoadingDialogUtils.dismissLoading();
                ToastUtils2.showShortTextToast(context, s);
            }
        }).failureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                LoadingDialogUtils.dismissLoading();
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
            }
        })
                .build()
                .post();
    }

    private void getMarketFactory(){
        WeakHashMap<String ,Object> params = new WeakHashMap<>();
        params.put("AccountId",App.getUserUid());
        params.put("Func","Market-getMarketFactory");
        RestCall.builder()
                .params(params)
                .successCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        String response = CommonUtils.parseResultText(s);
                        AppLog.errorWithTag("getMarketFactory", response);
                        GetMarketFactory getMarketFactory = JSON.parseObject(response, GetMarketFactory.class);
                        // The template has its spaces removed and is used both as the hint and as
                        // the fallback content.
                        et_detail.setHint(getMarketFactory.getContent().replaceAll(" ",""));
                        tempContent=getMarketFactory.getContent().replaceAll(" ","");
                        // Gaining focus puts tempContent into the field. Losing focus copies the
                        // field back into tempContent, so the user's text comes back on the next
                        // focus and is also the fallback when the field is later empty.
                        et_detail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if(hasFocus){
                                    et_detail.setText(tempContent);
                                }else{
                                    tempContent=et_detail.getText().toString();
                                }
                            }
                        });
                        // clear plus addAll keeps the same list object that the location popup
                        // reads.
                        marketFactories.clear();
                        marketFactories.addAll(getMarketFactory.getList());
                        // An entry whose isDefault is "1" is preselected as the label and
                        // factoryCode. If several are marked, the last one wins.
                        for(int i=0;i<marketFactories.size();i++){
                            if("1".equals(marketFactories.get(i).getIsDefault())){
                                tv_location.setText(marketFactories.get(i).getCodeDesc1());
                                factoryCode=marketFactories.get(i).getId();
                            }
                        }
                    }
                }).errorCallback(new ErrorCallback() {
            // Errors and failures are ignored here, so the location stays unset and the wheel list
            // stays empty.
            @Override
            public void onError(int i, String s) {
            }
        }).failureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).build().post();
    }

    /**
     * ShowType "2" here is a request parameter of the type query and is unrelated to fabu.
     * Failures are shown as a toast.
     */
    private void getGoodsType(){
        WeakHashMap<String ,Object> params = new WeakHashMap<>();
        params.put("AccountId",App.getUserUid());
        params.put("ShowType","2");
        params.put("Func","Market-getGoodsType");
        RestCall.builder()
                .params(params)
                .successCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        String response = CommonUtils.parseResultText(s);
                        AppLog.errorWithTag("getMarketFactory", response);
                        GetGoodsType getGoodsType = JSON.parseObject(response, GetGoodsType.class);
                        // As with factories, the shared goodsTypes object is refilled in place for
                        // the category popup.
                        goodsTypes.clear();
                        goodsTypes.addAll(getGoodsType.getList());
                    }
                }).errorCallback(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                ToastUtils2.showShortTextToast(context, s);
            }
        }).failureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
            }
        }).build().post();
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result replaces the whole list with a new placeholder followed by the picked
        // paths, and selectedPhotos takes the returned list.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    selectedPhotos = photos;
                    photosList.clear();
                    photosList.add(new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable),
                            0, 0, 0, CAMERA_TYPE, false));
                    // An empty pick hides the strip and shows the large add button, as deleting
                    // the last photo does.
                    if (photos.size()>0) {
                        rl_add_pic.setVisibility(View.GONE);
                        rv_add_pic.setVisibility(View.VISIBLE);
                        for (String path:photos) {
                            ImageInfo info = new ImageInfo();
                            info.setFilePath(path);
                            photosList.add(info);
                        }
                    }else{
                        rl_add_pic.setVisibility(View.VISIBLE);
                        rv_add_pic.setVisibility(View.GONE);
                    }

                    addPicAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 1001 && resultCode == 102 && data != null) {
            ArrayList<ImageInfo> listUrl = data.getParcelableArrayListExtra("urllist");
            selectedPhotos.clear();
            for (int i = 0; i < listUrl.size(); i++) {
                String location = listUrl.get(i).getFilePath();
                selectedPhotos.add(location);
            }
            photosList.clear();
            // The placeholder is put back at index 0 so photosList keeps the same layout as after
            // a pick.
            photosList.add(0, new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable),
                    0, 0, 0, CAMERA_TYPE, false));
            if (listUrl.size() > 0) {
                for (ImageInfo url : listUrl) {
                    photosList.add(url);
                }
            }


            addPicAdapter.notifyDataSetChanged();
        }
    }


    /**
     * ButterKnife routes clicks on these six views here. Save and release have their own listeners
     * from onCreate.
     */
    @OnClick({R.id.rel_sort,R.id.rl_add_pic,R.id.btn_back,R.id.tv_wait_sell_list,R.id.iv_back,R.id.tv_location})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_sort:
                selectSort();
                break;
            case R.id.rl_add_pic:
                // Same picker settings as the adapter's tap, so both entry points keep the current
                // selection and the nine-photo limit.
                PhotoPicker.builder()
                        .maxCount(mAllCount)
                        .showCamera(true)
                        .enablePreview(true)
                        .showGif(true)
                        .columnCount(4)
                        .selectedPaths((ArrayList<String>) selectedPhotos)
                        .start(this, PhotoPicker.REQUEST_CODE);
                break;
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.iv_back:
                // Passes the package name string to app.finishActivitiesByName, in contrast to
                // btn_back, which only closes this screen.
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
            case R.id.tv_wait_sell_list:
                startActivity(new Intent(context, MinePublishWaitAty.class));
                break;
            case R.id.tv_location:            //选择商品发布的地方
                selectLocation();
                break;
            default:break;
        }
    }


}
