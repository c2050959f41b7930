/*
 * Null-tolerant equality check that delegates to EqualityHelper.areEqual.
 */
package unnamed;

public abstract class ObjectUtils {
    public static boolean areEqual(Object first, Object second) {
        return EqualityHelper.areEqual(first, second);
    }
}
