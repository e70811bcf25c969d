/*
 * Holds a static, process-wide table from bracketed emoticon tags to drawable resource ids, along
 * with ordered tag lists and the list of emotion types that drive the keyboard's tabs and pages.
 * Everything is filled once, in the static initializer, when the class is first used. The getters
 * hand out the shared collections themselves, so a caller that mutates one changes what every
 * other caller sees. Lookups go through getIconMap, which has data only for the classic type, and
 * getIconResId adds a default image for any tag or type with no entry.
 */
package com.zentaria.dallas_core.ui.view.keyboard.emotion;

import androidx.collection.ArrayMap;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

import java.util.ArrayList;
import java.util.List;

public class EmotionIconRegistry {

  /**
   * Display order of the classic tags. It is kept separately because ArrayMap stores entries
   * sorted by key hash, so iterating classicIcons would not follow the order of the put calls.
   */
  private static List<String> classicNames = new ArrayList<>();
  /**
   * Nothing in this class adds to this list or to otherNames, so both stay empty unless a caller
   * adds through the getters.
   */
  private static List<String> moreNames = new ArrayList<>();
  private static List<String> otherNames = new ArrayList<>();

  /**
   * Maps each classic tag to its drawable id, and is the only non-empty map getIconMap can return.
   */
  private static ArrayMap<String, Integer> classicIcons = new ArrayMap<>();
  private static ArrayMap<String, Integer> moreIcons = new ArrayMap<>();
  private static ArrayMap<String, Integer> defaultIcons = new ArrayMap<>();

  /**
   * A type's position in this list is its tab and page index in KeyBoardEmotionView, which builds
   * both its tab strip and its pager from this list.
   */
  private static List<EmotionType> emotionTypes = new ArrayList<>();

