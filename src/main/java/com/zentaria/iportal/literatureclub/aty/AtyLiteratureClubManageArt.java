/*
 * Shows the articles of one folder and lets the user select some of them to delete or move to
 * another folder. onCreate reads the title and folder id from the intent and calls loadArticle,
 * which posts a request and refills the shared manageArticleItems list, creating the adapter on
 * the first successful load and refreshing it afterwards. The tvNameSuspend label acts as a mode
 * toggle: its text switches between MANAGE and FINISH, and edit mode shows the rlManage action
 * bar. A move takes two steps: onBtnMoveClick opens a folder picker, onActivityResult stores the
 * chosen folder in draftsBeanItem, and tapping FINISH then opens SelectArticlePopWindow, whose
 * changeSuccess callback resets the screen and reloads.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.literatureclub.adapter.ManageArticleAdapter;
import com.zentaria.iportal.literatureclub.bean.DraftsBeanResult;
import com.zentaria.iportal.literatureclub.bean.ManageArticleResult;
import com.zentaria.iportal.literatureclub.view.SelectArticlePopWindow;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class AtyLiteratureClubManageArt extends AtyBase implements ManageArticleAdapter.OnSelectedChangeListener,
        SelectArticlePopWindow.OnChangeSuccessListener {

    /**
     * Intent extra keys read in onCreate; callers put the folder id and the screen title under
     * these.
     */
    public static final String FOLDER_ID = "FOLDER_ID";
    public static final String TITLE = "TITLE";
    private static final String MANAGE = "管理";
    /**
     * onManage compares the label's current text with MANAGE and FINISH, so the label text itself
     * is the edit-mode state.
     */
    private static final String FINISH = App.getContext().getResources().getString(R.string.complete);

    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.zentaria.iportalandroid.R.id.tv_name_suspend)
    TextView tvNameSuspend;
    @BindView(com.zentaria.iportalandroid.R.id.rl_manage)
    RelativeLayout rlManage;
    @BindView(com.zentaria.iportalandroid.R.id.lv_article)
    ListView lvArticle;
    @BindView(com.zentaria.iportalandroid.R.id.btn_selected)
    Button wholeBtnSelected;
    /**
     * Backing list handed to the adapter; loadArticle clears and refills this same instance, so
     * notifyDataSetChanged is enough for the adapter to see new rows.
     */
    private List<ManageArticleResult.ManageArticleItem> manageArticleItems = new ArrayList<>();
    private ManageArticleAdapter manageArticleAdapter = null;
    private String folderId = "";
    /**
     * Destination folder chosen in the folder picker. When it is non-null, FINISH opens the move
     * popup instead of simply leaving edit mode; it is cleared after a delete or a move succeeds.
     */
    private DraftsBeanResult.DraftsBeanItem draftsBeanItem = null;//文件夹
    private boolean wholeSelected = false;//全选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_literature_club_manage_art);
        ButterKnife.bind(this);
        // A missing extra becomes an empty string, so title and folderId are never null; an empty
        // folderId is still sent as FolderId.
        title.setText(getIntent().getStringExtra(TITLE) == null ? "" : getIntent().getStringExtra(TITLE));
        folderId = getIntent().getStringExtra(FOLDER_ID) == null ? "" : getIntent().getStringExtra(FOLDER_ID);
        tvNameSuspend.setText(MANAGE);
        tvNameSuspend.setTextColor(getResources().getColor(com.zentaria.iportalandroid.R.color.watermelon));
        tvNameSuspend.setVisibility(View.VISIBLE);

        loadArticle();
    }

    /**
     * Posts Ltrt-GetFolderArticle with the account id and folderId. The response goes through
     * CommonUtils.parseResultText and then fastjson. IsOk "1" replaces the list, "0" shows the
     * server message, and any other value changes nothing.
     */
    private void loadArticle() {
        RestCall.builder()
                .addParam("AccountId", AppPrefs.getUid(this))
                .addParam("FolderId", folderId)
                .addParam("Func", "Ltrt-GetFolderArticle")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            ManageArticleResult manageArticleResult = JSON.parseObject(CommonUtils.parseResultText(json), ManageArticleResult.class);
                            if (manageArticleResult.getIsOk().equals("1")) {
                                manageArticleItems.clear();
                                manageArticleItems.addAll(manageArticleResult.getList());
                                // The adapter is created lazily on the first successful load, so
                                // onManage does nothing until then; later loads reuse it.
                                if (manageArticleAdapter == null){
                                    manageArticleAdapter = new ManageArticleAdapter(AtyLiteratureClubManageArt.this, manageArticleItems, folderId);
                                    manageArticleAdapter.setOnSelectedChangeListener(AtyLiteratureClubManageArt.this);
                                    lvArticle.setAdapter(manageArticleAdapter);
                                }else {
                                    manageArticleAdapter.notifyDataSetChanged();
                                }
                            } else if (manageArticleResult.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyLiteratureClubManageArt.this, manageArticleResult.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(final int code, final String err) {
                        // Error and failure both show the same network toast and leave the list as
                        // it is.
                        ToastUtils2.showShortResToast(AtyLiteratureClubManageArt.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyLiteratureClubManageArt.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
                    }
                })
                .build()
                .post();
    }


    @OnClick(com.zentaria.iportalandroid.R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(com.zentaria.iportalandroid.R.id.tv_name_suspend)
    void onManage() {
        if (manageArticleAdapter == null) {
            return;
        }
        if (MANAGE.equals(tvNameSuspend.getText().toString())) {
            rlManage.setVisibility(View.VISIBLE);
            tvNameSuspend.setText(FINISH);
            manageArticleAdapter.setEditMode(true);
        } else if (FINISH.equals(tvNameSuspend.getText().toString())) {
            manageFinish();
        }
    }

    /**
     * If a destination folder is chosen, the move popup opens centered on main_view with the
     * selected ids, and edit mode stays on until changeSuccess. Without a chosen folder, edit mode
     * ends at once.
     */
    private void manageFinish() {
        if (draftsBeanItem != null) {
            SelectArticlePopWindow selectArticlePopWindow = new SelectArticlePopWindow(this, draftsBeanItem, manageArticleAdapter.getSelectedIds());
            selectArticlePopWindow.showAtLocation((View) findViewById(com.zentaria.iportalandroid.R.id.main_view), Gravity.CENTER, 0, 0);
            selectArticlePopWindow.setOnChangeSuccessListener(this);
        } else {
            manageArticleAdapter.setEditMode(false);
            rlManage.setVisibility(View.GONE);
            tvNameSuspend.setText(MANAGE);
        }
    }

    @OnClick({com.zentaria.iportalandroid.R.id.ly_selected, com.zentaria.iportalandroid.R.id.btn_selected})
    void onWholeSelected() {
        if (wholeBtnSelected.isSelected()) {
            wholeBtnSelected.setSelected(false);
        } else {
            wholeBtnSelected.setSelected(true);
        }
        manageArticleAdapter.selectAll(wholeBtnSelected.isSelected());
    }

    @OnClick(com.zentaria.dallas_mo.R.id.btn_del)
    void onBtnDelClick() {
        if (manageArticleAdapter != null) {
            // the selected ids end with a separator that is cut off below
            if (manageArticleAdapter.getSelectedIds().isEmpty()) {
                ToastUtils2.showShortTextToast(this, "请选择文章");
                return;
            }
            // ArticleId is the adapter's id string minus its last character, so an id string of
            // length 6 is sent as its first 5 characters.
            RestCall.builder()
                    .addParam("AccountId", AppPrefs.getUid(this))
                    .addParam("ArticleId", manageArticleAdapter.getSelectedIds().substring(0, manageArticleAdapter.getSelectedIds().length() - 1))
                    .addParam("Func", "Ltrt-DelArticle")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String json) {
                            CommonResult deleteArticle = JSON.parseObject(CommonUtils.parseResultText(json), CommonResult.class);
                            // On success the selection and any chosen folder are dropped and the
                            // list reloads; edit mode stays on.
                            if (deleteArticle.getIsOk().equals("1")) {
                                manageArticleAdapter.clearSelection();
                                draftsBeanItem = null;
                                loadArticle();
                                ToastUtils2.showShortTextToast(AtyLiteratureClubManageArt.this, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.delete_successful1));
                            } else if (deleteArticle.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyLiteratureClubManageArt.this, deleteArticle.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(final int code, final String err) {
                            ToastUtils2.showShortResToast(AtyLiteratureClubManageArt.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortResToast(AtyLiteratureClubManageArt.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
                        }
                    })
                    .build()
                    .post();
        }
    }

    @OnClick(com.zentaria.iportalandroid.R.id.btn_move)
    void onBtnMoveClick() {
        if (manageArticleAdapter.getSelectedIds().isEmpty()) {
            ToastUtils2.showShortTextToast(this, "请选择文章");
        } else {
            startActivityForResult(new Intent(this, AtyLiteratureClubSelectFolder.class), 500);
        }
    }

    @Override
    public void onSelectedChange(boolean isWholeSelected) {
        wholeBtnSelected.setSelected(isWholeSelected);
    }

    @Override
    public void changeSuccess() {
        draftsBeanItem = null;
        loadArticle();
        manageArticleAdapter.setEditMode(false);
        rlManage.setVisibility(View.GONE);
        tvNameSuspend.setText(MANAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the folder picker counts. The folder is stored for later, and
        // nothing moves until the user taps FINISH.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            draftsBeanItem = (DraftsBeanResult.DraftsBeanItem) data.getSerializableExtra("FOLDER");
        }
    }
}
