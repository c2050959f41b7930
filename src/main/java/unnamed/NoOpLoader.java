/*
 * An xL0 built with null passed to its constructor.
 */
package unnamed;

public final class NoOpLoader extends xL0 {
    public NoOpLoader() {
        super(null);
    }
}
