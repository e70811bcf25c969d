/*
 * Runs a feedback screen with two parts, switched by two buttons. The first is a message form with
 * a category radio group, one of five mood icons, up to three photos and voice dictation. The
 * second lists suggestions in a tabbed pager and opens an editor that takes a wanted-feature text
 * and three more photos. Each form submits as a chain: initDataPic or initDataPicWant uploads the
 * picture of the current 1-based slot, and the upload's success callback advances the slot
 * counter, appends the returned path to a comma-terminated list and calls the walk again, until an
 * empty slot triggers the final request. Photos return through onActivityResult by request code,
 * and are then compressed, saved under the cache directory with the slot's generated name and
 * shown in the tapped view. onCreate builds the views, starts the first suggestion query, whose
 * response builds the pager, and loads the floating shortcut that toClass opens.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.Emoji;
import com.zentaria.iportal.bean.GetSystemSuggestInfoBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.InsertSystemSuggestBean;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.SvcApiUploadBean;
import com.zentaria.iportal.bean.UpbaoxiaoPicBean;
import com.zentaria.iportal.frg.FrgAllOfUserAdvice;
import com.zentaria.iportal.frg.FrgMyOfUserAdvice;
import com.zentaria.iportal.laborsupplies.view.NoScrollViewPager;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportal.utils.SpeechRecognitionManager;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportalandroid.R;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * initView registers this activity as the click listener for every button, mood icon, picture slot
 * and shortcut view. The switch on the view id in onClick is therefore the single place where taps
 * are dispatched.
 */
public class AtyUserAdviceNew extends AtyBase {

    /**
     * Set to this activity at the start of initView. Toasts, dialogs and resource lookups all go
     * through it, so none of them may run before initView.
     */
    private Context mContext;

    /**
     * Created by initData2Want as the first tab. getSystemSuggestInfo passes it a list only when
     * it is non-null, so a response that arrives before the pager exists updates nothing.
     */
    private Fragment mFrg1;

    /**
     * Created only when the server flag is "1" and null otherwise, which is why
     * getSystemSuggestInfo null-checks it before casting to FrgMyOfUserAdvice.
     */
    private Fragment mFrg2;

    /**
     * initData2Want turns off swiping with setScroll(false), so pages change only through the tab
     * strip.
     */
    private NoScrollViewPager viewPager;

    /**
     * Hidden when the pager has a single page. Selecting any tab fetches both suggestion lists
     * again.
     */
    private TabLayout tabLayout;

    /**
     * The two mode toggles. switchView swaps their text and background colors so that the active
     * one carries the theme color.
     */
    private Button btn_message_advice, btn_everybody_wants_it;

    /**
     * Shows the menu name read from itemInfo in initView.
     */
    private TextView title;

    /**
     * 提交反馈
     */
    private Button btn_confirm;

    /**
     * et_want_fun holds the wanted-feature text. Its leading icon is removed while it has text and
     * restored when it becomes empty.
     */
    private EditText et_problem_theme, et_want_fun;

    /**
     * The message body. Speech results are appended to it, and replaceText rewrites it with an
     * image span at the front.
     */
    private EditText et_problem_detail;

    /**
     * Routed through onBackPressed, which also removes this activity from the app's list before
     * finishing.
     */
    private Button btn_back;

    /**
     * Made unclickable while the wanted-feature chain runs, so a second tap cannot start another
     * walk over the same slot counter and path list.
     */
    private Button btn_confirm_want;

    /**
     * A tap registers a RECORD_AUDIO callback and then runs the permission check. Recognition
     * starts only when the callback receives STATE_ALLOW.
     */
    private ImageView iv_voice_record;

    /**
     * 展示view滚动
     */
    private ScrollView sc_view_message_advice, sc_view_write_want_fun_edit;

    /**
     * The suggestion-list area and the row that opens the wanted-feature editor. The row is shown
     * only when the server flag is "1".
     */
    private LinearLayout ll_view_everybody_wants_it, ll_click_to_write_want_fun_view;

    /**
     * The five mood icons. initEmojiView collects them into Emojis and tags each with Integer 0,
     * and emojiScale switches the tapped icon's tag between 0 and 1.
     */
    private ImageView emoji_radio_one, emoji_radio_two, emoji_radio_three, emoji_radio_four, emoji_radio_five;

    /**
     * The checked button sets flag1, which submitMessage sends as ContentType.
     */
    private RadioGroup feed_radio_group;

    /**
     * Picture slots of the message form. Each tap generates a fresh file name for its slot before
     * the photo chooser opens.
     */
    private ImageView img_add_one, img_add_two, img_add_three;

    /**
     * Marker text such as "[smile]" that initDataPic puts in front of the body. It is emptied when
     * a tap leaves no icon selected.
     */
    private String emoji = "";

    /**
     * Containers for slots 2 and 3. A container becomes visible only after the slot before it
     * receives a picture, so the slots open up in order.
     */
    private RelativeLayout rl_02, rl_03, rl_02_want, rl_03_want;

    /**
     * Built in initEmojiView in icon order. emojiScale and resetEmoji scan it by tag value.
     */
    private List<ImageView> Emojis;

    /**
     * Defaults to "1", so a message sent without touching the radio group still carries a
     * category.
     */
    private String flag1 = "1";

    /**
     * Named in onClick from the current time and the user token. A camera shot is written to
     * cache_path + this name, the compressed copy overwrites that file, and initDataPic decodes
     * the file again for upload.
     */
    private String fileName1 = ""; // 默认提取图片为空

    /**
     * Same role for slot 2, written by camera request 11 or by a gallery pick while picSlot is
     * "2".
     */
    private String fileName2 = ""; // 默认提取图片为空

    private String fileName3 = ""; // 默认提取图片为空

    /**
     * Loading dialogs, one per submission chain. Whichever callback ends a chain closes its
     * dialog.
     */
    private Dialog mWeiboDialog, mWeiboDialogWant;

    /**
     * Set when a slot receives a picture from the camera or the gallery, and cleared only after a
     * successful submit. initDataPic uploads slot n only while its flag is true.
     */
    private boolean fileFlag1 = false, fileFlag2 = false, fileFlag3 = false;

    /**
     * 1-based index of the next message slot to upload, reset to 1 only after a successful submit.
     * Example: slots 1 and 2 filled; flag 1 uploads and becomes 2, then 2 uploads and becomes 3,
     * fileFlag3 is false, so submitMessage runs.
     */
    private int flag = 1;

    /**
     * Cache directory from AppContants. Most code joins names with cache_path + name, but the
     * camera output uses new File(cache_path, name), and the two give the same path only if this
     * ends with a separator.
     */
    private String cache_path = "";

    /**
     * Path of the latest picture for the message form, either the camera file or the resolved
     * gallery path, wrapped in a File for compression.
     */
    private String filePathFront = "";

    /**
     * Encoded identifiers captured once in initView and passed to uploadImage3 in PicUploadTask.
     */
    private String diviceId = "";

    private String empNo = "";

    /**
     * Comma-terminated list of uploaded paths, for example "a.jpg,b.jpg," after two uploads. Sent
     * as ImgList and cleared after a successful submit.
     */
    private String urlPic = "";

    /**
     * The slot the pending photo belongs to. The compressor callback and the gallery branch of
     * onActivityResult read it to pick the target file and view.
     */
    private String picSlot = "0";// 对应的图片插槽

    /**
     * True after the gallery is chosen in the popup, and false again on each slot tap.
     */
    private boolean galleryPicked = false;

