/*
 * Shows a confirm/cancel dialog whose message may be plain text or HTML, and whose HTML links open
 * inside the app's web page activity. onCreate sets the layout, then findViews binds the views,
 * updateContent fills in the buttons and message, and bindClicks attaches the button handler;
 * updateContent relies on the views found just before it. On API N and above, linkifyHtml builds
 * spannedContent and replaces each link with a tappable span; below that, the HTML is converted as
 * is. Either button calls the optional listener and then dismisses the dialog.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.utils.StringUtils2;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ConfirmCancelDialog3 extends Dialog implements View.OnClickListener {
    private TextView titleView, contentView;
    private Button confirmButton, cancelButton;
    private View dividerView;
    /**
     * Kept as an Activity because a link tap starts a new activity from it.
     */
    private Activity activity;
    private String cancelText, confirmText, content;



    private ConfirmCancelListener listener;
    /**
     * Set from HTML content by updateContent; until then, the field is null.
     */
    SpannableStringBuilder spannedContent;

    /**
     * content must not be null, because isHtml calls contains on it while the dialog is being
     * created.
     */
    public ConfirmCancelDialog3(Activity context, String cancelText, String confirmText, String content) {
        super(context, R.style.Theme_CustomDialog);
        this.activity = context;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.content = content;
    }

    private String extractFirstLink(String html) {
        Document doc = Jsoup.parse(html);
        Element link = doc.select("a").first();
        if (link != null) {
            return link.attr("href");
        }
        return null;
    }

    private void updateContent() {
        // A null or empty cancelText hides both the cancel button and its divider, leaving a
        // single confirm button; confirmText is applied either way.
        if (!StringUtils2.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }else{
            cancelButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        confirmButton.setText(confirmText);

        if (isHtml(content)) {
            // Below API N linkifyHtml is skipped and the HTML is converted directly, so its links
            // keep their default URL handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                linkifyHtml(content);
            } else {
                spannedContent = new SpannableStringBuilder(Html.fromHtml(content));
            }
            contentView.setText(spannedContent);
            // 设置TextView支持点击
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // The LinkMovementMethod set above is what lets the clickable spans receive taps. A
            // highlight color of 0 is fully transparent, so a tapped link shows no background
            // highlight.
            contentView.setHighlightColor(0);
        } else {
            contentView.setText(content);
        }
    }

    @SuppressLint("WrongViewCast")
    private void findViews() {
        titleView = (TextView) findViewById(com.zentaria.iportalandroid.R.id.confirm_cancel_title);
        contentView = (TextView) findViewById(com.zentaria.iportalandroid.R.id.confirm_cancel_content);
        confirmButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_confirm);
        cancelButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.bt_cancel);
        dividerView = (View)findViewById(com.zentaria.iportalandroid.R.id.view);
    }

    public static boolean isHtml(String str) {
        // This is a rough test: any string containing both angle brackets counts, so "a < b > c"
        // is treated as HTML while "x < y" is not.
        return str.contains("<") && str.contains(">");
    }

    private void bindClicks() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void linkifyHtml(String html) {
        Spanned originalSpanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        spannedContent = new SpannableStringBuilder(originalSpanned);

        // getSpans returns the spans as an array before the loop starts, so removing and adding
        // spans inside the loop does not disturb the iteration.
        for (URLSpan span : spannedContent.getSpans(0, originalSpanned.length(), URLSpan.class)) {
            // Start and end are read before removeSpan, because a removed span no longer has a
            // position in the text.
            int start = spannedContent.getSpanStart(span);
            int end = spannedContent.getSpanEnd(span);
            spannedContent.removeSpan(span);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A link with an empty or null href does nothing when tapped.
                    if (span.getURL() != null && !span.getURL().isEmpty()) {
                        // Create GridViewItemInfo and pass to AtyWebViewTBS
                        TMenuGuide guidanceItem = new GridViewItemInfo();
                        guidanceItem.setWebURL(span.getURL());

                        Intent intent = new Intent(getContext(), AtyWebViewTBS.class);
                        intent.putExtra("itemInfo", guidanceItem);
                        activity.startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);  // This line applies the color to your ClickableSpan
                    ds.setUnderlineText(true);  // Optionally, add underline to the text
                }
            };

            spannedContent.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Link text is drawn blue twice over the same range: once by updateDrawState and once
            // by this separate ForegroundColorSpan.
            spannedContent.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void setListener(ConfirmCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The listener, if one is set, runs before dismiss.
        if (id == com.zentaria.iportalandroid.R.id.bt_cancel) {
            if (listener != null)
                listener.onCancel();
            this.dismiss();
        } else if (id == com.zentaria.iportalandroid.R.id.bt_confirm) {
            if (listener != null)
                listener.onConfirm();
            this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.daka_xuni_dialog);
        findViews();
        updateContent();
        bindClicks();
    }

    public interface ConfirmCancelListener {
        void onCancel();

        void onConfirm();
    }
}
