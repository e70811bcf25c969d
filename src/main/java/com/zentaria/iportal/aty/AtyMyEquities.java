/*
 * Fetches the user's card list from the server and shows each card as a tappable image that opens
 * the card's web address in AtyWebView. onCreate registers with App, binds the views and calls
 * initData. initData builds the request URL from the encoded device id and the encrypted user
 * token, and starts LoadCardTask only when the network is up. The task shows a progress dialog and
 * starts a ten-minute LoadTimer while ResponseParser fetches and parses off the main thread.
 * onPostExecute then branches on the status string to fill the list, show the empty message, offer
 * logout or show a toast; if the timer finishes first, it cancels the task and onCancelled only
 * tidies up.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.AtyCard;
import com.zentaria.iportal.bean.AtyCardItem;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with App in onCreate and unregisters on back, so App can finish it along with
 * the other registered activities when a logout dialog is confirmed.
 */
public class AtyMyEquities extends AtyBase implements View.OnClickListener {

    private TextView title;
    private TextView ticket_right_tv;
    private TextView card_left_tv;

    private Button btn_back;
    private ListView listView_card;
    private TextView tv_card_no_message;

    /**
     * Stays null until the first status-1 response; onPostExecute uses that null check to choose
     * between building an adapter and refreshing the existing one.
     */
    private CardAdapter cardAdapter = null;

    private String flag = "1";

    List<AtyCardItem> card = new ArrayList<AtyCardItem>();
    List<AtyCardItem> ticket = new ArrayList<AtyCardItem>();

    /**
     * Shows each item as a single image loaded asynchronously through the universal image loader,
     * and opens the item's web URL when the image is tapped.
     */
    protected class CardAdapter extends BaseAdapter {

        private Context context;
        private List<AtyCardItem> items;
        private LayoutInflater inflater;
        private DisplayImageOptions imageOptions;

        public CardAdapter(Context context, List<AtyCardItem> items) {
            super();
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);

