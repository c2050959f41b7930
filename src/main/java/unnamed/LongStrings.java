/*
 * Formats a long as its base-10 text using the radix formatter.
 */
package unnamed;

public abstract class LongStrings {
    public static String toDecimalString(long id) {
        return RadixFormat.format(id, 10);
    }
}
