/*
 * Shows a popup where the user rates a repair form and posts the rating to the server. Nothing is
 * built until setSubmitListener gets a non-null listener: that call inflates and wires the views
 * in initView, then sizes and styles the window in setupPopup, so it must come before
 * showAtLocation. The fields actionFlag and score are shared between the radio-group listeners,
 * the submit check in onClick and the request in submitForm. Form type "APP" is rated on three
 * star bars and "RSM" on a four-choice radio group. Showing the popup dims the activity window,
 * and dismissing it restores the window.
 */
package com.zentaria.iportal.form.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.repair.bean.RepairOrderDetailList;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修反馈表评分PopupWindow
 */

public class RepairScorePopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener
{
    private Activity activity;
    private float density;
    private String formType; //表类型
    private String formNo; //表号
    /**
     * Starts as the value passed in and is rewritten by the satisfied/dissatisfied radio group;
     * sent as ActionFlag.
     */
    private String actionFlag; //满意？
    /**
     * Score used only for non-APP forms; starts at "1", the same value the fourth RSM choice sets,
     * and is changed only by the rgRsm listener.
     */
    private String score = "1";
    private View contentView;
    private RadioGroup rgScore;
    private RadioGroup rgRsm;
    private RadioButton rbYes;
    private RadioButton rbNo;
    private RadioButton rbRsm01;
    private RadioButton rbRsm02;
    private RadioButton rbRsm03;
    private RadioButton rbRsm04;
    private RatingBar ratingTime;
    private RatingBar ratingEffect;
    private RatingBar ratingService;
    private TextView tvTimeRating;
    private TextView tvEffectRating;
    private TextView tvServiceRating;
    private EditText etContent;
    private Button btnSubmit;
    private RelativeLayout rlApp01;
    private RelativeLayout rlApp02;
    private RelativeLayout rlApp03;
    /**
     * Labels keyed by the score strings "1" to "5"; index 0 must hold score "1" because the rating
     * listeners fall back to it for ratings below one star.
     */
    private List<RepairOrderDetailList> itemList = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Set before the views exist; submitForm calls it after a successful submit.
     */
    private SubmitListener listener;

