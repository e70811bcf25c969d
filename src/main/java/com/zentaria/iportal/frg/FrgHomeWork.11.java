package com.zentaria.iportal.frg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.ClassRoomAdapter;
import com.zentaria.iportal.adapter.ParentOptionAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.List;

public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.OnScrollEndListener, MyScrollView03.ScrollListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {
    private ListView homeWorkList;
    private NumberRunningTextView runningNumberView;
    private TextView titleText;
    private LinearLayout birthLayout;
    private View headerView2;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView arrowImage;
    private ImageView iconImage;
    private LinearLayout rootLayout;
    private View footerView;
    Context context;
    private List<GetHumanProductionListBean.ListBeanX> parentClassList = new ArrayList<>();
    private List<GetHumanProductionListBean.ListBeanX> allSections = new ArrayList<>();
    private List<GetHumanProductionListBean.ListBeanX> savedClassList = new ArrayList<>();  //本地缓存类
    private ParentOptionAdapter filterAdapter = null;
    private int selectedParentIndex = 0;
    /**
     * Indexes the child list of the parent at selectedParentIndex in parentClassList.
     */
    private int selectedChildIndex = 0;
    private List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> chooseConditionList = new ArrayList<>();
    private ClassRoomAdapter classRoomAdapter = null;
    private List<HomeClassRoomBean.ListBean> classRoomList = new ArrayList<>();

    /**
     * Which level is selected depends only on mTextTitle. Non-null means a subclass is selected,
     * and its info and cutoff are shown. Null means only a parent class is selected. Both branches
     * rebuild the check flags in chooseConditionList for selectedParentIndex and
     * selectedChildIndex. Both indices must be valid in parentClassList, or the lookups throw.
     */
    private void updateChooseState(TextView mTextTitle2, TextView mTextTitle) {
        if (mTextTitle != null) {
            for (int i = 0; i < allSections.size(); i++) {
                //上面的titile和从接口返回的cutoff和info
                if (parentClassList.get(selectedParentIndex).getParentClassId().equals(allSections.get(i).getParentClassId())) {
                    for (int y = 0; y < allSections.get(i).getList().size(); y++) {
                        if (parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId().
                                equals(allSections.get(i).getList().get(y).getSubclassId())) {
                            if (mTextTitle2 != null) {
                                mTextTitle2.setText(allSections.get(i).getList().get(y).getInfo());
                            }
                            if (mTextTitle != null) {
                                mTextTitle.setText(allSections.get(i).getList().get(y).getCutoff());
                            }
                            break;
                        }
                    }
                    // This stops at the first section whose parent id matches, whether or not one
                    // of its subclasses matched. Later sections with the same parent id are never
                    // read.
                    break;
                }
            }
            //重置过滤条件
            for (int i = 0; i < chooseConditionList.size(); i++) {
                for (int y = 0; y < chooseConditionList.get(i).getList().size(); y++) {
                    chooseConditionList.get(i).getList().get(y).setChick(false);
                }
            }
            for (int i = 0; i < savedClassList.size(); i++) {
                //loop保存的班级找到选中的班级
                if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i).getParentClassId())) {
                    for (int y = 0; y < savedClassList.get(i).getList().size(); y++) {
                        if (parentClassList.get(selectedParentIndex).getList().get(selectedChildIndex).getSubclassId().
                                equals(savedClassList.get(i).getList().get(y).getSubclassId())) {
                            List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> chooseBeanList = savedClassList.get(i).getList().get(y).getChooseBeanList();
                            // An empty saved list means this subclass has no stored choices yet.
                            // Its defaults then come from each option group's required value.
                            if (chooseBeanList.size() != 0) {
                                //有选中班级的过滤条件
                                for (int m = 0; m < chooseConditionList.size(); m++) {
                                    for (int n = 0; n < chooseConditionList.get(m).getList().size(); n++) {
                                        for (int z = 0; z < chooseBeanList.size(); z++) {
                                            // A saved choice is an (id, code) pair. The id must
                                            // equal the parent option id and the code must equal
                                            // the suboption id. Pairs that match no current option
                                            // are ignored.
                                            if (chooseConditionList.get(m).getParentOptionId().equals(chooseBeanList.get(z).getId())) {
                                                if (chooseConditionList.get(m).getList().get(n).getSuboptionId().equals(chooseBeanList.get(z).getCode())) {
                                                    chooseConditionList.get(m).getList().get(n).setChick(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                //用必选值作为选中班级的默认过滤条件并保存
                                for (int m = 0; m < chooseConditionList.size(); m++) {
                                    if (!"".equals(chooseConditionList.get(m).getRequiredValue())) {
                                        // requiredValue holds comma-separated suboption ids. For
                                        // example, "2,5" checks the suboptions whose ids are "2"
                                        // and "5". An empty string means the group has no default.
                                        String[] requiredArray = chooseConditionList.get(m).getRequiredValue().split(",");
                                        for (int n = 0; n < chooseConditionList.get(m).getList().size(); n++) {
                                            for (int z = 0; z < requiredArray.length; z++) {
                                                if (requiredArray[z].
                                                        equals(chooseConditionList.get(m).getList().get(n).getSuboptionId())) {
                                                    chooseConditionList.get(m).getList().get(n).setChick(true);
                                                }
                                            }
                                        }
                                    }
                                }

                                List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> list = new ArrayList<>();
                                for (int m = 0; m < chooseConditionList.size(); m++) {
                                    for (int n = 0; n < chooseConditionList.get(m).getList().size(); n++) {
                                        if (chooseConditionList.get(m).getList().get(n).isChick()) {
                                            list.add(new GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean(chooseConditionList.get(m).getParentOptionId(),
                                                    chooseConditionList.get(m).getList().get(n).getSuboptionId()));
                                        }
                                    }
                                }
                                // The defaults are written back to the cache entry, so on later
                                // visits the stored choices are used instead of the required
                                // values. If nothing was checked, the stored list stays empty and
                                // the defaults are applied again next time.
                                savedClassList.get(i).getList().get(y).setChooseBeanList(list);
                                // The whole savedClassList is serialized, not just the changed
                                // entry, so the stored JSON always mirrors the full in-memory
                                // cache.
                                String jsonString = JSON.toJSON(savedClassList).toString();
                                AppPrefs.setAccountChoosePocket(context, jsonString);
                            }
                        }
                    }
                }
            }
        } else {
            // At parent level only the section's own info is shown, and no cutoff is set.
            for (int i = 0; i < allSections.size(); i++) {
                if (parentClassList.get(selectedParentIndex).getParentClassId().equals(allSections.get(i).getParentClassId())) {
                    if (mTextTitle2 != null) {
                        mTextTitle2.setText(allSections.get(i).getInfo());
                    }
                    break;
                }
            }

            for (int i = 0; i < chooseConditionList.size(); i++) {
                for (int y = 0; y < chooseConditionList.get(i).getList().size(); y++) {
                    chooseConditionList.get(i).getList().get(y).setChick(false);
                }
            }

            for (int i = 0; i < savedClassList.size(); i++) {
                if (parentClassList.get(selectedParentIndex).getParentClassId().equals(savedClassList.get(i).getParentClassId())) {
                    // At parent level the choices are kept on the parent entry itself, separate
                    // from the per-subclass lists used in the other branch.
                    List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> chooseBeanList = savedClassList.get(i).getChooseBeanList();
                    if (chooseBeanList.size() != 0) {
                        for (int m = 0; m < chooseConditionList.size(); m++) {
                            for (int n = 0; n < chooseConditionList.get(m).getList().size(); n++) {
                                for (int z = 0; z < chooseBeanList.size(); z++) {
                                    if (chooseConditionList.get(m).getParentOptionId().equals(chooseBeanList.get(z).getId())) {
                                        if (chooseConditionList.get(m).getList().get(n).getSuboptionId().equals(chooseBeanList.get(z).getCode())) {
                                            chooseConditionList.get(m).getList().get(n).setChick(true);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        for (int m = 0; m < chooseConditionList.size(); m++) {
                            if (!"".equals(chooseConditionList.get(m).getRequiredValue())) {
                                String[] requiredArray = chooseConditionList.get(m).getRequiredValue().split(",");
                                for (int n = 0; n < chooseConditionList.get(m).getList().size(); n++) {
                                    for (int z = 0; z < requiredArray.length; z++) {
                                        if (requiredArray[z].
                                                equals(chooseConditionList.get(m).getList().get(n).getSuboptionId())) {
                                            chooseConditionList.get(m).getList().get(n).setChick(true);
                                        }
                                    }
                                }
                            }
                        }

                        List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> list = new ArrayList<>();
                        for (int m = 0; m < chooseConditionList.size(); m++) {
                            for (int n = 0; n < chooseConditionList.get(m).getList().size(); n++) {
                                if (chooseConditionList.get(m).getList().get(n).isChick()) {
                                    list.add(new GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean(chooseConditionList.get(m).getParentOptionId(),
                                            chooseConditionList.get(m).getList().get(n).getSuboptionId()));
                                }
                            }
                        }
                        savedClassList.get(i).setChooseBeanList(list);
                        String jsonString = JSON.toJSON(savedClassList).toString();
                        AppPrefs.setAccountChoosePocket(context, jsonString);
                    }
                }
            }
        }
        // A new adapter is set on every call so the list redraws with the flags just rebuilt.
        filterAdapter = new ParentOptionAdapter(context, chooseConditionList, filterListener);
        homeWorkList.setAdapter(filterAdapter);
    }


    /**
     * position indexes classRoomList. It must still refer to the same course when the response
     * arrives, because the result is written back by that index.
     */
    private void submitCourseApply(final int position, String schedule) {
        RestCall.builder()
                .addParam("Func", "Train-setCourseApply")
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("AccountId", AppPrefs.getUid(getContext()))
                .addParam("AppId", "1")
                .addParam("SchId", schedule)
                .addParam("PhaseNo", "")
                .addParam("PackageNo", "")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply text is parsed as a MicroDialogBean, and only the CommonResult
                        // fields isOk and msg are read.
                        CommonResult microDialogBean = JSON.parseObject(CommonUtils.parseResultText(response), MicroDialogBean.class);
                        // isOk "1" means the application went through. The row's click status
                        // becomes "N", its enroll status becomes the registered label, and the
                        // server message is shown.
                        if (TextUtils.equals(microDialogBean.getIsOk(), "1")) {
                            classRoomList.get(position).setClickStatus("N");
                            classRoomList.get(position).setEnrollStatus(context.getResources().getString(R.string.registered));
                            classRoomAdapter.setClasses(classRoomList);
                            classRoomAdapter.notifyDataSetChanged();
                            ToastUtils2.showTextToast(context, microDialogBean.getMsg(), 1);
                        } else if (TextUtils.equals(microDialogBean.getIsOk(), "5")) {
                            LogoutDialog logoutDialog = LogoutDialog.getInstance(context, microDialogBean.getMsg());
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
                            ToastUtils2.showTextToast(context, microDialogBean.getMsg(), 1);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .build()
                .request();
    }
}