            // Empty or failing image URLs fall back to the default banner. resetViewBeforeLoading
            // clears a recycled row's old picture before the new one arrives, and RGB_565 uses 2
            // bytes per pixel instead of ARGB_8888's 4.
            imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.banner_default)
                    .showImageOnFail(R.drawable.banner_default).resetViewBeforeLoading(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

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

            ViewHolder2 vh = null;
            ImageView img = null;
            // Rows are recycled: a row is inflated only when the ListView has none to reuse, and
            // the holder keeps the ImageView so findViewById runs once per row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_card_item, null);
                img = (ImageView) convertView.findViewById(R.id.img_icon);
                vh = new ViewHolder2(img);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder2) convertView.getTag();
                img = vh.icon;
            }
            AtyCardItem card = items.get(position);
            ImageLoader.getInstance().displayImage(card.getImgUrl(), img, imageOptions);
            // The cast assumes the row layout puts the image inside a LinearLayout; the height is
            // set on every bind, so recycled rows get resized too.
            LinearLayout.LayoutParams sclp = (LinearLayout.LayoutParams) img.getLayoutParams();
            // image height is a sixth of the second stored display dimension
            List<Integer> displays = App.getInstance().getSelectedIds();
            // Integer division, so a stored value of 1920 gives a height of 320 pixels and 1925
            // also gives 320. The App list must hold at least two entries, or get(1) throws.
            int button_height = displays.get(1) / 6;
            sclp.height = button_height;
            img.setLayoutParams(sclp);
            // A fresh listener on every bind captures the current position, so a recycled
            // ImageView opens the item it now shows rather than the one it was created for.
            img.setOnClickListener(new ItemClickListener(position));
            return convertView;
        }

        class ViewHolder2 {

            ImageView icon = null;

            public ViewHolder2(ImageView icon) {
                super();
                this.icon = icon;
            }
        }

        private class ItemClickListener implements View.OnClickListener {

            private int position;

            public ItemClickListener(int position) {
                super();
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // The item is looked up when the click happens, using the position captured at
                // bind time.
                AtyCardItem atyCardItem = items.get(position);
                Intent intent = new Intent(AtyMyEquities.this, AtyWebView.class);
                GridViewItemInfo info = new GridViewItemInfo();
                // The title text and the item's web URL travel in a GridViewItemInfo under the
                // itemInfo extra key, with flag set to 1.
                info.setFlag(1);
                info.setMenuName("优惠券");
                info.setWebURL(atyCardItem.getWebUrl());
                intent.putExtra("itemInfo", info);
                context.startActivity(intent);
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling so that App stops tracking this activity.
        app.unregisterActivity(this);
    }

    private void initView(){
        title = (TextView) this.findViewById(butterknife.R.id.title);
        ticket_right_tv = (TextView) this.findViewById(R.id.ticket_right_tv);
        card_left_tv = (TextView) this.findViewById(R.id.card_left_tv);
        tv_card_no_message = (TextView) this.findViewById(R.id.tv_card_no_message);

        btn_back = (Button) this.findViewById(R.id.btn_back);
        listView_card = (ListView) this.findViewById(R.id.listView_card);
        title.setText("优惠券");

        btn_back.setOnClickListener(this);
        card_left_tv.setOnClickListener(this);
        ticket_right_tv.setOnClickListener(this);
    }

    private void initData(){

        // Both the list and the empty-message text start hidden; onPostExecute reveals one of them
        // depending on the server status.
        listView_card.setVisibility(View.GONE);
        tv_card_no_message.setVisibility(View.GONE);

        try {
            UrlConstants urls = new UrlConstants();
            // The encoded values fill cardListUrl's placeholders in order, device id first and
            // then the AES-encrypted user token, each URL-encoded so that reserved characters are
            // escaped.
            String url = String.format(urls.cardListUrl,URLEncoder.encode(AppUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
            if (getNetworkstate()){

                new LoadCardTask().execute(url);
            }else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            // A failure while building the URL, for example from encryption, is only printed: no
            // task starts and both views stay hidden.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is handled here; the other registered views get only whatever
        // AtyBase.onClick does.
        if(v.getId() == R.id.btn_back){
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_card_ticket);
        // The App instance must be stored before initData, which reads the user token from it.
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        initData();
    }

    /**
     * Loads and parses the card response in the background, keeping a progress dialog and a
     * timeout timer alive for the length of the request.
     */
    class LoadCardTask extends AsyncTask<String, Void, AtyCard> {

        ProgressDialog progressDialog;
        LoadTimer timer;

        @Override
        protected AtyCard doInBackground(String... params) {
            String requestURL = params[0];
            // An empty URL yields null, which onPostExecute reports as a network-error toast.
            if (TextUtils.isEmpty(requestURL)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseAtyCard(requestURL);
        }

        @Override
        protected void onCancelled(AtyCard result) {
            // Runs instead of onPostExecute when LoadTimer cancels the task: the parsed result is
            // discarded, and only the timer and the dialog are cleaned up.
            timer.cancel();
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(AtyCard result) {
            super.onPostExecute(result);
            // Stopping the timer here keeps it from cancelling a task that has already delivered
            // its result.
            timer.cancel();
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if(result!=null){
                // Status 1 shows the list; 5, 2 and any other value are handled below.
                if(TextUtils.equals(result.getIsOk(), "1")){
                    listView_card.setVisibility(View.VISIBLE);

                    if (cardAdapter == null) {
                        cardAdapter = new CardAdapter(AtyMyEquities.this, result.getList());
                        listView_card.setAdapter(cardAdapter);
                    } else {
                        // On later loads the existing adapter is kept and only told to redraw.
                        cardAdapter.notifyDataSetChanged();
                    }
                }else if(TextUtils.equals(result.getIsOk(), "5")){
                    // Status 5 shows the server message in a LogoutDialog; confirming finishes
                    // every activity registered with App, and cancelling does nothing.
                    LogoutDialog dialog = new LogoutDialog(AtyMyEquities.this,result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
                    {
                        @Override
                        public void onCancel() {
                        }
                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }
                    });
                    dialog.show();
                }else if(TextUtils.equals(result.getIsOk(), "2")){
                    // Status 2 hides the list and shows the server message in its place.
                    listView_card.setVisibility(View.GONE);
                    tv_card_no_message.setVisibility(View.VISIBLE);
                    tv_card_no_message.setText(result.getMsg());
                }else{
                    // Any other status shows the server message as a short toast.
                    ToastUtils2.showTextToast(AtyMyEquities.this, result.getMsg(), 0);
                }
            }else {
                ToastUtils2.showTextToast(AtyMyEquities.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(AtyMyEquities.this, ProgressDialog.THEME_HOLO_LIGHT);
            this.progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            this.progressDialog.show();

            // The timer runs 600000 ms in total (10 × 60 × 1000) and ticks every 1000 ms.
            timer = new LoadTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class LoadTimer extends CountDownTimer {

            public LoadTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // cancel(false) does not interrupt the background thread; the parse may still
                // finish, but AsyncTask then passes its result to onCancelled instead of
                // onPostExecute.
                LoadCardTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 599999 ms logs 599.
                long left = millisUntilFinished / 1000;
                LogUtils2.debugTagged(LoadTimer.class, "left time : " + left);
            }
        }

    }
}
