/*
 * Lets a user compose and publish a post made of a title, body text and local photos. onCreate
 * builds the screen through initWidget, which wires the publish and back buttons, a four-column
 * photo grid backed by bitmapUrls, and the length watchers from countText. Photos come from
 * takePhoto or pickPhoto, both offered by showPopWindow from the grid's add cell. They return in
 * onActivityResult, which appends their file paths to bitmapUrls. publish reads the text, encodes
 * every listed image into one request body and posts it with RestCall; its callbacks hide the
 * progress dialog, re-enable the publish button and, on a result of "1", clear the form.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.frg.FrgFullImage;
import com.zentaria.iportal.livingcircle.adapter.UploadImageAdapter;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.FileUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PostMomentsActivity extends AtyBase {
    private static final String TAG = "PostMomentsActivity";
    /**
     * Directory in which takePhoto creates the file the camera writes to.
     */
    private String cache_path = AppContants.PathConstants.ICACHE_DIR;

    private Context context;
    private EditText et_inform_title;
    private EditText et_inform_content;
    private TextView tv_title_count;
    private TextView tv_content_count;
    private TextView tv_publish;

    private ProgressDialog progressDialog;

    /**
     * takePhoto sets this before launching the camera because the camera result carries no path;
     * onActivityResult reads it back for request code 1.
     */
    private String photoPath; // 拍照或者从图库选取图片的路径

    /**
     * Local file paths of the attached images in display order; handed to the adapter, read by
     * publish and emptied by resetDataAndUI.
     */
    private List<String> bitmapUrls;
    private UploadImageAdapter adapter;

    private RecyclerView rv_photos;

    private TakePhotoPopWindow popWindow;


    /**
     * Installs watchers that cap the title at 30 characters and the body at 500, mark capped text
     * by appending "...", and keep both counters in step. Each watcher calls setText on its own
     * field, which fires the same watcher again with the new text; the branches are arranged so
     * that second pass lands in a case that only updates the counter.
     */
    private void countText() {
        this.et_inform_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field instead of the s/start/count arguments, so the decision
                // depends only on the resulting text, and saves the cursor before any rewrite
                // moves it.
                String editable = PostMomentsActivity.this.et_inform_title.getText().toString();
                int selEndIndex = PostMomentsActivity.this.et_inform_title.getSelectionStart();
                // Text ending in "..." is either the capped form (exactly 33 characters), text of
                // 31 or 32 characters that loses its trailing "...", or text within the limit that
                // is kept. Longer text, e.g. 34 characters, is capped again to 30 + "...".
                if (editable.endsWith("...")) {
                    if (editable.length() > 33) {
                        ToastUtils2.show(PostMomentsActivity.this, "最多输入30个字");
                        PostMomentsActivity.this.et_inform_title.setText(editable.substring(0, 30) + "...");
                        PostMomentsActivity.this.tv_title_count.setText("30");
                    } else if (editable.length() > 30 && editable.length() < 33) {
                        PostMomentsActivity.this.et_inform_title.setText(editable.substring(0, editable.length() - 3));
                        PostMomentsActivity.this.tv_title_count.setText(PostMomentsActivity.this.et_inform_title.getText().toString().length() + "");
                    } else {
                        PostMomentsActivity.this.tv_title_count.setText(Math.min(editable.length(), 30) + "");
                    }
                } else if (editable.endsWith("..")) {
                    // Deleting one dot of the capped "..." leaves 32 characters ending in "..".
                    // Text of 31 or 32 characters loses its trailing "..", e.g. back to the 30
                    // original characters. Text within the limit is kept.
                    if (editable.length() > 32) {
                        ToastUtils2.show(PostMomentsActivity.this, "最多输入30个字");
                        PostMomentsActivity.this.et_inform_title.setText(editable.substring(0, 30) + "...");
                        PostMomentsActivity.this.tv_title_count.setText("30");
                    } else if (editable.length() > 30) {
                        PostMomentsActivity.this.et_inform_title.setText(editable.substring(0, editable.length() - 2));
                        PostMomentsActivity.this.tv_title_count.setText(PostMomentsActivity.this.et_inform_title.getText().toString().length() + "");
                    } else {
                        PostMomentsActivity.this.tv_title_count.setText(editable.length() + "");
                    }
                } else if (editable.length() > 30) {
                    ToastUtils2.show(PostMomentsActivity.this, "最多输入30个字");
                    PostMomentsActivity.this.et_inform_title.setText(editable.substring(0, 30) + "...");
                    PostMomentsActivity.this.tv_title_count.setText("30");
                } else {
                    PostMomentsActivity.this.tv_title_count.setText(PostMomentsActivity.this.et_inform_title.getText().toString().length() + "");
                }
                // setText moves the cursor, and the saved position can exceed the shortened text,
                // e.g. 31 after the text is cut back to 30; clamping keeps setSelection in range,
                // since an index past the end throws IndexOutOfBoundsException.
                if (selEndIndex > PostMomentsActivity.this.et_inform_title.getText().toString().length()) {
                    selEndIndex = PostMomentsActivity.this.et_inform_title.getText().toString().length();
                }
                PostMomentsActivity.this.et_inform_title.setSelection(selEndIndex);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rules as the title watcher with 500 in place of 30: the capped form is 503
        // characters ending in "...", 501 or 502 characters ending in "..." lose the dots, and
        // plain text over 500 is cut to 500 plus "...".
        this.et_inform_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = PostMomentsActivity.this.et_inform_content.getText().toString();
                int selEndIndex = PostMomentsActivity.this.et_inform_content.getSelectionStart();
                if (editable.endsWith("...")) {
                    if (editable.length() > 503) {
                        ToastUtils2.show(PostMomentsActivity.this, "最多输入500个字");
                        PostMomentsActivity.this.et_inform_content.setText(editable.substring(0, 500) + "...");
                        PostMomentsActivity.this.tv_content_count.setText("500");
                    } else if (editable.length() > 500 && editable.length() < 503) {
                        PostMomentsActivity.this.et_inform_content.setText(editable.substring(0, editable.length() - 3));
                        PostMomentsActivity.this.tv_content_count.setText(PostMomentsActivity.this.et_inform_content.getText().toString().length() + "");
                    } else {
                        PostMomentsActivity.this.tv_content_count.setText(Math.min(editable.length(), 500) + "");
                    }
                } else if (editable.endsWith("..")) {
                    if (editable.length() > 502) {
                        ToastUtils2.show(PostMomentsActivity.this, "最多输入500个字");
                        PostMomentsActivity.this.et_inform_content.setText(editable.substring(0, 500) + "...");
                        PostMomentsActivity.this.tv_content_count.setText("500");
                    } else if (editable.length() > 500) {
                        PostMomentsActivity.this.et_inform_content.setText(editable.substring(0, editable.length() - 2));
                        PostMomentsActivity.this.tv_content_count.setText(PostMomentsActivity.this.et_inform_content.getText().toString().length() + "");
                    } else {
                        PostMomentsActivity.this.tv_content_count.setText(editable.length() + "");
                    }
                } else if (editable.length() > 500) {
                    ToastUtils2.show(PostMomentsActivity.this, "最多输入500个字");
                    PostMomentsActivity.this.et_inform_content.setText(editable.substring(0, 500) + "...");
                    PostMomentsActivity.this.tv_content_count.setText("500");
                } else {
                    PostMomentsActivity.this.tv_content_count.setText(PostMomentsActivity.this.et_inform_content.getText().toString().length() + "");
                }
                if (selEndIndex > PostMomentsActivity.this.et_inform_content.getText().toString().length()) {
                    selEndIndex = PostMomentsActivity.this.et_inform_content.getText().toString().length();
                }
                PostMomentsActivity.this.et_inform_content.setSelection(selEndIndex);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Every request callback calls this first, so the publish button disabled on click is usable
     * again whatever the outcome; the dialog is dismissed only if showProgressDialog has created
     * one.
     */
    private void hideProgressDialog() {
        this.tv_publish.setClickable(true);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Must run after setContentView, since every lookup depends on the inflated layout; context is
     * set first because the grid, the adapter and later callbacks use it.
     */
    private void initWidget() {
        this.context = this;
        this.et_inform_title = (EditText) findViewById(R.id.et_inform_title);
        this.et_inform_content = (EditText) findViewById(R.id.et_inform_content);
        this.rv_photos = (RecyclerView) findViewById(R.id.rv_photos);
        this.tv_publish = (TextView) findViewById(R.id.tv_name_suspend);
        this.tv_title_count = (TextView) findViewById(R.id.tv_title_count);
        this.tv_content_count = (TextView) findViewById(R.id.tv_content_count);
        this.tv_publish.setText(getResources().getString(R.string.release));
        this.tv_publish.setVisibility(View.VISIBLE);
        this.tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before publish runs so further taps are ignored while a post is
                // pending; publish's early return and hideProgressDialog turn it back on.
                PostMomentsActivity.this.tv_publish.setClickable(false);
                PostMomentsActivity.this.publish();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostMomentsActivity.this.finish();
            }
        });


        // Four cells per row, scrolling vertically; the click handler below treats the cell after
        // the last image as the add button.
        this.rv_photos.setLayoutManager(new GridLayoutManager(this.context, 4, RecyclerView.VERTICAL, false));
        this.bitmapUrls = new ArrayList<>();
        // The cast holds because the list was created as an ArrayList just above; onActivityResult
        // and resetDataAndUI change this list and then call notifyDataSetChanged.
        this.adapter = new UploadImageAdapter(this, (ArrayList<String>) this.bitmapUrls);
        this.adapter.setOnItemClickListener(new UploadImageAdapter.UploadItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The last cell is the "add photo" button
                if (position == PostMomentsActivity.this.bitmapUrls.size()) {
                    PostMomentsActivity.this.showPopWindow();
                    return;
                }
                // Any other position opens that image full screen: the bundle carries its file
                // path and marks it as local, and FrgFullImage is shown through the fragment
                // manager under the tag "1".
                Bundle bundle = new Bundle();
                bundle.putString("bitmapPath", PostMomentsActivity.this.bitmapUrls.get(position));
                bundle.putString("type", "local");
                FrgFullImage.newInstance(PostMomentsActivity.this.context, bundle).show(
                        PostMomentsActivity.this.getFragmentManager(), "1");
            }
        });
        this.rv_photos.setAdapter(this.adapter);
        countText();
    }

    /**
     * Returns null when the object is null or lacks an "IsOK" or "Msg" key, since getString throws
     * JSONException for a missing key; callers must check for null.
     */
    private CommonResult parseJsonObj(JSONObject jsonObject) {
        CommonResult result = null;
        if (jsonObject != null) {
            CommonResult parsed = new CommonResult();
            try {
                parsed.setIsOk(jsonObject.getString("IsOK"));
                parsed.setMsg(jsonObject.getString("Msg"));
                result = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The permission request and the picker launch share request code 2, so
     * onRequestPermissionsResult retries this method once access is granted and onActivityResult
     * recognises the picked image by the same code. Without mounted external storage only a toast
     * is shown.
     */
    private void pickPhoto() {
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent();
            App.keepActivities = true;
            // Below API 19 the GET_CONTENT action is used; newer systems use OPEN_DOCUMENT, which
            // goes with the OPENABLE category, and only that path adds the crop and scale extras.
            if (Build.VERSION.SDK_INT < 19) {
                intent.setAction("android.intent.action.GET_CONTENT");
            } else {
                intent.setAction("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.putExtra("crop", "true");
                intent.putExtra("scale", "true");
                intent.putExtra("scaleUpIfNeeded", true);
            }
            intent.setType("image/*");
            startActivityForResult(intent, 2);
        } else {
            Toast.makeText(this, "没有SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Content is required while the title may be empty. Images are read from their paths at send
     * time, so each listed file must still exist; a file that fails to decode is left out of the
     * body without notice.
     */
    private void publish() {
        String subject = this.et_inform_title.getText().toString();
        String content = this.et_inform_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(this, "难道你就不想说点儿什么吗？~~");
            this.tv_publish.setClickable(true);
            return;
        }
        // Encoded images joined by "|"
        StringBuilder sb = new StringBuilder("");
        for (String url : this.bitmapUrls) {
            if (!TextUtils.isEmpty(url)) {
                // Each image is decoded with the bounds 480 and 800 and then encoded as JPEG text
                // for the body.
                Bitmap bitmap = BitmapUtils2.decodeSampledBitmap(url, 480, 800);
                if (bitmap != null) {
                    sb.append(CommonUtils.encodeBitmapJpeg(bitmap));
                    sb.append("|");
                }
            }
        }
        // Drops the separator after the last image, e.g. "A|B|" becomes "A|B"; when no image
        // decodes, sb stays empty and the body is an empty string.
        if (this.bitmapUrls.size() > 0 && sb.length() > 0) {
            sb.deleteCharAt(sb.toString().length() - 1);
        }
        // Parameters name the server function and carry the current user's id and both texts; the
        // images travel in the body instead.
        WeakHashMap<String, Object> variables = new WeakHashMap<>();
        variables.put("Func", "Posts-SubmitPost");
        variables.put("AccountId", App.getUserUid());
        variables.put("Subject", subject);
        variables.put("Content", content);
        RestCall.builder().params(variables).body(sb.toString()).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                PostMomentsActivity.this.hideProgressDialog();
                CommonResult result = null;
                try {
                    // The text from parseResultText must form a JSON object; a parse failure or a
                    // null from parseJsonObj ends the callback silently, with the dialog already
                    // hidden.
                    result = PostMomentsActivity.this.parseJsonObj(new JSONObject(CommonUtils.parseResultText(response)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    return;
                }
                // An IsOK of "1" means success: the caller receives RESULT_OK but this activity
                // stays open with an emptied form; any other value shows the server's Msg.
                if ("1".equals(result.getIsOk())) {
                    Toast.makeText(PostMomentsActivity.this.context, "发布成功~~", Toast.LENGTH_SHORT).show();
                    PostMomentsActivity.this.setResult(Activity.RESULT_OK);
                    PostMomentsActivity.this.resetDataAndUI();
                    return;
                }
                Toast.makeText(PostMomentsActivity.this.context, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                PostMomentsActivity.this.hideProgressDialog();
                ToastUtils2.show(PostMomentsActivity.this.context, PostMomentsActivity.this.context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String error) {
                PostMomentsActivity.this.hideProgressDialog();
                ToastUtils2.show(PostMomentsActivity.this.context, PostMomentsActivity.this.context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().post();
        showProgressDialog();
    }

    /**
     * Clearing both fields fires the watchers, which reset both counters to 0.
     */
    private void resetDataAndUI() {
        this.bitmapUrls.clear();
        this.et_inform_title.setText("");
        this.et_inform_content.setText("");
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The window is created once and reused, while the listener is set again on each call; its two
     * actions lead to takePhoto and pickPhoto.
     */
    private void showPopWindow() {
        if (this.popWindow == null) {
            this.popWindow = new TakePhotoPopWindow(this.context);
        }
        this.popWindow.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {
            @Override
            public void onTakePhoto() {
                PostMomentsActivity.this.takePhoto();
            }

            @Override
            public void onPickPhoto() {
                PostMomentsActivity.this.pickPhoto();
            }
        });
        this.popWindow.showAtLocation((View) findViewById(R.id.main), 80, 0, 0);
    }

    /**
     * Created lazily and reused across posts; the isShowing check avoids a second show call while
     * the dialog is already visible.
     */
    private void showProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this, 3);
        }
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * The file name is a yyyyMMddHHmmss timestamp followed by the user token and ".jpg". Any file
     * already at that path is deleted and an empty one is created for the camera to fill. From API
     * 24 a FileProvider content URI replaces the file URI, because file URIs may not be exposed to
     * other apps there.
     */
    private void takePhoto() {
        Calendar calendar = Calendar.getInstance();
        String fileName = DateUtils3.formatTime(calendar.getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() + ".jpg";
        File photoFile = new File(this.cache_path, fileName);
        this.photoPath = photoFile.getAbsolutePath();
        if (photoFile.exists()) {
            photoFile.delete();
        }
        try {
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(photoFile);
        } else {
            uri = FileProvider.getUriForFile(this, getResources().getString(R.string.fileprovider),
                    photoFile);
        }
        App.keepActivities = true;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the key of MediaStore.EXTRA_OUTPUT, which tells the camera to write the full
        // image to the given URI; request code 1 routes the result to the camera branch of
        // onActivityResult.
        intent.putExtra("output", uri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or picker returns without touching the list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Decodes at one eighth of each side, e.g. 4000 by 3000 becomes 500 by 375,
                // rotates it by the degree read from the file, and writes the result back to the
                // same path before the path is listed; the degree is read before that overwrite.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 8;
                File file = new File(this.photoPath);
                String tmpPath = file.getAbsolutePath();
                int degree = BitmapUtils2.getRotationDegree(tmpPath);
                Bitmap bitmap = BitmapFactory.decodeFile(this.photoPath, opts);
                bitmap = BitmapUtils2.rotateBitmap(degree, bitmap);
                try {
                    CommonUtils.saveBitmapToFile(bitmap, this.photoPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.bitmapUrls.add(this.photoPath);
            } else if (requestCode == 2 && data != null) {

                // The picker returns a content URI; FileUtils2 turns it into a file path that
                // publish later decodes.
                Uri uri = data.getData();
                this.photoPath = FileUtils2.getPathFromUri(this, uri);
                this.bitmapUrls.add(this.photoPath);
            }
            // Redraws the grid only when the list has something to show.
            if (!this.bitmapUrls.isEmpty()) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_publish);
        initWidget();
    }

    /**
     * Code 1 retries takePhoto and code 2 retries pickPhoto when the first result is a grant; a
     * denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                    return;
                } else {
                    Toast.makeText(this.context, "你拒绝了获取相机的权限，请开启该权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickPhoto();
                    return;
                } else {
                    Toast.makeText(this.context, "你拒绝了获取相册的权限，请开启该权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }
}
