/*
 * Collects array helpers behind one class. Every method forwards its arguments in the same order
 * to ArrayOperations, ArraysBase or ArrayContent and returns the delegate's result unchanged, with
 * no checks of its own, so the handling of null, empty or out-of-range input is left to the
 * delegate. Overloads are chosen at compile time by the static array type, and exceptions from a
 * delegate reach the caller as is.
 */
package collections.util;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.SortedSet;

import functions.ItemClickListener;

public abstract class ArrayUtils extends ArraysBase {

    /**
     * The only method here that delegates to ArrayContent rather than ArrayOperations or
     * ArraysBase.
     */
    public static String contentToString(Object[] array) {
        return ArrayContent.contentToString(array);
    }

    /**
     * Mask and marker are passed straight on to ArrayOperations.copyInto$default; this class
     * neither reads nor changes them.
     */
    public static byte[] copyInto$default(byte[] source, byte[] destination, int i, int i2, int i3, int mask, Object marker) {
        return ArrayOperations.copyInto$default(source, destination, i, i2, i3
            , mask, marker);
    }

    /**
     * The three int arguments keep their positions when forwarded, so a swap at the call site is
     * not caught here. The byte, char and Object copyInto overloads are chosen by the static array
     * type.
     */
    public static byte[] copyInto(byte[] source, byte[] destination, int i, int i2, int i3) {
        return ArrayOperations.copyInto(source, destination, i, i2, i3);
    }

    public static List asList(Object[] array) {
        return ArrayOperations.asList(array);
    }

    public static char[] copyInto(char[] source, char[] destination, int i, int i2, int i3) {
        return ArrayOperations.copyInto(source, destination, i, i2, i3);
    }

    /**
     * A String[] reaches this overload through array covariance, because no closer overload exists
     * for it.
     */
    public static   Object[] copyInto(Object[] source, Object[] destination, int i, int i2, int i3) {
        return ArrayOperations.copyInto(source, destination, i, i2, i3);
    }

    public static Object[] copyInto$default(Object[] source, Object[] destination, int i, int i2, int i3, int mask, Object marker) {
        return ArrayOperations.copyInto$default(source
            , destination, i, i2, i3, mask, marker);
    }

    public static byte[] copyOfRange(byte[] array, int i, int i2) {
        return ArrayOperations.copyOfRange(array, i, i2);
    }

    public static   Object[] copyOfRange(Object[] array, int i, int i2) {
        return ArrayOperations.copyOfRange(array, i, i2);
    }

    public static void fill(Object[] array, Object element, int i, int i2) {
        ArrayOperations.fill(array, element, i, i2);
    }

    public static void fill$default(Object[] array, Object element, int i, int i2, int mask, Object marker) {
        ArrayOperations.fill$default(array, element, i
            , i2, mask, marker);
    }

    public static void fill(int[] array, int value, int i, int i2) {
        ArrayOperations.fill(array, value, i, i2);
    }

    /**
     * Although it is named fill rather than fill$default, it takes mask and marker. A six-argument
     * call with an int[] resolves here, while a four-argument call picks the overload above.
     */
    public static void fill(int[] array, int value, int i, int i2, int mask, Object marker) {
        ArrayOperations.fill(array, value, i, i2, mask, marker);
    }

    public static   Object[] plus(Object[] array, Object[] elements) {
        return ArrayOperations.plus(array, elements);
    }

    /**
     * ArraysBase is named explicitly because an unqualified contains with these exact parameter
     * types would resolve to this method and recurse without end. The same holds for each
     * ArraysBase call below.
     */
    public static boolean contains(char[] array, char c) {
        return ArraysBase.contains(array, c);
    }

    public static Iterable asIterable(Object[] array) {
        return ArraysBase.asIterable(array);
    }

    public static   SortedSet toSortedSet(Comparable[] array) {
        return ArrayOperations.toSortedSet(array);
    }

    public static   sequences.ElementSequence asSequence(Object[] array) {
        return ArraysBase.asSequence(array);
    }

