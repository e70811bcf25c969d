/*
 * Lets the user choose which projects to sign for, under the sign type passed in the intent extra
 * "flag". loadData fetches the project lists from the server and installs a two-row outer
 * RecyclerView. Row 0 shows unsigned projects grouped by year, with tappable grid items and a
 * select-all checkbox. Row 1 shows already-signed projects in a read-only grid. The nested
 * adapters share selection state through mSelectedPositionsID, isCheckClick, allCount and
 * mCheckBox. On submit, an unwatched video first routes through a tips dialog and the video
 * screen; otherwise the selected IDs are saved and the screen finishes with RESULT_OK after a
 * 3-second result dialog.
 */
package com.zentaria.iportal.safe.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.safe.bean.GetSignProjectList;
import com.zentaria.iportal.safe.bean.NoSignProject;
import com.zentaria.iportal.safe.bean.ProjectItem;
import com.zentaria.iportal.safe.view.NdaVideoTipsDialog;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that owns every piece of selection state; the nested adapters are inner classes so they
 * can read and write those fields directly.
 */
public class AtySignSelect extends AtyBase implements View.OnClickListener {
    /**
     * View type for the outer adapter's position 0, the selectable unsigned-project row.
     */
    private static final int TYPE_1 = 1;
    /**
     * View type for every other outer position, the read-only signed-project row.
     */
    private static final int TYPE_2 = 2;
    /**
     * Sign type from the intent. "1" picks the NDA title and any other value picks the other
     * title; it is also sent as SignType in both the load and save requests.
     */
    private String flag;
    private TextView title, tv_tips;
    /**
     * Holds selected project ID strings, not positions. Every add path checks contains first, so
     * an ID appears at most once, and submit joins the list into the request.
     */
    private List mSelectedPositionsID = new ArrayList();
    private RecyclerView rl_select;
    /**
     * Select-all checkbox, assigned when the row-0 holder is built. RLInItemAdapter reads it
     * during binding, so it is only usable once that holder exists.
     */
    private CheckBox mCheckBox;
    private Button btn_submit;
    /**
     * True after the select-all row is tapped, false after any single-item tap. It decides whether
     * item binding follows the checkbox state or membership in the selection list.
     */
    private boolean isCheckClick = false;
    /**
     * Total number of projects across all year groups, recomputed by each RLItemAdapter
     * constructor. A single-item tap compares it with the selection size to keep the checkbox in
     * step.
     */
    private int allCount = 0;
    /**
     * Last parsed list response, null until the first successful load. The adapters, submit and
     * onActivityResult all read it.
     */
    private GetSignProjectList getSignProjectList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_sign_select);
        title = findViewById(butterknife.R.id.title);
        tv_tips = findViewById(R.id.tv_tips);
        rl_select = findViewById(R.id.rl_select);
        btn_submit = findViewById(R.id.btn_submit);
        findViewById(R.id.btn_back).setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Read before loadData because the value is sent as the SignType parameter.
        flag = getIntent().getStringExtra("flag");
        if (flag.equals("1")) {
            title.setText(mContext.getResources().getString(R.string.nda_signing));
        } else {
            title.setText(mContext.getResources().getString(R.string.arpa_signing));

        }
        loadData();

    }

    /**
     * Requests the sign project list for the current user and sign type. The outer adapter is
     * installed only when the response parses and IsOk is "1". A server refusal shows its message,
     * and an unparseable body, a failure or an error only shows a toast, leaving the list empty.
     */
    private void loadData() {
        RestCall.builder()
                .addParam("EmpNo", app.getUserToken())
                .addParam("SignType", flag)
                .addParam("Func", "SvcNDA-GetSignProjectList")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseJsonStr) {
                        String result = CommonUtils.parseResultText(responseJsonStr);
                        AppLog.debugWithTag("response======", result);
                        getSignProjectList = JSON.parseObject(result, GetSignProjectList.class);
                        if (getSignProjectList != null) {
                            if (getSignProjectList.getIsOk().equals("1")) {
                                tv_tips.setText(getSignProjectList.getWarnTips());
                                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                                rl_select.setLayoutManager(layoutManager);
                                // The adapter is created only after getSignProjectList has been
                                // assigned, because every bind reads lists from it.
                                rl_select.setAdapter(new RLParentAdapter());
                            } else {
                                ToastUtils2.showShortTextToast(AtySignSelect.this, getSignProjectList.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtySignSelect.this, getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtySignSelect.this, getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        ToastUtils2.showShortTextToast(AtySignSelect.this, msg);
                    }
                })
                .build()
                .request();
    }

    /**
     * Outer list with exactly two rows. Row 0 binds getList() as year groups and row 1 binds
     * getList2() as a flat grid.
     */
    private class RLParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        LayoutInflater inflater = LayoutInflater.from(AtySignSelect.this);

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_1;
            } else {
                return TYPE_2;
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at two: one row for unsigned projects and one for signed projects.
            return 2;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_1) {
                View view = inflater.inflate(R.layout.sign_select_list, parent, false);
                TYPE1Holder typeHolder = new TYPE1Holder(view);
                return typeHolder;
            } else {
                View view = inflater.inflate(R.layout.sign_selected, parent, false);
                TYPE2Holder typeHolder = new TYPE2Holder(view);
                return typeHolder;
            }
        }

        /**
         * When a list is empty, the method returns before calling the bind helper, so that row
         * keeps the visibility its layout was inflated with.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TYPE1Holder) {
                if (getSignProjectList.getList().size() == 0) {
                    return;
                }
                bindType1((TYPE1Holder) holder, getSignProjectList.getList());
                return;
            }
            if (holder instanceof TYPE2Holder) {
                if (getSignProjectList.getList2().size() == 0) {
                    return;
                }
                bindType2((TYPE2Holder) holder, getSignProjectList.getList2());
            }

        }

        /**
         * 展示已选的项目
         */
        private void bindType2(TYPE2Holder typeHolder, List<ProjectItem> list) {
            if (list != null && list.size() > 0) {
                GridLayoutManager layoutManager = new GridLayoutManager(AtySignSelect.this, 3);
                typeHolder.rvSelected.setLayoutManager(layoutManager);
                typeHolder.rvSelected.setAdapter(new RLInItemAdapter(list, false));
                typeHolder.llNoSign.setVisibility(View.GONE);
                typeHolder.rvSelected.setVisibility(View.VISIBLE);
            } else {
                typeHolder.llNoSign.setVisibility(View.VISIBLE);
                typeHolder.rvSelected.setVisibility(View.GONE);
            }
        }

        /**
         * 适配未选择的项目列表
         */
        private void bindType1(TYPE1Holder typeHolder, List<NoSignProject> list) {
            if (list != null && list.size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                typeHolder.rvSelectItem.setLayoutManager(layoutManager);
                typeHolder.rvSelectItem.setAdapter(new RLItemAdapter(list));
                typeHolder.llNoSign.setVisibility(View.GONE);
                typeHolder.rvSelectItem.setVisibility(View.VISIBLE);
            } else {
                typeHolder.llNoSign.setVisibility(View.VISIBLE);
                typeHolder.rvSelectItem.setVisibility(View.GONE);
            }
        }

        /**
         * Holder for the unsigned row. Besides its own views, it sets the activity-wide mCheckBox,
         * and only that box's parent row toggles it.
         */
        public class TYPE1Holder extends RecyclerView.ViewHolder {
            private LinearLayout llSelectAll;
            private RecyclerView rvSelectItem;
            private LinearLayout llNoSign;

            public TYPE1Holder(@NonNull View itemView) {
                super(itemView);
                llSelectAll = itemView.findViewById(R.id.ll_select_all);
                rvSelectItem = itemView.findViewById(R.id.rv_select_item);
                llNoSign = itemView.findViewById(R.id.ll_no_sign);
                mCheckBox = itemView.findViewById(com.yc.video.R.id.checkbox);
                // Direct taps on the box are disabled so that every toggle goes through the
                // llSelectAll listener, which rebuilds the list.
                mCheckBox.setClickable(false);
                // Select-all tap. It flips the box, clears the selection when the box is now
                // unchecked, and replaces the adapter so every item rebinds. While checked, each
                // checkable bind adds its ID, so visible items all become selected.
                llSelectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isCheckClick = true;
                        mCheckBox.setChecked(!mCheckBox.isChecked());
                        if (!mCheckBox.isChecked()) {
                            mSelectedPositionsID.clear();
                        }
                        // Reset here, and the RLItemAdapter constructor on the next line recounts
                        // it from the full list.
                        allCount = 0;
                        rvSelectItem.setAdapter(new RLItemAdapter(getSignProjectList.getList()));
                    }
                });
            }
        }

        public class TYPE2Holder extends RecyclerView.ViewHolder {
            private RecyclerView rvSelected;
            private LinearLayout llNoSign;

            public TYPE2Holder(@NonNull View itemView) {
                super(itemView);
                rvSelected = itemView.findViewById(R.id.rv_selected);
                llNoSign = itemView.findViewById(R.id.ll_no_sign);

            }
        }
    }

    /**
     * One row per year group, each hosting a three-column grid of that year's projects. The
     * constructor sums the group sizes into allCount; for example, groups of 2 and 3 projects give
     * 5.
     */
    private class RLItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<NoSignProject> noSignProjects;
        LayoutInflater inflater;

        public RLItemAdapter(List<NoSignProject> noSignProjects) {
            this.noSignProjects = noSignProjects;
            inflater = LayoutInflater.from(AtySignSelect.this);
            allCount = 0;
            for (NoSignProject project : noSignProjects) {
                allCount += project.getList().size();
            }
        }

        @Override
        public int getItemCount() {
            return noSignProjects.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.sign_select_item, parent, false);
            RLItemHolder itemHolder = new RLItemHolder(view);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RLItemHolder itemHolder = (RLItemHolder) holder;
            // Each bind builds a new inner adapter with checkable true, so recycled year rows
            // always show their current group.
            itemHolder.tvYear.setText(noSignProjects.get(position).getSignYear());
            GridLayoutManager layoutManager = new GridLayoutManager(AtySignSelect.this, 3);
            itemHolder.rvItem.setLayoutManager(layoutManager);
            itemHolder.rvItem.setAdapter(new RLInItemAdapter(noSignProjects.get(position).getList(), true));
        }

        public void onDataChanged() {
        }

        public class RLItemHolder extends RecyclerView.ViewHolder {
            private TextView tvYear;
            private RecyclerView rvItem;

            public RLItemHolder(@NonNull View itemView) {
                super(itemView);
                tvYear = itemView.findViewById(R.id.tv_year);
                rvItem = itemView.findViewById(R.id.rv_item);
            }
        }

    }

    /**
     * Grid of project tiles. With checkable true, the tiles are dark, tappable and show selection;
     * with checkable false, they are grey and only display the name.
     */
    private class RLInItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ProjectItem> projects;
        private boolean checkable;
        LayoutInflater inflater;

        public RLInItemAdapter(List<ProjectItem> projects, boolean checkable) {
            this.projects = projects;
            this.checkable = checkable;
            inflater = LayoutInflater.from(AtySignSelect.this);
        }

        @Override
        public int getItemCount() {
            return projects.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.sign_item, parent, false);
            ItemHolder itemHolder = new ItemHolder(view);
            return itemHolder;
        }

        /**
         * Checkable items choose among three branches. After select-all is checked, the ID is
         * added and the tile is shown selected. After select-all is unchecked, the tile is shown
         * unselected, since the list was already cleared. After a single tap, the tile mirrors
         * list membership, which keeps recycled tiles correct. Non-checkable tiles skip all three
         * branches.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // The variable holds the project name, and its character count drives the text size
            // below.
            String length = projects.get(position).getProjectName();
            String projectId = projects.get(position).getProjectId();
            AppLog.debugWithTag("content:", length + " length:" + length.length());
            // Names longer than 13 characters are drawn at 10 sp. For example, a 14-character name
            // shrinks while a 13-character one keeps the layout size. Shorter names get the
            // layout size back.
            if (length.length() > 13) {
                itemHolder.tvContent.setTextSize(10);

            } else {
                // Holders are recycled, so a tile that once showed a long name must be reset.
                // defaultTextSize comes from getTextSize, which is in pixels, hence
                // COMPLEX_UNIT_PX.
                itemHolder.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemHolder.defaultTextSize);
            }
            itemHolder.tvContent.setText(length);
            if (checkable && isCheckClick && mCheckBox.isChecked()) {
                if (!mSelectedPositionsID.contains(projectId))
                    mSelectedPositionsID.add(projectId);
                itemHolder.imgSelect.setVisibility(View.VISIBLE);
                itemHolder.itemView.setSelected(true);
            } else if (checkable && isCheckClick && !mCheckBox.isChecked()) {
                itemHolder.imgSelect.setVisibility(View.GONE);
                itemHolder.itemView.setSelected(false);
            } else if (checkable) {
                boolean selected = mSelectedPositionsID.contains(projectId);
                itemHolder.imgSelect.setVisibility(selected ? View.VISIBLE : View.GONE);
                itemHolder.itemView.setSelected(selected);
            }

        }

        /**
         * Holder for one tile. The click listener and the text colour are fixed at construction
         * from the owning adapter's checkable flag.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {
            private TextView tvContent;
            private ImageView imgSelect;
            private float defaultTextSize;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                tvContent = itemView.findViewById(R.id.tv_content);
                // Captured before any setTextSize call, so it is the size set by the layout and
                // can later restore short names.
                defaultTextSize = tvContent.getTextSize();
                imgSelect = itemView.findViewById(R.id.img_select);
                if (checkable) {
                    tvContent.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.text_333));
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing isCheckClick makes later rebinds follow the selection list
                            // instead of the checkbox.
                            isCheckClick = false;
                            int position = getAdapterPosition();
                            String projectId = projects.get(position).getProjectId();
                            // Toggles this tile's ID in the selection list and updates its mark
                            // and selected state directly, without rebinding.
                            if (mSelectedPositionsID.contains(projectId)) {
                                mSelectedPositionsID.remove(projectId);
                                imgSelect.setVisibility(View.GONE);
                                itemView.setSelected(false);
                            } else {
                                imgSelect.setVisibility(View.VISIBLE);
                                mSelectedPositionsID.add(projectId);
                                itemView.setSelected(true);
                            }
                            AppLog.debugWithTag("projectId:", projectId + " list:" + mSelectedPositionsID.toString() + "");

                            // Keeps select-all in step with the taps. For example, with allCount
                            // 5, selecting the fifth project ticks the box and deselecting any one
                            // unticks it. setChecked does not run the row listener, so nothing is
                            // rebuilt.
                            if (allCount == mSelectedPositionsID.size()) {
                                mCheckBox.setChecked(true);
                            } else mCheckBox.setChecked(false);
                        }
                    });
                } else {
                    tvContent.setTextColor(getResources().getColor(R.color.gray888));

                }

            }
        }


    }

    /**
     * Back closes the screen. Submit either opens the video gate or calls submit directly.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                // The video gate applies only when a list has loaded, its watch status is "0" and
                // a video URL exists. It still requires at least one selection before the tips
                // dialog opens.
                if (getSignProjectList != null && TextUtils.equals(getSignProjectList.getWatchStatus(), "0") && !TextUtils.isEmpty(getSignProjectList.getVideoUrl())) {
                    if (mSelectedPositionsID.size() == 0) {
                        ToastUtils2.showShortTextToast(AtySignSelect.this, mContext.getResources().getString(R.string.please_select_the_project1));
                    } else {
                        NdaVideoTipsDialog ndaVideoTipsDialog = new NdaVideoTipsDialog(AtySignSelect.this, getSignProjectList.getVideoTips());
                        ndaVideoTipsDialog.setOnSignVideoTipsListener(new NdaVideoTipsDialog.SignVideoTipsListener() {
                            @Override
                            public void onTipsResult(boolean ok) {
                                // On confirm, it logs the watch with state "1", shows the button
                                // in grey with the next-step text, and opens the video screen with
                                // request code 100. CacheMin falls back to "30" when the server
                                // sends none.
                                if (ok) {
                                    saveWatchLog("1");
                                    btn_submit.setText(getResources().getString(R.string.nda_video_next));
                                    btn_submit.setBackgroundColor(getResources().getColor(R.color.text_grey_color));
                                    Intent intent = new Intent(AtySignSelect.this, AtyNDAVideo.class);
                                    intent.putExtra("VideoUrl", getSignProjectList.getVideoUrl());
                                    if (TextUtils.isEmpty(getSignProjectList.getCacheMin())) {
                                        intent.putExtra("CacheMin", "30");
                                    } else {
                                        intent.putExtra("CacheMin", getSignProjectList.getCacheMin());
                                    }
                                    startActivityForResult(intent, 100);

                                }
                            }
                        });
                        ndaVideoTipsDialog.showDialog();
                    }

                } else {
                    submit();

                }

                break;

        }

    }

    /**
     * Sends a watch log for the user with the given state. The result is only logged, and failures
     * and errors are ignored.
     */
    private void saveWatchLog(String state) {
        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("LogType",state)
                .addParam("Func", "SvcNDA-SaveWatchLog")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseJsonStr) {
                        String result = CommonUtils.parseResultText(responseJsonStr);
                        AppLog.debugWithTag("response======", result);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                })
                .build()
                .request();
    }

    /**
     * Saves the selected IDs as one comma-separated string. For example, a selection of A12 and B7
     * prints as "[A12, B7]", is cut to "A12, B7", and is sent as "A12,B7".
     */
    private void submit() {
        if (mSelectedPositionsID.size() == 0) {
            ToastUtils2.showShortTextToast(AtySignSelect.this, mContext.getResources().getString(R.string.please_select_the_project1));
        } else {
            String substring = mSelectedPositionsID.toString();
            AppLog.debugWithTag("mSelectede===", substring + "");
            // 去掉 List.toString() 两端的方括号
            String s = substring.toString().substring(1, substring.toString().length() - 1);
            AppLog.debugWithTag("mSelectede2===", s + "");
            RestCall.builder()
                    .addParam("EmpNo", app.getUserToken())
                    .addParam("EmpName", app.getUserAccount())
                    .addParam("ProjectName", s.replaceAll(", ", ","))
                    .addParam("PdfUrl", "")
                    .addParam("SignType", flag)
                    .addParam("Func", "SvcNDA-SaveSignProject")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String responseJsonStr) {
                            String result = CommonUtils.parseResultText(responseJsonStr);
                            AppLog.debugWithTag("response======", result);
                            CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
                            if (commonResult != null) {
                                if (commonResult.getIsOk().equals("1")) {
                                    // Stores a marker string of "0", the current time in
                                    // milliseconds and the video URL, joined by commas.
                                    AppPrefs.setNdaStr(AtySignSelect.this, "0," + System.currentTimeMillis() + "," + getSignProjectList.getVideoUrl());
                                    NdaSubmitResultDialog dialog = new NdaSubmitResultDialog(AtySignSelect.this, true);
                                    dialog.show();
                                    //延时3秒
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Dismissing the dialog, setting the result and
                                            // finishing are routed through runOnUiThread, so they
                                            // run on the main thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog.dismiss();
                                                    AtySignSelect.this.setResult(RESULT_OK);
                                                    AtySignSelect.this.finish();

                                                }
                                            });

                                        }
                                    }, 3000);
                                } else {
                                    // A refusal from the server shows the failure dialog and the
                                    // server message, and the screen stays open so the user can
                                    // retry.
                                    showErrorDialog();
                                    ToastUtils2.showShortTextToast(AtySignSelect.this, commonResult.getMsg());
                                }

                            } else {
                                showErrorDialog();
                                ToastUtils2.showShortTextToast(AtySignSelect.this, AtySignSelect.this.getString(R.string.network_connection_abnormal));
                            }

                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            showErrorDialog();
                            ToastUtils2.showShortTextToast(AtySignSelect.this, AtySignSelect.this.getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            showErrorDialog();
                            ToastUtils2.showShortTextToast(AtySignSelect.this, msg);
                        }
                    })
                    .build()
                    .request();
        }

    }

    /**
     * Shows the failure variant of the result dialog and dismisses it after 3 seconds, without
     * finishing the activity.
     */
    private void showErrorDialog() {
        NdaSubmitResultDialog dialog = new NdaSubmitResultDialog(this, false);
        dialog.show();

        //延时3秒
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });

            }
        }, 3000);
    }

    /**
     * Restores the submit button's text and theme colour after any returning activity, whatever
     * the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        btn_submit.setText(getResources().getString(com.zentaria.dallas_mo.R.string.submit));
        btn_submit.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        // Result 101 marks the video as watched locally. The next submit then fails the
        // watch-status check and goes straight to submit.
        if (resultCode == 101) {
            getSignProjectList.setWatchStatus("1");

        }
    }

}
