/*
 * Shows a row of the factories assigned to the user and, for the selected factory, a server-driven
 * menu list whose entries open web pages or native screens. onCreateView binds the views, takes
 * the factory list from the hosting AtySafe activity, draws one button per factory and requests
 * the menu of the first one through RestCall; tapping another factory requests its menu and
 * redraws the buttons so the highlight moves. The menu reply refills the shared parentMenus list
 * that ParentMenuAdapter renders, and each parent row may embed a grid of child menus
 * (ChildMenuAdapter) or a list of dated items (ChildListAdapter). Taps dispatch on MenuType; type
 * 4 first runs a face check and opens its target from onActivityResult using the pending fields. A
 * password dialog feeds submitIdentity, which starts NdaSignCheckTask to open AtyNDASign.
 */
package com.zentaria.iportal.safe.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.safe.bean.ChildListBean;
import com.zentaria.iportal.safe.bean.ChildMenuBean;
import com.zentaria.iportal.safe.bean.ParentMenuBean;
import com.zentaria.iportal.safe.bean.SafeBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DialogPwdIdentity;
import com.zentaria.iportal.view.DialogPwdIdentityManufacturer;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Must be created with a GridViewItemInfo argument under "itemInfo" and attached to an AtySafe
 * activity, since onCreateView and loadFactories read and cast both without checks.
 */
public class FrgSafeProduce extends FrgBase {

    private View rootView;

    /**
     * The host activity, captured in onCreateView; the adapters, dialogs, toasts and tasks all use
     * it.
     */
    private Context context;
    /**
     * Item passed in the arguments; its MenuID is sent as FunType with every menu request.
     */
    private GridViewItemInfo itemInfo5;

    // UI references.
    private LinearLayout factoryContainer;
    private ListView menuListView;

    /**
     * Factories shown as buttons, replaced by the host activity's list in loadFactories; button
     * click listeners index into it by position.
     */
    private List<FactoryItemBean> factoryItems = new ArrayList<FactoryItemBean>();

    /**
     * ID of the highlighted factory, sent as FACTORYID to screens opened from parent menu types 2
     * and 3; it stays empty until loadFactories finds at least one factory.
     */
    private String selectedFactoryId = "";
    /**
     * Number of factory buttons; createFactoryItemView divides the width by it (at most four) and
     * FactoryClickListener redraws that many buttons.
     */
    private int factoryCount = 0;
    /**
     * Index of the highlighted factory button; it starts at 0 so the first button is highlighted,
     * matching the default selection in loadFactories.
     */
    private int selectedPosition = 0;

    /**
     * Created on the first successful menu reply and reused afterwards; null means the list view
     * has no adapter yet.
     */
    private ParentMenuAdapter parentAdapter = null;
    /**
     * Handed to ParentMenuAdapter by reference, so replies must clear and refill this same list
     * rather than assign a new one, or the adapter would keep showing the old items.
     */
    private List<ParentMenuBean> parentMenus = new ArrayList<ParentMenuBean>();

