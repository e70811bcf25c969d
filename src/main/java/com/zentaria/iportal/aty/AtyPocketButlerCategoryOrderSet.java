/*
 * Lets the user drag-reorder a list of parent categories and, on leaving, posts the new order to
 * the server if it changed. The list comes from the launching intent, and the names are joined
 * into a snapshot string in onCreate. Drag moves swap entries in the same list that feeds the
 * adapter. The back button and system back both compare the current names with that snapshot. An
 * unchanged order finishes with RESULT_CANCELED. A changed order builds a comma-separated id
 * string for setParentClassOrder, which finishes the screen with result 1 or 0.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.PocketButlerCategoryOrderSetAdapter;
import com.zentaria.iportal.bean.PocketButlerCategoryOrderSetBean;
import com.zentaria.iportal.bean.SetParentClassOrderBean;
import com.zentaria.iportal.literatureclub.adapter.BaseAdapter;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 管家分类排序界面
 */
public class AtyPocketButlerCategoryOrderSet extends AtyBase implements SwipeItemClickListener {
    private Button btn_back;
	private TextView title;
    /**
     * Replaced in onCreate by the intent's list, or by an empty list when the extra is absent. It
     * is never null afterwards.
     */
    private List<PocketButlerCategoryOrderSetBean> list=new ArrayList<>();
    @BindView(R.id.swipe_menu)
    SwipeMenuRecyclerView swipeMenu;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.ItemDecoration mItemDecoration;
    private PocketButlerCategoryOrderSetAdapter mAdapter;
    private ProgressDialog pDialog;
    /**
     * The category names in their original order, joined without separators; for names "A","B"
     * this is "AB". It is compared with the current joined names to decide whether anything moved.
     */
    private String mTag="";
    /**
     * Nulling the field after dismiss lets showDialog create a fresh dialog next time, and makes a
     * repeat call do nothing.
     */
    private void closeDialog() {
        if (pDialog!=null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Must run after ButterKnife.bind, because swipeMenu is only assigned there. Long-press drag
     * is turned on here, and the move listener is what keeps list in step with the rows on screen.
     */
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(mContext.getResources().getString(R.string.edit));
        mLayoutManager = createLayoutManager();
        mItemDecoration = createItemDecoration();
        swipeMenu.setLayoutManager(mLayoutManager);
        swipeMenu.addItemDecoration(mItemDecoration);
        swipeMenu.setSwipeItemClickListener(this);
        swipeMenu.setLongPressDragEnabled(true);
        mAdapter = new PocketButlerCategoryOrderSetAdapter(this,swipeMenu);
        swipeMenu.setAdapter(mAdapter);
        mAdapter.setData(list);
        swipeMenu.setOnItemMoveListener(onItemMoveListener);
        swipeMenu.setOnItemStateChangedListener(mOnItemStateChangedListener);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.mine_04));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                // Same decision as onBackPressed: a change is detected only by comparing the
                // joined names, so a move that leaves the names reading the same counts as
                // unchanged.
                String newString="";
                String iDs="";
                for (int i=0;i<list.size();i++){
                    newString+=list.get(i).getParentClassName();
                }
                if (newString.equals(mTag)){
                    setResult(RESULT_CANCELED);
                    // onBackPressed repeats the comparison, which is still unchanged here, so it
                    // also sets RESULT_CANCELED and finishes.
                    onBackPressed();
                    finish();
                }else{
                    for (int i=0;i<list.size();i++){
                        AppLog.errorWithTag(AtyPocketButlerCategoryOrderSet.class.getName(), list.get(i).getParentClassName()+","+
                                list.get(i).getParentClassId());
                        // A comma goes between ids but not after the last one; ids 3, 7, 5 give
                        // "3,7,5".
                        if (i!=list.size()-1){
                            iDs+=list.get(i).getParentClassId()+",";
                        }else{
                            iDs+=list.get(i).getParentClassId();
                        }
                    }
                    Log.e(AtyPocketButlerCategoryOrderSet.class.getName(), iDs);
                    setParentClassOrder(iDs);
                }
                break;
        }
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        // A dialog that is already showing is reused rather than stacked.
        if (pDialog == null) {
            // API 11 and later get the Holo Light themed dialog; older versions use the default
            // constructor.
            if (Build.VERSION.SDK_INT >= 11) {
                pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(this);
            }
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }
    /**
     * Sends the user token, the ordered id string and the function name as a POST. Every outcome
     * closes the dialog and finishes the activity. A server IsOk of "1" returns result 1; anything
     * else, a network error or a failure returns 0 with a toast.
     */
    private void setParentClassOrder(String id){
        showDialog();
        RestCall.builder()
                .addParam("EmpNo",app.getUserToken())
                .addParam("Ids",id)
                .addParam("Func","AppPocketManage-SetParentClassOrder")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String content) {
                        closeDialog();
                        SetParentClassOrderBean bean = JSON.parseObject(CommonUtils.parseResultText(content) , SetParentClassOrderBean.class);
                        // TextUtils.equals treats a missing IsOk (null) as not equal to "1", so
                        // that case falls to the failure branch.
                        if(TextUtils.equals(bean.getIsOk() , "1")){
                            Log.e(AtyPocketButlerCategoryOrderSet.this.getClass().getName(), mContext.getResources().getString(com.example.iddfacelibrary.R.string.success));
                            setResult(1);
                            finish();
                        } else {
                            ToastUtils2.showShortTextToast(AtyPocketButlerCategoryOrderSet.this, bean.getMsg());
                            setResult(0);
                            finish();
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        closeDialog();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        setResult(0);
                        finish();
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        closeDialog();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        setResult(0);
                        finish();
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Only drag and idle states change the row look; the swipe state is left as is.
     */
    private  OnItemStateChangedListener mOnItemStateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int drawingState) {
            if (drawingState == ItemTouchHelper.ACTION_STATE_DRAG) {
            //  拖拽的时候背景设置为灰色
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(AtyPocketButlerCategoryOrderSet.this, R.color.literature_line_gray));
            } else if (drawingState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            } else if (drawingState == ItemTouchHelper.ACTION_STATE_IDLE) {
            //  释放的时候背景恢复为白色
            ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(AtyPocketButlerCategoryOrderSet.this, com.zentaria.dallas_mo.R.color.white));
            }
        }
    };
    private OnItemMoveListener onItemMoveListener=new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // 不同的ViewType不能拖拽换位置。
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) return false;

            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();

            // 在这里互换每行数据的集合，用于最新的顺序。
            Collections.swap(list, fromPosition , toPosition);
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };


    /**
     * System back does not simply close the screen: an unchanged order finishes with
     * RESULT_CANCELED, and a changed one saves first and finishes from the request callbacks.
     */
    @Override
    public void onBackPressed() {
        String newString="";
        String iDs="";
        for (int i=0;i<list.size();i++){
            newString+=list.get(i).getParentClassName();
        }
        if (newString.equals(mTag)){
            setResult(RESULT_CANCELED);
            finish();
        }else{
            for (int i=0;i<list.size();i++){
                AppLog.errorWithTag(AtyPocketButlerCategoryOrderSet.class.getName(), list.get(i).getParentClassName()+","+
                        list.get(i).getParentClassId());
                if (i!=list.size()-1){
                    iDs+=list.get(i).getParentClassId()+",";
                }else{
                    iDs+=list.get(i).getParentClassId();
                }
            }
            Log.e(AtyPocketButlerCategoryOrderSet.class.getName(), iDs);
            setParentClassOrder(iDs);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_pocket_butler_category_order_set);

        // The caller must pass the list as a Serializable extra under "editData".
        list=(List<PocketButlerCategoryOrderSetBean>) getIntent().getSerializableExtra("editData");
        ButterKnife.bind(this);
        if (list!=null) {
            for (int i = 0; i < list.size(); i++) {
                AppLog.errorWithTag(AtyPocketButlerCategoryOrderSet.class.getName(), list.get(i).getParentClassName() + "," +
                        list.get(i).getParentClassId());
                // Builds the snapshot in the received order. An empty or missing list leaves mTag
                // "", which an empty list always matches, so leaving then sends no request.
                mTag+=list.get(i).getParentClassName();
            }
        }else{
            AppLog.errorWithTag(AtyPocketButlerCategoryOrderSet.class.getName(), "list=null");
            list=new ArrayList<>();
        }
        // Called after bind and after list is settled, so the adapter receives the final list.
        initView();
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

}
