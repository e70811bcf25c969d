package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.WorkPlaceAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppSettings;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetChooseConditionListBean;
import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.WorkPlaceResult;
import com.zentaria.iportal.microclass.aty.AtyMicroClassDetail;
import com.zentaria.iportal.net.RestClient;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.SignInDialog;
import com.zentaria.iportalandroid.R;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener,
        MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent,
        com.l.c.g.b.a_2, HomeEditPopup.OnEditSelectListener {
    private static final int DEFAULT_INDEX = 0;
    private static final int REQUEST_CODE = 110;

    private boolean isLoading2;
    private int pageCount;

    private NumberRunningTextView totalCountView;
    private NumberRunningTextView runningNumberView;

    private TypedArray colorAttrs;

    private TextView tvTemperature;
    private TextView signInHintText;

    public WorkPlaceAdapter workPlaceAdapter;

    private LinearLayout bottomLayout2;
    private View dividerView2;
    Context context;
    AtyGridView gridView;

    private TextView titleText;
    private LinearLayout containerLayout;
    private ImageView iconImage;
    private ImageView imageViewTwo;

    private ImageView imageViewThree;

    private ImageView arrowIcon;

    private View contentView;

    private RelativeLayout headerLayout;

    private LinearLayout itemLayoutTwo;

    private ImageView birthTotalImageView;


    //这两个变量用于定位筛选参数
    private int counter = 0;
    private int childIndex = 0;
    private List<GetHumanProductionListBean.ListBeanX> parentClassList = new ArrayList<>();
    private List<GetHumanProductionListBean.ListBeanX> allClasses = new ArrayList<>();
    /**
     * This is replaced by the latest successful response from either filter request.
     */
    private List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> chooseConditionList = new ArrayList<>();
    private int changeCount = 0;

    // 签到请求
    private void signIn() {
        RestClient.newRequest()
                .url("http://api.example/APIFurnace/API/N")
                .addParam("AccountId", AppSettings.getAccountId(context))
                .addParam("DeviceId", CommonUtils.getDeviceId(context))
                .addParam("Os", "Android")
                .addParam("AppVer", CommonUtils.getVersionName(context))
                .addParam("Func", "Main-SignIn")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CommonResult commonResult = JSON.parseObject(CommonUtils
                                .decodeResponse(response), CommonResult.class);
                        if (commonResult != null) {
                            // Only "1" counts as signed in. Null results, "0", errors and failures
                            // all store false, while any other IsOk value leaves the stored flag
                            // as it was.
                            if (commonResult.getIsOk().equals("1")) {
                                // The header stops taking clicks after a successful sign-in, so it
                                // cannot be signed in twice from this screen.
                                headerLayout.setClickable(false);
                                SignInDialog signInDialog = new SignInDialog(context);
                                signInDialog.show();
                                tvTemperature.setText(context.getResources().getString(R.string.signed_in));
                                tvTemperature.setTextColor(Color.parseColor("#999999"));
                                signInHintText.setTextColor(Color.parseColor("#cccccc"));
                                AppSettings.setSignedIn(context, true);
                            } else if (commonResult.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                                AppSettings.setSignedIn(context, false);
                            }
                        } else {
                            AppSettings.setSignedIn(context, false);
                        }

                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int errorNo, String strMsg) {
                AppSettings.setSignedIn(context, false);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppSettings.setSignedIn(context, false);
            }
        }).build().execute();
    }

    private void loadChooseList(final TextView classItemFirstTextView, final TextView classItemSecondTextView){
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo", App.getInstance().getUserToken());
        // Para is "parentClassId,subclassId", both read from parentClassList at counter and
        // childIndex, so both must be valid indices when this is called.
        map.put("Para", parentClassList.get(counter).getParentClassId() + "," + parentClassList.get(counter).getList().get(childIndex).getSubclassId());
        map.put("Func", "AppPocketManage-GetChooseList");

        RestClient.newRequest().
                addParams(map).
                success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String str) {
                        final GetChooseConditionListBean getChooseConditionListBean = JSON.parseObject(CommonUtils.decodeResponse(str), GetChooseConditionListBean.class);
                        if (getChooseConditionListBean != null) {
                            if ("1".equals(getChooseConditionListBean.getIsOK())) {
                                // A null list leaves allClasses untouched and shows no message.
                                // Failure and error are ignored as well, so the views keep their
                                // old content.
                                if (getChooseConditionListBean.getList() != null) {
                                    chooseConditionList = getChooseConditionListBean.getList();
                                    //标题数组索引
                                    for (int i = 0; i < allClasses.size(); i++) {
                                        if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(i).getParentClassId())) {
                                            //子标题数组索引
                                            for (int j = 0; j < allClasses.get(i).getList().size(); j++) {
                                                // The response is stored on the matching entry in
                                                // allClasses, not on parentClassList, so the saved
                                                // filter copy is the one that gets updated.
                                                if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(allClasses.get(i).getList().get(j).getSubclassId())) {
                                                    allClasses.get(i).getList().get(j).setCutoff(getChooseConditionListBean.getCutoff());
                                                    allClasses.get(i).getList().get(j).setInfo(getChooseConditionListBean.getInfo());
                                                    allClasses.get(i).getList().get(j).setChooseList(chooseConditionList);
                                                    refreshDetailViews(classItemFirstTextView,classItemSecondTextView);
                                                    // Every successful update writes the whole
                                                    // allClasses list as JSON under the
                                                    // PocketHouseKeeperFilter key, so the saved filters
                                                    // survive a restart.
                                                    AppSettings.putString(AppContants.MenuKey.PocketHouseKeeperFilter.toString(),
                                                            JSON.toJSON(allClasses).toString());
                                                    // This break leaves only the subclass loop. The
                                                    // parent loop keeps going, so a second parent with
                                                    // the same id would be matched again.
                                                    break;
                                                }
                                            }

                                        }

                                    }

                                }
                            } else {
                                ToastUtils2.showShortTextToast(context, getChooseConditionListBean.getMsg());
                            }


                        }


                    }
                }).
                failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                }).
                error(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String strMsg) {

                    }
                }).
                build().execute();
    }

    private void loadParentChooseList(final TextView classItemFirstTextView, final TextView classItemSecondTextView) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo", App.getInstance().getUserToken());
        // Only the parent id is sent here, so childIndex is not used by this request.
        map.put("ParentClassId", parentClassList.get(counter).getParentClassId());
        map.put("Func", "AppPocketManage-GetParentChooseSp2");

        RestClient.newRequest().
                addParams(map).
                success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String str) {
                        final GetChooseConditionListBean getChooseConditionListBean = JSON.parseObject(CommonUtils.decodeResponse(str), GetChooseConditionListBean.class);
                        if (getChooseConditionListBean != null) {
                            if ("1".equals(getChooseConditionListBean.getIsOK())) {
                                if (getChooseConditionListBean.getList() != null) {
                                    chooseConditionList = getChooseConditionListBean.getList();
                                    for (int i = 0; i < allClasses.size(); i++) {
                                        //标题数组索引
                                        if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(i).getParentClassId())) {
                                            // Same as loadChooseList, but at parent level: Info
                                            // and the choose list go on the parent entry, and the
                                            // loop stops after the first matching parent.
                                            allClasses.get(i).setInfo(getChooseConditionListBean.getInfo());
                                            allClasses.get(i).setChooseList(chooseConditionList);
                                            refreshDetailViews(classItemFirstTextView,classItemSecondTextView);
                                            AppSettings.putString(AppContants.MenuKey.PocketHouseKeeperFilter.toString(),
                                                    JSON.toJSON(allClasses).toString());
                                            break;
                                        }
                                    }

                                }
                            } else {
                                ToastUtils2.showShortTextToast(context, getChooseConditionListBean.getMsg());
                            }


                        }


                    }
                }).
                failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                }).
                error(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String strMsg) {

                    }
                }).
                build().execute();
    }

    /**
     * The Func parameter comes from the item, so each home card chooses its own request. If the
     * request fails, the card is hidden instead of showing stale data.
     */
    private void loadWorkPlace2(final View view, HomeFirstItem homeTwoItemJson) {
        RestClient.newRequest()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("Func", homeTwoItemJson.getFuncName())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String str) {
                        AppLog.debug("homeWorkPlace + homeWorkPlaceNew " + str);
                        WorkPlaceResult workPlaceResult = JSON.parseObject(CommonUtils.decodeResponse(str), WorkPlaceResult.class);
                        if (workPlaceResult.getIsOk().equals("1")) {
                            ((TextView) view.findViewById(R.id.tv_refresh_time)).setText(workPlaceResult.getCutOff());
                            showWorkPlaceResult(view, workPlaceResult);
                        } else if (workPlaceResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(context, workPlaceResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String strMsg) {
                        AppLog.debug("homeWorkPlace + homeWorkPlaceNew " + errorNo);
                        view.setVisibility(View.GONE);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppLog.debug("homeWorkPlace + homeWorkPlaceNew onFailure");
                        view.setVisibility(View.GONE);
                    }
                }).build().execute();

    }

    private void scrollToPosition(RecyclerView birthdayListRecyclerView, int position) {
        // First and last come from the child views that are attached now, so they cover only the
        // rows that are laid out.
        int firstItem = birthdayListRecyclerView.getChildLayoutPosition(birthdayListRecyclerView.getChildAt(0));
        int lastItem = birthdayListRecyclerView.getChildLayoutPosition(birthdayListRecyclerView.getChildAt(birthdayListRecyclerView.getChildCount() - 1));
        // A target above the first visible row is scrolled into view at the top edge by
        // smoothScrollToPosition alone.
        if (position < firstItem) {
            birthdayListRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // A target that is already visible is scrolled by its child's top offset so that it
            // lands on the top edge. For example, with first = 3 and position = 5, child 2 is
            // used.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < birthdayListRecyclerView.getChildCount()) {
                int top = birthdayListRecyclerView.getChildAt(movePosition).getTop();
                birthdayListRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 目标项尚未显示，先滚动并记录位置，待滚动结束后再定位
            birthdayListRecyclerView.smoothScrollToPosition(position);
            // pageCount holds the pending scroll target, not a page count.
            pageCount = position;
            isLoading2 = true;
        }
    }

    private void openSecondItem(HomeSecondItem subToolItem1) {
        GridViewItemInfo itemInfo = new GridViewItemInfo();

        // Link type "W" opens a web page and "N" opens a screen in the app. Any other type does
        // nothing.
        if (subToolItem1.getNextLinkType().equals("W")) {
            Intent intent;
            // Micro-class items go to the course detail screen with the URL as COURSE_DETAIL_URL.
            // All other web links go to the TBS web view with flag 1.
            if (subToolItem1.getAndroidClass().contains("AtyMicroClass")) {
                intent = new Intent(context, AtyMicroClassDetail.class);
                intent.putExtra("COURSE_DETAIL_URL", subToolItem1.getLinkUrl());

            } else {
                intent = new Intent(context, AtyWebViewTBS.class);
                itemInfo.setFlag(1);
                itemInfo.setWebURL(subToolItem1.getLinkUrl());
                intent.putExtra("itemInfo", itemInfo);

            }
            startActivity(intent);

        } else if (subToolItem1.getNextLinkType().equals("N")) {
            itemInfo.setMenuName(subToolItem1.getTitle());
            itemInfo.setIntentExtra(subToolItem1.getLinkUrl());
            // The screen to open is taken from getNextAndroidClass, while the area-life check
            // below reads getAndroidClass.
            Intent intent = new Intent(context, CommonUtils.classForName(subToolItem1.getNextAndroidClass()));
            intent.putExtra("itemInfo", itemInfo);
            //区域生活页面需传入初始位置和厂区ID
            if (subToolItem1.getAndroidClass().contains("AtyAreaLife")) {
                // An empty CurrentIndex falls back to position 0. Any other value must parse as an
                // integer.
                intent.putExtra("SHOW_POSITION", TextUtils.isEmpty(subToolItem1.getCurrentIndex()) ? 0 : Integer.valueOf(subToolItem1.getCurrentIndex()).intValue());
                intent.putExtra("FACTORY_ID", subToolItem1.getCompanyId());
            }
            startActivity(intent);

        }
    }
}
