/*
 * Shows a clothing section for whichever factory is selected in a row of tabs built from the
 * hosting AtyAreaLife's factory list. For the selected factory it starts two background requests:
 * ClothesLoadTask fetches the page data (a title, picture tiles and a list of base entries), and
 * ClothesSurveyTask checks whether a survey link is available. A tab click resets factoryId and
 * currentFlag, reruns both requests and rebuilds the tab row so the highlight moves. Results land
 * in shared fields (baseList, picShowList, surveyUrl) that onClick later reads to open the idea
 * screen or the survey page. Tab, block and picture sizes are all derived from the first value of
 * App's getSelectedIds, used as a pixel width.
 */
package com.zentaria.iportal.life.aty;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.life.bean.LifeClothesBean;
import com.zentaria.iportal.life.bean.LifeClothesBlockBean;
import com.zentaria.iportal.life.bean.LifeClothesPicShowBean;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.WarpLinearLayout;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgAreaLifeClothes extends FrgBase {

    private Context context;
    private View rootView;

    private RelativeLayout surveyLayout;
    private ImageView surveyCloseView;
    private RelativeLayout ideaLayout;
    private TextView showNameText, showClothesText;

    private LinearLayout factoryListLayout;
    private MyListView clothesList;
    private WarpLinearLayout picShowLayout, blockLayout;

    private DisplayImageOptions displayOptions;

    /**
     * Starts empty but is replaced in initFactories by the activity's own list, which may be null;
     * FactoryClickListener indexes into it when rebuilding tabs.
     */
    private List<FactoryItemBean> factoryList = new ArrayList<FactoryItemBean>();
    /**
     * Handed to LifeWalkAdapter, then cleared and refilled in place rather than reassigned, with
     * the adapter told to refresh after each load.
     */
    private List<LifeWalkBaseBean> baseList = new ArrayList<LifeWalkBaseBean>();
    private List<LifeClothesBlockBean> blockList = new ArrayList<LifeClothesBlockBean>();
    private List<LifeClothesPicShowBean> picShowList = new ArrayList<LifeClothesPicShowBean>();

    private LifeWalkAdapter clothesAdapter = null;

    /**
     * Number of tabs built in initFactories, reused as the loop bound when FactoryClickListener
     * rebuilds the row.
     */
    private int factoryCount = 0;
    /**
     * Id of the selected factory; read when each request URL is built, passed to the adapter, and
     * put into intents started from block clicks.
     */
    private String factoryId = "";
    /**
     * Index of the tab drawn highlighted; starts at 0 to match the first factory that
     * initFactories loads.
     */
    private int selectedIndex = 0;
    /**
     * Sent as a request parameter; only while it equals "0" does a load hide the survey banner and
     * refresh the base list.
     */
    private String currentFlag = "0";
    /**
     * Holds the survey link from a successful survey check; while it is empty, clicks on the
     * survey banner do nothing.
     */
    private String surveyUrl = "";

    UrlConstants urlConfig = new UrlConstants();
    /**
     * When set, loadClothes builds the keyed, per-field encrypted URL instead of the plain one.
     */
    private KeyUrl keyUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_area_life_clothes, container, false);

        context = this.getActivity();

        // Shared by block and picture tiles: a default banner for empty or failed URIs, disk
        // caching, RGB_565 at 2 bytes per pixel instead of 4, and a 300 ms fade-in.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        // Views must be bound before initFactories, because it adds tab views and starts requests
        // whose callbacks write into those views.
        initViews();
        initFactories();

        return rootView;
    }

    private void initViews() {
        surveyCloseView = (ImageView) rootView.findViewById(R.id.tv_surver_off_life);
        surveyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_survey_clothes);
        ideaLayout = (RelativeLayout) rootView.findViewById(R.id.rl_idea_life_clothes);

        showNameText = (TextView) rootView.findViewById(R.id.tv_show_name);

        factoryListLayout = (LinearLayout) rootView.findViewById(R.id.ly_factory_list);
        blockLayout = (WarpLinearLayout) rootView.findViewById(R.id.ly_block);
        picShowLayout = (WarpLinearLayout) rootView.findViewById(R.id.ly_picshow);
        clothesList = (MyListView) rootView.findViewById(R.id.list_clothes);

        showClothesText = (TextView) rootView.findViewById(R.id.tv_show_clothes);

        // The three views send clicks to this fragment's onClick, which picks the action by view
        // id.
        surveyCloseView.setOnClickListener(this);
        surveyLayout.setOnClickListener(this);
        ideaLayout.setOnClickListener(this);

    }

    private void initFactories(){
        // Assumes the host activity is AtyAreaLife; any other host makes this cast throw.
        factoryList = ((AtyAreaLife) getActivity()).getFactoryList();

        keyUrl = ((AtyAreaLife) getActivity()).getMkeyUrl();

        // With a null or empty factory list, no tabs are built and no request is started.
        if(factoryList != null && factoryList.size() > 0){
            factoryCount = factoryList.size();
            for(int i = 0; i < factoryCount; i ++){
                factoryListLayout.addView(createFactoryView(factoryList.get(i), factoryCount,i));
            }

            // The first factory is loaded by default, in line with selectedIndex starting at 0.
            factoryId = factoryList.get(0).getFactoryID();
            currentFlag = "0";
            loadClothes();
            loadBlocks();

        }
    }

    private View createFactoryView(FactoryItemBean bean, int count, int index){
        // Inflated with no parent, so layout params are set explicitly before the view is added to
        // the row.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);

        TextView factoryText = (TextView) rootView.findViewById(R.id.tv_factory_item);
        // Up to four factory tabs share the screen width
        int width = 0;
        if (count == 1) {
            // Each branch subtracts 20 from the width value and divides by the tab count; for
            // example 1080 with three factories gives (1080 - 20) / 3 = 353 by integer division,
            // and the else branch covers four or more.
            width = ((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - 20;
        } else if (count == 2) {
            width = (((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - 20) / 2;
        } else if (count == 3) {
            width = (((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - 20) / 3;
        } else {
            width = (((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - 20) / 4;
        }

        LayoutParams layoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        factoryText.setLayoutParams(layoutParams);

        factoryText.setText(bean.getFactoryName());

        // The highlight is fixed when the view is built, so moving it means rebuilding the row;
        // unselected tabs get a white background with black text.
        if(selectedIndex == index){
            factoryText.setBackgroundColor(getResources().getColor(R.color.arealife_theme));
            factoryText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        }else{
            factoryText.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            factoryText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }

        // The listener captures this tab's bean and index, so a click knows which factory to load
        // and which tab to highlight.
        rootView.setOnClickListener(new FactoryClickListener(bean, index));

        return rootView;
    }

    /**
     * Builds a block tile whose module area is half the width value; the tile's parity picks which
     * pair of the four images stays visible.
     */
    private View createBlockView(LifeClothesBlockBean bean, int index) {
        View rootView = ((Activity) context).getLayoutInflater().inflate(R.layout.frg_area_life_clothes_block, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);

        ImageView blockIcon = (ImageView) rootView.findViewById(R.id.img_icon_block);
        TextView blockName = (TextView) rootView.findViewById(R.id.tv_name_block);

        LinearLayout moduleLayout = (LinearLayout) rootView.findViewById(R.id.ly_block_chothes);

        ImageView img01 = (ImageView) rootView.findViewById(R.id.img01);
        ImageView img02 = (ImageView) rootView.findViewById(R.id.img02);
        ImageView img03 = (ImageView) rootView.findViewById(R.id.img03);
        ImageView img04 = (ImageView) rootView.findViewById(R.id.img04);

        int widthBlock = ((Integer) App.getInstance().getSelectedIds().get(0)).intValue() / 2;

        LayoutParams moduleParams = new LayoutParams(widthBlock, LayoutParams.WRAP_CONTENT);
        moduleLayout.setLayoutParams(moduleParams);

        blockName.setText(bean.getCloName());
        ImageLoader.getInstance().displayImage(bean.getCloIcon(), blockIcon, displayOptions);

        // Index 0 gives (0 + 1) % 2 = 1, so img02 and img03 are hidden, leaving img01 and img04;
        // index 1 gives 0, so img01 and img04 are hidden instead.
        if((index + 1) % 2 == 0){
            img01.setVisibility(View.GONE);
            img04.setVisibility(View.GONE);
        }else{
            img02.setVisibility(View.GONE);
            img03.setVisibility(View.GONE);
        }

        rootView.setOnClickListener(new BlockClickListener(bean));
        return rootView;
    }

    /**
     * Builds one square picture tile whose side is a third of the width value, such as 360 by 360
     * for 1080.
     */
    private View createPicView(LifeClothesPicShowBean bean) {
        View rootView = ((Activity) context).getLayoutInflater().inflate(R.layout.frg_area_life_clothes_pic, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);

        RelativeLayout picRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pic_clothes);
        ImageView picView = (ImageView) rootView.findViewById(R.id.img_pic);

        int widthNews = ((Integer) App.getInstance().getSelectedIds().get(0)).intValue() / 3;
        int heightNews = ((Integer) App.getInstance().getSelectedIds().get(0)).intValue() / 3;

        LayoutParams newsParams = new LayoutParams(widthNews, heightNews);
        picRelativeLayout.setLayoutParams(newsParams);

        ImageLoader.getInstance().displayImage(bean.getCloPicURL(), picView, displayOptions);

        return rootView;
    }

    private void loadClothes(){
        // Old pictures are removed and the list hidden before the request, so content from the
        // previous factory never shows alongside the new result.
        picShowLayout.removeAllViews();
        clothesList.setVisibility(View.GONE);

        if(currentFlag.equals("0")){
            // The survey check started right after this in loadBlocks shows the banner again if a
            // survey is available.
            surveyLayout.setVisibility(View.GONE);
        }

        String strUrl = "";
        // Without keyUrl, the plain template gets the encoded device id, the platform name, the
        // encoded token, the user type, factoryId, the flag and "0". With keyUrl, the token,
        // factoryId, flag and "0" are each encrypted with the key, URL-encoded and appended to
        // keyUrl's base URL.
        if(keyUrl == null){
            strUrl = String.format(urlConfig.clothesListUrl,  URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)) ,
                    "Android",
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                    AppPrefs.getUserType(context),
                    factoryId,
                     currentFlag,
                     "0");
        }
        else {
            strUrl = keyUrl.getGetUrl() + String.format(urlConfig.keyedQueryUrl,
                    URLEncoder.encode(CommonUtils.encodeTextByMode(App.getInstance().getUserToken(), keyUrl.getKey())),
                    URLEncoder.encode(CommonUtils.encodeTextByMode(factoryId, keyUrl.getKey())),
                    URLEncoder.encode(CommonUtils.encodeTextByMode(currentFlag, keyUrl.getKey())),
                    URLEncoder.encode(CommonUtils.encodeTextByMode("0", keyUrl.getKey())));
        }

        // Offline, only the error dialog is shown and the cleared views stay empty until another
        // load.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            new ClothesLoadTask().execute(strUrl);
        } else {
            NetworkErrorDialog dialog = new NetworkErrorDialog(context);
            dialog.show();
        }
    }

    private void loadBlocks(){
        // Despite its name, this only starts the survey check: the URL carries an AES-encrypted
        // token, the user type, factoryId and a fixed code.
        try{
            String strUrl = String.format(urlConfig.surveyCheckUrl,    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                    "Android",
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                    AppPrefs.getUserType(context),
                    factoryId,
                    "33305");

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                new ClothesSurveyTask().execute(strUrl);
            } else {
                NetworkErrorDialog dialog = new NetworkErrorDialog(context);
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog the user cannot cancel, parses the response off the main thread,
     * then fills the title, base list and picture tiles according to the status code.
     */
    class ClothesLoadTask extends AsyncTask<String, Void, LifeClothesBean> {
        ProgressDialog progressDialog;
        LoadTimer timer;

        @Override
        protected LifeClothesBean doInBackground(String... params) {

            String url = params[0];
            LifeClothesBean bean = null;
            // An empty URL yields null, which onPostExecute reports with the network-abnormal
            // toast.
            if (TextUtils.isEmpty(url))
                return bean;

            ResponseParser parser = new ResponseParser();
            bean = parser.parseClothesInfo(url);
            return bean;
        }

        @Override
        protected void onCancelled(LifeClothesBean result) {

            timer.cancel();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(LifeClothesBean result) {
            super.onPostExecute(result);

            // Stopping the timer here keeps its onFinish from firing later for a task that has
            // already delivered its result.
            timer.cancel();

            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // Hidden by default; only status "2" shows the server message in this view.
            showClothesText.setVisibility(View.GONE);

            if (result != null) {
                // Status "1" sets the title, refreshes the base list when the flag is "0", and
                // adds a tile for each returned picture.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    showNameText.setText(result.getPicShowTitle());
                    if(currentFlag.equals("0")){
                        baseList.clear();
                        if(result.getBaseList() != null && result.getBaseList().size() != 0){
                            clothesList.setVisibility(View.VISIBLE);
                            baseList.addAll(result.getBaseList());
                            // The adapter is created on the first non-empty result; later results
                            // only update its factory id and ask it to redraw.
                            if (clothesAdapter == null) {
                                clothesAdapter = new LifeWalkAdapter(context, baseList,factoryId, keyUrl);
                                clothesList.setAdapter(clothesAdapter);
                            } else {
                                clothesAdapter.setFactoryId(factoryId);
                                clothesAdapter.notifyDataSetChanged();
                            }
                        }else{
                            // With no base entries the list stays hidden, as loadClothes left it,
                            // and an existing adapter is refreshed over the now-empty list.
                            if(clothesAdapter != null){
                                clothesAdapter.setFactoryId(factoryId);
                                clothesAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Tiles are only appended here, because loadClothes already emptied
                    // picShowLayout before the request.
                    picShowList.clear();
                    if(result.getPicList() != null && result.getPicList().size() != 0){
                        picShowList.addAll(result.getPicList());
                        for (int i = 0; i < picShowList.size(); i++) {
                            picShowLayout.addView(createPicView(picShowList.get(i)));
                        }
                    }

                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // Status "5" shows the server message in a logout dialog; confirming closes
                    // every activity through App, while cancelling does nothing.
                    LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {

                            App.getInstance().finishAllActivities();
                        }
                    });
                    logoutDialog.show();
                }  else if(result != null && TextUtils.equals(result.getIsOk(), "2")){
                    if(currentFlag.equals("0")){
                        baseList.clear();
                        if(result.getBaseList() != null && result.getBaseList().size() != 0){
                            clothesList.setVisibility(View.VISIBLE);
                            baseList.addAll(result.getBaseList());
                            if(clothesAdapter == null){
                                clothesAdapter = new LifeWalkAdapter(context, baseList, factoryId, keyUrl);
                                clothesList.setAdapter(clothesAdapter);
                            }else{
                                clothesAdapter.setFactoryId(factoryId);
                                clothesAdapter.notifyDataSetChanged();
                            }
                        }else{
                            if(clothesAdapter != null){
                                clothesAdapter.setFactoryId(factoryId);
                                clothesAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    picShowList.clear();
                    picShowLayout.removeAllViews();
                    showClothesText.setVisibility(View.VISIBLE);
                    showClothesText.setText(result.getMsg());
                }
                else {
                    // Any other status is shown as a short toast with the server message.
                    ToastUtils2.showTextToast(context, result.getMsg(), 0);
                }
            } else {
                // A null result, from an empty URL or a failed parse, gets the generic network
                // toast.
                ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), 0);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Give up on the request after ten minutes
            timer = new LoadTimer(1000 * 60 * 10, 1000);
            timer.start();

            // The dialog cannot be cancelled by the user; only onPostExecute, onCancelled(result)
            // or the timer's onFinish close it.
            progressDialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Counts down in one-second ticks, logging the seconds left on each tick.
         */
        class LoadTimer extends CountDownTimer {

            public LoadTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Passing false does not interrupt the background work; the task finishes parsing,
                // but its result goes to onCancelled rather than onPostExecute.
                ClothesLoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadTimer.class, "left time : " + sec);
            }

        }

    }

    /**
     * Runs without a dialog: status "1" turns the message into the survey link and shows the
     * banner, "5" raises the logout dialog, and any other status or a null result hides the
     * banner.
     */
    class ClothesSurveyTask extends AsyncTask<String, Void, CommonResult> {
        SurveyTimer timer;

        @Override
        protected CommonResult doInBackground(String... params) {

            String url = params[0];
            CommonResult result = null;
            if (TextUtils.isEmpty(url))
                return result;

            ResponseParser parser = new ResponseParser();
            result = parser.parseHasSurvey(url);

            return result;
        }

        @Override
        protected void onCancelled(CommonResult result) {
            timer.cancel();
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            timer.cancel();

            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // The message field carries the survey URL that the banner click opens later.
                    surveyUrl = result.getMsg();
                    surveyLayout.setVisibility(View.VISIBLE);

                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {

                            App.getInstance().finishAllActivities();
                        }
                    });
                    logoutDialog.show();
                }
                else {
                    surveyLayout.setVisibility(View.GONE);
                }
            } else {
                surveyLayout.setVisibility(View.GONE);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Give up on the request after ten minutes
            timer = new SurveyTimer(1000 * 60 * 10, 1000);
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class SurveyTimer extends CountDownTimer {

            public SurveyTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {

                // Cancels the survey check, whose onCancelled then only stops the timer and leaves
                // the banner untouched.
                ClothesSurveyTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {

                long sec = millisUntilFinished / 1000;
                AppLog.debugTagged(SurveyTimer.class, "left time : " + sec);
            }

        }

    }

    @Override
    public void onClick(View view) {
        // Base handling runs first, then this switch handles the three views registered in
        // initViews.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.rl_idea_life_clothes:
                // The idea screen gets a fixed message type and the first base entry's text, or an
                // empty string when no entries have loaded.
                Intent intent = new Intent(context, AtyAreaLifeSubmitIdea.class);
                intent.putExtra("MESSAGETYPE", "32849");
                intent.putExtra("TEXT", (baseList.size() == 0 ? "" : baseList.get(0).getFunText()));
                startActivity(intent);

                break;
            case R.id.rl_survey_clothes:

                // The survey page opens in AtyWebViewTBS with flag 1 and a title from resources; a
                // click before the check succeeds does nothing.
                if (!surveyUrl.equals("")) {
                    Intent intent1 = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(context.getResources().getString(R.string.satisfaction_survey));
                    itemInfo.setWebURL(surveyUrl);
                    intent1.putExtra("itemInfo", itemInfo);
                    context.startActivity(intent1);
                }
                break;
            case R.id.tv_surver_off_life:

                // Hides the banner only until the next load; a later survey check can show it
                // again.
                surveyLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads data for the clicked factory and moves the highlight to its tab.
     */
    private class FactoryClickListener implements View.OnClickListener{
        private FactoryItemBean factory;
        private int index;
        public FactoryClickListener(FactoryItemBean factoryItemBean, int i){
            this.factory = factoryItemBean;
            this.index = i;
        }

        @Override
        public void onClick(View v) {

            // factoryId and the flag must be set before both loads, because each reads them while
            // building its URL.
            factoryId = factory.getFactoryID();
            currentFlag = "0";
            loadClothes();
            loadBlocks();

            // The whole row is rebuilt because createFactoryView applies the highlight only once,
            // at creation, based on selectedIndex.
            selectedIndex = index;
            factoryListLayout.removeAllViews();
            for(int i = 0; i < factoryCount; i ++){
                factoryListLayout.addView(createFactoryView(factoryList.get(i), factoryCount,i));
            }
        }
    }

    /**
     * Handles a block click by its function type: "1" opens the block's web page if its URL is not
     * empty, "2" starts the block's activity class if one is set, and other types are ignored.
     */
    private class BlockClickListener implements View.OnClickListener{
        private LifeClothesBlockBean block;
        public BlockClickListener(LifeClothesBlockBean bean){
            this.block = bean;
        }

        @Override
        public void onClick(View v) {

            if(block.getFunType().equals("1")){
                if(!block.getCloURL().equals("")){
                    Intent intent1 = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(block.getCloName());
                    itemInfo.setWebURL(block.getCloURL());
                    intent1.putExtra("itemInfo",itemInfo);
                    context.startActivity(intent1);
                }

            }else if(block.getFunType().equals("2")){
                if(block.getIntentClass() != null) {
                    Intent intent = new Intent(context, block.getIntentClass());
                    // factoryId is read at click time, so the launched screen gets the factory
                    // selected now, not when the block was built.
                    intent.putExtra("FACTORYID", factoryId);
                    context.startActivity(intent);
                }
            }
        }
    }
}
