/*
 * Gives the shared drafts container a tint color from the skin resources and three child pages
 * keyed by their title strings: under review, published and not passed. The LinkedHashMap keeps
 * that insertion order when passed to the builder. getDefaultIndex returns 0, the position of the
 * first entry.
 */
package com.zentaria.iportal.literatureclub.delegate;

import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportalandroid.R;

import java.util.LinkedHashMap;

public class DraftsTopBarDelegate extends BaseDraftsDelegate {
    @Override
    public int getTintColor() {
        return skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.watermelon);
    }

    @Override
    public LinkedHashMap<String, BaseDelegate> createFragments(DelegateMapBuilder builder) {
        LinkedHashMap<String, BaseDelegate> mapping = new LinkedHashMap<>();
        mapping.put(getContext().getResources().getString(com.example.iddfacelibrary.R.string.under_review), new DraftsEamineDelegate());
        mapping.put("已发布", new DraftsPublishDelegate());
        mapping.put(getContext().getResources().getString(R.string.not_passed), new DraftsFailDelegate());
        return builder.putAll(mapping).build();
    }

    @Override
    public int getDefaultIndex() {
        return 0;
    }
}
