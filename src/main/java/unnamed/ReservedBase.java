/*
 * Empty abstract class; it adds no members or behaviour to subclasses.
 */
package unnamed;

public abstract class ReservedBase {
}
