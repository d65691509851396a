/*
 * Extends Map with two abstract methods: getValue, which takes a key, and toMap, which returns a
 * Map.
 */
package collections.util;

import java.util.Map;

public interface MapView extends Map {

    Object getValue(Object key);

    Map toMap();
}
