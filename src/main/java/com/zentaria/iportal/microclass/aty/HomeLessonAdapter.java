/*
 * Shows a list of lessons as rows. Each row is inflated from one layout that holds four
 * alternative blocks, and only one block is made visible per lesson, chosen from its styleType and
 * isSeries flags. getView caches the row's views in HomeLessonViewHolder, binds text and Glide
 * images, and attaches a fresh LessonClickListener to each clickable view. The listener picks an
 * action from the clicked view's id: open a detail screen, enrol, or like. Enrolment and likes are
 * sent with RestCall posts. The lessons list is shared state: clicks change lesson fields in place
 * and then call notifyDataSetChanged, so getView redraws from the changed data.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.microclass.bean.HomeLesson;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MicroClassDialog;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * Adapter over a list the caller owns. Rows are recycled, so every bind must reset whatever an
 * earlier lesson left on the reused views.
 */
@SuppressLint("ResourceAsColor")
public class HomeLessonAdapter extends BaseAdapter {
    /**
     * Used for inflating, Glide, AppPrefs, toasts, dialogs and startActivity. Intents are started
     * on it without FLAG_ACTIVITY_NEW_TASK, which works when this is an Activity context.
     */
    private Context context;
    /**
     * Held by reference, not copied. getCount and getView read it live, and click handlers write
     * back into its elements, so outside changes to it need notifyDataSetChanged to show.
     */
    private List<HomeLesson> lessons;
    /**
     * Built once from the context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    /**
     * lessons must be non-null, because getCount calls size() on it as soon as the list view asks.
     */
    public HomeLessonAdapter(Context context, List<HomeLesson> lessons) {
        this.context = context;
        this.lessons = lessons;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, so getView is never called for it.
        return this.lessons.size();
    }

    @Override
    public Object getItem(int position) {
        return this.lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the lesson when
        // the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        HomeLessonViewHolder holder;

        if (view == null) {
            // Inflating with a null root means the layout's own root layout_* attributes are not
            // resolved against the list's parent.
            view = this.inflater.inflate(R.layout.frg_micro_class_home_new_lesson, null);

            RelativeLayout rootLayout = (RelativeLayout) view.findViewById(R.id.rl_01);
            ImageView typeImage = (ImageView) view.findViewById(R.id.img_type);
            // This id is looked up through com.zentaria.dallas_core.R rather than this app's R. The
            // inflated layout must contain a view with that id, or nameText is null and setText
            // fails later.
            TextView nameText = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
            TextView teacherText = (TextView) view.findViewById(R.id.tv_teacher);
            TextView objectText = (TextView) view.findViewById(R.id.tv_object);
            TextView codeText = (TextView) view.findViewById(R.id.tv_code);
            TextView timeText = (TextView) view.findViewById(R.id.tv_time);
            TextView personCountText = (TextView) view.findViewById(R.id.tv_person_count);
            TextView addressText = (TextView) view.findViewById(R.id.tv_address);
            Button agreeButton = (Button) view.findViewById(R.id.btn_agree);

            LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ly_02);
            ImageView contentTypeImage = (ImageView) view.findViewById(R.id.img_type_02);
            TextView contentNameText = (TextView) view.findViewById(R.id.tv_name_02);
            TextView contentIntroText = (TextView) view.findViewById(R.id.tv_content_02);
            TextView contentTeacherText = (TextView) view.findViewById(R.id.tv_teacher_02);
            TextView contentObjectText = (TextView) view.findViewById(R.id.tv_object_02);
            TextView contentCodeText = (TextView) view.findViewById(R.id.tv_code_02);
            TextView contentTimesText = (TextView) view.findViewById(R.id.tv_times_02);
            ImageView contentPraiseImage = (ImageView) view.findViewById(R.id.img_praise_02);
            TextView contentPraiseCountText = (TextView) view.findViewById(R.id.tv_praise_count_02);

            RelativeLayout thirdLayout = (RelativeLayout) view.findViewById(R.id.rl_01_03);
            ImageView thirdImage = (ImageView) view.findViewById(R.id.img_03);
            TextView thirdNumText = (TextView) view.findViewById(R.id.tv_num_03);
            ImageView thirdBookImage = (ImageView) view.findViewById(R.id.img_tv_book_03);
            TextView thirdLengthText = (TextView) view.findViewById(R.id.tv_long_03);
            TextView thirdTitleText = (TextView) view.findViewById(R.id.tv_title_03);
            TextView thirdCodeText = (TextView) view.findViewById(R.id.tv_code_03);
            ImageView thirdTypeImage = (ImageView) view.findViewById(R.id.img_type_03);
            TextView thirdContentText = (TextView) view.findViewById(R.id.tv_content_03);
            TextView thirdTimesText = (TextView) view.findViewById(R.id.tv_times_03);
            ImageView thirdPraiseImage = (ImageView) view.findViewById(R.id.img_praise_03);
            TextView thirdPraiseCountText = (TextView) view.findViewById(R.id.tv_praise_count_03);

            RelativeLayout seriesLayout = (RelativeLayout) view.findViewById(R.id.rl_01_04);
            ImageView seriesImage = (ImageView) view.findViewById(R.id.img_04);
            TextView seriesNumText = (TextView) view.findViewById(R.id.tv_num_04);
            TextView seriesTitleText = (TextView) view.findViewById(R.id.tv_title_04);
            TextView seriesContentText = (TextView) view.findViewById(R.id.tv_content_04);
            View seriesDivider = view.findViewById(R.id.view01);

            // The holder gathers every lookup, so findViewById runs once per inflated row and not
            // on every bind. The argument order must match the constructor's parameter order
            // exactly.
            holder = new HomeLessonViewHolder(rootLayout, typeImage, nameText, teacherText, objectText,
                    codeText, timeText, personCountText, addressText, agreeButton, contentLayout,
                    contentTypeImage, contentNameText, contentIntroText, contentTeacherText,
                    contentObjectText, contentCodeText, contentTimesText, contentPraiseImage,
                    contentPraiseCountText, thirdLayout, thirdImage, thirdNumText, thirdBookImage,
                    thirdLengthText, thirdTitleText, thirdCodeText, thirdTypeImage, thirdContentText,
                    thirdTimesText, thirdPraiseImage, thirdPraiseCountText, seriesLayout, seriesImage,
                    seriesNumText, seriesTitleText, seriesContentText, seriesDivider);
            // Storing the holder as the tag is what lets the recycled-view branch below skip the
            // lookups.
            view.setTag(holder);
        } else {
            // A convertView handed back by the list was created by this method, so its tag is
            // always the holder set above.
            holder = (HomeLessonViewHolder) view.getTag();
        }

