package enums

import collections.util.AbstractList2
import java.io.Serializable

class EnumEntriesList<E : Enum<E>>(val entries: Array<E>)
    : AbstractList2<E>(), EnumEntries<E>, Serializable {

    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override operator fun contains(element: E): Boolean {
        // Check that ordinal is in bounds and this element actually has that ordinal,
        // meaning it's not from some other enum class.
        val ordinal = element.ordinal
        return ordinal >= 0 && ordinal < entries.size && entries[ordinal] == element
    }

    /**
     * The ordinal doubles as the index; getOrNull turns an out-of-range ordinal into -1.
     */
    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * Lookup only checks the slot at the element's ordinal, so first and last index coincide.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)
}
