/*
 * Shows the lessons of one course series and lets the user open, enroll in or praise each one.
 * onCreate takes the title and series id from a JSON "VALUE" extra sent by an H5 page, or else
 * from the "TITLE" and "SCH_ID" extras. It then runs initView and initData in that order, because
 * the network callbacks write into the views that initView looks up. initData calls
 * Train-getSeriesInfo, fills the header from the first series record and copies the lesson rows
 * into listItem, which LessonAdapter shares. getView picks one of four row layouts per lesson, and
 * LessonClickListener routes each tap by view id to enrollment, praise, a detail screen or a
 * nested series opened in a new instance of this activity.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.microclass.bean.H5jsonBean;
import com.zentaria.iportal.microclass.bean.HomeLesson;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.microclass.bean.SeminarSubitem;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MicroClassDialog;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that also acts as its own click listener for the back and close buttons in the header;
 * the row clicks are handled by LessonClickListener instead.
 */
public class AtyMicroClassSeminarSubitem extends AtyBase implements View.OnClickListener {

    private TextView title;
    private Button btn_back;
    private ListView listview;
    private ImageView img;
    private TextView tv_content;

    /**
     * Created on the first response that carries rows and reused afterwards, so only one adapter
     * is ever attached to listview. Rows, and therefore the listeners that call
     * adapter.notifyDataSetChanged, exist only once it is set.
     */
    private LessonAdapter adapter = null;
    /**
     * The same list instance is handed to the adapter, so initData refreshes the rows by mutating
     * it in place with clear and addAll, and the adapter sees the new contents after
     * notifyDataSetChanged.
     */
    private List<HomeLesson> listItem = new ArrayList<>();
    /**
     * Set in onCreate before initView reads it; getStringExtra yields null when the launching
     * intent has no "TITLE" extra, so the title view can be given null.
     */
    private String str_title = "";
    /**
     * Series id sent as "SchId" by initData; it comes from MicroValue in the H5 JSON or from the
     * "SCH_ID" extra.
     */
    private String schId = "";

    private ImageView img_close;
    /**
     * Filled only when the activity was started with a non-empty "VALUE" extra; it stays null on
     * the plain intent path.
     */
    private H5jsonBean h5jsonBean;

