/*
 * Binary operator returning the larger of two non-null Comparable values; arguments that are not
 * Comparable fail the cast.
 */
package unnamed;

public final class MaxComparator implements BinaryOperator {
    @Override
    public Object apply(Object first, Object second) {
        return max((Comparable) first, (Comparable) second);
    }

    public final Comparable max(Comparable a1, Comparable a2) {
        Intrinsics.checkNotNullParameter(a1, "a1");
        Intrinsics.checkNotNullParameter(a2, "a2");
        return Ordering.max(a1, a2);
    }
}
