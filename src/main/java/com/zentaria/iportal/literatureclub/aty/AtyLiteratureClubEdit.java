/*
 * Runs the rich-text article editor screen. It loads an existing article's HTML when an article id
 * is passed in, or starts blank for a new article. Toolbar clicks drive RichEditor2 and track each
 * button's selected state locally. Picked photos are inserted right away and uploaded on a small
 * thread pool, and the main-thread handler swaps in the server image. Saving asks the editor for
 * its HTML, which comes back through setContents. There it either goes to a folder-selection
 * screen (new article) or is posted to the save call (existing article).
 */
package com.zentaria.iportal.literatureclub.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.literatureclub.view.LiteratureClubEditLinkDialog;
import com.zentaria.iportal.literatureclub.view.RichEditor2;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileUploader;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.lib.common.utils.drawable.DrawableTintUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyLiteratureClubEdit extends AtyBase implements LiteratureClubEditLinkDialog.OnConfirmListener{


    @BindView(R.id.mEditor)
    RichEditor2 mEditor;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fl_webView)
    FrameLayout flWebView;
    @BindView(R.id.img_reduction)
    ImageView imgReduction;
    @BindView(R.id.img_revoke)
    ImageView imgRevoke;
    @BindView(R.id.img_typeface)
    ImageView imgTypeface;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.img_del)
    ImageView imgDel;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.bottom_item)
    LinearLayout bottomItem;
    @BindView(R.id.ly_typeface)
    LinearLayout lyTypeface;
    @BindView(R.id.ly_link)
    LinearLayout lyLink;
    @BindView(R.id.img_bold)
    ImageView imgBold;
    @BindView(R.id.img_h1)
    ImageView imgH1;
    @BindView(R.id.img_h2)
    ImageView imgH2;
    @BindView(R.id.img_h3)
    ImageView imgH3;
    @BindView(R.id.img_h4)
    ImageView imgH4;
    @BindView(R.id.img_italic)
    ImageView imgItalic;
    @BindView(R.id.img_strike)
    ImageView imgStrike;
    @BindView(R.id.img_quote)
    ImageView imgQuote;
    @BindView(R.id.img_suspend)
    ImageView imgSuspend;

    private String articleId;
    private String folderId;
    private long mExitTime;
    private JsBridge jsBirdge;
    private String contents;

    private ExecutorService executorService = Executors.newFixedThreadPool(4);
    private static final int SUCCESS = 1;
    private static final int ERROR = 0;

    /**
     * Created on the main thread, so messages posted from upload threads are handled there, where
     * the WebView-backed editor can be touched. Only SUCCESS is acted on; the local placeholder
     * with id Pro2 is replaced by the uploaded image reference Pro1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    Bundle data = msg.getData();
                    CommonResult result = (CommonResult) data.getSerializable("RESULT");
                    String path = data.getString("PATH");
                    mEditor.replaceLocalImage(result.getPro2(), result.getPro1());
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_edit);
        ButterKnife.bind(this);

        title.setText("创作");
        // Both ids default to "" rather than null, so the later isEmpty checks decide new versus
        // existing without null checks. An empty articleId means a new article: the button reads
        // "next step" and saving routes to folder selection.
        jsBirdge = new JsBridge();
        articleId = (getIntent().getStringExtra("ARTICLE_ID") == null) ? "" : getIntent().getStringExtra("ARTICLE_ID");
        folderId = getIntent().getStringExtra("FOLDER_ID") == null ? "" : getIntent().getStringExtra("FOLDER_ID");
        loadContent();
        imgSuspend.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_corpus));
        imgSuspend.setVisibility(View.VISIBLE);
        // Exposes JsBridge to page scripts under the name AndroidDelegate, so editor JavaScript
        // can call showKeyboard.
        mEditor.addJavascriptInterface(jsBirdge, "AndroidDelegate");

        mEditor.loadEditorUrl("");
        changeBtnColr();

        mEditor.setOnTextChangeListener(new RichEditor2.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {// a line break clears the heading selection
                if (text.contains("<br>")) {
                    imgH1.setSelected(false);
                    imgH2.setSelected(false);
                    imgH3.setSelected(false);
                    imgH4.setSelected(false);
                }
            }
        });

        if (articleId.isEmpty()) {
            btnSave.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.next_step));
        } else {
            btnSave.setText(getResources().getString(R.string.my_card_save));
        }
    }

    //更改状态颜色
    private void changeBtnColr() {
        // Tints each format icon with a color state list, so the icon color can follow the view
        // state that the click handlers set with setSelected.
        imgBold.setImageDrawable(DrawableTintUtil.tintDrawable(imgBold.getDrawable(), getResources().getColorStateList(R.color.aty_literature_club_edit_click)));
        imgItalic.setImageDrawable(DrawableTintUtil.tintDrawable(imgItalic.getDrawable(), getResources().getColorStateList(R.color.aty_literature_club_edit_click)));
        imgStrike.setImageDrawable(DrawableTintUtil.tintDrawable(imgStrike.getDrawable(), getResources().getColorStateList(R.color.aty_literature_club_edit_click)));
        imgQuote.setImageDrawable(DrawableTintUtil.tintDrawable(imgQuote.getDrawable(), getResources().getColorStateList(R.color.aty_literature_club_edit_click)));
        imgH1.setImageDrawable(DrawableTintUtil.tintDrawable(imgH1.getDrawable(), getResources().getColorStateList(R.color.aty_literature_club_edit_click)));
        imgH2.setImageDrawable(DrawableTintUtil.tintDrawable(imgH2.getDrawable(), getResources().getColorStateList(R.color.aty_literature_club_edit_click)));
        imgH3.setImageDrawable(DrawableTintUtil.tintDrawable(imgH3.getDrawable(), getResources().getColorStateList(R.color.aty_literature_club_edit_click)));
        imgH4.setImageDrawable(DrawableTintUtil.tintDrawable(imgH4.getDrawable(), getResources().getColorStateList(R.color.aty_literature_club_edit_click)));
    }


    //加载编辑内容
    private void loadContent() {
        // Fetches only for an existing article. The progress dialog cannot be cancelled, so each
        // of the three callbacks dismisses it first; a JSON error in onSuccess is therefore caught
        // after the dialog is gone.
        if (!articleId.isEmpty()) {
            final ProgressDialog progressDialog = new ProgressDialog(AtyLiteratureClubEdit.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            RestCall.builder()
                    .params("AccountId", AppPrefs.getUid(this))
                    .params("ArticleId", articleId)
                    .params("Func", "Ltrt-GetArticleDetail")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            progressDialog.dismiss();
                            try {
                                JSONObject obj = new JSONObject(CommonUtils.parseResultText(response));
                                CommonResult result = new CommonResult();
                                result.setIsOk(obj.getString("IsOK"));
                                result.setMsg(obj.getString("Msg"));
                                result.setPro1(obj.getString("HtmlContent"));
                                // IsOK "1" fills the editor with HtmlContent and "0" shows the
                                // server message; any other value leaves the editor blank with no
                                // feedback.
                                if (result.getIsOk().equals("1")) {
                                    mEditor.setHtml(result.getPro1());
                                } else if (result.getIsOk().equals("0")) {
                                    ToastUtils2.showShortTextToast(AtyLiteratureClubEdit.this, result.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            progressDialog.dismiss();
                            ToastUtils2.showShortResToast(AtyLiteratureClubEdit.this, R.string.network_connection_abnormal);

                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            progressDialog.dismiss();
                            ToastUtils2.showShortResToast(AtyLiteratureClubEdit.this, R.string.network_connection_abnormal);
                        }

                    })

                    .build()
                    .post();
        }
    }


    //选择图片
    @OnClick(R.id.img_select)
    void onSelectImg() {

        // Allows up to 9 photos per pick, with camera, GIFs and preview enabled; the result
        // arrives in onActivityResult under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setShowCamera(true)
                .setShowGif(true).setPreviewEnabled(true).start(this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888 must match the request code used for the folder-selection screen in setContents.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Each image gets an id of the current millis plus a running index, e.g. T_0, T_1,
                // T_2 for three photos. The index keeps ids distinct even when the loop runs
                // within one millisecond, and the same id later lets the handler find the
                // placeholder to replace.
                int seq = 0;
                for (String imgPath : photos) {
                    String imgId = System.currentTimeMillis() + "_" + (seq++);
                    mEditor.insertImageWithAttr(imgId, imgPath, "图片发自爱口袋App");
                    upLoadImage(imgPath, imgId);
                }
            }
        } else if (requestCode == 888 && resultCode == RESULT_OK) {
            // The folder-selection screen finished the save for a new article, so the editor
            // closes too.
            this.onBackPressed();
        }
    }

    /**
     * Uploads run in the background, up to 4 at once from the fixed pool, so the UI thread never
     * blocks on network I/O. Results are handed back through the handler.
     */
    protected void upLoadImage(final String imgPath, final String imgId) {
        Runnable uploadIamgeRun = new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("name", AppPrefs.getUid(AtyLiteratureClubEdit.this));
                params.put("type", "Android");
                UrlConstants Url = new UrlConstants();
                String res = FileUploader.uploadFile(Url.H8, new File(imgPath), params);

                // A null response, a JSON parse error (IsOK stays unset) or any IsOK other than
                // "1" all send no message, and the placeholder image stays as the local file.
                if (res != null) {
                    CommonResult result = new CommonResult();
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(res).getJSONObject("UploadImgResult");
                        result.setIsOk(obj.getString("IsOK"));
                        result.setPro1(obj.getString("IMG"));
                        result.setPro2(imgId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if ("1".equals(result.getIsOk())) {
                        Message msg = new Message();
                        msg.what = SUCCESS;
                        Bundle data = new Bundle();
                        data.putString("PATH", imgPath);
                        data.putSerializable("RESULT", result);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }
                }
            }
        };
        executorService.execute(uploadIamgeRun);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new uploads from being accepted, but already submitted uploads still run
        // to completion.
        executorService.shutdown();
    }

    //退出编辑页面
    @OnClick(R.id.iv_back)
    void onBack() {
        this.onBackPressed();
    }

    //草稿箱
    @OnClick(R.id.img_more_drafts)
    void onClickDrafts() {
        Intent i = new Intent(this, AtyLiteratureClubDrafts.class);
        startActivity(i);
    }

    //链接输入框底部删除按钮
    @OnClick(R.id.img_del)
    void onImgDel() {
        // Closes the screen the same way the back arrow does.
        this.onBackPressed();
    }

    //更多（链接与分割线）
    @OnClick(R.id.img_more)
    void onImgMore() {
        // The link panel and the typeface panel are mutually exclusive: opening one hides the
        // other, and tapping again just hides it.
        if (lyLink.getVisibility() == View.GONE) {
            lyLink.setVisibility(View.VISIBLE);
            lyTypeface.setVisibility(View.GONE);
        } else {
            lyLink.setVisibility(View.GONE);
        }
    }

    //切分割线
    @OnClick(R.id.img_line)
    void onImgLine() {
        // Inserts the rule and closes the "more" panel, so the toolbar returns to its default row.
        mEditor.setHorizontalRule();
        lyLink.setVisibility(View.GONE);
    }

    //切换链接
    @OnClick(R.id.img_link)
    void onImgLink() {
        // Hides the panel before showing the dialog; the entered values come back through
        // onConfirm.
        lyLink.setVisibility(View.GONE);
        LiteratureClubEditLinkDialog dialog = new LiteratureClubEditLinkDialog(this);
        dialog.setConfirmListener(this);
        dialog.show();
    }

    //链接输入确定
    @Override
    public void onConfirm(String link, String content) {
        // The dialog hands over (link, content), but insertLink takes the display text first and
        // the URL second, hence the swapped order.
        mEditor.insertLink(content,link);
    }

    //保存,转换格式
    @OnClick(R.id.btn_save)
    void onSave() {
        // Only requests the HTML; the actual save continues when the editor calls setContents back
        // on this activity.
        mEditor.fetchHtml(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms. Since mExitTime starts at 0, the first press
        // always shows the warning. For example, a press at T shows the toast and a press at
        // T+1500 leaves, while a press at T+2500 warns again and restarts the window. Returning
        // true consumes the key, so the default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(AtyLiteratureClubEdit.this, "再按一次将放弃编辑", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                this.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //保存提交
    public void setContents(String con) {
        // Drops the first and last characters, so a value such as "<p>hi</p>" wrapped in quotes
        // becomes <p>hi</p>. An input of exactly two characters becomes empty and triggers the
        // prompt below.
        con = con.substring(1, con.length() - 1);
        this.contents = con;
        if (contents.isEmpty()) {
            ToastUtils2.showShortTextToast(AtyLiteratureClubEdit.this, "请输入标题");
        } else {
            if (articleId.isEmpty()) {
                // A new article has no folder yet, so the content goes to the selection screen,
                // started with request code 888.
                Intent i = new Intent(AtyLiteratureClubEdit.this, AtyLiteratureClubDraftsSelect.class);
                i.putExtra("CONTENT", contents);
                startActivityForResult(i, 888);
            } else {
                // An existing article is saved in place under its original folderId and articleId.
                // On IsOK "1" the editor closes; on "0" the server message is shown.
                RestCall.builder()
                        .params("AccountId", AppPrefs.getUid(this))
                        .params("FolderId", folderId)
                        .params("ArticleId", articleId)
                        .params("Content", contents)
                        .params("Func", "Ltrt-SaveArticle")
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    // This response is mapped straight onto CommonResult with
                                    // fastjson, unlike loadContent, which reads the fields one by
                                    // one.
                                    CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                                    if (result.getIsOk().equals("1")) {
                                        ToastUtils2.showShortTextToast(AtyLiteratureClubEdit.this, getResources().getString(R.string.save_successful));
                                        AtyLiteratureClubEdit.this.onBackPressed();
                                    } else if (result.getIsOk().equals("0")) {
                                        ToastUtils2.showShortTextToast(AtyLiteratureClubEdit.this, result.getMsg());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils2.showShortResToast(AtyLiteratureClubEdit.this, R.string.network_connection_abnormal);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                ToastUtils2.showShortResToast(AtyLiteratureClubEdit.this, R.string.network_connection_abnormal);

                            }

                        })

                        .build()
                        .post();
            }
        }
    }



    /*-----element handling methods-------*/

    @OnClick(R.id.img_typeface)
    void onImgTypeface() {
        // Toggles the heading/format panel. Opening it hides the link panel, mirroring onImgMore.
        if (lyTypeface.getVisibility() == View.GONE) {
            lyTypeface.setVisibility(View.VISIBLE);
            lyLink.setVisibility(View.GONE);
        } else {
            lyTypeface.setVisibility(View.GONE);
        }

    }

    //撤销
    @OnClick(R.id.img_revoke)
    void onImgRevoke() {
        mEditor.undo();
    }

    //撤销恢复
    @OnClick(R.id.img_reduction)
    void onImgReduction() {
        mEditor.redo();
    }

    //标题一
    @OnClick(R.id.img_h1)
    void onTypeH1() {
        // Picking a new level selects only that icon. Tapping the selected one clears it and
        // strips formatting first. setHeading("h1") is called in both cases, so the editor toggles
        // alongside the icon state.
        if (!imgH1.isSelected()) {
            imgH1.setSelected(true);
            imgH2.setSelected(false);
            imgH3.setSelected(false);
            imgH4.setSelected(false);

        } else {
            imgH1.setSelected(false);
            mEditor.removeFormatting();
        }
        mEditor.setHeading("h1");

    }

    //标题二
    @OnClick(R.id.img_h2)
    void onTypeH2() {
        // Same toggle pattern as onTypeH1, for the second heading level.
        if (!imgH2.isSelected()) {
            imgH1.setSelected(false);
            imgH2.setSelected(true);
            imgH3.setSelected(false);
            imgH4.setSelected(false);

        } else {
            imgH2.setSelected(false);
            mEditor.removeFormatting();
        }
        mEditor.setHeading("h2");
    }

    //标题三
    @OnClick(R.id.img_h3)
    void onTypeH3() {
        // Same toggle pattern as onTypeH1, for the third heading level.
        if (!imgH3.isSelected()) {
            imgH1.setSelected(false);
            imgH2.setSelected(false);
            imgH3.setSelected(true);
            imgH4.setSelected(false);

        } else {
            imgH3.setSelected(false);
            mEditor.removeFormatting();
        }
        mEditor.setHeading("h3");
    }

    //标题四
    @OnClick(R.id.img_h4)
    void onTypeH4() {
        // Same toggle pattern as onTypeH1, for the fourth heading level.
        if (!imgH4.isSelected()) {
            imgH1.setSelected(false);
            imgH2.setSelected(false);
            imgH3.setSelected(false);
            imgH4.setSelected(true);

        } else {
            imgH4.setSelected(false);
            mEditor.removeFormatting();
        }
        mEditor.setHeading("h4");
    }

    //加粗
    @OnClick(R.id.img_bold)
    void onTypeBold() {
        // Icon state is flipped locally and not read back from the editor, so it can drift from
        // the text under the cursor. The same applies to italic, strike and quote.
        if (!imgBold.isSelected()) {
            imgBold.setSelected(true);
        } else {
            imgBold.setSelected(false);
        }
        mEditor.setBold();

    }

    //斜体
    @OnClick(R.id.img_italic)
    void onTypeItalic() {
        if (!imgItalic.isSelected()) {
            imgItalic.setSelected(true);
        } else {
            imgItalic.setSelected(false);
        }
        mEditor.setItalic();

    }

    //删除线
    @OnClick(R.id.img_strike)
    void onTypeStrike() {
        if (!imgStrike.isSelected()) {
            imgStrike.setSelected(true);
        } else {
            imgStrike.setSelected(false);
        }
        mEditor.setStrikeThrough();

    }

    //引用
    @OnClick(R.id.img_quote)
    void onTypeQuote() {
        // Unlike bold, italic and strike, turning the quote off also calls removeFormatting before
        // setBlockquote.
        if (!imgQuote.isSelected()) {
            imgQuote.setSelected(true);
        } else {
            imgQuote.setSelected(false);
            mEditor.removeFormatting();
        }
        mEditor.setBlockquote();
    }

    class JsBridge {
        @JavascriptInterface
        public void showKeyboard() {
            // toggleSoftInput flips the keyboard: it shows it when hidden and hides it when shown,
            // instead of always showing it.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