    public static boolean contains(byte[] array, byte b) {
        return ArraysBase.contains(array, b);
    }

    public static boolean contains(long[] array, long j) {
        return ArraysBase.contains(array, j);
    }

    /**
     * A char argument paired with an int[] array widens to int and lands here; with a char[]
     * array, the char overload is chosen instead.
     */
    public static boolean contains(int[] array, int i) {
        return ArraysBase.contains(array, i);
    }

    /**
     * Primitive arrays never reach this overload, because an int[] is not an Object[]; boxed
     * arrays such as Integer[] do.
     */
    public static boolean contains(Object[] array, Object element) {
        return ArraysBase.contains(array, element);
    }

    public static   List take(Object[] array, int n) {
        return ArraysBase.take(array, n);
    }

    public static boolean contains(short[] array, short s) {
        return ArraysBase.contains(array, s);
    }

    public static   List toList(Object[] array) {
        return ArraysBase.toList(array);
    }

    public static int indexOf(int[] array, int i) {
        return ArraysBase.indexOf(array, i);
    }

    public static float last(float[] array) {
        return ArraysBase.last(array);
    }

    public static int lastIndex(float[] array) {
        return ArraysBase.lastIndex(array);
    }

    public static int max(int[] array) {
        return ArraysBase.max(array);
    }

    public static   Object first(Object[] array) {
        return ArraysBase.first(array);
    }

    public static int min(int[] array) {
        return ArraysBase.min(array);
    }

    public static int count(long[] array) {
        return ArraysBase.count(array);
    }

    public static Object elementAt(Object[] array, int index) {
        return ArraysBase.elementAt(array, index);
    }

    public static int count(Object[] array) {
        return ArraysBase.count(array);
    }

    public static int indexOf(Object[] array, Object element) {
        return ArraysBase.indexOf(array, element);
    }

    public static int lastIndex(int[] array) {
        return ArraysBase.lastIndex(array);
    }

    public static   Object last(Object[] array) {
        return ArraysBase.last(array);
    }

    public static   Float maxOrNull(Float[] array) {
        return ArraysBase.maxOrNull(array);
    }

    public static   Float minOrNull(Float[] array) {
        return ArraysBase.minOrNull(array);
    }

    /**
     * Unlike max, this returns a boxed Integer; assigning a null result to an int throws
     * NullPointerException when it is unboxed.
     */
    public static Integer maxOrNull(int[] array) {
        return ArraysBase.maxOrNull(array);
    }

    public static   List reversed(Object[] array) {
        return ArraysBase.reversed(array);
    }

    public static char last(char[] array) {
        return ArraysBase.last(array);
    }

    public static   Object single(Object[] array) {
        return ArraysBase.single(array);
    }

    public static   Object random(Object[] array) {
        return ArraysBase.random(array);
    }

    public static HashSet toHashSet(int[] array) {
        return ArraysBase.toHashSet(array);
    }

    public static   HashSet toHashSet(Object[] array) {
        return ArraysBase.toHashSet(array);
    }

    /**
     * The only method here that declares the checked IOException, so callers must catch or declare
     * it; mask and marker pass through unchanged.
     */
    public static   String joinToString$default(Object[] array, CharSequence text, CharSequence text2, CharSequence text3, int i, CharSequence text4, ItemClickListener listener, int mask, Object marker) throws IOException {
        return ArraysBase.joinToString$default(array, text, text2, text3, i
            , text4, listener, mask, marker);
    }

    public static   List toMutableList(Object[] array) {
        return ArraysBase.toMutableList(array);
    }

    /**
     * asIterable2 and asIterable forward to separate ArraysBase methods, so changing one delegate
     * leaves the other alone.
     */
    public static   Iterable asIterable2(Object[] array) {
        return ArraysBase.asIterable2(array);
    }

    public static List toList(int[] array) {
        return ArraysBase.toList(array);
    }

    /**
     * Forwards to its own ArraysBase method, separate from the one used by toList(Object[]).
     */
    public static   List toList2(Object[] array) {
        return ArraysBase.toList2(array);
    }
}
