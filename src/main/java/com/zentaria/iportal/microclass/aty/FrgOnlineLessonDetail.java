/*
 * Shows the details of one online lesson in a fragment hosted by AtyOnlineLessonDetail.
 * onCreateView inflates the layout, binds the text views through initViews and then calls
 * loadCourseInfo. The binding must happen first because the request's success callback writes into
 * those views. loadCourseInfo reads the schedule id from the host activity and sends a
 * Train-getCourseInfo request. On status 1 it fills the views from the first list entry, on status
 * 5 it opens a logout dialog, on any other status it shows the server message, and on error or
 * failure it shows a network toast.
 */
package com.zentaria.iportal.microclass.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.microclass.bean.LessonDetail;
import com.zentaria.iportal.microclass.bean.LessonDetailItem;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

public class FrgOnlineLessonDetail extends FrgBase {

    // xml
    private View rootView = null;
    private TextView nameView = null;
    private TextView teacherView = null;
    private TextView comeView = null;
    private TextView dateView = null;
    private TextView contentView = null;
    private TextView applyView = null;
    private TextView name01View = null;
    private TextView sizeView = null;
    private ImageView imgView = null;

    private App app21 = null;
    /**
     * Starts as an empty item so the field is non-null before any response arrives; a successful
     * response replaces it with the first list entry.
     */
    private LessonDetailItem lessonItem = new LessonDetailItem();

    /**
     * Schedule id, copied from the host activity on each loadCourseInfo call and sent as the SchId
     * parameter.
     */
    private String schId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_online_lesson_detail, container, false);
        app21 = App.getInstance();
        // initViews has to run before loadCourseInfo, since the callbacks of that request write
        // into the views bound here.
        initViews();
        loadCourseInfo();
        return rootView;
    }


    private void initViews() {
        nameView = rootView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        teacherView = rootView.findViewById(R.id.tv_teacher);
        comeView = rootView.findViewById(R.id.tv_come);
        dateView = rootView.findViewById(R.id.tv_date);
        contentView = rootView.findViewById(R.id.tv_content);
        applyView = rootView.findViewById(com.zentaria.dallas_mo.R.id.tv_apply);
        name01View = rootView.findViewById(R.id.tv_name_01);
        sizeView = rootView.findViewById(com.zentaria.dallas_mo.R.id.tv_size);
        imgView = rootView.findViewById(R.id.img);
    }

    public void loadCourseInfo() {
        // The cast requires the fragment to be attached to AtyOnlineLessonDetail; under any other
        // host activity it throws ClassCastException.
        schId = ((AtyOnlineLessonDetail) getActivity()).getSchId();
        RestCall.builder()
                .param("Func", "Train-getCourseInfo")
                .param("EmpNo", app21.getUserToken())
                .param("EmpName", app21.getUserAccount())
                .param("AccountId", AppPrefs.getUid(getContext()))
                .param("SchId", schId)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The raw response is first unwrapped by CommonUtils.parseResultText, and
                        // fastjson then maps the remaining text onto LessonDetail.
                        String re = CommonUtils.parseResultText(result);
                        LessonDetail lessonDetail = JSON.parseObject(re, LessonDetail.class);
                        if (TextUtils.equals(lessonDetail.getIsOk(), "1")) {
                            // Only the first entry is shown, and the course name goes to both
                            // nameView and name01View. A null or empty list leaves every view with
                            // its layout text.
                            if (lessonDetail.getList() != null && lessonDetail.getList().size() > 0) {
                                lessonItem = lessonDetail.getList().get(0);
                                nameView.setText(lessonItem.getCourseName());
                                teacherView.setText(lessonItem.getTeacherName() + "  ");
                                comeView.setText(lessonItem.getCoursewareForm());
                                dateView.setText(lessonItem.getCreateDt());
                                contentView.setText(lessonItem.getCourseIntro());
                                applyView.setText(lessonItem.getApplyObject());
                                name01View.setText(lessonItem.getCourseName());
                                sizeView.setText(lessonItem.getCourseSize());
                            }
                        } else if (TextUtils.equals(lessonDetail.getIsOk(), "5")) {
                            // Status 5 shows the server message in a logout dialog. Confirming
                            // calls App.finishAllActivities; cancelling leaves everything as it
                            // is.
                            LogoutDialog logoutDialog = new LogoutDialog(getContext(), lessonDetail.getMsg());
                            logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            logoutDialog.show();
                        } else {
                            // Every status other than 1 and 5, including 0, ends here as a long
                            // toast carrying the server message.
                            ToastUtils2.showTextToast(getContext(), lessonDetail.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Error and failure callbacks show the same network toast and leave the
                        // views untouched, so they keep the layout text.
                        ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);

            }
        }).build().execute();
    }
}
