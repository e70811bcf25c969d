package com.zentaria.iportal.frg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.ClassRoomAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewListSPUtils;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator
        , PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {

    AtyGridView gridView;
    Context context;


    private LinearLayout containerLayout;
    private View contentView;
    private TextView titleText;

    private ImageView arrowIcon;
    private LinearLayout classRoomlayout;

    private boolean hasBanner2 = false;
    private int selectedIndex = 0;
    Unbinder unbinder;

    private NumberRunningTextView totalCountView;
    private NumberRunningTextView runningNumberView;

//ClassRoom
    private ClassRoomAdapter classRoomAdapter = null;
    private List<HomeClassRoomBean.ListBean> classRoomList = new ArrayList<>();
    private int screenWidth;


    private ImageView iconImage;
    private ImageView imageViewThree;
    private ImageView imageViewTwo;

    private View dividerView2;

    /**
     * Enrolls the user in course courseId and, on success, marks row position of classRoomList as
     * registered. position must still index the same course when the response arrives.
     */
    private void enrollCourse(final int position, String courseId) {
        RestCall.builder()
                .param("Func", "Train-setCourseApply")
                .param("EmpNo", App.getInstance().getUserToken())
                .param("AccountId", AppPrefs.getUid(getContext()))
                .param("AppId", "1")
                .param("SchId", courseId)
                .param("PhaseNo", "")
                .param("PackageNo", "")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        String stringData = CommonUtils.parseResultText(s);
                        MicroDialogBean dialogBean = JSON.parseObject(stringData, MicroDialogBean.class);
                        // "1" means enrolled: the row turns non-clickable ("N") and the list is
                        // pushed back into the adapter and redrawn so the new status shows at
                        // once.
                        if (TextUtils.equals(dialogBean.getIsOk(), "1")) {
                            classRoomList.get(position).setClickStatus("N");
                            classRoomList.get(position).setEnrollStatus(context.getResources().getString(R.string.registered));
                            classRoomAdapter.setClasses(classRoomList);
                            classRoomAdapter.notifyDataSetChanged();
                            ToastUtils2.showTextToast(context, dialogBean.getMsg(), 1);
                        } else if (TextUtils.equals(dialogBean.getIsOk(), "5")) {
                            LogoutDialog dialog = LogoutDialog.getInstance(context, dialogBean.getMsg());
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
                            // Any other result only shows the server message and leaves the row
                            // unchanged.
                            ToastUtils2.showTextToast(context, dialogBean.getMsg(), 1);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {

            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).createBytesCallback().post();
    }


    /**
     * Sends logInfo as the request body, but only when the HomePageLog menu code contains "1". A
     * code such as "10" also matches because this is a substring test.
     */
    private void uploadHomePageLog(String logInfo){
        if (AppPrefs.getMenuCode(AppContants.MenuKey.HomePageLog.toString()).contains("1")) {
            RestCall.builder()
                    .url(UrlConstants.HOME_PAGE_LOG_URL)
                    .param("AccountId", App.getUserUid())
                    .param("LogType","HomePageLog")
                    .param("Func", "SvcLog-InsHomePageLog")
                    .body(logInfo)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // A null or empty response changes neither the flag nor "viewlist".
                            if (response != null && !response.equals("")){
                                // Cleared for any non-empty response, before parsing, so it stays
                                // false even if the reply is not valid JSON.
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePageLog.toString(),false);
                                try {
                                    String text = CommonUtils.parseResultText(response);
                                    JSONObject jsonObject = new JSONObject(text);
                                    String IsOK = jsonObject.getString("IsOK");
                                    String Msg = jsonObject.getString("Msg");
                                    if (IsOK != null && IsOK.equals("1")){
                                        // The stored "viewlist" is dropped whether or not the
                                        // server accepted the log. It is kept only when parsing
                                        // throws, for example when "IsOK" or "Msg" is missing.
                                        ViewListSPUtils.getInstance(context).remove("viewlist");
                                    }else{
                                        AppLog.error(Msg);
                                        ViewListSPUtils.getInstance(context).remove("viewlist");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int errorCode, String msg) {
                    // Network errors and failures only log, so the flag and "viewlist" stay as
                    // they were.
                    AppLog.error(context.getResources().getString(R.string.network_connection_abnormal));
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    AppLog.error(context.getResources().getString(R.string.network_connection_abnormal));
                }
            }).createBytesCallback().post();
        }
    }

}
