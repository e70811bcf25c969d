/*
 * Lets the user pick one of their draft folders and saves the article text received in the
 * "CONTENT" extra into it. Every onResume fetches the folders with Ltrt-GetMyArticle, marks the
 * first one selected and installs a fresh DraftsMenuAdapter. Row taps move the single selection,
 * and tapping the save label sends Ltrt-SaveArticle with the chosen folder's id, then returns
 * RESULT_OK and leaves on success. draftsBeanItems and selectedPosition are shared state: the load
 * resets them, and onItemClick and save read them.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.literatureclub.adapter.BaseAdapter;
import com.zentaria.iportal.literatureclub.adapter.DraftsMenuAdapter;
import com.zentaria.iportal.literatureclub.bean.DraftsBeanResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AtyLiteratureClubDraftsSelect extends AtyBase implements SwipeItemClickListener {
    public static final String LIST_DATA = "LIST_DATA";


    @BindView(R.id.srv_classify)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_name_suspend)
    TextView tvNameSuspend;

    /**
     * Cleared and refilled in place on each successful load, so it stays the same list object for
     * the life of the activity.
     */
    private List<DraftsBeanResult.DraftsBeanItem> draftsBeanItems = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.ItemDecoration mItemDecoration;
    private BaseAdapter mAdapter;
    /**
     * Index of the one item whose selected flag is true. It is set back to 0 on every successful
     * load.
     */
    private int selectedPosition = 0;
    /**
     * Sent unchanged as the Content parameter by save. It is null when the starting intent carries
     * no "CONTENT" extra.
     */
    private String contents;

    @OnClick(R.id.ly_add_classify)
    void onCreatClassify() {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "分类标题");
        bundle.putString("MODIFY_CONTENT", "");
        startActivity(new Intent(AtyLiteratureClubDraftsSelect.this, AtyLiteratureClubModifyMineInfoItem.class).putExtras(bundle));
    }


    @OnClick(R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_name_suspend)
    void changeOrder() {
        save();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_drafts);
        // Fills the @BindView fields. The setText calls and initSwipeMenu below would hit null
        // fields if this came after them.
        ButterKnife.bind(this);
        title.setText(getResources().getString(R.string.select_classification));
        tvNameSuspend.setText(getResources().getString(R.string.my_card_save));
        tvNameSuspend.setVisibility(View.VISIBLE);
        // No adapter is set here. loadDrafts sets it once the list arrives, so rows exist only
        // after the first successful load.
        initSwipeMenu();
        contents = getIntent().getStringExtra("CONTENT");
    }

    private void initSwipeMenu() {

        mLayoutManager = createLayoutManager();
        mItemDecoration = createItemDecoration();
        mRecyclerView.setLayoutManager(mLayoutManager);// 布局管理器。
        mRecyclerView.addItemDecoration(mItemDecoration);// 添加分割线。
        mRecyclerView.setSwipeItemClickListener(this);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Example: with row 0 selected, tapping row 2 sets row 2 true, sets row 0 false and stores
        // 2. Tapping the selected row only sets it true again.
        draftsBeanItems.get(position).setSelected(true);
        if (position != selectedPosition) {//选了别的，把之前选中的置为false
            draftsBeanItems.get(selectedPosition).setSelected(false);
        }
        selectedPosition = position;
        // The whole set is redrawn so that both the old row and the new row update their
        // highlight.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Protected so a subclass can swap the layout; initSwipeMenu is the only caller shown.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.literature_line_gray));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, so any selection the user made is replaced by
        // the first folder.
        loadDrafts();
    }

    private void loadDrafts() {
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(this))
                .param("Func", "Ltrt-GetMyArticle")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DraftsBeanResult mResult = JSON.parseObject(CommonUtils.parseResultText(response),
                                DraftsBeanResult.class);
                        // Only "1" replaces the list and "0" shows the server message; any other
                        // value changes nothing.
                        if (mResult.getIsOk().equals("1")) {
                            selectedPosition = 0;
                            draftsBeanItems.clear();
                            draftsBeanItems.addAll(mResult.getList());
                            // Guards get(0) when the server returns no folders.
                            if (!draftsBeanItems.isEmpty()) {
                                draftsBeanItems.get(selectedPosition).setSelected(true);
                            }

                            // A new adapter replaces the previous one on every successful load.
                            mAdapter = new DraftsMenuAdapter(AtyLiteratureClubDraftsSelect.this, mRecyclerView,true);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.setData(draftsBeanItems);
                        } else if (mResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubDraftsSelect.this, mResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortResToast(AtyLiteratureClubDraftsSelect.this, R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyLiteratureClubDraftsSelect.this, R.string.network_connection_abnormal);
                    }
                })
                .build()
                .execute();
    }

    private void save() {
        // With no folders there is no FolderId to send, and get(selectedPosition) would throw on
        // the empty list.
        if (draftsBeanItems.isEmpty()) {
            return;
        }
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(this))
                .param("Content", contents)
                .param("FolderId", draftsBeanItems.get(selectedPosition).getId())
                .param("Func", "Ltrt-SaveArticle")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A parse failure is only printed, so the screen stays open with no
                        // message.
                        try {
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            if (result.getIsOk().equals("1")) {
                                ToastUtils2.showShortTextToast(AtyLiteratureClubDraftsSelect.this, getResources().getString(R.string.save_successful));
                                // The result is set before onBackPressed closes the screen, so the
                                // caller sees RESULT_OK.
                                setResult(RESULT_OK);
                                onBackPressed();
                            } else if (result.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyLiteratureClubDraftsSelect.this, result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Error and failure callbacks both show the same network message, and the
                        // screen stays open.
                        ToastUtils2.showShortResToast(AtyLiteratureClubDraftsSelect.this, R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyLiteratureClubDraftsSelect.this, R.string.network_connection_abnormal);
                    }
                })
                .build()
                .execute();
    }
}
