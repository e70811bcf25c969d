/*
 * Makes images in chat HTML tappable by attaching ImageClickSpan over the character that holds
 * each image. For an img tag it reads the source of the ImageSpan on the last character of the
 * output built so far. A data URI is attached directly. For any other source, Glide loads a bitmap
 * first, which encodeBitmap turns into Base64, and the span is attached when loading finishes.
 * Clicking opens IchatShowHtmlImgDialog with that string, and an a tag gets no handling.
 */
package com.zentaria.iportal.utils.xiaoxiao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.xiaoxiao.IchatShowHtmlImgDialog;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class MyTagHandler implements Html.TagHandler {
    private final Context context;

    public MyTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(final boolean opening, final String tag, Editable output, final XMLReader xmlReader) {
        // The img check ignores letter case using the default locale, but the a check below is
        // case-sensitive.
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            // 获取图片的 URL
            int len = output.length();
            // The query covers only the final character, which is where the image placeholder just
            // added to output sits.
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
            String imgURL = images[0].getSource();

            // 如果图片的 URL 不为空，则将其替换为点击事件
            if (!StringUtils2.isEmpty(imgURL)) {
                if (imgURL.matches("data:image.*base64.*")) {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span on that single character even if
                    // text is later inserted at either edge.
                    output.setSpan(new ImageClickSpan(context, imgURL), len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // 使用 Glide 加载图片
                    String finalImgURL = imgURL;
                    Glide.with(context)
                            .asBitmap()
                            .load(imgURL)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    // The format is the text after the last dot. For a source
                                    // ending in photo.jpg this gives jpg, so JPEG. If there is no
                                    // dot, lastIndexOf returns -1 and the whole URL is used, which
                                    // gives PNG. Unlike the data URI branch, this passes plain
                                    // Base64 with no data: prefix.
                                    String imageData = encodeBitmap(bitmap, finalImgURL.substring(finalImgURL.lastIndexOf(".") + 1));
                                    // This runs after Glide delivers the bitmap, using the len
                                    // captured when the tag was handled.
                                    output.setSpan(new ImageClickSpan(context, imageData), len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            });
                }
            }
        } else if (tag.equals("a")) {
        }
    }

    private static class ImageClickSpan extends ClickableSpan {
        private final Context context;
        private final String url;

        public ImageClickSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View view) {
            IchatShowHtmlImgDialog dialog = new IchatShowHtmlImgDialog(context, url);
            // Both callbacks are empty, so the dialog's own behaviour decides what happens on an
            // image tap or on close.
            dialog.setListener(new IchatShowHtmlImgDialog.ImageDialogListener() {
                @Override
                public void onImageClick() {
                }

                @Override
                public void onClose() {

                }
            });
            dialog.show();
        }
    }

    /**
     * JPEG is used for "jpg" or "jpeg", matched case-insensitively, and PNG otherwise. Output is
     * quality 100 Base64 with no line breaks.
     */
    private static String encodeBitmap(Bitmap bitmap, String imageformat) {
        // 将 Bitmap 编码为 Base64 字符串
        Bitmap.CompressFormat imageformatResp = Bitmap.CompressFormat.PNG;
        // Locale.ROOT makes the extension compare the same way on every device locale.
        imageformat = imageformat.toLowerCase(Locale.ROOT);
        if (imageformat.equals("png")) {
            imageformatResp = Bitmap.CompressFormat.PNG;
        } else if (imageformat.equals("jpeg") ||imageformat.equals("jpg")){
            imageformatResp = Bitmap.CompressFormat.JPEG;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // For PNG, compress ignores the quality value. For JPEG, 100 means the highest quality.
        bitmap.compress(imageformatResp, 100, baos);
        byte[] imageByteArray = baos.toByteArray();
        return Base64.encodeToString(imageByteArray, Base64.NO_WRAP);
    }
}
