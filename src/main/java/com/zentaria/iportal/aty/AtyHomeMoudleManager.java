/*
 * Lets the user reorder the home-page modules by dragging them in a grid, then save that order to
 * the server. onCreate builds the views and requests the module list. A good reply fills
 * moudleList, attaches the adapter to the DragGridView and sizes the grid to its rows. Tapping the
 * save label shows a progress dialog and sends the module ids in the grid's current order. On
 * success it calls the static update listener and closes the screen. The adapter, the submit loop
 * and the height routine all read moudleList and the grid's view recycler.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.ListAdapterBase;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeMoudleTypeBean;
import com.zentaria.iportal.bean.HomeMoudleTypeItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DragGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块拖动排序Activity
 *
 */
public class AtyHomeMoudleManager extends AtyBase {

    private Context context;
    private Button btn_back;
    private TextView title;
    private TextView tv_name_suspend;
    private DragGridView drag_moudle_type;
    private ProgressDialog progressDialog;
    private List<GridViewItemInfo> myApplyAll = new ArrayList<>();

    private List<GridViewItemInfo> noSelectList = new ArrayList<>();

    private int currentPosition = 0;

    private String menuId;

    /**
     * Modules as returned by the server. This stays null until the list request succeeds with a
     * non-empty list, and the adapter is attached only after that.
     */
    private List<HomeMoudleTypeItemBean> moudleList;
    /**
     * Backs the drag grid: each cell shows a module title and keeps the module bean in its holder,
     * so the save step can read the ids back from the cells.
     */
    ListAdapterBase baseAdapter = new ListAdapterBase() {

        @Override
        public int getCount() {
            return moudleList.size();
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void bindViewHolder(int position, BaseViewHolder2 holder) {
            // Holders come from createViewHolder below, so this cast always matches.
            ItemViewHolder h = (ItemViewHolder)holder;
            TextView label = h.titleView;
            if(!ListUtils.isEmpty( moudleList)){
                label.setText(moudleList.get(position).getTitle());
            }
            // The bound bean is what submitMyMenu reads back, so the saved order is taken from the
            // cells rather than from the list.
            h.item = moudleList.get(position);
        }

        @Override
        public BaseViewHolder2 createViewHolder(ViewGroup parent) {
            return new ItemViewHolder(getLayoutInflater().inflate(R.layout.home_moudle_type_manager_item,null));
        }

        @Override
        public void scrollToPosition(int position, int y, boolean smooth) {
        }

        @Override
        public long getItemId() {
            return 0;
        }
    };

    public interface MoudleTypeListener{
        void onUpdate();
    }

    /**
     * Static, so a listener set through any instance is shared by all instances and outlives this
     * screen. It is called only after a successful save.
     */
    public static MoudleTypeListener updateMoudleType;

    public MoudleTypeListener getUpdateMoudleType() {
        return updateMoudleType;
    }

    public void setUpdateMoudleType(MoudleTypeListener listener) {
        AtyHomeMoudleManager.updateMoudleType = listener;
    }

    /**
     * 显示保存进度并提交模块排序
     *
     */
    private void changeAllApplyStatus() {
        // Nothing is saved before the list has loaded or when it came back empty, and no dialog is
        // shown in that case.
        if (ListUtils.isEmpty(moudleList)) {
            return;
        }
        // Kept in a field because every reply path in submitMyMenu dismisses it.
        progressDialog = new ProgressDialog(AtyHomeMoudleManager.this, 3);
        progressDialog.setMessage(getResources().getString(R.string.my_card_saveing));
        progressDialog.show();
        submitMyMenu();
    }


    /**
     * 获取首页模块类型
     */
    private void getHomeMoudleType() {

        // The success text is unwrapped by CommonUtils.parseResultText before JSON parsing. IsOk
        // "1" fills the grid and IsOk "0" shows the server message. Empty text or a parse
        // exception shows the network error toast.
        RestCall.builder()
                .addParam("AccountId", App.getUserUid())
                .addParam("DeviceNum", "")
                .addParam("Lang", "")
                .addParam("Func", "Tabbar-GetHomeNewPageList")
                .success(s -> {
                    try {
                        if (s != null && !s.equals("")) {
                            HomeMoudleTypeBean bean = JSON.parseObject(CommonUtils.parseResultText(s), HomeMoudleTypeBean.class);
                            if (bean != null) {
                                if (bean.getIsOk().equals("1")) {
                                    // An empty or missing list leaves the grid and moudleList
                                    // unchanged.
                                    if (bean.getList() != null && bean.getList().size() > 0) {
                                        moudleList = bean.getList();
                                        drag_moudle_type.setEndDrag(true);
                                        // The grid gets the item count before the adapter is
                                        // attached.
                                        drag_moudle_type.setEndDragNum(moudleList.size());
                                        drag_moudle_type.setAdapter(baseAdapter);
                                        // Must run after setAdapter, because the height routine
                                        // builds cells through the grid's recycler.
                                        setDragviewHeightBasedOnChildren(drag_moudle_type);
                                    }
                                } else if (bean.getIsOk().equals("0")) {
                                    ToastUtils2.showShortTextToast(context, bean.getMsg());
                                }
                            }
                        } else {
                            ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }


    /**
     * Must run after context is set, because it reads string resources through it. Back and save
     * clicks both route to onClick.
     */
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        drag_moudle_type = (DragGridView) findViewById(R.id.drag_moudle_type);
        title = (TextView)findViewById(butterknife.R.id.title);
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);

        tv_name_suspend.setVisibility(View.VISIBLE);
        tv_name_suspend.setText(context.getResources().getString(R.string.my_card_save));
        tv_name_suspend.setSelected(true);

        btn_back.setOnClickListener(this);
        tv_name_suspend.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Base handling runs first, then the two ids this screen owns.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_name_suspend:
                //保存模块排序
                changeAllApplyStatus();
                break;
            default:
                break;
        }
    }

    //按当前拖动后的顺序提交模块ID
    private void submitMyMenu() {
        // Ids are joined with a trailing comma, so modules a, b and c give "a,b,c,".
        String sortStr = "";


        for (int j = 0; j < moudleList.size(); j++) {
            // The id comes from the holder the recycler returns for each position 0 to size-1, so
            // the order sent follows the grid's cells after dragging.
            ItemViewHolder v = (ItemViewHolder)drag_moudle_type.viewRecycler.obtainView(j, drag_moudle_type);
            String id ;
            id = v.item.getId();
            sortStr += id;
            sortStr += ",";
        }

        RestCall.builder()
                .addParam("AccountId", App.getUserUid())
                .addParam("Id", sortStr)
                .addParam("Func", "Tabbar-UpdateHomePageList")
                .success(s -> {
                    try {
                        // Dismissed first on every success reply, including empty or unparsable
                        // ones. The error and failure callbacks dismiss it too.
                        progressDialog.dismiss();
                        if (s != null && !s.equals("")) {
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(s), CommonResult.class);
                            if (result != null) {
                                if (result.getIsOk().equals("1")) {
                                    // The caller is notified before the screen closes, so it can
                                    // reload the home modules.
                                    if(updateMoudleType!=null){
                                        updateMoudleType.onUpdate();
                                    }

                                    onBackPressed();
                                } else if (result.getIsOk().equals("0")) {
                                    ToastUtils2.showShortTextToast(context, result.getMsg());
                                }
                            }
                        } else {
                            ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
                        }

                    } catch (Exception e) {
                        // Parse errors here are only printed. The dialog is already gone and no
                        // toast is shown.
                        e.printStackTrace();
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        progressDialog.dismiss();
                        ToastUtils2.showShortTextToast(context, msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        progressDialog.dismiss();
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_moudle_type_manager);
        // Order matters: context is needed by initView, and the list request comes last because
        // its callback uses drag_moudle_type.
        context = this;
        menuId = getIntent().getStringExtra("MenuID");
        initView();
        getHomeMoudleType();
    }
    class ItemViewHolder extends ListAdapterBase.BaseViewHolder2{

        TextView titleView;
        /**
         * Starts with an empty bean, so item is never null before the first bind.
         */
        HomeMoudleTypeItemBean item = new HomeMoudleTypeItemBean();

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("DragBaseAdapter-------");
                }
            });
            titleView = (TextView) itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        }
    }
    /**
     * Sets the grid's layout height from measured cell heights, on the assumption of 4 cells per
     * row.
     */
    public void setDragviewHeightBasedOnChildren(DragGridView gridView) {
        View view = gridView.viewRecycler.obtainView(0,gridView).view;
        // A spec of 0 is UNSPECIFIED with size 0, so the cell reports its natural size. Cell 0 is
        // the fallback height when there is no full row.
        view.measure(0,0);

        int totalHeight = view.getMeasuredHeight();
        int sum = 0;
        // Only cells in full rows are measured. With 10 modules the loop covers 10 - 10 % 4 = 8
        // cells.
        for (int i = 0; i < baseAdapter.getCount()- baseAdapter.getCount()%4; i++){
            View listItem = gridView.viewRecycler.obtainView(i,gridView).view;
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            sum += listItem.getMeasuredHeight();
        }

        // 获取GridView的布局参数
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();

        // 不足4个的余数也占一行
        int extraRow = baseAdapter.getCount() % 4 != 0 ? 1 : 0;
        // For 10 modules: fullRows 2 and extraRow 1, so the height is sum / 4 / 2 * 3, the mean
        // cell height of the full rows times 3 rows. For 3 modules fullRows is 0, so the height is
        // cell 0's height.
        int fullRows = baseAdapter.getCount() / 4;

        // 设置GridView的高度: 满行的平均行高 * 总行数, 没有满行时取第一个子项的高度
        params.height = fullRows != 0 ? (int) (sum / 4.0 / fullRows * (fullRows + extraRow)) : totalHeight;

    }
}
