package com.gntv.tv.common.utils;

import java.util.Collection;

public class CollectionUtil {

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
