/*
 * Drives a horizontal course strip on the home screen: it loads class-room data through the view
 * model, shows one card per course, and lets the user open a course page or sign up. initView
 * wires the "more" link and sets up the RecyclerView with CourseAdapter over the shared
 * courseList. It then starts the load and observes the result, showing or hiding the section
 * depending on whether the list is empty. Each card's button either opens the series dialog, calls
 * enrollCourse for a single course, or opens the detail page. A successful sign-up marks the entry
 * as registered and refreshes the adapter.
 */
package com.zentaria.iportal.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MicroClassDialog;
import com.zentaria.iportalandroid.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseHolder {
    private Activity activity;
    private CourseAdapter adapter;
    private AtyGridView gridView;
    private HomeViewModel viewModel;
    private HomeFirstItem firstItem;
    private RecyclerView recyclerView;
    private String linkUrl;
    private TextView moreView;
    /**
     * Backing list shared with the adapter. It is cleared and refilled on each non-empty LiveData
     * update, and enrollCourse indexes it by adapter position.
     */
    private List<HomeClassRoomBean.ListBean> courseList = new ArrayList<>();

    public HomeCourseHolder(Activity activity, HomeViewModel viewModel, AtyGridView gridView,
                            HomeFirstItem firstItem) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.gridView = gridView;
        this.firstItem = firstItem;
    }

    /**
     * Expects the section's root view; the "more" link, the include block and the recycler are all
     * looked up inside it.
     */
    public void initView(View view) {
        if (view != null) {
            moreView = view.findViewById(R.id.tv_more_xiaoweiketang);
            recyclerView = view.findViewById(com.zentaria.dallas_mo.R.id.recycler);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read at click time, so it follows the current firstItem value.
                    // It is used as a menu id: the matching menu guide supplies the activity class
                    // to launch. Both the guide and a fixed JSON config string are passed as
                    // extras.
                    linkUrl = firstItem.getLinkUrl();
                    if (!StringUtils2.isEmpty(linkUrl)) {
                        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(activity);
                        TMenuGuide menuGuide = offlineDBHelper.queryMenuGuideByMenuId(linkUrl);
                        Intent intent = new Intent(activity, AppUtils.loadClassByName(menuGuide.getAndroidClass()));
                        intent.putExtra("itemInfo", menuGuide);
                        intent.putExtra("VALUE", "{\"MicroTitle\":\"线下课程\",\"MicroFlag\":\"0\"," +
                                "\"MicroValue\":\"\",\"MicroList\":[{\"MicroType\":\"1\",\"MicroText\":\"\"}]}");
                        activity.startActivity(intent);
                    }
                }
            });
        }

        // Horizontal list with white 10dp dividers between cards. The adapter starts over the
        // empty courseList and is refilled by the observer below.
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(activity, LinearLayoutManager.HORIZONTAL,
                false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .sizeResId(R.dimen.common_divider_10dp)
                .colorResId(com.zentaria.dallas_mo.R.color.white)
                .build());

        adapter = new CourseAdapter(R.layout.item_class_xiaoweiketang, courseList);
        recyclerView.setAdapter(adapter);
        // The load is started before observing. LiveData hands its latest value to a newly active
        // observer, so a result that arrives first is still delivered.
        viewModel.loadClassRoomData(NetworkUtils.getRequestParam
                (activity), firstItem.getFuncName());
        // The cast needs the activity to be a LifecycleOwner. A non-empty list replaces courseList
        // wholesale and shows the section. An empty list hides both the section and the "more"
        // link but leaves courseList as it was.
        viewModel.getClassRoomAltLiveData().observe((LifecycleOwner) activity, new Observer<HomeClassRoomBean>() {
            @Override
            public void onChanged(@Nullable HomeClassRoomBean bean) {
                if (!ListUtils.isEmpty(bean.getList())) {
                    courseList.clear();
                    courseList.addAll(bean.getList());
                    adapter.setList(courseList);
                    adapter.notifyDataSetChanged();
                    view.findViewById(R.id.include).setVisibility(View.VISIBLE);
                    moreView.setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.include).setVisibility(View.GONE);
                    moreView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Binds one course card. The view fields are reassigned on every convert call, so after a bind
     * they point at the last card bound. The click listeners capture item rather than these
     * fields, so each listener acts on the course of its own card.
     */
    private class CourseAdapter extends QuickAdapter<HomeClassRoomBean.ListBean> {

        private TextView nameText;
        private LinearLayout tagLayout;
        private TextView teacherText;
        private TextView codeText;
        private TextView timeText;
        private TextView countText;
        private LinearLayout detailsLayout;
        private TextView agreeButton;
        private ImageView typeImage;
        private TextView addressText;

        public CourseAdapter(int layoutResId, @Nullable List<HomeClassRoomBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeClassRoomBean.ListBean item) {
            detailsLayout = helper.getView(R.id.ll_class_details);
            tagLayout = helper.getView(R.id.indicatorLayout);
            typeImage = helper.getView(R.id.img_type);
            nameText = helper.getView(com.zentaria.dallas_core.R.id.tv_name);
            teacherText = helper.getView(R.id.tv_teacher);
            codeText = helper.getView(R.id.tv_code);
            timeText = helper.getView(R.id.tv_time);
            countText = helper.getView(R.id.tv_person_count);
            addressText = helper.getView(R.id.tv_address);
            agreeButton = helper.getView(R.id.btn_agree);
            // Tags are rebuilt on each bind. Removing the old views keeps a recycled card from
            // showing tags left from an earlier course, also when this course has none.
            tagLayout.removeAllViews();
            if (!StringUtils2.isEmpty(item.getCourseTypeText())) {
                // Each tag is "name,color", tags separated by ';'
                String[] tags = item.getCourseTypeText().split(";");
                for (int i = 0; i < tags.length; i++) {
                    TextView tvTag = new TextView(activity);
                    // Example: "Hot,#E64A19" gives a tag labelled Hot with a 1 px #E64A19 border.
                    // The tag's text uses the theme colour, not the tag colour.
                    String[] name_color = tags[i].split(",");
                    tvTag.setText(name_color[0]);
                    String color = name_color[1];
                    GradientDrawable backDrawable = new GradientDrawable();
                    backDrawable.setShape(GradientDrawable.RECTANGLE);
                    backDrawable.setCornerRadius(5);
                    backDrawable.setStroke(1, Color.parseColor(color));
                    tvTag.setBackground(backDrawable);
                    tvTag.setTextColor(activity.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    tvTag.setTextSize(10);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(8, 0, 8, 0);
                    tvTag.setPadding(10, 5, 10, 5);
                    tagLayout.addView(tvTag, params);
                }
            }
            Glide.with(activity).load(item.getCourseTypeImg()).into(typeImage);
            nameText.setText(item.getName());
            // The teacher, code and address lines each collapse with GONE when their value is
            // empty, so the card shrinks instead of showing blank rows.
            if (!StringUtils2.isEmpty(item.getTeacherName())) {
                teacherText.setVisibility(View.VISIBLE);
                teacherText.setText(item.getTeacherName());
            } else {
                teacherText.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(item.getCode())) {
                codeText.setVisibility(View.VISIBLE);
                codeText.setText("编码: " + item.getCode());
            } else {
                codeText.setVisibility(View.GONE);
            }
            // The time shows as start-end and the count as enrolled/limit; for example, 12
            // enrolled out of a limit of 30 shows "12/30".
            timeText.setText(item.getStartTime() + "-" + item.getEndTime());
            countText.setText(item.getEnrollNum() + "/" + item.getLimitNum());
            if (!StringUtils2.isEmpty(item.getStudyAddress())) {
                addressText.setVisibility(View.VISIBLE);
                addressText.setText(item.getStudyAddress());
            } else {
                addressText.setVisibility(View.GONE);
            }
            // mutate() gives this button its own drawable state, so setting the colour here does
            // not recolour other buttons that share the same background resource. The stored
            // colour has no leading '#'; for example, "FF8800" becomes "#FF8800".
            GradientDrawable drawable = (GradientDrawable) agreeButton.getBackground().mutate();
            drawable.setColor(Color.parseColor("#" + item.getBtnColor()));
            agreeButton.setText(item.getEnrollStatus());
            // The details area opens the course detail URL in the web view activity with flag 1,
            // whatever the course's click status.
            detailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    Intent intent = new Intent(activity, AtyWebViewTBS.class);
                    itemInfo.setWebURL(item.getCourseDetailUrl());
                    itemInfo.setFlag(1);
                    intent.putExtra("itemInfo", itemInfo);
                    activity.startActivity(intent);
                }
            });
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "Y" means sign-up is open. A series course ("1") goes through
                    // MicroClassDialog, which reports back whether sign-up worked; any other
                    // course is enrolled directly by enrollCourse. Any click status other than "Y"
                    // opens the detail page, as the details area does.
                    if ("Y".equals(item.getClickStatus())) {
                        if ("1".equals(item.getIsSeries())) {
                            MicroClassDialog dialog = new MicroClassDialog(activity, App.getInstance().getUserToken(),
                                    AppPrefs.getUid(activity), item.getId());
                            // On success the item itself is updated, and only its row is redrawn
                            // at the position getItemPosition finds for it.
                            dialog.setOnSignTDKListener(success -> {
                                if (success) {
                                    item.setClickStatus("N");
                                    item.setEnrollStatus(activity.getResources().getString(R.string.registered));
                                    adapter.notifyItemChanged(getItemPosition(item));
                                }
                            });
                            dialog.setUseThemeColor(true);
                            dialog.showDialog();
                        } else {
                            enrollCourse(getItemPosition(item), item.getId());
                        }
                    } else {
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        Intent intent = new Intent(activity, AtyWebViewTBS.class);
                        itemInfo.setWebURL(item.getCourseDetailUrl());
                        itemInfo.setFlag(1);
                        intent.putExtra("itemInfo", itemInfo);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Posts a course application for the current user with the schedule id and empty phase and
     * package numbers. The position must still index the same course in courseList when the reply
     * arrives, because the success path updates that entry.
     */
    private void enrollCourse(int position, String id) {
        RestCall.builder().param("Func", "Train-setCourseApply")
                .param("EmpNo", App.getInstance()
                        .getUserToken())
                .param("AccountId", AppPrefs.getUid
                        (activity))
                .param("AppId", "1")
                .param("SchId", id)
                .param("PhaseNo", "")
                .param("PackageNo", "")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // isOk "1" means enrolled: the entry is marked not clickable with the
                        // registered label, the list is redrawn and the server message is shown.
                        // "5" shows a dialog with the server message, and confirming it closes
                        // every activity through the app. Any other value only shows the message.
                        String jsonStr = AppUtils.parseResultText(response);
                        CommonResult result = JSON.parseObject(jsonStr, (Class<? extends CommonResult>) MicroDialogBean.class);
                        if (TextUtils.equals(result.getIsOk(), "1")) {
                            courseList.get(position).setClickStatus("N");
                            courseList.get(position).setEnrollStatus(activity.getResources().getString(R.string
                                    .registered));
                            adapter.setList(courseList);
                            adapter.notifyDataSetChanged();
                            ToastUtils2.showTextToast(activity, result.getMsg(), Toast.LENGTH_LONG);
                        } else if (TextUtils.equals(result.getIsOk(), "5")) {
                            LogoutDialog dialog = LogoutDialog.getInstance(activity, result.getMsg());
                            dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtils2.showTextToast(activity, result.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                }).error(new ErrorCallback() {
                     // The error and failure callbacks both show the same network-problem toast,
                     // and neither changes the list.
                     @Override
                     public void onError(int code, String msg) {
                         ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                     }
                 })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                    }
                }).build().request();
    }
}
