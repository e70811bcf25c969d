/*
 * Edits an existing second-hand listing: the item arrives as an intent extra or is fetched by id,
 * and its text, prices, pictures, location and category then fill the form. Pictures live in
 * photosList, whose index 0 is a placeholder tile, while selectedPhotos holds the paths of the
 * others for the photo picker. Saving or publishing sets fabu, uploadPhotos checks the form,
 * uploadPhotos_s sends new local images and builds the picture names, and handleCommodity posts
 * the form. Location and category come from two lookups started by initData and are chosen through
 * a wheel popup that writes factoryCode or sortCode.
 */
package com.zentaria.iportal.secondhandmarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.zentaria.iportal.secondhandmarket.bean.GoodsInfoResult;
import com.zentaria.iportal.secondhandmarket.bean.GoodsType;
import com.zentaria.iportal.secondhandmarket.bean.Imgs;
import com.zentaria.iportal.secondhandmarket.bean.MarketFactory;
import com.zentaria.iportal.secondhandmarket.bean.SaveGoodsInfo;
import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker;
import com.zentaria.iportal.secondhandmarket.check.FormStateHelper;
import com.zentaria.iportal.secondhandmarket.tab.LoadingListener;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.MediaImageUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.evvavio.utlis.MessageUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The view fields below are filled by ButterKnife.bind in onCreate, so they are null until that
 * call.
 */
