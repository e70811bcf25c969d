/*
 * Loads a book list from the server and shows it in a ListView inside AtyILoveReadingHome.
 * onCreateView looks up the header and list views, then loadData checks the host's network state
 * and starts LoadReadInPersonTask. The task fetches and parses the list off the main thread, and
 * onPostExecute acts on the returned status code, filling the items list that ReadInPersonAdapter
 * renders. Each row shows a title, a shortened summary, a cover image and buy/listen buttons whose
 * clicks open AtyLoveReadingWeb with the matching URL. The fragment must be attached to an
 * AtyILoveReadingHome, because onAttach casts the activity to that type and loadData calls its
 * getNetworkstate.
 */
package com.zentaria.iportal.lovereading.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.lovereading.bean.LoveReadingBook2;
import com.zentaria.iportal.lovereading.bean.LoveReadingReadInPerson;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 爱心阅读-亲子阅读
 */
public class FrgLoveReadingReadInPersonToAndroid extends FrgBackHandled
        implements View.OnClickListener {

    /**
     * Supplies the URL format string that LoadReadInPersonTask fills with the encoded request
     * arguments.
     */
    UrlConstants urlConfig = new UrlConstants();
    private View rootView;

    /**
     * Set only in onAttach, so loadData works only after the fragment has been attached.
     */
    private AtyILoveReadingHome hostActivity;

    private ListView listView;
    /**
     * Kept so that onDestroy can cancel a request that is still running.
     */
    private LoadReadInPersonTask loadTask;
    private ProgressBar progressBar;

    private ReadInPersonAdapter adapter;

    /**
     * The adapter holds this same list instance, so the clear and addAll calls in onPostExecute
     * change what the ListView shows once notifyDataSetChanged runs.
     */
    private List<LoveReadingBook2> items = new ArrayList<LoveReadingBook2>();

    private List<LoveReadingReadInPerson> readInPersonList = new ArrayList<LoveReadingReadInPerson>();

    //图片加载参数
    private DisplayImageOptions displayOptions;
    /**
     * One listener instance is passed to every row's image load, and its fade-in bookkeeping is
     * static anyway.
     */
    private ImageLoadingListener imageListener = new ImageFadeInListener();
    private Button backButton;
    private TextView titleView;
    private ImageView closeButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any other activity type throws ClassCastException here.
        hostActivity = ((AtyILoveReadingHome) activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://点击返回
                // The boolean result is ignored; the top activity is then finished through App,
                // which closes this screen.
                handleBackPressed();
                App.getInstance().finishTopActivity();
                break;

            default:
                break;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frg_love_reading_in_person, container, false);

        // initViews must run before loadData, since loadData shows progressBar, which initViews
        // looks up.
        initViews();

        loadData();

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a late response
        // does not touch the views of a destroyed fragment.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    public void loadData() {
        // Clearing first makes a reload replace the rows instead of appending; the offline path
        // returns with the list left empty.
        items.clear();
        if (!hostActivity.getNetworkstate()) {
            NetworkErrorDialog dialog = new NetworkErrorDialog(getActivity());
            dialog.show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        loadTask = new LoadReadInPersonTask();
        // The string argument is never read by doInBackground; execute must be called on the main
        // thread.
        loadTask.execute("");
    }


    public void initViews() {
        listView = (ListView) rootView.findViewById(R.id.read_in_person_list);
        listView.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.refresh_read_in_person_list_progressbar);
        backButton = (Button) rootView.findViewById(R.id.btn_back);
        // The title id is taken from the butterknife library's R class, not the app's own R.
        titleView = (TextView) rootView.findViewById(butterknife.R.id.title);
        closeButton = (ImageView) rootView.findViewById(R.id.img_close);

        titleView.setText("亲子阅读");
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    /**
     * Always returns false and does no other work.
     */
    @Override
    boolean handleBackPressed() {
        return false;
    }


    /**
     * Binds each LoveReadingBook2 to one row; it reads the list it was given by reference, so the
     * fragment refreshes it by mutating items and calling notifyDataSetChanged.
     */
    protected class ReadInPersonAdapter extends BaseAdapter {
        private List<LoveReadingBook2> items;
        private LayoutInflater inflater;

        class ReadInPersonViewHolder {
            TextView titleView = null;
            TextView summaryView = null;
            ImageView listenButton = null;
            ImageView buyButton = null;
            ImageView iconView = null;

            public ReadInPersonViewHolder(TextView title, TextView summary, ImageView listenButton, ImageView buyButton, ImageView icon) {
                this.titleView = title;
                this.summaryView = summary;
                this.listenButton = listenButton;
                this.buyButton = buyButton;
                this.iconView = icon;
            }
        }

        /**
         * Besides the inflater, this fills the fragment's displayOptions field; the first adapter
         * is built before any getView call, so the image options exist for every row.
         */
        public ReadInPersonAdapter(Context context, List<LoveReadingBook2> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);

            //图片加载参数
            displayOptions = new DisplayImageOptions
                    .Builder()
                    .showImageForEmptyUri(R.drawable.banner_default)
                    .showImageOnFail(R.drawable.banner_default)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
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

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView title = null;
            TextView summary = null;
            ImageView listenButton = null;
            ImageView buyButton = null;
            ImageView icon = null;
            View view = null;
            ReadInPersonViewHolder viewHolder = null;

            // A new row caches its child views in a holder stored as the view tag; a recycled row
            // reads them back from the tag instead of repeating findViewById.
            if (convertView == null) {
                view = inflater.inflate(R.layout.frg_love_reading_in_person_item, null);

                title = (TextView) view.findViewById(R.id.tv_read_in_person_name);
                summary = (TextView) view.findViewById(R.id.tv_read_in_person_book_summary);
                listenButton = (ImageView) view.findViewById(R.id.img_read_in_person_listen);
                buyButton = (ImageView) view.findViewById(R.id.img_read_in_person_buy);
                icon = (ImageView) view.findViewById(R.id.img_read_in_person_icon);

                viewHolder = new ReadInPersonViewHolder(title, summary, listenButton, buyButton, icon);
                view.setTag(viewHolder);
            } else {
                view = convertView;

                viewHolder = (ReadInPersonViewHolder) view.getTag();
                title = viewHolder.titleView;
                summary = viewHolder.summaryView;
                listenButton = viewHolder.listenButton;
                buyButton = viewHolder.buyButton;
                icon = viewHolder.iconView;
            }

            // A null title clears a recycled row's previous text. A null summary leaves the text a
            // recycled row already showed.
            if (items.get(position).getTitle() != null) {
                title.setText(items.get(position).getTitle());
            } else {
                title.setText("");
            }
            if (items.get(position).getSummary() != null) {
                // Summaries over 40 characters are cut: a 55-character summary shows the label,
                // its first 40 characters and "...", while one of exactly 40 is shown whole.
                if (items.get(position).getSummary().length() > 40) {
                    summary.setText("简介：" + items.get(position).getSummary().substring(0, 40) + "...");
                } else {
                    summary.setText("简介：" + items.get(position).getSummary());
                }
            }

            // Both flags are dereferenced directly, so every item needs non-null buy and listen
            // flags. The buy button's listener gets action "0", which is also the FLAG value sent
            // to the web screen.
            if (items.get(position).getBuyFlag().equals("1")) {//describe that the book is for sell
                buyButton.setBackground(getResources().getDrawable(R.drawable.love_reading_buy));
                buyButton.setOnClickListener(new BuyListenClickListener(position, "0"));
                buyButton.setClickable(true);
            } else {
                buyButton.setBackground(getResources().getDrawable(R.drawable.love_reading_buy_false));
                buyButton.setClickable(false);
            }

            // The listen button's listener gets action "1", matching the FLAG sent for listening.
            if (items.get(position).getListenFlag().equals("1")) {
                listenButton.setBackground(getResources().getDrawable(R.drawable.love_book_listen));
                listenButton.setOnClickListener(new BuyListenClickListener(position, "1"));
                listenButton.setClickable(true);
            } else {
                listenButton.setBackground(getResources().getDrawable(R.drawable.love_book_listen_false));
                listenButton.setClickable(false);
            }

            // A null or empty URL and a failed load both show banner_default, per
            // showImageForEmptyUri and showImageOnFail.
            ImageLoader.getInstance().displayImage(items.get(position).getImageUrl(), icon, displayOptions, imageListener);

            return view;
        }

        /**
         * Captures the row position at bind time; a new listener is set each time a row is bound
         * while a flag is "1".
         */
        private class BuyListenClickListener implements View.OnClickListener {
            private int position;
            private String action;

            public BuyListenClickListener(int position, String action) {
                this.position = position;
                this.action = action;
            }

            @Override
            public void onClick(View v) {
                ImageView buyButton = null;
                ImageView listenButton = null;
                Intent intent = null;
                // findViewById on a view returns the view itself when its own id matches, so only
                // the clicked button's lookup yields a view, and only that one is used in the
                // matching branch.
                buyButton = (ImageView) v.findViewById(R.id.img_read_in_person_buy);
                listenButton = (ImageView) v.findViewById(R.id.img_read_in_person_listen);

                // The extras name the URL by action: LISTENURL with FLAG "1", or BUYURL with FLAG
                // "0".
                intent = new Intent(getActivity(), AtyLoveReadingWeb.class);

                if (this.action.equals("1")) {
                    listenButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.item_img));

                    intent.putExtra("LISTENURL", items.get(position).getListenUrl());
                    intent.putExtra("FLAG", "1");
                    startActivity(intent);
                } else if (this.action.equals("0")) {
                    buyButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.item_img));

                    intent.putExtra("BUYURL", items.get(position).getBuyUrl());
                    intent.putExtra("FLAG", "0");
                    startActivity(intent);
                }

            }

        }
    }

    /**
     * Runs the list request on a background thread and delivers the parsed result, or null, to
     * onPostExecute on the main thread.
     */
    protected class LoadReadInPersonTask extends AsyncTask<String, Integer, LoveReadingReadInPerson> {

        public LoadReadInPersonTask() {
        }

        @Override
        protected LoveReadingReadInPerson doInBackground(String... args) {
            LoveReadingReadInPerson params = new LoveReadingReadInPerson();
            try {
                // Fills the format string with three URL-encoded values: the AES-encrypted user
                // token, the encoded user type and the encoded device id, in that order.
                String targetUrl = String.format(urlConfig.travelDormitoryDetailUrl, URLEncoder.encode(com.zentaria.iportal.utils.AesUtils.encrypt(App.getInstance().getUserToken())), URLEncoder.encode(com.zentaria.iportal.utils.CommonUtils.encodeText(AppPrefs.getUserType(getActivity()))), URLEncoder.encode(com.zentaria.iportal.utils.CommonUtils.getEncodedDeviceId(getActivity())));
                params = new ResponseParser().parseChildReadList(targetUrl);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, from encryption, the network or parsing, yields null, which
                // onPostExecute reports as an abnormal network connection.
                params = null;
            }
            return params;
        }

        @Override
        protected void onPostExecute(LoveReadingReadInPerson result) {
            if (result != null) {
                String status = result.getIsOk();
                if (TextUtils.isEmpty(status)) {
                    return;
                }
                // Status codes: "0" and "2" hide the progress bar and show the server message, "1"
                // fills the list, "5" asks the user to log out. Any other code does nothing.
                if ("0".equals(status)) {// error cause, display error info
                    progressBar.setVisibility(View.GONE);
                    CommonUtils.showToast(getActivity(), result.getMsg());
                } else if ("1".equals(status)) {// success action

                    // The first success fills items and builds the adapter around that same list.
                    if (adapter == null) {
                        if (items != null) {
                            items.addAll(result.getLoveReadingReadInPersonItems());
                        } else {
                            items = new ArrayList<LoveReadingBook2>();
                        }
                        adapter = new ReadInPersonAdapter(getActivity(), items);
                        listView.setAdapter(adapter);

                    } else {
                        // Later successes refill the shared list in place and notify the adapter
                        // instead of building a new one.
                        if (items != null) {
                            items.clear();
                            items.addAll(result.getLoveReadingReadInPersonItems());
                        }
                        adapter.notifyDataSetChanged();
                    }
                    progressBar.setVisibility(View.GONE);
                } else if ("2".equals(status)) {// fail action
                    progressBar.setVisibility(View.GONE);
                    CommonUtils.showToast(getActivity(), result.getMsg());
                } else if ("5".equals(status)) {
                    LogoutDialog dialog = new LogoutDialog(getActivity(), result.getMsg());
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
                }

            } else {
                // Reached only when doInBackground caught an exception.
                CommonUtils.showToast(getActivity(), getString(R.string.network_connection_abnormal));
                progressBar.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Adds one 500 ms fade the first time each image URI finishes loading in the process; later
     * loads of the same URI appear without this extra fade.
     */
    private static class ImageFadeInListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so the record is shared by every instance and safe across image
         * loader threads; entries are added here and not removed.
         */
        static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // For example, the first load of a cover URI animates and records it, while
                // scrolling the row back into view finds the URI in the list and skips the
                // animation.
                boolean firstDisplay = !loadedUris.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                }
            }
        }
    }

}
