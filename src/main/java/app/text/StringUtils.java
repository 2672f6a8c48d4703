package app.text;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Matches a whole run of consecutive characters from the Unicode Combining Diacritical Marks
     * block, so one replace removes every mark on a base letter.
     */
    public static final Pattern diacriticPattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    /**
     * <p>Checks if a CharSequence is empty ("") or null.</p>
     * <pre>
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty("")        = true
     * StringUtils.isEmpty(" ")       = false
     * StringUtils.isEmpty("bob")     = false
     * StringUtils.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param cs  the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is empty or null
     */
    public static boolean isEmpty(final CharSequence cs)
    {
        return cs == null || cs.length() == 0;
    }

    /**
     * Whitespace-only input counts as not empty, e.g. " " gives true.
     */
    public static boolean isNotEmpty(final CharSequence cs)
    {
        return !isEmpty(cs);
    }

    /**
     * Iterates over a {@code Iterable} and produces a single string consisting of each element of the Iterator
     * converted to a String and separated by the given separator.
     *
     * @param iterable  the {@code Iterable} to join together, may be {@code null}
     * @param separator  the separator to use
     * @return the joined String, {@code null} if null iterator input
     */
    public static String join(final Iterable<?> iterable, final String separator) {
        // A null iterable yields null rather than "", so callers can tell "nothing given" from
        // "given but empty".
        if (iterable == null) {
            return null;
        }
        return joinIterator(iterable.iterator(), separator);
    }

    /**
     * Joins the elements of the provided {@code Iterator} into
     * a single String containing the provided elements.
     * <p>
     * No delimiter is added before or after the list. Null objects or empty
     * strings within the iteration are represented by empty strings.
     *
     * @param iterator  the {@code Iterator} of values to join together, may be null
     * @param separator  the separator to use
     * @return the joined String, {@code null} if null iterator input
     */
    public static String joinIterator(final Iterator<?> iterator, final String separator) {
        // handle null, zero and one elements before building a buffer
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return "";
        }
        final Object first = iterator.next();
        if (!iterator.hasNext()) {
            // A single element is returned without any separator; a lone null element becomes "".
            return Objects.toString(first, "");
        }

        // two or more elements
        final StringBuilder buf = new StringBuilder(256);
        // A null element adds nothing, but its separator is still written, e.g. [a, null, b] with
        // "," gives "a,,b".
        if (first != null) {
            buf.append(first);
        }

        while (iterator.hasNext()) {
            // With a null separator the elements are run together, e.g. [a, b] gives "ab".
            if (separator != null) {
                buf.append(separator);
            }
            final Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }
        return buf.toString();
    }

}
