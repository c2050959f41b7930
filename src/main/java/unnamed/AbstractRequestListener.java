/*
 * Abstract base that implements q20 and adds no members of its own.
 */
package unnamed;

public abstract class AbstractRequestListener implements q20 {}
