/*
 * Supplies the drawables that Html.fromHtml places into a chat TextView. A base64 data URI is
 * decoded at once, while any other source gets a ScaledBitmapDrawable placeholder that Glide fills
 * later. After Glide finishes, the TextView's text is set again so the layout picks up the
 * placeholder's new bounds. Each path scales the image down to fit a box as wide as the screen and
 * twice as tall, and never enlarges it; the decode and Glide paths also keep a 60dp horizontal
 * margin. The Context must be an Activity, because getImageBounds casts it to read the display
 * width.
 */
package com.zentaria.iportal.utils.xiaoxiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.iportal.adapter.xiaoxiao.ChatMsgAdapter;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;

import java.io.InputStream;
import java.net.URL;

public class HtmlImageGetter implements Html.ImageGetter {
    private final Context context;
    private TextView textView;
    private ChatMsgAdapter adapter;

    /**
     * The view is cast to TextView, so passing any other view type throws ClassCastException.
     */
    public HtmlImageGetter(View textView, Context context) {
        this.context = context;
        this.textView = (TextView) textView;
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
    }

    /**
     * 以屏幕宽度为宽、按 19:17 的比例计算高的区域
     */
    public Rect getCardRect(Context context) {
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // Integer math: on a 1080 px wide display this gives 1080 * 19 / 17 = 1207.
        int height = width * 19 / 17;
        return new Rect(0, 0, width, height);
    }

    /**
     * 图片显示的最大区域：宽为屏幕宽度，高为屏幕宽度的两倍
     */
    public Rect getImageBounds(Context context) {
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // On a 1080 px wide display the box is 1080 by 2160.
        return new Rect(0, 0, width, width * 2);
    }


    /**
     * base64 图片直接解码；网络图片先返回占位 Drawable，由 Glide 异步加载完成后再刷新文本，
     * 这种方式确保了不会阻塞主线程
     */

    @Override
    public Drawable getDrawable(String s) {
        if (StringUtils2.isEmpty(s)) return null;
        // matches needs the whole string to fit, so the source must begin with data:image and
        // contain base64.
        if (s.matches("data:image.*base64.*")) {
            // The greedy .* removes everything up to and including the last occurrence of base64,
            // and the remaining text is Base64-decoded.
            byte[] decodedBytes = Base64.decode(s.replaceAll("data:image.*base64", ""), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            Rect rect = getImageBounds(context);
            //图片适配
            int maxWidth = rect.width() - CommonUtils.dpToPx(context, 60.0F);
            int maxHeight = rect.height();
            double scaleX = (double) drawable.getIntrinsicWidth() / (double) maxWidth;
            double scaleY = (double) drawable.getIntrinsicHeight() / (double) maxHeight;
            // The larger ratio marks the axis that overflows more. With a 1800 by 1000 image,
            // scaleX is 2.0 and scaleY is about 0.46, so scale is 2 and the bounds become 900 by
            // 500.
            double scale = Math.max(scaleX, scaleY);
            if (scale < 1) {
                //图小不放大
                scale = 1;
            }
            // The casts truncate toward zero, so the bounds can be up to one pixel smaller than
            // the exact ratio.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() / scale), (int) (drawable.getIntrinsicHeight() / scale));

            return drawable;
        } else {
            // This is returned at once with empty bounds and draws nothing until the Glide
            // callback below sets its image.
            final ScaledBitmapDrawable placeholder = new ScaledBitmapDrawable();

            Glide.with(context)
                    .load(s)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            Rect rect = getImageBounds(context);
                            //图片适配
                            int maxWidth = rect.width() - CommonUtils.dpToPx(context, 60.0F);
                            int maxHeight = rect.height();
                            double scaleX = (double) drawable.getIntrinsicWidth() / (double) maxWidth;
                            double scaleY = (double) drawable.getIntrinsicHeight() / (double) maxHeight;
                            double scale = Math.max(scaleX, scaleY);
                            if (scale < 1) {
                                //图小不放大
                                scale = 1;
                            }
                            // The same fit as the base64 branch, but it is written onto the
                            // placeholder that is already in the text rather than onto the loaded
                            // drawable.
                            placeholder.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() / scale), (int) (drawable.getIntrinsicHeight() / scale));
                            placeholder.image = drawable;
                            textView.invalidate();
                            // invalidate only redraws with the old line heights. Setting the text
                            // again rebuilds the layout so it measures the placeholder with its
                            // new bounds.
                            textView.setText(textView.getText());
                        }
                    });

            return placeholder;
        }
    }

    /**
     * Draws nothing until image is set, then stretches it to the bounds. A BitmapDrawable is
     * drawn as a scaled bitmap, and any other drawable is drawn into the bounds.
     */
    public static class ScaledBitmapDrawable extends BitmapDrawable {
        protected Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image instanceof BitmapDrawable) {
                // A new scaled bitmap is created on every draw, without filtering, at the
                // placeholder's current bounds size.
                canvas.drawBitmap(Bitmap.createScaledBitmap(((BitmapDrawable) image).getBitmap(), getBounds().width(), getBounds().height(), false), 0, 0, getPaint());
            } else if (image != null) {
                image.setBounds(getBounds());
                image.draw(canvas);
            }
        }
    }

    /**
     * 获取图片网络源可能会耗时，所以使用AsyncTask实现后台异步获取
     */

    @SuppressLint("StaticFieldLeak")
    public class UrlImageTask extends AsyncTask<String, Void, Drawable> {
        /**
         * Starts as the drawable passed in and is replaced only by a download that succeeds.
         */
        Drawable result;

        public UrlImageTask(Drawable defaultDrawable) {
            this.result = defaultDrawable;
        }

        @Override
        protected Drawable doInBackground(String... strings) {
            // Runs on AsyncTask's background thread, so the network read stays off the main
            // thread.
            return downloadDrawable(strings[0]);
        }

        public Drawable downloadDrawable(String source) {
            Drawable drawable = null;
            try {
                URL imgUrl = new URL(source);
                try (InputStream is = imgUrl.openStream()) {
                    drawable = Drawable.createFromStream(is, "");
                }
            } catch (final Exception e) {
                // Any failure here, such as a malformed URL or an I/O error, gives null, which
                // onPostExecute ignores.
                return null;
            }
            if (drawable == null) {
                return null;
            }
            Rect rect = getImageBounds(context);
            //图片适配
            int maxWidth = rect.width();
            int maxHeight = rect.height();
            double scaleX = (double) drawable.getIntrinsicWidth() / (double) maxWidth;
            double scaleY = (double) drawable.getIntrinsicHeight() / (double) maxHeight;
            double scale = Math.max(scaleX, scaleY);
            if (scale < 1) {
                //图小不放大
                scale = 1;
            }
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() / scale), (int) (drawable.getIntrinsicHeight() / scale));

            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            // A null download keeps the previous result.
            if (drawable != null) {
                result = drawable;
            }
        }
    }


    /**
     * Same setup as the two-argument constructor, plus it keeps the chat adapter.
     */
    public HtmlImageGetter(View textView, Context context, ChatMsgAdapter adapter) {
        this.context = context;
        this.textView = (TextView) textView;
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        this.adapter = adapter;
    }
}
