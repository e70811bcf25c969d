/*
 * Shows a list of policy items fetched from a server and lets the user like an item or open its
 * web page. loadDecree builds a request URL from the encrypted user token and device id, then runs
 * LoadDecreeTask, whose result replaces the shared decrees list that DecreeAdapter renders. Each
 * row binds an ItemClickListener that either sends a like through LikeTask and updates the row at
 * once, or opens AtyWebView with the item's URL. Both tasks start a ten-minute CountDownTimer that
 * cancels the task if it expires. onCreateView must run before loadDecree, since the tasks rely on
 * context and listView set there.
 */
package com.zentaria.iportal.heart.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.heart.bean.HeartPolicyItem;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgHeartDecree extends FrgBase {


    /**
     * Inflated layout, kept so initListView can look up the list after inflation.
     */
    private View rootView;

    /**
     * Hosting activity captured in onCreateView and used for dialogs, toasts and the adapter, so
     * it is null until that method has run.
     */
    private Context context;


    private ListView listView;

    /**
     * Created lazily on the first non-empty result; later loads only call notifyDataSetChanged on
     * it.
     */
    private DecreeAdapter adapter = null;

    /**
     * Shared with DecreeAdapter by reference: the adapter reads this same list, so new results are
     * swapped in with clear and addAll rather than by assigning a new list.
     */
    private List<HeartPolicyItem> decrees = new ArrayList<>();

    /**
     * Built in onCreateView and passed to every row's image load.
     */
    private DisplayImageOptions imageOptions;

    private int pageIndex = 0;


    /**
     * Only looks up the ListView; the adapter is attached later by LoadDecreeTask once data
     * arrives.
     */
    private void initListView() {

        listView = (ListView) rootView.findViewById(R.id.listview_decree);


    }

    /**
     * Public entry point for refreshing the list; nothing in this class calls it, so the host
     * calls it after onCreateView. Any exception while building the URL, including one from
     * encryption, is printed and the load is skipped without telling the user.
     */
    public void loadDecree() {


        try {

            // The template from UrlConstants is filled in order with the URL-encoded,
            // AesUtils-encrypted user token and the URL-encoded device id.
            String param = new UrlConstants().heartDecreeListUrl;

            String url = String.format(param,
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));

            // Without a connection no task starts and a NetworkErrorDialog is shown instead.
            if (NetworkUtils.isConnected(getActivity())) {
                new LoadDecreeTask().execute(url);
            } else {
                NetworkErrorDialog dialog = new NetworkErrorDialog(context);
                dialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_heart_decree, container, false);

        context = getActivity();

        // Rows whose picture URL is empty or fails to load show life_default_bg. Resetting before
        // loading keeps a recycled row from showing the previous item's picture. RGB_565 uses two
        // bytes per pixel instead of four, and images fade in over 300 ms.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();


        initListView();

        return rootView;
    }


    /**
     * Loads the policy list off the main thread. onPreExecute starts the timer and a progress
     * dialog; then either onPostExecute or onCancelled(HeartBean) stops both.
     */
    class LoadDecreeTask extends AsyncTask<String, Void, HeartBean> {

        ProgressDialog progressDialog;
        LoadCountDownTimer timer;

        @Override
        protected HeartBean doInBackground(String... params) {
            String url = params[0];

            // An empty URL yields null, which onPostExecute reports as an abnormal connection.
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            // Runs on the worker thread; whatever the parser returns, including null, goes to
            // onPostExecute, or to onCancelled after a timeout cancel.
            return new ResponseParser().parseHeartPolicyList(url);
        }

        @Override
        protected void onCancelled(HeartBean heartBean) {
            // Called instead of onPostExecute once the timer has cancelled the task; the result is
            // dropped and only the timer and dialog are cleaned up.
            timer.cancel();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(HeartBean heartBean) {
            super.onPostExecute(heartBean);
            timer.cancel();
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // Status handling: null means no usable response; isOk "1" replaces the list, "5"
            // offers a logout, "2" stays silent and any other value toasts the server message.
            if (heartBean != null) {
                //聯網成功
                if (TextUtils.equals(heartBean.getIsOk(), "1")) {
                    // A success with a null or empty list leaves the rows already shown unchanged.
                    if (heartBean.getList() != null && heartBean.getList().size() > 0) {

                        decrees.clear();
                        decrees.addAll(heartBean.getList());

                        if (adapter == null) {
                            adapter = new DecreeAdapter(context, decrees);
                            listView.setAdapter(adapter);
                        } else
                            adapter.notifyDataSetChanged();

                    }
                }
                //其他狀態
                else if (TextUtils.equals(heartBean.getIsOk(), "5")) {
                    // Confirming finishes every activity through App; cancelling only closes the
                    // dialog.
                    LogoutDialog dialog = new LogoutDialog(context, heartBean.getMsg());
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
                } else if (TextUtils.equals(heartBean.getIsOk(), "2")) {
                    // status 2 shows no message
                } else {
                    // Any unrecognised status shows the server's msg as a short toast.
                    ToastUtils2.showTextToast(context, heartBean.getMsg(), Toast.LENGTH_SHORT);
                }


            } else {
                ToastUtils2.showTextRes(context, R.string.network_connection_abnormal, Toast.LENGTH_SHORT);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, so the task gets ten minutes, with a tick each second,
            // before it is cancelled.
            timer = new LoadCountDownTimer(10 * 60 * 1000, 1000);
            timer.start();
            progressDialog = new ProgressDialog(context, 3);
            progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
            // Back dismisses only the dialog; the task keeps running and its result is still
            // applied.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Watchdog for LoadDecreeTask; its ticks only log the seconds left.
         */
        class LoadCountDownTimer extends CountDownTimer {

            public LoadCountDownTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the worker thread; when doInBackground returns,
                // onCancelled(HeartBean) runs instead of onPostExecute.
                LoadDecreeTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 599400 ms gives 599.
                long cost = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadCountDownTimer.class, "left time : " + cost);
            }
        }
    }

    /**
     * Renders the decrees rows; items is the fragment's own list, so getCount reflects every clear
     * and addAll.
     */
    protected class DecreeAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<HeartPolicyItem> items;
        private Context context;

        public DecreeAdapter(Context context, List<HeartPolicyItem> decrees) {
            this.context = context;
            this.items = decrees;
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
            // Positions double as ids, so ids do not stay with an item across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder = null;

            // Inflates a row only when no recycled view is offered; the holder stored in the tag
            // avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.frg_heart_decree_item, null);

                viewHolder = new ViewHolder2(
                        (TextView) convertView.findViewById(R.id.tv_policy_title),
                        (TextView) convertView.findViewById(R.id.tv_dept_name),
                        (TextView) convertView.findViewById(R.id.tv_times),
                        (TextView) convertView.findViewById(R.id.tv_praise),
                        (ImageView) convertView.findViewById(R.id.img_pic_url),
                        (ImageView) convertView.findViewById(R.id.img_praise),
                        (LinearLayout) convertView.findViewById(R.id.ly_praise),
                        (RelativeLayout) convertView.findViewById(R.id.rl_01)
                );

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }

            HeartPolicyItem policyItem = items.get(position);
            viewHolder.titleView.setText(policyItem.getTitle());
            viewHolder.deptView.setText(policyItem.getDeptName());
            viewHolder.timesView.setText(policyItem.getTimes());
            viewHolder.praiseCountView.setText(policyItem.getPraiseCount());
            //判斷如果點過follow，就要變更圖片
            if (policyItem.getPraised().equals("1"))
                viewHolder.praiseIcon.setBackgroundResource(R.drawable.heart_up_pressed2);
            else
                viewHolder.praiseIcon.setBackgroundResource(R.drawable.heart_up_default);

            ImageLoader.getInstance().displayImage(policyItem.getPicUrl(), viewHolder.picView, imageOptions);


            // Fresh listeners on each bind capture the current position and this row's views, so a
            // recycled row never acts on the item it showed before.
            viewHolder.praiseLayout.setOnClickListener(new ItemClickListener(
                    position, viewHolder.itemLayout, viewHolder.praiseIcon,
                    viewHolder.praiseCountView, viewHolder.timesView
            ));

            viewHolder.itemLayout.setOnClickListener(new ItemClickListener(
                    position, viewHolder.itemLayout, viewHolder.praiseIcon,
                    viewHolder.praiseCountView, viewHolder.timesView
            ));

            return convertView;
        }

        class ViewHolder2 {

            TextView titleView = null;
            TextView deptView = null;
            TextView timesView = null;
            TextView praiseCountView = null;
            ImageView picView = null;
            ImageView praiseIcon = null;
            LinearLayout praiseLayout = null;
            RelativeLayout itemLayout = null;

            public ViewHolder2(TextView titleView, TextView deptView, TextView timesView, TextView praiseCountView, ImageView picView, ImageView praiseIcon, LinearLayout praiseLayout, RelativeLayout itemLayout) {
                this.titleView = titleView;
                this.deptView = deptView;
                this.timesView = timesView;
                this.praiseCountView = praiseCountView;
                this.picView = picView;
                this.praiseIcon = praiseIcon;
                this.praiseLayout = praiseLayout;
                this.itemLayout = itemLayout;
            }
        }

        /**
         * One class serves both the like area and the whole row; onClick tells them apart by the
         * clicked view's id.
         */
        private class ItemClickListener implements View.OnClickListener {

            private int position;
            private ImageView praiseIcon;
            private RelativeLayout itemLayout;
            private TextView praiseCountView;
            private TextView timesView;


            public ItemClickListener(int position, RelativeLayout itemLayout, ImageView praiseIcon, TextView praiseCountView, TextView timesView) {
                this.position = position;
                this.praiseIcon = praiseIcon;
                this.itemLayout = itemLayout;
                this.praiseCountView = praiseCountView;
                this.timesView = timesView;
            }

            @Override
            public void onClick(View v) {

                switch (v.getId()) {

                    case R.id.ly_praise: // follow

                        // An item already marked "1" only gets a like_it toast and sends no
                        // request.
                        if (items.get(position).getPraised().equals("1")) {
                            ToastUtils2.showTextToast(context,
                                    context.getResources().getString(R.string.like_it),
                                    Toast.LENGTH_SHORT);
                        } else {
                            //request to follow server

                            try {

                                String param = new UrlConstants().heartLikeUrl;
                                // Filled like the list URL, with the item id appended as a third
                                // value.
                                String url = String.format(param,
                                        URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                                        items.get(position).getId()
                                );

                                // The row is updated optimistically right after the task starts:
                                // praised becomes "1" and the count rises by one, e.g. "12" to
                                // "13", written straight to the views without
                                // notifyDataSetChanged. The server's answer does not roll this
                                // back.
                                if (NetworkUtils.isConnected(getActivity())) {
                                    new LikeTask().execute(url);
                                    //like now
                                    items.get(position).setPraised("1");
                                    items.get(position).setPraiseCount(Integer.toString(
                                            Integer.parseInt(items.get(position).getPraiseCount()) + 1)
                                    );
                                    praiseCountView.setText(items.get(position).getPraiseCount());
                                    praiseIcon.setBackgroundResource(R.drawable.heart_up_pressed2);
                                } else {
                                    NetworkErrorDialog dialog = new NetworkErrorDialog(context);
                                    dialog.show();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        break;
                    case R.id.rl_01: // item

                        // Rows without a web URL ignore the click.
                        if (!TextUtils.isEmpty(items.get(position).getWebUrl())) {

                            // The view count is raised locally by one, e.g. "7" to "8", before the
                            // page opens; the stored count is parsed as an integer.
                            items.get(position).setTimes(Integer.toString(Integer.parseInt(items.get(position).getTimes()) + 1));
                            timesView.setText(items.get(position).getTimes());

                            Intent intent = new Intent(context, AtyWebView.class);

                            // The page is described by a GridViewItemInfo with flag 1, the title
                            // as menu name and the item's URL, passed under the key itemInfo.
                            GridViewItemInfo itemInfo = new GridViewItemInfo();
                            itemInfo.setFlag(1);
                            itemInfo.setMenuName(items.get(position).getTitle());
                            itemInfo.setWebURL(items.get(position).getWebUrl());

                            intent.putExtra("itemInfo", itemInfo);

                            context.startActivity(intent);

                        }

                        break;
                }
            }

            /**
             * Sends one like request. Unlike LoadDecreeTask it shows no progress dialog, and its
             * result only produces a toast or the logout dialog, never a change to the row.
             */
            class LikeTask extends AsyncTask<String, Void, HeartBean> {

                LikeCountDownTimer timer;

                @Override
                protected HeartBean doInBackground(String... params) {
                    String url = params[0];

                    if (TextUtils.isEmpty(url)) {
                        return null;
                    }

                    return new ResponseParser().setPolicyPraise(url);
                }

                @Override
                protected void onCancelled(HeartBean heartBean) {
                    timer.cancel();
                }

                @Override
                protected void onPostExecute(HeartBean heartBean) {
                    super.onPostExecute(heartBean);
                    timer.cancel();

                    if (heartBean != null) {
                        //聯網成功
                        if (TextUtils.equals(heartBean.getIsOk(), "1")) {
                            ToastUtils2.showTextToast(context, context.getResources().getString(R.string.like_successful), Toast.LENGTH_SHORT);
                        }
                        //其他狀態
                        else if (TextUtils.equals(heartBean.getIsOk(), "5")) {
                            LogoutDialog dialog = new LogoutDialog(context, heartBean.getMsg());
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
                        } else if (TextUtils.equals(heartBean.getIsOk(), "2")) {
                            // status 2 shows no message
                        } else {
                            ToastUtils2.showTextToast(context, heartBean.getMsg(), Toast.LENGTH_SHORT);
                        }


                    } else {
                        ToastUtils2.showTextRes(context, R.string.network_connection_abnormal, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Same ten-minute, one-second watchdog as the list load.
                    timer = new LikeCountDownTimer(10 * 60 * 1000, 1000);
                    timer.start();
                }

                @Override
                protected void onCancelled() {
                    super.onCancelled();
                }

                class LikeCountDownTimer extends CountDownTimer {

                    public LikeCountDownTimer(long millisInFuture, long countDownInterval) {
                        super(millisInFuture, countDownInterval);
                    }

                    @Override
                    public void onFinish() {
                        // Non-interrupting cancel; the result then goes to onCancelled(HeartBean),
                        // which only stops the timer.
                        LikeTask.this.cancel(false);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        long cost = millisUntilFinished / 1000;
                        AppLog.debugTagged(LikeCountDownTimer.class, "left time : " + cost);
                    }
                }
            }

        }

    }


}
