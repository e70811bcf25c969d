/*
 * Shows tracked forms as an accordion list. Each row has a title bar that opens or closes a panel
 * holding two nested lists, built from the form's up and down entries, and a cancel button. A
 * per-record flag drives the panel: "1" shows it and "0" hides it. The constructor opens the first
 * row, and a title click opens that row and closes all others, or closes it if it is already open,
 * then rebinds through notifyDataSetChanged. The cancel button asks for a reason, builds an
 * encrypted request URL and sends it on an AsyncTask guarded by a countdown timer, and on success
 * removes the form from the shared list.
 */
package com.zentaria.iportal.pz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.pz.bean.FormTrackMessage;
import com.zentaria.iportal.pz.utils.PZJsonAccount;
import com.zentaria.iportal.pz.utils.PZUrlUtil;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.view.CancelTrackReasonDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;

public class AtyAllFormTrackAdapter extends BaseAdapter {
    private Context context;
    private List<FormTrackMessage> list;
    private LayoutInflater inflater;
    /**
     * Account sent, encrypted, as one of the cancel request parameters.
     */
    private String account;

    public AtyAllFormTrackAdapter(Context context, List<FormTrackMessage> list,
                                  String account) {
        this.context = context;
        this.list = list;
        // Marks the first form as expanded, so the list must hold at least one entry when the
        // adapter is built, or get(0) throws. The flag is written into the caller's own objects.
        this.list.get(0).setFlag("1");
        this.account = account;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * NewApi is suppressed for View.setBackground(Drawable), which the platform added in API level
     * 16.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout form_gone_visible_llout;
        RelativeLayout form_title_relout;
        TextView form_title_tx;
        ImageView form_title_img;
        ListView form_one_listview, form_two_listview;
        Button form_cancel;


        // The child views are looked up once on inflate and kept in the tag's DataWrapper, so
        // recycled rows reuse them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aty_all_form_track_item,
                    null);