  static {

    // Only one type is registered, so that keyboard gets a single tab and a single page.
    emotionTypes.add(EmotionType.EMOTION_TYPE_CLASSIC);

    //经典表情
    classicIcons.put("[捂脸]", R.drawable.chat_wulian);
    // Keys match exactly, brackets included: a lookup of "[OK]" finds chat_ok, while "OK" or
    // "[ok]" falls back to the default image.
    classicIcons.put("[笑哭]", R.drawable.chat_xiaoku);
    classicIcons.put("[偷笑]", R.drawable.chat_touxiao);
    classicIcons.put("[流泪]", R.drawable.chat_liulei);
    classicIcons.put("[愉快]", R.drawable.chat_yukuai);
    classicIcons.put("[龇牙]", R.drawable.chat_chiya);
    classicIcons.put("[酷]", R.drawable.chat_ku);
    classicIcons.put("[憨笑]", R.drawable.chat_hanxiao);
    classicIcons.put("[大笑]", R.drawable.chat_daxiao);
    classicIcons.put("[惊讶]", R.drawable.chat_jingya);
    classicIcons.put("[流汗]", R.drawable.chat_liuhan);
    classicIcons.put("[坏笑]", R.drawable.chat_huaixiao);
    classicIcons.put("[鼓掌]", R.drawable.chat_guzhang);
    classicIcons.put("[害羞]", R.drawable.chat_haixiu);
    classicIcons.put("[疑问]", R.drawable.chat_yiwen);
    classicIcons.put("[吐舌]", R.drawable.chat_tushe);
    classicIcons.put("[微笑]", R.drawable.chat_weixiao);
    classicIcons.put("[皱眉]", R.drawable.chat_zhoumei);
    classicIcons.put("[发怒]", R.drawable.chat_fanu);
    classicIcons.put("[色]", R.drawable.chat_se);
    classicIcons.put("[失望]", R.drawable.chat_shiwang);
    classicIcons.put("[脸红]", R.drawable.chat_lianhong);
    classicIcons.put("[囧]", R.drawable.chat_jiong);
    classicIcons.put("[调皮]", R.drawable.chat_tiaopi);
    classicIcons.put("[思考]", R.drawable.chat_sikao);
    classicIcons.put("[睡觉]", R.drawable.chat_shuijiao);
    classicIcons.put("[加油]", R.drawable.chat_jiayou);
    classicIcons.put("[滑稽]", R.drawable.chat_huaji);
    classicIcons.put("[嘘]", R.drawable.chat_xu);
    classicIcons.put("[抠鼻]", R.drawable.chat_koubi);
    classicIcons.put("[惊吓]", R.drawable.chat_jingxia);
    classicIcons.put("[再见]", R.drawable.chat_zaijian);
    classicIcons.put("[666]", R.drawable.chat_liuliuliu);
    classicIcons.put("[天崩地裂]", R.drawable.chat_broken);
    classicIcons.put("[左哼哼]", R.drawable.chat_zuohengheng);
    classicIcons.put("[右哼哼]", R.drawable.chat_youhengheng);
    classicIcons.put("[可怜]", R.drawable.chat_kelian);
    classicIcons.put("[沧桑]", R.drawable.chat_cangshang);
    classicIcons.put("[吃瓜]", R.drawable.chat_chigua);
    classicIcons.put("[天啊]", R.drawable.chat_tiana);
    classicIcons.put("[吐血]", R.drawable.chat_tuxue);
    classicIcons.put("[托腮]", R.drawable.chat_tuosai);
    classicIcons.put("[多谢捧场]", R.drawable.chat_duoxiepengchang);
    classicIcons.put("[告辞]", R.drawable.chat_gaoci);
    classicIcons.put("[敲打]", R.drawable.chat_qiaoda);
    classicIcons.put("[生无可恋]", R.drawable.chat_no_love);
    classicIcons.put("[太阳]", R.drawable.chat_taiyang);
    classicIcons.put("[月亮]", R.drawable.chat_yueliang);
    classicIcons.put("[咖啡]", R.drawable.chat_coffee);
    classicIcons.put("[爱心]", R.drawable.chat_aixin);
    classicIcons.put("[心碎]", R.drawable.chat_xinsui);
    classicIcons.put("[玫瑰]", R.drawable.chat_meigui);
    classicIcons.put("[凋落]", R.drawable.chat_diaoluo);
    classicIcons.put("[狗头]", R.drawable.chat_goutou);
    classicIcons.put("[猪头]", R.drawable.chat_zhutou);
    classicIcons.put("[赞]", R.drawable.chat_zan);
    classicIcons.put("[胜利]", R.drawable.chat_shengli);
    classicIcons.put("[OK]", R.drawable.chat_ok);
    classicIcons.put("[抱拳]", R.drawable.chat_baoquan);
    classicIcons.put("[比心]", R.drawable.chat_bixin);
    classicIcons.put("[握手]", R.drawable.chat_shake);
    classicIcons.put("[100分]", R.drawable.chat_yibaifen);

    // These adds repeat the keys above in the same order. A new emoticon needs both a put and an
    // add: a tag only in the map gets no slot in the list, and a tag only in the list resolves to
    // the default image through getIconResId.
    classicNames.add("[捂脸]");
    classicNames.add("[笑哭]");
    classicNames.add("[偷笑]");
    classicNames.add("[流泪]");
    classicNames.add("[愉快]");
    classicNames.add("[龇牙]");
    classicNames.add("[酷]");
    classicNames.add("[憨笑]");
    classicNames.add("[大笑]");
    classicNames.add("[惊讶]");
    classicNames.add("[流汗]");
    classicNames.add("[坏笑]");
    classicNames.add("[鼓掌]");
    classicNames.add("[害羞]");
    classicNames.add("[疑问]");
    classicNames.add("[吐舌]");
    classicNames.add("[微笑]");
    classicNames.add("[皱眉]");
    classicNames.add("[发怒]");
    classicNames.add("[色]");
    classicNames.add("[失望]");
    classicNames.add("[脸红]");
    classicNames.add("[囧]");
    classicNames.add("[调皮]");
    classicNames.add("[思考]");
    classicNames.add("[睡觉]");
    classicNames.add("[加油]");
    classicNames.add("[滑稽]");
    classicNames.add("[嘘]");
    classicNames.add("[抠鼻]");
    classicNames.add("[惊吓]");
    classicNames.add("[再见]");
    classicNames.add("[666]");
    classicNames.add("[天崩地裂]");
    classicNames.add("[左哼哼]");
    classicNames.add("[右哼哼]");
    classicNames.add("[可怜]");
    classicNames.add("[沧桑]");
    classicNames.add("[吃瓜]");
    classicNames.add("[天啊]");
    classicNames.add("[吐血]");
    classicNames.add("[托腮]");
    classicNames.add("[多谢捧场]");
    classicNames.add("[告辞]");
    classicNames.add("[敲打]");
    classicNames.add("[生无可恋]");
    classicNames.add("[太阳]");
    classicNames.add("[月亮]");
    classicNames.add("[咖啡]");
    classicNames.add("[爱心]");
    classicNames.add("[心碎]");
    classicNames.add("[玫瑰]");
    classicNames.add("[凋落]");
    classicNames.add("[狗头]");
    classicNames.add("[猪头]");
    classicNames.add("[赞]");
    classicNames.add("[胜利]");
    classicNames.add("[OK]");
    classicNames.add("[抱拳]");
    classicNames.add("[比心]");
    classicNames.add("[握手]");
    classicNames.add("[100分]");

  }


  /**
   * Resolves a tag through the map for its type and substitutes vector_default_image when there is
   * no entry. For example, (EMOTION_TYPE_CLASSIC, "[OK]") gives chat_ok, while (EMOTION_TYPE_MORE,
   * "[OK]") gives the default because that type maps to an empty map.
   */
  public static int getIconResId(EmotionType emotionType, String key) {
    ArrayMap<String, Integer> iconMap = getIconMap(emotionType);
    Integer value = iconMap.get(key);
    return value == null ? R.drawable.vector_default_image : value;
  }

  /**
   * Returns the shared list itself, not a copy.
   */
  public static List<EmotionType> getEmotionTypes() {
    return emotionTypes;
  }

  /**
   * Switching on a null type throws NullPointerException. Every type other than classic gets a new
   * empty map on each call, so anything put into that map is lost.
   */
  public static ArrayMap<String, Integer> getIconMap(EmotionType emotionType) {

    switch (emotionType) {
      case EMOTION_TYPE_CLASSIC:
        return classicIcons;
      case EMOTION_TYPE_MORE:
        return new ArrayMap<>(0);
      default:
        return new ArrayMap<>(0);
    }
  }

  /**
   * Like the other name getters, this returns the live static list, in the order the tags were
   * added.
   */
  public static List<String> getClassicNames() {
    return classicNames;
  }

  public static List<String> getMoreNames() {
    return moreNames;
  }

  public static List<String> getOtherNames() {
    return otherNames;
  }
}
