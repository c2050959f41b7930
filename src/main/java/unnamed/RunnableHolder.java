/*
 * Base type with a single public, mutable Runnable field that callers set and read directly.
 */
package unnamed;

public abstract class RunnableHolder {
	public Runnable action;
}