            form_gone_visible_llout = (LinearLayout) convertView
                    .findViewById(R.id.form_gone_visible_llout);
            form_title_relout = (RelativeLayout) convertView
                    .findViewById(R.id.form_title_relout);
            form_title_tx = (TextView) convertView
                    .findViewById(R.id.form_title_tx);
            form_title_img = (ImageView) convertView
                    .findViewById(R.id.form_title_img);
            form_one_listview = (ListView) convertView
                    .findViewById(R.id.form_one_listview);
            form_two_listview = (ListView) convertView
                    .findViewById(R.id.form_two_listview);
            form_cancel = (Button) convertView.findViewById(R.id.form_cancel);
            DataWrapper dataWrapper = new DataWrapper(form_gone_visible_llout,
                    form_title_relout, form_title_tx, form_title_img,
                    form_one_listview, form_two_listview, form_cancel);
            convertView.setTag(dataWrapper);
        } else {
            DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
            form_gone_visible_llout = dataWrapper
                    .getForm_gone_visible_llout();
            form_title_relout = dataWrapper.getForm_title_relout();
            form_title_tx = dataWrapper.getForm_title_tx();
            form_title_img = dataWrapper.getForm_title_img();
            form_one_listview = dataWrapper.getForm_one_listview();
            form_two_listview = dataWrapper.getForm_two_listview();
            form_cancel = dataWrapper.getForm_cancel();
        }

        FormTrackMessage ftm = list.get(position);
        // Flags are compared with equals, so each record's flag must be non-null. A value other
        // than "0" or "1" leaves the arrow and panel as the view last had them.
        if (list.get(position).getFlag().equals("0")) {//未点之前
            form_title_img.setBackground(context.getResources().getDrawable(R.drawable.downwhite));
            form_gone_visible_llout.setVisibility(View.GONE);
        } else if (list.get(position).getFlag().equals("1")) {//已被点
            form_title_img.setBackground(context.getResources().getDrawable(R.drawable.upwhite));
            form_gone_visible_llout.setVisibility(View.VISIBLE);
        }
        // New listeners are set on every bind, so a recycled row's title bar and button act on the
        // position the row now shows. One listener class serves both views and tells them apart by
        // the clicked view's id.
        form_title_relout.setOnClickListener(new FormClickListener(
                position, form_cancel, form_title_relout));
        form_cancel.setOnClickListener(new FormClickListener(position,
                form_cancel, form_title_relout));
        if (ftm.getTitleName() != null) {
            form_title_tx.setText(ftm.getTitleName());
        } else {
            form_title_tx.setText("");
        }
        // When up or down is null or empty, the nested adapter is cleared, so a recycled row's
        // nested list does not keep its previous contents.
        if (ftm.getUp() != null && ftm.getUp().size() != 0) {
            form_one_listview.setAdapter(new AtyAllFormTrackUpAdapter(
                    context, ftm.getUp(), R.layout.aty_all_form_track_item_up));
        } else {
            form_one_listview.setAdapter(null);
        }

        if (ftm.getDown() != null && ftm.getDown().size() != 0) {
            form_two_listview.setAdapter(new AtyAllFormTrackDownAdapter(
                    context, ftm.getDown(),
                    R.layout.aty_all_form_track_item_down));
        } else {
            form_two_listview.setAdapter(null);
        }


        return convertView;
    }

    private class DataWrapper {
        private LinearLayout form_gone_visible_llout;
        private RelativeLayout form_title_relout;
        private TextView form_title_tx;
        private ImageView form_title_img;
        private ListView form_one_listview;
        private ListView form_two_listview;
        private Button form_cancel;

        public DataWrapper(LinearLayout form_gone_visible_llout,
                           RelativeLayout form_title_relout, TextView form_title_tx,
                           ImageView form_title_img, ListView form_one_listview,
                           ListView form_two_listview, Button form_cancel) {
            super();
            setForm_gone_visible_llout(form_gone_visible_llout);
            setForm_title_relout(form_title_relout);
            setForm_title_tx(form_title_tx);
            setForm_title_img(form_title_img);
            setForm_one_listview(form_one_listview);
            setForm_two_listview(form_two_listview);
            setForm_cancel(form_cancel);
        }


        public LinearLayout getForm_gone_visible_llout() {
            return form_gone_visible_llout;
        }

        public void setForm_gone_visible_llout(
                LinearLayout form_gone_visible_llout) {
            this.form_gone_visible_llout = form_gone_visible_llout;
        }

        public RelativeLayout getForm_title_relout() {
            return form_title_relout;
        }

        public void setForm_title_relout(RelativeLayout form_title_relout) {
            this.form_title_relout = form_title_relout;
        }

        public TextView getForm_title_tx() {
            return form_title_tx;
        }

        public void setForm_title_tx(TextView form_title_tx) {
            this.form_title_tx = form_title_tx;
        }

        public ImageView getForm_title_img() {
            return form_title_img;
        }

        public void setForm_title_img(ImageView form_title_img) {
            this.form_title_img = form_title_img;
        }

        public ListView getForm_one_listview() {
            return form_one_listview;
        }

        public void setForm_one_listview(ListView form_one_listview) {
            this.form_one_listview = form_one_listview;
        }

        public ListView getForm_two_listview() {
            return form_two_listview;
        }

        public void setForm_two_listview(ListView form_two_listview) {
            this.form_two_listview = form_two_listview;
        }

        public Button getForm_cancel() {
            return form_cancel;
        }

        public void setForm_cancel(Button form_cancel) {
            this.form_cancel = form_cancel;
        }


    }

    /**
     * Handles clicks for one row position. The clicked view's id picks the action, and the
     * captured position picks the form it acts on.
     */
    private class FormClickListener implements View.OnClickListener {
        private RelativeLayout form_title_relout;
        private Button form_cancel;
        private int position;

        public FormClickListener(int position, Button form_cancel,
                                 RelativeLayout form_title_relout) {
            super();

            this.form_title_relout = form_title_relout;
            this.form_cancel = form_cancel;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.form_title_relout://相当于对标签的显示和隐藏

                    // Example with three forms and the first one open: clicking row 2 sets the
                    // flags to "0", "0", "1", and clicking row 2 again sets it back to "0",
                    // leaving all rows closed. At most one row is open after any click.
                    if (list.get(position).getFlag().equals("0"))//点击之前隐藏
                    {
                        list.get(position).setFlag("1");
                        for (int i = 0; i < list.size(); i++) {
                            if (i != position) {//如果不是被点击的那一项
                                list.get(i).setFlag("0");//隐藏
                            }
                        }
                    } else if (list.get(position).getFlag().equals("1"))//点击之前显示
                    {
                        list.get(position).setFlag("0");
                    }
                    // The click only edits flags; the rebind here is what changes the arrow image
                    // and the panel's visibility.
                    notifyDataSetChanged();
                    break;

                case R.id.form_cancel://取消按钮
                    cancel();
                    break;
            }
        }

        /**
         * The dialog's reason callback sends the cancel request with the entered text, and its
         * cancel callback does nothing.
         */
        private void cancel() {
            CancelTrackReasonDialog cDialog = new CancelTrackReasonDialog(
                    context);
            cDialog.setCallbacks(
                    new CancelTrackReasonDialog.ReasonCallback() {

                        @Override
                        public void onReasonSubmitted(String editString) {
                            submit(editString);
                        }
                    }, new CancelTrackReasonDialog.CancelCallback() {

                        @Override
                        public void onCancel() {
                        }
                    });
            cDialog.show();
        }

        private void submit(String string) {
            try {
                PZUrlUtil url = new PZUrlUtil();
                // Fills the URL template's placeholders in order with: the content of the form's
                // second up entry, the form type id, the reason text, the account and the device
                // IMEI from AppUtil.getIMEIByAes. Each value is AES-encrypted and then
                // URL-encoded. The up list must hold at least two entries, since get(1) is read.
                String urlFormLeave = String.format(
                        url.FROMCANCELSUBMIT,
                        URLEncoder.encode(AES256Cipher.AES_Encode(
                                list.get(position)
                                        .getUp().get(1).getContent())),
                        URLEncoder.encode(AES256Cipher.AES_Encode(list.get(position).getFormTypeId())),
                        URLEncoder.encode(AES256Cipher.AES_Encode(string)),
                        URLEncoder.encode(AES256Cipher.AES_Encode(account)),
                        URLEncoder.encode(AppUtil.getIMEIByAes(context)));

                // The task runs only when the stored network state reports a connection. Otherwise
                // a network error dialog shows and nothing is sent.
                if (AppSharedPreference.getCurrentNetworkState(context)) {
                    LoadSubmitFormTask task = new LoadSubmitFormTask();
                    task.execute(urlFormLeave);
                } else {
                    new NetworkErrorDialog(context).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs the cancel request off the main thread and applies its result to the list on the
         * main thread.
         */
        class LoadSubmitFormTask extends AsyncTask<String, Void, CommonResult> {
            ConnectTimeOut connectTimeOut;
            FormTrackMessage form;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The form object is captured before the request, so the later removal targets
                // this form by object rather than by a row index that may have changed meanwhile.
                form = list.get(position);
                // The timeout is 600000 ms, which is 10 minutes, and it ticks once per second.
                // When it runs out, the task is cancelled.
                connectTimeOut = new ConnectTimeOut(600000, 1000);
                connectTimeOut.start();
            }

            @Override
            protected CommonResult doInBackground(String... params) {
                String url = params[0];
                // An empty URL gives a null result, which onPostExecute reports as a server error.
                if (TextUtils.isEmpty(url)) {
                    return null;
                }

                PZJsonAccount jsonAccount = new PZJsonAccount();
                CommonResult result = jsonAccount.getFormSubmitResult(url);
                return result;
            }

            @Override
            protected void onPostExecute(CommonResult result) {
                super.onPostExecute(result);
                // Stops the timeout so it cannot cancel a task that has already finished.
                connectTimeOut.cancel();
                if (result != null) {
                    // "1" removes the submitted form and refreshes the list. "0" and
                    // "2" show the server's message, and any other value shows nothing.
                    if (TextUtils.equals(result.getIsOk(), "1")) {//success
                        list.remove(form);
                        notifyDataSetChanged();
                        AppUtil.makeToast(context, "取消表单成功");
                    } else if (TextUtils.equals(result.getIsOk(), "0")) {
                        AppUtil.makeToast(context, result.getMsg());
                    } else if (TextUtils.equals(result.getIsOk(), "2")) {
                        AppUtil.makeToast(context, result.getMsg());
                    }
                } else {
                    AppUtil.makeToast(
                            context,
                            context.getResources().getString(
                                    R.string.server_error));
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            /**
             * AsyncTask calls this instead of onPostExecute once the task has been cancelled. A
             * timed-out request therefore shows no message and leaves the form in the list, and
             * the timer is stopped here as well.
             */
            @Override
            protected void onCancelled(CommonResult result) {
                connectTimeOut.cancel();
            }

            class ConnectTimeOut extends CountDownTimer {
                public ConnectTimeOut(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Logs the whole seconds left: with 599500 ms left, integer division prints
                    // 599.
                    L.d(getClass(), "left time : " + millisUntilFinished / 1000);
                }

                /**
                 * cancel(false) does not interrupt a request already running. It makes AsyncTask
                 * call onCancelled instead of onPostExecute when doInBackground returns.
                 */
                @Override
                public void onFinish() {
                    // time is up: give up on the request
                    LoadSubmitFormTask.this.cancel(false);
                }
            }

        }
    }
}
