/*
 * Turns chat message text into a SpannableString in which web addresses become clickable spans and
 * bracketed tokens such as "[OK]" are drawn as drawable images, and separately tests whether a
 * text holds any token from a third table. Both parse methods refill two static token tables, run
 * a link pass and then a small-image pass followed by a large-image pass over the same
 * SpannableString. Each image pass handles one token per call and recurses past it, so spans pile
 * up on the one shared string. Tokens resolve to drawables by resource name at run time, so a
 * token whose name has no drawable is left as plain text.
 */
package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentaria.dallas_core.bean.MenuBean;
import com.zentaria.dallas_core.fragments.BaseFragment;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.main.FrgWebView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless apart from three static lookup tables; every public method fills the tables it needs
 * before reading them, so no separate setup call is required.
 */
public class ChatEmojiHelper {
    /**
     * Maps an exact bracketed token to the drawable name of a small inline image; filled by both
     * parse methods on each call, and repeated puts just overwrite the same values.
     */
    private static HashMap<String, String> emojiDrawables = new HashMap<>();

    /**
     * Maps an exact token to the drawable name of a large image, scaled well above line height by
     * setLargeEmojiSpans.
     */
    private static HashMap<String, String> pictureTextEmojis = new HashMap<>();

    /**
     * Read only by hasCatEmoji; holds the picture-text entries plus a further group of tokens that
     * the parse methods do not render.
     */
    private static HashMap<String, String> catEmojis = new HashMap<>();

