/*
 * A fragment that shows one full-screen, zoomable picture in a pager. The picture comes either
 * from a file path handed over as ImageInfo (remote mode) or from a chat message's stored picture.
 * In remote mode Glide copies the source into its cache, and that copy is kept so saveImage can
 * put it in the gallery. In chat mode a stored or compressed local copy is shown first, and a load
 * button lets the user download the full picture on a background thread. The download writes it to
 * local storage, records its file name on both the in-memory message and its database row, then
 * posts back to the UI thread to display it. The setter matching the mode must be called before
 * the view is created.
 */
package com.zentaria.dallas_core.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.app.config.PathConfig;
import com.zentaria.dallas_core.bean.ImageInfo;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.util.dialog.PhotoListFragment;
import com.zentaria.dallas_core.util.DallasUtils;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_core.util.toast.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class BigPicViewPagerFragment extends Fragment {
    /**
     * Picks the loading path in onCreateView: true uses imageInfo, false uses chatMessage.
     */
    private boolean remote;
    private ImageInfo imageInfo;
    /**
     * Set only by the Glide callback in remote mode, so in chat mode it stays null and saveImage
     * does nothing.
     */
    private File cachedFile;
    private Context context;
    private PhotoListFragment photoList;
    private ChatMessage chatMessage;

    @SuppressLint("ValidFragment")
    public BigPicViewPagerFragment(Context context, PhotoListFragment photoList, boolean remote) {
        this.context = context;
        this.photoList = photoList;
        this.remote = remote;
    }

    /**
     * Called from the download thread and from OkHttp callback threads, so the visibility change
     * is posted to the view's UI thread. It swaps the spinner back to the load button so the user
     * can retry.
     */
    private static void showLoadButton(final ProgressBar pb_load_pic, final RelativeLayout rl_load_pic) {
        rl_load_pic.post(new Runnable() {
            @Override
            public void run() {
                pb_load_pic.setVisibility(View.GONE);
                rl_load_pic.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Required before onCreateView when remote is true; otherwise reading the file path there
     * throws a NullPointerException.
     */
    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    /**
     * Required before onCreateView when remote is false; the chat branch reads it without a null
     * check.
     */
    public void setChatMessage(ChatMessage message) {
        this.chatMessage = message;
    }

    /**
     * Copies the cached picture into a SaveImage folder under the app root, registers it with
     * MediaStore, and asks the media scanner to index it. It quietly returns if nothing is cached
     * or the copy fails.
     */
    public void saveImage() {
        if (cachedFile == null) {
            return;
        }
        File appDir = new File(PathConfig.rootDir, "/SaveImage");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The name is built from the current formatted time, for example ts_ plus the time text
        // plus .jpg.
        String fileName = "ts_" + DateUtils2.formatDateTime(new Date()) + ".jpg";
        File file = new File(appDir, fileName);
        if (!FileUtils.copy(cachedFile.getAbsolutePath(), file.getAbsolutePath())) {
            return;
        }
        try {
            // A FileNotFoundException here is only logged, and the scan broadcast and toast still
            // follow.
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        getActivity().sendBroadcast(intent);
        ToastUtil.show(context, "图片已保存至" + file.getAbsolutePath() + "文件夹");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout has three parts: the zoomable image, a progress spinner, and a load-button
        // container. Only the chat branch wires up the spinner and button.
        View rootView = inflater.inflate(R.layout.view_pager_page_mo, container, false);
        final SubsamplingScaleImageView imageView = rootView.findViewById(R.id.imageView);
        final ProgressBar pb_load_pic = rootView.findViewById(R.id.progress_load_pic);
        final RelativeLayout rl_load_pic = rootView.findViewById(R.id.rl_load_pic);
        // A tap on the picture shows or hides the surrounding bars of the photo list that owns
        // this page.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoList.toggleBars();
            }
        });
        if (remote) {
            // The file path is turned into a file URI, so Glide reads a local file and hands back
            // its own cached copy as a File.
            String source = "file://" + imageInfo.getFilePath();
            Glide
                    .with(getActivity())
                    .download(source)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            // Keeps the cached File so saveImage can copy it later.
                            cachedFile = resource;
                            //根据目录读取图片方向 保证全屏后图片方向正确
                            imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0, new PointF(0, 0), BitmapUtils.readExifRotation(resource.getAbsolutePath())));
                        }
                    });
        } else {
            // Chat mode has two cases. If the message already holds a picture value, the load
            // button is hidden and that picture is shown. Otherwise the load button depends on
            // whether there is content to download.
            if (chatMessage.getPicBase() != null && !"".equals(chatMessage.getPicBase())) {
                rl_load_pic.setVisibility(View.GONE);
                String savePath = StoragePaths.BASE_PATH;
                StoragePaths.ensureDir(savePath);
                // Writes the message's base64 picture as a PNG under the base path, named from the
                // message UUID.
                String imgFileName = BitmapUtils.saveBase64Png(savePath, chatMessage.getUuid(), chatMessage.getPicBase());
                Log.d("wrwerwe", "PicBase:" + chatMessage.getPicBase());
                Log.d("wrwerwe", "Base64:" + imgFileName);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getBasePath() + chatMessage.getPicBase());
                if (bitmap != null) {
                    imageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0, new PointF(0, 0), BitmapUtils.readExifRotation(StoragePaths.getBasePath() + chatMessage.getPicBase())));
                }

            } else {
                // The content holds the download address; with no content there is nothing to
                // fetch, so the button stays hidden.
                if (chatMessage.getContent() != null && !"".equals(chatMessage.getContent())) {
                    rl_load_pic.setVisibility(View.VISIBLE);
                } else {
                    rl_load_pic.setVisibility(View.GONE);
                }

                Log.d("rwerwer", "messageContent:" + chatMessage.getContent());
                // A compressed copy is tried first, so something is on screen before the full
                // picture is fetched.
                if (!StringUtils.isEmpty(chatMessage.getPicCompress())) {
                    Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getBasePath() + chatMessage.getPicCompressBase());
                    if (bitmap != null) {
                        imageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0, new PointF(0, 0), BitmapUtils.readExifRotation(StoragePaths.getBasePath() + chatMessage.getPicBase())));
                    } else {
                        // If the compressed file cannot be decoded from the in-memory message, the
                        // stored row is looked up and its compressed file name is tried instead.
                        ChatMessage message = ChatDao.findMessage(chatMessage);
                        Bitmap bitmap2 = BitmapFactory.decodeFile(StoragePaths.getBasePath() + message.getPicCompressBase());
                        if (bitmap2 != null) {
                            imageView.setImage(ImageSource.bitmap(bitmap2), new ImageViewState(0, new PointF(0, 0), BitmapUtils.readExifRotation(StoragePaths.getBasePath() + message.getPicBase())));
                        }
                    }
                }
                // Tapping the button hides it, shows the spinner, and starts the download on a new
                // thread so the main thread is never blocked.
                rl_load_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_load_pic.setVisibility(View.GONE);
                        pb_load_pic.setVisibility(View.VISIBLE);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The content ending picks the loader: .xxta is fetched and
                                // decoded below, any other ending is loaded by Glide.
                                if (!chatMessage.getContent().endsWith(".xxta")) {
                                    // A one-element array holds the result so the variable can be
                                    // filled inside the try block.
                                    File[] files = new File[1];
                                    files[0] = null;
                                    try {
                                        // Glide's get() blocks until the download finishes, which
                                        // is why it runs on the worker thread. The 100 x 200
                                        // values are only the size passed to downloadOnly.
                                        files[0] = Glide.with(AppContextHolder.getContext())
                                                .load(chatMessage.getContent())
                                                .downloadOnly(100, 200).get();
                                        // Copies Glide's cached file into app storage under a name
                                        // derived from the friend username and message time. The
                                        // returned name is what later reads use.
                                        String imgFileName = StoragePaths.saveFile(files[0], chatMessage.getFriendUsername(), chatMessage.getDatetime());
                                        // The name is set on both the in-memory message and the
                                        // stored row, so a reopened viewer finds the local picture
                                        // and skips the download.
                                        ChatMessage message = ChatDao.findMessage(chatMessage);
                                        chatMessage.setPicBase(imgFileName);
                                        message.setPicBase(imgFileName);
                                        DatabaseManager.getInstance().getPrimaryHelper().update(message);
                                        // Decoding and setImage are posted to the image view so
                                        // the view is touched only on the UI thread.
                                        imageView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The picture is shown and the spinner hidden only
                                                // when a file name was recorded.
                                                if (!StringUtils.isEmpty(chatMessage.getPicBase())) {
                                                    Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getBasePath() + chatMessage.getPicBase());
                                                    if (bitmap != null) {
                                                        imageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0, new PointF(0, 0), BitmapUtils.readExifRotation(StoragePaths.getBasePath() + chatMessage.getPicBase())));
                                                    }
                                                    pb_load_pic.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                        showLoadButton(pb_load_pic, rl_load_pic);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        showLoadButton(pb_load_pic, rl_load_pic);
                                    }
                                } else if (chatMessage.getContent().endsWith(".xxta")) {
                                    String httpUrl = chatMessage.getContent();
                                    // enqueue returns at once and OkHttp calls the callback on its
                                    // own thread, so the worker thread only starts the request.
                                    OkHttpClient client = new OkHttpClient();
                                    Request request = new Request.Builder().url(httpUrl).build();
                                    client.newCall(request).enqueue(new Callback() {

                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            e.printStackTrace();
                                            Log.i("DOWNLOAD", "download failed");
                                            showLoadButton(pb_load_pic, rl_load_pic);
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            InputStream is = null;
                                            // The response body is copied to disk in 2048-byte
                                            // chunks until read returns -1.
                                            byte[] buf = new byte[2048];
                                            int len = 0;
                                            FileOutputStream fos = null;
                                            // Set only after the whole body is written and
                                            // flushed. The finally block uses it to skip the
                                            // decode step after a partial or failed write.
                                            boolean written = false;
                                            // 储存下载文件的目录
                                            String savePath = StoragePaths.getBasePath();
                                            String imgFileName = null;
                                            try {
                                                // The file name is the md5 of friend username plus
                                                // message time, so the same message always maps to
                                                // the same file and a repeat download overwrites it.
                                                // If hashing throws, the name stays null, and the
                                                // File constructor below then throws
                                                // NullPointerException, which is caught and restores
                                                // the load button.
                                                imgFileName = DallasUtils.md5(chatMessage.getFriendUsername() + chatMessage.getDatetime());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                is = response.body().byteStream();

                                                // The file is stored directly in the base directory,
                                                // the same place the display code reads from with
                                                // the base path plus the file name.
                                                File file = new File(savePath, imgFileName);

                                                fos = new FileOutputStream(file);

                                                while ((len = is.read(buf)) != -1) {
                                                    fos.write(buf, 0, len);
                                                }
                                                fos.flush();
                                                written = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // 下载失败
                                                showLoadButton(pb_load_pic, rl_load_pic);
                                            } finally {
                                                // Both streams are closed even after a failure, and
                                                // close errors are ignored so they cannot hide the
                                                // download result.
                                                if (is != null) {
                                                    try {
                                                        is.close();
                                                    } catch (IOException e) {
                                                    }
                                                }
                                                if (fos != null) {
                                                    try {
                                                        fos.close();
                                                    } catch (IOException e) {
                                                    }
                                                }
                                                // A return inside finally ends the callback here
                                                // when nothing was written, so no file name is
                                                // recorded.
                                                if (!written) {
                                                    return;
                                                }
                                                try {
                                                    // Reads the downloaded file back as text for base64
                                                    // decoding.
                                                    String imgBase = StoragePaths.readBase64(StoragePaths.getBasePath() + imgFileName);
                                                    // Drops the single character at index 19 before
                                                    // decoding. For 25 characters, indices 0 to 18 and
                                                    // 20 to 24 are kept, giving 24. Text shorter than 20
                                                    // characters throws here and lands in the outer
                                                    // catch.
                                                    Bitmap bitmap = BitmapUtils.decodeBase64Bitmap(
                                                                        imgBase.substring(0, 19) + imgBase.substring(20));
                                                    //保存文件
                                                    File file = new File(StoragePaths.getBasePath() + imgFileName);

                                                    try {
                                                        FileOutputStream out = new FileOutputStream(file);
                                                        BufferedOutputStream bos = new BufferedOutputStream(out);
                                                        //bitmap 就是 需要保存的 数据流 ,可以是 从网络获取到的，或 本地处理获得。
                                                        try {
                                                            // Re-encodes as JPEG at quality 100. A null bitmap
                                                            // makes this throw a NullPointerException, which
                                                            // skips the record and display steps and lands in
                                                            // the outer catch.
                                                            bitmap.compress(Bitmap.CompressFormat.JPEG,
                                                                    100,
                                                                    bos);
                                                            bos.flush();
                                                        } finally {
                                                            // The inner finally closes the buffered stream,
                                                            // which also closes the file stream it wraps, even
                                                            // if compress or flush throws.
                                                            bos.close();
                                                        }
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // As in the Glide path, the name is written to the
                                                    // in-memory message and the database row so the
                                                    // local file is reused next time.
                                                    ChatMessage message = ChatDao.findMessage(chatMessage);
                                                    chatMessage.setPicBase(imgFileName);
                                                    message.setPicBase(imgFileName);
                                                    DatabaseManager.getInstance().getPrimaryHelper().update(message);

                                                    // The result is posted back to the image view's UI
                                                    // thread. The spinner is hidden only once a file
                                                    // name is set.
                                                    imageView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (!StringUtils.isEmpty(chatMessage.getPicBase())) {
                                                                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getBasePath() + chatMessage.getPicBase());
                                                                if (bitmap != null) {
                                                                    imageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0, new PointF(0, 0), BitmapUtils.readExifRotation(StoragePaths.getBasePath() + chatMessage.getPicBase())));
                                                                }
                                                                pb_load_pic.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                });
            }
        }
        // The view is returned at once. Loads in remote mode and after a button tap finish later
        // through callbacks that update these same views.
        return rootView;
    }
}