public class PostEditAty extends AtyBase {
    /**
     * Type tags for ImageInfo entries; only CAMERA_TYPE is used in this class, to mark the
     * placeholder tile.
     */
    public static String CAMERA_TYPE = "CAMERA";
    public static String COVER_TYPE = "COVER";
    public static String PHOTO_TYPE = "PHOTO";
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_detail)
    EditText et_detail;
    @BindView(R.id.rv_add_pic)
    RecyclerView rv_add_pic;
    @BindView(R.id.et_former_price)
    EditText et_former_price;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.tv_show_tips)
    TextView tv_show_tips;
    @BindView(R.id.second_hand_button_album)
    ImageView second_hand_button_album;
    @BindView(R.id.release)
    TextView release;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.rl_add_pic)
    RelativeLayout rl_add_pic;
    /**
     * Id of the chosen location, sent as FactoryId; set by getMarketFactory or the location popup,
     * and left empty if neither finds a match.
     */
    private String factoryCode = "";
    /**
     * Id of the chosen category, sent as TypeId; set by getGoodsType, by its error fallback or by
     * the category popup.
     */
    private String sortCode = "";
    private Context context;
    private AddPicAdapter addPicAdapter;
    /**
     * Shared with AddPicAdapter, so each change here is followed by a notify call; index 0 holds
     * the placeholder tile and the real pictures follow it.
     */
    private List<ImageInfo> photosList;
    /**
     * Upper limit of pictures passed to the photo picker.
     */
    private int mAllCount = 9;
    /**
     * Paths of the real pictures, given back to the picker as its preselection; it is cast to
     * ArrayList there, which holds because it is only assigned a new ArrayList or the picker's
     * returned ArrayList.
     */
    private List<String> selectedPhotos;
    private WheelView wheelView;
    private PopupWindow window;
    /**
     * Listing id: taken from the intent, then replaced by the loaded item's id in initData, and
     * sent with the save request.
     */
    private String GoodsId = "";
    private GoodsInfoResult.GoodsInfo goodsInfo;
    /**
     * Cover picture name, which is the first entry of GoodsPic; both are set only after a
     * successful upload, so a save without pictures sends their previous values, which start
     * empty.
     */
    private String GoodsShowPic = "";
    private String GoodsPic = "";
    /**
     * Listing status: the intent value first, replaced by the item's status in initData. Status
     * "2" makes the save button publish; "1" or "7" shows the release button.
     */
    private String status = "";
    /**
     * Filled by the two lookups and read by the wheel popups; until a lookup succeeds its popup
     * shows an empty wheel.
     */
    List<MarketFactory> marketFactories = new ArrayList<>();
    List<GoodsType> goodsTypes = new ArrayList<>();
    /**
     * fabu is "1" for save and "2" for publish; it is sent as ShowType, picks the checks in
     * uploadPhotos and decides whether PostSuccessAty opens. tempContent keeps the detail text for
     * the focus listener set in initData.
     */
    private String fabu = "", tempContent="";

    /**
     * Loads the listing by GoodsId when no item came with the intent; the first result becomes
     * goodsInfo and initData fills the form from it.
     */
    private void getData() {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("AccountId", App.getUserUid());
        param.put("GoodsId", GoodsId);
        param.put("Func", "Market-getGoodsInfoById");
        RestCall.builder().params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String dataJson = AppUtils.parseResultText(response);
                        AppLog.errorWithTag("fetchData", dataJson);
                        GoodsInfoResult goodsInfoResult = JSON.parseObject(dataJson, GoodsInfoResult.class);
                        // An empty result only shows a toast, so the form stays blank and no
                        // lookup starts.
                        if (goodsInfoResult.getList().isEmpty()) {
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                            return;
                        }
                        goodsInfo = goodsInfoResult.getList().get(0);
                        initData();
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, msg);
                    }
                })
                .failure (new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                    }
                })
                .build()
                .post();
    }

    /**
     * Loads the category list and selects the entry whose id equals the item's type id, setting
     * both the label and sortCode. It reads goodsInfo, so it must run after goodsInfo is set, as
     * initData does.
     */
    private void getGoodsType() {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("AccountId", App.getUserUid());
        param.put("ShowType", "2");
        param.put("Func", "Market-getGoodsType");
        RestCall.builder().params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String dataJson = AppUtils.parseResultText(response);
                        AppLog.errorWithTag("getMarketFactory", dataJson);
                        GetGoodsType getGoodsType = JSON.parseObject(dataJson, GetGoodsType.class);
                        // The list is replaced rather than appended to, so repeated loads do not
                        // duplicate categories in the popup.
                        goodsTypes.clear();
                        goodsTypes.addAll(getGoodsType.getList());
                        // If no category id matches, the label and sortCode keep their current
                        // values; if several match, the last one wins.
                        for (GoodsType factory : goodsTypes) {
                            if (TextUtils.equals(goodsInfo.getTypeId(), factory.getTypeId())) {
                                tv_sort.setText(factory.getTypeName());
                                sortCode = factory.getTypeId();
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Without the list the item's own type id is kept, so a save still sends a
                        // category even though the label is left as it was.
                        sortCode = goodsInfo.getTypeId();
                    }
                })
                .failure (new FailureCallback() {
                    @Override
                    public void onFailure() {
                        sortCode = goodsInfo.getTypeId();
                    }
                })
                .build()
                .post();
    }

    /**
     * Loads the location list and resolves factoryCode from the label initData already set. A
     * blank label takes the entry flagged IsDefault "1"; otherwise the entry whose CodeDesc1
     * equals the label is chosen.
     */
    private void getMarketFactory() {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("AccountId", App.getUserUid());
        param.put("Func", "Market-getMarketFactory");
        RestCall.builder().params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String dataJson = AppUtils.parseResultText(response);
                        AppLog.errorWithTag("getMarketFactory", dataJson);
                        GetMarketFactory getMarketFactory = JSON.parseObject(dataJson, GetMarketFactory.class);
                        marketFactories.clear();
                        marketFactories.addAll(getMarketFactory.getList());
                        // Example: blank label, entries A (not default) and B (default): i=0 is
                        // skipped, and i=1 sets the label to B and factoryCode to B's id. From
                        // then on the label is non-blank, so any later entry only matches by name.
                        for (int i = 0; i < marketFactories.size(); i++) {
                            if (TextUtils.isEmpty(tv_location.getText().toString().trim())) {
                                if ("1".equals(marketFactories.get(i).getIsDefault())) {
                                    tv_location.setText(marketFactories.get(i).getCodeDesc1());
                                    factoryCode = marketFactories.get(i).getId();
                                }
                            } else {
                                if (TextUtils.equals(tv_location.getText().toString().trim(), marketFactories.get(i).getCodeDesc1())) {
                                    tv_location.setText(marketFactories.get(i).getCodeDesc1());
                                    factoryCode = marketFactories.get(i).getId();
                                }
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .failure (new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .build()
                .post();
    }

    /**
     * Posts the whole form with the picture names built by uploadPhotos_s; type is the fabu value
     * and goes out as ShowType. Title and prices are trimmed, the detail text is not.
     */
    private void handleCommodity(String type) {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("AccountId", App.getUserUid());
        param.put("GoodsId", GoodsId);
        param.put("GoodsTitle", et_title.getText().toString().trim());
        param.put("GoodsContent", et_detail.getText().toString());
        param.put("GoodsPic", GoodsPic);
        param.put("GoodsShowPic", GoodsShowPic);
        param.put("FactoryId", factoryCode);
        param.put("TypeId", sortCode);
        param.put("Price", et_price.getText().toString().trim());
        param.put("OldPrice", et_former_price.getText().toString().trim());
        param.put("ShowType", type);
        param.put("Func", "Market-saveGoodsInfo");
        RestCall.builder().params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Each outcome dismisses the loading dialog that uploadPhotos showed
                        // before the request chain started.
                        LoadingDialogUtils.dismissLoading();
                        String dataJson = AppUtils.parseResultText(response);
                        AppLog.errorWithTag("saveGoodsInfo", "handle" + type + "  json" + dataJson);
                        SaveGoodsInfo saveGoodsInfo = JSON.parseObject(dataJson, SaveGoodsInfo.class);
                        // On IsOk "1" the screen closes with RESULT_OK, after opening
                        // PostSuccessAty when publishing. Any other value leaves the form open;
                        // the server message is shown in both cases.
                        if ("1".equals(saveGoodsInfo.getIsOk())) {
                            if (TextUtils.equals(fabu, "2")) {
                                Intent intent = new Intent(PostEditAty.this, PostSuccessAty.class);
                                intent.putExtra("PIC", saveGoodsInfo.getNewGoodsPic());
                                intent.putExtra("GoodsId", GoodsId);
                                startActivity(intent);
                            }

                            setResult(RESULT_OK);
                            finish();
                        }
                        ToastUtils2.showShortTextToast(context, saveGoodsInfo.getMsg());

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialogUtils.dismissLoading();
                        ToastUtils2.showShortTextToast(context, msg);
                    }
                })
                .failure (new FailureCallback() {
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
     * Fills the form from goodsInfo. The category lookup starts first and the location lookup
     * last, after tv_location holds the item's location name, which getMarketFactory matches
     * against. photosList, addPicAdapter and selectedPhotos must already exist when this runs.
     */
    private void initData() {
        getGoodsType();
        // The item's id and status replace the intent values, and they drive the save request and
        // the button choices.
        GoodsId = goodsInfo.getGoodsId();
        status = goodsInfo.getStatus();
        // Statuses "1" and "7" show the release button and the tip and give save another
        // background and the theme text color; any other status hides both.
        if (TextUtils.equals(status, "1") || TextUtils.equals(status, "7")) {
            release.setVisibility(View.VISIBLE);
            tv_show_tips.setVisibility(View.VISIBLE);
            save.setBackground(getResources().getDrawable(R.drawable.second_hand_theme_stroke_dp1_rect_round_dp5));
            save.setTextColor(getResources().getColor(R.color.second_hand_theme));
        } else {
            release.setVisibility(View.GONE);
            tv_show_tips.setVisibility(View.GONE);
        }
        // Stored pictures are one ";"-separated string. Each non-empty entry is appended after the
        // placeholder tile and also recorded in selectedPhotos.
        List<String> stringList = Arrays.asList(goodsInfo.getGoodsPic().split(";"));
        for (String s : stringList) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setFilePath(s);
            photosList.add(imageInfo);
            selectedPhotos.add(s);
        }
        if (photosList.size() > 0) {
            rl_add_pic.setVisibility(View.GONE);
            rv_add_pic.setVisibility(View.VISIBLE);
            addPicAdapter.notifyDataSetChanged();
        }
        et_title.setText(goodsInfo.getGoodsTitle());
        tv_location.setText(goodsInfo.getFactoryDesc());
        et_price.setText(goodsInfo.getPrice());
        et_former_price.setText(goodsInfo.getOldPrice());
        // All spaces are removed from the content before it is shown and before it is kept in
        // tempContent.
        et_detail.setText(goodsInfo.getGoodsContent().replaceAll(" ", ""));
        tempContent = goodsInfo.getGoodsContent().replaceAll(" ", "");
        // Gaining focus resets the field to tempContent, and losing focus stores the current text,
        // so edits survive a focus round trip.
        et_detail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_detail.setText(tempContent);
                } else {
                    tempContent = et_detail.getText().toString();
                }
            }
        });
        getMarketFactory();
    }

    /**
     * Shows a bottom popup wheel of category names for the given label. The wheel starts on the
     * entry whose id equals sortCode, or on the first entry if none does. wheelView and window are
     * fields replaced on every call, and the button handlers read the latest ones.
     */
    private void initPopupWindow(final TextView tvLocation, final List<GoodsType> contentleft) {
        int currentIndex = -1;
        View contentView = LayoutInflater.from(this).inflate(R.layout.array_wheel_dialog, null, false);
        wheelView = contentView.findViewById(R.id.stringWheelView);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < contentleft.size(); i++) {
            list.add(contentleft.get(i).getTypeName());
            if (contentleft.get(i).getTypeId().equals(sortCode)) {
                currentIndex = i;
            }
        }
        wheelView.setData(list);
        if (currentIndex != -1) {
            wheelView.setSelectedItemPosition(currentIndex);
        } else {
            wheelView.setSelectedItemPosition(0);
        }
        // Focusable popup with a transparent background that accepts outside touches, shown at the
        // bottom of the window that holds the label.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAtLocation(tvLocation, Gravity.BOTTOM, 0, 0);

        contentView.findViewById(com.zentaria.dallas_core.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list gives an empty wheel, so confirm only closes the popup instead of
                // indexing the list.
                if (contentleft.isEmpty()) {
                    window.dismiss();
                    return;
                }
                sortCode = contentleft.get(wheelView.getSelectedItemPosition()).getTypeId();
                // The label gets eight leading spaces before the chosen name; the server only
                // receives sortCode, not this text.
                tvLocation.setText("        " + wheelView.getSelectedItemData());
                window.dismiss();
            }
        });
    }

    /**
     * Same wheel popup for locations: it starts on the entry whose id equals factoryCode, or else
     * on the first, and confirm writes factoryCode and puts the plain name into the label.
     */
    private void initPopupWindow_location(final TextView tvLocation, final List<MarketFactory> contentleft) {
        int currentIndex = -1;
        View contentView = LayoutInflater.from(this).inflate(R.layout.array_wheel_dialog, null, false);
        wheelView = contentView.findViewById(R.id.stringWheelView);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < contentleft.size(); i++) {
            list.add(contentleft.get(i).getCodeDesc1());
            if (contentleft.get(i).getId().equals(factoryCode)) {
                currentIndex = i;
            }
        }
        wheelView.setData(list);
        if (currentIndex != -1) {
            wheelView.setSelectedItemPosition(currentIndex);
        } else {
            wheelView.setSelectedItemPosition(0);
        }
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAtLocation(tvLocation, Gravity.BOTTOM, 0, 0);

        contentView.findViewById(com.zentaria.dallas_core.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentleft.isEmpty()) {
                    window.dismiss();
                    return;
                }
                factoryCode = contentleft.get(wheelView.getSelectedItemPosition()).getId();
                tvLocation.setText(wheelView.getSelectedItemData() + "");
                window.dismiss();
            }
        });
    }

    /**
     * Creates photosList with the placeholder tile at index 0, shares it with AddPicAdapter and
     * lays it out as a horizontal strip with transparent dividers. The click listener reads
     * selectedPhotos, which onCreate creates only after this call; clicks come later, so the list
     * exists by then.
     */
    private void initRecyclerView() {
        photosList = new ArrayList<>();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_add_pic.setLayoutManager(linearLayoutManager);
        photosList.add(new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable), 0, 0L, 0L, CAMERA_TYPE, false));
        addPicAdapter = new AddPicAdapter(context, photosList, "push");
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.transparent_width_5dp));
        rv_add_pic.addItemDecoration(dividerItemDecoration);
        rv_add_pic.setAdapter(addPicAdapter);
        addPicAdapter.setItemClickListener(new AddPicAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int point, ImageInfo url) {
                // Delete removes the entry, then rebuilds selectedPhotos from index 1 so the
                // placeholder stays out of it. When only the placeholder is left, the strip is
                // hidden and the empty add-picture area is shown again.
                if (view.getId() == R.id.iv_delete) {
                    photosList.remove(url);
                    addPicAdapter.notifyDataSetChanged();
                    selectedPhotos.clear();
                    if (photosList.size() == 1) {
                        rv_add_pic.setVisibility(View.GONE);
                        rl_add_pic.setVisibility(View.VISIBLE);

                    }
                    for (int i = 1; i < photosList.size(); ++i) {
                        String url1 = photosList.get(i).getFilePath();
                        selectedPhotos.add(url1);
                    }
                } else if (view.getId() == R.id.iv_head_img&&point!=0){//整个item点击
                    Intent intent = new Intent(mContext, BigPicActivity.class);
                    intent.putExtra("isDelete", true);
                    intent.putExtra("point", point);
                    intent.putParcelableArrayListExtra("imageUrlList", (ArrayList<? extends Parcelable>) photosList);
                    startActivityForResult(intent, 1001);
                } else {
                    PhotoPicker.builder()
                            .setPhotoCount(mAllCount)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setPreviewEnabled(true)
                            .setGridColumnCount(4)
                            .setSelected((ArrayList<String>) selectedPhotos)
                            .start(PostEditAty.this, PhotoPicker.REQUEST_CODE);
                }
            }
        });
    }

    private void selectLocation() {
        // Uses whatever location list getMarketFactory last loaded, which is empty if that lookup
        // has not succeeded.
        initPopupWindow_location(tv_location, marketFactories);
    }

    private void selectSort() {
        // Uses the category list from getGoodsType, which is empty if that lookup has not
        // succeeded.
        initPopupWindow(tv_sort, goodsTypes);
    }

    /**
     * Checks the form for the current fabu before any network call. Saving ("1") needs at least
     * one picture or a non-blank title; publishing needs at least one picture. A size of 1 means
     * only the placeholder is present.
     */
    private void uploadPhotos() {
        if (fabu.equals("1")) {
            if (photosList.size() <= 1 && TextUtils.isEmpty(et_title.getText().toString().trim())) {
                MessageUtils.showMessage(mContext, "图片或标题至少填写一项");
            } else {
                LoadingDialogUtils.showLoading(context, false);
                // With pictures the save goes through uploadPhotos_s, which calls handleCommodity
                // after the upload; without them the form is saved at once.
                if (photosList.size() > 1) {
                    uploadPhotos_s();
                } else {
                    handleCommodity(fabu);
                }
            }
        } else {
            if (photosList.size() <= 1) {
                MessageUtils.showMessage(mContext, "请至少上传一张照片");
            } else {
                LoadingDialogUtils.showLoading(context, false);
                uploadPhotos_s();
            }
        }
    }

    /**
     * Uploads all local pictures in one request body and turns the reply into GoodsPic and
     * GoodsShowPic. Entries whose path contains "http" are already on the server and are not sent.
     */
    private void uploadPhotos_s() {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("UserId", App.getUserUid());
        param.put("Func", "Market-UploadImgs");
        StringBuilder allbase64 = new StringBuilder("");
        int count = 0;
        for (ImageInfo imageInfo : photosList) {
            if (!imageInfo.getFilePath().contains("http")) {
                // Images are decoded by BitmapUtils2 with the size arguments 480 and 800; an entry
                // that decodes to null is skipped and not counted.
                Bitmap bitmap = BitmapUtils2.decodeSampledBitmap(imageInfo.getFilePath(),
                        480, 800);
                if (bitmap != null) {
                    count++;
                    String base64 = AppUtils.encodeBitmapJpeg(bitmap);
                    // Each JPEG is base64-encoded and followed by "|"; the last "|" is removed
                    // below, so two images A and B give "A|B". With no local image the body is
                    // empty but is still posted.
                    allbase64.append(base64);
                    allbase64.append("|");
                }
            }
        }
        if (count > 0 && allbase64.length() > 0) {
            allbase64.deleteCharAt(allbase64.toString().length() - 1);
        }
        RestCall.builder().params(param)
                .body(allbase64.toString())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String dataJson = AppUtils.parseResultText(response);
                        AppLog.errorWithTag("UploadImgs", dataJson);
                        Imgs imgs = JSON.parseObject(dataJson, Imgs.class);
                        if ("1".equals(imgs.getIsOk())) {
                            StringBuilder allPaths = new StringBuilder("");
                            int count = 0;
                            // Names of pictures already online come first, in list order, each
                            // being the text after the last "/" plus ";"; the newly uploaded names
                            // returned as Imgs are appended after them.
                            for (ImageInfo imageInfo : photosList) {
                                if (imageInfo.getFilePath().contains("http")) {
                                    count++;
                                    String imgPath = imageInfo.getFilePath().substring(imageInfo.getFilePath().lastIndexOf("/") + 1);
                                    allPaths.append(imgPath);
                                    allPaths.append(";");
                                }
                            }
                            // Example: remote .../x.jpg and .../y.jpg with returned Imgs N give
                            // "x.jpg;y.jpg;N"; with an empty Imgs the trailing ";" is dropped
                            // instead, giving "x.jpg;y.jpg".
                            if (!TextUtils.isEmpty(imgs.getImgs())) {
                                allPaths.append(imgs.getImgs());
                            } else if (count > 0 && allPaths.length() > 0) {
                                allPaths.deleteCharAt(allPaths.toString().length() - 1);
                            }
                            String allPaths_s = allPaths.toString();

                            AppLog.errorWithTag("UploadImgs allPaths", allPaths_s);
                            // The cover is the text before the first ";", x.jpg in the example, or
                            // the whole string when there is only one name.
                            if (allPaths_s.contains(";")) {
                                GoodsShowPic = allPaths_s.substring(0, allPaths_s.indexOf(";"));
                            } else {
                                GoodsShowPic = allPaths_s;
                            }
                            AppLog.errorWithTag("UploadImgs GoodsShowPic", GoodsShowPic);
                            GoodsPic = allPaths_s;
                            AppLog.errorWithTag("UploadImgs GoodsPic", GoodsPic);
                        } else {
                            // IsOk other than "1" stops here, so the form is not saved.
                            LoadingDialogUtils.dismissLoading();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                            return;
                        }
                        // Runs only when IsOk is "1", with the GoodsPic/GoodsShowPic values
                        // built above.
                        handleCommodity(fabu);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialogUtils.dismissLoading();
                        ToastUtils2.showShortTextToast(context, msg);
                    }
                })
                .failure(new FailureCallback() {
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
     * Handles the ButterKnife-bound clicks; save and release get their own listeners in onCreate.
     */
    @Override
    @OnClick({R.id.btn_back, R.id.iv_back, R.id.rl_add_pic, R.id.tv_location, R.id.rl_sort})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_location:
                //弹出窗口修改位置
                selectLocation();
                break;
            case R.id.rl_sort:
                //弹出窗口选择分类
                selectSort();
                break;
            // Shown only while the strip has no pictures; opens the same picker as the placeholder
            // tile.
            case R.id.rl_add_pic:
                PhotoPicker.builder()
                        .setPhotoCount(mAllCount)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(true)
                        .setGridColumnCount(4)
                        .setSelected((ArrayList<String>) selectedPhotos)
                        .start(PostEditAty.this, PhotoPicker.REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Merges results from the picker and the viewer into photosList and selectedPhotos; each
     * branch puts the placeholder back at index 0 before adding pictures.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    // The picker returns the full selection, so it replaces selectedPhotos and
                    // photosList is rebuilt rather than appended to. Example: [p1, p2] gives
                    // [placeholder, p1, p2], while an empty list leaves only the placeholder and
                    // shows the add area again.
                    ArrayList<String> ret = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    selectedPhotos = ret;
                    photosList.clear();
                    photosList.add(new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable), 0, 0L, 0L, CAMERA_TYPE, false));
                    if (ret.size() > 0) {
                        rl_add_pic.setVisibility(View.GONE);
                        rv_add_pic.setVisibility(View.VISIBLE);
                        for (String url : ret) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setFilePath(url);
                            photosList.add(imageInfo);
                        }
                    } else {
                        rl_add_pic.setVisibility(View.VISIBLE);
                        rv_add_pic.setVisibility(View.GONE);
                    }
                    addPicAdapter.notifyDataSetChanged();
                }
            }
        } else {//102
            // The viewer answers with result code 102 rather than RESULT_OK, so its result arrives
            // in this branch; the returned urllist becomes the pictures after the placeholder, and
            // selectedPhotos takes their paths.
            if (requestCode == 1001 && resultCode == 102) {
                if (data != null) {
                    ArrayList<ImageInfo> filesList = data.getParcelableArrayListExtra("urllist");
                    selectedPhotos.clear();
                    for (int i = 0; i < filesList.size(); i++) {
                        ImageInfo imgurl = filesList.get(i);
                        String url = imgurl.getFilePath();
                        selectedPhotos.add(url);
                    }
                    photosList.clear();
                    photosList.add(0, new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable), 0, 0L, 0L, CAMERA_TYPE, false));
                    if (filesList.size() > 0) {
                        for (ImageInfo imageInfo : filesList) {
                            photosList.add(imageInfo);
                        }
                    }
                    addPicAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before use, photosList and the adapter are created before
        // initData appends to them, and selectedPhotos exists before initData adds paths.
        super.onCreate(savedInstanceState);
        app.registerActivity(this);
        AppUtils.getScreenSizeList(this);
        setContentView(R.layout.post_edit_aty);
        context = this;
        ButterKnife.bind(this);
        // The intent values are only a start, since initData replaces both from the item.
        GoodsId = getIntent().getStringExtra("GoodsId");
        status = getIntent().getStringExtra("Status");
        initRecyclerView();
        selectedPhotos = new ArrayList<>();
        goodsInfo = (GoodsInfoResult.GoodsInfo) getIntent().getSerializableExtra("GoodsInfo");
        if (goodsInfo != null) {
            initData();
        } else {
            getData();
        }
        // Save publishes when status is "2" and saves otherwise; both paths go through
        // uploadPhotos.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(status, "2")) {
                    fabu = "2";
                } else {
                    //保存
                    fabu = "1";
                }
                uploadPhotos();
            }
        });
        // the release button is enabled only while the watched fields are filled in
        new FormStateHelper.FormWatcher(release).watch(et_detail, tv_sort, et_price, et_former_price);
        // The flag passed here decides whether release works: true gives the stronger background
        // and a handler that publishes with fabu "2", while false gives the light background and
        // turns clicks off.
        FormStateHelper.setLoadingListener(new LoadingListener() {
            @Override
            public void setLoading(boolean isLoading) {
                if (isLoading) {
                    release.setBackground(context.getResources().getDrawable(R.drawable.second_hand_round_rect_10dp));
                    release.setClickable(true);
                    release.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fabu = "2";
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
}
