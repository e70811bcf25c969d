/*
 * Lets the user choose between a default and a self-defined module layout for the page type given
 * by the "VALUE" intent extra, and reorder modules by dragging. loadData posts
 * "Frame-SectionGetList", applies the returned mode and builds a draggable adapter over the module
 * list. The default and self controls switch the mode, which is written back into homeModuleList.
 * The save text sends "Frame-SectionEditOrder" with the adapter's current order. On success it
 * posts a refresh string on EventBus and closes the screen. save does nothing until loadData has
 * built the adapter.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zentaria.iportal.adapter.HomeMEItemAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.HomeModuleList;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.ResizableImageView;

import org.greenrobot.eventbus.EventBus;

public class AtyHomeModuleEdit extends AtyBase implements HomeMEItemAdapter.OnShowListener {
    private TextView title;
    private Button btn_back;
    private TextView tv_name_suspend;
    private ResizableImageView img_default;
    private ResizableImageView img_self;
    private Button btn_default;
    private Button btn_self;
    private LinearLayout ll_default;
    private LinearLayout ll_self;
    /**
     * The last loaded response. Its DefaultMode is changed by defaultSelected and selfSelected and
     * read by save, so it is shared state between loading, selection and saving.
     */
    private HomeModuleList homeModuleList;
    private RecyclerView rv_list;
    /**
     * Created only on a successful load. Its data order is the order that save sends.
     */
    private HomeMEItemAdapter mAdapter;
    private DragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Set to true once any row has been moved by dragging.
     */
    private boolean isDrag = false;
    /**
     * Set to true when the adapter calls onShow.
     */
    private boolean isShow = false;

    private ProgressDialog progressDialog;
    /**
     * Page type from the "VALUE" extra, null if the extra is absent. It is sent as PageType and
     * decides which refresh event save posts.
     */
    private String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_home_module_edit);
        type=getIntent().getStringExtra("VALUE");
        initView();
        loadData();
    }

    private void initView() {
        // This id comes from the imported butterknife.R. Every other id here uses the fully
        // qualified app R.
        title = (TextView) findViewById(R.id.title);
        tv_name_suspend = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_name_suspend);
        tv_name_suspend.setVisibility(View.VISIBLE);
        tv_name_suspend.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        tv_name_suspend.setText(getResources().getString(com.zentaria.iportalandroid.R.string.my_card_save));
        tv_name_suspend.setTextSize(15);
        // The save text, like the other controls, is routed to the onClick below, which also calls
        // AtyBase's onClick.
        tv_name_suspend.setOnClickListener(this);
        img_default = (ResizableImageView) findViewById(com.zentaria.iportalandroid.R.id.img_default);
        img_self = (ResizableImageView) findViewById(com.zentaria.iportalandroid.R.id.img_self);
        btn_default = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_default);
        btn_self = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_self);
        ll_default = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_default);
        ll_self = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_self);
        ll_default.setOnClickListener(this);
        ll_self.setOnClickListener(this);
        btn_default.setOnClickListener(this);
        btn_self.setOnClickListener(this);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        btn_back.setOnClickListener(this);
        // Uses the menu name of itemInfo, which is inherited, when it has one; otherwise it uses
        // the my_card string.
        if (itemInfo != null && !TextUtils.isEmpty(itemInfo.getMenuName())) {
            title.setText(itemInfo.getMenuName());
        } else {
            title.setText(getResources().getString(com.zentaria.iportalandroid.R.string.my_card));
        }
        rv_list = (RecyclerView) findViewById(com.zentaria.iportalandroid.R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadData(){
        // Fetches the module list for this page type. An empty response is ignored, and so is any
        // IsOk other than "1" or "0".
        RestCall.builder()
                .addParam("AccountId", App.getUserUid())
                .addParam("PageType", type)
                .addParam("Func", "Frame-SectionGetList")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            homeModuleList = JSON.parseObject(CommonUtils.parseResultText(result), HomeModuleList.class);
                            if (homeModuleList != null) {
                                if (homeModuleList.getIsOk().equals("1")) {

                                    // Mode "1" means default and "2" means self-defined. Any other
                                    // value leaves both buttons unselected and the list visibility
                                    // as the layout set it.
                                    if (homeModuleList.getDefaultMode().equals("1")) {
                                        defaultSelected();
                                    } else if (homeModuleList.getDefaultMode().equals("2")) {
                                        selfSelected();
                                    }
                                    // The adapter is built after the mode is applied, so in
                                    // default mode the list is filled but stays hidden.
                                    mAdapter = new HomeMEItemAdapter(AtyHomeModuleEdit.this, homeModuleList.getList());

                                    //拖拽事件
                                    OnItemDragListener mOnItemDragListener = new OnItemDragListener() {
                                        @Override
                                        public void onItemDragStart(RecyclerView.ViewHolder holder, int pos) {

                                        }

                                        /**
                                         * 當item被拖動時會調用該方法
                                         * @param source 拖動的ViewHolder
                                         * @param from  起始位置
                                         * @param target 目標ViewHolder
                                         * @param to    目標位置
                                         */
                                        @Override
                                        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                                            isDrag = true;
                                        }

                                        @Override
                                        public void onItemDragEnd(RecyclerView.ViewHolder holder, int pos) {

                                        }
                                    };
                                    // Drag is limited to up and down, so rows can only be
                                    // reordered within the single column.
                                    mAdapter.getDraggableModule().setDragEnabled(true);
                                    mAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
                                    mAdapter.getDraggableModule().setOnItemDragListener(mOnItemDragListener);
                                    mAdapter.setOnShowListener(AtyHomeModuleEdit.this);
                                    rv_list.setAdapter(mAdapter);
                                } else if (homeModuleList.getIsOk().equals("0")) {
                                    ToastUtils2.showShortTextToast(AtyHomeModuleEdit.this, homeModuleList.getMsg());
                                }
                            }
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errno, String strerror) {
                        ToastUtils2.showShortTextToast(AtyHomeModuleEdit.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyHomeModuleEdit.this, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    /**
     * Swaps the images: the checked image goes to default and the unchecked one to self. It writes
     * mode "1" back so save sends empty order strings, and hides the list.
     */
    private void defaultSelected(){
        btn_default.setSelected(true);
        btn_self.setSelected(false);
        if (homeModuleList != null) {
            Glide.with(this).load(homeModuleList.getDefaultUrlCheck()).into(img_default);
            Glide.with(this).load(homeModuleList.getUserDefinedUrl()).into(img_self);
            homeModuleList.setDefaultMode("1");
        }
        rv_list.setVisibility(View.GONE);
    }

    /**
     * Mirrors defaultSelected: it writes mode "2" so save sends the current order, and shows the
     * list for dragging.
     */
    private void selfSelected(){
        btn_default.setSelected(false);
        btn_self.setSelected(true);
        if (homeModuleList != null) {
            Glide.with(this).load(homeModuleList.getDefaultUrl()).into(img_default);
            Glide.with(this).load(homeModuleList.getUserDefinedUrlCheck()).into(img_self);
            homeModuleList.setDefaultMode("2");
        }
            rv_list.setVisibility(View.VISIBLE);
    }

    private void save(){
        // Before the first successful load the adapter is null, so tapping save does nothing.
        if (mAdapter != null && mAdapter.getData() != null) {
            if (homeModuleList != null) {
                showLoading();

                // Only self-defined mode builds the order strings. In default mode GroupId and
                // ShowType are sent as empty strings.
                boolean b = homeModuleList.getDefaultMode().equals("2");
                String groupId = "";
                String showType = "";
                if (b) {
                    // Walks the adapter's data in its dragged order. For example, group ids A, B
                    // and C give "A,B,C," before trimming, with show types joined the same way.
                    for (HomeModuleList.HomeModuleItem item : mAdapter.getData()) {
                        groupId += item.getGroupId()+",";
                        showType += item.getShowType()+",";
                    }
                    // Drops the trailing comma. An empty list leaves both strings empty.
                    if (groupId.endsWith(",")) {
                        groupId = groupId.substring(0, groupId.length() - 1);
                    }
                    if (showType.endsWith(",")) {
                        showType = showType.substring(0, showType.length() - 1);
                    }
                }
                AppLog.debugWithTag("======", showType);

                String finalGroupId = groupId;
                String finalShowType = showType;
                RestCall.builder()
                        .addParam("AccountId", App.getUserUid())
                        .addParam("GroupId", finalGroupId)
                        .addParam("PageType", type)
                        .addParam("ShowType", finalShowType)
                        .addParam("Func", "Frame-SectionEditOrder")
                        .setSuccessCallback(new SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // Every callback dismisses the dialog that showLoading opened
                                // before the request.
                                progressDialog.dismiss();
                                if (result == null || result.equals("")) {
                                    ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                                } else {
                                    CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(result), CommonResult.class);
                                    if (commonResult != null) {
                                        if (commonResult.getIsOk().equals("1")) {
                                            // The "home-page" type posts the home refresh string.
                                            // Any other type, including null, posts the work-page
                                            // refresh string. Subscribers match on these exact
                                            // strings.
                                            if (TextUtils.equals(type,"home-page")) {
                                                EventBus.getDefault().post("com.zentaria.iportal.refreshHomeAction");
                                            }else {
                                                EventBus.getDefault().post("com.zentaria.iportal.refreshHomeWorkAction");
                                            }
                                            // The screen closes only after the server accepts the
                                            // order. With IsOk "0" it stays open with the server's
                                            // message.
                                            AtyHomeModuleEdit.this.onBackPressed();
                                        } else if (commonResult.getIsOk().equals("0")) {
                                            ToastUtils2.showShortTextToast(mContext, commonResult.getMsg());
                                        }
                                    }
                                }
                            }
                        })
                        .setErrorCallback(new ErrorCallback() {
                            @Override
                            public void onError(int errno, String strerror) {
                                progressDialog.dismiss();
                                // Unlike the failure path, this shows the raw error text.
                                ToastUtils2.showShortTextToast(mContext,strerror);
                            }
                        })
                        .setFailureCallback(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                progressDialog.dismiss();
                                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                            }
                        })
                        .build()
                        .post();
            } else {
                // Reached when the adapter exists but homeModuleList is null.
                ToastUtils2.showShortTextToast(mContext, getResources().getString(com.zentaria.iportalandroid.R.string.my_card_save_fail));
            }
        }
    }

    private void showLoading() {
        // A new dialog is created on each save.
        progressDialog = new ProgressDialog(AtyHomeModuleEdit.this, 3);
        progressDialog.setMessage(getResources().getString(com.zentaria.iportalandroid.R.string.my_card_saveing));
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch below handles this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.btn_back:
                onBackPressed();
                break;
            case com.zentaria.iportalandroid.R.id.ll_default:
            case com.zentaria.iportalandroid.R.id.btn_default:
                defaultSelected();
                break;
            case com.zentaria.iportalandroid.R.id.ll_self:
            case com.zentaria.iportalandroid.R.id.btn_self:
                selfSelected();
                break;
            // The save text in the title bar starts the save.
            case com.zentaria.iportalandroid.R.id.tv_name_suspend:
                save();
                break;
        }
    }

    @Override
    public void onShow() {
        // Set from HomeMEItemAdapter through the listener registered in loadData.
        isShow = true;
    }
}
