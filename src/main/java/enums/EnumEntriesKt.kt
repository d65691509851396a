/*
 * Wraps an enum's values array in an EnumEntriesList, exposing it as EnumEntries.
 */
package enums

public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> {
    return EnumEntriesList(entries)
}
