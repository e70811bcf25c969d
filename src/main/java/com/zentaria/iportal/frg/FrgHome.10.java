package com.zentaria.iportal.frg;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.ParentOptionAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GetHumanProductionListBean.ListBeanX;
import com.zentaria.iportal.bean.GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean;
import com.zentaria.iportal.bean.GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX;
import com.zentaria.iportal.bean.GetPocketValueBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.HomeEditPopup;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Home screen fragment. It shows the pocket classes in a grid and the filter options of the
 * current selection. counter picks the class in parentClassList, and childIndex picks the subclass
 * inside that class.
 */
public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {
    private static final int REQUEST_CODE = 110;

    // 定义一些控件变量
    private TextView titleText;
    private ImageView iconImage;
    private NumberRunningTextView runningNumberView;
    private ImageView imageViewTwo;
    private ImageView imageViewThree;

    private ListView listView;

    private ImageView birthTotalImageView;
    private ImageView arrowIcon;
    private LinearLayout containerLayout;
    private View dividerView2;
    Context context;
    AtyGridView gridView;
    private LinearLayout contentLayout;


    // 定义一些数据变量
    private List<ListBeanX> parentClassList = new ArrayList<>();
    private List<ListBeanX> allClasses = new ArrayList<>();
    private List<ListBeanX> selectedClassList = new ArrayList<>();
    private ParentOptionAdapter adapter = null;
    private int counter = 0;


    private int childIndex = 0;
    private List<ListBeanXX> chooseConditionList = new ArrayList<>();
    private int changeCount = 0;

    // Loads pocket values; updates either only the item at childIndex or every matching item of the current class
    private void applyPocketValues(String tag, String id, boolean updateAll) {
        // The keys are string literals, which stay strongly reachable, so the weak keys never drop
        // an entry before the request reads it.
        WeakHashMap<String, Object> postData = new WeakHashMap<>();
        postData.put("EmpNo", App.getInstance().getUserToken());
        postData.put("Para1", tag);
        postData.put("Para2", id);
        postData.put("Func", "AppPocketManage-GetPocketValueSp2");
        // counter and childIndex are read when the response arrives, not when the request is sent.
        // If either changes in between, the values go to the new selection.
        RestCall.builder().withParams(postData).onSuccess(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                GetPocketValueBean bean = JSON.parseObject(CommonUtils.parseResultText(response), GetPocketValueBean.class);
                if (bean != null) {
                    if ("1".equals(bean.getIsOK())) {
                        if (bean.getList() != null) {
                            List<GetPocketValueBean.ListBean> valueList = bean.getList();
                            if (!updateAll) {


                                for (int i = 0; i < valueList.size(); i++) {
                                    // Needs counter < parentClassList.size() and childIndex < that
                                    // class's list size, or the lookup throws
                                    // IndexOutOfBoundsException.
                                    if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(valueList.get(i).getSubclassId())) {
                                        parentClassList.get(counter).getList().get(childIndex).setNum(valueList.get(i).getValue());
                                        parentClassList.get(counter).getList().get(childIndex).setTitle(valueList.get(i).getTitle());
                                        parentClassList.get(counter).getList().get(childIndex).setTitleColor(valueList.get(i).getTitleColor());
                                        parentClassList.get(counter).getList().get(childIndex).setTitleIndex(valueList.get(i).getTitleIndex());
                                        parentClassList.get(counter).getList().get(childIndex).setNumColor(valueList.get(i).getValueColor());
                                        parentClassList.get(counter).getList().get(childIndex).setNumIndex(valueList.get(i).getValueIndex());
                                        parentClassList.get(counter).getList().get(childIndex).setValueHighColor(valueList.get(i).getValueHighColor());
                                        parentClassList.get(counter).getList().get(childIndex).setValueHighIndex(valueList.get(i).getValueHighIndex());
                                        // The cutoff time goes into allClasses, not into the
                                        // displayed item. refreshDetailViews reads the cutoff from
                                        // allClasses, so both must use the same
                                        // parentClassId/subclassId match.
                                        for (int k = 0; k < allClasses.size(); k++) {
                                            if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(k).getParentClassId())) {
                                                for (int l = 0; l < allClasses.get(k).getList().size(); l++) {
                                                    if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(allClasses.get(k).getList().get(l).getSubclassId())) {
                                                        allClasses.get(k).getList().get(l).setCutoff(valueList.get(i).getCutoffTime());
                                                    }
                                                }


                                            }
                                        }
                                        // Only the first returned value whose subclassId matches
                                        // the selected item is applied. Later duplicates are
                                        // ignored.
                                        break;
                                    }
                                }

                                // The grid is rebuilt only after all fields are set, so it shows
                                // the new numbers and colours. Saving allClasses keeps the updated
                                // cutoffs in the stored filter.
                                bindGridPages(counter, false);
                                AppPrefs.putMenuValue(AppContants.MenuKey.PocketHouseKeeperFilter.toString(), JSON.toJSON(allClasses).toString());
                            } else {

                                // Every item of the current class that matches a returned value is
                                // updated. If the response has the same subclassId twice, the
                                // later value overwrites the earlier one.
                                for (int i = 0; i < valueList.size(); i++) {
                                    for (int j = 0; j < parentClassList.get(counter).getList().size(); j++) {
                                        if (parentClassList.get(counter).getList().get(j).getSubclassId().equals(valueList.get(i).getSubclassId())) {
                                            parentClassList.get(counter).getList().get(j).setNum(valueList.get(i).getValue());
                                            parentClassList.get(counter).getList().get(j).setTitle(valueList.get(i).getTitle());
                                            parentClassList.get(counter).getList().get(j).setTitleColor(valueList.get(i).getTitleColor());
                                            parentClassList.get(counter).getList().get(j).setTitleIndex(valueList.get(i).getTitleIndex());
                                            parentClassList.get(counter).getList().get(j).setNumColor(valueList.get(i).getValueColor());
                                            parentClassList.get(counter).getList().get(j).setNumIndex(valueList.get(i).getValueIndex());
                                            parentClassList.get(counter).getList().get(j).setValueHighColor(valueList.get(i).getValueHighColor());
                                            parentClassList.get(counter).getList().get(j).setValueHighIndex(valueList.get(i).getValueHighIndex());
                                            for (int k = 0; k < allClasses.size(); k++) {
                                                if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(k).getParentClassId())) {
                                                    for (int l = 0; l < allClasses.get(k).getList().size(); l++) {
                                                        if (parentClassList.get(counter).getList().get(j).getSubclassId().equals(allClasses.get(k).getList().get(l).getSubclassId())) {
                                                            allClasses.get(k).getList().get(l).setCutoff(valueList.get(i).getCutoffTime());
                                                        }
                                                    }


                                                }
                                            }
                                        }
                                    }

                                }
                                bindGridPages(counter, false);
                                AppPrefs.putMenuValue(AppContants.MenuKey.PocketHouseKeeperFilter.toString(), JSON.toJSON(allClasses).toString());
                            }
                        }
                    } else {
                        // Only an IsOK of "1" changes data. Any other value shows the server
                        // message, and a null bean is dropped without notice. Failure and error
                        // callbacks leave the lists unchanged.
                        ToastUtils2.showShortTextToast(context, bean.getMsg());
                    }
                }
            }
        }).onFailure(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).onError(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {

            }
        }).build().start();
    }

    // Shows the info (and cutoff) texts of the current selection and rebuilds the filter option list from the stored choices
    private void refreshDetailViews(TextView titleView, TextView cutoffView) {
        // A non-null cutoffView means the view is for a single subclass: info, cutoff and choices
        // belong to the item at childIndex. A null cutoffView means the view is for the whole
        // class at counter.
        if (cutoffView != null) {
            for (int i = 0; i < allClasses.size(); i++) {
                if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(i).getParentClassId())) {
                    for (int k = 0; k < allClasses.get(i).getList().size(); k++) {
                        if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(allClasses.get(i).getList().get(k).getSubclassId())) {
                            if (titleView != null) {
                                titleView.setText(allClasses.get(i).getList().get(k).getInfo());
                            }
                            if (cutoffView != null) {
                                cutoffView.setText(allClasses.get(i).getList().get(k).getCutoff());
                            }

                            break;
                        }
                    }
                    // Only the first class in allClasses with a matching parentClassId is
                    // searched, even when none of its items matches the subclass.
                    break;

                }
            }


            // All flags are cleared before marking, so marks from the previously shown selection
            // do not carry over. The adapter at the end shows exactly these flags.
            for (int i = 0; i < chooseConditionList.size(); i++) {
                for (int j = 0; j < chooseConditionList.get(i).getList().size(); j++) {
                    chooseConditionList.get(i).getList().get(j).setChick(false);
                }
            }
            for (int i = 0; i < selectedClassList.size(); i++) {
                if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                    for (int j = 0; j < selectedClassList.get(i).getList().size(); j++) {
                        if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(selectedClassList.get(i).getList().get(j).getSubclassId())) {
                            List<HomeHumanChooseBean> humanChooseBeans = selectedClassList.get(i).getList().get(j).getChooseBeanList();
                            // A saved, non-empty choice list takes priority over the required
                            // defaults.
                            if (humanChooseBeans.size() != 0) {
                                for (int k = 0; k < chooseConditionList.size(); k++) {
                                    for (int l = 0; l < chooseConditionList.get(k).getList().size(); l++) {
                                        for (int m = 0; m < humanChooseBeans.size(); m++) {
                                            if ((chooseConditionList.get(k).getParentOptionId().equals(humanChooseBeans.get(m).getId())) && (chooseConditionList.get(k).getList().get(l).getSuboptionId().equals(humanChooseBeans.get(m).getCode()))) {
                                                chooseConditionList.get(k).getList().get(l).setChick(true);
                                            }
                                        }
                                    }
                                }
                            } else {
                                for (int k = 0; k < chooseConditionList.size(); k++) {
                                    // requiredValue is a comma-separated list of suboption ids.
                                    // For "2,7", the suboptions with id "2" or "7" in that option
                                    // group are marked. An empty requiredValue leaves the group
                                    // unmarked.
                                    if (!"".equals(chooseConditionList.get(k).getRequiredValue())) {

                                        String value[] = chooseConditionList.get(k).getRequiredValue().split(",");
                                        for (int l = 0; l < chooseConditionList.get(k).getList().size(); l++) {
                                            for (int m = 0; m < value.length; m++) {
                                                if (value[m].equals(chooseConditionList.get(k).getList().get(l).getSuboptionId())) {
                                                    chooseConditionList.get(k).getList().get(l).setChick(true);
                                                }
                                            }
                                        }

                                    }
                                }
                                // The marked defaults are saved as this subclass's choices, so
                                // next time the saved-choice branch runs. If no default matched,
                                // the saved list stays empty and the defaults are applied again on
                                // the next call.
                                List<HomeHumanChooseBean> list = new ArrayList<>();
                                for (int k = 0; k < chooseConditionList.size(); k++) {
                                    for (int l = 0; l < chooseConditionList.get(k).getList().size(); l++) {
                                        if (chooseConditionList.get(k).getList().get(l).isChick() == true) {
                                            list.add(new HomeHumanChooseBean(chooseConditionList.get(k).getParentOptionId(), chooseConditionList.get(k).getList().get(l).getSuboptionId()));
                                        }
                                    }
                                }
                                selectedClassList.get(i).getList().get(j).setChooseBeanList(list);
                                // This stores the whole selectedClassList, not just the changed
                                // item.
                                AppPrefs.setAccountChoosePocket(context, JSON.toJSON(selectedClassList).toString());
                            }
                        }
                    }
                }
            }

        } else {
            // In class mode only the class info text is set. There is no cutoff at class level.
            for (int i = 0; i < allClasses.size(); i++) {
                if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(i).getParentClassId())) {
                    if (titleView != null) {
                        titleView.setText(allClasses.get(i).getInfo());
                    }

                    break;
                }


            }

            for (int i = 0; i < chooseConditionList.size(); i++) {
                for (int j = 0; j < chooseConditionList.get(i).getList().size(); j++) {
                    chooseConditionList.get(i).getList().get(j).setChick(false);
                }
            }
            for (int i = 0; i < selectedClassList.size(); i++) {
                if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                    // In class mode the choices are kept on the class entry itself, separate from
                    // any per-subclass choice lists.
                    List<HomeHumanChooseBean> beanList = selectedClassList.get(i).getChooseBeanList();
                    if (beanList.size() != 0) {
                        for (int k = 0; k < chooseConditionList.size(); k++) {
                            for (int l = 0; l < chooseConditionList.get(k).getList().size(); l++) {
                                for (int m = 0; m < beanList.size(); m++) {
                                    if ((chooseConditionList.get(k).getParentOptionId().equals(beanList.get(m).getId())) && (chooseConditionList.get(k).getList().get(l).getSuboptionId().equals(beanList.get(m).getCode()))) {
                                        chooseConditionList.get(k).getList().get(l).setChick(true);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int k = 0; k < chooseConditionList.size(); k++) {
                            if (!"".equals(chooseConditionList.get(k).getRequiredValue())) {

                                String value[] = chooseConditionList.get(k).getRequiredValue().split(",");
                                for (int l = 0; l < chooseConditionList.get(k).getList().size(); l++) {
                                    for (int m = 0; m < value.length; m++) {
                                        if (value[m].equals(chooseConditionList.get(k).getList().get(l).getSuboptionId())) {
                                            chooseConditionList.get(k).getList().get(l).setChick(true);
                                        }
                                    }
                                }

                            }
                        }
                        List<HomeHumanChooseBean> list = new ArrayList<>();
                        for (int k = 0; k < chooseConditionList.size(); k++) {
                            for (int l = 0; l < chooseConditionList.get(k).getList().size(); l++) {
                                if (chooseConditionList.get(k).getList().get(l).isChick() == true) {
                                    list.add(new HomeHumanChooseBean(chooseConditionList.get(k).getParentOptionId(), chooseConditionList.get(k).getList().get(l).getSuboptionId()));
                                }
                            }
                        }
                        // Unlike the subclass branch, this loop does not stop at the first
                        // matching class. Every entry with the same parentClassId gets the
                        // defaults and triggers a save.
                        selectedClassList.get(i).setChooseBeanList(list);
                        AppPrefs.setAccountChoosePocket(context, JSON.toJSON(selectedClassList).toString());
                    }
                }
            }
        }
        // A new adapter is built on every call, so the list shows the flags just set on
        // chooseConditionList.
        adapter = new ParentOptionAdapter(context, chooseConditionList, filterListener);
        listView.setAdapter(adapter);
    }
}