    /**
     * Target screen and URL stored by a MenuType 4 tap before the face check starts;
     * onActivityResult reads them when the check returns, so they must be set before
     * startActivityForResult.
     */
    private Class<?> pendingActivity;
    private String pendingUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_safe_produce, container, false);
        context = getActivity();
        // The arguments must carry a GridViewItemInfo under "itemInfo"; with no argument bundle
        // getArguments() returns null and this call throws.
        itemInfo5 = (GridViewItemInfo) getArguments().getSerializable("itemInfo");
        // Views are looked up before loadFactories, which adds buttons to factoryContainer and,
        // through loadMenuList, hides menuListView.
        initViews();
        // 工厂列表载入完毕后在载入此页面对应的各个功能设定及载入相应的功能列表
        loadFactories();

        return rootView;
    }

    /**
     * Requests the menu of one factory and rebuilds the list from the reply. The list is hidden
     * and a non-cancelable progress dialog shown first; each of the three callbacks dismisses the
     * dialog before acting. The reply is unwrapped by CommonUtils.parseResultText and parsed into
     * a SafeBean: IsOk "1" with parents shows them, IsOk "1" without parents leaves the list
     * hidden, "5" offers a logout, other codes toast the server message, and a null bean toasts a
     * network error.
     */
    private void loadMenuList(String strFactoryId) {

        // Hiding first means a failed or empty reply leaves no menu of the previously selected
        // factory on screen.
        menuListView.setVisibility(View.GONE);

        final ProgressDialog progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // EmpNo carries the user token, Factory the chosen factory, FunType the menu ID from the
        // arguments and Func names the server action; AppVer is the bare version number.
        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("Factory", strFactoryId)
                .addParam("FunType", itemInfo5.getMenuID())
                .addParam("Func", "SafetyEnvironment-GetMenuList")
                .addParam("AppVer", CommonUtils.getVersionNumberOnly(context))
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // isShowing keeps the callback from dismissing a dialog that is already
                        // closed.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // A null bean from this parse falls into the network error branch at the
                        // end.
                        SafeBean bean = JSON.parseObject(CommonUtils.parseResultText(json),
                                SafeBean.class);

                        if (bean != null) {

                            if ("1".equals(bean.getIsOk())) {// 依赖该接口返回的信息进行菜单设定

                                if (bean.getParentList() != null && bean.getParentList().size() > 0) {

                                    menuListView.setVisibility(View.VISIBLE);

                                    // Clear and addAll keep the list object the adapter already
                                    // holds, so notifyDataSetChanged sees the new items.
                                    parentMenus.clear();
                                    parentMenus.addAll(bean.getParentList());

                                    // The adapter is built only once; later replies just notify it
                                    // of the refilled list.
                                    if (parentAdapter == null) {
                                        parentAdapter = new ParentMenuAdapter(context, parentMenus);
                                        menuListView.setAdapter(parentAdapter);
                                    } else {
                                        parentAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // 该接口返回的信息为空
                                    menuListView.setVisibility(View.GONE);
                                }
                            } else if (TextUtils.equals("5", bean.getIsOk())) {
                                // IsOk "5" shows the server message in a LogoutDialog; confirming
                                // closes every activity through App.finishAllActivities,
                                // cancelling does nothing.
                                final LogoutDialog logoutDialog = new LogoutDialog(context, bean.getMsg());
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
                                // 其他IsOk所对应的异常情况: 文字提示说明
                                ToastUtils2.showTextToast(context, bean.getMsg(), Toast.LENGTH_SHORT);
                            }
                        } else {
                            // 解析后的bean如果为空，提示网络异常
                            ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    // Receives a code and a message; only the message is shown.
                    @Override
                    public void onError(int code, String msg) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        ToastUtils2.showTextToast(context, msg, Toast.LENGTH_SHORT);
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    // The failure callback carries no details, so the generic network error text
                    // is shown.
                    @Override
                    public void onFailure() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Looks up the factory button container and the menu list in rootView; every later step uses
     * both, so this must run right after inflation.
     */
    private void initViews() {

        //渲染factory
        factoryContainer = (LinearLayout) rootView.findViewById(R.id.ly_factory_list);

        //渲染menu
        menuListView = (ListView) rootView.findViewById(R.id.listview_produce);

    }

    /**
     * Loads the menu list from the given URL; a timer cancels the task after the timeout.
     */
    class SafeMenuLoadTask extends AsyncTask<String, Void, SafeBean> {

        /**
         * Task that fetches the menu from a URL through ResponseParser.parseMenuList2 instead of
         * RestCall; its handling of the result mirrors the RestCall success callback in
         * loadMenuList.
         */
        ProgressDialog progressDialog;
        /**
         * Watchdog started in onPreExecute; both onPostExecute and onCancelled stop it so it does
         * not fire after the task has ended.
         */
        LoadTimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs 300 * 2 * 1000 = 600000 ms, ten minutes, ticking every 1000 ms; onFinish
            // cancels the task if it is still running by then.
            timer = new LoadTimeoutTimer(300 * 2 * 1000, 1000);
            timer.start();
            progressDialog = new ProgressDialog(context,
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(context.getResources()
                    .getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Runs off the main thread; a null or empty URL returns null at once, which onPostExecute
         * reports as a network error.
         */
        @Override
        protected SafeBean doInBackground(String... params) {
            String url = params[0];
            if (TextUtils.isEmpty(url))
                return null;
            return new ResponseParser().parseMenuList2(url);
        }

        /**
         * Called instead of onPostExecute once the timer has cancelled the task and doInBackground
         * returns; it only stops the timer and closes the dialog, so the late result is dropped.
         */
        @Override
        protected void onCancelled(SafeBean safeBean) {

            timer.cancel();
            if (progressDialog.isShowing())
                progressDialog.dismiss();

        }

        /**
         * Stops the watchdog, closes the dialog and applies the same IsOk branches as
         * loadMenuList: "1" shows or hides the parent list, "5" opens the logout dialog, other
         * codes toast the message, and null toasts a network error.
         */
        @Override
        protected void onPostExecute(SafeBean bean) {
            super.onPostExecute(bean);
            timer.cancel();
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if (bean != null) {

                if ("1".equals(bean.getIsOk())) {//依赖该接口返回的信息进行菜单设定

                    if (bean.getParentList() != null && bean.getParentList().size() > 0) {

                        menuListView.setVisibility(View.VISIBLE);

                        parentMenus.clear();
                        parentMenus.addAll(bean.getParentList());

                        if (parentAdapter == null) {
                            parentAdapter = new ParentMenuAdapter(context, parentMenus);
                            menuListView.setAdapter(parentAdapter);
                        } else {
                            parentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //该接口返回的信息为空
                        menuListView.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals("5", bean.getIsOk())) {
                    final LogoutDialog logoutDialog = new LogoutDialog(context, bean.getMsg());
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
                    //其他IsOk所对应的异常情况: 文字提示说明
                    ToastUtils2.showTextToast(context, bean.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                //解析后的bean如果为空，提示网络异常
                ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }

        }

        @Override
        protected void onCancelled() {

            super.onCancelled();
        }

        /**
         * Countdown that bounds how long SafeMenuLoadTask may run and closes its dialog when time
         * is up.
         */
        class LoadTimeoutTimer extends CountDownTimer {

            public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // cancel(false) marks the task cancelled without interrupting its thread; the
                // parser call carries on, but its result then goes to onCancelled and not
                // onPostExecute.
                SafeMenuLoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time in whole seconds, used only for debug logging; for example 599999
                // ms logs 599.
                long left = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + left);
            }
        }

    }

    /**
     * Sends the request built in submitIdentity and, when IsOk is "1", opens AtyNDASign with the
     * returned Msg as its URL and the identity value as "idCard".
     */
    class NdaSignCheckTask extends AsyncTask<String, Integer, CommonResult> {

        ProgressDialog progressDialog = null;

        /**
         * Identity value typed in the password dialog, forwarded to AtyNDASign as the "idCard"
         * extra.
         */
        String idCard;

        public NdaSignCheckTask(String idCard) {
            this.idCard = idCard;
        }

        /**
         * Parses the reply at params[0], passing "CheckNDASignResult" to parseSignCountResult.
         */
        @Override
        protected CommonResult doInBackground(String... params) {
            return new ResponseParser().parseSignCountResult(
                    params[0], "CheckNDASignResult");
        }

        /**
         * onPreExecute always runs before this, so progressDialog is set and is dismissed without
         * a check. IsOk "1" treats Msg as the URL to open; "0" toasts Msg; any other IsOk value
         * only closes the dialog; a null result toasts a network error.
         */
        @Override
        protected void onPostExecute(CommonResult result) {
            progressDialog.dismiss();
            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    Intent intent = new Intent(context, AtyNDASign.class);
                    intent.putExtra("url", result.getMsg());
                    intent.putExtra("idCard", idCard);
                    startActivity(intent);
                } else if ("0".equals(result.getIsOk())) {
                    ToastUtils2.showShortTextToast(
                            context, result.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(context, context.getResources()
                        .getString(R.string.network_connection_abnormal));
            }
        }

        @TargetApi(11)
        @Override
        protected void onPreExecute() {
            // This dialog keeps the default cancelable setting, unlike the menu loading dialogs.
            progressDialog = new ProgressDialog(context,
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(context.getResources().getString(
                    R.string.submitting_please_wait));
            progressDialog.show();
        }

    }

    /**
     * Inflates one factory button and sizes its text view from the first value of
     * App.getSelectedIds(), minus 20, divided by the factory count, where any count other than 1,
     * 2 or 3 divides by 4. For example 1080 with 3 factories gives (1080 - 20) / 3 = 353 pixels
     * after integer division; with 6 factories it is 1060 / 4 = 265.
     */
    private View createFactoryItemView(FactoryItemBean factory, int count, int position) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item, null);

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView factoryTxv = (TextView) view.findViewById(R.id.tv_factory_item);

        int widthPixels = 0;

        if (count == 1) {
            widthPixels = App.getInstance().getSelectedIds().get(0) - 20;
        } else if (count == 2) {
            widthPixels = (App.getInstance().getSelectedIds().get(0) - 20) / 2;
        } else if (count == 3) {
            widthPixels = (App.getInstance().getSelectedIds().get(0) - 20) / 3;
        } else {
            widthPixels = (App.getInstance().getSelectedIds().get(0) - 20) / 4;
        }

        factoryTxv.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));

        factoryTxv.setText(factory.getFactoryName());

        // The button at selectedPosition gets the theme background with white text; every other
        // one gets a white background with black text.
        if (selectedPosition == position) {
            factoryTxv.setBackgroundColor(getResources().getColor(R.color.safe_theme));
            factoryTxv.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        } else {
            factoryTxv.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            factoryTxv.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }

        // Each button captures its own factory and index for the click handler.
        view.setOnClickListener(new FactoryClickListener(factory, position));
        return view;
    }

    /**
     * Builds the factory buttons from the host activity's list and loads the menu of the first
     * factory. The host must be an AtySafe or the cast throws. With a null or empty list no
     * buttons are drawn, no request is made and selectedFactoryId stays empty.
     */
    private void loadFactories() {

        // 该模块工厂列表即为已分配的工厂列表
        // 多个工厂时，一次性显示，有被选中样式标识，默认第一个为选中状态并载入相应的信息
        factoryItems = ((AtySafe) getActivity()).getFactoryList();

        if (factoryItems != null && factoryItems.size() > 0) {

            factoryCount = factoryItems.size();
            for (int i = 0; i < factoryCount; i++) {
                factoryContainer.addView(createFactoryItemView(factoryItems.get(i), factoryCount, i));
            }

            // The first factory is selected by default.
            selectedFactoryId = factoryItems.get(0).getFactoryID();
            // Only the first factory's menu is requested here; the others load when their button
            // is tapped.
            loadMenuList(factoryItems.get(0).getFactoryID());
        }
    }

    /**
     * Handles a tap on a factory button: records the factory, requests its menu, then redraws the
     * whole row so the highlight follows the tap.
     */
    private class FactoryClickListener implements View.OnClickListener {

        private FactoryItemBean factoryItem;
        private int position;

        public FactoryClickListener(FactoryItemBean factory, int position) {
            this.factoryItem = factory;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Set before the request so menu taps after the reply send this factory's ID as
            // FACTORYID.
            selectedFactoryId = factoryItem.getFactoryID();
            loadMenuList(factoryItem.getFactoryID());

            // Must be updated before the rebuild below, because createFactoryItemView compares
            // each index with selectedPosition.
            selectedPosition = position;
            // Removing every button first keeps the row from doubling; all buttons are recreated
            // from factoryItems.
            factoryContainer.removeAllViews();
            for (int index = 0; index < factoryCount; index++) {
                factoryContainer.addView(createFactoryItemView(factoryItems.get(index), factoryCount, index));
            }
        }
    }

    /**
     * Renders each parent menu row with icon, name, an arrow and, depending on ChildType, an
     * embedded grid of child menus or a list of dated items. Rows are recycled through a
     * ParentViewHolder stored as the view tag.
     */
    protected class ParentMenuAdapter extends BaseAdapter {
        private Context context;
        private List<ParentMenuBean> items;
        private LayoutInflater inflater;
        private DisplayImageOptions options;

        private String empNo;
        private String empInfo;

        public ParentMenuAdapter(Context context, List<ParentMenuBean> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
            // Image options: an empty URI or a failed load shows life_default_bg, images are
            // cached on disk, decoded as RGB_565 and faded in over 300 ms.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.life_default_bg)
                    .showImageOnFail(R.drawable.life_default_bg)
                    .resetViewBeforeLoading(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();

            this.empNo = App.getInstance().getUserToken();
            this.empInfo = App.getInstance().getUserAccount();
        }

        @Override
        public int getCount() {
            // Counts the list passed in, which is the fragment's parentMenus, so refills show up
            // after notifyDataSetChanged.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the item ID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ParentViewHolder holder = null;
            View view = convertView;

            // A new row is inflated and its views cached in a holder only when no recycled view is
            // offered.
            if (view == null) {
                view = inflater.inflate(R.layout.frg_safe_produce_parent, null);
                RelativeLayout layout = (RelativeLayout) view.findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
                ImageView iconImg = (ImageView) view.findViewById(R.id.img_icon);
                TextView nameTxv = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                ImageView togoImg = (ImageView) view.findViewById(R.id.img_togo);
                MyGridView childGridView = (MyGridView) view.findViewById(R.id.gridview_child);
                MyListView childListView = (MyListView) view.findViewById(R.id.listview_child);
                View separatorView = (View) view.findViewById(R.id.view_safe);
                TextView moreView = (TextView) view.findViewById(R.id.tv_more);

                holder = new ParentViewHolder(layout, iconImg, nameTxv, togoImg,
                        childGridView, childListView, separatorView, moreView);
                view.setTag(holder);
            } else {
                holder = (ParentViewHolder) view.getTag();
            }

            // MenuType and ChildType are compared by calling equals on the getter result, so both
            // must be non-null in every bean.
            ParentMenuBean bean = items.get(position);

            // icon
            ImageLoader.getInstance().displayImage(bean.getMenuIcon(), holder.iconView, options);

            // Text
            holder.nameView.setText(bean.getMenuName());

            // togo
            if (bean.getMenuType().equals("0")) {
                // MenuType "0" hides the arrow; any other value shows it.
                holder.arrowView.setVisibility(View.GONE);
            } else {
                holder.arrowView.setVisibility(View.VISIBLE);
            }

            // child
            if (bean.getChildType().equals("0")) {
                // ChildType "0" shows no child content at all.
                holder.childGridView.setVisibility(View.GONE);
                holder.childListView.setVisibility(View.GONE);
                holder.separatorView.setVisibility(View.GONE);
                holder.moreView.setVisibility(View.GONE);
            } else if (bean.getChildType().equals("1")) {

                // ChildType "1" shows only the grid, without separator or more text.
                holder.childGridView.setVisibility(View.VISIBLE);
                holder.childListView.setVisibility(View.GONE);
                holder.separatorView.setVisibility(View.GONE);
                holder.moreView.setVisibility(View.GONE);

                // When the child list is null or empty, the grid is hidden.
                if (bean.getChildList() != null && bean.getChildList().size() > 0) {
                    // Columns are the child count capped at three: 2 children give 2 columns, 5
                    // children give 3 columns over two rows.
                    if (bean.getChildList().size() >= 3) {
                        holder.childGridView.setNumColumns(3);
                    } else {
                        holder.childGridView.setNumColumns(bean.getChildList().size());
                    }
                    // A new ChildMenuAdapter is set on each bind so a recycled grid shows this
                    // row's children.
                    holder.childGridView.setAdapter(new ChildMenuAdapter(context, bean.getChildList()));
                } else {
                    holder.childGridView.setVisibility(View.GONE);
                }

            } else if (bean.getChildType().equals("2")) {
                // ChildType "2" shows the list, separator and more text and hides the grid.
                holder.childGridView.setVisibility(View.GONE);
                holder.childListView.setVisibility(View.VISIBLE);
                holder.separatorView.setVisibility(View.VISIBLE);
                holder.moreView.setVisibility(View.VISIBLE);
                if (bean.getList() != null && bean.getList().size() > 0) {
                    holder.childListView.setAdapter(new ChildListAdapter(context, bean.getList()));
                } else {
                    // A null adapter clears any items left from the row this recycled view showed
                    // before.
                    holder.childListView.setAdapter(null);
                }
            }

            // A new listener per bind ties the tap to the current bean rather than to the one the
            // recycled view first held.
            holder.layout.setOnClickListener(new ParentMenuClickListener(bean));
            return view;
        }

        /**
         * Caches a row's views so recycled rows skip findViewById.
         */
        class ParentViewHolder {
            RelativeLayout layout = null;
            ImageView iconView = null;
            TextView nameView = null;
            ImageView arrowView = null;
            MyGridView childGridView = null;
            MyListView childListView = null;
            View separatorView = null;
            TextView moreView = null;

            public ParentViewHolder(RelativeLayout layout1, ImageView iconView1,
                                    TextView nameView1, ImageView arrowView1, MyGridView childGridView1,
                                    MyListView childListView1, View separatorView1, TextView moreView1) {
                this.layout = layout1;
                this.iconView = iconView1;
                this.nameView = nameView1;
                this.arrowView = arrowView1;
                this.childGridView = childGridView1;
                this.childListView = childListView1;
                this.separatorView = separatorView1;
                this.moreView = moreView1;
            }
        }

        /**
         * Dispatches a parent row tap on MenuType: "1" opens a non-empty MenuUrl in AtyWebView02,
         * "2" and "3" start AndroidClass with the selected factory as FACTORYID, "4" runs the face
         * check first. Other values, a blank URL or a null class do nothing.
         */
        private class ParentMenuClickListener implements View.OnClickListener {
            private ParentMenuBean bean;

            public ParentMenuClickListener(ParentMenuBean bean) {
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {

                if (bean.getMenuType().equals("1")) {

                    if (!bean.getMenuUrl().equals("")) {

                        Intent intent = new Intent(context, AtyWebView02.class);
                        // Title and URL travel in a GridViewItemInfo with flag 1 under the
                        // "itemInfo" extra.
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuName(bean.getMenuName());
                        itemInfo.setWebURL(bean.getMenuUrl());
                        intent.putExtra("itemInfo", itemInfo);
                        context.startActivity(intent);

                    }

                } else if (bean.getMenuType().equals("2")) {
                    if (bean.getAndroidClass() != null) {
                        Intent intent = new Intent(context,
                                bean.getAndroidClass());
                        intent.putExtra("FACTORYID", selectedFactoryId);
                        context.startActivity(intent);
                    }
                } else if (bean.getMenuType().equals("3")) {
                    if (bean.getAndroidClass() != null) {
                        Intent intent = new Intent(context, bean.getAndroidClass());
                        intent.putExtra("FACTORYID", selectedFactoryId);
                        context.startActivity(intent);
                    }
                } else if (bean.getMenuType().equals("4")) {
                    if (bean.getAndroidClass() != null) {
                        // Stored on the fragment so onActivityResult can open them after the
                        // check; a second type 4 tap before the result arrives overwrites them.
                        pendingActivity = bean.getAndroidClass();
                        pendingUrl = bean.getMenuUrl();
                        Intent intent = new Intent();
                        intent.setClass(context, AtyCheckFaceLiving.class);
                        intent.putExtra("NATIVEONLYFACE", false);
                        // Called on the fragment rather than the activity, so the result comes
                        // back to this fragment's onActivityResult under request code 0x10.
                        startActivityForResult(intent, 0x10);
                    }
                }

            }
        }
    }

    /**
     * Opens the stored target with its URL as the "url" extra only when request 0x10 comes back
     * with result 0x0b; any other result leaves the user on this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x10 && resultCode == 0x0b) {
            Intent startCheckDetermineFace = new Intent(context, pendingActivity);
            startCheckDetermineFace.putExtra("url", pendingUrl);
            startActivity(startCheckDetermineFace);
        }
    }

    /**
     * Adapter for the child menu grid inside a ChildType "1" row; each cell shows an icon and a
     * name and opens a web page or a screen on tap.
     */
    protected class ChildMenuAdapter extends BaseAdapter {
        private Context context;
        private List<ChildMenuBean> items;
        private LayoutInflater inflater;
        private DisplayImageOptions options;

        public ChildMenuAdapter(Context context, List<ChildMenuBean> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.life_default_bg)
                    .showImageOnFail(R.drawable.life_default_bg)
                    .resetViewBeforeLoading(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildMenuViewHolder holder = null;
            View view = convertView;

            // Same holder reuse as the parent rows: inflate and cache only when no recycled cell
            // is offered.
            if (view == null) {
                view = inflater.inflate(R.layout.frg_safe_produce_child, null);
                LinearLayout toGoLayout = (LinearLayout) view.findViewById(R.id.ly_togo);
                ImageView iconImg = (ImageView) view.findViewById(R.id.img_icon);
                TextView nameTxv = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                holder = new ChildMenuViewHolder(toGoLayout, iconImg, nameTxv);
                view.setTag(holder);
            } else {
                holder = (ChildMenuViewHolder) view.getTag();
            }

            ChildMenuBean bean = items.get(position);

            // icon
            ImageLoader.getInstance().displayImage(bean.getMenuIcon(), holder.iconView, options);

            // Text
            holder.nameView.setText(bean.getMenuName());

            // The listener is replaced on every bind so a recycled cell acts on its current bean.
            holder.layout.setOnClickListener(new ChildMenuClickListener(bean));
            return view;
        }

        class ChildMenuViewHolder {
            LinearLayout layout = null;
            ImageView iconView = null;
            TextView nameView = null;

            public ChildMenuViewHolder(LinearLayout layout1, ImageView iconView1,
                                       TextView nameView1) {
                this.layout = layout1;
                this.iconView = iconView1;
                this.nameView = nameView1;
            }

        }

        /**
         * MenuType "1" opens a non-empty MenuUrl in AtyWebView02; "2" starts AndroidClass without
         * a FACTORYID extra, unlike the parent menus. Other values do nothing.
         */
        private class ChildMenuClickListener implements View.OnClickListener {
            private ChildMenuBean bean;

            public ChildMenuClickListener(ChildMenuBean bean) {
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {

                if (bean.getMenuType().equals("1")) {

                    if (!bean.getMenuUrl().equals("")) {

                        Intent intent = new Intent(context, AtyWebView02.class);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuName(bean.getMenuName());
                        itemInfo.setWebURL(bean.getMenuUrl());
                        intent.putExtra("itemInfo", itemInfo);
                        context.startActivity(intent);
                    }
                } else if (bean.getMenuType().equals("2")) {
                    if (bean.getAndroidClass() != null) {
                        Intent intent = new Intent(context,
                                bean.getAndroidClass());
                        context.startActivity(intent);
                    }
                }

            }
        }
    }

    /**
     * Adapter for the dated item list inside a ChildType "2" row; each line shows the type,
     * description and publish date and opens its detail page on tap.
     */
    protected class ChildListAdapter extends BaseAdapter {
        private Context context;
        private List<ChildListBean> items;
        private LayoutInflater inflater;

        public ChildListAdapter(Context context, List<ChildListBean> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            View view = convertView;

            if (view == null) {
                view = inflater.inflate(R.layout.frg_safe_produce_item, null);

                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_fire);
                TextView descTxv = (TextView) view.findViewById(R.id.tv_desc);
                TextView dateTxv = (TextView) view.findViewById(R.id.tv_date);
                holder = new ChildViewHolder(layout, descTxv, dateTxv);
                view.setTag(holder);
            } else {
                holder = (ChildViewHolder) view.getTag();
            }

            // The description line is built as HTML: the type in colour #0080FF between the
            // bracket characters given as Unicode escapes, then the plain description;
            // Html.fromHtml turns it into styled text.
            ChildListBean bean = items.get(position);

            // Text
            holder.descView
                    .setText(Html.fromHtml(
                            "\u3010<font color='#0080FF'>" + bean.getType()
                                    + "</font>\u3011" + bean.getDesc()
                    ));

            // The publish date is shown as returned, between "[ " and " ]".
            holder.dateView.setText("[ " + bean
                    .getPublishDate() + " ]");

            // 设置点击事件
            holder.layout.setOnClickListener(new ChildItemClickListener(bean));
            return view;
        }

        class ChildViewHolder {
            RelativeLayout layout = null;
            TextView descView = null;
            TextView dateView = null;

            public ChildViewHolder(RelativeLayout layout1, TextView descView1,
                                   TextView dateView1) {
                this.layout = layout1;
                this.descView = descView1;
                this.dateView = dateView1;
            }

        }

        /**
         * Opens a non-empty DetailUrl in AtyWebView titled with Desc; the share settings are
         * copied only when IsShare is non-null. After starting the page it records a read through
         * ShareUtil.addReadTimes with the item ID and type "P". DetailUrl must be non-null, as
         * equals is called on it.
         */
        private class ChildItemClickListener implements View.OnClickListener {

            private ChildListBean bean;

            public ChildItemClickListener(ChildListBean bean) {
                this.bean = bean;
            }

            @Override
            public void onClick(View arg0) {
                if (!bean.getDetailUrl().equals("")) {

                    Intent intent = new Intent(context, AtyWebView.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getDesc());
                    itemInfo.setWebURL(bean.getDetailUrl());
                    if (bean.getIsShare() != null) {
                        itemInfo.setShare(bean.getIsShare());
                        itemInfo.setShareDes(bean.getShareDesc());
                        itemInfo.setShareIcon(bean.getShareIcon());
                        itemInfo.setShareTitle(bean.getShareTitle());
                    }
                    intent.putExtra("itemInfo", itemInfo);
                    context.startActivity(intent);
                    //阅读计数
                    ShareUtil.addReadTimes(bean.getId(), "P", context, null);
                }

            }

        }

        /**
         * Timed task that reports a read count through ResponseParser.parseNewReadCount; it shows
         * nothing on IsOk "1", opens the logout dialog on "5" and toasts the message or a network
         * error otherwise.
         */
        class ChildListFetchTask extends AsyncTask<String, Void, CommonResult> {

            FetchTimeoutTimer timer;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The same ten-minute watchdog as SafeMenuLoadTask, but no progress dialog is
                // shown.
                timer = new FetchTimeoutTimer(300 * 2 * 1000, 1000);
                timer.start();
            }

            @Override
            protected CommonResult doInBackground(String... params) {
                String url = params[0];
                if (TextUtils.isEmpty(url))
                    return null;
                return new ResponseParser().parseNewReadCount(url);
            }

            /**
             * Runs after a timeout cancel; it stops the timer and drops the result without any
             * message.
             */
            @Override
            protected void onCancelled(CommonResult commonResult) {
                timer.cancel();

            }

            @Override
            protected void onPostExecute(CommonResult commonResult) {
                super.onPostExecute(commonResult);
                // The timer is stopped first so it cannot cancel a task that has already finished.
                timer.cancel();
                if (commonResult != null) {
                    if ("1".equals(commonResult.getIsOk())) {
                        //文件阅读计数成功
                    } else if (TextUtils.equals("5", commonResult.getIsOk())) {
                        final LogoutDialog logoutDialog = new LogoutDialog(context, commonResult.getMsg());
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
                        //文件阅读计数失败
                        ToastUtils2.showTextToast(context, commonResult.getMsg(), Toast.LENGTH_SHORT);
                    }
                } else {
                    //网络异常
                    ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            class FetchTimeoutTimer extends CountDownTimer {

                public FetchTimeoutTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onFinish() {
                    // Cancels without interrupting, so the eventual result goes to onCancelled
                    // instead of onPostExecute.
                    ChildListFetchTask.this.cancel(false);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    long left = millisUntilFinished / 1000;
                    AppLog.debugTagged(FetchTimeoutTimer.class, "left time : " + left);
                }
            }

        }
    }

    /**
     * Created anew on each showPwdDialog call and kept in a field so the listener and
     * submitIdentity can dismiss it.
     */
    DialogPwdIdentity dialogPwdIdentity = null;
    /**
     * Supplies the ndaSignUrl format string filled in by submitIdentity.
     */
    UrlConstants apiConfig = new UrlConstants();

    DialogPwdIdentityManufacturer dialogPwdIdentityManufacturer = null;

    /**
     * Shows the password dialog prefilled with the given employee number and info; taps outside do
     * not close it. Cancel dismisses it, while confirm hands the password and identity to
     * submitIdentity, which decides whether to close it.
     */
    private void showPwdDialog(String strEmpNo, String strEmpInfo) {
        dialogPwdIdentity = new DialogPwdIdentity(getActivity());
        dialogPwdIdentity.setTitleText(getResources().getString(R.string.password_authentication));
        dialogPwdIdentity.setConfirmText(getResources().getString(com.yc.video.R.string.confirm));
        dialogPwdIdentity.setCancelText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel));
        dialogPwdIdentity.setEmpNoText(strEmpNo);
        dialogPwdIdentity.setEmpNameText(strEmpInfo);
        dialogPwdIdentity.setCanceledOnTouchOutside(false);

        dialogPwdIdentity.show();

        dialogPwdIdentity.setBtnListener(new DialogPwdIdentity.PwdListener() {
            @Override
            public void onCancel(View view) {
                dialogPwdIdentity.dismiss();
            }

            @Override
            public void onConfirm(String strPassword, String strIdentitiID) {
                submitIdentity(strPassword, strIdentitiID);
            }
        });
    }

    /**
     * Checks the dialog input and starts NdaSignCheckTask with the request URL. Both fields must
     * be non-empty; otherwise the dialog stays open and a short toast asks for complete input.
     */
    private void submitIdentity(String strPassword, String strIdentity) {
        if (!TextUtils.isEmpty(strPassword) && !TextUtils.isEmpty(strIdentity)) {

            dialogPwdIdentity.dismiss();

            String url;
            try {
                // Fills ndaSignUrl with five values in order: encoded device ID, encoded user
                // token, AES-encrypted password, the identity as typed, and AES-encrypted user
                // UID; every value but the identity is URL-encoded.
                url = String.format(apiConfig.ndaSignUrl,
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                        URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                        URLEncoder.encode(AesUtils.encrypt(strPassword)),
                        strIdentity,
                        URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserUid())));
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any encoding or encryption exception leaves the URL empty, and the task below is
                // still started with it.
                url = "";
            }
            // The identity is passed to the task separately so AtyNDASign receives it as "idCard".
            new NdaSignCheckTask(strIdentity).execute(url);
        } else {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.incomplete_information_filling));
        }
    }
}