    /**
     * Built in onCreate before initDataMore starts the load that displays the shortcut icon with
     * these options.
     */
    private DisplayImageOptions options;

    /**
     * Icon form of the floating shortcut, shown when the response carries an icon URL.
     */
    private ImageView img_suspend;

    /**
     * Text form of the shortcut, shown only when the icon URL is empty and a name is present.
     */
    private TextView tv_name_suspend;

    /**
     * True only after a successful response with IsShow "Y". toClass does nothing while it is
     * false.
     */
    private boolean isShow = false;

    /**
     * toClass handles "TabList" as a drop-down menu and "ToInfo" as a direct link, and ignores any
     * other value.
     */
    private String showType = "";

    /**
     * Starts as an empty bean and is replaced by a successful response. toClass reads its link
     * type, URL, name, menu id and class.
     */
    private SuspendBean bean = new SuspendBean();

    /**
     * Menu entries, kept only when the response list is non-empty.
     */
    private List<SuspendMenuBean> listSuspend;

    //这是我想要的那部分
    private String fileName1_want = ""; // 默认提取图片为空

    /**
     * Names for the wanted-feature slots. Camera requests 100, 110 and 120 write under them, and
     * initDataPicWant decodes them for upload.
     */
    private String fileName2_want = ""; // 默认提取图片为空

    private String fileName3_want = ""; // 默认提取图片为空

    /**
     * Wanted-feature counterpart of picSlot, read by setPicToImageViewWant and by the request 140
     * branch.
     */
    private String picSlotWant = "0";// 对应的图片插槽

    private boolean galleryPickedWant = false;

    /**
     * Fill flags for the wanted-feature slots. initDataPicWant reads them, and insertSystemSuggest
     * clears them only on a successful insert.
     */
    private boolean fileFlag1_want = false, fileFlag2_want = false, fileFlag3_want = false;

    private String filePathFront_want = "";

    /**
     * Next wanted-feature slot to upload, 1-based. It walks like flag and is reset to 1 after a
     * successful insert.
     */
    private int flag_want = 1;

    /**
     * Comma-terminated path list sent as Img by insertSystemSuggest and emptied after a successful
     * insert.
     */
    private String urlPic_want = "";

    /**
     * Parallel to fragments: titles[i] labels fragments[i]. initData2Want appends to both in the
     * same order, and the adapter reads them by position.
     */
    private List<String> titles = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Divider that is shown or hidden together with the tab strip.
     */
    private View view_line;

    /**
     * The shared recognizer from SpeechRecognitionManager.getInstance. The activity forwards
     * onPause, onResume and onDestroy to it, and its results are appended to the body field.
     */
    SpeechRecognitionManager speechRecognizerUtil;

    /**
     * 切换表情的选中（放大）状态，其余表情恢复原状
     *
     * @param emojiScale 被点击的表情
     */
    @SuppressLint("NewApi")
    private void emojiScale(View emojiScale) {
        // Tags hold Integer 0 or 1, and equals(1) compares against the boxed int 1, so tags must
        // be set as ints, as initEmojiView does.
        Boolean isSelected = false;
        // Tapping an icon that is already enlarged shrinks it and clears its tag. Any other tap
        // enlarges the icon to 1.5 times and tags it 1.
        if (emojiScale.getTag().equals(1)) {
            emojiScale.setScaleX(1.0f);
            emojiScale.setScaleY(1.0f);
            emojiScale.setTag(0);
        } else {
            emojiScale.setScaleX(1.5f);
            emojiScale.setScaleY(1.5f);
            emojiScale.setTag(1);
        }
        // Every other icon is shrunk and untagged, so at most one icon stays selected.
        for (int i = 0; i < Emojis.size(); i++) {
            if (!Emojis.get(i).equals(emojiScale)) {
                Emojis.get(i).setTag(0);
                Emojis.get(i).setScaleX(1.0f);
                Emojis.get(i).setScaleY(1.0f);
            }
        }
        // onClick set emoji before this call, so emoji is cleared here only by a deselecting tap.
        // Example: tap smile twice; the second tap sets its tag to 0, no icon is tagged 1, and
        // emoji becomes "".
        for (int j = 0; j < Emojis.size(); j++) {
            if (Emojis.get(j).getTag().equals(1)) {
                isSelected = true;
            }
        }
        if (!isSelected)
            emoji = "";
    }

    /**
     * 提交留言建议
     * 未登录时跳转登录页，无网络时提示无网络
     */

    private void feedBack() {
        // When the user is not logged in, the login selector opens and nothing is sent.
        Boolean b = AppPrefs.isLogin(mContext);
        if (!b) {
            startActivity(new Intent(mContext, AtyLoginSelect.class));
        } else {
            String theme = et_problem_theme.getText().toString().replace("'", "").trim();

            // Single quotes are removed before the emptiness check, so a body made only of quotes
            // and spaces counts as empty.
            String msg_context = et_problem_detail.getText().toString().replace("'", "").trim();
            if (TextUtils.isEmpty(msg_context)) {
                Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }

            // The dialog is shown and the button disabled before the network check, and the
            // no-network branch undoes both before returning.
            mWeiboDialog = DialogUtils.showLoadingDialog(mContext, "提交中...");
            btn_confirm.setClickable(false);
            if (getNetworkstate() == false) {
                new NetworkErrorDialog(mContext).show();
                DialogUtils.closeDialog(mWeiboDialog);
                btn_confirm.setClickable(true);
                return;
            }
            // Starts the upload walk at the current flag. It ends either in submitMessage or in an
            // error callback that restores the button.
            initDataPic();
        }

    }


