/*
 * Shows one team's scoring screen for an activity: it loads the activity's title and banner, then
 * the team's scoring items, and lets the user set a score for each item and submit them. onCreate
 * reads the TeamId, ReportName and appid extras, builds the fixed views and calls
 * GetTdkActivityInfo. Only that request's success callback starts GetTdkSorceDetail, which fills
 * tdkScoreDetailList, attaches pagerAdapter and builds one indicator dot per item. Each page's
 * SeekBar writes its value back into the shared list and recomputes the total shown in the text
 * and the circle. The last page's submit button runs isOrNoOver, which either names an unscored
 * item or opens ScoreSubmitDialog; stringBuffer is scratch space shared by all these steps.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GetTdkActivityInfoBean;
import com.zentaria.iportal.bean.GetTdkSorceDetailBean;
import com.zentaria.iportal.bean.TDKScoreDetailList;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.CircleProgressView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.ScoreSubmitDialog;
import com.zentaria.iportal.view.TdkScoreDialog;
import com.zentaria.iportal.view.TextMoveLayout;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class AtyTDKSystemScore extends AtyBase implements View.OnClickListener {
    private ProgressDialog pDialog;
    private TextView score_detail_total_score;
    private ImageView score_detail_img;
    private CircleProgressView circleView;
    /**
     * Horizontal scale of the screen against a 720 px wide layout, set in initView; for example a
     * 1080 px wide screen gives 1.5.
     */
    private float rateWidth;
    private float rateHeight;
    /**
     * Usable SeekBar track width in px, measured once after the first page is laid out; all moving
     * score labels are positioned from it.
     */
    private int seekBarWidth;
    private ViewGroup.LayoutParams layoutParams;
    private String teamId;
    private String ReportName ;
    private String appid;

    /**
     * 存放页面指示ImageView
     */
    private ImageView[] imageViews;
    /**
     * Height in px of the moving score label, 30dp converted by dip2px in initView.
     */
    private int moveTxHeight = 0;
    /**
     * Sum of every item's actual value, rebuilt from scratch on each SeekBar change.
     */
    private int totalScroe = 0;

    /**
     * One entry per scoring item, filled by GetTdkSorceDetail; pagerAdapter reads and writes it by
     * page position, and the submit path reads it in order.
     */
    private List<TDKScoreDetailList> tdkScoreDetailList = new ArrayList<>();
    /**
     * Guards the one-time SeekBar width measurement in instantiateItem.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_tdk_score);
        App.getInstance().registerActivity(this);
        teamId = getIntent().getStringExtra("TeamId");
        ReportName = getIntent().getStringExtra("ReportName");
        appid = getIntent().getStringExtra("appid");
        initView();
        //设置初值为0
        circleView.setProgress(0);
        score_detail_total_score.setText("0 " + getResources().getString(R.string.branch));

        // Only the activity-info request is started here; the item list is requested from its
        // success callback.
        GetTdkActivityInfo();
    }

    private void GetTdkActivityInfo() {
        WeakHashMap params = new WeakHashMap();
        // EmpNo carries the user token and Func selects the server operation.
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", "TDK2-GetTdkActivityInfo");

        RestCall.builder().params(params).success((response) -> {
            // Starts the item request as soon as any response arrives, before parsing, so items
            // load even when this response is unusable; after a failure or error they are never
            // loaded.
            GetTdkSorceDetail();
            GetTdkActivityInfoBean GetTdkActivityInfoBean = JSON.parseObject(AppUtils.parseResultText(response), GetTdkActivityInfoBean.class);
            if (GetTdkActivityInfoBean != null) {
                if ("1".equals(GetTdkActivityInfoBean.getIsOk())) {
                    List<GetTdkActivityInfoBean.ListBean> list = GetTdkActivityInfoBean.getList();
                    if (list != null && !(list.size() == 0)) {
                        for (int i = 0; i < list.size(); i++) {
                            GetTdkActivityInfoBean.ListBean ActivityInfoBean = list.get(i);
                            // The first entry whose id equals the appid extra sets the title and
                            // banner, and the break stops the search; with no match the title
                            // keeps the text set in initView.
                            if (ActivityInfoBean.getId().equals(appid)) {
                                //Title
                                TextView title = (TextView) findViewById(butterknife.R.id.title);
                                title.setText(ActivityInfoBean.getActivityName());
                                // thumbnail(0.1f) shows a 10%-size version of the banner while the
                                // full image loads.
                                Glide.with(this).load(ActivityInfoBean.getImgBanner02()).thumbnail(0.1f).into(score_detail_img);
                                break;
                            }

                        }
                    } else {
                        ToastUtils2.showShortTextToast(AtyTDKSystemScore.this, GetTdkActivityInfoBean.getMsg());
                    }
                } else {
                    ToastUtils2.showShortTextToast(AtyTDKSystemScore.this, GetTdkActivityInfoBean.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(AtyTDKSystemScore.this, getResources().getString(R.string.network_connection_abnormal));
            }

        }).failure(() -> {
            ToastUtils2.showShortTextToast(AtyTDKSystemScore.this, getResources().getString(R.string.network_connection_abnormal));
        }).error((code, msg) -> {
            ToastUtils2.showShortTextToast(AtyTDKSystemScore.this, getResources().getString(R.string.network_connection_abnormal));
        }).build().execute();

    }

    private void initView() {
        TextView title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("愛口袋");
        findViewById(R.id.btn_back).setOnClickListener(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.score_detail_frame);
        score_detail_total_score = (TextView) findViewById(R.id.score_detail_total_score);
        score_detail_img = (ImageView) findViewById(R.id.score_detail_img);
        TextView teamName = (TextView) findViewById(R.id.tv_team_name);
        teamName.setText(ReportName);

        circleView = new CircleProgressView(AtyTDKSystemScore.this);
        circleView.setProgress(0);// 默认为0
        frameLayout.addView(circleView);
        // Shared WRAP_CONTENT params used to add each page's moving label to its TextMoveLayout.
        layoutParams = new ViewGroup.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);

        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // Scale factors against a 720 x 1184 base; e.g. a 1080 x 1776 screen gives 1.5 for both,
        // which then scales the label's width, padding and top.
        rateWidth = (float) (width / 720.0);
        rateHeight = (float) (height / 1184.0);
        moveTxHeight = dip2px(this, 30);

    }

    /**
     * Builds one page per entry of tdkScoreDetailList; getCount reads the list size, so the list
     * is filled before this adapter is set on the ViewPager.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return tdkScoreDetailList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates a page holding the item header, its current score, a SeekBar with a
            // floating label, the reporters list and a submit button.
            View view = View.inflate(mContext, R.layout.aty_tdk_score_item_five, null);
            LinearLayout dragLayout = (LinearLayout) view.findViewById(R.id.ly_score_05);

            TextView score_detale_name = (TextView) view.findViewById(R.id.tv_score_detale_name);
            TextView score_item_tx5 = (TextView) view.findViewById(R.id.score_item_tx5);

            SeekBar score_item_seekBar04 = (SeekBar) view.findViewById(R.id.score_item_seekBar12);
            TextMoveLayout score_item_txMove04 = (TextMoveLayout) view.findViewById(R.id.score_item_txMove12);

            //绑定数据到listView
            MyListView lv_Reporter = (MyListView) view.findViewById(R.id.lv_Reporter);

            Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
            final TextView moveText = new TextView(mContext);
            moveText.setBackground(getResources().getDrawable(R.drawable.seek_move));
            moveText.setGravity(Gravity.CENTER_HORIZONTAL);
            moveText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            moveText.setPadding(0, (int) (5 * rateHeight), 0, 0);
            moveText.setText("0");
            // Initial label box starts 35 px from the left and is 70 * rateWidth wide; with
            // rateWidth 1.5 it spans x 35 to 140.
            moveText.layout(35, (int) (1 * rateHeight), (int) (70 * rateWidth) + 35, moveTxHeight);
            score_item_txMove04.addView(moveText, layoutParams);

            // Width is only known after layout, so it is read in a posted runnable; e.g. a 900 px
            // SeekBar with rateWidth 1.5 gives 900 - 112 = 788.
            if (isFirst) {
                isFirst = false;
                score_item_seekBar04.post(() ->
                        seekBarWidth = score_item_seekBar04.getWidth() - (int) (75 * rateWidth));
            }


            // An item that already has a nonzero value shows it and moves the label to
            // seekBarWidth * actual / goal + 35; e.g. 788 * 5 / 10 + 35 = 429.
            if (!"0".equals(tdkScoreDetailList.get(position).getActualValue())) {
                stringBuffer.delete(0, stringBuffer.length());
                stringBuffer.append(tdkScoreDetailList.get(position).getActualValue()).append(" " + getResources().getString(R.string.branch));
                score_item_tx5.setText(stringBuffer.toString());
                moveText.setText(tdkScoreDetailList.get(position).getActualValue());
                moveText.layout((int) (seekBarWidth * (Float.parseFloat(tdkScoreDetailList.get(position).getActualValue()) / Float.parseFloat(tdkScoreDetailList.get(position).getGoalValue()))) + 35,
                        (int) (1 * rateHeight),
                        (int) (seekBarWidth * (Float.parseFloat(tdkScoreDetailList.get(position).getActualValue()) / Float.parseFloat(tdkScoreDetailList.get(position).getGoalValue()))) + (int) (70 * rateWidth) + 35,
                        moveTxHeight);
            }
            // Goal and actual are parsed as integers, so the SeekBar range is 0 to the goal. Both
            // are set before the change listener below is registered, so this initial progress
            // does not rewrite the item or the total.
            score_item_seekBar04.setMax(Integer.parseInt(tdkScoreDetailList.get(position).getGoalValue()));
            score_item_seekBar04.setProgress(Integer.parseInt(tdkScoreDetailList.get(position).getActualValue()));
            stringBuffer.delete(0, stringBuffer.length());
            // Header reads as the type name followed by the goal and the score unit in brackets.
            stringBuffer.append(tdkScoreDetailList.get(position).getTypeName()).append(" (").append(tdkScoreDetailList.get(position).getGoalValue()).append(getResources().getString(R.string.branch) + ")");
            score_detale_name.setText(stringBuffer.toString());

            //绑定数据到listView
            final List<GetTdkSorceDetailBean.GetTdkSorceDetailItemBean.ListBean> ListBeanList = tdkScoreDetailList.get(position).getListBeanList();
            // The reporters list gets an adapter only when the item has at least one entry.
            if (ListBeanList != null && ListBeanList.size() != 0) {
                BaseAdapter adapter  = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return ListBeanList.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return ListBeanList.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Reuses the holder kept in the row's tag so findViewById runs only when a
                        // row is first inflated.
                        ReporterViewHolder holder;
                        if (convertView == null) {
                            holder = new ReporterViewHolder();
                            convertView = View.inflate(mContext, R.layout.item_tdk_score, null);
                            holder.reporterView = (TextView) convertView.findViewById(R.id.tv_Reporter);
                            convertView.setTag(holder);
                        } else {
                            holder = (ReporterViewHolder) convertView.getTag();
                        }
                        GetTdkSorceDetailBean.GetTdkSorceDetailItemBean.ListBean bean = ListBeanList.get(position);
                        // Turns literal backslash-n pairs from the response into real line breaks.
                        holder.reporterView.setText(bean.getReporter().replace("\\n","\n"));
                        return convertView;
                    }

                    class ReporterViewHolder {
                        TextView reporterView;
                    }
                };
                lv_Reporter.setAdapter(adapter);
            }
            // Only the last page keeps the submit button; on every other page it is hidden.
            if (position == tdkScoreDetailList.size() - 1) {
                btn_submit.setOnClickListener((v)-> isOrNoOver());
            } else {
                btn_submit.setVisibility(View.GONE);
            }


            score_item_seekBar04.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean userCircleView) {
                    // Moves the label with the same formula as the initial position, using the new
                    // progress instead of the stored value.
                    moveText.layout((int) (seekBarWidth * (progress / Float.parseFloat(tdkScoreDetailList.get(position).getGoalValue()))) + 35,
                            (int) (1 * rateHeight),
                            (int) (seekBarWidth * (progress / Float.parseFloat(tdkScoreDetailList.get(position).getGoalValue()))) + (int) (70 * rateWidth) + 35,
                            moveTxHeight);
                    moveText.setText(String.valueOf(progress));
                    // Writes the progress back into this page's item so the total and the submit
                    // string see it.
                    tdkScoreDetailList.get(position).setActualValue(moveText.getText().toString());
                    stringBuffer.delete(0, stringBuffer.length());
                    stringBuffer.append(progress).append(" " + getResources().getString(R.string.branch));
                    score_item_tx5.setText(stringBuffer.toString());
                    totalScroe = 0;
                    // Recomputes the total from every item, not only this one; e.g. values 3, 4
                    // and 5 give 12.
                    for (TDKScoreDetailList tdkScore : tdkScoreDetailList) {
                        totalScroe += Integer.parseInt(tdkScore.getActualValue());
                    }
                    stringBuffer.delete(0, stringBuffer.length());
                    stringBuffer.append(totalScroe).append(" " + getResources().getString(R.string.branch));
                    score_detail_total_score.setText(stringBuffer.toString());
                    // The circle receives twice the total, so a total of 12 sets progress 24.
                    circleView.setProgress(totalScroe * 2);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //在进度条停止拖动时调用
                }
            });
            //拖动
            dragLayout.setOnTouchListener((v, event) -> {
                // Lets the user drag anywhere on the page within 100 px above or below the
                // SeekBar: the touch becomes a new event at the SeekBar's vertical centre.
                Rect seekRect = new Rect();
                //获取seekbar的位置，seekRect为一个矩形，矩形的四个点的坐标就是seekbar的位置
                score_item_seekBar04.getHitRect(seekRect);
                //判断触摸点的Y坐标是否在seekbar附近
                if (event.getY() >= (seekRect.top - 100)
                        && event.getY() <= (seekRect.bottom + 100)) {
                    float y1 = seekRect.top + seekRect.height() / 2;
                    // X is made relative to the SeekBar and clamped to its width; with left 40 and
                    // width 800, a touch at x 900 gives 860 and is clamped to 800.
                    float x1 = event.getX() - seekRect.left;
                    x1 = x1 < 0f ? 0 : x1 > seekRect.width() ? seekRect
                            .width() : x1;
                    MotionEvent evn1 = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(), event.getAction(), x1, y1,
                            event.getMetaState());
                    // The SeekBar's own handling decides whether the touch is consumed; touches
                    // outside the band return false.
                    return score_item_seekBar04.onTouchEvent(evn1);
                }
                return false;
            });


            container.addView(view);
            return view;
        }

    };

    /**
     * dp转 pix
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by screen density and adds 0.5 to round; 30dp at density 2.75 gives 82.5 +
        // 0.5, truncated to 83.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void isOrNoOver() {
        // An empty or null list makes the submit button do nothing.
        if ( tdkScoreDetailList==null || tdkScoreDetailList.size() == 0)
            return;
        // Items are checked in order: the first one still at "0" is named in a prompt and the scan
        // stops. Submission happens only when the last index is reached without a zero, which also
        // covers a single scored item.
        for (int i = 0; i < tdkScoreDetailList.size(); i++) {
            String actualValue = tdkScoreDetailList.get(i).getActualValue();
            if ("0".equals(actualValue)) {
                stringBuffer.delete(0, stringBuffer.length());
                stringBuffer.append(" <").append(tdkScoreDetailList.get(i).getTypeName()).append("> 还有未评分项,请继续评分!");
                alertdialog(stringBuffer.toString());
                break;
            } else if (i == tdkScoreDetailList.size() - 1) {
                //如果所有内容分数都已经评分
                alertWriteBook();
            }
        }
    }

    /**
     * Encodes every item as "id,value;" in list order, e.g. "7,5;8,3;", and passes it with appid
     * and teamId to the submit dialog.
     */
    private void alertWriteBook() {
        stringBuffer.delete(0, stringBuffer.length());
        for (int i = 0; i < tdkScoreDetailList.size(); i++) {
            stringBuffer.append(tdkScoreDetailList.get(i).getId()).append(",").append(tdkScoreDetailList.get(i).getActualValue()).append(";");
        }
        ScoreSubmitDialog signSubmitDialog = new ScoreSubmitDialog(AtyTDKSystemScore.this, appid, teamId, stringBuffer.toString(), "yes");
        signSubmitDialog.setOnSignSubmitCompleteListener((action) -> {
            // Leaves the screen when the dialog reports a completed submission.
            if (action) {
                 onBackPressed();
            }
        });
        signSubmitDialog.show();

    }

    /**
     * Scratch buffer shared by the page builder, the SeekBar listener and the submit path; each
     * use clears it first, and all of them run on the UI thread.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    private void alertdialog(String msg) {
        TdkScoreDialog signTDKDialog = new TdkScoreDialog(AtyTDKSystemScore.this, msg);
        // The prompt only informs; closing it leaves the scores unchanged.
        signTDKDialog.setOnSignTDKListener((closed) -> {
        });
        signTDKDialog.showDialog();
    }

    @Override
    public void onBackPressed() {
        // Also reached from the back button and after submission; it pauses Glide loads for this
        // screen and unregisters it from App.
        super.onBackPressed();
        Glide.with(this).pauseRequests();
        app.unregisterActivity(this);
    }

    /**
     * 获取TDK的评分内容详情
     */
    private void  GetTdkSorceDetail() {
        WeakHashMap params = new WeakHashMap();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", "TDK2-GetTdkSorceDetail");
        // Besides the token and function name, the item request is scoped by TeamId and AppId from
        // the intent.
        params.put("TeamId", teamId);
        params.put("AppId", appid);

        RestCall.builder().params(params).success((response) -> {
            // The progress dialog is closed on success, failure and error alike.
            closeDialog();
            GetTdkSorceDetailBean GetTdkSorceDetailBean = JSON.parseObject(AppUtils.parseResultText(response), GetTdkSorceDetailBean.class);
            if (GetTdkSorceDetailBean != null) {
                if ("1".equals(GetTdkSorceDetailBean.getIsOk())) {
                    if (GetTdkSorceDetailBean.getList() != null && GetTdkSorceDetailBean.getList().size() != 0) {
                        List<GetTdkSorceDetailBean.GetTdkSorceDetailItemBean> scoreList = GetTdkSorceDetailBean.getList();

                        ViewPager viewPager = (ViewPager) findViewById(R.id.score_detail_viewpager);
                        // Each returned item is wrapped with its id, title, score and reporter
                        // list and appended to the shared list before the adapter is attached.
                        for (GetTdkSorceDetailBean.GetTdkSorceDetailItemBean bean : scoreList) {
                            TDKScoreDetailList tdkScoreDetail = new TDKScoreDetailList(bean.getId(),
                                    bean.getNormTitle(), bean.getScore(), bean.getList());
                            tdkScoreDetailList.add(tdkScoreDetail);
                        }

                        viewPager.setAdapter(pagerAdapter);
                        LinearLayout mNumLayout = (LinearLayout) findViewById(R.id.mNumLayout);
                        // One 60 x 60 px indicator dot per item with a 20 px left gap; the first
                        // starts selected to match page 0.
                        imageViews = new ImageView[tdkScoreDetailList.size()];
                        for (int i = 0; i < tdkScoreDetailList.size(); i++) {
                            ImageView imageView = new ImageView(this);
                            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(60, 60);
                            indicatorParams.setMargins(20, 0, 0, 0);
                            imageView.setLayoutParams(indicatorParams);

                            imageViews[i] = imageView;
                            if (i == 0) {
                                //默认选中第一项
                                imageViews[i].setBackgroundResource(R.drawable.score_select);
                            } else {
                                imageViews[i].setBackgroundResource(R.drawable.score_select_not);
                            }
                            mNumLayout.addView(imageViews[i]);
                        }

                        // Keeps the dots in step with the visible page.
                        viewPager.addOnPageChangeListener(new PageIndicatorListener());
                    } else {
                        ToastUtils2.showShortTextToast(AtyTDKSystemScore.this, GetTdkSorceDetailBean.getMsg());
                    }
                } else {
                    ToastUtils2.showShortTextToast(AtyTDKSystemScore.this, GetTdkSorceDetailBean.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(AtyTDKSystemScore.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).failure(() -> {
            closeDialog();
            ToastUtils2.showShortTextToast(AtyTDKSystemScore.this, getResources().getString(R.string.network_connection_abnormal));
        }).error((code, msg) -> {
            closeDialog();
            ToastUtils2.showShortTextToast(AtyTDKSystemScore.this, getResources().getString(R.string.network_connection_abnormal));
        }).build().execute();

    }

    /**
     * 当viewPager页面改变时，显示对应的ImageView
     */
    class PageIndicatorListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Marks the selected position and resets every other dot, so exactly one dot shows as
            // selected.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.score_select);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.score_select_not);
                }
            }
        }
    }


    /**
     * Creates and shows the progress dialog only when none is open, so repeated calls do not stack
     * dialogs.
     */
    private void showDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    /**
     * Dismisses and clears the dialog so a later showDialog creates a new one.
     */
    private void closeDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; it goes through onBackPressed for the same cleanup.
        switch(v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }
}
