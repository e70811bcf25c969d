/*
 * Keeps a static lookup from bracketed emotion names to drawable resource ids, plus the ordered
 * list of emotion categories. The static block fills both once, at class load. getEmotionIcon
 * resolves a name through getEmojiIcons, which picks the table for a category, and falls back to a
 * default image when the name is absent. Only the classic category has entries; other categories
 * resolve to an empty map, so every lookup for them yields the default image.
 */
package com.zentaria.iportal.secondhandmarket.message.keyboard.emotion;

import androidx.collection.ArrayMap;

import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionIconMap {

    /**
     * Name-to-drawable table for the classic category; keys include the square brackets, matching
     * what EmotionSpanBuilder's pattern extracts from text.
     */
    private static ArrayMap<String, Integer> emojiIcons;
    /**
     * The order here decides the order of the tab row and the pager pages in KeyBoardEmotionView.
     */
    private static List<EmotionType> emotionTypes;

    static {

        emojiIcons = new ArrayMap<>();

        emotionTypes = new ArrayList<>();
        emotionTypes.add(EmotionType.EMOTION_TYPE_CLASSIC);
        emotionTypes.add(EmotionType.EMOTION_TYPE_MORE);

        // Keys must match the text exactly, so "[哈哈]" resolves while "哈哈" without brackets does
        // not.
        emojiIcons.put("[呵呵]",R.drawable.d_hehe);
        emojiIcons.put("[嘻嘻]",R.drawable.d_xixi);
        emojiIcons.put("[哈哈]",R.drawable.d_haha);
        emojiIcons.put("[爱你]",R.drawable.d_aini);
        emojiIcons.put("[挖鼻屎]",R.drawable.d_wabishi);
        emojiIcons.put("[吃惊]",R.drawable.d_chijing);
        emojiIcons.put("[晕]",R.drawable.d_yun);
        emojiIcons.put("[泪]",R.drawable.d_lei);
        emojiIcons.put("[馋嘴]",R.drawable.d_chanzui);
        emojiIcons.put("[抓狂]",R.drawable.d_zhuakuang);
        emojiIcons.put("[哼]",R.drawable.d_heng);
        emojiIcons.put("[可爱]",R.drawable.d_keai);
        emojiIcons.put("[怒]",R.drawable.d_nu);
        emojiIcons.put("[汗]",R.drawable.d_han);
        emojiIcons.put("[害羞]",R.drawable.d_haixiu);
        emojiIcons.put("[睡觉]",R.drawable.d_shuijiao);
        emojiIcons.put("[钱]",R.drawable.d_qian);
        emojiIcons.put("[偷笑]",R.drawable.d_touxiao);
        emojiIcons.put("[笑cry]",R.drawable.d_xiaoku);
        emojiIcons.put("[doge]",R.drawable.d_doge);
        emojiIcons.put("[喵喵]",R.drawable.d_miao);
        emojiIcons.put("[酷]",R.drawable.d_ku);
        emojiIcons.put("[衰]",R.drawable.d_shuai);
        emojiIcons.put("[闭嘴]",R.drawable.d_bizui);
        emojiIcons.put("[鄙视]",R.drawable.d_bishi);
        emojiIcons.put("[花心]",R.drawable.d_huaxin);
        emojiIcons.put("[鼓掌]",R.drawable.d_guzhang);
        emojiIcons.put("[悲伤]",R.drawable.d_beishang);
        emojiIcons.put("[思考]",R.drawable.d_sikao);
        emojiIcons.put("[生病]",R.drawable.d_shengbing);
        emojiIcons.put("[亲亲]",R.drawable.d_qinqin);
        emojiIcons.put("[怒骂]",R.drawable.d_numa);
        emojiIcons.put("[太开心]",R.drawable.d_taikaixin);
        emojiIcons.put("[懒得理你]",R.drawable.d_landelini);
        emojiIcons.put("[右哼哼]",R.drawable.d_youhengheng);
        emojiIcons.put("[左哼哼]",R.drawable.d_zuohengheng);
        emojiIcons.put("[嘘]",R.drawable.d_xu);
        emojiIcons.put("[委屈]",R.drawable.d_weiqu);
        emojiIcons.put("[吐]",R.drawable.d_tu);
        emojiIcons.put("[可怜]",R.drawable.d_kelian);
        emojiIcons.put("[打哈气]",R.drawable.d_dahaqi);
        emojiIcons.put("[挤眼]",R.drawable.d_jiyan);
        emojiIcons.put("[失望]",R.drawable.d_shiwang);
        emojiIcons.put("[顶]",R.drawable.d_ding);
        emojiIcons.put("[疑问]",R.drawable.d_yiwen);
        emojiIcons.put("[困]",R.drawable.d_kun);
        emojiIcons.put("[感冒]",R.drawable.d_ganmao);
        emojiIcons.put("[拜拜]",R.drawable.d_baibai);
        emojiIcons.put("[黑线]",R.drawable.d_heixian);
        emojiIcons.put("[阴险]",R.drawable.d_yinxian);
        emojiIcons.put("[打脸]",R.drawable.d_dalian);
        emojiIcons.put("[傻眼]",R.drawable.d_shayan);
        emojiIcons.put("[猪头]",R.drawable.d_zhutou);
        emojiIcons.put("[熊猫]",R.drawable.d_xiongmao);
        emojiIcons.put("[兔子]",R.drawable.d_tuzi);
    }

    public static int getEmotionIcon(EmotionType emotionType, String emotion) {
        Integer integer = getEmojiIcons(emotionType).get(emotion);
        // An unmapped name, such as "[abc]" or any name in a category without icons, gets the
        // default image rather than zero.
        return integer == null ? com.zentaria.dallas_mo.R.drawable.vector_default_image : integer.intValue();
    }

    public static  List<EmotionType> getEmotionTypes() {
        // Hands out the shared list itself, so changes made by a caller affect every later reader.
        return emotionTypes;
    }

    /**
     * For the classic category this returns the shared table itself, not a copy; the other
     * branches build a new empty map on every call. The type must be non-null, since switching on
     * null throws.
     */
    public static ArrayMap<String, Integer> getEmojiIcons(EmotionType emotionType) {
        switch (emotionType) {
            case EMOTION_TYPE_CLASSIC:
                return emojiIcons;
            case EMOTION_TYPE_MORE:
                return new ArrayMap<>(0);
            default:
                return new ArrayMap<>(0);
        }
    }
}
