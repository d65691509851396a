/*
 * Gathers map helpers as static methods, each forwarding its arguments unchanged to MapOperations,
 * MapFilters, MapCreation or MapConversions and returning the result as is. Naming the delegate
 * class keeps a call such as toList from resolving back to the method itself.
 */
package collections.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import functions.ItemClickListener;
import runtime.core.ValuePair;

public abstract class MapUtils extends MapConversions {
    public static Object getOrThrow(Map map, Object key) {
        return MapOperations.getOrThrow(map, key);
    }

    public static Map filter(Map map, ItemClickListener condition) {
        return MapFilters.filter(map, condition);
    }

    public static Map toMap(Map map) {
        return MapCreation.toMap(map);
    }

    public static Map emptyMap() {
        return MapCreation.emptyMap();
    }

    public static Map mapOfPair(ValuePair pair) {
        return MapCreation.mapOfPair(pair);
    }

    /**
     * The size is forwarded untouched, so the handling of zero or negative sizes is left to
     * MapCreation.
     */
    public static int mapCapacity(int size) {
        return MapCreation.mapCapacity(size);
    }

    public static Map emptyLinkedMap() {
        return MapOperations.emptyLinkedMap();
    }

    /**
     * Declared to return HashMap rather than Map, so callers can use it as a HashMap without a
     * cast.
     */
    public static HashMap hashMapOf(ValuePair... pairs) {
        return MapOperations.hashMapOf(pairs);
    }

    public static Map mapOf(ValuePair... pairs) {
        return MapOperations.mapOf(pairs);
    }

    public static Map linkedMapOf(ValuePair... pairs) {
        return MapOperations.linkedMapOf(pairs);
    }

    /**
     * The two plus overloads are chosen by the static type of the second argument: a Map selects
     * this one, and a ValuePair selects the next.
     */
    public static    Map plus(Map map, Map other) {
        return MapOperations.plus(map, other);
    }

    public static    Map plus(Map map, ValuePair pair) {
        return MapOperations.plus(map, pair);
    }

    /**
     * A List or any other Iterable selects this overload; a Map selects toMap(Map), because Map
     * does not extend Iterable.
     */
    public static    Map toMap(Iterable iterable) {
        return MapOperations.toMap(iterable);
    }

    public static    Map toMutableMap(Map map) {
        return MapOperations.toMutableMap(map);
    }

    public static    Map toSortedMap(Map map) {
        return MapOperations.toSortedMap(map);
    }

    public static    List toList(Map map) {
        return MapConversions.toList(map);
    }
}
