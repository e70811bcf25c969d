/*
 * Collects tag-to-delegate pairs into one insertion-ordered map through chained put and putAll
 * calls. A repeated tag replaces its delegate but keeps its first position.
 */
package com.zentaria.iportal.literatureclub.delegate;

import com.zentaria.iportal.app.BaseDelegate;

import java.util.LinkedHashMap;

public final class DelegateMapBuilder
{
    private final LinkedHashMap<String, BaseDelegate> map = new LinkedHashMap<>();

    static DelegateMapBuilder create()
    {
        return new DelegateMapBuilder();
    }

    public final DelegateMapBuilder put(String tag, BaseDelegate delegate)
    {
        map.put(tag, delegate);
        return this;
    }

    public final DelegateMapBuilder putAll(LinkedHashMap<String, BaseDelegate> maps)
    {
        map.putAll(maps);
        return this;
    }

    /**
     * Returns the builder's own map, so later puts on this builder still change it.
     */
    public final LinkedHashMap<String, BaseDelegate> build()
    {
        return map;
    }
}
