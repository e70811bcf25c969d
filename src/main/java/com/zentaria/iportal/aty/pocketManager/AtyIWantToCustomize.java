/*
 * Lets the user add design images by camera or gallery, describe them, upload each image and then
 * submit the image URLs with the description. Control runs from onCreate through initView to
 * custGetSubmitCfg, whose callbacks set the image limit and call initData to build the lists and
 * grid adapter. Picked or shot images arrive in onActivityResult, which keeps selectedPhotos,
 * localImageList and picBeans index-aligned. Submit sends every picture not yet uploaded through
 * setPicToImageView and BatchPicUploadTask, and mNeedPicNum and mSubmitNum count the results. When
 * all results are in and every picture succeeded, setCustSubmit posts the comma-joined URLs. A
 * failed picture can be retried alone by tapping it.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.IWangtToCustomizeImageAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtySuperBigPic;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.pocketManager.CustGetSubmitCfgBean;
import com.zentaria.iportal.bean.pocketManager.CustSubmitBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我要定制
 */
public class AtyIWantToCustomize extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private TextView title;
    private Button btn_enter;
    private EditText et_describe;
    private ImageView iv_left_one;
    private ImageView iv_left_two;
    private TextView tv_title_one;
    private TextView tv_title_two;
    private RecyclerView recyclerView;


    /**
     * Directory for camera shots; package-private so CameraPermissionListener can create the
     * output file there.
     */
    String cache_path="";

    /**
     * Name of the pending camera shot, built in onAddClick; onActivityResult appends it to
     * cache_path when request code 10 returns.
     */
    private String fileName1="";

    private String filePathFront = "";

    /**
     * diviceId and empNo are filled in initView and sent with every uploadImage4 call; if encoding
     * throws, the failing value and any after it stay empty strings.
     */
    private String diviceId="";

    private String empNo="";

    private ProgressDialog pDialog;

    private IWangtToCustomizeImageAdapter mAdapter;

    private List<File> mPicList;//用于显示  适配器数据
    /**
     * Package-private because GalleryPermissionListener passes it to the picker as the
     * preselection; the cast there works because initData creates an ArrayList.
     */
    List<String> selectedPhotos;//用于选择图片对话框显示用
    private List<ImageInfo> localImageList;//用于大图查看的图片url
    /**
     * picBeans, selectedPhotos and localImageList share indexes: entry i in each describes the
     * same picture, so every add or remove must touch all three.
     */
    private List<PicBean2> picBeans;//用于存储所选图片
    private int mSingleLineShowCount;// 横向展示个数
    /**
     * Picker limit and adapter capacity, taken from the server's ImgCnt or else 16;
     * package-private for GalleryPermissionListener.
     */
    int mAllCount;//图片总数  动态获取
    /**
     * Set in initDataPic to the number of pictures whose status is not "3"; the batch upload is
     * complete when mSubmitNum reaches it.
     */
    private int mNeedPicNum;//要上传的总数
    private int mSuccessNum;// 上传成功数

    /**
     * Counts finished batch uploads whatever their outcome, so it still reaches mNeedPicNum when
     * some uploads fail.
     */
    private int mSubmitNum;//上传次数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_i_want_to_customize);
        //输入框获取焦点 软键盘不隐藏输入框
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();

    }



    private void initView() {
        cache_path = AppContants.PathConstants.ICACHE_DIR;
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_title_one = findViewById(R.id.tv_title_one);
        tv_title_two = findViewById(R.id.tv_title_two);
        et_describe = findViewById(R.id.et_describe);
        btn_enter = findViewById(R.id.btn_enter);
        recyclerView = findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
        iv_left_two = findViewById(R.id.iv_left_two);
        iv_left_one = findViewById(R.id.iv_left_one);

        setDrawableColor(btn_enter, "#57B846");
        setDrawableColor(iv_left_one, "#31B13E");
        setDrawableColor(iv_left_two, "#31B13E");

        btn_back.setOnClickListener(this);
        btn_enter.setOnClickListener(this);

        try {
            diviceId=AppUtils.getEncodedDeviceId(AtyIWantToCustomize.this);
            empNo=AesUtils.encrypt(App.getInstance().getUserToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initData runs only from this request's callbacks, so the lists and adapter do not exist
        // until the request answers.
        custGetSubmitCfg();
    }

    /**
     * 获取动态配置信息
     */
    private void custGetSubmitCfg() {

        LoadingDialogUtils.show(AtyIWantToCustomize.this);

        RestCall.create()
                .addParam("Func", "SvcPocketII-CustGetSubmitCfg")
                .addParam("AccountId", AppPrefs.getAccountId(AtyIWantToCustomize.this))
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {

                        LoadingDialogUtils.dismiss();

                        CustGetSubmitCfgBean custGetSubmitCfgBean = JSON.parseObject(AppUtils.parseResultText(result), CustGetSubmitCfgBean.class);

                        // For example IsOK "1" with ImgCnt "9" gives a limit of 9; any other IsOK
                        // shows the server message and falls back to 16.
                        if (TextUtils.equals(custGetSubmitCfgBean.getIsOK(),"1")) {
                            mAllCount= Integer.parseInt(custGetSubmitCfgBean.getImgCnt());
                        } else {
                            ToastUtils2.showShortTextToast(AtyIWantToCustomize.this,custGetSubmitCfgBean.getMsg());
                            mAllCount=16;
                        }

                        initData();
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        LoadingDialogUtils.dismiss();
                        // Error and failure also fall back to 16 and still build the screen, so
                        // the page works without the config.
                        mAllCount=16;
                        initData();
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        LoadingDialogUtils.dismiss();
                        mAllCount=16;
                        initData();
                    }
                })
                .build().execute();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        mSubmitNum = 0;// 上传图片计数
        mSuccessNum = 0;// 上传成功计数
        localImageList = new ArrayList<>();
        mPicList = new ArrayList<>();// 图片路径数组
        selectedPhotos = new ArrayList<>();
        picBeans = new ArrayList<>();

        title.setText(getResources().getString(R.string.i_want_to_customize));
        tv_title_one.setText("请上传您设计的图片");
        tv_title_two.setText("请您进行必要描述");
        btn_enter.setText(getResources().getString(com.zentaria.dallas_mo.R.string.submit));

        mSingleLineShowCount = 4;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(AtyIWantToCustomize.this, mSingleLineShowCount) {
            /**
             * 重写gridLayoutManager的canScrollVertically()方法为false，即禁止滚动
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter receives the same list objects, so changes made to picBeans here show after
        // notifyDataSetChanged.
        mAdapter = new IWangtToCustomizeImageAdapter(this, mSingleLineShowCount, mAllCount,
                mPicList, picBeans);
        recyclerView.setAdapter(mAdapter);


        // Posted to the RecyclerView's queue, so the listener is attached on the main thread after
        // initData returns.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.setItemClickListener(new IWangtToCustomizeImageAdapter.ImageActionListener() {
                    @Override
                    public void onImageClick(View view, int position) {

                        //点击是上传图片，不是大图浏览
                        if (picBeans.get(position).isFlag()) {
                            upLoadSinglePic(picBeans.get(position),position);
                        } else {
                            Intent intent = new Intent(AtyIWantToCustomize.this, AtySuperBigPic.class);
                            intent.putExtra("isDelete", false);
                            intent.putExtra("point", position);
                            intent.putParcelableArrayListExtra("imageUrlList", (ArrayList<? extends Parcelable>) localImageList);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onDeleteClick(View view, int position) {
                        // The same index is removed from all three lists to keep them aligned.
                        selectedPhotos.remove(position);
                        picBeans.remove(position);
                        localImageList.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAddClick(View view, int position) {

                        // A timestamp to the second plus the user token plus ".jpg" names the
                        // shot.
                        fileName1= DateUtils3.formatTime(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken()+".jpg";

                        // Request code 10 is the one onActivityResult treats as a camera result.
                        showPopFormBottom(fileName1,10);

                    }
                });
            }
        });


    }

    /****
     * 弹出拍照/选图窗口
     *
     * @param fileName 拍照保存的文件名
     * @param requestCode 请求码
     */
    public void showPopFormBottom(String fileName,int requestCode) {
        TakePhotoPopWindow takePhotoPopWin = new TakePhotoPopWindow(AtyIWantToCustomize.this);

        takePhotoPopWin.showAtLocation((View) findViewById(R.id.main_view),
                Gravity.CENTER, 0, 0);
        takePhotoPopWin
                .setPhotoActionListener(new PhotoChoiceCallback(this, fileName, requestCode));

    }


    /**
     * 设置控件的背景颜色
     * @param view
     * @param color
     */
    private void setDrawableColor(View view, String color) {
        // The view's background must be a GradientDrawable, or this cast throws; the color is set
        // on that drawable.
        GradientDrawable myGrad = (GradientDrawable) view.getBackground();
        myGrad.setColor(Color.parseColor(color));
        view.setBackgroundDrawable(myGrad);
    }


    /****
     * 压缩图片并上传
     */
    @SuppressLint("NewApi")
    private void setPicToImageView(final File file, final int position, final boolean flagg) {
        Bitmap iconBitmap = BitmapFactory.decodeFile(file.getPath());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality runs from 0 to 100; 20 trades detail for a much smaller upload.
        int options = 20;
        //质量压缩方法，压缩质量为20，把压缩后的数据存放到baos中
        iconBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // Decoding the compressed bytes back gives a bitmap carrying the quality-20 loss, and that
        // bitmap is what gets uploaded.
        Bitmap thumbnail = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());

        new Thread(new Runnable() {
            @Override
            public void run() {
                //可以发多张
                if (flagg) {
                    // flagg selects the task: true for a submit batch, which counts results, false
                    // for a single retry, which does not.
                    new BatchPicUploadTask(position).execute(thumbnail);
                } else {//单张上传发的地方
                    new SinglePicUploadTask(position).execute(thumbnail);
                }
            }
        }).start();
    }



    private void upLoadSinglePic(PicBean2 picBean,int position){

        // The dialog shown here is dismissed by each outcome of SinglePicUploadTask.
        LoadingDialogUtils.show(AtyIWantToCustomize.this);

        setPicToImageView(new File(picBean.getPath()), position,false);
    }


    //单张图片上传
    protected class SinglePicUploadTask extends AsyncTask<Bitmap, Integer, CommonResult> {

        int position;

        public SinglePicUploadTask(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            // A null result is treated in onPostExecute as a network error.
            return new ResponseParser().uploadImage4(params[0],empNo,diviceId);
        }

        @Override
        protected void onPostExecute(CommonResult commonResult) {
            super.onPostExecute(commonResult);

            if (commonResult !=null ) {
                if (TextUtils.equals(commonResult.getIsOk(),"1")) {
                    // Success stores the returned message as the image URL and clears flag, so a
                    // tap now opens the viewer instead of retrying.
                    picBeans.get(position).setFlag(false);
                    picBeans.get(position).setStatus("3");
                    picBeans.get(position).setUrl(commonResult.getMsg());

                    LoadingDialogUtils.dismiss();

                    mAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils2.showTextToast(AtyIWantToCustomize.this, commonResult.getMsg(), Toast.LENGTH_SHORT);

                    // Server rejection, a null result and cancellation each mark the picture
                    // failed ("2") with flag true so it can be retried.
                    picBeans.get(position).setFlag(true);
                    picBeans.get(position).setStatus("2");

                    LoadingDialogUtils.dismiss();

                    mAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils2.showTextToast(AtyIWantToCustomize.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);

                picBeans.get(position).setFlag(true);
                picBeans.get(position).setStatus("2");

                LoadingDialogUtils.dismiss();

                mAdapter.notifyDataSetChanged();
            }

        }

        @Override
        protected void onCancelled() {
            picBeans.get(position).setFlag(true);
            picBeans.get(position).setStatus("2");

            LoadingDialogUtils.dismiss();

            mAdapter.notifyDataSetChanged();
        }

    }


    //多张图片上传
    protected class BatchPicUploadTask extends AsyncTask<Bitmap, Integer, CommonResult> {

        int position;

        public BatchPicUploadTask(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            return new ResponseParser().uploadImage4(params[0],empNo,diviceId);
        }

        @Override
        protected void onPostExecute(CommonResult commonResult) {
            super.onPostExecute(commonResult);

            if (commonResult != null) {
                if (TextUtils.equals(commonResult.getIsOk(),"1")) {

                    picBeans.get(position).setFlag(false);
                    picBeans.get(position).setStatus("3");
                    picBeans.get(position).setUrl(commonResult.getMsg());

                    // Incremented on every outcome, as in both failure paths below, so the last
                    // result of the batch is always detected.
                    mSubmitNum++;

                    if (mSubmitNum == mNeedPicNum) {
                        LoadingDialogUtils.dismiss();
                        mAdapter.notifyDataSetChanged();

                        // Submission happens only if no entry breaks the loop and the last index
                        // has status "3", that is, every picture succeeded; for statuses 3,3,2 the
                        // loop breaks at index 2 and nothing is sent, for 3,3,3 URLs u0,u1,u2
                        // become "u0,u1,u2".
                        for (int i = 0; i <picBeans.size() ; i++) {
                            if (picBeans.get(i).getStatus().equals("3")) {
                                if (i==picBeans.size()-1) {
                                    StringBuffer stringBuffer=new StringBuffer();
                                    for (int j = 0; j < picBeans.size(); j++) {
                                        if (j!=picBeans.size()-1) {
                                            stringBuffer.append(picBeans.get(j).getUrl()+",");
                                        } else {
                                            stringBuffer.append(picBeans.get(j).getUrl());
                                        }
                                    }

                                    // The description is read now, when the last upload finishes,
                                    // not when Submit was pressed.
                                    setCustSubmit(stringBuffer.toString(),et_describe.getText().toString());

                                }
                            } else {
                                break;
                            }
                        }

                    }

                } else {
                    ToastUtils2.showTextToast(AtyIWantToCustomize.this, commonResult.getMsg(), Toast.LENGTH_SHORT);

                    picBeans.get(position).setFlag(true);
                    picBeans.get(position).setStatus("2");

                    mSubmitNum++;

                    // With a failure in the batch only the dialog is dismissed and nothing is
                    // submitted; pressing Submit again re-uploads only pictures not marked "3".
                    if (mSubmitNum == mNeedPicNum) {
                        LoadingDialogUtils.dismiss();
                        mAdapter.notifyDataSetChanged();
                    }
                }

            } else {
                ToastUtils2.showTextToast(AtyIWantToCustomize.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);

                picBeans.get(position).setFlag(true);
                picBeans.get(position).setStatus("2");

                mSubmitNum++;

                if (mSubmitNum == mNeedPicNum) {
                    LoadingDialogUtils.dismiss();
                    mAdapter.notifyDataSetChanged();
                }
            }



        }

        @Override
        protected void onCancelled() {
            picBeans.get(position).setFlag(true);
            picBeans.get(position).setStatus("2");

            mSubmitNum++;

            if (mSubmitNum == mNeedPicNum) {
                LoadingDialogUtils.dismiss();
                mAdapter.notifyDataSetChanged();
            }
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 is the code GalleryPermissionListener opens the picker with. The picker returns the
        // whole selection, so selectedPhotos, localImageList and picBeans are rebuilt from it.
        if (resultCode == RESULT_OK && (requestCode == 233||requestCode == 666)) {
            List<String> paths = null;
            if (data != null) {
                paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            selectedPhotos.clear();
            localImageList.clear();
            List<String> tempImageList = new ArrayList<>();

            if (paths != null) {
                selectedPhotos.addAll(paths);
                List<PicBean2> tempBeans = new ArrayList<>(picBeans);
                picBeans.clear();

                // tempImageList holds the old paths in picBeans order, so indexOf maps a returned
                // path back to its old bean; for old [A, B] and picked [B, C], B keeps its bean, C
                // gets a new one with status "1" and A is dropped.
                for (int i = 0; i < tempBeans.size(); i++) {
                    tempImageList.add(tempBeans.get(i).getPath());
                }


                for (int i = 0; i < selectedPhotos.size(); i++) {
                    localImageList.add(new ImageInfo("", "", "", "", selectedPhotos.get(i), 0, 0L, 0L, "", false));

                    // A path already in picBeans keeps its bean, with its upload status and URL;
                    // a deselected one is dropped.
                    int old = tempImageList.indexOf(selectedPhotos.get(i));
                    picBeans.add(old >= 0 ? tempBeans.get(old) : new PicBean2(false, "", selectedPhotos.get(i), "1"));
                }

                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {

            // Uses the fileName1 set in onAddClick just before the camera was opened.
            filePathFront = cache_path + fileName1;
            selectedPhotos.add(filePathFront);
            picBeans.add(new PicBean2(false, "", filePathFront, "1"));
            localImageList.add(new ImageInfo("", "", "", "", filePathFront, 0, 0L, 0L, "", false));
            mAdapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: //返回
                onBackPressed();
                finish();
                break;
            case R.id.btn_enter: //提交

                // picBeans is still null until the config request answers and initData runs.
                if (picBeans == null || picBeans.size() == 0) {
                    Toast.makeText(app, "图片不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_describe.getText().toString().isEmpty()) {
                    Toast.makeText(app, "描述不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    LoadingDialogUtils.show(AtyIWantToCustomize.this);

                    //开线程上传图片至服务器
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            initDataPic(picBeans);
                        }
                    }).start();

                }

                break;
        }
    }

    private void initDataPic(List<PicBean2> picBeans) {
        // Counters are reset on each submit; for statuses 3,1,2 mNeedPicNum becomes 2 and only
        // indexes 1 and 2 are uploaded.
        mNeedPicNum = 0;// 需要上传的图片个数置0
        mSubmitNum = 0;// 上传图片计数置0

        //此处 需要提交的代码
        for (int i = 0; i < picBeans.size(); i++) {
            if (!picBeans.get(i).getStatus().equals("3")) {
                mNeedPicNum++;
            }
        }

        for (int i = 0; i <picBeans.size() ; i++) {
            if (!picBeans.get(i).getStatus().equals("3")) {
                // The list index is passed so the task updates the right bean when it finishes.
                setPicToImageView(new File(picBeans.get(i).getPath()), i, true);
            }
        }
    }


    /**
     * Posts the joined URLs and description; on IsOK "1" it empties all lists and the text box,
     * and every callback dismisses the loading dialog.
     */
    private void setCustSubmit(String imgs, String description){

        RestCall.create()
                .addParam("Func", "SvcPocketII-CustSubmit")
                .addParam("AccountId", AppPrefs.getAccountId(AtyIWantToCustomize.this))
                .addParam("Imgs", imgs)
                .addParam("Descn", description)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {

                        LoadingDialogUtils.dismiss();

                        CustSubmitBean custSubmitBean = JSON.parseObject(AppUtils.parseResultText(result), CustSubmitBean.class);

                        if (TextUtils.equals(custSubmitBean.getIsOK(), "1")) {
                            mPicList.clear();
                            selectedPhotos.clear();
                            picBeans.clear();
                            localImageList.clear();
                            et_describe.setText("");
                            mAdapter.notifyDataSetChanged();

                            ToastUtils2.showShortTextToast(AtyIWantToCustomize.this,custSubmitBean.getMsg());
                        } else {
                            ToastUtils2.showShortTextToast(AtyIWantToCustomize.this, custSubmitBean.getMsg());
                        }


                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        LoadingDialogUtils.dismiss();
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        LoadingDialogUtils.dismiss();
                    }
                })
                .build().execute();
    }




    /**
     * One chosen picture: local path, server URL once uploaded, status "1" new, "2" failed or "3"
     * uploaded, and flag true when a tap should retry the upload.
     */
    public class PicBean2 {
        boolean flag;
        String status;//1.初始     2：失败  3：成功
        String url;
        String path;

        public PicBean2(boolean flag, String url, String path,String status) {
            this.flag = flag;
            this.url = url;
            this.path = path;
            this.status = status;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Status is not included in this text.
         */
        @Override
        public String toString() {
            return "PicBean{" +
                    "flag=" + flag +
                    ", url='" + url + '\'' +
                    ", path='" + path + '\'' +
                    '}';
        }
    }

}
