/*
 * Runs a QR scanning screen. Once camera permission is held, it builds the layout, starts
 * CaptureHelper decoding, loads the selectable scan functions and loads the floating-button menu.
 * Each decoded string, from the camera or from a picked gallery image, goes through doResult.
 * doResult either returns it to the caller, routes it by prefix or content (server validation,
 * group joining, a web page, an event), or shows it as text. Server validation dispatches on the
 * reply's ShowType. errorCount and progressDialog are shared with the package's retry callbacks,
 * and reScan restarts decoding whenever the screen stays open.
 */
package com.zentaria.iportal.zxing.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.FuncListAdapter;
import com.zentaria.iportal.adapter.ViewPagerAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.AppStatus;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetApplet;
import com.zentaria.iportal.bean.GetOneIdBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ScanFuncList;
import com.zentaria.iportal.bean.ScanQrcodeResultNew;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.circle.aty.AtyCircleGroupChat;
import com.zentaria.iportal.circle.aty.AtyCircleMain1;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.laborsupplies.bean.AddOrderInfoAKDBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.facecapture.CameraUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AutoWidthTextView;
import com.zentaria.iportal.view.CaputreDialog;
import com.zentaria.iportal.view.MyRecyclerView;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.utils.FileUtils2;
import com.zentaria.iportalandroid.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.king.zxing.camera.CameraManager;
import com.king.zxing.util.CodeUtils;
import com.zentaria.iportal.event.MessageEvent2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the helper's decode callback, the function-item click listener and the CaputreDialog
 * scan callback, so decoded text, function picks and message-dialog choices all report back to
 * this activity.
 */
public class CaptureActivity extends AtyBase implements OnCaptureCallback, FuncListAdapter.OnFuncItemClickListener, CaputreDialog.ScanCallback {


    /**
     * Request code for the camera permission, used both by the first explanation dialog and by the
     * retry dialog; onRequestPermissionsResult builds the screen only when this code comes back
     * granted.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;
    /**
     * Created in initCapture only after camera permission is granted, so it is null before that;
     * the lifecycle and touch handlers below skip forwarding while it is null.
     */
    private CaptureHelper mCaptureHelper;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private View ivTorch;

    private AtyGridView atyGridView;

    /**
     * Set from the RESULT_FOR_H5 extra; when true, doResult hands any decoded text straight back
     * to the caller as SCAN_RESULT with RESULT_OK and interprets nothing.
     */
    private boolean resultForH5;
    /**
     * Request code for the gallery pick started by startPhotoCode; onActivityResult passes a
     * successful result carrying data to parsePhoto.
     */
    public static final int REQUEST_CODE_PHOTO = 2;
    /**
     * Holds the most recently created player from startMusic; each player releases itself in its
     * own completion listener.
     */
    public MediaPlayer music;

    /**
     * Shown when a decode result arrives, before doResult. Dismissed by whichever branch finishes
     * handling the code, by the validation reply, or by a retry callback after the third network
     * problem.
     */
    ProgressDialog progressDialog;

    /**
     * Copied from the HEART extra; when it equals "heart", a Valid native result returns the
     * second parameter field as USERNO with result code 11 instead of opening a screen.
     */
    private String heart = "";
    /**
     * Copied from the Report extra; when it equals "Report", plain text that is not a URL is
     * returned as SCAN_RESULT with result code 11.
     */
    private String report = "";

    /**
     * From the CIRCLE_SCAN extra; after a successful group join it chooses between opening the
     * group chat directly (true) and opening the circle main screen (false).
     */
    private boolean circleScan = false;

    private String[] mPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    /**
     * Set to true just before the scan UI is built, either in onCreate or after the permission
     * grant.
     */
    private boolean hasPermissions = false;

    /**
     * One adapter per page of the function pager; onItemClick updates every one so the selected
     * highlight stays consistent across pages.
     */
    private List<FuncListAdapter> funcListAdapter2s = new ArrayList<>();

    /**
     * Container for the function pager and its dot row; hidden when the loaded list is empty or
     * holds a single function.
     */
    private RelativeLayout rl_funclist;

    private AutoWidthTextView tv_select;

    /**
     * Selected scan function, sent as FuncCode with every validation request. It starts from the
     * VALUE extra, else the saved preference, else the first loaded function. It is saved again
     * whenever the user picks an item.
     */
    String funcCode = "";

    private ImageView img_suspend;

    private TextView tv_name_suspend;

    /**
     * Entries for the floating-button popup; replaced only when the server sends a non-empty list,
     * so taps on the button open nothing until then.
     */
    private List<SuspendMenuBean> list = new ArrayList<>();

    /**
     * Index of the dot currently drawn wide; onPageSelected narrows this dot before widening the
     * newly selected one.
     */
    private int curIndex = 0;

    /**
     * Count of errors or failures for the current code, shared by ErrorRetryCallback and
     * FailureRetryCallback. doResult resets it for each new code, and the callbacks reset it when
     * it reaches three.
     */
    int errorCount = 0;

    /**
     * Last floating-button configuration accepted with IsOk "1".
     */
    private SuspendBean bean = new SuspendBean();

    /**
     * Records that the server enabled the floating button, together with the display type it sent.
     */
    private boolean isShow = false;

    private String showType = "";

    /**
     * 悬浮按钮查询
     */
    class SuspendBeanLoader extends AsyncTask<String, Void, SuspendBean> {

