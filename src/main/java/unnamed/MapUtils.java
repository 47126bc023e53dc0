/*
 * Builds maps from ColorStop pairs (first as key, second as value), from iterables of such pairs,
 * and from other maps. Results are the shared DefaultValues.EMPTY_MAP for no entries,
 * Collections.singletonMap for one, and an insertion-ordered LinkedHashMap presized by
 * calculateInitialCapacity otherwise, except that mapOf returns a LinkedHashMap even for one pair;
 * singleton results cannot be modified.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public abstract class MapUtils extends AbstractMapUtils {
    public static Object getOrFail(Object key, Map map) {
        Object obj = map.get(key);
        // containsKey is consulted only when get returns null, so a key mapped to null returns
        // null instead of failing.
        if (obj == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return obj;
    }

    public static int calculateInitialCapacity(int i) {
        // Negative sizes pass through unchanged, leaving the LinkedHashMap constructor to reject
        // them.
        if (i < 0) {
            return i;
        }
        if (i >= 3) {
            if (i < 1073741824) {
                // Sizes the table so i entries fit under the default 0.75 load factor: i = 10
                // gives 10/0.75 + 1 = 14.33, truncated to 14; i = 2 takes the branch below and
                // gives 3.
                return (int) ((i / 0.75f) + 1.0f);
            }
            return Integer.MAX_VALUE;
        }
        return i + 1;
    }

    public static Map mapOf(ColorStop... pairs) {
        if (pairs.length > 0) {
            LinkedHashMap map = new LinkedHashMap(calculateInitialCapacity(pairs.length));
            putPairs(map, pairs);
            return map;
        }
        return DefaultValues.EMPTY_MAP;
    }

    public static void putAllPairs(Map map, Iterable iterable) {
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            ColorStop pair = (ColorStop) it.next();
            // A repeated key keeps its first position but takes the later value.
            map.put(pair.first, pair.second);
        }
    }

    public static void putPairs(Map map, ColorStop[] pairs) {
        for (ColorStop pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }

    public static Map toMapFromIterable(Iterable iterable) {
        Map map;
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            switch (collection.size()) {
                case 0:
                    return DefaultValues.EMPTY_MAP;
                case 1:
                    // A List is read by index so no iterator is created.
                    ColorStop pair = (ColorStop) (iterable instanceof List ? ((List) iterable).get(0) : collection.iterator().next());
                    map = Collections.singletonMap(pair.first, pair.second);
                    return map;
                default:
                    LinkedHashMap map3 = new LinkedHashMap(calculateInitialCapacity(collection.size()));
                    // Duplicate keys here can still leave a single entry, and a LinkedHashMap is
                    // returned anyway.
                    putAllPairs(map3, iterable);
                    return map3;
            }
        }
        LinkedHashMap map2 = new LinkedHashMap();
        putAllPairs(map2, iterable);
        // Sized after collecting, so an iterable whose pairs collapse to one key still yields a
        // singletonMap.
        switch (map2.size()) {
            case 0:
                return DefaultValues.EMPTY_MAP;
            case 1:
                Map.Entry entry = (Map.Entry) map2.entrySet().iterator().next();
                map = Collections.singletonMap(entry.getKey(), entry.getValue());
                return map;
            default:
                return map2;
        }
    }

    public static Map toMapCopy(Map map) {
        switch (map.size()) {
            case 0:
                return DefaultValues.EMPTY_MAP;
            case 1:
                Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
                Map map2 = Collections.singletonMap(entry.getKey(), entry.getValue());
                return map2;
            default:
                return new LinkedHashMap(map);
        }
    }

    public static Map mapOfArray(ColorStop[] pairs) {
        switch (pairs.length) {
            case 0:
                return DefaultValues.EMPTY_MAP;
            case 1:
                ColorStop pair = pairs[0];
                Map map = Collections.singletonMap(pair.first, pair.second);
                return map;
            default:
                LinkedHashMap map2 = new LinkedHashMap(calculateInitialCapacity(pairs.length));
                putPairs(map2, pairs);
                return map2;
        }
    }
}
