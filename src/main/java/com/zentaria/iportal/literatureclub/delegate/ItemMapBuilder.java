/*
 * Builds an insertion-ordered map from TextRange keys to arbitrary objects through chained put and
 * putAll calls. build returns the builder's own map, not a copy, and a repeated key keeps its
 * first position.
 */
package com.zentaria.iportal.literatureclub.delegate;

import com.zentaria.iportal.literatureclub.bean.TextRange;

import java.util.LinkedHashMap;

public final class ItemMapBuilder
{
    private final LinkedHashMap<TextRange, Object> map = new LinkedHashMap<>();

    static ItemMapBuilder create()
    {
        return new ItemMapBuilder();
    }

    public final ItemMapBuilder put(TextRange item, Object delegate)
    {
        map.put(item, delegate);
        return this;
    }

    public final ItemMapBuilder putAll(LinkedHashMap<TextRange, Object> maps)
    {
        map.putAll(maps);
        return this;
    }

    public final LinkedHashMap<TextRange, Object> build()
    {
        return map;
    }
}