    /**
     * Only stores the arguments and the screen density; views are created later by
     * setSubmitListener.
     */
    public RepairScorePopup(Activity activity, String formType, String formNo, String actionFlag)
    {
        super(activity);
        this.activity = activity;
        this.formType = formType;
        this.formNo = formNo;
        this.actionFlag = actionFlag;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initView(Activity activity)
    {
        contentView = activity.getLayoutInflater().inflate(R.layout.aty_form_repair_popupwindow, null);

        rgScore = (RadioGroup) contentView.findViewById(R.id.radio_group);
        rgRsm = (RadioGroup) contentView.findViewById(R.id.radio_group_rsm);
        rbYes = (RadioButton) contentView.findViewById(R.id.radio_button_01);
        rbNo = (RadioButton) contentView.findViewById(R.id.radio_button_02);
        rbRsm01 = (RadioButton) contentView.findViewById(R.id.radio_button_rsm_01);
        rbRsm02 = (RadioButton) contentView.findViewById(R.id.radio_button_rsm_02);
        rbRsm03 = (RadioButton) contentView.findViewById(R.id.radio_button_rsm_03);
        rbRsm04 = (RadioButton) contentView.findViewById(R.id.radio_button_rsm_04);
        ratingTime = (RatingBar) contentView.findViewById(R.id.ratingBar01);
        ratingEffect = (RatingBar) contentView.findViewById(R.id.ratingBar02);
        ratingService = (RatingBar) contentView.findViewById(R.id.ratingBar03);
        tvTimeRating = (TextView) contentView.findViewById(R.id.tv_rating_01);
        tvEffectRating = (TextView) contentView.findViewById(R.id.tv_rating_02);
        tvServiceRating = (TextView) contentView.findViewById(R.id.tv_rating_03);

        etContent = (EditText) contentView.findViewById(R.id.edit_content);
        btnSubmit = (Button) contentView.findViewById(R.id.btn_submit);
        rlApp01 = (RelativeLayout) contentView.findViewById(R.id.rl_app_01);
        rlApp02 = (RelativeLayout) contentView.findViewById(R.id.rl_app_02);
        rlApp03 = (RelativeLayout) contentView.findViewById(R.id.rl_app_03);

        // 顺序要从1到5
        for (int i = 0; i < 5; i++)
        {
            RepairOrderDetailList bean = new RepairOrderDetailList();
            switch (i)
            {
                case 0:
                    bean.setScore("1");
                    bean.setDescrip("不驗收");
                    break;
                case 1:
                    bean.setScore("2");
                    bean.setDescrip("待改善");
                    break;
                case 2:
                    bean.setScore("3");
                    bean.setDescrip("一般");
                    break;
                case 3:
                    bean.setScore("4");
                    bean.setDescrip("滿意");
                    break;
                case 4:
                    bean.setScore("5");
                    bean.setDescrip("很滿意");
                    break;
                default:
                    break;
            }
            itemList.add(bean);
        }
        // All three star bars start at five, so an APP form submitted untouched sends the top
        // score for each.
        ratingTime.setRating(5);
        ratingEffect.setRating(5);
        ratingService.setRating(5);
        // Presets the radio group from the incoming flag; any value other than "0" or "1" leaves
        // both unchecked. The rgScore listener is not attached yet, so the RSM lock-down it would
        // apply for "dissatisfied" is repeated here by hand.
        if (TextUtils.equals(actionFlag, "0")) // 不满意=0 满意=1
        {
            rbNo.setChecked(true);
            if (TextUtils.equals(formType, "RSM"))
            {
                rbRsm04.setChecked(true);
                rbRsm01.setClickable(false);
                rbRsm02.setClickable(false);
                rbRsm03.setClickable(false);
                rbRsm01.setButtonDrawable(R.drawable.form_repair_check_gray);
                rbRsm02.setButtonDrawable(R.drawable.form_repair_check_gray);
                rbRsm03.setButtonDrawable(R.drawable.form_repair_check_gray);
            }
        } else if (TextUtils.equals(actionFlag, "1"))
        {
            rbYes.setChecked(true);
        }

        // Switches which rating controls are visible; any other form type keeps the layout's
        // default visibility.
        if (TextUtils.equals(formType, "APP"))
        {
            rgRsm.setVisibility(View.GONE);
            rlApp01.setVisibility(View.VISIBLE);
            rlApp02.setVisibility(View.VISIBLE);
            rlApp03.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(formType, "RSM"))
        {
            rgRsm.setVisibility(View.VISIBLE);
            rlApp01.setVisibility(View.GONE);
            rlApp02.setVisibility(View.GONE);
            rlApp03.setVisibility(View.GONE);
        }

        ratingTime.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                // Float.toString gives for example "3.5" for three and a half stars, so its first
                // character "3" is the whole-star score. "0.0" or "0.5" starts with "0", so the
                // label for score 1 is shown and the bar is pushed back up to 1, keeping the
                // minimum at one star.
                if (TextUtils.equals("0", Float.toString(rating).substring(0, 1)))
                {
                    tvTimeRating.setText(itemList.get(0).getDescrip());
                    ratingTime.setRating(Float.parseFloat(itemList.get(0).getScore()));
                } else
                {
                    // Shows the label whose score string equals the first character, e.g. rating
                    // 4.0 gives "4" and the label at index 3.
                    for (int i = 0; i < itemList.size(); i++)
                    {
                        if (TextUtils.equals(itemList.get(i).getScore(), Float.toString(rating).substring(0, 1)))
                            tvTimeRating.setText(itemList.get(i).getDescrip());
                    }
                }
            }
        });

        ratingEffect.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                // Same truncation and one-star minimum as the time bar, applied to the effect bar.
                if (TextUtils.equals("0", Float.toString(rating).substring(0, 1)))
                {
                    tvEffectRating.setText(itemList.get(0).getDescrip());
                    ratingEffect.setRating(Float.parseFloat(itemList.get(0).getScore()));
                } else
                {
                    for (int i = 0; i < itemList.size(); i++)
                    {
                        if (TextUtils.equals(itemList.get(i).getScore(), Float.toString(rating).substring(0, 1)))
                            tvEffectRating.setText(itemList.get(i).getDescrip());
                    }
                }
            }
        });

        ratingService.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                System.out.println("=====" + Float.toString(rating));
                // Same truncation and one-star minimum as the time bar, applied to the service
                // bar.
                if (TextUtils.equals("0", Float.toString(rating).substring(0, 1)))
                {
                    tvServiceRating.setText(itemList.get(0).getDescrip());
                    ratingService.setRating(Float.parseFloat(itemList.get(0).getScore()));
                } else
                {
                    for (int i = 0; i < itemList.size(); i++)
                    {
                        if (TextUtils.equals(itemList.get(i).getScore(), Float.toString(rating).substring(0, 1)))
                            tvServiceRating.setText(itemList.get(i).getDescrip());
                    }
                }
            }
        });

        rgScore.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Satisfied: optional-comment hint, flag "1", and the first three RSM choices
                // become selectable again.
                if (checkedId == R.id.radio_button_01)
                {
                    etContent.setHint(activity.getResources().getString(R.string.please_provide_your_opinion_optional));
                    actionFlag = "1";
                    rbRsm01.setClickable(true);
                    rbRsm02.setClickable(true);
                    rbRsm03.setClickable(true);
                    rbRsm01.setButtonDrawable(R.drawable.form_repair_radio_bg_yes);
                    rbRsm02.setButtonDrawable(R.drawable.form_repair_radio_bg_yes);
                    rbRsm03.setButtonDrawable(R.drawable.form_repair_radio_bg_yes);
                } else if (checkedId == R.id.radio_button_02)
                {
                    etContent.setHint(activity.getResources().getString(R.string.please_explain_the_reason1));
                    actionFlag = "0";
                    // Dissatisfied forces the lowest RSM choice, which through the rgRsm listener
                    // sets score to "1", and the hint asks for a reason.
                    rbRsm04.setChecked(true);
                    rbRsm01.setClickable(false);
                    rbRsm02.setClickable(false);
                    rbRsm03.setClickable(false);
                    rbRsm01.setButtonDrawable(R.drawable.form_repair_check_gray);
                    rbRsm02.setButtonDrawable(R.drawable.form_repair_check_gray);
                    rbRsm03.setButtonDrawable(R.drawable.form_repair_check_gray);
                }
            }
        });

        // Maps the RSM choices in reverse order: the first button is score "4" and the fourth is
        // "1".
        rgRsm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if (checkedId == R.id.radio_button_rsm_01)
                {
                    score = "4";
                } else if (checkedId == R.id.radio_button_rsm_02)
                {
                    score = "3";
                } else if (checkedId == R.id.radio_button_rsm_03)
                {
                    score = "2";
                } else if (checkedId == R.id.radio_button_rsm_04)
                {
                    score = "1";
                }
            }
        });

        // The submit button is wired only here, so it can only trigger a submit after a non-null
        // listener was set.
        btnSubmit.setOnClickListener(this);
        setContentView(contentView);
    }

    /**
     * Clearing the field lets the next showProgress create a fresh dialog.
     */
    private void dismissProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Sizes the popup and sets its touch, animation, background and dismiss behaviour.
     */
    private void setupPopup()
    {
        try
        {
            // Width is the first entry of the app's selected ids, cast to Integer, minus one
            // density-independent pixel; at density 3.0 a value of 1080 gives 1077.
            setWidth((int) (((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - density * 1));
        } catch (Exception e)
        {
            // If the width cannot be read, for example because the list is empty or the entry is
            // not an Integer, the rest of the setup is skipped.
            return;
        }
        setFocusable(true);
        setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event)
            {
                // Reads the top of ll_share at touch time, so any touch released above that
                // section closes the popup.
                int height = contentView.findViewById(R.id.ll_share).getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (y < height)
                    {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view, including those that do
                // not dismiss it.
                return true;
            }
        });
        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Lets onDismiss restore the activity window's alpha however the popup closes.
        setOnDismissListener(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showProgress()
    {
        if (progressDialog == null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
            } else
            {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setMessage(activity.getResources().getString(R.string.attempting_to_load_please));
            progressDialog.show();
        }
    }

    /**
     * Posts the rating and keeps the progress dialog up until one of the three callbacks closes
     * it.
     */
    private void submitForm()
    {
        showProgress();
        RestCall.builder()
                .addParam("Func", "HR-SubmitRepairCheck")
                .addParam("EmpNo", AppPrefs.getUserId(activity))
                .addParam("FormNo", formNo)
                .addParam("FormType", formType)
                .addParam("ActionFlag", actionFlag)
                .addParam("ScoreTime", formType.equals("APP") ? Float.toString(ratingTime.getRating()).substring(0, 1) : "")
                .addParam("ScoreEffect", formType.equals("APP") ? Float.toString(ratingEffect.getRating()).substring(0, 1) : "")
                .addParam("ScoreService", formType.equals("APP") ? Float.toString(ratingService.getRating()).substring(0, 1) : "")
                .addParam("Score", !formType.equals("APP") ? score : "")
                .addParam("Content", etContent.getText().toString().trim())
                .success(new SuccessCallback()
                {
                    @Override
                    public void onSuccess(String value)
                    {
                        dismissProgress();
                        // Reads isOk and msg from the reply text after CommonUtils.parseResultText
                        // has processed it.
                        CommonResult result = JSON.parseObject(CommonUtils.parseResultText(value), CommonResult.class);
                        if (TextUtils.equals(result.getIsOk(), "1"))
                        {
                            ToastUtils2.showTextToast(activity, result.getMsg(), Toast.LENGTH_LONG);
                            // The listener is non-null here because the submit button is only
                            // wired after setSubmitListener received one.
                            listener.onSubmitted(true);
                            dismiss();
                        } else
                        {
                            // A rejected submit only shows the server's message and leaves the
                            // popup open so the user can change the input and retry.
                            ToastUtils2.showTextToast(activity, result.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback()
                {
                    @Override
                    public void onError(int code, String msg)
                    {
                        // Transport errors and failures are handled alike: progress closed,
                        // generic network message shown, popup left open.
                        dismissProgress();
                        ToastUtils2.showResToast(activity, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .failure(new FailureCallback()
                {
                    @Override
                    public void onFailure()
                    {
                        dismissProgress();
                        ToastUtils2.showResToast(activity, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .build().execute();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_submit)
        {
            if (TextUtils.equals(formType, "RSM"))
            {
                // Scores "2" and "1" come from the third and fourth RSM choices, including the
                // fourth choice forced by "dissatisfied".
                if (TextUtils.equals(score, "2") || TextUtils.equals(score, "1")) // 其他需备注
                {
                    if (TextUtils.isEmpty(etContent.getText().toString().trim()))
                    {
                        ToastUtils2.showTextToast(activity, "请说明您的意见!", Toast.LENGTH_LONG);
                    } else
                    {
                        submitForm();
                    }
                } else
                {
                    submitForm();
                }
            } else
            {
                // Covers APP and any type other than RSM: a comment is required only when the user
                // is dissatisfied.
                if (TextUtils.equals(actionFlag, "0") && TextUtils.isEmpty(etContent.getText().toString().trim()))
                {
                    ToastUtils2.showTextToast(activity, activity.getResources().getString(R.string.please_explain_the_reason),
                            Toast.LENGTH_LONG);
                } else
                {
                    submitForm();
                }
            }
        }
    }

    @Override
    public void onDismiss()
    {
        setWindowAlpha(1.0f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Alpha 1 also clears the dim flag and any other value sets it; the exact float comparison
     * holds because callers pass the literals 1.0f and 0.6f.
     */
    public void setWindowAlpha(float alpha)
    {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f)
        {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * A null listener is stored but builds nothing, so the popup stays without views until a
     * non-null one is given.
     */
    public void setSubmitListener(SubmitListener listener)
    {
        this.listener = listener;
        if (listener != null)
        {
            initView(this.activity);
            setupPopup();
        }
    }

    /**
     * Called with true only after the server reports success.
     */
    public interface SubmitListener
    {
        void onSubmitted(boolean trySubmit);
    }
}
