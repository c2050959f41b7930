/*
 * Singleton list state that carries no data; the private constructor keeps INSTANCE the only
 * instance.
 */
package unnamed;

public final class Empty extends ListState {
    public static final Empty INSTANCE = new Empty();

    private Empty() {
        super(null);
    }
}