        /**
         * Runs the request and parse off the main thread; an empty URL yields null, which
         * onPostExecute ignores.
         */
        @Override
        protected SuspendBean doInBackground(String... params) {
            String url = params[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ResponseParser responseParser = new ResponseParser();
            return responseParser.parseSuspendBean(url);
        }

        /**
         * Runs on the main thread, so it may touch views. Only a reply with IsOk "1" and IsShow
         * "Y" changes anything. An icon is shown when IconName is set, otherwise a text label when
         * Name is set, never both.
         */
        @Override
        protected void onPostExecute(SuspendBean params) {
            super.onPostExecute(params);
            if (params != null) {
                if (TextUtils.equals(params.getIsOk(), "1")) {
                    bean = params;
                    if (bean.getIsShow().equals("Y")) {
                        showType = bean.getShowType();
                        isShow = true;
                        if (!TextUtils.isEmpty(bean.getIconName())) {
                            //悬浮按钮显示图片
                            img_suspend.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().load(CaptureActivity.this, bean.getIconName(), img_suspend);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                            // rightMargin is in pixels, not dp, and is changed on the view's
                            // existing LayoutParams object.
                            layoutParams.rightMargin = 25;
                        } else if (!TextUtils.isEmpty(bean.getName())) {
                            //悬浮按钮显示文本
                            tv_name_suspend.setVisibility(View.VISIBLE);
                            tv_name_suspend.setText(bean.getName());
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                            layoutParams.rightMargin = 25;
                        }
                        // Keeps the previous menu when the reply carries no list, so an empty
                        // reply never clears it.
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            list = bean.getList();
                        }
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(SuspendBean suspendBean) {
        }

    }

    /**
     * Launch extras are read first because doResult, confirm and the validation reply consult them
     * later. The layout, camera, function list and floating button are set up here only if the
     * camera permission is already held. Otherwise onRequestPermissionsResult repeats the same
     * steps after the explanation dialog.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStatus.getInstance().setStatus(2);
        heart = getIntent().getStringExtra("HEART");
        report = getIntent().getStringExtra("Report");
        circleScan = getIntent().getBooleanExtra("CIRCLE_SCAN", false);
        resultForH5 = getIntent().getBooleanExtra("RESULT_FOR_H5", false);
        // An explicit VALUE extra wins over the saved selection; if both are empty, showFuncList
        // later falls back to the first function in the list.
        funcCode = getIntent().getStringExtra("VALUE") != null ? getIntent().getStringExtra("VALUE") : AppPrefs.getSelectedId(this);
        // Anonymous AtyGridView with an empty initData, used here only for clickStartAty when a
        // native result names a menu id.
        atyGridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
        // Created once and reused for every scan in this activity.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("处理中，请稍候……");
        // Order matters: the layout must be set before initUI looks up views, and initUI must run
        // before initCapture because the helper is built from those views.
        if (CameraUtils.checkPermissions(this, mPermissions)) {
            setContentView(R.layout.capture_activity);
            hasPermissions = true;
            initUI();
            initCapture();
            getFuncList();
            initDataMore();
        } else {
            // Without permission nothing is built yet: agreeing requests the camera with
            // PERMISSION_REQUEST_CODE, cancelling leaves the screen.
            new AlertDialog.Builder(this)
                    .setTitle(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.instructions_for_using_camera))
                    .setMessage(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.used_to_capture))
                    .setPositiveButton(mContext.getResources().getString(com.zentaria.dallas_mo.R.string.agree), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(CaptureActivity.this, mPermissions, PERMISSION_REQUEST_CODE);
                        }
                    }).setNegativeButton(getResources().getString(com.zentaria.dallas_mo.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    CaptureActivity.this.onBackPressed();
                }
            }).create().show();
        }
    }

    /**
     * Fills the dataMoreUrl format with the URL-encoded device id, app version, encoded user id
     * and an encrypted constant, then loads it in SuspendBeanLoader. Any exception while building
     * the request only prints a trace, so scanning still works without the button.
     */
    private void initDataMore() {
        try {
            UrlConstants urls = new UrlConstants();
            String request = String.format(urls.dataMoreUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)), URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())), URLEncoder.encode(AesUtils.encrypt("10639")));
            new SuspendBeanLoader().execute(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView(capture_activity). Binds the views initCapture needs and
     * registers this activity as the click listener for back, gallery and both floating-button
     * forms, all dispatched in onClick.
     */
    public void initUI() {
        surfaceView = findViewById(R.id.capture_preview);
        viewfinderView = findViewById(com.zentaria.dallas_mo.R.id.viewfinderView);
        ivTorch = findViewById(com.zentaria.dallas_mo.R.id.ivTorch);
        TextView tv_scan = findViewById(butterknife.R.id.title);
        tv_scan.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.scan_it));
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.iv_photo).setOnClickListener(this);
        rl_funclist = findViewById(R.id.rl_funclist);
        tv_select = findViewById(R.id.tv_select);
        tv_name_suspend = findViewById(R.id.tv_name_suspend);
        img_suspend = findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        img_suspend.setOnClickListener(this);
        tv_name_suspend.setOnClickListener(this);
    }


