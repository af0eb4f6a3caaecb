package com.google.android.gms.common.c;

import android.support.v4.util.ArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class d {
    /**
     * Creates a map for the expected size: an ArrayMap for small sizes, otherwise a HashMap.
     *
     * @param expectedSize the expected size of the new map
     * @return the newly created map
     */
    public static Map a(int expectedSize) {
        return (expectedSize <= 256) ? new ArrayMap(expectedSize) : new HashMap(expectedSize, 1.0F);
    }

    /**
     * Constructs an unmodifiable java.util.Map containing three key value pairs.
     */
    public static Map a(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3) {
        Map map = a(3);
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        return Collections.unmodifiableMap(map);
    }
}
