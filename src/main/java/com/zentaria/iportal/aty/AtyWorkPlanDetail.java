/*
 * Shows a work-plan course overview: the user picks a post rank and then a post level, and sees
 * the management and technical courses for that pair in two lists. Loading is a chain of three
 * requests. The rank request picks the first rank and starts the level request, which picks the
 * first level and starts the course request. Choosing a rank in its popup restarts the chain at
 * the level request, and choosing a level only reruns the course request. The course lists are
 * shared with their adapters and refilled in place, and after each refresh every list's total row
 * height is measured so a divider line can match the taller one.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.CourseFirItem;
import com.zentaria.iportal.bean.CourseResult;
import com.zentaria.iportal.bean.RankLevelItem;
import com.zentaria.iportal.bean.WorkPlanRankLevelResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.WorkPlanPopWindow;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作规划Detail
 */
public class AtyWorkPlanDetail extends AtyBase implements WorkPlanPopWindow.OnSelectListener {
    @BindView(R.id.lv_man_course)
    MyListView lvManCourse;
    @BindView(R.id.lv_maj_course)
    MyListView lvMajCourse;
    @BindView(R.id.ly_post_rank)
    LinearLayout lyPostRank;
    @BindView(R.id.img_post_rank)
    ImageView imgPostRank;
    @BindView(R.id.ly_post_level)
    LinearLayout lyPostLevel;
    @BindView(R.id.img_post_level)
    ImageView imgPostLevel;
    @BindView(R.id.tv_post_rank)
    TextView tvPostRank;
    @BindView(R.id.tv_post_level)
    TextView tvPostLevel;
    @BindView(R.id.tv_committee)
    TextView tvCommittee;
    /**
     * Divider between the two lists; manNotify and majNotify set its height to the taller list's
     * measured height.
     */
    @BindView(com.king.zxing.R.id.line)
    View line;
    @BindView(R.id.tv_course_left)
    TextView tvCourseLeft;
    @BindView(R.id.tv_course_right)
    TextView tvCourseRight;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.rl_work_plan)
    RelativeLayout rlWorkPlan;
    @BindView(butterknife.R.id.title)
    TextView title;
    /**
     * One adapter per list, created on the first successful course load and reused after that;
     * manNotify and majNotify assume they already exist.
     */
    private ManCourseAdapter manCourseAdapter = null;
    private ManCourseAdapter majCourseAdapter = null;
    /**
     * These list objects are only cleared and refilled, never replaced, because the adapters and
     * click listeners keep references to them.
     */
    private List<CourseFirItem.CourseSecItem> manCourseList = new ArrayList<CourseFirItem.CourseSecItem>();
    private List<CourseFirItem.CourseSecItem> majCourseList = new ArrayList<CourseFirItem.CourseSecItem>();
    private boolean init = false;
    private WorkPlanPopWindow workPlanRankPopWindow;
    private WorkPlanPopWindow workPlanLevelPopWindow;
    /**
     * Options from the rank and level requests; they stay null until those requests succeed.
     */
    private List<RankLevelItem> rankList, levelList;
    /**
     * Indices of the current choice in rankList and levelList, handed to the popups so they can
     * mark that choice.
     */
    private int rankSelect = 0, levelSelect = 0;
    /**
     * Last measured list heights, cached so that refreshing one list can compare against the other
     * without measuring it again.
     */
    private int lvManHeight = 0, lvMajHeight = 0;
    /**
     * Rank id sent with the level request; it is set from the first rank on load and from the
     * chosen rank afterwards.
     */
    private String postRankId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_work_plan_detail);
        ButterKnife.bind(this);

        title.setText(getResources().getString(R.string.work_plan_course_overview));
        // Starts the rank, level and course request chain; the lists stay empty until all three
        // requests succeed.
        loadRank();
    }

    /**
     * Called by either popup: type 0 comes from the rank popup and type 1 from the level popup,
     * matching the last argument used when each popup is built.
     */
    @Override
    public void onSelect(int position, int type) {
        if (type == 0) {
            imgPostRank.setSelected(false);
            rankSelect = position;
            postRankId = rankList.get(position).getId();
            tvPostRank.setText(rankList.get(rankSelect).getDesc1());
            // A new rank makes the old levels invalid, so the level index goes back to 0 before
            // this rank's levels are fetched.
            levelSelect = 0;
            loadLevel();
        } else if (type == 1) {
            imgPostLevel.setSelected(false);
            levelSelect = position;
            tvPostLevel.setText(levelList.get(levelSelect).getDesc1());
            tvLevel.setText(levelList.get(levelSelect).getDesc1());
            // Keeps the chosen rank and pairs it with the new level, so only the course request
            // runs again.
            loadData(rankList.get(rankSelect).getId(), levelList.get(levelSelect).getId());
        }
    }

    /**
     * Fetches the rank options. Only an isOk of "1" goes on, and "0" shows the server's message.
     * Any other value, or a missing or empty list, does nothing, so the level and course requests
     * never run.
     */
    private void loadRank() {
        RestCall.builder()
                .params("EmpNo", app.getEmpNo())
                .params("Func", "Job-getPostRank")
                .success((SuccessCallback) result -> {
                    WorkPlanRankLevelResult rankLevelResult = JSON.parseObject(CommonUtils.parseResultText(result), WorkPlanRankLevelResult.class);
                    if (rankLevelResult.getIsOk().equals("1")) {
                        rankList = rankLevelResult.getList();
                        if ((rankList != null) && (rankList.size() > 0)) {
                            // The first rank is the default; rankSelect still holds its initial 0,
                            // so it points at the same entry.
                            tvPostRank.setText(rankList.get(0).getDesc1());
                            postRankId = rankList.get(0).getId();
                            loadLevel();
                        }
                    } else if (rankLevelResult.getIsOk().equals("0")) {
                        ToastUtils2.showShortTextToast(this, rankLevelResult.getMsg());
                    }
                })
                .failure((FailureCallback) () -> {
                    ToastUtils2.showShortResToast(this, R.string.network_connection_abnormal);
                })
                .error((ErrorCallback) (errorType, exception) -> {
                    ToastUtils2.showShortResToast(this, R.string.network_connection_abnormal);
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Fetches the levels for postRankId and then loads the courses for the first level. The course
     * request reads the rank from rankList.get(rankSelect), which is the same rank whose id was
     * sent, because loadRank and onSelect always update both together.
     */
    private void loadLevel() {
        RestCall.builder()
                .params("EmpNo", app.getEmpNo())
                .params("PostRankId", postRankId)
                .params("Func", "Job-getPostLevel")
                .success((SuccessCallback) result -> {
                    WorkPlanRankLevelResult rankLevelResult = JSON.parseObject(CommonUtils.parseResultText(result), WorkPlanRankLevelResult.class);
                    if (rankLevelResult.getIsOk().equals("1")) {
                        levelList = rankLevelResult.getList();
                        if ((levelList != null) && (levelList.size() > 0)) {
                            // loadData only starts an asynchronous request, so the labels below
                            // are set before the course results arrive.
                            loadData(rankList.get(rankSelect).getId(), levelList.get(0).getId());
                            tvPostLevel.setText(levelList.get(0).getDesc1());
                            tvLevel.setText(levelList.get(0).getDesc1());
                        }
                    } else if (rankLevelResult.getIsOk().equals("0")) {
                        ToastUtils2.showShortTextToast(this, rankLevelResult.getMsg());
                    }
                })
                .failure((FailureCallback) () -> {
                    ToastUtils2.showShortResToast(this, R.string.network_connection_abnormal);
                })
                .error((ErrorCallback) (errorType, exception) -> {
                    ToastUtils2.showShortResToast(this, R.string.network_connection_abnormal);
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Fetches the courses for one rank and level pair and sorts the groups. Groups typed "MAS"
     * fill the management list and left label, "SPK" groups fill the technical list and right
     * label, and any other type is dropped.
     */
    private void loadData(String PostRankId, String PostLevelId) {
        RestCall.builder()
                .params("EmpNo", app.getEmpNo())
                .params("PostRankId", PostRankId)
                .params("PostLevelId", PostLevelId)
                .params("Func", "Job-getJobPlanLevelAll")
                .success((SuccessCallback) result -> {
                    CourseResult courseResult = JSON.parseObject(CommonUtils.parseResultText(result), CourseResult.class);
                    if (courseResult.getIsOk().equals("1")) {
                        tvCommittee.setText(courseResult.getCommitteeName());
                        // Both lists are emptied first so the previous pair's courses do not
                        // remain. If a type is missing from the reply, its list stays empty but
                        // its label keeps the old text.
                        manCourseList.clear();
                        majCourseList.clear();
                        for (CourseFirItem courseFirItem : courseResult.getList()) {
                            if (courseFirItem.getClassType().equals("MAS")) {
                                tvCourseLeft.setText(getResources().getString(R.string.work_plan_management_class) + courseFirItem.getPlanCourseRate());
                                manCourseList.addAll(courseFirItem.getList());
                            } else if (courseFirItem.getClassType().equals("SPK")) {
                                tvCourseRight.setText(getResources().getString(R.string.work_plan_technical_class) + courseFirItem.getPlanCourseRate());
                                majCourseList.addAll(courseFirItem.getList());
                            }
                        }

                        // The adapter keeps a reference to manCourseList, so it is created only
                        // once; later loads just refresh it through manNotify.
                        if (manCourseAdapter == null) {
                            manCourseAdapter = new ManCourseAdapter(manCourseList);
                            lvManCourse.setAdapter(manCourseAdapter);
                        }
                        manNotify();
                        lvManCourse.setOnItemClickListener(new ItemClickListener(manCourseList, 0));

                        if (majCourseAdapter == null) {
                            majCourseAdapter = new ManCourseAdapter(majCourseList);
                            lvMajCourse.setAdapter(majCourseAdapter);
                        }
                        majNotify();
                        lvMajCourse.setOnItemClickListener(new ItemClickListener(majCourseList, 1));
                    } else if (courseResult.getIsOk().equals("0")) {
                        ToastUtils2.showShortTextToast(this, courseResult.getMsg());
                    }
                })
                .failure((FailureCallback) () -> {
                    ToastUtils2.showShortResToast(this, R.string.network_connection_abnormal);
                })
                .error((ErrorCallback) (errorType, exception) -> {
                    ToastUtils2.showShortResToast(this, R.string.network_connection_abnormal);
                })
                .createBytesCallback()
                .post();
    }

    @OnClick(R.id.btn_back)
    void onBtnBackClick() {
        onBackPressed();
    }

    /**
     * Toggles the rank popup, using the arrow image's selected state as the open flag. When it is
     * set, the flag is cleared and the popup dismissed; otherwise a new popup is built with the
     * current rank index and type 0 and shown below the rank row.
     */
    @OnClick(R.id.ly_post_rank)
    void getPostRank() {
        if (imgPostRank.isSelected()) {
            imgPostRank.setSelected(false);
            if (workPlanRankPopWindow != null) {
                workPlanRankPopWindow.dismiss();
            }
        } else {
            imgPostRank.setSelected(true);
            workPlanRankPopWindow = new WorkPlanPopWindow(this, rankList, rankSelect, 0);
            workPlanRankPopWindow.setOnSelectListener(this);
            workPlanRankPopWindow.showAsDropDown(lyPostRank, 0, 0);
        }
    }

    /**
     * Same toggle for the level popup, built with levelList, levelSelect and type 1 so that
     * onSelect sends the choice to its level branch.
     */
    @OnClick(R.id.ly_post_level)
    void getPostLevel() {
        if (imgPostLevel.isSelected()) {
            imgPostLevel.setSelected(false);
            if (workPlanLevelPopWindow != null) {
                workPlanLevelPopWindow.dismiss();
            }
        } else {
            imgPostLevel.setSelected(true);
            workPlanLevelPopWindow = new WorkPlanPopWindow(this, levelList, levelSelect, 1);
            workPlanLevelPopWindow.setOnSelectListener(this);
            workPlanLevelPopWindow.showAsDropDown(lyPostLevel, 0, 0);
        }
    }

    /**
     * Serves both course lists; it renders the list it was given, so changes to that list appear
     * after notifyDataSetChanged.
     */
    protected class ManCourseAdapter extends BaseAdapter {

        private boolean enabled = true;
        private List<CourseFirItem.CourseSecItem> courses = null;

        public ManCourseAdapter(List<CourseFirItem.CourseSecItem> courses) {
            this.courses = courses;
        }

        /**
         * Fills one row from a course. Name, date and source are always set, the detail panel only
         * when the item is expanded, and the background is chosen by the study flag.
         */
        @SuppressLint("NewApi")
        private void bindCourseItem(CourseFirItem.CourseSecItem item, ViewHolder holder) {

            holder.tvName.setText(item.getCourseName());
            holder.tvDate.setText(item.getCourseDate());
            holder.tvResource.setText(item.getResource());

            if (item.isShow()) {
                holder.lyDetail.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.up_list);
                // setCompoundDrawables uses the drawable's own bounds, so without this step the
                // arrow would have empty bounds and not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvName.setCompoundDrawables(null, null, drawable, null);

                holder.tvDetailName.setText(item.getCourseName());
                holder.tvCourseTeacher.setText(item.getCourseTeacher());
                holder.tvCourseHours.setText(item.getCourseHours());
                holder.tvScore.setText(item.getScore());
                holder.tvCourseInfo.setText(item.getCourseIntro());
            } else {
                holder.lyDetail.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.down_list);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvName.setCompoundDrawables(null, null, drawable, null);
            }

            // Only "0" and "1" set a background; any other flag leaves whatever background this
            // reused row had from an earlier item.
            if (item.getStudyFlag().equals("0")) {
                holder.lyBg.setBackground(getResources().getDrawable(R.drawable.aty_study_record_post_level_no_study));
            } else if (item.getStudyFlag().equals("1")) {
                holder.lyBg.setBackground(getResources().getDrawable(R.drawable.aty_study_record_post_level));
            }
        }

        @Override
        public int getCount() {
            return courses.size();
        }

        @Override
        public Object getItem(int position) {
            return courses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no view to reuse, and its holder is kept in the
            // tag so reused rows skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(AtyWorkPlanDetail.this).inflate(R.layout.course_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            CourseFirItem.CourseSecItem item = (CourseFirItem.CourseSecItem) getItem(position);
            bindCourseItem(item, (ViewHolder) convertView.getTag());
            return convertView;
        }

        /**
         * Holds the views of one row; the bind call in the constructor fills every field and fails
         * if the row lacks any of the ids.
         */
        class ViewHolder {

            @BindView(R.id.ly_bg)
            LinearLayout lyBg;
            @BindView(com.zentaria.dallas_core.R.id.tv_name)
            TextView tvName;
            @BindView(R.id.ly_detail)
            LinearLayout lyDetail;

            @BindView(R.id.TextView04)
            TextView textView04;
            @BindView(R.id.tv_detail_name)
            TextView tvDetailName;
            @BindView(R.id.TextView09)
            TextView textView09;
            @BindView(R.id.tv_course_teacher)
            TextView tvCourseTeacher;
            @BindView(R.id.TextView07)
            TextView textView07;
            @BindView(R.id.tv_course_hours)
            TextView tvCourseHours;
            @BindView(R.id.TextView05)
            TextView textView05;
            @BindView(R.id.tv_score)
            TextView tvScore;
            @BindView(R.id.TextView02)
            TextView textView02;
            @BindView(R.id.tv_course_info)
            TextView tvCourseInfo;
            @BindView(R.id.TextView01)
            TextView textView01;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.textView2)
            TextView textView2;
            @BindView(R.id.tv_resource)
            TextView tvResource;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Expands or collapses the tapped course and refreshes its list; listType 0 means the
     * management list, and any other value the technical list.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private List<CourseFirItem.CourseSecItem> courses = null;
        private int listType;

        public ItemClickListener(List<CourseFirItem.CourseSecItem> courses, int type) {
            this.courses = courses;
            this.listType = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Flipping isShow on the shared item is what bindCourseItem reads on the next refresh
            // to show or hide the detail panel.
            boolean isOpen = courses.get(position).isShow();
            if (isOpen) {
                courses.get(position).setShow(false);
            } else {
                courses.get(position).setShow(true);
            }
            if (listType == 0) {
                manNotify();
            } else {
                majNotify();
            }
        }
    }

    /**
     * Refreshes the management list, measures it again and sets the divider to the taller of the
     * two cached heights; for example, heights of 540 and 360 give 540. It needs manCourseAdapter,
     * which loadData creates before the first call.
     */
    private void manNotify() {
        manCourseAdapter.notifyDataSetChanged();
        lvManHeight = measureListViewHeight(lvManCourse);
        line.getLayoutParams().height = Math.max(lvManHeight, lvMajHeight);
    }

    /**
     * Mirror of manNotify for the technical list; the management height it compares against is the
     * last value manNotify stored.
     */
    private void majNotify() {
        majCourseAdapter.notifyDataSetChanged();
        lvMajHeight = measureListViewHeight(lvMajCourse);
        line.getLayoutParams().height = Math.max(lvManHeight, lvMajHeight);
    }

    /**
     * Sums the heights of all rows by building a new row view for each item and measuring it,
     * apart from the list's own layout, and returns 0 when no adapter is set. For rows of 120, 120
     * and 300 pixels, the last one expanded, it returns 540; divider heights and padding are not
     * added.
     */
    public int measureListViewHeight(MyListView listView) {
        ManCourseAdapter listAdapter = (ManCourseAdapter) listView.getAdapter(); //得到ListView适配器
        if (listAdapter == null) {
            return 0;
        } else { //判断适配器是否为空，不空执行
            int totalHeight = 0;
            //获取屏幕的宽，并将其设置为测量规则
            Integer screenWidth = (Integer) app.getScreenSize().get(0);
            // Rows may be as wide as the screen width taken from index 0 of the app's screen size.
            // The height spec of 0 is unspecified mode, so each row takes its full natural height.
            int width = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
            //遍历ListView中的所有子View，并手动为其设置长宽，然后获取总高度
            for (int index = 0; index < listAdapter.getCount(); index++) {
                // Passing null as the view to reuse builds a new row each time, so measuring never
                // touches a row the list is showing.
                View listItem = listAdapter.getView(index, null, listView);
                // 子View的宽高设置
                listItem.measure(width, 0);
                // 获取测量后的高
                totalHeight += listItem.getMeasuredHeight();
            }
            //将总高度赋予总值
            int params = totalHeight;
            return params;
        }
    }
}