    /**
     * Counterpart of feedBack for the wanted-feature form. It makes the same login and empty-text
     * checks, keeps single quotes in the text, and ends its chain in insertSystemSuggest.
     */
    private void feedBackWant() {
        Boolean b = AppPrefs.isLogin(mContext);
        if (!b) {
            startActivity(new Intent(mContext, AtyLoginSelect.class));
        } else {
            String content = et_want_fun.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }

            mWeiboDialogWant = DialogUtils.showLoadingDialog(mContext, "提交中...");
            btn_confirm_want.setClickable(false);
            // No network shows the error dialog and restores the dialog and button, so the user
            // can retry.
            if (getNetworkstate() == false) {
                new NetworkErrorDialog(mContext).show();
                DialogUtils.closeDialog(mWeiboDialogWant);
                btn_confirm_want.setClickable(true);
                return;
            }
            initDataPicWant();
        }

    }

    /**
     * Builds the tab pager from the suggestion response. Because it appends to titles and
     * fragments, it is only reached from the bool=true branch of getSystemSuggestInfo.
     */
    private void initData2Want(String flag_resp) {
        titles.add(mContext.getResources().getString(R.string.whole));
        mFrg1 = new FrgAllOfUserAdvice(this);
        fragments.add(mFrg1);

        // Any flag other than "1", null included, leaves one tab and hides the tab strip, the
        // divider and the editor row.
        if ("1".equals(flag_resp)) {
            ll_click_to_write_want_fun_view.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            titles.add("我的");
            mFrg2 = new FrgMyOfUserAdvice(this);
            fragments.add(mFrg2);
        } else {
            ll_click_to_write_want_fun_view.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }

        // The adapter reads the shared lists on demand, so its page count always follows
        // fragments.size().
        viewPager.
                setAdapter(
                        new FragmentStatePagerAdapter(getSupportFragmentManager()) {

                            @Override
                            public void destroyItem(ViewGroup container, int position, Object object) {
                                super.destroyItem(container, position, object);
                            }

                            @Override
                            public int getCount() {
                                return fragments.size();
                            }

                            @Override
                            public Fragment getItem(int position) {
                                return fragments.get(position);
                            }

                            @Nullable
                            @Override
                            public CharSequence getPageTitle(int position) {
                                return titles.get(position);
                            }
                        });

        // setupWithViewPager creates one tab per page and takes each label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab switch fetches both lists again without rebuilding the pager.
                getSystemSuggestInfo(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setScroll(false);

    }

    /**
     * Loads the floating shortcut settings off the main thread with ResponseParser, then updates
     * the shortcut views and fields on the main thread.
     */
    class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            String url = params[0];
            // An empty URL returns null, which onPostExecute treats the same as a failed load.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            SuspendBean suspendBean = parser.parseSuspendBean(url);
            return suspendBean;
        }

        @Override
        protected void onPostExecute(SuspendBean suspendBean) {
            super.onPostExecute(suspendBean);
            // The shortcut fields change only when IsOk is "1"; otherwise isShow stays false and
            // bean keeps its defaults.
            if (suspendBean != null && TextUtils.equals(suspendBean.getIsOk(), "1")) {
                bean = suspendBean;
                // Only "Y" turns the shortcut on and records showType.
                if (suspendBean.getIsShow().equals("Y")) {
                    showType = suspendBean.getShowType();
                    isShow = true;
                    // The icon takes precedence, and the name label is used only when the icon URL
                    // is empty.
                    if (!TextUtils.isEmpty(suspendBean.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(suspendBean.getIconName(), img_suspend, options);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                        layoutParams.rightMargin = 25;
                    } else if (!TextUtils.isEmpty(suspendBean.getName())) {
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(suspendBean.getName());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                        layoutParams.rightMargin = 25;
                    }
                    // An empty or null list leaves listSuspend as it was, so a "TabList" shortcut
                    // without entries shows no menu.
                    if (suspendBean.getList() != null && suspendBean.getList().size() > 0) {
                        listSuspend = suspendBean.getList();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled(SuspendBean suspendBean) {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Fills suggestInfoUrl with four URL-encoded values in order: device id, version number, user
     * uid and the menu id from itemInfo. The format string needs four placeholders in that order.
     */
    private void initDataMore() {
        String urlPro = new UrlConstants().suggestInfoUrl;
        String url = String.format(urlPro, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)) + "",
                URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)) + "",
                URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())) + "",
                URLEncoder.encode(CommonUtils.encodeText(itemInfo.getMenuID())));
        // Without a network the task never starts and the shortcut stays hidden.
        if (getNetworkstate() == true) {
            new SuspendLoadTask().execute(url);
        } else {
            new NetworkErrorDialog(this).show();
        }
    }

    /**
     * One step of the upload walk. If the slot at flag has a picture, it is uploaded and the
     * success callback raises flag and calls this method again; otherwise the message is sent.
     */
    private void initDataPic() {
        // The walk stops at the first slot without a picture. Example: only slot 1 filled; flag 1
        // uploads and becomes 2, fileFlag2 is false, and submitMessage sends ImgList "a.jpg,".
        if (flag == 1 && fileFlag1) {
            // 上传图片
            scvApiUpload(BitmapFactory.decodeFile(cache_path + fileName1));
        } else if (flag == 2 && fileFlag2) {
            // 上传图片
            scvApiUpload(BitmapFactory.decodeFile(cache_path + fileName2));
        } else if (flag == 3 && fileFlag3) {
            // 上传图片
            scvApiUpload(BitmapFactory.decodeFile(cache_path + fileName3));
        } else {
            String theme = et_problem_theme.getText().toString().replace("'", "").trim();
            String msg_context = et_problem_detail.getText().toString().replace("'", "").trim();
            // The mood marker goes in front of the body: "[smile]" with "slow" sends
            // "[smile]slow".
            submitMessage(emoji + msg_context);
        }
    }


    /**
     * Same walk as initDataPic, driven by flag_want and the _want slot flags, with uploads through
     * scvApiUploadWant.
     */
    private void initDataPicWant() {
        if (flag_want == 1 && fileFlag1_want) {
            // 上传图片
            scvApiUploadWant(BitmapFactory.decodeFile(cache_path + fileName1_want));
        } else if (flag_want == 2 && fileFlag2_want) {
            // 上传图片
            scvApiUploadWant(BitmapFactory.decodeFile(cache_path + fileName2_want));
        } else if (flag_want == 3 && fileFlag3_want) {
            // 上传图片
            scvApiUploadWant(BitmapFactory.decodeFile(cache_path + fileName3_want));
        } else {
            // The text is trimmed here but, unlike the message form, keeps single quotes.
            String content = et_want_fun.getText().toString().trim();
            insertSystemSuggest(content);
        }
    }

    /**
     * 初始化表情View
     */
    private void initEmojiView() {
        Emojis = new ArrayList<>();
        Emojis.add(emoji_radio_one);
        Emojis.add(emoji_radio_two);
        Emojis.add(emoji_radio_three);
        Emojis.add(emoji_radio_four);
        Emojis.add(emoji_radio_five);
        // Each icon gets Integer 0 before its first click, because emojiScale calls
        // getTag().equals on it.
        emoji_radio_one.setTag(0);
        emoji_radio_two.setTag(0);
        emoji_radio_three.setTag(0);
        emoji_radio_four.setTag(0);
        emoji_radio_five.setTag(0);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // mContext is assigned first because the listeners and requests set up later use it.
        mContext = this;
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        et_problem_theme = (EditText) findViewById(R.id.et_problem_theme);
        et_problem_detail = (EditText) findViewById(R.id.et_problem_detail);
        feed_radio_group = (RadioGroup) findViewById(R.id.feed_radio_group);

        emoji_radio_one = (ImageView) findViewById(R.id.emoji_radio_one);
        emoji_radio_two = (ImageView) findViewById(R.id.emoji_radio_two);
        emoji_radio_three = (ImageView) findViewById(R.id.emoji_radio_three);
        emoji_radio_four = (ImageView) findViewById(R.id.emoji_radio_four);
        emoji_radio_five = (ImageView) findViewById(R.id.emoji_radio_five);
        img_add_one = (ImageView) findViewById(R.id.img_add_one);
        img_add_two = (ImageView) findViewById(R.id.img_add_two);
        img_add_three = (ImageView) findViewById(R.id.img_add_three);
        rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
        rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
        iv_voice_record = (ImageView) findViewById(R.id.iv_voice_record);
        iv_voice_record.setOnClickListener(this);
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);

        // Slots 2 and 3 start hidden and appear only as earlier slots receive pictures.
        rl_02.setVisibility(View.GONE);
        rl_03.setVisibility(View.GONE);

        // Every slot file name is joined onto this directory.
        cache_path = AppContants.PathConstants.ICACHE_DIR;

        // Captured once for PicUploadTask; a later change of user token is not picked up here.
        diviceId = CommonUtils.getEncodedDeviceId(this);
        empNo = CommonUtils.encodeText(App.getInstance().getUserToken());

        initEmojiView();

        // The four radio ids map to categories "1" to "4"; any other id leaves flag1 unchanged.
        feed_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.feed_radio_one:
                        flag1 = "1";
                        break;
                    case R.id.feed_radio_two:
                        flag1 = "2";
                        break;
                    case R.id.feed_radio_three:
                        flag1 = "3";
                        break;
                    case R.id.feed_radio_four:
                        flag1 = "4";
                        break;
                    default:
                        break;
                }
            }
        });
        btn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        emoji_radio_one.setOnClickListener(this);
        emoji_radio_two.setOnClickListener(this);
        emoji_radio_three.setOnClickListener(this);
        emoji_radio_four.setOnClickListener(this);
        emoji_radio_five.setOnClickListener(this);
        img_add_one.setOnClickListener(this);
        img_add_two.setOnClickListener(this);
        img_add_three.setOnClickListener(this);
        // itemInfo must already be set when initView runs, since the title and the shortcut URL
        // both read it.
        title.setText(itemInfo.getMenuName());

        btn_message_advice = (Button) findViewById(R.id.btn_message_advice);
        btn_everybody_wants_it = (Button) findViewById(R.id.btn_everybody_wants_it);
        btn_confirm_want = (Button) findViewById(R.id.btn_confirm_want);


        sc_view_message_advice = (ScrollView) findViewById(R.id.sc_view_message_advice);
        ll_view_everybody_wants_it = (LinearLayout) findViewById(R.id.ll_view_everybody_wants_it);
        sc_view_write_want_fun_edit = (ScrollView) findViewById(R.id.sc_view_write_want_fun_edit);

        ll_click_to_write_want_fun_view = (LinearLayout) findViewById(R.id.ll_click_to_write_want_fun_view);

        img_add_one_want = (ImageView) findViewById(R.id.img_add_one_want);
        img_add_two_want = (ImageView) findViewById(R.id.img_add_two_want);
        img_add_three_want = (ImageView) findViewById(R.id.img_add_three_want);
        rl_02_want = (RelativeLayout) findViewById(R.id.rl_02_want);
        rl_03_want = (RelativeLayout) findViewById(R.id.rl_03_want);
        et_want_fun = (EditText) findViewById(R.id.et_want_fun);

        tabLayout = (TabLayout) findViewById(R.id.tl_tabs);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_content);
        view_line = (View) findViewById(com.zentaria.dallas_mo.R.id.view_line);

        btn_message_advice.setOnClickListener(this);
        btn_everybody_wants_it.setOnClickListener(this);
        btn_confirm_want.setOnClickListener(this);
        ll_click_to_write_want_fun_view.setOnClickListener(this);


        img_add_one_want.setOnClickListener(this);
        img_add_two_want.setOnClickListener(this);
        img_add_three_want.setOnClickListener(this);

        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set once
        // here to its minimum size.
        final Drawable writeWantDrawable = getResources().getDrawable(R.drawable.ic_write_want_fun);
        writeWantDrawable.setBounds(0, 0, writeWantDrawable.getMinimumWidth(), writeWantDrawable.getMinimumHeight());

        // The hint icon is removed as soon as text is inserted and put back when the field is
        // emptied.
        et_want_fun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of inserted characters, so a pure deletion gives 0 and
                // leaves the icon alone until afterTextChanged sees empty text.
                if (count != 0)
                    et_want_fun.setCompoundDrawables(null, null, null, null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully empty field restores the icon.
                if (TextUtils.isEmpty(s))
                    et_want_fun.setCompoundDrawables(writeWantDrawable, null, null, null);
            }
        });

        rl_02_want.setVisibility(View.GONE);
        rl_03_want.setVisibility(View.GONE);

        // true makes the response build the pager; every later call passes false and only
        // refreshes the lists.
        getSystemSuggestInfo(true);

        sc_view_message_advice.setVisibility(View.VISIBLE);

    }

    /**
     * Sends the wanted-feature text and the Img path list. On IsOK "1" it resets the form,
     * refreshes the lists and returns to the list view; any other result leaves the form as it is
     * so the user can retry.
     */
    private void insertSystemSuggest(String text) {
        Log.d("rerwe", "内容："+text+",Img:"+urlPic_want);
        RestCall.builder()
                .param("Func", "Message-InsertSystemSuggest")
                .param("UserNo", app.getUserToken())
                .param("Txt", text)
                .param("Img", urlPic_want)

                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The dialog is closed and the button restored before parsing, so every
                        // success outcome, a null parse included, leaves them restored.
                        DialogUtils.closeDialog(mWeiboDialogWant);
                        btn_confirm_want.setClickable(true);
                        InsertSystemSuggestBean status = JSON.parseObject(CommonUtils.parseResultText(response), InsertSystemSuggestBean.class);
                        if (status != null) {
                            if ("1".equals(status.getIsOK())) {
                                //重置
                                et_want_fun.setText("");

                                // Slots return to the add icon and the counters reset, so the next
                                // submission starts at slot 1 with an empty path list.
                                img_add_one_want.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_add_want_fun_pic)).getBitmap());
                                img_add_two_want.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_add_want_fun_pic)).getBitmap());
                                img_add_three_want.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_add_want_fun_pic)).getBitmap());
                                urlPic_want = "";
                                flag_want = 1;
                                fileFlag1_want = false;
                                fileFlag2_want = false;
                                fileFlag3_want = false;
                                rl_02_want.setVisibility(View.GONE);
                                rl_03_want.setVisibility(View.GONE);
                                Toast.makeText(mContext, status.getMsg(), Toast.LENGTH_SHORT).show();
                                // The lists are refreshed and then mode 2 is shown, so the new
                                // entry can appear in the list.
                                getSystemSuggestInfo(false);
                                switchView(2);
                            } else {
                                ToastUtils2.showShortTextToast(mContext, status.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // An HTTP error and a transport failure both end the chain the same way.
                        DialogUtils.closeDialog(mWeiboDialogWant);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        btn_confirm_want.setClickable(true);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        DialogUtils.closeDialog(mWeiboDialogWant);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        btn_confirm_want.setClickable(true);
                    }
                }).build().execute();
    }

    /**
     * 重置表情
     */
    @SuppressLint("NewApi")
    private void resetEmoji() {
        // Only the scale of tagged icons is reset here; their tags keep the value 1.
        for (int i = 0; i < Emojis.size(); i++) {
            if (Emojis.get(i).getTag().equals(1)) {
                Emojis.get(i).setScaleX(1.0f);
                Emojis.get(i).setScaleY(1.0f);
            }
        }
        // Clearing emoji keeps a stale marker out of the next message.
        emoji = "";
    }

    /**
     * 上传图片
     */
    private void scvApiUpload(Bitmap bitmap) {
        // The parameters name the upload function and its storage target, and the bitmap is
        // attached through .bitmap().
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "SvcApi-Upload2");
        params.put("SftpType", "SFTP-CustomerService");
        RestCall.builder()
                .params(params)
                .bitmap(bitmap)
                .success(new SuccessCallback() {

                    @RequiresApi(api = 17)
                    @Override
                    public void onSuccess(String responseText) {
                        // Any result other than IsOk "1", or a body that does not parse, ends the
                        // chain with the dialog closed and the button enabled.
                        SvcApiUploadBean jsonToBean = JSON.parseObject(CommonUtils.parseResultText(responseText),
                                SvcApiUploadBean.class);
                        if (null == jsonToBean || !"1".equals(jsonToBean.getIsOk())) {
                            DialogUtils.closeDialog(mWeiboDialog);
                            btn_confirm.setClickable(true);
                            ToastUtils2.showTextToast(AtyUserAdviceNew.this, getString(R.string.network_connection_abnormal), 0);
                            return;
                        }
                        // Msg carries the stored path. A non-empty path raises flag, appends
                        // "path," to urlPic and continues with the next slot, so each upload
                        // callback drives the next step.
                        if (!"".equals(jsonToBean.getMsg())) {
                            flag++;
                            urlPic += jsonToBean.getMsg() + ",";
                            initDataPic();
                        } else {
                            DialogUtils.closeDialog(mWeiboDialog);
                            btn_confirm.setClickable(true);
                            ToastUtils2.showTextToast(AtyUserAdviceNew.this, getString(R.string.network_connection_abnormal), 0);
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        DialogUtils.closeDialog(mWeiboDialog);
                        btn_confirm.setClickable(true);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                }).error(new ErrorCallback() {

            @Override
            public void onError(int code, String httpmessage) {
                DialogUtils.closeDialog(mWeiboDialog);
                btn_confirm.setClickable(true);
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }

        }).build().execute();
    }


    /**
     * 上传图片
     */
    private void scvApiUploadWant(Bitmap bitmap) {
        // Same upload as scvApiUpload, but it advances flag_want, appends to urlPic_want and
        // restores the wanted-feature dialog and button.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "SvcApi-Upload2");
        params.put("SftpType", "SFTP-CustomerService");
        RestCall.builder()
                .params(params)
                .bitmap(bitmap)
                .success(new SuccessCallback() {

                    @RequiresApi(api = 17)
                    @Override
                    public void onSuccess(String responseText) {
                        SvcApiUploadBean jsonToBean = JSON.parseObject(CommonUtils.parseResultText(responseText),
                                SvcApiUploadBean.class);
                        if (null == jsonToBean || !"1".equals(jsonToBean.getIsOk())) {
                            DialogUtils.closeDialog(mWeiboDialogWant);
                            btn_confirm_want.setClickable(true);
                            ToastUtils2.showTextToast(AtyUserAdviceNew.this, getString(R.string.network_connection_abnormal), 0);
                            return;
                        }
                        // A non-empty path continues the wanted-feature walk; an empty one ends it
                        // with the generic network message.
                        if (!"".equals(jsonToBean.getMsg())) {
                            flag_want++;
                            urlPic_want += jsonToBean.getMsg() + ",";
                            initDataPicWant();
                        } else {
                            DialogUtils.closeDialog(mWeiboDialogWant);
                            btn_confirm_want.setClickable(true);
                            ToastUtils2.showTextToast(AtyUserAdviceNew.this, getString(R.string.network_connection_abnormal), 0);
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        DialogUtils.closeDialog(mWeiboDialogWant);
                        btn_confirm_want.setClickable(true);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                }).error(new ErrorCallback() {

            @Override
            public void onError(int code, String httpmessage) {
                DialogUtils.closeDialog(mWeiboDialogWant);
                btn_confirm_want.setClickable(true);
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }

        }).build().execute();
    }

    /**
     * 自定义意见反馈
     *
     * @param messageContext 内容
     */
    private void submitMessage(String messageContext) {

        // The success callback reads params again to log the request.
        WeakHashMap params = new WeakHashMap<>();
        // The function name comes from UrlConstants rather than from a literal.
        final String funcName = new UrlConstants().submitMessageFunc;
        params.put("Func", funcName);
        params.put("AccountNo", App.getInstance().getUserToken());
        params.put("Subject", "");
        params.put("Content", messageContext);
        params.put("DeviceNo", CommonUtils.getEncodedDeviceId(mContext));
        // flag1 is the category from the radio group, and urlPic holds every uploaded path,
        // comma-terminated.
        params.put("ContentType", flag1);
        params.put("NewBigId", "");
        params.put("NewSmallId", "");
        params.put("ImgList", urlPic);
        params.put("AppId", "1");
        params.put("AccountId", App.getUserUid());

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String responseText) {
                        String resultText = CommonUtils.parseResultText(responseText);
                        AppLog.debugWithTag("Params", params.toString());
                        AppLog.debugWithTag(funcName, resultText);
                        UpbaoxiaoPicBean jsonToBean = JSON.parseObject(CommonUtils.parseResultText(responseText),
                                UpbaoxiaoPicBean.class);
                        // A null parse gives a null isOK, which sends the result to the else
                        // branch with the generic network message.
                        String isOK = jsonToBean == null ? null : jsonToBean.getIsOK();
                        if ("1".equals(isOK)) {
                            //重置
                            et_problem_detail.setText("");
                            et_problem_theme.setText("");
                            img_add_one.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.btn_add)).getBitmap());
                            img_add_two.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.btn_add)).getBitmap());
                            img_add_three.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.btn_add)).getBitmap());
                            urlPic = "";
                            flag = 1;
                            fileFlag1 = false;
                            fileFlag2 = false;
                            fileFlag3 = false;
                            rl_02.setVisibility(View.GONE);
                            rl_03.setVisibility(View.GONE);
                            Toast.makeText(mContext, jsonToBean.getMsg(), Toast.LENGTH_SHORT).show();
                            DialogUtils.closeDialog(mWeiboDialog);
                            btn_confirm.setClickable(true);
                        } else {
                            DialogUtils.closeDialog(mWeiboDialog);
                            btn_confirm.setClickable(true);
                            ToastUtils2.showShortTextToast(mContext, jsonToBean == null
                                    ? mContext.getResources().getString(R.string.network_connection_abnormal) : jsonToBean.getMsg());
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        DialogUtils.closeDialog(mWeiboDialog);
                        btn_confirm.setClickable(true);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        DialogUtils.closeDialog(mWeiboDialog);
                        btn_confirm.setClickable(true);
                        // Unlike the other failure paths, this one shows the server's msg
                        // directly.
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .build()
                .execute();

    }


    /**
     * 压缩图片后保存到当前插槽对应的文件并显示
     */
    @SuppressLint("NewApi")
    private void setPicToImageView(final ImageView img_add, final File file) {
        // Luban skips compressing files under 600 KB; the listener receives the result when
        // compression ends.
        Luban.with(this).load(file).ignoreBy(600).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file1) {
                // The result is decoded and saved back under the slot's file name, so the later
                // upload reads this copy. A gallery pick is thereby also copied into the cache
                // directory.
                Bitmap photo = BitmapFactory.decodeFile(file1.getPath());
                try {
                    // A picSlot outside "1" to "3" saves nothing but still shows the bitmap.
                    if (picSlot.equals("1")) {
                        CommonUtils.saveBitmapToFile(photo, cache_path + fileName1);
                    } else if (picSlot.equals("2")) {
                        CommonUtils.saveBitmapToFile(photo, cache_path + fileName2);
                    } else if (picSlot.equals("3")) {
                        CommonUtils.saveBitmapToFile(photo, cache_path + fileName3);
                    }
                    img_add.setImageBitmap(photo);
                    img_add.setScaleType(ImageView.ScaleType.FIT_XY);

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On a compression error the original file takes the same save-and-show path.
                onSuccess(file);
            }
        }).launch();
    }


    /**
     * 压缩图片后保存到当前插槽对应的文件并显示
     */
    @SuppressLint("NewApi")
    private void setPicToImageViewWant(final ImageView img_add, final File file) {
        // Same as setPicToImageView, but keyed by picSlotWant and the _want file names.
        Luban.with(this).load(file).ignoreBy(600).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file1) {
                Bitmap photo = BitmapFactory.decodeFile(file1.getPath());
                try {
                    if (picSlotWant.equals("1")) {
                        CommonUtils.saveBitmapToFile(photo, cache_path + fileName1_want);
                    } else if (picSlotWant.equals("2")) {
                        CommonUtils.saveBitmapToFile(photo, cache_path + fileName2_want);
                    } else if (picSlotWant.equals("3")) {
                        CommonUtils.saveBitmapToFile(photo, cache_path + fileName3_want);
                    }
                    img_add.setImageBitmap(photo);
                    img_add.setScaleType(ImageView.ScaleType.FIT_XY);

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable throwable) {
                onSuccess(file);
            }
        }).launch();
    }

    /**
     * Declared apart from the other fields. initView assigns them, and onActivityResult and the
     * reset after a successful insert use them.
     */
    private ImageView img_add_one_want, img_add_two_want, img_add_three_want;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Request codes: 10, 11 and 12 are camera shots for message slots 1 to 3, 14 is the
        // message gallery, 100, 110 and 120 are wanted-feature camera shots, and 140 is the
        // wanted-feature gallery. A resultCode of -1 is Activity.RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == -1) {
            // The camera wrote directly into cache_path + fileName1, so that file is compressed
            // and shown in slot 1, and slot 2's container is revealed.
            fileFlag1 = true;
            rl_02.setVisibility(View.VISIBLE);
            filePathFront = cache_path + fileName1;
            try {
                File file = new File(filePathFront);
                setPicToImageView(img_add_one, file);

            } catch (Exception e) {
            }

        } else if (requestCode == 11 && resultCode == -1) {
            // Slot 2's picture reveals slot 3's container.
            fileFlag2 = true;
            rl_03.setVisibility(View.VISIBLE);
            filePathFront = cache_path + fileName2;
            try {
                File file = new File(filePathFront);
                setPicToImageView(img_add_two, file);

            } catch (Exception e) {
            }

        } else if (requestCode == 12 && resultCode == -1) {

            // The third slot has no further container to reveal.
            fileFlag3 = true;
            filePathFront = cache_path + fileName3;
            try {
                File file = new File(filePathFront);
                setPicToImageView(img_add_three, file);

            } catch (Exception e) {
            }

        } else if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            // Gallery picks always return code 14, so picSlot decides which message slot is
            // filled.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                // Only the DATA column is requested for the URI the picker returned.
                cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                if (cursor.moveToFirst()) {
                    // 读取图片路径
                    int columnInex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    String picturePath = cursor.getString(columnInex);
                    // When the column holds no path, FileStorageUtils resolves one from the URI.
                    if (picturePath == null) {
                        // 路径为空时通过Uri解析
                        picturePath = FileStorageUtils.getFilePathFromUri(getApplicationContext(), data.getData());
                    }
                    // The same reveal order as the camera branches applies: slot 1 opens slot 2,
                    // and slot 2 opens slot 3.
                    if (picSlot.equals("1")) {
                        fileFlag1 = true;
                        filePathFront = picturePath;
                        rl_02.setVisibility(View.VISIBLE);
                        setPicToImageView(img_add_one, new File(filePathFront));
                    } else if (picSlot.equals("2")) {
                        fileFlag2 = true;
                        filePathFront = picturePath;
                        rl_03.setVisibility(View.VISIBLE);
                        setPicToImageView(img_add_two, new File(filePathFront));
                    } else if (picSlot.equals("3")) {
                        fileFlag3 = true;
                        filePathFront = picturePath;
                        setPicToImageView(img_add_three, new File(filePathFront));
                    }

                }
            } catch (final Exception e) {

            } finally {
                // The cursor is closed in finally, including when an exception was caught.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (requestCode == 100 && resultCode == -1) {
            // Wanted-feature camera result for slot 1, which also reveals the wanted slot 2
            // container.
            fileFlag1_want = true;
            rl_02_want.setVisibility(View.VISIBLE);
            filePathFront_want = cache_path + fileName1_want;
            try {
                File file = new File(filePathFront_want);
                setPicToImageViewWant(img_add_one_want, file);

            } catch (Exception e) {
            }

        } else if (requestCode == 110 && resultCode == -1) {
            fileFlag2_want = true;
            rl_03_want.setVisibility(View.VISIBLE);
            filePathFront_want = cache_path + fileName2_want;
            try {
                File file = new File(filePathFront_want);
                setPicToImageViewWant(img_add_two_want, file);

            } catch (Exception e) {
            }

        } else if (requestCode == 120 && resultCode == -1) {

            // The last wanted slot has no further container to reveal.
            fileFlag3_want = true;
            filePathFront_want = cache_path + fileName3_want;
            try {
                File file = new File(filePathFront_want);
                setPicToImageViewWant(img_add_three_want, file);

            } catch (Exception e) {
            }

        } else if (requestCode == 140 && resultCode == Activity.RESULT_OK) {
            // Gallery picks for the wanted form always return code 140, so picSlotWant picks the
            // slot.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                if (cursor.moveToFirst()) {
                    // 读取图片路径
                    int columnInex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    String picturePath = cursor.getString(columnInex);
                    if (picturePath == null) {
                        // 路径为空时通过Uri解析
                        picturePath = FileStorageUtils.getFilePathFromUri(getApplicationContext(), data.getData());
                    }
                    // Fills the wanted slots with the same reveal order as the message form.
                    if (picSlotWant.equals("1")) {
                        fileFlag1_want = true;
                        filePathFront_want = picturePath;
                        rl_02_want.setVisibility(View.VISIBLE);
                        setPicToImageViewWant(img_add_one_want, new File(filePathFront_want));
                    } else if (picSlotWant.equals("2")) {
                        fileFlag2_want = true;
                        filePathFront_want = picturePath;
                        rl_03_want.setVisibility(View.VISIBLE);
                        setPicToImageViewWant(img_add_two_want, new File(filePathFront_want));
                    } else if (picSlotWant.equals("3")) {
                        fileFlag3_want = true;
                        filePathFront_want = picturePath;
                        setPicToImageViewWant(img_add_three_want, new File(filePathFront_want));
                    }

                }
            } catch (final Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the activity is removed from the app's list and
        // finished.
        super.onBackPressed();
        app.removeAty(this);
        this.finish();
    }

    @Override
    public void onClick(View id) {
        switch (id.getId()) {
            case R.id.img_add_one:
                // File name is the current time formatted as yyyyMMddHHmmss, then the user token,
                // then ".jpg", so two taps by the same user within one second give the same name.
                String time = Calendar.getInstance().getTimeInMillis()+"";
                String pinjieName = DateUtils3.formatTime(Long.parseLong(time),"yyyyMMddHHmmss") +
                        App.getInstance().getUserToken() + ".jpg";
                fileName1 = pinjieName;
                picSlot = "1";
                galleryPicked = false;
                // The camera result returns with 10; a gallery pick from this popup returns with
                // 14 and relies on picSlot.
                showPopFormBottom(fileName1, 10);
                break;
            case R.id.img_add_two:
                String time2 = Calendar.getInstance().getTimeInMillis()+"";
                String pinjieName2 = DateUtils3.formatTime(Long.parseLong(time2),"yyyyMMddHHmmss") +
                        App.getInstance().getUserToken() + ".jpg";
                fileName2 = pinjieName2;
                picSlot = "2";
                galleryPicked = false;
                showPopFormBottom(fileName2, 11);

                break;

            case R.id.img_add_three:
                String time3 = Calendar.getInstance().getTimeInMillis()+"";
                String pinjieName3 = DateUtils3.formatTime(Long.parseLong(time3),"yyyyMMddHHmmss") +
                        App.getInstance().getUserToken() + ".jpg";
                fileName3 = pinjieName3;
                picSlot = "3";
                galleryPicked = false;
                showPopFormBottom(fileName3, 12);

                break;
            case R.id.btn_back:
                onBackPressed();

                break;
            case R.id.btn_confirm:
                feedBack();

                break;
            case R.id.emoji_radio_one:
                // The marker is set before emojiScale, which clears it again if this tap deselects
                // the icon.
                emoji = "[smile]";
                emojiScale(id);
                break;
            case R.id.emoji_radio_two:
                emoji = "[angry]";
                emojiScale(id);
                break;
            case R.id.emoji_radio_three:
                emoji = "[crazy]";
                emojiScale(id);
                break;
            case R.id.emoji_radio_four:
                emoji = "[distrust]";
                emojiScale(id);
                break;
            case R.id.emoji_radio_five:
                emoji = "[crying]";
                emojiScale(id);
                break;
            // The wanted-feature slots build names the same way and use camera codes 100, 110 and
            // 120.
            case R.id.img_add_one_want:
                String time4 = Calendar.getInstance().getTimeInMillis()+"";
                String pinjieName4 = DateUtils3.formatTime(Long.parseLong(time4),"yyyyMMddHHmmss") +
                        App.getInstance().getUserToken() + ".jpg";
                fileName1_want = pinjieName4;
                picSlotWant = "1";
                galleryPickedWant = false;
                // A gallery pick from this popup returns with 140 and relies on picSlotWant.
                showPopFormBottomWant(fileName1_want, 100);
                break;
            case R.id.img_add_two_want:
                String time5 = Calendar.getInstance().getTimeInMillis()+"";
                String pinjieName5 = DateUtils3.formatTime(Long.parseLong(time5),"yyyyMMddHHmmss") +
                        App.getInstance().getUserToken() + ".jpg";
                fileName2_want = pinjieName5;
                picSlotWant = "2";
                galleryPickedWant = false;
                showPopFormBottomWant(fileName2_want, 110);
                break;
            case R.id.img_add_three_want:
                String time6 = Calendar.getInstance().getTimeInMillis()+"";
                String pinjieName6 = DateUtils3.formatTime(Long.parseLong(time6),"yyyyMMddHHmmss") +
                        App.getInstance().getUserToken() + ".jpg";
                fileName3_want = pinjieName6;
                picSlotWant = "3";
                galleryPickedWant = false;
                showPopFormBottomWant(fileName3_want, 120);
                break;
            case R.id.btn_confirm_want:
                feedBackWant();
                break;
            // Both shortcut views lead to the same toClass handling.
            case com.zentaria.dallas_mo.R.id.img_suspend:
                toClass();
                break;
            case R.id.tv_name_suspend:
                toClass();
                break;
            case R.id.btn_message_advice:
                switchView(1);
                break;
            case R.id.btn_everybody_wants_it:
                switchView(2);
                break;
            // Opens the editor from the list without touching the message form.
            case R.id.ll_click_to_write_want_fun_view:
                switchView(3);
                break;
            case R.id.iv_voice_record:
                // The callback is registered before the permission check so that its result can
                // start recognition; each start is also reported through postEncodedRequest.
                CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, new ValueCallback2<CallbackType>() {
                    @Override
                    public void onResult(@NonNull CallbackType value) {
                        if (value == CallbackType.STATE_ALLOW) {
                            speechRecognizerUtil.startRecognition();
                            ServerRequests.postEncodedRequest(AtyUserAdviceNew.this, "5022", "2");
                        }
                    }
                });
                // Triggers the RECORD_AUDIO check whose result reaches the callback registered
                // above.
                getRecordAudioCheck();
                break;
        }
    }

    /**
     * 显示编辑意见
     *
     * @param mode 1：留言建议；2：大家想要；3：写想要的功能
     */
    private void switchView(int mode) {
        // Modes 1 and 2 toggle the form and the list and swap the button colors. Any value other
        // than 1, 2 or 3 changes nothing.
        if (1 == mode) {
            sc_view_message_advice.setVisibility(View.VISIBLE);
            ll_view_everybody_wants_it.setVisibility(View.GONE);
            sc_view_write_want_fun_edit.setVisibility(View.GONE);

            btn_message_advice.setTextColor(Color.parseColor("#ffffff"));
            btn_message_advice.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));

            btn_everybody_wants_it.setTextColor(Color.parseColor("#333333"));
            btn_everybody_wants_it.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (2 == mode) {
            sc_view_message_advice.setVisibility(View.GONE);
            ll_view_everybody_wants_it.setVisibility(View.VISIBLE);
            sc_view_write_want_fun_edit.setVisibility(View.GONE);

            btn_message_advice.setTextColor(Color.parseColor("#333333"));
            btn_message_advice.setBackgroundColor(Color.parseColor("#ffffff"));

            btn_everybody_wants_it.setTextColor(Color.parseColor("#ffffff"));
            btn_everybody_wants_it.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        } else if (3 == mode) {
            // Mode 3 only hides the list and shows the editor; the message form and the button
            // colors stay as they are.
            ll_view_everybody_wants_it.setVisibility(View.GONE);
            sc_view_write_want_fun_edit.setVisibility(View.VISIBLE);

        }
    }


    @SuppressLint("NewApi")
    private void toClass() {
        // Does nothing until SuspendLoadTask has set isShow.
        if (isShow) {
            // "TabList" pops a menu of listSuspend entries, and onMenuClicked takes no action.
            if (showType.equals("TabList")) {
                if (listSuspend != null && listSuspend.size() > 0) {
                    SuspendMenuPopup suspendMenuPopup = new SuspendMenuPopup(this);
                    suspendMenuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {

                        @Override
                        public void onMenuClicked(int position) {
                        }

                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return listSuspend;
                        }
                    });
                    // The menu anchors to whichever shortcut view is visible; with neither visible
                    // it is built but not shown.
                    if (img_suspend.getVisibility() == View.VISIBLE) {
                        suspendMenuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                    } else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
                        suspendMenuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                    }
                }
            } else if (showType.equals("ToInfo")) {
                // "W" opens the web view with the bean's name and link URL, "N" opens the native
                // class the bean names, and other link types do nothing.
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N")) {
                    // A null class means no navigation.
                    if (bean.getAndroidClassName() != null) {
                        Intent intent = new Intent(this, bean.getAndroidClassName());
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuID(bean.getMenuId());
                        intent.putExtra("itemInfo", itemInfo);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before the speech setup and initDataMore, which use its views, and options
        // is built before initDataMore starts the icon load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_custom_feedback_new);
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        // The recognizer is set up after initView so its result listener can write into
        // et_problem_detail.
        speechRecognizerUtil = SpeechRecognitionManager.getInstance();
        speechRecognizerUtil.init2(this);
        speechRecognizerUtil.setListener(new SpeechRecognitionManager.SpeechResultCallback() {
            @Override
            public void onResult2(String result) {
                // Recognized text is appended and the cursor moved to the end: "abc" plus "de"
                // puts the cursor at 5.
                String messageThemes = et_problem_detail.getText().toString();
                et_problem_detail.setText(messageThemes + result);
                int i = (messageThemes + result).length();
                et_problem_detail.setSelection(i);
            }
        });
        // Display options for the shortcut icon: life_default_bg for an empty or failed URL, disk
        // caching, RGB_565 bitmaps and a 300 ms fade-in.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        // Runs last, so the shortcut views and options exist when its task finishes.
        initDataMore();
    }

    @Override
    protected void onDestroy() {
        // The shared recognizer is released before the activity's own teardown.
        speechRecognizerUtil.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause and resume are forwarded before the superclass calls.
        speechRecognizerUtil.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        speechRecognizerUtil.onResume();
        super.onResume();
    }

    /**
     * Puts replace at the front of the trimmed body with an image span over its characters, after
     * removing every occurrence of the marker text CommonUtils.findEmoji finds. Example: replace
     * "[smile]" and a body "[angry]hi" where findEmoji returns angry give "[smile]hi", with the
     * span over the first 7 characters.
     */
    public void replaceText(int resId, String replace) {
        Drawable drawable = this.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        String dateString = et_problem_detail.getText().toString().trim();
        // With no marker found, the body is kept whole and only prefixed.
        Emoji emojiForText = CommonUtils.findEmoji(dateString);
        if (emojiForText == null) {
            SpannableString spannableString = new SpannableString(replace + dateString);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, 0, replace.length(), 33);
            et_problem_detail.setText(spannableString);
        } else {
            SpannableString spannableString = new SpannableString(replace + dateString.replace(emojiForText.getText(), ""));
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, 0, replace.length(), 33);
            et_problem_detail.setText(spannableString);
        }
        Editable editable = et_problem_detail.getText();
        // The cursor is moved to the end of the rewritten text.
        Selection.setSelection(editable, editable.length());
    }

    /**
     * Shows the camera or gallery chooser centered on main_view. req is used only for the camera;
     * the gallery result always returns as 14.
     */
    public void showPopFormBottom(final String fileName, final int req) {

        TakePhotoPopWindow menuWindow = new TakePhotoPopWindow(
                AtyUserAdviceNew.this);
        //显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.main_view),
                Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置

        menuWindow.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {

            @Override
            public void onTakePhoto() {

                // Any existing file of that name is replaced with an empty one for the camera to
                // write into.
                File out = new File(cache_path, fileName);
                try {
                    if (out.exists()) {
                        out.delete();
                    }
                    out.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Below API 24 a file URI is passed; from 24 on, a FileProvider content URI under
                // the authority in R.string.fileprovider.
                Uri uri;
                // 7.0及以上通过FileProvider获取Uri
                if (Build.VERSION.SDK_INT < 24) {
                    uri = Uri.fromFile(out);
                } else {
                    uri = FileProvider.getUriForFile(AtyUserAdviceNew.this,
                            AtyUserAdviceNew.this.getResources().getString(R.string.fileprovider), out);
                }
                // Set before each external camera or gallery activity is started.
                App.keepActivities = true;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, req);
            }

            @Override
            @SuppressLint("InlinedApi")
            public void onPickPhoto() {
                App.keepActivities = true;
                galleryPicked = true;
                // The action is ACTION_GET_CONTENT below API 19 and ACTION_OPEN_DOCUMENT from 19
                // on; only openable image types are offered.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                if (Build.VERSION.SDK_INT < 19) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                }
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                // The crop extras ask for a square 80 by 80 result with return-data, but
                // onActivityResult reads only the returned URI.
                intent.putExtra("crop", "true");

                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);

                intent.putExtra("outputX", 80);
                intent.putExtra("outputY", 80);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, 14);
            }
        });
    }

    /**
     * Same chooser for the wanted-feature form; camera results use req, and gallery results return
     * as 140.
     */
    public void showPopFormBottomWant(final String fileName, final int req) {

        TakePhotoPopWindow menuWindow = new TakePhotoPopWindow(
                AtyUserAdviceNew.this);
        //显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.main_view),
                Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置

        menuWindow.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {

            @Override
            public void onTakePhoto() {

                File out = new File(cache_path, fileName);
                try {
                    if (out.exists()) {
                        out.delete();
                    }
                    out.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Uri uri;
                // 7.0及以上通过FileProvider获取Uri
                if (Build.VERSION.SDK_INT < 24) {
                    uri = Uri.fromFile(out);
                } else {
                    uri = FileProvider.getUriForFile(AtyUserAdviceNew.this,
                            AtyUserAdviceNew.this.getResources().getString(R.string.fileprovider), out);
                }
                App.keepActivities = true;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, req);
            }

            @Override
            @SuppressLint("InlinedApi")
            public void onPickPhoto() {
                App.keepActivities = true;
                galleryPickedWant = true;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                if (Build.VERSION.SDK_INT < 19) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                }
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                intent.putExtra("crop", "true");

                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);

                intent.putExtra("outputX", 80);
                intent.putExtra("outputY", 80);
                intent.putExtra("return-data", true);
                // 140 routes the pick to the wanted-feature gallery branch of onActivityResult.
                startActivityForResult(intent, 140);
            }
        });
    }


    /**
     * 上传图片的异步方法
     */
    protected class PicUploadTask extends AsyncTask<Bitmap, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(Bitmap... bitmap) {
            // uploadImage3 takes the bitmap together with empNo and diviceId captured in initView.
            ResponseParser parser = new ResponseParser();
            CommonResult commonResult = parser.uploadImage3(bitmap[0], empNo, diviceId);

            return commonResult;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // A successful upload continues the walk the same way as scvApiUpload's callback:
            // raise flag, append the path, call initDataPic.
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    flag++;
                    urlPic += result.getMsg() + ",";
                    initDataPic();
                } else {
                    DialogUtils.closeDialog(mWeiboDialog);
                    btn_confirm.setClickable(true);
                    ToastUtils2.showTextToast(AtyUserAdviceNew.this, result.getMsg(), 0);
                }
            } else {
                DialogUtils.closeDialog(mWeiboDialog);
                btn_confirm.setClickable(true);
                ToastUtils2.showTextToast(AtyUserAdviceNew.this, getString(R.string.network_connection_abnormal), 0);

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Fetches both suggestion lists for UserNo. With bool true, the response also builds the pager
     * from its flag before the lists are handed to the fragments.
     */
    public void getSystemSuggestInfo(final boolean bool) {
        RestCall.builder()
                .param("Func", "Message-GetSystemSuggestInfo")
                .param("UserNo", app.getUserToken())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            GetSystemSuggestInfoBean status = JSON.parseObject(CommonUtils.parseResultText(response), GetSystemSuggestInfoBean.class);
                            if (status != null) {
                                if ("1".equals(status.getIsOK())) {
                                    // Only the first call from initView passes true, so the pager
                                    // is built at most once per successful response to that call.
                                    if (bool) {
                                        ll_view_everybody_wants_it.setVisibility(View.GONE);
                                        initData2Want(status.getFlag());
                                    }
                                    // Each fragment receives its own list: the full list for the
                                    // first tab and list2 for the second.
                                    if (mFrg1 != null) ((FrgAllOfUserAdvice) mFrg1).showSuggestions(status.getList());
                                    if (mFrg2 != null) ((FrgMyOfUserAdvice) mFrg2).showAdvices(status.getList2());
                                } else {
                                    // A status other than "1" blanks both lists with null.
                                    if (mFrg1 != null) ((FrgAllOfUserAdvice) mFrg1).showSuggestions(null);
                                    if (mFrg2 != null) ((FrgMyOfUserAdvice) mFrg2).showAdvices(null);
                                }
                            } else {
                                // An unparseable body blanks the lists and shows the generic
                                // network message.
                                if (mFrg1 != null) ((FrgAllOfUserAdvice) mFrg1).showSuggestions(null);
                                if (mFrg2 != null) ((FrgMyOfUserAdvice) mFrg2).showAdvices(null);
                                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                            }
                        } catch (Exception e) {

                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                }).build().execute();


    }
}