    /**
     * Requests the series header and its lesson rows for schId, sending the user token, account
     * and stored uid. All results arrive through callbacks that touch img, tv_content and
     * listview, so initView must have run first.
     */
    private void initData() {
        RestCall.builder()
                .param("Func", "Train-getSeriesInfo")
                .param("EmpNo", app.getUserToken())
                .param("EmpName", app.getUserAccount())
                .param("AccountId", AppPrefs.getUid(AtyMicroClassSeminarSubitem.this))
                .param("SchId", schId)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String resultText) {
                        // The raw reply is first passed through CommonUtils.parseResultText and
                        // then bound by fastjson. An isOk of "1" means data, "5" means the session
                        // must end, and any other value is reported with the server message.
                        SeminarSubitem seminarSubitem = JSON.parseObject(CommonUtils.parseResultText(resultText), SeminarSubitem.class);
                        if (TextUtils.equals(seminarSubitem.getIsOk(), "1")) {
                            // Only the first element of getList feeds the header image and intro;
                            // later elements are ignored. When the list is null or empty the
                            // header views keep whatever visibility they already had.
                            if (seminarSubitem.getList() != null && seminarSubitem.getList().size() > 0) {
                                // The image is shown first and hidden again just below when the
                                // first record has no picture URL, so an empty URL always ends
                                // with the view gone.
                                img.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(seminarSubitem.getList().get(0).getSeriesPic())) {
                                    Glide.with(AtyMicroClassSeminarSubitem.this).load(seminarSubitem.getList().get(0).getSeriesPic()).into(img);
                                } else {
                                    img.setVisibility(View.GONE);
                                }
                                // The intro block follows the same rule as the image: visible with
                                // text when non-empty, otherwise gone.
                                if (!TextUtils.isEmpty(seminarSubitem.getList().get(0).getSeriesIntro())) {
                                    tv_content.setVisibility(View.VISIBLE);
                                    tv_content.setText(seminarSubitem.getList().get(0).getSeriesIntro());
                                } else {
                                    tv_content.setVisibility(View.GONE);
                                }
                            }
                            // A null or empty getList2 leaves listItem and the shown rows
                            // untouched, so rows from an earlier load would stay on screen.
                            if (seminarSubitem.getList2() != null && seminarSubitem.getList2().size() > 0) {
                                listItem.clear();
                                listItem.addAll(seminarSubitem.getList2());
                                // First load attaches a new adapter over listItem; later loads
                                // only notify, since the adapter already holds the same list
                                // object.
                                if (adapter == null) {
                                    adapter = new LessonAdapter(AtyMicroClassSeminarSubitem.this, listItem);
                                    listview.setAdapter(adapter);
                                } else
                                    adapter.notifyDataSetChanged();
                            }
                        }else if (TextUtils.equals(seminarSubitem.getIsOk(), "5")) {
                            // Status "5" shows the server message in a logout dialog. Confirming
                            // finishes every activity registered with App, while the cancel
                            // handler is empty.
                            LogoutDialog dialog = new LogoutDialog(AtyMicroClassSeminarSubitem.this, seminarSubitem.getMsg());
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
                            // Any status other than "1" or "5" surfaces the server's own message
                            // as a long toast.
                            ToastUtils2.showTextToast(AtyMicroClassSeminarSubitem.this, seminarSubitem.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // The server's error code and message are not shown; this branch and the
                        // failure branch both show the same network-abnormal text.
                        ToastUtils2.showResToast(AtyMicroClassSeminarSubitem.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(AtyMicroClassSeminarSubitem.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .build()
                .execute();
    }


    /**
     * ListView adapter over the HomeLesson list it is given. It keeps that list by reference, so
     * changes made by initData or by the click handlers appear after notifyDataSetChanged.
     */
    protected class LessonAdapter extends BaseAdapter {
        private List<HomeLesson> items;
        private Context context;
        private LayoutInflater inflater;

        public LessonAdapter(Context context, List<HomeLesson> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the shared list on each call, so the count always matches listItem after
            // initData replaces its contents.
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids shift whenever rows are inserted or removed
            // ahead of a lesson.
            return position;
        }

        /**
         * Caches every view of the inflated row. One layout holds all four row variants, and
         * getView switches between them only by visibility, so each holder keeps references to all
         * of them.
         */
        class ViewHolder2 {
            public RelativeLayout rootLayout = null;
            /**
             * Views of the online-lesson variant, shown when styleType is "1".
             */
            public ImageView typeImg = null;//线上
            public TextView nameText = null;
            public TextView teacherText = null;
            public TextView objectText = null;
            public TextView codeText = null;
            public TextView timeText = null;
            public TextView personCountText = null;
            public TextView addressText = null;
            public Button agreeButton = null;

            /**
             * Views of the card variant, shown when styleType is "3" and the lesson is not a
             * series.
             */
            public LinearLayout cardLayout = null;//卡片
            public ImageView cardTypeImg = null;
            public TextView cardNameText = null;
            public TextView cardContentText = null;
            public TextView cardTeacherText = null;
            public TextView cardObjectText = null;
            public TextView cardCodeText = null;
            public TextView cardBrowseText = null;
            public ImageView cardPraiseImg = null;
            public TextView cardPraiseCountText = null;

            /**
             * Views of the video variant, shown when styleType is "2" and the lesson is not a
             * series.
             */
            public RelativeLayout videoCardLayout = null;//视频
            public ImageView videoCoverImg = null;
            public TextView videoNumText = null;
            public ImageView videoTypeImg = null;
            public TextView videoLengthText = null;

            public TextView videoTitleText = null;
            public TextView videoCodeText = null;
            public ImageView videoCourseImg = null;
            public TextView videoContentText = null;
            public TextView videoBrowseText = null;
            public ImageView videoPraiseImg = null;
            public TextView videoPraiseCountText = null;

            /**
             * Views of the series variant, shown for styleType "2" or "3" whenever isSeries is
             * "1".
             */
            public RelativeLayout seriesLayout = null;//系列课
            public ImageView seriesImg = null;
            public TextView seriesNumText = null;
            public TextView seriesTitleText = null;
            public TextView seriesContentText = null;

            /**
             * Divider shown under the video and series variants and hidden for the online and card
             * variants.
             */
            public View dividerView = null;

            /**
             * Only stores the references; the holder does no lookups of its own, which getView
             * does once per inflated row.
             */
            public ViewHolder2(RelativeLayout rootLayout, ImageView typeImg, TextView nameText, TextView teacherText, TextView objectText, TextView codeText,
                               TextView timeText, TextView personCountText, TextView addressText, Button agreeButton, LinearLayout cardLayout,
                               ImageView cardTypeImg, TextView cardNameText, TextView cardContentText, TextView cardTeacherText,
                               TextView cardObjectText, TextView cardCodeText, TextView cardBrowseText, ImageView cardPraiseImg, TextView cardPraiseCountText,
                               RelativeLayout videoCardLayout, ImageView videoCoverImg, TextView videoNumText, ImageView videoTypeImg, TextView videoLengthText,
                               TextView videoTitleText, TextView videoCodeText, ImageView videoCourseImg, TextView videoContentText, TextView videoBrowseText,
                               ImageView videoPraiseImg, TextView videoPraiseCountText, RelativeLayout seriesLayout, ImageView seriesImg, TextView seriesNumText,
                               TextView seriesTitleText, TextView seriesContentText, View dividerView) {
                this.rootLayout = rootLayout;
                this.typeImg = typeImg;
                this.nameText = nameText;
                this.teacherText = teacherText;
                this.objectText = objectText;
                this.codeText = codeText;
                this.timeText = timeText;
                this.personCountText = personCountText;
                this.addressText = addressText;
                this.agreeButton = agreeButton;

                this.cardLayout = cardLayout;
                this.cardTypeImg = cardTypeImg;
                this.cardNameText = cardNameText;
                this.cardContentText = cardContentText;
                this.cardTeacherText = cardTeacherText;
                this.cardObjectText = cardObjectText;
                this.cardCodeText = cardCodeText;
                this.cardBrowseText = cardBrowseText;
                this.cardPraiseImg = cardPraiseImg;
                this.cardPraiseCountText = cardPraiseCountText;

                this.videoCardLayout = videoCardLayout;
                this.videoCoverImg = videoCoverImg;
                this.videoNumText = videoNumText;
                this.videoTypeImg = videoTypeImg;
                this.videoLengthText = videoLengthText;

                this.videoTitleText = videoTitleText;
                this.videoCodeText = videoCodeText;
                this.videoCourseImg = videoCourseImg;
                this.videoContentText = videoContentText;
                this.videoBrowseText = videoBrowseText;
                this.videoPraiseImg = videoPraiseImg;
                this.videoPraiseCountText = videoPraiseCountText;

                this.seriesLayout = seriesLayout;
                this.seriesImg = seriesImg;
                this.seriesNumText = seriesNumText;
                this.seriesTitleText = seriesTitleText;
                this.seriesContentText = seriesContentText;

                this.dividerView = dividerView;
            }
        }

        /**
         * Inflates and looks up views only when the ListView offers no recycled row, then binds
         * the lesson at position into whichever variant its styleType and isSeries select. Each
         * branch also installs fresh click listeners, replacing the ones left by the previous
         * lesson shown in a recycled row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.frg_micro_class_home_new_lesson, null);

                RelativeLayout rootLayout = convertView.findViewById(R.id.rl_01);
                ImageView typeImg = convertView.findViewById(R.id.img_type);//线上
                TextView nameText = convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                TextView teacherText = convertView.findViewById(R.id.tv_teacher);
                TextView objectText = convertView.findViewById(R.id.tv_object);
                TextView codeText = convertView.findViewById(R.id.tv_code);
                TextView timeText = convertView.findViewById(R.id.tv_time);
                TextView personCountText = convertView.findViewById(R.id.tv_person_count);
                TextView addressText = convertView.findViewById(R.id.tv_address);
                Button agreeButton = convertView.findViewById(R.id.btn_agree);

                LinearLayout cardLayout = convertView.findViewById(R.id.ly_02);//卡片
                ImageView cardTypeImg = convertView.findViewById(R.id.img_type_02);
                TextView cardNameText = convertView.findViewById(R.id.tv_name_02);
                TextView cardContentText = convertView.findViewById(R.id.tv_content_02);
                TextView cardTeacherText = convertView.findViewById(R.id.tv_teacher_02);
                TextView cardObjectText = convertView.findViewById(R.id.tv_object_02);
                TextView cardCodeText = convertView.findViewById(R.id.tv_code_02);

                TextView cardBrowseText = convertView.findViewById(R.id.tv_times_02);
                ImageView cardPraiseImg = convertView.findViewById(R.id.img_praise_02);
                TextView cardPraiseCountText = convertView.findViewById(R.id.tv_praise_count_02);

                RelativeLayout videoCardLayout = convertView.findViewById(R.id.rl_01_03);//视频
                ImageView videoCoverImg = convertView.findViewById(R.id.img_03);
                TextView videoNumText = convertView.findViewById(R.id.tv_num_03);
                ImageView videoTypeImg = convertView.findViewById(R.id.img_tv_book_03);
                TextView videoLengthText = convertView.findViewById(R.id.tv_long_03);

                TextView videoTitleText = convertView.findViewById(R.id.tv_title_03);
                TextView videoCodeText = convertView.findViewById(R.id.tv_code_03);
                ImageView videoCourseImg = convertView.findViewById(R.id.img_type_03);
                TextView videoContentText = convertView.findViewById(R.id.tv_content_03);
                TextView videoBrowseText = convertView.findViewById(R.id.tv_times_03);
                ImageView videoPraiseImg = convertView.findViewById(R.id.img_praise_03);
                TextView videoPraiseCountText = convertView.findViewById(R.id.tv_praise_count_03);

                RelativeLayout seriesLayout = convertView.findViewById(R.id.rl_01_04);//系列课
                ImageView seriesImg = convertView.findViewById(R.id.img_04);
                TextView seriesNumText = convertView.findViewById(R.id.tv_num_04);
                TextView seriesTitleText = convertView.findViewById(R.id.tv_title_04);
                TextView seriesContentText = convertView.findViewById(R.id.tv_content_04);

                View dividerView = convertView.findViewById(R.id.view01);

                holder = new ViewHolder2(rootLayout, typeImg, nameText, teacherText, objectText, codeText, timeText, personCountText, addressText, agreeButton,
                        cardLayout, cardTypeImg, cardNameText, cardContentText, cardTeacherText, cardObjectText, cardCodeText, cardBrowseText, cardPraiseImg, cardPraiseCountText,
                        videoCardLayout, videoCoverImg, videoNumText, videoTypeImg, videoLengthText,
                        videoTitleText, videoCodeText, videoCourseImg, videoContentText, videoBrowseText, videoPraiseImg, videoPraiseCountText,
                        seriesLayout, seriesImg, seriesNumText, seriesTitleText, seriesContentText, dividerView);
                // Storing the holder in the tag lets later calls with a recycled convertView skip
                // all the findViewById lookups.
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            HomeLesson item = this.items.get(position);

            // One Glide request manager bound to the adapter's context serves every image load of
            // this row.
            RequestManager requestBuilder = Glide.with(this.context);

            // A styleType of "1" selects the online layout, "3" the card or series layout, and "2"
            // the video or series layout. Any other value changes nothing, so a recycled row keeps
            // the layout and texts of the lesson it showed before.
            if (item.getStyleType().equals("1")) {
                // Every branch sets all five visibilities explicitly, because a recycled row may
                // still show the variant of a different lesson.
                holder.rootLayout.setVisibility(View.VISIBLE);
                holder.cardLayout.setVisibility(View.GONE);
                holder.videoCardLayout.setVisibility(View.GONE);
                holder.seriesLayout.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.GONE);

                requestBuilder.load(item.getCourseTypeImg()).into(holder.typeImg);
                holder.nameText.setText(item.getName());
                holder.teacherText.setText(item.getTeacherName());
                holder.objectText.setText(item.getApplyObject());
                holder.codeText.setText(item.getCode());
                // Shows the time span as start and end joined by a hyphen, and enrollment as
                // enrolled over limit; for example 12 enrolled of 30 reads "12/30".
                holder.timeText.setText(item.getStartTime() + "-" + item.getEndTime());
                holder.personCountText.setText(item.getEnrollNum() + "/" + item.getLimitNum());
                holder.addressText.setText(item.getStudyAddress());

                // The row and its enroll button get separate listener instances of the same class.
                // onClick tells them apart by view id, so the row opens details and the button
                // enrolls.
                holder.rootLayout.setOnClickListener(new LessonClickListener(item, holder.rootLayout, holder.cardLayout, holder.videoCardLayout, holder.seriesLayout, holder.agreeButton, holder.cardPraiseImg, holder.videoPraiseImg));
                holder.agreeButton.setOnClickListener(new LessonClickListener(item, holder.rootLayout, holder.cardLayout, holder.videoCardLayout, holder.seriesLayout, holder.agreeButton, holder.cardPraiseImg, holder.videoPraiseImg));
            } else if (item.getStyleType().equals("3")) {
                // A series flag of "1" overrides the card style and shows the series block, whose
                // tap opens the nested series list.
                if (item.getIsSeries().equals("1")) {//系列课
                    holder.rootLayout.setVisibility(View.GONE);
                    holder.cardLayout.setVisibility(View.GONE);
                    holder.videoCardLayout.setVisibility(View.GONE);
                    holder.seriesLayout.setVisibility(View.VISIBLE);
                    holder.dividerView.setVisibility(View.VISIBLE);

                    requestBuilder.load(item.getImg()).into(holder.seriesImg);
                    // The series code is shown after a fixed label prefix, while the title comes
                    // from getName.
                    holder.seriesNumText.setText("编码:" + item.getCode());
                    holder.seriesTitleText.setText(item.getName());

                    holder.seriesLayout.setOnClickListener(new LessonClickListener(item, holder.rootLayout, holder.cardLayout, holder.videoCardLayout, holder.seriesLayout, holder.agreeButton, holder.cardPraiseImg, holder.videoPraiseImg));
                } else {//卡片
                    holder.rootLayout.setVisibility(View.GONE);
                    holder.cardLayout.setVisibility(View.VISIBLE);
                    holder.videoCardLayout.setVisibility(View.GONE);
                    holder.seriesLayout.setVisibility(View.GONE);
                    holder.dividerView.setVisibility(View.GONE);

                    // The card variant fills name, intro, teacher, audience, code and the browse
                    // and praise counts. The counts are strings from the server and are set as
                    // text, not as resource ids.
                    requestBuilder.load(item.getCourseTypeImg()).into(holder.cardTypeImg);
                    holder.cardNameText.setText(item.getName());
                    holder.cardContentText.setText(item.getIntro());
                    holder.cardTeacherText.setText(item.getTeacherName());
                    holder.cardObjectText.setText(item.getApplyObject());
                    holder.cardCodeText.setText(item.getCode());
                    holder.cardBrowseText.setText(item.getBrowseNumber());
                    holder.cardPraiseCountText.setText(item.getPraiseNumber());
                    // A praise flag of "1" shows the praised icon and any other value the
                    // unpraised one. Drawables go through SkinCompatResources so the current
                    // skin's version is used.
                    if (item.getIsPraise().equals("1")) {
                        holder.cardPraiseImg.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_yes));
                    } else {
                        holder.cardPraiseImg.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_no));
                    }

                    holder.cardLayout.setOnClickListener(new LessonClickListener(item, holder.rootLayout, holder.cardLayout, holder.videoCardLayout, holder.seriesLayout, holder.agreeButton, holder.cardPraiseImg, holder.videoPraiseImg));
                    // The praise icon has its own listener, so tapping it praises the lesson
                    // instead of opening the card.
                    holder.cardPraiseImg.setOnClickListener(new LessonClickListener(item, holder.rootLayout, holder.cardLayout, holder.videoCardLayout, holder.seriesLayout, holder.agreeButton, holder.cardPraiseImg, holder.videoPraiseImg));
                }
            } else if (item.getStyleType().equals("2")) {
                // For styleType "2" the series flag again decides between the series block and the
                // video card.
                if (item.getIsSeries().equals("1")) {//系列课
                    holder.rootLayout.setVisibility(View.GONE);
                    holder.cardLayout.setVisibility(View.GONE);
                    holder.videoCardLayout.setVisibility(View.GONE);
                    holder.seriesLayout.setVisibility(View.VISIBLE);
                    holder.dividerView.setVisibility(View.VISIBLE);

                    requestBuilder.load(item.getImg()).into(holder.seriesImg);
                    holder.seriesNumText.setText("编码:" + item.getCode());
                    holder.seriesTitleText.setText(item.getName());

                    holder.seriesLayout.setOnClickListener(new LessonClickListener(item, holder.rootLayout, holder.cardLayout, holder.videoCardLayout, holder.seriesLayout, holder.agreeButton, holder.cardPraiseImg, holder.videoPraiseImg));
                } else {//视频
                    holder.rootLayout.setVisibility(View.GONE);
                    holder.cardLayout.setVisibility(View.GONE);
                    holder.videoCardLayout.setVisibility(View.VISIBLE);
                    holder.seriesLayout.setVisibility(View.GONE);
                    holder.dividerView.setVisibility(View.VISIBLE);

                    // The cover and the course-type icon of the video card are loaded from two
                    // separate URLs, getImg and getCourseTypeImg.
                    requestBuilder.load(item.getImg()).into(holder.videoCoverImg);
                    holder.videoNumText.setText("编码:" + item.getCode());
                    // A courseware format of "1" shows the video icon, and every other format
                    // shows the book icon.
                    if (item.getCoursewareFormat().equals("1"))
                        holder.videoTypeImg.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable((R.drawable.micro_tv)));
                    else
                        holder.videoTypeImg.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable((R.drawable.micro_book)));
                    holder.videoLengthText.setText(item.getCourseSize());
                    holder.videoTitleText.setText(item.getName());
                    requestBuilder.load(item.getCourseTypeImg()).into(holder.videoCourseImg);
                    holder.videoCodeText.setText(item.getCode());
                    holder.videoContentText.setText(item.getIntro());
                    holder.videoBrowseText.setText(item.getBrowseNumber());
                    holder.videoPraiseCountText.setText(item.getPraiseNumber());
                    // Same praise-icon rule as the card variant, applied to the video card's icon.
                    if (item.getIsPraise().equals("1")) {
                        holder.videoPraiseImg.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_yes));
                    } else {
                        holder.videoPraiseImg.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_no));
                    }
                    holder.videoCardLayout.setOnClickListener(new LessonClickListener(item, holder.rootLayout, holder.cardLayout, holder.videoCardLayout, holder.seriesLayout, holder.agreeButton, holder.cardPraiseImg, holder.videoPraiseImg));
                    // The video praise icon gets its own listener, handled in onClick as its own
                    // view-id case.
                    holder.videoPraiseImg.setOnClickListener(new LessonClickListener(item, holder.rootLayout, holder.cardLayout, holder.videoCardLayout, holder.seriesLayout, holder.agreeButton, holder.cardPraiseImg, holder.videoPraiseImg));
                }
            }

            return convertView;
        }

        /**
         * Click handler bound to one lesson at bind time. It stores the row's views, but onClick
         * chooses its action only from the id of the clicked view and from the stored lesson.
         */
        protected class LessonClickListener implements View.OnClickListener {
            private HomeLesson teach;
            private RelativeLayout rootLayout;
            private LinearLayout cardLayout;
            private RelativeLayout videoCardLayout;
            private RelativeLayout seriesLayout;
            private Button button;
            private ImageView praiseImg;
            private ImageView videoPraiseImg;

            public LessonClickListener(HomeLesson teach, RelativeLayout rootLayout, LinearLayout cardLayout, RelativeLayout videoCardLayout, RelativeLayout seriesLayout, Button button, ImageView praiseImg, ImageView videoPraiseImg) {
                this.rootLayout = rootLayout;
                this.button = button;
                this.praiseImg = praiseImg;
                this.teach = teach;
                this.cardLayout = cardLayout;
                this.videoCardLayout = videoCardLayout;
                this.videoPraiseImg = videoPraiseImg;
                this.seriesLayout = seriesLayout;
            }

            /**
             * Sends a praise action ("ActionType" "1") for the given id. The caller has already
             * raised the local count and flag before the reply arrives; these callbacks only
             * report problems and never change the lesson.
             */
            private void praise(String needCommentId) {
                RestCall.builder()
                        .param("Func", "Train-setPraise")
                        .param("EmpNo", app.getUserToken())
                        .param("EmpName", app.getUserAccount())
                        .param("AccountId", AppPrefs.getUid(AtyMicroClassSeminarSubitem.this))
                        .param("NeedCommentId", needCommentId)
                        .param("ActionType", "1")
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String resultText) {
                                CommonResult result = JSON.parseObject(CommonUtils.parseResultText(resultText), CommonResult.class);
                                // A status of "1" needs no handling here. "5" leads to the logout
                                // dialog, and any other status shows the server message.
                                if (!TextUtils.equals(result.getIsOk(), "1")) {
                                    if (TextUtils.equals(result.getIsOk(), "5")) {
                                        LogoutDialog dialog = new LogoutDialog(AtyMicroClassSeminarSubitem.this, result.getMsg());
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
                                        ToastUtils2.showTextToast(AtyMicroClassSeminarSubitem.this, result.getMsg(), Toast.LENGTH_LONG);
                                    }
                                }
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils2.showResToast(AtyMicroClassSeminarSubitem.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                ToastUtils2.showResToast(AtyMicroClassSeminarSubitem.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                            }
                        })
                        .build()
                        .execute();

            }

            /**
             * Requests enrollment in a single non-series lesson, with a fixed AppId of "1" and
             * empty phase and package numbers. Every outcome is reported through the adapter's
             * context.
             */
            private void applyCourse(String schId) {
                RestCall.builder()
                        .param("Func", "Train-setCourseApply")
                        .param("EmpNo", app.getUserToken())
                        .param("AccountId", AppPrefs.getUid(AtyMicroClassSeminarSubitem.this))
                        .param("AppId", "1")
                        .param("SchId", schId)
                        .param("PhaseNo", "")
                        .param("PackageNo", "")
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String resultText) {
                                MicroDialogBean result = JSON.parseObject(CommonUtils.parseResultText(resultText), MicroDialogBean.class);
                                // Success and the generic failure path both just show the server
                                // message; only status "5" behaves differently by offering logout.
                                if (TextUtils.equals(result.getIsOk(), "1")) {
                                    ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_LONG);
                                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                                    LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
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
                                    ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_LONG);
                                }
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils2.showResToast(context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                ToastUtils2.showResToast(context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                            }
                        })
                        .build()
                        .execute();
            }

            /**
             * Dispatches on the clicked view's id. Each lesson row binds only the views of its own
             * variant, so only the cases for those views can fire for that lesson.
             */
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Enroll button: a series lesson opens MicroClassDialog with token, uid and
                    // lesson id, whose result callback does nothing; other lessons are enrolled
                    // directly through applyCourse.
                    case R.id.btn_agree://报名
                        if (teach.getIsSeries().equals("1")) {
                            MicroClassDialog dialog = new MicroClassDialog(context, app.getUserToken(), AppPrefs.getUid(context), teach.getId());
                            dialog.setOnSignTDKListener(new MicroClassDialog.OnDialogResultListener() {
                                @Override
                                public void onResult(boolean flag) {

                                }
                            });
                            dialog.showDialog();
                        } else {
                            applyCourse(teach.getId());
                        }
                        break;
                    // Card tap: a series opens this activity again for the nested series.
                    // Otherwise the browse count is raised locally before opening the lesson
                    // detail.
                    case R.id.ly_02://进入详情
                        if (TextUtils.equals(teach.getIsSeries(), "1")) {
                            Intent intent = new Intent(context, AtyMicroClassSeminarSubitem.class);
                            intent.putExtra("SCH_ID", teach.getId());
                            intent.putExtra("TITLE", teach.getName());
                            context.startActivity(intent);
                        } else {
                            // getBrowseNumber must hold a decimal integer string, since
                            // Integer.parseInt throws NumberFormatException on anything else; "41"
                            // becomes "42".
                            int browseNum = Integer.parseInt(teach.getBrowseNumber());
                            browseNum++;
                            teach.setBrowseNumber(Integer.toString(browseNum));
                            // Refreshes the list so the new browse count is drawn before the
                            // detail screen is opened.
                            notifyDataSetChanged();
                            Intent intent = new Intent(AtyMicroClassSeminarSubitem.this, AtyOnlineLessonDetail.class);
                            intent.putExtra("TITLE", teach.getName());
                            intent.putExtra("SCH_ID", teach.getId());
                            startActivity(intent);
                        }
                        break;
                    // Card praise: only a flag of exactly "0" sends the request. The count is
                    // raised locally (for example "7" to "8") and the flag set to "1", so a second
                    // tap gives the already-praised toast.
                    case R.id.img_praise_02:
                        if (teach.getIsPraise().equals("0")) {
                            praise(teach.getId());
                            teach.setPraiseNumber(Integer.toString(Integer.parseInt(teach.getPraiseNumber()) + 1));
                            teach.setIsPraise("1");
                            // Redraws the row so the icon switches to the praised drawable chosen
                            // in getView.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils2.showTextToast(context, "已经点过赞了", Toast.LENGTH_LONG);
                        }
                        break;
                    // The online row opens the detail screen only when getLinkUrl is non-empty. It
                    // passes the course-detail URL, the id and the series flag.
                    case R.id.rl_01://进入新培线上课、H5
                        if (!TextUtils.isEmpty(teach.getLinkUrl())) {
                            Intent intent = new Intent(AtyMicroClassSeminarSubitem.this, AtyMicroClassDetail.class);
                            intent.putExtra("COURSE_DETAIL_URL", teach.getCourseDetailUrl());
                            intent.putExtra("ID", teach.getId());
                            intent.putExtra("IsSeries", teach.getIsSeries());
                            startActivity(intent);
                        }
                        break;
                    // Video card tap follows the same rules as the card tap, including the local
                    // browse-count increment.
                    case R.id.rl_01_03://进入新培视频课
                        if (TextUtils.equals(teach.getIsSeries(), "1")) {
                            Intent intent = new Intent(context, AtyMicroClassSeminarSubitem.class);
                            intent.putExtra("SCH_ID", teach.getId());
                            intent.putExtra("TITLE", teach.getName());
                            context.startActivity(intent);
                        } else {
                            int browseNum = Integer.parseInt(teach.getBrowseNumber());
                            browseNum++;
                            teach.setBrowseNumber(Integer.toString(browseNum));
                            notifyDataSetChanged();
                            Intent intent = new Intent(AtyMicroClassSeminarSubitem.this, AtyOnlineLessonDetail.class);
                            intent.putExtra("TITLE", teach.getName());
                            intent.putExtra("SCH_ID", teach.getId());
                            startActivity(intent);
                        }
                        break;
                    // Video praise applies the same flag check and local update as the card praise
                    // icon.
                    case R.id.img_praise_03:
                        if (teach.getIsPraise().equals("0")) {
                            praise(teach.getId());
                            teach.setPraiseNumber(Integer.toString(Integer.parseInt(teach.getPraiseNumber()) + 1));
                            teach.setIsPraise("1");
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils2.showTextToast(context, "已经点过赞了", Toast.LENGTH_LONG);
                        }
                        break;
                    // A series row opens a new instance of this activity. onCreate reads its
                    // "SCH_ID" and "TITLE" through the non-H5 branch and loads that series.
                    case R.id.rl_01_04://点击系列课打开该系列的课程列表
                        Intent intent2 = new Intent(AtyMicroClassSeminarSubitem.this, AtyMicroClassSeminarSubitem.class);
                        intent2.putExtra("SCH_ID", teach.getId());
                        intent2.putExtra("TITLE", teach.getName());
                        startActivity(intent2);
                        break;
                }

            }

        }
    }

    /**
     * Looks up the header and list views from the content view, so it must run after
     * setContentView. It also needs str_title already set by onCreate.
     */
    private void initView() {
        title = findViewById(butterknife.R.id.title);
        btn_back = findViewById(R.id.btn_back);
        listview = findViewById(R.id.listview);
        img = findViewById(R.id.img);
        tv_content = findViewById(R.id.tv_content);
        img_close = findViewById(R.id.img_close);
        title.setText(str_title);
        // Both header buttons route to this activity's onClick, which separates them by id.
        btn_back.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    /**
     * Sets the layout, registers with App and works out title and series id before initView and
     * initData use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_class_seminar_subitem);
        // Registration lets App close this screen through finishAllActivities or
        // finishActivitiesByName. onBackPressed unregisters it again.
        app.registerActivity(this);

        //接收H5传来的Json
        Intent receiveIntent = getIntent();
        String VALUE = receiveIntent.getStringExtra("VALUE");
        // A non-empty "VALUE" means an H5 page started the screen. Its JSON MicroTitle and
        // MicroValue become the title and series id.
        if (!StringUtils2.isEmpty(VALUE)) {// json有值 表示从H5点击的
            Gson gson = new Gson();
            h5jsonBean = gson.fromJson(VALUE, H5jsonBean.class);
            str_title = h5jsonBean.getMicroTitle();
            schId = h5jsonBean.getMicroValue();
        } else {
            // Native launches, including the nested series opened from a row, pass the title and
            // series id as plain extras.
            str_title = getIntent().getStringExtra("TITLE");
            schId = getIntent().getStringExtra("SCH_ID");
        }

        initView();
        initData();
    }

    /**
     * Back runs the normal back handling, while close asks App to finish the activities matched by
     * the microclass package name.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int VId = view.getId();
        if (VId == R.id.btn_back) {
            onBackPressed();
        } else if (VId == R.id.img_close) {
            app.finishActivitiesByName("com.zentaria.iportal.microclass");
        }
    }

    /**
     * Unregisters from App after the default back handling, so App no longer tracks this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }
}
