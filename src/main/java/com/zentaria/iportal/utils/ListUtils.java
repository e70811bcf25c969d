/*
 * Null-tolerant collection checks and list copies. Both copy methods return a new ArrayList, which
 * is empty for null input.
 */
package com.zentaria.iportal.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /** The entries without repeats, first occurrence kept, order kept. */
    public static <T> List<T> distinctList(List<T> list) {
        if (list == null) {
            return new ArrayList<T>();
        }
        // LinkedHashSet drops repeats by equals/hashCode while keeping insertion order: [a, b, a,
        // c] gives [a, b, c].
        return new ArrayList<T>(new LinkedHashSet<T>(list));
    }

    public static <T> List<T> copyList(List<T> list) {
        // The copy is shallow, so its elements are shared with the input.
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
