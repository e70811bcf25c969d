/*
 * Lists online study courses for the current user, filtered by a course type picked from a popup
 * and by a name typed into a search box. loadCourseTypes fills typeItems, and the entry at
 * selectedType supplies typeCode. loadOnlineList sends typeCode with the trimmed search text and
 * refills the lessons list that HomeLessonAdapter shows. Both load when the view is created and
 * again each time the fragment becomes visible. A new popup choice, a changed type code or the
 * search button triggers a fresh list load. Both requests treat status "1" as data, show a logout
 * dialog for "5" and a toast for any other status, and show a network toast on transport errors.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.microclass.bean.EnrollPopupBean;
import com.zentaria.iportal.microclass.bean.EnrollPopupItemBean;
import com.zentaria.iportal.microclass.bean.HomeLesson;
import com.zentaria.iportal.microclass.bean.OnlineBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class FrgMicroClassOnline extends FrgBase {

    /**
     "在线学习"界面
     */
    private View rootView;
    private Context context;
    private App app;
    private ListView listView;
    /**
     * Created on the first non-empty result and reused after that. It reads lessons directly, so
     * later loads only refill that list and call notifyDataSetChanged.
     */
    private HomeLessonAdapter adapter = null;
    /**
     * This is the list backing adapter. It is cleared and refilled in place and never reassigned,
     * so the adapter keeps seeing the current rows.
     */
    private List<HomeLesson> lessons = new ArrayList<HomeLesson>();
    private EditText searchInput;
    private Button searchButton;
    private ImageView typeArrow;
    private LinearLayout typeLayout;
    private LinearLayout emptyLayout;
    private TextView typeText;
    /**
     * Holds the course types from the last successful type request, replaced on each one; the
     * popup reads it through getItems.
     */
    private List<EnrollPopupItemBean> typeItems = new ArrayList<EnrollPopupItemBean>();
    /**
     * Index into typeItems of the chosen type, starting at 0. It survives reloads of the type
     * list, so a refresh keeps the same position.
     */
    private int selectedType = 0;
    /**
     * Sent as CourseType. It stays empty until a type response or a popup choice sets it, so the
     * first list request may go out with no type filter.
     */
    private String typeCode = "";
    private static DisplayImageOptions displayOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_micro_class_online, container, false);
        context = getActivity();
        app = App.getInstance();
        // initViews must run before loadOnlineList, because the request reads searchInput.
        initViews();
        loadCourseTypes();
        loadOnlineList();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            context = getActivity();
            app = App.getInstance();
            // loadCourseTypes needs no views, so it runs even before onCreateView. The view work
            // waits until rootView has been inflated, because it is null until then.
            loadCourseTypes();
            if (rootView != null) {
                // Views are looked up and listeners set again on each switch to visible; the
                // lookups find the same views inside rootView.
                initViews();
                loadOnlineList();
            }
        }
    }

    private void initViews() {

        listView = (ListView) rootView.findViewById(R.id.listview_online);
        typeLayout = (LinearLayout) rootView.findViewById(R.id.ly_type);
        typeText = (TextView) rootView.findViewById(R.id.tv_type);
        typeArrow = (ImageView) rootView.findViewById(R.id.img_type);
        searchInput = (EditText) rootView.findViewById(R.id.edt_content);
        searchButton = (Button) rootView.findViewById(R.id.btn_go);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.img_default);

        typeLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // The arrow starts pointing down. It flips up while the popup is open and back down once
        // an item is picked.
        typeArrow.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_down));
    }

    @SuppressLint("NewApi")
    private void showTypePopup() {
        EnrollPopupWindow popupWindow = new EnrollPopupWindow(getActivity());

        // The popup gets its rows and its highlighted row through this listener, so it shows
        // typeItems and selectedType as they are when it asks.
        popupWindow.bindData(new EnrollPopupWindow.EnrollSelectListener() {

            @Override
            public void onItemSelected(int position) {
                // Picking any row, even the current one, restores the black header text and the
                // down arrow that were changed when the popup opened.
                typeText.setTextColor(Color.parseColor("#000000"));
                typeArrow.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_down));

                // Picking the current row again does nothing more. A different row updates the
                // code, the header label and the list, e.g. moving from index 0 to 2 sends the
                // third type's code.
                if (selectedType != position) {
                    selectedType = position;
                    typeCode = typeItems.get(selectedType).getTypeCode();
                    typeText.setText(typeItems.get(selectedType).getTypeValue());
                    loadOnlineList();
                }
            }

            @Override
            public int getSelectedIndex() {
                return selectedType;
            }

            @Override
            public List<EnrollPopupItemBean> getItems() {
                return typeItems;
            }
        });

        // The popup is anchored below the type header with zero offsets.
        popupWindow.showAsDropDown(rootView.findViewById(R.id.ly_type), 0,
                0, Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ly_type:
                // The popup opens only after at least one course type has loaded; until then a tap
                // on the header does nothing.
                if (typeItems != null && typeItems.size() > 0) {
                    typeText.setTextColor(Color.parseColor("#702A82"));
                    typeArrow.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_up));
                    showTypePopup();
                }
                break;
            case R.id.btn_go:
                // The search button reloads with the current type code and whatever text is in the
                // box.
                loadOnlineList();
                break;
        }
    }

    public void loadOnlineList() {

        // The request sends the user token as EmpNo, the type code (possibly empty), the trimmed
        // search text and a fixed AppId.
        RestCall.builder()
                .param("Func", "Train-getOnlineStudyList")
                .param("EmpNo", App.getInstance().getUserToken())
                .param("CourseType", typeCode)
                .param("CourseName", searchInput.getText().toString().trim())
                .param("AppId", "1")
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String text) {
                        Log.d("decodePostResponseStr", CommonUtils.parseResultText(text));
                        // parseResultText unwraps the raw response, and fastjson maps the result
                        // onto OnlineBean; the unwrap also runs once more just for the log line
                        // above.
                        OnlineBean onlineBean = JSON.parseObject(
                                CommonUtils.parseResultText(text),
                                OnlineBean.class);

                        if (TextUtils.equals(onlineBean.getIsOk(), "1")) {
                            // A null or empty list counts as no results. The placeholder replaces
                            // the list and old rows are cleared, so courses from an earlier search
                            // do not stay on screen.
                            if (onlineBean.getList() != null
                                    && onlineBean.getList().size() > 0) {
                                emptyLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                lessons.clear();
                                lessons.addAll(onlineBean.getList());
                                // lessons is refilled before the adapter is created or notified,
                                // so even the first adapter sees the new rows.
                                if (adapter == null) {
                                    adapter = new HomeLessonAdapter(context, lessons);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                lessons.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (TextUtils.equals(onlineBean.getIsOk(), "5")) {
                            // Status 5 shows the server's message in a confirm dialog. Confirming
                            // finishes every activity through App; cancelling leaves the screen as
                            // it is.
                            LogoutDialog dialog = new LogoutDialog(getContext(),
                                    onlineBean.getMsg());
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
                            // Any other status shows the server's message as a long toast and
                            // leaves the list unchanged.
                            ToastUtils2.showTextToast(getContext(),
                                    onlineBean.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        // The error and failure callbacks show the same network message, and the
                        // current list stays as it was.
                        ToastUtils2.showResToast(getContext(),
                                R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(getContext(),
                                R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .build()
                .execute();
    }

    public void loadCourseTypes() {

        RestCall.builder()
                .param("Func", "Train-getCourseType")
                .param("EmpNo", app.getUserToken())
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String text) {
                        EnrollPopupBean responseBean = JSON.parseObject(
                                CommonUtils.parseResultText(text),
                                EnrollPopupBean.class);

                        if (TextUtils.equals(responseBean.getIsOk(), "1")) {
                            if (responseBean.getList() != null
                                    && responseBean.getList().size() > 0) {
                                // The response list replaces typeItems by assignment, so the popup
                                // shows types in the server's order.
                                typeItems = responseBean.getList();
                                // The chosen index is kept across reloads, 0 by default, so the
                                // first load takes the first type's code. The header label is not
                                // changed here. A changed code reloads the list once views exist.
                                String previousCode = typeCode;
                                typeCode = typeItems.get(selectedType).getTypeCode();
                                // rootView is null when this response arrives before onCreateView,
                                // and loadOnlineList needs the views. On the first load
                                // previousCode is empty, so the first type's code differs and the
                                // list reloads with it. A refresh that returns the same code skips
                                // a second fetch.
                                if (rootView != null && !TextUtils.equals(previousCode, typeCode)) {
                                    loadOnlineList();
                                }
                            }
                        } else if (TextUtils.equals(responseBean.getIsOk(), "5")) {
                            LogoutDialog dialog = new LogoutDialog(getContext(),
                                    responseBean.getMsg());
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
                            ToastUtils2.showTextToast(getContext(),
                                    responseBean.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        // Same network toast as in loadOnlineList; typeItems keeps its last value.
                        ToastUtils2.showResToast(getContext(),
                                R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(getContext(),
                                R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .build()
                .execute();
    }
}
