package com.zentaria.dallas_mo.message.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zentaria.dallas_core.app.config.PathConfig;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.view.MyLinearLayout;
import com.zentaria.dallas_mo.view.ListViewForScrollView;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

/**
 * Adapter for ChatMessage rows. Each row kind has a "Receiver" and a "Me" holder, and only the
 * receiver variants bind username and nickname views. The context field is used both for the
 * failure toast and for the download progress dialog.
 */
public class ChatAdapterTest extends HeaderAndFooterAdapter<ChatMessage> {
    Context context;
    private static final int MAX_CONTENT_LENGTH = 14;

    public class ChatViewCallStateReceiverHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewCallStateReceiverHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) view.findViewById(R.id.tv_chat_notice_msg);

        }
    }

    public class ChatViewCallStateMeHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewCallStateMeHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) view.findViewById(R.id.tv_chat_notice_msg);
        }
    }

    public class ChatViewCallRecordReceiverHolder extends ViewHolder {
        public TextView timeView;
        public CheckBox moreCheckBox;
        public ImageView avatarView;
        public TextView usernameView;
        public TextView nickNameView;
        public TextView contentView;

        public ChatViewCallRecordReceiverHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = (CheckBox) view.findViewById(R.id.checkbox_more);
            avatarView = (ImageView) view.findViewById(R.id.iv_chat_avatar);
            usernameView = (TextView) view.findViewById(R.id.tv_chat_msg_username);
            nickNameView = (TextView) view.findViewById(R.id.tv_chat_msg_usernick_name);
            contentView = (TextView) view
                    .findViewById(R.id.tv_chat_msg_content_text);
        }
    }

    public class ChatViewCallRecordMeHolder extends ViewHolder {
        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView contentText;

        public ChatViewCallRecordMeHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = (CheckBox) view.findViewById(R.id.checkbox_more);
            avatar = (ImageView) view.findViewById(R.id.iv_chat_avatar);
            contentText = (TextView) view.findViewById(R.id.tv_chat_msg_content_text);
        }
    }

    public class ChatViewMoreReceiverHolder extends ViewHolder {
        public TextView timeView;
        public CheckBox moreCheckBox;
        public ImageView avatarView;
        public TextView usernameView;
        public TextView nickNameView;
        public MyLinearLayout moreMessagesLayout;
        public TextView moreTitleView;
        public ListViewForScrollView moreList;
        public TextView moreDetailView;

        public ChatViewMoreReceiverHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = (CheckBox) view.findViewById(R.id.checkbox_more);
            avatarView = (ImageView) view.findViewById(R.id.iv_chat_avatar);
            usernameView = (TextView) view.findViewById(R.id.tv_chat_msg_username);
            nickNameView = (TextView) view.findViewById(R.id.tv_chat_msg_usernick_name);
            // The "more messages" bubble is a preview only. Its child views and embedded list are
            // made non-interactive so that touches go to the bubble as a whole.
            moreMessagesLayout = (MyLinearLayout) view.findViewById(R.id.ly_more_messages);
            moreMessagesLayout.setChildClickable(false);
            moreTitleView = (TextView) view.findViewById(R.id.tv_more_messages_title);
            moreList = (ListViewForScrollView) view.findViewById(R.id.list_more_messages);
            // A disabled, unpressed list takes no item clicks and shows no pressed highlight.
            moreList.setEnabled(false);
            moreList.setPressed(false);
            moreDetailView = (TextView) view.findViewById(R.id.tv_more_messages_detail);
        }
    }

    public class ChatViewMoreMeHolder extends ViewHolder {
        public TextView timeView;
        public CheckBox moreCheckBox;
        public ImageView avatarView;
        public MyLinearLayout moreMessagesLayout;
        public TextView moreTitleView;
        public ListViewForScrollView moreList;
        public TextView moreDetailView;

        public ChatViewMoreMeHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = (CheckBox) view.findViewById(R.id.checkbox_more);
            avatarView = (ImageView) view.findViewById(R.id.iv_chat_avatar);
            moreMessagesLayout = (MyLinearLayout) view.findViewById(R.id.ly_more_messages);
            moreMessagesLayout.setChildClickable(false);
            moreTitleView = (TextView) view.findViewById(R.id.tv_more_messages_title);

            moreList = (ListViewForScrollView) view.findViewById(R.id.list_more_messages);
            moreList.setEnabled(false);
            moreList.setPressed(false);
            moreDetailView = (TextView) view.findViewById(R.id.tv_more_messages_detail);
        }
    }

    public class ChatViewServiceTips01ReceiverHolder extends ViewHolder {
        public TextView timeView;
        public CheckBox moreCheckBox;
        public ImageView avatarView;
        public TextView usernameView;
        public TextView nickNameView;
        public TextView contentView;

        public RelativeLayout translateLayout;
        public ListViewForScrollView translateList;
        private LinearLayout contentLayout;
        private TextView quoteView;

        public ChatViewServiceTips01ReceiverHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = (CheckBox) view.findViewById(R.id.checkbox_more);
            avatarView = (ImageView) view.findViewById(R.id.iv_chat_avatar);
            usernameView = (TextView) view.findViewById(R.id.tv_chat_msg_username);
            nickNameView = (TextView) view.findViewById(R.id.tv_chat_msg_usernick_name);
            contentView = (TextView) view
                    .findViewById(R.id.tv_chat_msg_content_text);
            translateList = (ListViewForScrollView) view.findViewById(R.id.list_translate);
            translateLayout = (RelativeLayout) view.findViewById(R.id.lin_tranalate);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_chat_msg_content_layout);
            quoteView = (TextView) view.findViewById(R.id.tx_quote);
        }
    }

    public class ChatViewServiceTips02ReceiverHolder extends ViewHolder {
        public TextView timeView;
        public LinearLayout tipsLayout;
        public TextView tx1View;
        public TextView tx2View;
        public TextView tipsTitleView;
        public TextView tipsSubTitleView;
        public ListViewForScrollView tipsList;
        public TextView tipsDetailView;

        public ChatViewServiceTips02ReceiverHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            tipsLayout = (LinearLayout) view.findViewById(R.id.ly_tips);
            tx1View = (TextView) view.findViewById(R.id.tv_tx1);
            tx2View = (TextView) view.findViewById(R.id.tv_tx2);
            tipsTitleView = (TextView) view.findViewById(R.id.tv_tips_title);
            tipsSubTitleView = (TextView) view.findViewById(R.id.tv_tips_sub_title);
            // The Tips02, Tips03 and Tips04 holders look up the same view ids. Every layout
            // inflated for them must contain all of these ids, or the fields stay null.
            tipsList = (ListViewForScrollView) view.findViewById(R.id.list_tips);
            tipsDetailView = (TextView) view.findViewById(R.id.tv_tips_detail);
        }
    }

    public class ChatViewServiceTips03ReceiverHolder extends ViewHolder {
        public TextView timeView;
        public LinearLayout tipsLayout;
        public TextView tx1View;
        public TextView tx2View;
        public TextView tipsTitleView;
        public TextView tipsSubTitleView;
        public ListViewForScrollView tipsList;
        public TextView tipsDetailView;

        public ChatViewServiceTips03ReceiverHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            tipsLayout = (LinearLayout) view.findViewById(R.id.ly_tips);
            tx1View = (TextView) view.findViewById(R.id.tv_tx1);
            tx2View = (TextView) view.findViewById(R.id.tv_tx2);
            tipsTitleView = (TextView) view.findViewById(R.id.tv_tips_title);
            tipsSubTitleView = (TextView) view.findViewById(R.id.tv_tips_sub_title);
            tipsList = (ListViewForScrollView) view.findViewById(R.id.list_tips);
            tipsDetailView = (TextView) view.findViewById(R.id.tv_tips_detail);
        }
    }

    public class ChatViewServiceTips04ReceiverHolder extends ViewHolder {
        public TextView timeView;
        public LinearLayout tipsLayout;
        public TextView tx1View;
        public TextView tx2View;
        public TextView tipsTitleView;
        public TextView tipsSubTitleView;
        public ListViewForScrollView tipsList;
        public TextView tipsDetailView;

        public ChatViewServiceTips04ReceiverHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            tipsLayout = (LinearLayout) view.findViewById(R.id.ly_tips);
            tx1View = (TextView) view.findViewById(R.id.tv_tx1);
            tx2View = (TextView) view.findViewById(R.id.tv_tx2);
            tipsTitleView = (TextView) view.findViewById(R.id.tv_tips_title);
            tipsSubTitleView = (TextView) view.findViewById(R.id.tv_tips_sub_title);
            tipsList = (ListViewForScrollView) view.findViewById(R.id.list_tips);
            tipsDetailView = (TextView) view.findViewById(R.id.tv_tips_detail);
        }
    }

    /*****************
     * complaint
     *****************/
    public class ChatViewComplaintReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewComplaintReceiverHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) view.findViewById(R.id.tv_chat_notice_msg);

        }
    }

    public class ChatViewComplaintMeHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewComplaintMeHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) view.findViewById(R.id.tv_chat_notice_msg);

        }
    }

    /**
     * Shows the text cut to at most "max" lines, with the label appended in color1 when cutting
     * happened. It waits for layout because the view's width is 0 until it has been measured.
     * Empty or null text returns at once and leaves whatever text the view already had.
     */
    public void showEllipsizedText(final Context context, final TextView textView, final int max,
            final String text, final String lable, final int color1, final boolean showMore) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With showMore the full text is shown and no measuring is done.
                if (showMore) {
                    textView.setText(text);
                } else {
                    int width = textView.getWidth();
                    int padding = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    TextPaint paint = textView.getPaint();
                    // This estimates the label width as one text-size per character rather than
                    // measuring it with the paint.
                    float lableWidth = textView.getTextSize() * lable.length();
                    float finalWidth = width - padding - paddingRight;
                    // This is the pixel budget for all lines together. For example, width 500,
                    // padding 20 and 20, max 2, and a 4-character label at text size 30 give (500
                    // - 40) * 2 - 120 = 800 px.
                    float textWidth = finalWidth * max - lableWidth;

                    // Truncate to "max" lines, leaving room for the label
                    CharSequence ellipsizeText = TextUtils.ellipsize(text, paint, textWidth,
                            TextUtils.TruncateAt.END);
                    // A shorter result means ellipsize actually cut the text. Only then is the
                    // label added.
                    if (ellipsizeText.length() < text.length()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(ellipsizeText).append(lable);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(sb);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context
                                .getResources().getColor(color1));
                        // The color span covers just the label characters at the end of the built
                        // string.
                        ssb.setSpan(colorSpan, sb.length() - lable.length(), sb.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(ssb);
                    } else
                        textView.setText(text);
                }
                // removeOnGlobalLayoutListener exists from API 16; older releases only have the
                // removeGlobalOnLayoutListener name. The listener removes itself so the text is
                // set once per call and not on every later layout pass.
                if (Build.VERSION.SDK_INT >= 16) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private ViewGroup container;
    private ProgressDialog progressDialog;
    /**
     * This Handler is built without an explicit Looper, so it runs messages on the looper of the
     * thread that creates the adapter. Only what == 8 (failure) produces a toast; the success
     * message (what == 16) gets no handling here.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 8) {
                Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Downloads url into filePath on a background thread while a modal progress dialog is shown.
     */
    public class DownloadThread extends Thread {

        private String filePath;
        private String url;

        public DownloadThread(String filePath, String url) {
            this.filePath = filePath;
            this.url = url;
            // The dialog is created and shown in the constructor, so the thread object must be
            // constructed on the UI thread. The dialog lives in a single adapter field, so
            // constructing another DownloadThread replaces the reference to an earlier dialog.
            progressDialog = new ProgressDialog(context, 3);
            progressDialog.setMessage("正在下载");
            progressDialog.show();
            // The dialog cannot be cancelled by the user. It is only dismissed by the exception
            // and finally paths of run().
            progressDialog.setCancelable(false);
        }

        @Override
        public void run() {
            super.run();
            InputStream is = null;
            RandomAccessFile raf = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.setReadTimeout(30000);
                // The response code is read before the download directory is ensured. A non-200
                // code writes nothing and sends no message; only the dialog is dismissed, in
                // finally.
                int code = connection.getResponseCode();

                if (!new File(PathConfig.DOWNLOAD_PATH).exists()) {
                    new File(PathConfig.DOWNLOAD_PATH).mkdirs();
                }

                if (code == 200) {
                    is = connection.getInputStream();
                    // In "rwd" mode every write of file content is pushed synchronously to
                    // storage.
                    raf = new RandomAccessFile(filePath, "rwd");
                    // The body is copied in 3 KB chunks until read() returns -1.
                    byte[] buffer = new byte[3 * 1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        if (len < 0) {
                            LogUtils2.error("len = " + len);
                        }
                        raf.write(buffer, 0, len);
                    }

                    // The success message carries the local file path in obj.
                    Message message = Message.obtain();
                    message.what = 16;
                    message.obj = filePath;
                    downloadHandler.sendMessage(message);
                    raf.close();
                }

            } catch (SocketException e) {
                e.printStackTrace();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure, including a malformed URL or a write error, sends what 8 with
                // the path, which shows the failure toast.
                Message message = Message.obtain();
                message.what = 8;
                message.obj = filePath;
                downloadHandler.sendMessage(message);
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (is != null) {
                    closeQuietly(is);
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }

    }
}
