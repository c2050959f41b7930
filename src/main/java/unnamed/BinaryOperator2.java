/*
 * Combines two objects into one result through apply().
 */
package unnamed;

public interface BinaryOperator2 {
    Object apply(final Object first, final Object second);
}
