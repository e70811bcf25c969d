/*
 * A confirmation dialog that offers to stop showing a module's popup. It has two image checkboxes,
 * and each one's Boolean state is kept in its view tag. Confirm only acts when the host activity
 * is AtyGuessThinkHalfScreen. It may post a BgEvent-SwitchEvent request for the event, may add the
 * event id to the JSON "not asking" list in AppPrefs, and then dismisses the dialog and finishes
 * the activity. Cancel only dismisses.
 */
package com.zentaria.iportal.quickstart.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.quickstart.AtyGuessThinkHalfScreen;
import com.zentaria.iportal.quickstart.bean.NotAskingQuestionsBean;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class GuessThinkDialog extends Dialog implements View.OnClickListener {

    private ImageView popUpCheckBox;
    private ImageView remindersCheckBox;
    private String moduleName;
    private TextView titleView;
    private Activity activity;
    private String eventId;

    /**
     * The context is used for the dialog and its style. The activity is kept separately because it
     * is needed for the preference access and finish().
     */
    public GuessThinkDialog(Context context, String moduleName, Activity activity, String eventId) {
        super(context, R.style.Dialog_guess_think);
        this.moduleName = moduleName;
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Posts Func BgEvent-SwitchEvent for the current user with Status "1". All three outcomes are
     * only logged, with no retry and no effect on the dialog.
     */
    private void switchEvent(String eventId) {
        RestCall.builder()
                .addParam("Func", "BgEvent-SwitchEvent")
                .addParam("AccountId", App.getUserUid())
                .addParam("EventId", eventId)//事件id
                .addParam("Status", "1")
                .setSuccessCallback(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String result) {
                        Log.e("快捷启动", "onSuccess:BgEvent-SwitchEvent" +
                                ":" + CommonUtils.parseResultText(result));
                    }
                }).setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String response) {
                        Log.e("快捷启动", "onError:BgEvent-SwitchEvent");
                    }
                }).setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        Log.e("快捷启动", "onFailure:BgEvent-SwitchEvent");
                    }
                }).createBytesCallback().post();
    }


    /**
     * The tag must already hold a Boolean, which initViews sets; a missing tag would fail when
     * unboxed. The tag is flipped and the image is swapped to match.
     */
    private void toggleCheck(ImageView checkBox) {
        boolean isChecked = !(boolean) checkBox.getTag();
        checkBox.setTag(isChecked);
        checkBox.setBackgroundResource(isChecked ? R.drawable.ic_checked_guess_think : R.drawable.ic_unchecked_guess_think);
    }

    private void saveAndFinish() {
        // With any other host activity, confirm does nothing and the dialog stays open.
        if (activity instanceof AtyGuessThinkHalfScreen) {
            // Unchecked by default, so the switch request is sent only if the user ticks this box.
            boolean needSwitchEvent = (boolean) popUpCheckBox.getTag();
            if (needSwitchEvent) {
                switchEvent(eventId);
            }
            // Checked by default, so confirming without touching it stores the event as not to be
            // asked again.
            boolean needSaveNotAsking = (boolean) remindersCheckBox.getTag();
            if (needSaveNotAsking) {
                String guessWhatYouWantNotAskingQuestionsList = AppPrefs.getNotAskingQuestionsList(activity);
                Log.d("快捷启动", "原始guessWhatYouWantNotAskingQuestionsList:" + guessWhatYouWantNotAskingQuestionsList);
                // A null or empty stored value starts a new list holding only this event.
                if (TextUtils.isEmpty(guessWhatYouWantNotAskingQuestionsList)) {
                    NotAskingQuestionsBean notAskingQuestionsBean = new NotAskingQuestionsBean();
                    notAskingQuestionsBean.setEventList(new ArrayList<>());
                    notAskingQuestionsBean.getEventList().add(eventId);
                    guessWhatYouWantNotAskingQuestionsList = new Gson().toJson(notAskingQuestionsBean);
                } else {
                    // The stored JSON must parse to a bean with a non-null event list. The id is
                    // added only if missing. For example, stored [A] with event B becomes [A, B],
                    // while event A leaves it as [A].
                    NotAskingQuestionsBean notAskingQuestionsBean = new Gson().fromJson(guessWhatYouWantNotAskingQuestionsList, NotAskingQuestionsBean.class);
                    if (!notAskingQuestionsBean.getEventList().contains(eventId)) {
                        notAskingQuestionsBean.getEventList().add(eventId);
                    }
                    guessWhatYouWantNotAskingQuestionsList = new Gson().toJson(notAskingQuestionsBean);
                }
                Log.d("快捷启动", "guessWhatYouWantNotAskingQuestionsList:" + guessWhatYouWantNotAskingQuestionsList);
                // The whole serialized list replaces the stored value.
                AppPrefs.setNotAskingQuestionsList(activity, guessWhatYouWantNotAskingQuestionsList);
            }
            // Dismisses the dialog, then finishes the host activity. The switch
            // request may still be pending at this point.
            dismiss();
            activity.finish();
        }
    }

    private void initViews() {
        popUpCheckBox = findViewById(R.id.iv_no_more_pop_up);
        remindersCheckBox = findViewById(R.id.iv_no_more_reminders);
        titleView = findViewById(R.id.tv_module_name);
        titleView.setText(String.format("以后不要再弹出%s弹窗", moduleName));
        // The tags are set here before any click can read them. The pop-up box's image is left as
        // the layout gives it, while the reminders box is set to the checked image so that it
        // matches its true tag.
        popUpCheckBox.setTag(false);
        remindersCheckBox.setTag(true);
        remindersCheckBox.setBackgroundResource(R.drawable.ic_checked_guess_think);
        // The cancel button's id comes from a different R class, and onClick compares against that
        // same id.
        findViewById(com.zentaria.dallas_mo.R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        popUpCheckBox.setOnClickListener(this);
        remindersCheckBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.zentaria.dallas_mo.R.id.btn_cancel) {
            dismiss();
        } else if (viewId == R.id.iv_no_more_pop_up) {
            toggleCheck(popUpCheckBox);
        } else if (viewId == R.id.iv_no_more_reminders) {
            toggleCheck(remindersCheckBox);
        } else if (viewId == R.id.btn_confirm) {
            saveAndFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must follow setContentView, because it looks up views from this layout.
        setContentView(R.layout.dialog_close_guess_think);
        initViews();
    }
}