    /**
     * Hands the preview surface, the viewfinder and the torch view to CaptureHelper and registers
     * this activity for decoded results, which arrive in onResultCallback; the helper's onCreate
     * here pairs with the lifecycle forwarding below.
     */
    private void initCapture() {
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, ivTorch);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch acts on the views registered in
        // initUI.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // The gallery path first explains storage use, then asks for READ_EXTERNAL_STORAGE
            // through TedPermission. Only a grant opens the picker; a denial does nothing, and
            // cancelling the explanation leaves the scanner entirely.
            case R.id.iv_photo:
                new AlertDialog.Builder(this)
                        .setTitle(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.instructions_for_using_storage))
                        .setMessage(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.used_to_identify_QR))
                        .setPositiveButton(mContext.getResources().getString(com.zentaria.dallas_mo.R.string.agree), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                new TedPermission(mContext).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .setRationaleMessage(mContext.getString(com.zentaria.iportalandroid.R.string.rationale_photo))//权限的提示信息
                                        .setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                                        .setGotoSettingButtonText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.set_up))
                                        .setPermissionListener(new PermissionListener() {
                                            @Override
                                            public void onPermissionGranted() {
                                                CaptureActivity.this.startPhotoCode();
                                            }

                                            @Override
                                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                            }
                                        })
                                        .check();
                            }
                        }).setNegativeButton(getResources().getString(com.zentaria.dallas_mo.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CaptureActivity.this.onBackPressed();
                    }
                }).create().show();
                break;
            // Both floating-button forms open the same popup anchored below the tapped view, and
            // only when a non-empty menu list has arrived; menu clicks are not acted on here.
            case com.zentaria.dallas_mo.R.id.img_suspend:
                if (list != null && list.size() > 0) {
                    SuspendMenuPopup suspendMenuPopup = new SuspendMenuPopup(CaptureActivity.this);
                    suspendMenuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int menuItemCode) {
                        }

                    });
                    suspendMenuPopup.showAsDropDown(CaptureActivity.this.findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                }
                break;
            case R.id.tv_name_suspend:
                if (list != null && list.size() > 0) {
                    SuspendMenuPopup suspendMenuPopup = new SuspendMenuPopup(CaptureActivity.this);
                    suspendMenuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int menuItemCode) {
                        }

                    });
                    suspendMenuPopup.showAsDropDown(CaptureActivity.this.findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                }
                break;
        }
    }

    /**
     * Asks the scan API for the functions this user may choose. IsOk "1" builds the pager; another
     * value toasts the server message. Parse errors are only logged, and no error or failure
     * callback is set, so a network problem just means no pager is built.
     */
    private void getFuncList() {
        RestCall.builder().setUrl(UrlConstants.scanApiUrl).addParam("EmpNo", app.getUserToken()).addParam("Func", "Scan-GetFuncList").setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ScanFuncList dropList = JSON.parseObject(CommonUtils.parseResultText(response), ScanFuncList.class);
                    if (dropList != null) {
                        if (dropList.getIsOk().equals("1")) {
                            showFuncList(dropList.getList());
                        } else {
                            ToastUtils2.showShortTextToast(CaptureActivity.this, dropList.getMsg());
                        }
                    }
                } catch (Exception e) {
                    Log.e(CaptureActivity.class.getName(), e.getMessage());
                }
            }
        }).setup().post();
    }

    /**
     * Lays the functions out three per page in a ViewPager of horizontal RecyclerViews, marks the
     * funcCode item as selected, sizes the panel from the screen width and shows page dots only
     * when there is more than one page.
     */
    private void showFuncList(List<ScanFuncList.FuncItem> list) {
        if (list != null && list.size() > 0) {
            tv_select.setVisibility(View.VISIBLE);
            // Fallback when neither the VALUE extra nor the saved preference gave a function: the
            // first item becomes the selection used for validation.
            if (TextUtils.isEmpty(funcCode)) {
                funcCode = list.get(0).getFuncId();
            }
            rl_funclist.setVisibility(View.VISIBLE);
            // Page count rounds up: 7 functions give ceil(7 / 3.0) = 3 pages, 3 functions give 1.
            int count = (int) Math.ceil(list.size() * 1.0 / 3);
            List<View> viewArrayList = new ArrayList<>();
            ViewPager viewPager = rl_funclist.findViewById(com.zentaria.dallas_mo.R.id.viewpager);
            // A negative page margin of 60 pixels makes neighbouring pages overlap.
            viewPager.setPageMargin(-60);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int pageCount = count;
            int selectedItemCount = 0;
            // Finds the index of the funcCode item and shows its name in the label and title. If
            // nothing matches, the index stays 0 and the first page opens while the label keeps
            // its old text; if several match, the last one wins.
            for (ScanFuncList.FuncItem item : list) {
                if (item.getFuncId().equals(funcCode)) {
                    selectedItemCount = list.indexOf(item);
                    tv_select.setText(item.getFuncName());
                    TextView tv_scan = findViewById(butterknife.R.id.title);
                    tv_scan.setText(item.getFuncName());
                }
            }
            for (int i = 0; i < pageCount; i++) {
                MyRecyclerView recyclerView = new MyRecyclerView(this);
                recyclerView.setLayoutParams(layoutParams);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                // Each page's adapter receives the whole list together with its page index, the
                // page size 3 and the selected position.
                FuncListAdapter funcListAdapter2 = new FuncListAdapter(this, list, i, 3, selectedItemCount);
                funcListAdapter2.setItemClickListener(this);
                recyclerView.setAdapter(funcListAdapter2);
                funcListAdapter2s.add(funcListAdapter2);
                viewArrayList.add(recyclerView);
            }
            int w = CommonUtils.getScreenWidth(this);
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) rl_funclist.getLayoutParams();
            // Panel height from screen width, with the int subtraction and division by 3 done
            // before the double math. Example: w = 1080 and 40dp = 120px give (1080 - 120 - 20) /
            // 3 = 313, then 313 / 234.0 * 169 = 226.06, cast to 226, plus 120 = 346px.
            linearParams.height = (int) ((w - CommonUtils.dpToPx(this, 40) - 20) / 3 / 234.0 * 169) + CommonUtils.dpToPx(this, 40);
            ViewPagerAdapter adapter2 = new ViewPagerAdapter(viewArrayList);
            viewPager.setAdapter(adapter2);
            // Dots are built only for two or more pages; a single page hides the dot row.
            if (count > 1) {
                LinearLayout ll_dot = rl_funclist.findViewById(R.id.ll_dot);
                ll_dot.setVisibility(View.VISIBLE);
                setOvalLayout(ll_dot, viewPager, pageCount);
            } else {
                LinearLayout ll_dot = rl_funclist.findViewById(R.id.ll_dot);
                ll_dot.setVisibility(View.GONE);
            }
            // Opens the page that holds the selection: selected index 4 gives 4 / 3 = page 1.
            viewPager.setCurrentItem(selectedItemCount / 3);
            // A single function needs no choice, so the panel is hidden even though funcCode has
            // already been set from that item.
            if (list.size() == 1) {
                rl_funclist.setVisibility(View.GONE);
            }
        } else {
            rl_funclist.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds one dot per page and draws dot 0 wide (10dp) with the theme background. On every
     * page change it narrows the previously wide dot to 4dp with the white background before
     * widening the new one, and curIndex remembers which dot is wide.
     */
    @SuppressLint("InflateParams")
    public void setOvalLayout(final LinearLayout dotLayout, ViewPager viewPager, int count) {
        final int initPosition = 0;
        dotLayout.removeAllViews();
        curIndex = initPosition;
        for (int i = 0; i < count; i++) {
            dotLayout.addView(LayoutInflater.from(this).inflate(R.layout.dot_white, null));
        }
        ((LinearLayout.LayoutParams) dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot)
                .getLayoutParams()).width = CommonUtils.dpToPx(this, 10);
        dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.bg_theme_5);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int position) {
                ((LinearLayout.LayoutParams) dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot)
                        .getLayoutParams()).width = CommonUtils.dpToPx(CaptureActivity.this, 4);
                dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.circle_white_bg);
                // Re-assigning the same params object requests a new layout, which applies the
                // changed width of an already laid-out dot.
                dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setLayoutParams(((LinearLayout.LayoutParams) dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot)
                        .getLayoutParams()));
                ((LinearLayout.LayoutParams) dotLayout.getChildAt(position).findViewById(R.id.v_dot)
                        .getLayoutParams()).width = CommonUtils.dpToPx(CaptureActivity.this, 10);
                dotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.bg_theme_5);
                dotLayout.getChildAt(position).findViewById(R.id.v_dot).setLayoutParams(((LinearLayout.LayoutParams) dotLayout.getChildAt(position).findViewById(R.id.v_dot)
                        .getLayoutParams()));
                curIndex = position;
            }
        });
    }

    /**
     * On a grant it runs the same setup sequence as onCreate, then calls onResume on the new
     * helper directly rather than waiting for the next lifecycle onResume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because mPermissions holds just CAMERA.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setContentView(R.layout.capture_activity);
            hasPermissions = true;
            initUI();
            initCapture();
            getFuncList();
            initDataMore();
            mCaptureHelper.onResume();
        } else {
            // Any other outcome loops until a decision: confirming asks again with the same
            // request code, cancelling finishes the activity.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(com.zentaria.iportalandroid.R.string.calendar_taking_photos_requires)).setTitle(mContext.getResources().getString(com.example.iddfacelibrary.R.string.prompt)).setPositiveButton(mContext.getResources().getString(com.yc.video.R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(CaptureActivity.this, mPermissions, PERMISSION_REQUEST_CODE);
                }
            }).setNegativeButton(getResources().getString(com.zentaria.dallas_mo.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    CaptureActivity.this.finish();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Forwards the lifecycle to the helper once it exists; before the camera permission is granted
     * these calls are skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mCaptureHelper != null) {
            mCaptureHelper.onResume();
        }
    }

    /**
     * Forwards the pause to the helper when it exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mCaptureHelper != null) {
            mCaptureHelper.onPause();
        }
    }

    /**
     * Forwards destruction to the helper when it exists, after the base class has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCaptureHelper != null) {
            mCaptureHelper.onDestroy();
        }
    }

    /**
     * Gives touches to the helper first, then still returns the base class's own result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCaptureHelper != null) {
            mCaptureHelper.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Camera decodes arrive here. The progress dialog is shown before doResult, whose branches or
     * the later validation reply dismiss it. Source "N" marks a live camera scan, while parsePhoto
     * passes "Y". Returns true to report the result as handled.
     */
    @Override
    public boolean onResultCallback(String result) {
        //处理二维码 结果
        progressDialog.show();
        doResult(result, "N");
        return true;
    }

    public void doResult(final String qrcode, final String source) {
        // Every new code starts with a fresh retry count for its validation requests.
        errorCount = 0;
        // Callers that asked for the raw result get it back unchanged, including null or short
        // strings.
        if (resultForH5) {
            progressDialog.dismiss();
            Intent intent = getIntent();
            intent.putExtra("SCAN_RESULT", qrcode);
            setResult(RESULT_OK, intent);
            finish();
        } else if (!TextUtils.isEmpty(qrcode) && qrcode.length() > 8) {
            if (qrcode.substring(0, 8).equals("iportal:") || qrcode.startsWith("iRecruit://")) {
                try {
                    // replace removes every occurrence of the prefix, not just the leading one,
                    // and trim drops surrounding spaces: "iportal:ABC " becomes "ABC".
                    String content = qrcode.startsWith("iportal:") ? qrcode.replace("iportal:", "").toString().trim() : qrcode.replace("iRecruit://", "").toString().trim();
                    // throws when the content can't be decoded
                    CommonUtils.decodeTextByMode(content, 0);
                    // Only content that decoded without throwing reaches the server, sent with the
                    // source flag as PhotoAlbum.
                    CheckIsValidQrcodeNew(content, source);
                } catch (Exception e) {
                    // Undecodable content: dismiss, open the ERROR result screen and resume
                    // decoding after one second, since this screen stays open.
                    progressDialog.dismiss();
                    e.printStackTrace();
                    startActivity(new Intent(CaptureActivity.this, AtyScanResultTxt.class).putExtra("FLAG", "ERROR"));
                    reScan(1000);
                }
            } else if (qrcode.substring(0, 6).equals("circle")) {
                progressDialog.dismiss();
                String str = CommonUtils.decodeText(qrcode.substring(6, qrcode.length()));
                // With limit 4, fewer than four parts means fewer than three colons, so such codes
                // are rejected before the substring parsing below.
                if (str == null || str.split(":", 4).length < 4) {
                    startActivity(new Intent(CaptureActivity.this, AtyScanResultTxt.class).putExtra("FLAG", "ERROR"));
                    reScan(1000);
                    return;
                }
                String GROUP_ID = str.substring(0, str.indexOf(":"));
                String rest = str.substring(str.indexOf(":") + 1);
                String GROUP_NAME = rest.substring(0, rest.indexOf(":"));
                String countAndType = rest.substring(rest.indexOf(":") + 1);
                confirm(GROUP_ID, GROUP_NAME, countAndType.substring(0, countAndType.indexOf(":")), countAndType.substring(countAndType.indexOf(":") + 1));
            } else if (qrcode.contains("EivcCheckH5")&&qrcode.contains("payer")) {
                progressDialog.dismiss();
                EventBus.getDefault().post(new MessageEvent2(qrcode));
                finish();
            } else {
                progressDialog.dismiss();
                if (isUrl(qrcode)) {
                    String webUrl = qrcode;
                    // For these two markers a "/" and the user id are appended: ".../payWeight"
                    // becomes ".../payWeight/" followed by the uid.
                    if (qrcode.contains("payWeight")||qrcode.contains("orderDetailCheck")) {
                        webUrl = qrcode + "/" + App.getUserUid() ;
                    }
                    LogUtils2.debugWithTag("webUrlmyQrcode===", webUrl);
                    Intent intent = new Intent(this, AtyWebViewTBS.class);
                    // The web screen receives the URL inside this item under the itemInfo extra,
                    // and the scanner closes.
                    TMenuGuide info = new GridViewItemInfo();
                    info.setWebURL(webUrl);
                    intent.putExtra("itemInfo", info);
                    startActivity(intent);
                    finish();
                } else {
                    // Report callers get non-URL text back with result code 11 instead of a
                    // display screen.
                    if (report != null && report.equals("Report")) {
                        setResult(11, new Intent().putExtra("SCAN_RESULT", qrcode));
                        finish();
                    } else {
                        // Otherwise the text is shown with FLAG OK and this activity stays open
                        // underneath.
                        Intent intent = new Intent(this, AtyScanResultTxt.class);
                        intent.putExtra("SCAN_RESULT", qrcode);
                        intent.putExtra("FLAG", "OK");
                        startActivity(intent);
                    }
                }
            }
        } else {
            // Covers null, empty and short codes that skipped the prefix checks.
            progressDialog.dismiss();
            Intent intent = new Intent(this, AtyScanResultTxt.class);
            intent.putExtra("SCAN_RESULT", qrcode);
            intent.putExtra("FLAG", "OK");
            startActivity(intent);
        }
    }

    private boolean isUrl(String url) {
        if (url.contains("https://") || url.contains("http://") || url.contains("www.")) {
            return true;
        }
        return false;
    }

    /**
     * Starts a new plain thread for each call; used here to decode gallery images off the main
     * thread.
     */
    private void asyncThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Resolves the picked image to a file path and returns silently if none is found. It decodes
     * on a background thread, then goes back to the UI thread because doResult shows dialogs and
     * starts activities. If parseCode yields null or a short string, doResult's final branch shows
     * it as plain text.
     */
    private void parsePhoto(Intent data) {

        String path = data == null ? null : FileUtils2.getPathFromUri(this, data.getData());
        Log.d("Jenly", "path:" + path);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        asyncThread(new Runnable() {
            @Override
            public void run() {
                final String resultString = CodeUtils.parseCode(path);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();
                        doResult(resultString, "Y");
                    }
                });
            }
        });
    }

    /**
     * Restarts preview and decoding after the delay; package-private so the retry callbacks can
     * call it. The no-argument Handler binds to the calling thread's Looper, so the restart runs
     * on that thread.
     */
    final void reScan(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCaptureHelper.restartPreviewAndDecode();
            }
        }, delayMillis);
    }

    private void startPhotoCode() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    /**
     * Plays a sound URI from a server message. MediaPlayer.create returns null when it cannot
     * prepare the source, and playback is then skipped. Each player releases itself when playback
     * completes.
     */
    private void startMusic(String requestText) {
        music = MediaPlayer.create(this, Uri.parse(requestText));
        if (music == null) {
            return;
        }
        music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        music.start();
    }

    /**
     * Resource-id variant of the player above, also releasing itself on completion.
     */
    private void startMusic(int complete) {
        music = MediaPlayer.create(this, complete);
        music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        music.start();
    }

    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }

    /**
     * Delegates to the helper, so it works only after initCapture has run.
     */
    public CameraManager getCameraManager() {
        return mCaptureHelper.getCameraManager();
    }

    /**
     * Only a successful pick with data reaches parsePhoto; a cancelled pick is ignored and the
     * camera keeps scanning.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PHOTO) {
                parsePhoto(data);
            }
        }
    }

    /**
     * The selected position is shared across pages, so every page adapter is updated. The label
     * and title show the new name. funcCode is saved so a later launch without VALUE starts from
     * it.
     */
    @Override
    public void onItemClick(int i, ScanFuncList.FuncItem item) {
        for (FuncListAdapter funcListAdapter : funcListAdapter2s) {
            funcListAdapter.setSelectedPosition(i);
        }
        tv_select.setText(item.getFuncName());
        TextView tv_scan = findViewById(butterknife.R.id.title);
        tv_scan.setText(item.getFuncName());
        funcCode = item.getFuncId();
        AppPrefs.setSelectedId(this, funcCode);
    }

    /**
     * CaputreDialog callback that closes the scanner.
     */
    @Override
    public void onFinish() {
        finish();

    }

    /**
     * CaputreDialog callback that resumes decoding after one second.
     */
    @Override
    public void onRescan() {
        reScan(1000);
    }

    /**
     * Posts the five fields from a "P" result as an order. IsOK "1" fetches the mini program for
     * the menu with the order id as AppletParam. Otherwise the server message is toasted if
     * present, and network problems show a generic toast.
     */
    private void addOrderInfoAKD(String orderId, String menuId, String orderInfo, String totalPrice, String extraParam) {
        RestCall.builder().addParam("EmpNo", AppPrefs.getUid(this)).addParam("OrderId", orderId).addParam("MenuId", menuId)
                .addParam("TotalPrice", totalPrice).addParam("OrderInfo", orderInfo).addParam("ExtraParam", extraParam).addParam("Func", "Pay-AddOrderInfoAKD").setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                AddOrderInfoAKDBean bean = JSON.parseObject(CommonUtils.parseResultText(response), AddOrderInfoAKDBean.class);
                if (bean != null && "1".equals(bean.getIsOK())) {
                    getApplet(menuId, mContext, orderId);
                } else {
                    if (bean != null && !"".equals(bean.getMsg())) {
                        ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                    }
                }
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).setup().post();
    }

    /**
     * 校验二维码是否有效
     *
     * @param qrcode 有效的二维码 需要请求服务器给出响应
     */

    final void CheckIsValidQrcodeNew(String qrcode, String IsPhoto) {
        // Sends the stripped code with the selected funcCode, the PhotoAlbum flag and Func
        // Scan-Scan to the scan API, then dispatches on the reply's ShowType. Errors and failures
        // go to ErrorRetryCallback and FailureRetryCallback, which resend this same request until
        // three problems accumulate in errorCount.
        LogUtils2.debug("Capture======Request = FuncCode=" + funcCode + ",qrcode =" + qrcode);
        RestCall.builder().setUrl(UrlConstants.scanApiUrl).addParam("EmpNo", app.getUserToken()).addParam("PhotoAlbum", IsPhoto).addParam("FuncCode", funcCode)
                .addParam("Code", qrcode).addParam("Func", "Scan-Scan").setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // Dismissed on any successful reply before parsing, so the dialog always clears
                // whichever branch follows.
                progressDialog.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    ScanQrcodeResultNew scanQrcodeResultNew = JSON.parseObject(CommonUtils.parseResultText(response), ScanQrcodeResultNew.class);
                    LogUtils2.debug("Capture======response = " + CommonUtils.parseResultText(response));
                    LogUtils2.debug("Capture======scanQrcodeResultNew = " + scanQrcodeResultNew);
                    if (scanQrcodeResultNew != null) {
                        // IsOk "1" is dispatched on ShowType; IsOk "0" shows the server message
                        // with FLAG SERVER_ERROR and rescans after one second; any other value
                        // does nothing.
                        if (scanQrcodeResultNew.getIsOk().equals("1")) {
                            // W opens the server's URL and title in the web screen. MsgRslt
                            // IsRescan "Y" then keeps the scanner alive with a three-second
                            // rescan; otherwise the scanner closes.
                            if (scanQrcodeResultNew.getShowType().equals("W")) {
                                String url = scanQrcodeResultNew.getWebRslt().getUrl();
                                Intent intent = new Intent(CaptureActivity.this, AtyWebViewTBS.class);
                                GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                                gridViewItemInfo.setFlag(1);
                                gridViewItemInfo.setMenuName((scanQrcodeResultNew.getWebRslt().getTitle()));
                                gridViewItemInfo.setWebURL((url));
                                intent.putExtra("itemInfo", gridViewItemInfo);
                                startActivity(intent);
                                if (scanQrcodeResultNew.getMsgRslt().getIsRescan().equals("Y")) {
                                    reScan(3000);
                                } else {
                                    finish();
                                }
                            } else if (scanQrcodeResultNew.getShowType().equals("N")) {
                                // N with a MenuId opens that menu, looked up in the offline
                                // database, through clickStartAty. Without a MenuId, the
                                // comma-separated Parms decide, with a first field of Invalid or
                                // Valid.
                                ScanQrcodeResultNew.NativeRslt nativeRslt = scanQrcodeResultNew.getNativeRslt();
                                if (!TextUtils.isEmpty(nativeRslt.getMenuId())) {
                                    OfflineDBHelper offlineDBHelper = new OfflineDBHelper(CaptureActivity.this);
                                    GridViewItemInfo info = offlineDBHelper.queryMenuGuideByMenuId(nativeRslt.getMenuId());
                                    atyGridView.clickStartAty(info, CaptureActivity.this, 0);
                                } else if (!TextUtils.isEmpty(nativeRslt.getParms())) {
                                    String[] ss = nativeRslt.getParms().split(",");
                                    // Invalid shows the result screen with FLAG Invalid and
                                    // closes; any first field other than Invalid or Valid does
                                    // nothing.
                                    if (ss[0].equals("Invalid")) {
                                        Intent intent = new Intent(CaptureActivity.this, AtyScanResultTxt.class).putExtra("FLAG", ss[0]);
                                        startActivity(intent);
                                        finish();
                                    } else if (ss[0].equals("Valid")) {
                                        if (heart != null && heart.equals("heart")) {
                                            CaptureActivity.this.setResult(11, new Intent().putExtra("USERNO", ss[1]));
                                            finish();
                                        } else {
                                            Intent intent = new Intent();
                                            // The target activity class is loaded by the name the
                                            // server sent.
                                            Class<?> clss = CommonUtils.loadClassByName(nativeRslt.getClassName());
                                            intent.setClass(CaptureActivity.this, clss);
                                            // The QR detail screen takes fields 1 to 3 of Parms:
                                            // "Valid,U1,Ann,Sales" gives USER_ID U1, USER_NAME
                                            // Ann, DEPT Sales.
                                            if (nativeRslt.getClassName().equals("com.zentaria.iportal.zxing.aty.AtyMyQRCodeDetailInfo")) {
                                                intent.putExtra("USER_ID", ss[1]);
                                                intent.putExtra("USER_NAME", ss[2]);
                                                intent.putExtra("DEPT", ss[3]);
                                            }
                                            // Every native target also receives the raw Parms
                                            // string.
                                            intent.putExtra("PUBLIC_PARAM", nativeRslt.getParms());
                                            // OneIDLogIn needs the SC value. The code is decoded
                                            // again, split on "&", and the first pair starting
                                            // with "SC=" supplies it: "a=1&SC=ABC" gives "ABC". A
                                            // decode error leaves it empty, and getSystemData is
                                            // still called.
                                            if (nativeRslt.getClassName().equals("com.zentaria.iportal.aty.OneIDLogIn")) {
                                                String scTemp = "";
                                                try {
                                                    String url = CommonUtils.decodeTextByMode(qrcode, 0);
                                                    String[] queryUrl = url.split("&");
                                                    for (int j = 0; j < queryUrl.length; j++) {
                                                        String queryV = queryUrl[j];
                                                        if (queryV.startsWith("SC=")) {
                                                            queryV = queryV.replace("SC=", "");
                                                            scTemp = queryV;
                                                            break;
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                }
                                                // The launch is deferred to getSystemData, which
                                                // adds account fields to this intent before starting
                                                // it.
                                                getSystemData(scTemp, intent, qrcode);
                                            } else {
                                                startActivity(intent);
                                                finish();
                                            }

                                        }
                                    }
                                }
                            } else if (scanQrcodeResultNew.getShowType().equals("M")) {
                                // M plays an optional sound. Inner ShowType "0" toasts at the
                                // centre and then rescans or closes by IsRescan. "1" opens a
                                // CaputreDialog whose choices return through onFinish or onRescan.
                                ScanQrcodeResultNew.MsgRslt resultInfo = scanQrcodeResultNew.getMsgRslt();
                                if (!TextUtils.isEmpty(resultInfo.getSound())) {
                                    startMusic(resultInfo.getSound());
                                }
                                if (resultInfo.getShowType().equals("0")) {
                                    ToastUtils2.showTextToastAtGravity(CaptureActivity.this, resultInfo.getMsg(), Gravity.CENTER);
                                    if (resultInfo.getIsRescan().equals("Y")) {
                                        reScan(3000);
                                    } else {
                                        finish();
                                    }
                                } else if (resultInfo.getShowType().equals("1")) {
                                    CaputreDialog dialog = new CaputreDialog(CaptureActivity.this, resultInfo);
                                    dialog.setCallback(CaptureActivity.this);
                                    dialog.show();
                                }
                            } else if ("P".equals(scanQrcodeResultNew.getShowType())) {
                                // P needs Parms of exactly five '|'-separated fields, escaped
                                // because split takes a regex. They are order id, menu id, order
                                // info, total price and extra param: "O1|M2|info|9.90|x". Any
                                // other count is ignored.
                                ScanQrcodeResultNew.NativeRslt nativeRslt = scanQrcodeResultNew.getNativeRslt();
                                if (!TextUtils.isEmpty(nativeRslt.getParms())) {
                                    String[] ss = nativeRslt.getParms().split("\\|");
                                    if (ss.length == 5) {
                                        //添加订单
                                        addOrderInfoAKD(ss[0], ss[1], ss[2], ss[3], ss[4]);
                                    }
                                }
                            }
                        } else if (scanQrcodeResultNew.getIsOk().equals("0")) {
                            Intent intent = new Intent(CaptureActivity.this, AtyScanResultTxt.class).putExtra("SCAN_RESULT", scanQrcodeResultNew.getMsg()).putExtra("FLAG", "SERVER_ERROR");
                            startActivity(intent);
                            reScan(1000);
                        }
                    }
                }
            }
        }).setErrorCallback(new ErrorRetryCallback(this, qrcode, IsPhoto)).setFailureCallback(new FailureRetryCallback(this, qrcode, IsPhoto)).setup().post();
    }

    /**
     * Builds a WXLaunchMiniProgram request from the program id and page path and sends it through
     * IWXAPI, then closes the scanner. Type "0" maps to 0, "1" to 1, and anything else, including
     * null, to 2.
     */
    private void shartXCX_S(Context context, String ID, String path, String miniprogramType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ID; // 填小程序原始id
        req.path = path;  // 拉起小程序页面的可带参路径
        if (TextUtils.equals(miniprogramType, "0")) {
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        } else if (TextUtils.equals(miniprogramType, "1")) {
            req.miniprogramType = 1;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
        finish();
    }

    /**
     * 获取小程序信息
     *
     * @param context
     * @param menuId        MenuId
     * @param appletParam   AppletParam
     */
    private void getApplet(String menuId, Context context, String appletParam) {
        // Asks for the applet list of the menu and launches only the first entry. An empty list or
        // IsOk other than "1" does nothing, parse errors are logged, and network problems toast
        // through the given context.
        RestCall.builder().addParam("AccountId", App.getUserUid()).addParam("MenuId", menuId).addParam("AppletParam", appletParam).addParam("Func", "AppApplet-GetAppletList").setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    GetApplet getApplet = JSON.parseObject(CommonUtils.parseResultText(response), GetApplet.class);
                    if (getApplet.getIsOk().equals("1")) {
                        if (getApplet.getList().size() > 0) {
                            GetApplet.GetAppletInfo info = getApplet.getList().get(0);
                            shartXCX_S(context, info.getProgramId(), info.getPath(), info.getMiniprogramType());
                        }
                    }
                } catch (Exception e) {
                    Log.e("GetAppletList", e.getMessage());
                }

            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                ToastUtils2.showShortTextToast(context, s);
            }
        }).setup().post();
    }

    /**
     * Posts the SC value as sysCode to the microservice URL with app key and authorization set.
     * IsOK "1" copies Icon, Name, NeedFace (from use2fa) and AllowPassword onto the prepared
     * intent, starts it and closes the scanner. Any other reply, or a network problem, only
     * toasts.
     */
    private void getSystemData(String sc, Intent intent, String qrcode) {
        final String requestUrl = new UrlConstants().microserviceRequestUrl;
        final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        LogUtils2.debugWithTag("ScanQrcodeResult", sc);
        params.put("sysCode", sc);
        RestCall.builder().setUrl(requestUrl).setAppKey("YOUR_APP_KEY").setAuthorization("YOUR_AUTHORIZATION")
                .setParams(params).setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                GetOneIdBean getOneIdBean = JSON.parseObject(CommonUtils.parseResultText(response), GetOneIdBean.class);
                if (getOneIdBean != null) {
                    LogUtils2.debugWithTag("ScanQrcodeResult", getOneIdBean.toString());
                    if ("1".equals(getOneIdBean.getIsOK())) {
                        intent.putExtra("Icon", getOneIdBean.getIcon());
                        intent.putExtra("Name", getOneIdBean.getName());
                        intent.putExtra("NeedFace", getOneIdBean.getUse2fa());
                        intent.putExtra("AllowPassword", getOneIdBean.getAllowPassword());
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils2.showShortTextToast(mContext, "" + getOneIdBean.getMsg());
                    }
                } else {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                }
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).setup().post();
    }

    /**
     * Adds the current user to the group with Do "add". On IsOk "1" it opens the circle main
     * screen or, for circle scans, broadcasts to the message delegate and opens the group chat,
     * then leaves the scanner. IsOk "0" toasts the server message.
     */
    private void confirm(String GROUP_ID, String GROUP_NAME, String GROUP_MEMBER_COUNT, String GROUP_CHAT_TYPE) {
        RestCall.builder().addParam("GroupId", GROUP_ID).addParam("AccountIds", AppPrefs.getUid(this)).addParam("Do", "add").addParam("Func", "Circle-DoGroupMember").setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                if (commonResult.getIsOk().equals("1")) {
                    if (!circleScan) {
                        Bundle bundle = new Bundle();
                        bundle.putString("GROUP_ID", GROUP_ID);
                        // Chat type "0" shows a generated title with the member count, "群聊(5)" for
                        // count 5; any other type uses the group name from the code.
                        bundle.putString("GROUP_NAME", GROUP_CHAT_TYPE.equals("0") ? "群聊(" + GROUP_MEMBER_COUNT + ")" : GROUP_NAME);
                        CaptureActivity.this.startActivity(new Intent(CaptureActivity.this, AtyCircleMain1.class).putExtra("VALUE", bundle));
                    } else {
                        CaptureActivity.this.sendBroadcast(new Intent("com.zentaria.iportal.circle.delegate.MessageDelegate"));
                        CaptureActivity.this.startActivity(new Intent(CaptureActivity.this, AtyCircleGroupChat.class).putExtra("GROUP_ID", GROUP_ID).putExtra("GROUP_NAME", GROUP_CHAT_TYPE.equals("0") ? "群聊(" + GROUP_MEMBER_COUNT + ")" : GROUP_NAME));
                    }
                    CaptureActivity.this.onBackPressed();
                } else if (commonResult.getIsOk().equals("0")) {
                    ToastUtils2.showShortTextToast(CaptureActivity.this, commonResult.getMsg());
                }
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils2.showShortResToast(CaptureActivity.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(CaptureActivity.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
            }
        }).setup().post();
    }

}
