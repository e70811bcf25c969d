package com.zentaria.dallas_core.ui.view.keyboard.emotion;

import androidx.collection.ArrayMap;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionXXTType;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji sets of the XXT keyboard: the tabs (EmotionXXTType) and, per tab, the token-to-drawable
 * map and the display order. The classic set is the one of EmotionIconRegistry; the picture,
 * text and cat sets hold the tokens registered here (none yet), so their pages are empty.
 */
public class EmotionPageProvider {

    private static final List<EmotionXXTType> emotionTypes = new ArrayList<>();
    private static final List<String> picNames = new ArrayList<>();
    private static final List<String> textNames = new ArrayList<>();
    private static final List<String> catNames = new ArrayList<>();
    private static final ArrayMap<String, Integer> picIcons = new ArrayMap<>();
    private static final ArrayMap<String, Integer> textIcons = new ArrayMap<>();
    private static final ArrayMap<String, Integer> catIcons = new ArrayMap<>();

    static {
        emotionTypes.add(EmotionXXTType.EMOTION_TYPE_CLASSIC);
        emotionTypes.add(EmotionXXTType.EMOTION_TYPE_PIC);
        emotionTypes.add(EmotionXXTType.EMOTION_TYPE_TEXT);
        emotionTypes.add(EmotionXXTType.EMOTION_TYPE_CAT);
    }

    public static List<EmotionXXTType> getEmotionTypes() {
        return emotionTypes;
    }

    /** Token-to-drawable map of a tab; an empty map for a tab without icons. */
    public static ArrayMap<String, Integer> getEmotionMap(EmotionXXTType emotionType) {
        switch (emotionType) {
            case EMOTION_TYPE_CLASSIC:
                return EmotionIconRegistry.getIconMap(EmotionType.EMOTION_TYPE_CLASSIC);
            case EMOTION_TYPE_PIC:
                return picIcons;
            case EMOTION_TYPE_TEXT:
                return textIcons;
            case EMOTION_TYPE_CAT:
                return catIcons;
            default:
                return new ArrayMap<>(0);
        }
    }

    /** Drawable of a token, vector_default_image when the tab has no such token. */
    public static int getIconResId(EmotionXXTType emotionType, String key) {
        Integer value = getEmotionMap(emotionType).get(key);
        return value == null ? R.drawable.vector_default_image : value;
    }

    public static List<String> getPicNames() {
        return picNames;
    }

    public static List<String> getTextNames() {
        return textNames;
    }

    public static List<String> getCatNames() {
        return catNames;
    }
}