    /**
     * Parses text for display, with links that open a web view fragment through the given
     * fragment; the fragment is dereferenced only when a link is clicked, so it must still be
     * usable then.
     */
    public static CharSequence parseWithLinks(Context context, String htmlText, final BaseFragment fragment) {
        // The same entries are written in parseText; keep both lists aligned so both entry points
        // render the same tokens.
        emojiDrawables.put("[捂脸]", "chat_wulian");
        emojiDrawables.put("[笑哭]", "chat_xiaoku");
        emojiDrawables.put("[偷笑]", "chat_touxiao");
        emojiDrawables.put("[流泪]", "chat_liulei");
        emojiDrawables.put("[愉快]", "chat_yukuai");
        emojiDrawables.put("[龇牙]", "chat_chiya");
        emojiDrawables.put("[酷]", "chat_ku");
        emojiDrawables.put("[憨笑]", "chat_hanxiao");
        emojiDrawables.put("[大笑]", "chat_daxiao");
        emojiDrawables.put("[惊讶]", "chat_jingya");
        emojiDrawables.put("[流汗]", "chat_liuhan");
        emojiDrawables.put("[坏笑]", "chat_huaixiao");
        emojiDrawables.put("[鼓掌]", "chat_guzhang");
        emojiDrawables.put("[害羞]", "chat_haixiu");
        emojiDrawables.put("[疑问]", "chat_yiwen");
        emojiDrawables.put("[吐舌]", "chat_tushe");
        emojiDrawables.put("[微笑]", "chat_weixiao");
        emojiDrawables.put("[皱眉]", "chat_zhoumei");
        emojiDrawables.put("[发怒]", "chat_fanu");
        emojiDrawables.put("[色]", "chat_se");
        emojiDrawables.put("[失望]", "chat_shiwang");
        emojiDrawables.put("[脸红]", "chat_lianhong");
        emojiDrawables.put("[囧]", "chat_jiong");
        emojiDrawables.put("[调皮]", "chat_tiaopi");
        emojiDrawables.put("[思考]", "chat_sikao");
        emojiDrawables.put("[睡觉]", "chat_shuijiao");
        emojiDrawables.put("[加油]", "chat_jiayou");
        emojiDrawables.put("[滑稽]", "chat_huaji");
        emojiDrawables.put("[嘘]", "chat_xu");
        emojiDrawables.put("[抠鼻]", "chat_koubi");
        emojiDrawables.put("[惊吓]", "chat_jingxia");
        emojiDrawables.put("[再见]", "chat_zaijian");
        emojiDrawables.put("[666]", "chat_liuliuliu");
        emojiDrawables.put("[天崩地裂]", "chat_broken");
        emojiDrawables.put("[左哼哼]", "chat_zuohengheng");
        emojiDrawables.put("[右哼哼]", "chat_youhengheng");
        emojiDrawables.put("[可怜]", "chat_kelian");
        emojiDrawables.put("[沧桑]", "chat_cangshang");
        emojiDrawables.put("[吃瓜]", "chat_chigua");
        emojiDrawables.put("[天啊]", "chat_tiana");
        emojiDrawables.put("[吐血]", "chat_tuxue");
        emojiDrawables.put("[托腮]", "chat_tuosai");
        emojiDrawables.put("[多谢捧场]", "chat_duoxiepengchang");
        emojiDrawables.put("[告辞]", "chat_gaoci");
        emojiDrawables.put("[敲打]", "chat_qiaoda");
        emojiDrawables.put("[生无可恋]", "chat_no_love");
        emojiDrawables.put("[太阳]", "chat_taiyang");
        emojiDrawables.put("[月亮]", "chat_yueliang");
        emojiDrawables.put("[咖啡]", "chat_coffee");
        emojiDrawables.put("[爱心]", "chat_aixin");
        emojiDrawables.put("[心碎]", "chat_xinsui");
        emojiDrawables.put("[玫瑰]", "chat_meigui");
        emojiDrawables.put("[凋落]", "chat_diaoluo");
        emojiDrawables.put("[狗头]", "chat_goutou");
        emojiDrawables.put("[猪头]", "chat_zhutou");
        emojiDrawables.put("[赞]", "chat_zan");
        emojiDrawables.put("[胜利]", "chat_shengli");
        emojiDrawables.put("[OK]", "chat_ok");
        emojiDrawables.put("[抱拳]", "chat_baoquan");
        emojiDrawables.put("[比心]", "chat_bixin");
        emojiDrawables.put("[握手]", "chat_shake");
        emojiDrawables.put("[100分]", "chat_yibaifen");

        // These call-state tokens are rendered at small size alongside the plain emoji.
        emojiDrawables.put("[我挂断-语音]", "chat_guaduan_me");
        emojiDrawables.put("[你挂断-语音]", "chat_guaduan_you");
        emojiDrawables.put("[我挂断-视频]", "chat_guaduan_v_me");
        emojiDrawables.put("[你挂断-视频]", "chat_guaduan_v_you");

        // Picture-text tokens are matched only by the large-image pass.
        pictureTextEmojis.put("[谢谢捧场-图文]", "chat_xiexiepengchang_pic");
        pictureTextEmojis.put("[收到-图文]", "chat_shoudao_pic");
        pictureTextEmojis.put("[谢谢-图文]", "chat_xiexie_pic");
        pictureTextEmojis.put("[好的-图文]", "chat_haode_pic");
        pictureTextEmojis.put("[垂头丧气-图文]", "chat_chuitousangqi_pic");
        pictureTextEmojis.put("[拜托-图文]", "chat_please_pic");
        pictureTextEmojis.put("[崇拜-图文]", "chat_admire_pic");
        pictureTextEmojis.put("[惊喜-图文]", "chat_suprise_pic");
        pictureTextEmojis.put("[生无可恋-图文]", "chat_no_love_pic");
        pictureTextEmojis.put("[再见-图文]", "chat_bye_pic");
        pictureTextEmojis.put("[目瞪口呆-图文]", "chat_what_pic");
        pictureTextEmojis.put("[失去理智-图文]", "chat_go_mad_pic");
        pictureTextEmojis.put("[联系我-图文]", "chat_call_me_pic");

        pictureTextEmojis.put("[谢谢捧场-文字]", "chat_xiexiepengchang_text");
        pictureTextEmojis.put("[收到-文字]", "chat_shoudao_text");
        pictureTextEmojis.put("[谢谢-文字]", "chat_xiexie_text");
        pictureTextEmojis.put("[好的-文字]", "chat_haode_text");
        pictureTextEmojis.put("[拜托-文字]", "chat_please_text");
        pictureTextEmojis.put("[惊喜-文字]", "chat_suprise_text");
        pictureTextEmojis.put("[再见-文字]", "chat_bye_text");
        pictureTextEmojis.put("[目瞪口呆-文字]", "chat_what_text");
        pictureTextEmojis.put("[联系我-文字]", "chat_call_me_text");

        // Spans are attached to this one object in place by every pass below, and it is what the
        // method returns.
        SpannableString spannableString = new SpannableString(htmlText);
        // 设置超链接
        Pattern webLinkPattern = Pattern.compile("([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://|[wW]{3}\\.|[wW][aA][pP]\\.|[fF][tT][pP]\\.|[fF][iI][lL][eE]\\.)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
        Matcher matcher = webLinkPattern.matcher(spannableString);
        // Each non-overlapping address gets its own clickable span.
        while (matcher.find()) {
            addWebLinkSpan(spannableString, matcher, fragment);
        }

        // A token is "[" followed by one or more non-"]" characters and then "]"; the
        // case-insensitive flag affects only matching, since the table lookup is exact, so "[ok]"
        // is not found under "[OK]".
        Pattern emoji = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        // Both passes share one try, so an exception in the small pass skips the large pass and
        // the text is returned with whatever spans were already set.
        try {
            setSmallEmojiSpans(context, spannableString,emoji, 0);

            setLargeEmojiSpans(context, spannableString,emoji, 0);
        } catch (Exception e) {
            LogUtils2.error("Pattern--" + e.getMessage());
        }
        // Link spans are set outside the try, so they survive a failure in either image pass.
        return spannableString;
    }

    /**
     * Same parsing as parseWithLinks, but links get spans from addLinkSpan, which takes no
     * fragment.
     */
    public static CharSequence parseText(Context context, String htmlText) {
        // Mirrors the tables filled in parseWithLinks.
        emojiDrawables.put("[捂脸]", "chat_wulian");
        emojiDrawables.put("[笑哭]", "chat_xiaoku");
        emojiDrawables.put("[偷笑]", "chat_touxiao");
        emojiDrawables.put("[流泪]", "chat_liulei");
        emojiDrawables.put("[愉快]", "chat_yukuai");
        emojiDrawables.put("[龇牙]", "chat_chiya");
        emojiDrawables.put("[酷]", "chat_ku");
        emojiDrawables.put("[憨笑]", "chat_hanxiao");
        emojiDrawables.put("[大笑]", "chat_daxiao");
        emojiDrawables.put("[惊讶]", "chat_jingya");
        emojiDrawables.put("[流汗]", "chat_liuhan");
        emojiDrawables.put("[坏笑]", "chat_huaixiao");
        emojiDrawables.put("[鼓掌]", "chat_guzhang");
        emojiDrawables.put("[害羞]", "chat_haixiu");
        emojiDrawables.put("[疑问]", "chat_yiwen");
        emojiDrawables.put("[吐舌]", "chat_tushe");
        emojiDrawables.put("[微笑]", "chat_weixiao");
        emojiDrawables.put("[皱眉]", "chat_zhoumei");
        emojiDrawables.put("[发怒]", "chat_fanu");
        emojiDrawables.put("[色]", "chat_se");
        emojiDrawables.put("[失望]", "chat_shiwang");
        emojiDrawables.put("[脸红]", "chat_lianhong");
        emojiDrawables.put("[囧]", "chat_jiong");
        emojiDrawables.put("[调皮]", "chat_tiaopi");
        emojiDrawables.put("[思考]", "chat_sikao");
        emojiDrawables.put("[睡觉]", "chat_shuijiao");
        emojiDrawables.put("[加油]", "chat_jiayou");
        emojiDrawables.put("[滑稽]", "chat_huaji");
        emojiDrawables.put("[嘘]", "chat_xu");
        emojiDrawables.put("[抠鼻]", "chat_koubi");
        emojiDrawables.put("[惊吓]", "chat_jingxia");
        emojiDrawables.put("[再见]", "chat_zaijian");
        emojiDrawables.put("[666]", "chat_liuliuliu");
        emojiDrawables.put("[天崩地裂]", "chat_broken");
        emojiDrawables.put("[左哼哼]", "chat_zuohengheng");
        emojiDrawables.put("[右哼哼]", "chat_youhengheng");
        emojiDrawables.put("[可怜]", "chat_kelian");
        emojiDrawables.put("[沧桑]", "chat_cangshang");
        emojiDrawables.put("[吃瓜]", "chat_chigua");
        emojiDrawables.put("[天啊]", "chat_tiana");
        emojiDrawables.put("[吐血]", "chat_tuxue");
        emojiDrawables.put("[托腮]", "chat_tuosai");
        emojiDrawables.put("[多谢捧场]", "chat_duoxiepengchang");
        emojiDrawables.put("[告辞]", "chat_gaoci");
        emojiDrawables.put("[敲打]", "chat_qiaoda");
        emojiDrawables.put("[生无可恋]", "chat_no_love");
        emojiDrawables.put("[太阳]", "chat_taiyang");
        emojiDrawables.put("[月亮]", "chat_yueliang");
        emojiDrawables.put("[咖啡]", "chat_coffee");
        emojiDrawables.put("[爱心]", "chat_aixin");
        emojiDrawables.put("[心碎]", "chat_xinsui");
        emojiDrawables.put("[玫瑰]", "chat_meigui");
        emojiDrawables.put("[凋落]", "chat_diaoluo");
        emojiDrawables.put("[狗头]", "chat_goutou");
        emojiDrawables.put("[猪头]", "chat_zhutou");
        emojiDrawables.put("[赞]", "chat_zan");
        emojiDrawables.put("[胜利]", "chat_shengli");
        emojiDrawables.put("[OK]", "chat_ok");
        emojiDrawables.put("[抱拳]", "chat_baoquan");
        emojiDrawables.put("[比心]", "chat_bixin");
        emojiDrawables.put("[握手]", "chat_shake");
        emojiDrawables.put("[100分]", "chat_yibaifen");

        emojiDrawables.put("[我挂断-语音]", "chat_guaduan_me");
        emojiDrawables.put("[你挂断-语音]", "chat_guaduan_you");
        emojiDrawables.put("[我挂断-视频]", "chat_guaduan_v_me");
        emojiDrawables.put("[你挂断-视频]", "chat_guaduan_v_you");

        pictureTextEmojis.put("[谢谢捧场-图文]", "chat_xiexiepengchang_pic");
        pictureTextEmojis.put("[收到-图文]", "chat_shoudao_pic");
        pictureTextEmojis.put("[谢谢-图文]", "chat_xiexie_pic");
        pictureTextEmojis.put("[好的-图文]", "chat_haode_pic");
        pictureTextEmojis.put("[垂头丧气-图文]", "chat_chuitousangqi_pic");
        pictureTextEmojis.put("[拜托-图文]", "chat_please_pic");
        pictureTextEmojis.put("[崇拜-图文]", "chat_admire_pic");
        pictureTextEmojis.put("[惊喜-图文]", "chat_suprise_pic");
        pictureTextEmojis.put("[生无可恋-图文]", "chat_no_love_pic");
        pictureTextEmojis.put("[再见-图文]", "chat_bye_pic");
        pictureTextEmojis.put("[目瞪口呆-图文]", "chat_what_pic");
        pictureTextEmojis.put("[失去理智-图文]", "chat_go_mad_pic");
        pictureTextEmojis.put("[联系我-图文]", "chat_call_me_pic");

        pictureTextEmojis.put("[谢谢捧场-文字]", "chat_xiexiepengchang_text");
        pictureTextEmojis.put("[收到-文字]", "chat_shoudao_text");
        pictureTextEmojis.put("[谢谢-文字]", "chat_xiexie_text");
        pictureTextEmojis.put("[好的-文字]", "chat_haode_text");
        pictureTextEmojis.put("[拜托-文字]", "chat_please_text");
        pictureTextEmojis.put("[惊喜-文字]", "chat_suprise_text");
        pictureTextEmojis.put("[再见-文字]", "chat_bye_text");
        pictureTextEmojis.put("[目瞪口呆-文字]", "chat_what_text");
        pictureTextEmojis.put("[联系我-文字]", "chat_call_me_text");

        SpannableString spannableString = new SpannableString(htmlText);
        // 设置超链接
        Pattern webLinkPattern = Pattern.compile("([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://|[wW]{3}\\.|[wW][aA][pP]\\.|[fF][tT][pP]\\.|[fF][iI][lL][eE]\\.)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
        Matcher matcher = webLinkPattern.matcher(spannableString);
        while (matcher.find()) {
            // Each address is handed to addLinkSpan, which needs no fragment.
            addLinkSpan(spannableString, matcher);
        }

        // Same token pattern and pass order as in parseWithLinks.
        Pattern emoji = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            setSmallEmojiSpans(context, spannableString,emoji, 0);

            setLargeEmojiSpans(context, spannableString,emoji, 0);
        } catch (Exception e) {
            LogUtils2.error("Pattern--" + e.getMessage());
        }
        return spannableString;
    }

    /**
     * 查看当前文字是否包含图文表情
     */
    public static boolean hasCatEmoji(Context context, String htmlText, final BaseFragment fragment) {
        // Holds every picture-text token plus a further group; only this method reads this table.
        catEmojis.put("[谢谢捧场-图文]", "chat_xiexiepengchang_pic");
        catEmojis.put("[收到-图文]", "chat_shoudao_pic");
        catEmojis.put("[谢谢-图文]", "chat_xiexie_pic");
        catEmojis.put("[好的-图文]", "chat_haode_pic");
        catEmojis.put("[垂头丧气-图文]", "chat_chuitousangqi_pic");
        catEmojis.put("[拜托-图文]", "chat_please_pic");
        catEmojis.put("[崇拜-图文]", "chat_admire_pic");
        catEmojis.put("[惊喜-图文]", "chat_suprise_pic");
        catEmojis.put("[生无可恋-图文]", "chat_no_love_pic");
        catEmojis.put("[再见-图文]", "chat_bye_pic");
        catEmojis.put("[失去理智-图文]", "chat_go_mad_pic");
        catEmojis.put("[目瞪口呆-图文]", "chat_what_pic");
        catEmojis.put("[联系我-图文]", "chat_call_me_pic");

        catEmojis.put("[谢谢捧场-文字]", "chat_xiexiepengchang_text");
        catEmojis.put("[收到-文字]", "chat_shoudao_text");
        catEmojis.put("[谢谢-文字]", "chat_xiexie_text");
        catEmojis.put("[好的-文字]", "chat_haode_text");
        catEmojis.put("[拜托-文字]", "chat_please_text");
        catEmojis.put("[惊喜-文字]", "chat_suprise_text");
        catEmojis.put("[再见-文字]", "chat_bye_text");
        catEmojis.put("[目瞪口呆-文字]", "chat_what_text");
        catEmojis.put("[联系我-文字]", "chat_call_me_text");

        catEmojis.put("[暂时离开-灰猫]", "chat_zanshilikai_cat");
        catEmojis.put("[优秀-灰猫]", "chat_youxiu_cat");
        catEmojis.put("[已发送-灰猫]", "chat_yifasong_cat");
        catEmojis.put("[让我想想-灰猫]", "chat_rangwoxiangxiang_cat");
        catEmojis.put("[委屈-灰猫]", "chat_weiqu_cat");
        catEmojis.put("[加油-灰猫]", "chat_jiayou_cat");
        catEmojis.put("[请多指教-灰猫]", "chat_qingduozhijiao_cat");
        catEmojis.put("[忙到飞起-灰猫]", "chat_mangdaofeiqi_cat");
        catEmojis.put("[开会啦-灰猫]", "chat_kaihuila_cat");
        catEmojis.put("[交给我吧-灰猫]", "chat_jiaogeiwoba_cat");
        catEmojis.put("[\u54d2\u54a9-\u7070\u732b]", "chat_damai_cat");
        catEmojis.put("[吃惊-灰猫]", "chat_chijing_cat");
        catEmojis.put("[滚-灰猫]", "chat_gun_cat");

        // Only the token scan below reads this string; no spans are set on it.
        SpannableString spannableString = new SpannableString(htmlText);

        Pattern emoji = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            Matcher imageMatcher = emoji.matcher(spannableString);

            // The first token that maps to an existing drawable ends the search with true.
            while (imageMatcher.find()) {
                String emojicon = imageMatcher.group();
                int imageIndexStart = imageMatcher.start();
                if (imageIndexStart < 0) {
                    continue;
                }
                // Tokens absent from catEmojis give null and are skipped by the emptiness check.
                String emojiIconName = catEmojis.get(emojicon);
                if (TextUtils.isEmpty(emojiIconName)) {
                    continue;
                }
                // getIdentifier returns 0 when no drawable of that name exists in the app package,
                // so a mapped name without a resource does not count.
                int resId = context.getResources().getIdentifier(emojiIconName, "drawable", context.getPackageName());
                if (resId != 0) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        // Reached when no token resolves or when any exception was swallowed above.
        return false;
    }

    /**
     * 设置小表情
     */
    private static void setSmallEmojiSpans(Context context, SpannableString spannableString, Pattern emoji, int tempStart) throws Exception {
        // Handles one token per call: the first token at or after tempStart that maps to an
        // existing drawable gets an image span, then a recursive call resumes after it and the
        // loop breaks; recursion depth grows with the number of images.
        Matcher imageMatcher = emoji.matcher(spannableString);
        while (imageMatcher.find()) {
            String emojicon = imageMatcher.group();
            int imageIndexStart = imageMatcher.start();
            // The fresh matcher always scans from index 0, so tokens before tempStart, already
            // handled by earlier calls, are skipped here. Example "a[OK]b[OK]": the first call
            // spans 1 to 5 and recurses with 5; that call skips the match at 1 and spans 6 to 10.
            if (imageIndexStart < tempStart) {
                continue;
            }
            // Only exact keys match; unknown tokens give null and are left as text.
            String emojiIconName = emojiDrawables.get(emojicon);
            if (TextUtils.isEmpty(emojiIconName)) {
                continue;
            }

            int resId = context.getResources().getIdentifier(emojiIconName, "drawable", context.getPackageName());

            // A mapped name with no drawable is skipped and the search goes on.
            if (resId == 0) {
                continue;
            }

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

            try {
                // A throwaway TextView at 16sp supplies the line height, so the image is a square
                // of that height plus 2 pixels.
                TextView textView = new TextView(context);
                textView.setText("表情");
                textView.setTextSize(16);
                Rect bounds = new Rect();
                Paint textPaint = textView.getPaint();
                String text = textView.getText().toString();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                int txtHeight = textView.getLineHeight() + 2;

                // 缩放到适合字体的尺寸
                bitmap = Bitmap.createScaledBitmap(bitmap, txtHeight, txtHeight, true);
            } catch (Exception e) {
                // 缩放到适合字体的尺寸
                int textSize = 14;
                // Fallback size is 14sp converted to pixels times 1.3 with integer division; at a
                // scale factor of 3.0, 14sp gives 42 and 42 * 13 / 10 = 54 pixels.
                int txtDynamicHeight = spToPx(textSize, context) * 13 / 10;
                bitmap = Bitmap.createScaledBitmap(bitmap, txtDynamicHeight, txtDynamicHeight, true);
            }


            // The span replaces the whole token text, brackets included, when drawn.
            ImageSpan span = new ImageSpan(context, bitmap);
            int indexEnd = imageIndexStart + emojicon.length();
            // Inclusive start and exclusive end: text typed right at the token's start joins the
            // span, but text typed at its end does not.
            spannableString.setSpan(span, imageIndexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 从当前表情之后继续查找
            if (indexEnd < spannableString.length()) {
                // When the token ends the string there is nothing left to scan, so the recursion
                // stops.
                setSmallEmojiSpans(context, spannableString, emoji, indexEnd);
            }
            // The recursive call has already handled the rest of the string, so this matcher
            // stops.
            break;
        }
    }

    /**
     * 设置大表情
     */
    private static void setLargeEmojiSpans(Context context, SpannableString spannableString, Pattern emoji, int tempStart) throws Exception {
        // Same one-token-per-call recursion as setSmallEmojiSpans, but it reads pictureTextEmojis
        // and makes much larger images.
        Matcher imageMatcher = emoji.matcher(spannableString);
        while (imageMatcher.find()) {
            String emojicon = imageMatcher.group();
            int imageIndexStart = imageMatcher.start();
            if (imageIndexStart < tempStart) {
                continue;
            }
            // Tokens that the small pass already spanned are absent from this table, so they are
            // skipped here.
            String emojiIconName = pictureTextEmojis.get(emojicon);
            if (TextUtils.isEmpty(emojiIconName)) {
                continue;
            }

            int resId = context.getResources().getIdentifier(emojiIconName, "drawable", context.getPackageName());

            if (resId == 0) {
                continue;
            }

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            int textSize = 16;
            // Size is 16sp in pixels times 5.3 with integer division; at a scale factor of 3.0, 48
            // * 53 / 10 = 254 pixels square.
            int targetSize = spToPx(textSize, context) * 53 / 10;
            bitmap = Bitmap.createScaledBitmap(bitmap, targetSize, targetSize, true);

            ImageSpan span = new ImageSpan(context, bitmap);
            int indexEnd = imageIndexStart + emojicon.length();
            spannableString.setSpan(span, imageIndexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 从当前表情之后继续查找
            if (indexEnd < spannableString.length()) {
                // Resumes after this token, as in the small pass.
                setLargeEmojiSpans(context, spannableString, emoji, indexEnd);
            }
            break;
        }
    }

    /**
     * Covers the matched address with a span whose click opens it in a FrgWebView pushed through
     * the fragment's support delegate.
     */
    private static void addWebLinkSpan(SpannableString spannableString, Matcher matcher, final BaseFragment fragment) {
        int start = matcher.start();
        int end = matcher.end();
        // The matched text is captured for the click handler, since the matcher moves on before
        // any click.
        final String url = matcher.group();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                String jumpUrl = "";
                if (!TextUtils.isEmpty(url)) {
                    // The scheme check is case-insensitive through character classes.
                    Pattern pattern = Pattern.compile("[hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://");
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find() && matcher.start() == 0) {
                        jumpUrl = url;
                    } else {
                        jumpUrl = "http://" + url;
                    }
                }
                // The address reaches the fragment as a GridViewItemInfo stored under the
                // "itemInfo" argument key.
                FrgWebView frgWebView = new FrgWebView();
                Bundle bundle = new Bundle();
                MenuBean menuBean = new GridViewItemInfo();
                menuBean.setWebUrl(jumpUrl);
                bundle.putSerializable("itemInfo", menuBean);
                frgWebView.setArguments(bundle);
                // Uses the fragment passed to parseWithLinks, so that fragment must still be
                // attached when the link is tapped.
                fragment.getSupportDelegate().start(frgWebView);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Sets the same kind of clickable span over the matched address, using the same scheme rule
     * and argument bundle as addWebLinkSpan, without a fragment parameter.
     */
    private static void addLinkSpan(SpannableString spannableString, Matcher matcher) {
        int start = matcher.start();
        int end = matcher.end();
        final String url = matcher.group();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                String jumpUrl = "";
                if (!TextUtils.isEmpty(url)) {
                    Pattern pattern = Pattern.compile("[hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://");
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find() && matcher.start() == 0) {
                        jumpUrl = url;
                    } else {
                        jumpUrl = "http://" + url;
                    }
                }
                Fragment frgWebView = new FrgWebView();
                Bundle bundle = new Bundle();
                MenuBean menuBean = new GridViewItemInfo();
                menuBean.setWebUrl(jumpUrl);
                bundle.putSerializable("itemInfo", menuBean);
                frgWebView.setArguments(bundle);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Converts scale-independent pixels to pixels with the display metrics, which include the
     * user's font scale, and truncates toward zero: at a scale factor of 3.0, 16sp gives 48.
     */
    static int spToPx(int sp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }
}