        final HomeLesson lesson = this.lessons.get(position);
        // Each load(...).into(view) below replaces any earlier request on that ImageView. A
        // recycled row therefore ends up with this lesson's image, not the previous one.
        final RequestManager glide = Glide.with(this.context);
        // getStyleType() must be non-null, because equals is called on it. "1" shows the enrolment
        // card (rootLayout). "3" and "2" show the series block when isSeries is "1", and otherwise
        // contentLayout for "3" or thirdLayout for "2". Each branch sets all four blocks and the
        // divider, because a recycled row may still show another style's block.
        if (lesson.getStyleType().equals("1")) {
            holder.rootLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.thirdLayout.setVisibility(View.GONE);
            holder.seriesLayout.setVisibility(View.GONE);
            holder.seriesDivider.setVisibility(View.GONE);

            glide.load(lesson.getCourseTypeImg()).into(holder.typeImage);
            holder.nameText.setText(lesson.getName());
            holder.teacherText.setText(lesson.getTeacherName());
            holder.objectText.setText(lesson.getApplyObject());
            holder.codeText.setText(lesson.getCode());
            // Start and end times are joined with a dash. For example, start "9:00" and end
            // "10:30" display "9:00-10:30".
            holder.timeText.setText(lesson.getStartTime() + "-" + lesson.getEndTime());
            // Shows enrolled over limit. For example, enrollNum 12 and limitNum 30 display
            // "12/30".
            holder.personCountText.setText(lesson.getEnrollNum() + "/" + lesson.getLimitNum());
            holder.addressText.setText(lesson.getStudyAddress());

            // mutate() gives this button its own drawable state. Without it, drawables inflated
            // from the same resource can share state, and setColor could recolour other rows'
            // buttons too. The cast requires the button's background to be a GradientDrawable.
            GradientDrawable myGrad = (GradientDrawable) holder.agreeButton.getBackground().mutate();
            // btnColor comes without the leading "#". For example, "FF8800" becomes "#FF8800".
            // parseColor accepts only "#RRGGBB" or "#AARRGGBB" forms and throws
            // IllegalArgumentException on anything else.
            myGrad.setColor(Color.parseColor("#" + lesson.getBtnColor()));
            // The label is whatever enrollStatus holds: the server's text, or the registered
            // string that a successful series enrolment writes in locally.
            holder.agreeButton.setText(lesson.getEnrollStatus());
            // Tapping the card opens the course detail, which the listener does only when a detail
            // URL is present.
            holder.rootLayout.setOnClickListener(new LessonClickListener(position, lesson, holder.rootLayout,
                    holder.contentLayout, holder.thirdLayout, holder.seriesLayout, holder.agreeButton,
                    holder.contentPraiseImage, holder.thirdPraiseImage));
            // 判断是否可以报名Y为可以 N为不可以
            if (TextUtils.equals(lesson.getClickStatus(), "Y")) {
                // The button gets its own listener only while the lesson can be applied for.
                holder.agreeButton.setOnClickListener(new LessonClickListener(position, lesson,
                        holder.rootLayout, holder.contentLayout, holder.thirdLayout, holder.seriesLayout,
                        holder.agreeButton, holder.contentPraiseImage, holder.thirdPraiseImage));
            } else {
                // Clearing the listener matters for recycled rows. Without it, a button bound
                // earlier to a "Y" lesson would still react for a lesson whose status is "N".
                holder.agreeButton.setOnClickListener(null);
            }
        } else if (lesson.getStyleType().equals("3")) {
            // getIsSeries() must be non-null, because equals is called on it. The series block is
            // bound the same way under styleType "3" and "2".
            if (lesson.getIsSeries().equals("1")) {// 系列课程
                holder.rootLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.GONE);
                holder.thirdLayout.setVisibility(View.GONE);
                holder.seriesLayout.setVisibility(View.VISIBLE);
                holder.seriesDivider.setVisibility(View.VISIBLE);

                glide.load(lesson.getImg()).into(holder.seriesImage);
                // The code gets a fixed prefix. For example, code "A12" displays "编码:A12".
                holder.seriesNumText.setText("编码:" + lesson.getCode());
                holder.seriesTitleText.setText(lesson.getName());
                // A tap on the series block always opens the series sub-item screen; the listener
                // does not check isSeries again.
                holder.seriesLayout.setOnClickListener(new LessonClickListener(position, lesson,
                        holder.rootLayout, holder.contentLayout, holder.thirdLayout, holder.seriesLayout,
                        holder.agreeButton, holder.contentPraiseImage, holder.thirdPraiseImage));
            } else {
                // Non-series lessons of style "3" use the content block, with the divider hidden.
                holder.rootLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.thirdLayout.setVisibility(View.GONE);
                holder.seriesLayout.setVisibility(View.GONE);
                holder.seriesDivider.setVisibility(View.GONE);

                glide.load(lesson.getCourseTypeImg()).into(holder.contentTypeImage);
                holder.contentNameText.setText(lesson.getName());
                holder.contentIntroText.setText(lesson.getIntro());
                holder.contentTeacherText.setText(lesson.getTeacherName());
                holder.contentObjectText.setText(lesson.getApplyObject());
                holder.contentCodeText.setText(lesson.getCode());
                // Browse and praise counts are kept as strings. The click handlers parse them, add
                // one, and store them back as strings.
                holder.contentTimesText.setText(lesson.getBrowseNumber());
                holder.contentPraiseCountText.setText(lesson.getPraiseNumber());
                // Only "1" shows the liked icon; any other value, including null-safe mismatches,
                // shows the unliked one. getIsPraise() must be non-null. The drawable is fetched
                // through SkinCompatResources, so the current skin's version is used.
                if (lesson.getIsPraise().equals("1")) {
                    holder.contentPraiseImage.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_yes));
                } else {
                    holder.contentPraiseImage.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_no));
                }
                // Two listeners are attached here: one for the whole block, which opens the
                // lesson, and one for the like icon. onClick tells them apart by view id.
                holder.contentLayout.setOnClickListener(new LessonClickListener(position, lesson,
                        holder.rootLayout, holder.contentLayout, holder.thirdLayout, holder.seriesLayout,
                        holder.agreeButton, holder.contentPraiseImage, holder.thirdPraiseImage));
                holder.contentPraiseImage.setOnClickListener(new LessonClickListener(position, lesson,
                        holder.rootLayout, holder.contentLayout, holder.thirdLayout, holder.seriesLayout,
                        holder.agreeButton, holder.contentPraiseImage, holder.thirdPraiseImage));
            }
        } else if (lesson.getStyleType().equals("2")) {
            if (lesson.getIsSeries().equals("1")) {// 系列课程
                holder.rootLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.GONE);
                holder.thirdLayout.setVisibility(View.GONE);
                holder.seriesLayout.setVisibility(View.VISIBLE);
                holder.seriesDivider.setVisibility(View.VISIBLE);

                glide.load(lesson.getImg()).into(holder.seriesImage);
                holder.seriesNumText.setText("编码:" + lesson.getCode());
                holder.seriesTitleText.setText(lesson.getName());
                holder.seriesLayout.setOnClickListener(new LessonClickListener(position, lesson,
                        holder.rootLayout, holder.contentLayout, holder.thirdLayout, holder.seriesLayout,
                        holder.agreeButton, holder.contentPraiseImage, holder.thirdPraiseImage));
            } else {// 视频 文本课程
                holder.rootLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.GONE);
                holder.thirdLayout.setVisibility(View.VISIBLE);
                holder.seriesLayout.setVisibility(View.GONE);
                // Unlike the style "3" content block, this block keeps the divider visible.
                holder.seriesDivider.setVisibility(View.VISIBLE);

                glide.load(lesson.getImg()).into(holder.thirdImage);
                holder.thirdNumText.setText("编码:" + lesson.getCode());
                // Format "1" gets the micro_tv icon; every other value gets micro_book.
                if (lesson.getCoursewareFormat().equals("1")) {
                    holder.thirdBookImage.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_tv));
                } else {
                    holder.thirdBookImage.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_book));
                }
                // The course size is shown exactly as the server sends it.
                holder.thirdLengthText.setText(lesson.getCourseSize());
                holder.thirdTitleText.setText(lesson.getName());
                glide.load(lesson.getCourseTypeImg()).into(holder.thirdTypeImage);
                holder.thirdCodeText.setText(lesson.getCode());
                holder.thirdContentText.setText(lesson.getIntro());
                holder.thirdTimesText.setText(lesson.getBrowseNumber());
                holder.thirdPraiseCountText.setText(lesson.getPraiseNumber());
                if (lesson.getIsPraise().equals("1")) {
                    holder.thirdPraiseImage.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_yes));
                } else {
                    holder.thirdPraiseImage.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_no));
                }
                // Here too, the block and its like icon each get their own listener, and the view
                // id decides which action runs.
                holder.thirdLayout.setOnClickListener(new LessonClickListener(position, lesson,
                        holder.rootLayout, holder.contentLayout, holder.thirdLayout, holder.seriesLayout,
                        holder.agreeButton, holder.contentPraiseImage, holder.thirdPraiseImage));
                holder.thirdPraiseImage.setOnClickListener(new LessonClickListener(position, lesson,
                        holder.rootLayout, holder.contentLayout, holder.thirdLayout, holder.seriesLayout,
                        holder.agreeButton, holder.contentPraiseImage, holder.thirdPraiseImage));
            }
        }

        return view;
    }

    /**
     * A plain holder of one row's views, filled once when the row is inflated and read on every
     * later bind. Views of the hidden blocks stay in the holder, so any block can be shown when
     * the row is reused for a lesson of another style.
     */
    static class HomeLessonViewHolder {
        RelativeLayout rootLayout = null;
        ImageView typeImage = null;
        TextView nameText = null;
        TextView teacherText = null;
        TextView objectText = null;
        TextView codeText = null;
        TextView timeText = null;
        TextView personCountText = null;
        TextView addressText = null;
        Button agreeButton = null;

        LinearLayout contentLayout = null;
        ImageView contentTypeImage = null;
        TextView contentNameText = null;
        TextView contentIntroText = null;
        TextView contentTeacherText = null;
        TextView contentObjectText = null;
        TextView contentCodeText = null;
        TextView contentTimesText = null;
        ImageView contentPraiseImage = null;
        TextView contentPraiseCountText = null;

        RelativeLayout thirdLayout = null;
        ImageView thirdImage = null;
        TextView thirdNumText = null;
        ImageView thirdBookImage = null;
        TextView thirdLengthText = null;
        TextView thirdTitleText = null;
        TextView thirdCodeText = null;
        ImageView thirdTypeImage = null;
        TextView thirdContentText = null;
        TextView thirdTimesText = null;
        ImageView thirdPraiseImage = null;
        TextView thirdPraiseCountText = null;

        RelativeLayout seriesLayout = null;
        ImageView seriesImage = null;
        TextView seriesNumText = null;
        TextView seriesTitleText = null;
        TextView seriesContentText = null;
        View seriesDivider = null;

        /**
         * Nearly all parameters are TextView or ImageView. An argument passed in the wrong slot
         * still compiles and only shows up as text or images landing in the wrong view.
         */
        public HomeLessonViewHolder(RelativeLayout rootLayout, ImageView typeImage, TextView nameText,
                                    TextView teacherText, TextView objectText, TextView codeText,
                                    TextView timeText, TextView personCountText, TextView addressText,
                                    Button agreeButton, LinearLayout contentLayout, ImageView contentTypeImage,
                                    TextView contentNameText, TextView contentIntroText,
                                    TextView contentTeacherText, TextView contentObjectText,
                                    TextView contentCodeText, TextView contentTimesText,
                                    ImageView contentPraiseImage, TextView contentPraiseCountText,
                                    RelativeLayout thirdLayout, ImageView thirdImage, TextView thirdNumText,
                                    ImageView thirdBookImage, TextView thirdLengthText, TextView thirdTitleText,
                                    TextView thirdCodeText, ImageView thirdTypeImage, TextView thirdContentText,
                                    TextView thirdTimesText, ImageView thirdPraiseImage,
                                    TextView thirdPraiseCountText, RelativeLayout seriesLayout,
                                    ImageView seriesImage, TextView seriesNumText, TextView seriesTitleText,
                                    TextView seriesContentText, View seriesDivider) {
            this.rootLayout = rootLayout;
            this.typeImage = typeImage;
            this.nameText = nameText;
            this.teacherText = teacherText;
            this.objectText = objectText;
            this.codeText = codeText;
            this.timeText = timeText;
            this.personCountText = personCountText;
            this.addressText = addressText;
            this.agreeButton = agreeButton;

            this.contentLayout = contentLayout;
            this.contentTypeImage = contentTypeImage;
            this.contentNameText = contentNameText;
            this.contentIntroText = contentIntroText;
            this.contentTeacherText = contentTeacherText;
            this.contentObjectText = contentObjectText;
            this.contentCodeText = contentCodeText;
            this.contentTimesText = contentTimesText;
            this.contentPraiseImage = contentPraiseImage;
            this.contentPraiseCountText = contentPraiseCountText;

            this.thirdLayout = thirdLayout;
            this.thirdImage = thirdImage;
            this.thirdNumText = thirdNumText;
            this.thirdBookImage = thirdBookImage;
            this.thirdLengthText = thirdLengthText;
            this.thirdTitleText = thirdTitleText;
            this.thirdCodeText = thirdCodeText;
            this.thirdTypeImage = thirdTypeImage;
            this.thirdContentText = thirdContentText;
            this.thirdTimesText = thirdTimesText;
            this.thirdPraiseImage = thirdPraiseImage;
            this.thirdPraiseCountText = thirdPraiseCountText;

            this.seriesLayout = seriesLayout;
            this.seriesImage = seriesImage;
            this.seriesNumText = seriesNumText;
            this.seriesTitleText = seriesTitleText;
            this.seriesContentText = seriesContentText;
            this.seriesDivider = seriesDivider;
        }
    }

    /**
     * One instance is created per clickable view on every bind, replacing the view's previous
     * listener. It captures the position and lesson as of that bind. onClick picks the action from
     * the clicked view's id, so one class serves the card, the button, the content, video and
     * series blocks, and both like icons.
     */
    protected class LessonClickListener implements View.OnClickListener {
        /**
         * The index at bind time. The series-enrolment result uses it to look the lesson up again
         * in the current list, and it is passed to requestCourseApply.
         */
        private int position = 0;
        /**
         * The same object that sits in the list at bind time. Edits made to it show up after
         * notifyDataSetChanged.
         */
        private HomeLesson lesson = null;
        private RelativeLayout rootLayout = null;
        private LinearLayout contentLayout = null;
        private RelativeLayout thirdLayout = null;
        private RelativeLayout seriesLayout = null;
        private Button agreeButton = null;
        private ImageView contentPraiseImage = null;
        private ImageView thirdPraiseImage = null;

        public LessonClickListener(int position, HomeLesson lesson, RelativeLayout rootLayout,
                                   LinearLayout contentLayout, RelativeLayout thirdLayout,
                                   RelativeLayout seriesLayout, Button agreeButton,
                                   ImageView contentPraiseImage, ImageView thirdPraiseImage) {
            // The fields are copied one to one; onClick reads only position and lesson from them.
            this.position = position;
            this.rootLayout = rootLayout;
            this.agreeButton = agreeButton;
            this.contentPraiseImage = contentPraiseImage;
            this.lesson = lesson;
            this.contentLayout = contentLayout;
            this.thirdLayout = thirdLayout;
            this.thirdPraiseImage = thirdPraiseImage;
            this.seriesLayout = seriesLayout;
        }

        /**
         * Sends a like for the given course id, with the user id, name and account id from
         * AppPrefs. By the time this runs, the caller has already raised the local count and set
         * the flag. None of the reply handlers undo that local change.
         */
        private void requestPraise(String id) {
            RestCall.builder()
                    .param("Func", "Train-setPraise")
                    .param("EmpNo", AppPrefs.getUserId(HomeLessonAdapter.this.context))    // 当前登陆的工号
                    .param("EmpName", AppPrefs.getUserName(HomeLessonAdapter.this.context))    // 当前登陆的姓名
                    .param("AccountId", AppPrefs.getUid(HomeLessonAdapter.this.context))
                    .param("NeedCommentId", id)    // 文章等课程的ID
                    .param("ActionType", "1") // 点赞type=1
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String t) {
                            // The reply text passes through CommonUtils.parseResultText before
                            // fastjson maps it onto CommonResult. isOk then selects the handling:
                            // "1" succeeded, "5" asks the user to log out, and any other value
                            // shows the server's message.
                            CommonResult item = JSON.parseObject(CommonUtils.parseResultText(t), CommonResult.class);
                            // Nothing more is done on success, because the like was already shown
                            // when the icon was tapped.
                            if (TextUtils.equals(item.getIsOk(), "1")) {

                            } else if (TextUtils.equals(item.getIsOk(), "5")) {
                                // Code "5" opens a dialog with the server's message. Confirming it
                                // finishes every activity through App; cancelling leaves the app
                                // as it is.
                                LogoutDialog dialog = new LogoutDialog(HomeLessonAdapter.this.context, item.getMsg());
                                dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        App.getInstance().finishAllActivities();
                                    }

                                    @Override
                                    public void onCancel() {
                                        // do nothing
                                    }
                                });
                                dialog.show();
                            } else {
                                // Any other isOk value shows the server's own message as a long
                                // toast.
                                ToastUtils2.showTextToast(HomeLessonAdapter.this.context, item.getMsg(), Toast.LENGTH_LONG);
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int errorCode, String message) {
                    // The error code and message are not shown; the user sees the same generic
                    // network toast as on failure.
                    ToastUtils2.showResToast(HomeLessonAdapter.this.context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    // A failure with no server reply ends in the same generic network toast.
                    ToastUtils2.showResToast(HomeLessonAdapter.this.context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                }
            }).build().post();
        }

        /**
         * This applies for the course with schedule id s. PhaseNo and PackageNo are sent empty. On
         * success the row's lesson is marked "N" and the list is redrawn.
         */
        private void requestCourseApply(final int position, String s) {
            // Posts the enrolment with the user id and account id from AppPrefs and a fixed AppId
            // of "1".
            RestCall.builder()
                    .param("Func", "Train-setCourseApply")
                    .param("EmpNo", AppPrefs.getUserId(HomeLessonAdapter.this.context))
                    .param("AccountId", AppPrefs.getUid(HomeLessonAdapter.this.context))
                    .param("AppId", "1")
                    .param("SchId", s)
                    .param("PhaseNo", "")
                    .param("PackageNo", "")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String t) {
                            // The reply is mapped onto MicroDialogBean, and its isOk codes are
                            // read the same way as in requestPraise.
                            MicroDialogBean item = JSON.parseObject(CommonUtils.parseResultText(t), MicroDialogBean.class);
                            if (TextUtils.equals(item.getIsOk(), "1")) {
                                // After a successful apply, ClickStatus becomes "N". On the next
                                // getView the button loses its listener, so the same course cannot
                                // be applied for twice from this list. The lesson is the one
                                // bound to the row, so a reload meanwhile cannot mark another.
                                lesson.setClickStatus("N");
                                // Redrawing puts the new "N" status into effect, taking the
                                // listener off the button.
                                HomeLessonAdapter.this.notifyDataSetChanged();
                                // The server's success message is shown after the redraw.
                                ToastUtils2.showTextToast(HomeLessonAdapter.this.context, item.getMsg(), Toast.LENGTH_LONG);
                            } else if (TextUtils.equals(item.getIsOk(), "5")) {
                                // Code "5" is handled the same way as for likes: confirming the
                                // dialog closes every activity.
                                LogoutDialog dialog = new LogoutDialog(HomeLessonAdapter.this.context, item.getMsg());
                                dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        App.getInstance().finishAllActivities();
                                    }

                                    @Override
                                    public void onCancel() {
                                        // do nothing
                                    }
                                });
                                dialog.show();
                            } else {
                                // Any other isOk value shows the server's message, and the lesson
                                // stays as it was.
                                ToastUtils2.showTextToast(HomeLessonAdapter.this.context, item.getMsg(), Toast.LENGTH_LONG);
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int errorCode, String message) {
                    ToastUtils2.showResToast(HomeLessonAdapter.this.context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showResToast(HomeLessonAdapter.this.context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                }
            }).build().post();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {// 通过id判断点击的不同视图的事件处理
                case R.id.rl_01:// 课程详情
                    // An empty or null detail URL makes the tap do nothing.
                    if (!TextUtils.isEmpty(this.lesson.getCourseDetailUrl())) {
                        Intent intentRl01 = new Intent(HomeLessonAdapter.this.context, AtyMicroClassDetail.class);
                        // The detail screen receives the URL, the lesson id and the series flag as
                        // extras.
                        intentRl01.putExtra("COURSE_DETAIL_URL", this.lesson.getCourseDetailUrl());
                        intentRl01.putExtra("ID", this.lesson.getId());
                        intentRl01.putExtra("IsSeries", this.lesson.getIsSeries());
                        HomeLessonAdapter.this.context.startActivity(intentRl01);
                    }
                    break;
                case R.id.btn_agree:// 报名按钮
                    // A series lesson enrols through MicroClassDialog, given the user id, account
                    // id and lesson id. A single lesson is applied for directly through
                    // requestCourseApply.
                    if (this.lesson.getIsSeries().equals("1")) {
                        MicroClassDialog microDialog = new MicroClassDialog(HomeLessonAdapter.this.context,
                                AppPrefs.getUserId(HomeLessonAdapter.this.context),
                                AppPrefs.getUid(HomeLessonAdapter.this.context), this.lesson.getId());
                        microDialog.setOnSignTDKListener(new MicroClassDialog.OnDialogResultListener() {
                            @Override
                            public void onResult(boolean flag) {
                                // flag true means the dialog's enrolment succeeded. The lesson is
                                // then marked "N" with the registered label, and the redraw shows
                                // the new label on a button with no listener.
                                if (flag) {
                                    // Here the lesson is looked up by the stored position in the
                                    // current list, not through the captured lesson field.
                                    HomeLessonAdapter.this.lessons.get(LessonClickListener.this.position).setClickStatus("N");
                                    HomeLessonAdapter.this.lessons.get(LessonClickListener.this.position).setEnrollStatus(
                                            HomeLessonAdapter.this.context.getResources().getString(R.string.registered));
                                    HomeLessonAdapter.this.notifyDataSetChanged();
                                }
                            }
                        });
                        // The result listener has to be set before the dialog is shown, so the
                        // outcome reaches this row.
                        microDialog.showDialog();
                    } else {
                        this.requestCourseApply(this.position, this.lesson.getId());
                    }
                    break;
                case R.id.ly_02:
                    // A series lesson opens the series sub-item screen. Any other lesson first
                    // counts a view locally and then opens the online lesson detail.
                    if (TextUtils.equals(this.lesson.getIsSeries(), "1")) {  // 1--系列, 跳转至系列详情页面
                        Intent intent = new Intent(HomeLessonAdapter.this.context, AtyMicroClassSeminarSubitem.class);
                        intent.putExtra("SCH_ID", this.lesson.getId());
                        intent.putExtra("TITLE", this.lesson.getName());
                        HomeLessonAdapter.this.context.startActivity(intent);
                    } else {
                        // browseNumber must be a decimal integer string, or parseInt throws
                        // NumberFormatException. For example, "41" becomes "42" and is stored back
                        // as a string before the redraw.
                        this.lesson.setBrowseNumber(Integer.toString(Integer.parseInt(this.lesson.getBrowseNumber()) + 1));
                        HomeLessonAdapter.this.notifyDataSetChanged();

                        // The local count is redrawn before the detail screen opens; no request
                        // for it is sent from here.
                        Intent intent = new Intent(HomeLessonAdapter.this.context, AtyOnlineLessonDetail.class);
                        intent.putExtra("TITLE", this.lesson.getName());
                        intent.putExtra("SCH_ID", this.lesson.getId());
                        HomeLessonAdapter.this.context.startActivity(intent);
                    }
                    break;
                case R.id.rl_01_03:
                    // Same routing as the content block: series lessons open the sub-item screen,
                    // and other lessons count a view and open the online detail.
                    if (TextUtils.equals(this.lesson.getIsSeries(), "1")) {
                        Intent intent = new Intent(HomeLessonAdapter.this.context, AtyMicroClassSeminarSubitem.class);
                        intent.putExtra("SCH_ID", this.lesson.getId());
                        intent.putExtra("TITLE", this.lesson.getName());
                        HomeLessonAdapter.this.context.startActivity(intent);
                    } else {
                        // The same parse-and-increment as above. For example, browseNumber "9"
                        // becomes "10".
                        this.lesson.setBrowseNumber(Integer.toString(Integer.parseInt(this.lesson.getBrowseNumber()) + 1));
                        HomeLessonAdapter.this.notifyDataSetChanged();

                        Intent intent = new Intent(HomeLessonAdapter.this.context, AtyOnlineLessonDetail.class);
                        intent.putExtra("TITLE", this.lesson.getName());
                        intent.putExtra("SCH_ID", this.lesson.getId());
                        HomeLessonAdapter.this.context.startActivity(intent);
                    }
                    break;
                case R.id.img_praise_02:// 点赞
                    // A like is sent only when isPraise is exactly "0". The icon shows "liked"
                    // only for "1", so any third value shows the unliked icon but answers with the
                    // already-liked toast.
                    if (this.lesson.getIsPraise().equals("0")) {
                        this.requestPraise(this.lesson.getId());
                        // praiseNumber must be a decimal integer string. For example, "7" becomes
                        // "8". Setting isPraise to "1" makes a second tap take the toast branch
                        // instead.
                        this.lesson.setPraiseNumber(Integer.toString(Integer.parseInt(this.lesson.getPraiseNumber()) + 1));
                        this.lesson.setIsPraise("1");
                        HomeLessonAdapter.this.notifyDataSetChanged();
                    } else {
                        // The toast text is a fixed literal here, not a string resource.
                        ToastUtils2.showTextToast(HomeLessonAdapter.this.context,"已经点过赞了",Toast.LENGTH_LONG);
                    }
                    break;
                case R.id.img_praise_03:// 点赞
                    // Identical to the content block's like handling, including the exact "0"
                    // check and the local increment before any reply.
                    if (this.lesson.getIsPraise().equals("0")) {
                        this.requestPraise(this.lesson.getId());
                        this.lesson.setPraiseNumber(Integer.toString(Integer.parseInt(this.lesson.getPraiseNumber()) + 1));
                        this.lesson.setIsPraise("1");
                        HomeLessonAdapter.this.notifyDataSetChanged();
                    } else {
                        ToastUtils2.showTextToast(HomeLessonAdapter.this.context,"已经点过赞了",Toast.LENGTH_LONG);
                    }
                    break;
                case R.id.rl_01_04:// 系列课程点击事件
                    // The series block always opens the series sub-item screen with the lesson id
                    // and name; no isSeries check is made.
                    Intent intent = new Intent(HomeLessonAdapter.this.context, AtyMicroClassSeminarSubitem.class);
                    intent.putExtra("SCH_ID", this.lesson.getId());
                    intent.putExtra("TITLE", this.lesson.getName());
                    HomeLessonAdapter.this.context.startActivity(intent);
                    break;
                // Clicks from any other view id are ignored.
                default:
                    break;
            }
        }
    }
}
