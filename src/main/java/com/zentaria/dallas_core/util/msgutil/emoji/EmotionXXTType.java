/*
 * Lists the emotion panel tabs, each pairing a drawable icon with the fragment class shown for it.
 * EMOTION_TYPE_MORE points to the base fragment class itself.
 */
package com.zentaria.dallas_core.util.msgutil.emoji;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.fragments.BaseEmotionXXTFragment;

public enum EmotionXXTType {

    EMOTION_TYPE_CLASSIC( R.drawable.chat_status_classic, EmotionXXTFragment.class),
    EMOTION_TYPE_MORE(R.drawable.vector_emotion_more, BaseEmotionXXTFragment.class),
    EMOTION_TYPE_PIC(R.drawable.chat_status_pic, EmotionPicFragment.class),
    EMOTION_TYPE_TEXT(R.drawable.chat_status_text, EmotionTextFragment.class),
    EMOTION_TYPE_CAT(R.drawable.chat_status_cat, EmotionCatFragment.class);


    private int mEmotionTypeIcon;
    private Class mFragmentClass;

    /**
     * Stores both values as given; the raw Class type accepts any class.
     */
    EmotionXXTType(int emotionTypeIcon, Class fragmentClass) {
        this.mEmotionTypeIcon = emotionTypeIcon;
        this.mFragmentClass = fragmentClass;
    }

    public int getEmotionTypeIcon() { return mEmotionTypeIcon; }

    public Class getFragmentClass() { return mFragmentClass; }

}
