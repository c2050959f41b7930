/*
 * Abstract class with no members; extending it brings only the type.
 */
package unnamed;

public abstract class ReservedBaseAlt {
}
