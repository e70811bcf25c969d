package com.zentaria.dallas_core.util.msgutil.emoji;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.fragments.BaseEmotionFragment;

/**
 * Tabs of the emoji panel of the older chat keyboard: the tab icon and the fragment that shows
 * the tab.
 */
public enum EmotionType {

    EMOTION_TYPE_CLASSIC(R.drawable.chat_status_classic, EmotionFragment.class),
    /**
     * Points at the base class rather than a panel, like EmotionXXTType.EMOTION_TYPE_MORE.
     */
    EMOTION_TYPE_MORE(R.drawable.vector_emotion_more, BaseEmotionFragment.class);

    private int mEmotionTypeIcon;
    private Class mFragmentClass;

    EmotionType(int emotionTypeIcon, Class fragmentClass) {
        this.mEmotionTypeIcon = emotionTypeIcon;
        this.mFragmentClass = fragmentClass;
    }

    public int getEmotionTypeIcon() {
        return mEmotionTypeIcon;
    }

    public Class getFragmentClass() {
        return mFragmentClass;
    }
}
